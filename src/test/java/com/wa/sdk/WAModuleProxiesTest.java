/*
 * Checks three module proxies running with the test app's components: consent before and after the
 * user accepts the preferences dialog, the customer-service switch read from online parameters
 * together with its dialog and unread count, and adding and removing the app-wall icon in an
 * activity's decor view. Each test starts from TestSupport.reset, so the online parameters are
 * empty and every switch is off.
 */
package com.wa.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.apw.WAApwProxy;
import com.wa.sdk.apw.wa.WAApwComponent;
import com.wa.sdk.cmp.WACmpProxy;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.csc.WACscProxy;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** CMP consent, customer service (CSC) and app wall (APW) proxies. */
@RunWith(RobolectricTestRunner.class)
public class WAModuleProxiesTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void consentIsAskedAndKept() {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Rec<Boolean> cb = new Rec<>();
        WACmpProxy.checkConsentPreferences(cb);
        // Before the user answers, checking consent reports code 400.
        assertEquals(400, cb.code);
        WACmpProxy.showConsentPreferences(act);
        TestSupport.button("Accept").performClick();
        // The Accept click is handled through the main looper, so it is run before consent is
        // checked again.
        ShadowLooper.idleMainLooper();
        // A new recorder is used so the assertion reads only the second answer, not values left
        // from the first.
        WACmpProxy.checkConsentPreferences(cb = new Rec<>());
        assertEquals(true, cb.data);
    }

    @Test
    public void customerServiceFollowsTheSwitch() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // The switch is off because reset set an empty parameter object.
        assertFalse(WACscProxy.isOpenAiHelp());
        WASdkOnlineParameter.getInstance().setParameters(new JSONObject("{\"customerServiceSwitch\":true}"));
        assertTrue(WACscProxy.isOpenAiHelp());
        // openAiHelpV2 takes no activity, so the lifecycle helper is given one first for the
        // dialog to be shown in.
        WAActivityLifecycleUtil.getInstance().init(act);
        WACscProxy.openAiHelpV2();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Customer service", shadowOf(dialog).getTitle().toString());
        Rec<Integer> count = new Rec<>();
        WACscProxy.getUnreadMessageCount(count);
        // With nothing received, the unread count comes back as zero in the callback's data.
        assertEquals(Integer.valueOf(0), count.data);
    }

    @Test
    public void appWallIconShownAndHidden() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        WAApwProxy.showEntryFlowIcon(act);
        // The icon is found by its tag anywhere under the decor view.
        assertNotNull(act.getWindow().getDecorView().findViewWithTag(WAApwComponent.ICON_TAG));
        WAApwProxy.hideEntryFlowIcon(act);
        // After hiding, no view with that tag remains in the decor view.
        assertNull(act.getWindow().getDecorView().findViewWithTag(WAApwComponent.ICON_TAG));
    }
}
