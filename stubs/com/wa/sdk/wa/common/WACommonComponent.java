package com.wa.sdk.wa.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.wa.sdk.WAActivityAnalytics;
import com.wa.sdk.common.WAActivityAdPage;
import com.wa.sdk.common.WAICommon;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WINGA CMN module (logcat switch, logs, runtime permissions, store link,
 * lifecycle). Permissions are checked and asked for for real; with showRequestPermissions the
 * explanation is a plain AlertDialog: "OK" asks for the permission, "Cancel" (or back) reports
 * onCancel. It has no float view, announcements or activity ads.
 */
public class WACommonComponent implements WAICommon {
    private static final String TAG = "WA_INTERFACE_4.9.0";
    /** Request codes of this component's permission requests start here. */
    private static final int REQUEST_CODE = 0x5701;

    /** Callback (null allowed) of each permission request still waiting, by request code. */
    private final Map<Integer, WAPermissionCallback> mPermissionCallbacks = new HashMap<>();
    private int mNextRequestCode = REQUEST_CODE;

    public WACommonComponent() {
    }

    @Override
    public void enableLogcat(Activity activity) {
        LogUtil.setLogcatEnabled(true);
    }

    @Override
    public void disableLogcat(Activity activity) {
        LogUtil.setLogcatEnabled(false);
    }

    @Override
    public void log(int level, String msg, String componentId) {
        String text = "[" + componentId + "] " + msg;
        switch (level) {
            case Log.VERBOSE:
                LogUtil.v(TAG, text);
                break;
            case Log.DEBUG:
                LogUtil.d(TAG, text);
                break;
            case Log.INFO:
                LogUtil.i(TAG, text);
                break;
            case Log.WARN:
                LogUtil.w(TAG, text);
                break;
            default:
                LogUtil.e(TAG, text);
                break;
        }
    }

    @Override
    public void logEvent(String event, String traceLog, long updateLv, String json) {
        LogUtil.i(TAG, "logEvent event:" + event + ", traceLog:" + traceLog + ", updateLv:" + updateLv + ", json:" + json);
    }

    @Override
    public void checkSelfPermission(final Activity activity, final String permission, boolean showRequestPermissions,
                                    String title, String message, final WAPermissionCallback callback) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onRequestPermissionResult(new String[]{permission}, new boolean[]{true});
            }
            return;
        }
        if (!showRequestPermissions) {
            requestPermission(activity, permission, callback);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> requestPermission(activity, permission, callback))
                .setNegativeButton("Cancel", (dialog, which) -> {
                    if (callback != null) callback.onCancel();
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) callback.onCancel();
                })
                .show();
    }

    private void requestPermission(Activity activity, String permission, WAPermissionCallback callback) {
        int requestCode;
        synchronized (mPermissionCallbacks) {
            requestCode = mNextRequestCode++;
            mPermissionCallbacks.put(requestCode, callback);
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        WAPermissionCallback callback;
        synchronized (mPermissionCallbacks) {
            if (!mPermissionCallbacks.containsKey(requestCode)) {
                return false;
            }
            callback = mPermissionCallbacks.remove(requestCode);
        }
        boolean[] granted = new boolean[grantResults.length];
        for (int i = 0; i < grantResults.length; i++) {
            granted[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (callback != null) {
            callback.onRequestPermissionResult(permissions, granted);
        }
        return true;
    }

    /**
     * Answers the store page of the app's package, or error 400 before the SDK is initialized.
     */
    @Override
    public void getAppUpdateLink(WACallback<String> callback) {
        Context context = WASdkProperties.getInstance().getApplicationContext();
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onError(400, "sdk is not initialized", null, null);
            return;
        }
        callback.onSuccess(200, "Success", "market://details?id=" + context.getPackageName());
    }

    @Override
    public void floatView(Activity activity, boolean show) {
        LogUtil.d(TAG, "WINGA common has no float view, show:" + show);
    }

    @Override
    public void getAnnouncementInfo(Activity activity) {
        LogUtil.d(TAG, "WINGA common has no announcement");
    }

    /**
     * Gives an empty page; the callback gets error 400 because there is no activity ad.
     */
    @Override
    public WAActivityAdPage getActivityAdPage(Activity activity, WACallback<WAResult> callback) {
        if (callback != null) callback.onError(400, "no activity ad page", null, null);
        return new WAActivityAdPage();
    }

    @Override
    public WAActivityAnalytics getActivityAnalytics(Activity activity) {
        return new WAActivityAnalytics();
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.v(TAG, "WINGA common onCreate:" + activity);
    }

    @Override
    public void onStart(Activity activity) {
        LogUtil.v(TAG, "WINGA common onStart:" + activity);
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.v(TAG, "WINGA common onResume:" + activity);
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.v(TAG, "WINGA common onPause:" + activity);
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.v(TAG, "WINGA common onStop:" + activity);
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.v(TAG, "WINGA common onRestart:" + activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.v(TAG, "WINGA common onNewIntent:" + activity + ", " + intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.v(TAG, "WINGA common onActivityResult:" + requestCode + ", " + resultCode);
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.v(TAG, "WINGA common onDestroy:" + activity);
    }
}
