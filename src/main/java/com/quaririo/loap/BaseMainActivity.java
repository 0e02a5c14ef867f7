/*
 * Hosts the game page in a WebView that onCreate builds in code and adds to the mWebContent
 * container, and reads the game and logged-out page addresses from manifest meta-data. A subclass
 * calls initWebView after onCreate: it enables JavaScript, sends every resource request through
 * the cache interceptor, exposes WebAppInterface to the page and then calls the subclass's login.
 * showURL and callJs post their WebView work to the UI thread, so they can be called from any
 * thread.
 */
package com.quaririo.loap;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.hb.dialog.myDialog.MyAlertDialog;
import com.wa.sdk.common.utils.WAUtil;

import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * The game's screen: a WebView in mWebContent and the login button. The page calls native code
 * through the JavaScript interface "android" (WebAppInterface).
 */
public abstract class BaseMainActivity extends FragmentActivity {

    protected Button mBtnLogin;
    protected WebView mWebView;
    /** The game's page and the page shown when logged out, from the manifest's meta-data. */
    protected String gameUrl;
    protected String loginOutUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_main);
        mBtnLogin = findViewById(R.id.btnLogin);
        gameUrl = WAUtil.getMataDataFromManifest(this, "com.quaririo.loap.GAME_URL");
        loginOutUrl = WAUtil.getMataDataFromManifest(this, "com.quaririo.loap.LOGIN_OUT_URL");
        // The WebView fills its container and exists once onCreate returns, so initWebView and the
        // load methods can use mWebView from then on.
        mWebView = new WebView(this);
        ((ViewGroup) findViewById(R.id.mWebContent)).addView(mWebView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The interceptor is set up with this activity before the client that calls it is
        // attached.
        WebViewCacheInterceptorInst.getInstance().init(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Each request goes to the interceptor first; when it returns null, the WebView
                // loads the request itself.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            }
        });
        // Registered before login loads a page, because an interface added to a WebView reaches
        // the page only from its next load on, as window.android.
        mWebView.addJavascriptInterface(new WebAppInterface(this), "android");
        login();
    }

    public abstract void login();

    public void showURL(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    /** Calls the page's function name with arg as its one string argument. */
    public void callJs(final String name, String arg) {
        // JSONObject.quote turns arg into a quoted, escaped string literal, so quotes in it can't
        // end the call early; for example, name onLogin and arg a"b give onLogin("a\"b").
        final String script = name + "(" + JSONObject.quote(arg) + ")";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null callback means the script's return value is dropped.
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    public String getVersionName() {
        return WAUtil.getApkVersionName(this);
    }

    public void alertExit() {
        // Only the positive button leads to exit; the negative button gets no listener of its own.
        new MyAlertDialog(this).builder()
                .setTitle(getString(R.string.app_tip))
                .setMsg(getString(R.string.app_exit_sure))
                .setPositiveButton(getString(R.string.app_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exit();
                    }
                })
                .setNegativeButton(getString(R.string.app_cancle), null)
                .show();
    }

    /**
     * Starting the same intent before finishing replaces this instance with a fresh one that runs
     * onCreate again.
     */
    public void restart() {
        startActivity(getIntent());
        finish();
    }

    public void exit() {
        finish();
    }
}
