package com.quaririo.loap;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class LogUtils {
    private static final String TAG = "loap";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** Shows on the UI thread, so the SDK callbacks may call it from any thread. */
    public static void toast(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
