/*
 * Wraps android.util.Log behind one volatile switch that starts on; each level method writes only
 * while it is on, so setLogcatEnabled(false) silences every call made through this class, from any
 * thread.
 */
package com.wa.sdk.common.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's logcat output. The common module's logcat switch (WAICommon.enableLogcat and
 * disableLogcat) turns it on and off.
 */
public final class LogUtil {
    private static volatile boolean sLogcatEnabled = true;

    private LogUtil() {
    }

    public static void setLogcatEnabled(boolean enabled) {
        sLogcatEnabled = enabled;
    }

    public static void v(String tag, String msg) {
        // String.valueOf makes a null msg print as the text null.
        if (sLogcatEnabled) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (sLogcatEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sLogcatEnabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sLogcatEnabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sLogcatEnabled) Log.e(tag, String.valueOf(msg));
    }

    /**
     * Returns the whole printed trace, causes included, as one string; a null throwable throws
     * NullPointerException.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
