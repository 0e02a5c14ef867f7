package com.wa.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wa.sdk.WAActivityAnalytics;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;

/**
 * CMN module of a platform: logcat switch, logs, runtime permissions, store link, float view,
 * announcements, activity pages and the activity lifecycle.
 */
public interface WAICommon {
    void enableLogcat(Activity activity);

    void disableLogcat(Activity activity);

    void log(int level, String msg, String componentId);

    void logEvent(String event, String traceLog, long updateLv, String json);

    void checkSelfPermission(Activity activity, String permission, boolean showRequestPermissions,
                             String title, String message, WAPermissionCallback callback);

    /**
     * @return true when the request code belongs to a request of this component
     */
    boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void getAppUpdateLink(WACallback<String> callback);

    void floatView(Activity activity, boolean show);

    void getAnnouncementInfo(Activity activity);

    WAActivityAdPage getActivityAdPage(Activity activity, WACallback<WAResult> callback);

    WAActivityAnalytics getActivityAnalytics(Activity activity);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onDestroy(Activity activity);
}
