/*
 * Stand-in for the web view cache library (ren.yale.android.cachewebviewlib), which no registry
 * here serves: a disk cache of the page's GET resources. The web view client hands it each
 * request; what it has fetched once it answers from the disk after, until clearCache().
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private File mCacheDir;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mCacheDir = new File(context.getCacheDir(), "web_cache");
    }

    /** @return the cached resource, or null to let the web view load the request itself */
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (mCacheDir == null || !"GET".equalsIgnoreCase(request.getMethod()) || !url.startsWith("http")) {
            return null;
        }
        File file = new File(mCacheDir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
        try {
            if (!file.exists()) {
                download(url, file);
            }
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            return new WebResourceResponse(mimeType, null, new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            mCacheDir.mkdirs();
            File part = new File(mCacheDir, file.getName() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("can't keep " + url);
            }
        } finally {
            connection.disconnect();
        }
    }

    public void clearCache() {
        File[] files = mCacheDir == null ? null : mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
