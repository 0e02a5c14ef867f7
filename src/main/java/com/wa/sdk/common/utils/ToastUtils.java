/*
 * Shows Android toast messages in two ways. The overloads without an activity read the application
 * context from WASdkProperties and post the toast to the main looper, so they can be called from
 * any thread. They do nothing until that context is available. The overloads that take an Activity
 * build and show the toast directly on the calling thread, and they ignore a null activity.
 */
package com.wa.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.wa.sdk.core.WASdkProperties;

public class ToastUtils {
    private ToastUtils() {
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Gets the context when called and captures it in the posted lambda. The catch only covers
     * creating the Handler and posting. Failures inside the lambda happen later on the main
     * thread, outside this try.
     */
    private static void showToast(final int resId, final int duration) {
        Context context = WASdkProperties.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, resId, duration).show());
        } catch (Exception ex) {
            LogUtil.e("WA_INTERFACE_4.9.0", "showToast 异常：" + ex);
        }
    }

    /**
     * Same flow as the resource-id variant, but takes text. A null msg is passed straight to
     * Toast.makeText.
     */
    private static void showToast(final String msg, final int duration) {
        Context context = WASdkProperties.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, msg, duration).show());
        } catch (Exception ex) {
            LogUtil.e("WA_INTERFACE_4.9.0", "showToast 异常：" + ex);
        }
    }

    /**
     * No thread hop here: Toast.makeText needs a thread with a Looper, so callers of the Activity
     * overloads should already be on the main thread.
     */
    public static void showShortToast(Activity activity, CharSequence text) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortToast(Activity activity, int resId) {
        if (activity != null) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Activity activity, CharSequence text) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongToast(Activity activity, int resId) {
        if (activity != null) {
            Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
        }
    }
}
