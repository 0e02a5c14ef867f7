package com.wa.sdk.google.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAICore;

/**
 * Stand-in for the GOOGLE CORE module (store in-app review). The review screen is a plain
 * AlertDialog: "Rate now" opens the app's store page and succeeds with true, "Later" (or back)
 * cancels. The other core calls have nothing to answer here.
 */
public class WAGoogleCoreComponent implements WAICore {
    private static final String TAG = "WA_INTERFACE_4.9.0";

    private boolean mDebugMode;

    public WAGoogleCoreComponent() {
    }

    @Override
    public void initialize(Activity activity) {
        LogUtil.d(TAG, "GOOGLE core initialize, debug mode:" + mDebugMode);
    }

    @Override
    public void loadParameterAsync(Context context, WACallback<Void> callback) {
        if (callback != null) callback.onSuccess(200, "Success", null);
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    @Override
    public String getClientId(Context context) {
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
        if (callback != null) callback.onError(400, "GOOGLE core has no privacy page", null, null);
    }

    @Override
    public void showOpenUrl(Context context, WACallback<WAResult> callback) {
        if (callback != null) callback.onError(400, "GOOGLE core has no open url", null, null);
    }

    @Override
    public void reportInstallCampaign(Context context) {
    }

    @Override
    public void destroy(Context context) {
    }

    @Override
    public void exitGame(Activity activity, WACallback<WAResult> callback) {
        if (callback != null) callback.onSuccess(200, "exit success", new WAResult(200, "exit success"));
    }

    @Override
    public void openReview(final Activity activity, final WACallback<Boolean> callback) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this game")
                .setMessage("Would you like to rate the game in the store?")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    Uri storePage = Uri.parse("market://details?id=" + activity.getPackageName());
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, storePage));
                    } catch (ActivityNotFoundException e) {
                        if (callback != null) callback.onError(-1, "no store app to open " + storePage, false, e);
                        return;
                    }
                    if (callback != null) callback.onSuccess(200, "review opened", true);
                })
                .setNegativeButton("Later", (dialog, which) -> {
                    if (callback != null) callback.onCancel();
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) callback.onCancel();
                })
                .show();
    }
}
