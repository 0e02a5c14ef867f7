package com.quaririo.loap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric the way Android starts it: the launcher intent from the manifest,
 * through create, start and resume, with the log on the console. Not a test: it runs only with
 * the Maven profile "start" (mvn -q -Pstart test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("== launcher intent: " + launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        BaseMainActivity activity = (BaseMainActivity) Robolectric.buildActivity(launcher, launch)
                .create().start().resume().visible().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== web view loaded: " + shadowOf(activity.mWebView).getLastLoadedUrl());

        System.out.println("== 3 s later, the delayed login:");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== login dialog: " + (login != null && login.isShowing()));
        if (login != null) {
            login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        System.out.println("== web view loaded: " + shadowOf(activity.mWebView).getLastLoadedUrl());
    }
}
