/*
 * Calls a platform's core component answers: initialization, parameter loading, client id and
 * privacy data, privacy and URL screens, install reporting, exit and review, with slow results
 * coming back through WACallback.
 */
package com.wa.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;

/**
 * CORE module of a platform.
 */
public interface WAICore {
    void initialize(Activity activity);

    void loadParameterAsync(Context context, WACallback<Void> callback);

    void setDebugMode(boolean debugMode);

    String getClientId(Context context);

    String getPrivacyUpdateTime(Context context);

    String getPrivacyUrl(Context context);

    void showPrivacyUI(Context context, WACallback<WAResult> callback);

    void showOpenUrl(Context context, WACallback<WAResult> callback);

    void reportInstallCampaign(Context context);

    void destroy(Context context);

    void exitGame(Activity activity, WACallback<WAResult> callback);

    void openReview(Activity activity, WACallback<Boolean> callback);
}
