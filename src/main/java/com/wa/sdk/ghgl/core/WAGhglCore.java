/*
 * Fills the core interface for the GHGL platform, so the component table can name it and the
 * factory can build it. initialize passes the activity on to the GHGL user module's singleton;
 * every other method does no work and answers at once on the calling thread with success, error
 * 400 or an empty string.
 */
package com.wa.sdk.ghgl.core;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.ghgl.user.WAGhglUserImpl;

/**
 * CORE component of the GHGL module. Its only work is starting the GHGL user module on
 * initialize; everything else belongs to the WINGA core and answers plainly here.
 */
public class WAGhglCore implements WAICore {

    /**
     * Public and without arguments, because WAComponentFactory builds components with
     * Class.newInstance.
     */
    public WAGhglCore() {
    }

    @Override
    public void initialize(Activity activity) {
        WAGhglUserImpl.getInstance().initialize(activity);
    }

    @Override
    public void loadParameterAsync(Context context, WACallback<Void> callback) {
        // GHGL has no parameters of its own.
        if (callback != null) {
            // Success comes back at once, so a caller that waits for loading to finish goes on.
            callback.onSuccess(200, "GHGL has no parameters to load", null);
        }
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public String getClientId(Context context) {
        // Empty rather than null, like the two privacy getters below.
        return "";
    }

    @Override
    public String getPrivacyUpdateTime(Context context) {
        return "";
    }

    @Override
    public String getPrivacyUrl(Context context) {
        return "";
    }

    @Override
    public void showPrivacyUI(Context context, WACallback<WAResult> callback) {
        if (callback != null) {
            callback.onError(400, "GHGL not support showPrivacyUI", null, null);
        }
    }

    @Override
    public void showOpenUrl(Context context, WACallback<WAResult> callback) {
        if (callback != null) {
            callback.onError(400, "GHGL not support showOpenUrl", null, null);
        }
    }

    @Override
    public void reportInstallCampaign(Context context) {
    }

    @Override
    public void destroy(Context context) {
    }

    @Override
    public void exitGame(Activity activity, WACallback<WAResult> callback) {
        if (callback != null) {
            // Reports success without any exit work of its own, leaving the exit itself to the
            // caller.
            callback.onSuccess(200, "exit success", null);
        }
    }

    @Override
    public void openReview(Activity activity, WACallback<Boolean> callback) {
        if (callback != null) {
            // The Boolean result is false, not null, alongside error 400.
            callback.onError(400, "GHGL not support openReview", false, null);
        }
    }
}
