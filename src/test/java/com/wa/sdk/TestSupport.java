/*
 * Puts the SDK's static singletons back to a fresh process's state before each test, and gives
 * tests reflection helpers and a way to find a dialog button by its text. reset clears cached
 * components and flags, sets empty online parameters, nulls the properties' component table and
 * then re-initializes it with the current Robolectric application, and blanks the user data. The
 * get and set helpers open a private field by name with setAccessible; the static ones pass null
 * as the target. button looks at the latest dialog and walks its view tree through find, failing
 * the test if no match turns up.
 */
package com.wa.sdk;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaririo.loap.UserData;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.ghgl.user.WAGhglUserImpl;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.pay.WAPayComponent;
import com.wa.sdk.wa.track.WATrackComponent;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric keeps static state between the tests of one run; this puts the SDK's singletons back
 * to a fresh process's state, with the new test's application.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void reset() throws Exception {
        // Both caches are emptied so the next proxy call has to look its component up again.
        setStatic(WAUserProxy.class, "LastTimeLoginUI", 0L);
        setStatic(WACommonProxy.class, "mCommonComponent", null);
        ((Map<?, ?>) getStatic(WAComponentFactory.class, "sComponents")).clear();
        set(WAGhglUserImpl.getInstance(), "initialized", false);
        WAPayComponent.setPaidForTest(false);
        WATrackComponent.clearTrackedEvents();
        // An empty parameter object makes every online switch and URL read as unset until a test
        // sets its own.
        WASdkOnlineParameter.getInstance().setParameters(new JSONObject());
        set(WASdkProperties.getInstance(), "mComponents", null);
        WASdkProperties.getInstance().initialize(RuntimeEnvironment.getApplication());
        WASdkProperties.getInstance().setDebugMode(false);
        // Logcat is turned back on because a test may have disabled it through the common proxy.
        LogUtil.setLogcatEnabled(true);
        UserData user = UserData.getInstance();
        // Blank strings rather than null, which is how a user with no login looks here.
        user.sdkPlatform = "";
        user.sdkToken = "";
        user.sdkUserId = "";
    }

    /**
     * getDeclaredField finds only fields declared by that exact class, not inherited ones; any
     * other name throws NoSuchFieldException.
     */
    public static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        // The lookup uses the target's runtime class, so the field must be declared there and not
        // on a superclass.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The button with this text in the latest dialog, which must be showing (MyAlertDialog builds its views in code). */
    public static Button button(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This is null both when there is no dialog and when it is no longer showing, so the
        // single check below reports either case.
        Button button = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button \"" + text + "\" in the showing latest dialog");
        }
        return button;
    }

    private static Button find(View view, String text) {
        // contentEquals does an exact, case-sensitive comparison of the button's CharSequence
        // text.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth first in child order, so the first matching button wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
