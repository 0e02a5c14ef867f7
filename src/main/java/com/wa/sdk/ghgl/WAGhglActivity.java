package com.wa.sdk.ghgl;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Device-side cleanup for a GHGL logout.
 */
public final class WAGhglActivity {

    private WAGhglActivity() {
    }

    /**
     * Removes the web login's cookies from the app's cookie store, so the next web login starts
     * without the previous account's session.
     */
    public static void clearLoginCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
