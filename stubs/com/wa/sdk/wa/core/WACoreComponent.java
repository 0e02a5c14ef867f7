package com.wa.sdk.wa.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.wa.sdk.common.WAConfig;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the WINGA CORE module (the vendor's core: online parameters, client id, privacy and
 * open-URL pages, install campaign report). The online parameters come from the settings file
 * wa_sdk_online_parameter.json that ships with the app; nothing goes over the network. The privacy
 * screen is a plain AlertDialog: "Open" opens the URL and succeeds, "Close" (or back) cancels.
 */
public class WACoreComponent implements WAICore {
    private static final String TAG = "WA_INTERFACE_4.9.0";
    private static final String PARAMETER_FILE = "wa_sdk_online_parameter.json";
    private static final String SP_KEY_INSTALL_CAMPAIGN_REPORTED = "wa_sdk_install_campaign_reported";

    private boolean mDebugMode;

    public WACoreComponent() {
    }

    @Override
    public void initialize(Activity activity) {
        LogUtil.d(TAG, "WINGA core initialize, debug mode:" + mDebugMode);
    }

    @Override
    public void loadParameterAsync(Context context, final WACallback<Void> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        String content = WAUtil.loadDataFromAsset(context, PARAMETER_FILE);
        if (content == null) {
            handler.post(() -> callback.onError(-1, "can not read " + PARAMETER_FILE, null, null));
            return;
        }
        final JSONObject parameters;
        try {
            parameters = new JSONObject(content);
        } catch (Exception e) {
            handler.post(() -> callback.onError(-1, "can not parse " + PARAMETER_FILE + ": " + e.getMessage(), null, e));
            return;
        }
        WASdkOnlineParameter.getInstance().setParameters(parameters);
        handler.post(() -> callback.onSuccess(200, "Success", null));
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    /**
     * Makes the client id once and keeps it; WASdkProperties.clearClientId forgets it.
     */
    @Override
    public synchronized String getClientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WAConfig.SHARE_PRE_CONFIG, Context.MODE_PRIVATE);
        String clientId = sp.getString(WAConfig.SP_KEY_CLIENT_ID, "");
        if (StringUtil.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString();
            sp.edit().putString(WAConfig.SP_KEY_CLIENT_ID, clientId).apply();
        }
        WASdkProperties.getInstance().setClientId(clientId);
        return clientId;
    }

    @Override
    public String getPrivacyUpdateTime(Context context) {
        return WASdkOnlineParameter.getInstance().getClientParameter().getPrivacyUpdateTime();
    }

    @Override
    public String getPrivacyUrl(Context context) {
        return WASdkOnlineParameter.getInstance().getClientParameter().getPrivacyUrl();
    }

    @Override
    public void showPrivacyUI(Context context, final WACallback<WAResult> callback) {
        final String url = getPrivacyUrl(context);
        final Activity activity = context instanceof Activity ? (Activity) context
                : WAActivityLifecycleUtil.getInstance().getTopActivity();
        if (StringUtil.isEmpty(url) || activity == null) {
            if (callback != null) {
                callback.onError(400, StringUtil.isEmpty(url) ? "privacy url is empty" : "no activity to show privacy", null, null);
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy Policy")
                .setMessage(url + "\n" + getPrivacyUpdateTime(context))
                .setPositiveButton("Open", (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        if (callback != null) callback.onError(-1, "no app to open " + url, null, e);
                        return;
                    }
                    if (callback != null) callback.onSuccess(200, "privacy opened", new WAResult(200, "privacy opened"));
                })
                .setNegativeButton("Close", (dialog, which) -> {
                    if (callback != null) callback.onCancel();
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) callback.onCancel();
                })
                .show();
    }

    @Override
    public void showOpenUrl(Context context, WACallback<WAResult> callback) {
        String url = WASdkOnlineParameter.getInstance().getClientParameter().getOpenUrl();
        if (StringUtil.isEmpty(url)) {
            if (callback != null) callback.onError(400, "open url is empty", null, null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onError(-1, "no app to open " + url, null, e);
            return;
        }
        if (callback != null) callback.onSuccess(200, "open url opened", new WAResult(200, "open url opened"));
    }

    /**
     * Reports once per install; the report is only logged.
     */
    @Override
    public void reportInstallCampaign(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WAConfig.SHARE_PRE_CONFIG, Context.MODE_PRIVATE);
        if (sp.getBoolean(SP_KEY_INSTALL_CAMPAIGN_REPORTED, false)) {
            return;
        }
        sp.edit().putBoolean(SP_KEY_INSTALL_CAMPAIGN_REPORTED, true).apply();
        LogUtil.i(TAG, "install campaign reported, client id:" + getClientId(context));
    }

    @Override
    public void destroy(Context context) {
        LogUtil.d(TAG, "WINGA core destroy");
    }

    @Override
    public void exitGame(Activity activity, WACallback<WAResult> callback) {
        if (callback != null) callback.onSuccess(200, "exit success", new WAResult(200, "exit success"));
    }

    /**
     * The WINGA core has no store review.
     */
    @Override
    public void openReview(Activity activity, WACallback<Boolean> callback) {
        if (callback != null) callback.onError(400, "WINGA core does not support review", false, null);
    }
}
