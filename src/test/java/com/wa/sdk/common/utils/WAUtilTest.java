/*
 * Tests static helpers in WAUtil and nearby utilities by feeding fixed inputs and comparing
 * against the exact expected strings and numbers. Cases cover manifest meta data, a device id
 * gated by a manifest flag, conversions between micros and amounts, stepped payment-report
 * intervals, wrapping extra info under realExtInfo, reading a JWT payload, mobile number checks
 * and masking, toasts posted to the main looper, debug-only tips, and tracking which activities
 * belong to the SDK. Every test starts from TestSupport.reset, so debug mode is off and the
 * application context is set.
 */
package com.wa.sdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.wa.sdk.TestSupport;
import com.wa.sdk.core.WASdkProperties;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WAUtilTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void manifestMetaData() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("http://localhost/game/index.html", WAUtil.getMataDataFromManifest(c, "com.quaririo.loap.GAME_URL"));
        // A key that is not in the manifest gives an empty string, not null.
        assertEquals("", WAUtil.getMataDataFromManifest(c, "none"));
    }

    @Test
    public void deviceIdIsOptInAndReadsTheDefaultSlot() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and IMEIs for both slots are set, so only the meta-data flag decides the
        // result below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        tm.setImei("imei-default");
        tm.setImei(TelephonyManager.PHONE_TYPE_GSM, "imei-second-slot");
        // Without the ENABLE_IM meta-data flag, no device id is read even though the permission is
        // granted.
        assertEquals("", WAUtil.getDeviceId(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("com.wa.sdk.interface.ENABLE_IM", true);
        // With the flag set, the default IMEI is returned, not the slot-indexed one.
        assertEquals("imei-default", WAUtil.getDeviceId(app));
    }

    @Test
    public void digestAndAmounts() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", WAUtil.getMD5Hex("abc"));
        // 1990000 micros divided by one million gives 1.99, and the reverse conversion gives back
        // the same whole number.
        assertEquals(1.99f, WAUtil.microsToDollar(1990000), 0f);
        assertEquals(1990000, WAUtil.dollerToMicros(1.99f));
        // The text is parsed and rounded to a whole number: "1.5" and "2.4" both give 2, and text
        // that is not a number gives 0.
        assertEquals(2, WAUtil.string2AmountMicros("1.5"));
        assertEquals(2, WAUtil.string2AmountMicros("2.4"));
        assertEquals(0, WAUtil.string2AmountMicros("x"));
        // Each input is paired with the interval at the same position: anything under 60000,
        // negatives included, gives 60000; 60000 up to 299999 gives 300000; 300000 gives 600000;
        // 1799999 gives 2099999; and 1800000 is returned unchanged.
        long[] in = {-1, 59999, 60000, 299999, 300000, 1799999, 1800000};
        long[] out = {60000, 60000, 300000, 300000, 600000, 2099999, 1800000};
        for (int i = 0; i < in.length; i++) {
            assertEquals(out[i], WAUtil.getNextReportPaymentDuration(in[i]));
        }
    }

    @Test
    public void extraWrapping() throws Exception {
        // The platform goes under "platform" and the extra under "realExtInfo", with its quote
        // escaped; a null extra becomes an empty string.
        assertEquals("{\"platform\":\"P\",\"realExtInfo\":\"a\\\"b\"}", WAUtil.extraWrapper("P", "a\"b"));
        assertEquals("{\"platform\":\"P\",\"realExtInfo\":\"\"}", WAUtil.extraWrapper("P", null));
        // When the extra is JSON containing realExtInfo, that value is lifted to the top level
        // next to the given key; plain text is kept as an escaped string instead.
        JSONObject j = new JSONObject(WAUtil.getJsonWrapExtra("k", 1, "{\"realExtInfo\":\"x\"}"));
        assertEquals(1, j.get("k"));
        assertEquals("x", j.get("realExtInfo"));
        assertEquals("{\"k\":\"v\",\"realExtInfo\":\"a\\\"b\"}", WAUtil.getJsonWrapExtra("k", "v", "a\"b"));
        // JSON that has realExtInfo comes back as an object with its other keys; JSON without it
        // is returned wrapped, as a string under realExtInfo.
        assertEquals(1, WAUtil.getExtraInJsonObject("{\"realExtInfo\":\"x\",\"y\":1}").getInt("y"));
        assertEquals("{\"a\":1}", WAUtil.getExtraInJsonObject("{\"a\":1}").getString("realExtInfo"));
    }

    @Test
    public void jwtBodyAndMobile() throws Exception {
        // The middle, dot-separated segment is decoded into JSON; input without a dot, or with a
        // payload that is not JSON, gives an empty object.
        assertEquals("??>", WAUtil.decodedJwtBody("eyJhbGciOiJub25lIn0.eyJzIjoiPz8-In0.sig").getString("s"));
        assertEquals(0, WAUtil.decodedJwtBody("nodot").length());
        assertEquals(0, WAUtil.decodedJwtBody("eyJhbGciOiJub25lIn0.bm90anNvbg").length());
        // Only eleven digits starting with 1 pass: a leading 2, ten digits or twelve digits all
        // fail.
        assertTrue(WAUtil.verifyMobile("13812345678"));
        assertFalse(WAUtil.verifyMobile("23812345678"));
        assertFalse(WAUtil.verifyMobile("1381234567"));
        assertFalse(WAUtil.verifyMobile("138123456789"));
        // The four middle digits are masked, and a number that fails the check masks to an empty
        // string.
        assertEquals("138****5678", WAUtil.encryptMobile("13812345678"));
        assertEquals("", WAUtil.encryptMobile("1381234567"));
    }

    @Test
    public void toastIsPostedAndDroppedWithoutContext() throws Exception {
        ToastUtils.showLongToast("hi");
        // The toast is posted to the main looper, so none is shown until it runs.
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // With no application context the next toast is dropped, so the count stays at one.
        TestSupport.set(WASdkProperties.getInstance(), "mApplicationContext", null);
        ToastUtils.showShortToast("no");
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void tipsShowOnlyInDebugMode() {
        // Debug mode is off after reset, so the tip shows nothing.
        WACPHelper.tipsDebug("a");
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
        WASdkProperties.getInstance().setDebugMode(true);
        WACPHelper.tipsDebug("b");
        ShadowLooper.idleMainLooper();
        assertEquals("b", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A second Activity type, which the tracker treats as an SDK activity, unlike the plain
     * Activity used as the game.
     */
    public static class SdkActivity extends Activity {
    }

    @Test
    public void lifecycleTracksActivities() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        WAActivityLifecycleUtil u = WAActivityLifecycleUtil.getInstance();
        u.init(game);
        // Calling init twice still leaves a single game entry, as the list check below shows.
        u.init(game);
        // Once created, the SDK activity becomes the top activity, while the game stays the top
        // one that is not from the SDK.
        ActivityController<SdkActivity> sdk = Robolectric.buildActivity(SdkActivity.class).create();
        assertSame(sdk.get(), u.getTopActivity());
        assertSame(game, u.getTopNotSdkActivity());
        assertSame(game, u.getInitActivity());
        assertEquals(Collections.singletonList(game), u.getNotSdkActivities());
        sdk.destroy();
        // After the SDK activity is destroyed, the top activity falls back to the game.
        assertSame(game, u.getTopActivity());
    }
}
