package com.wa.sdk.ghgl;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import com.quaririo.loap.MainActivity;
import com.wa.sdk.Rec;
import com.wa.sdk.TestSupport;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WALoginResultV2;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.track.WATrackComponent;
import com.wa.sdk.wa.user.WALoginSession;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GhglLoginTest {
    private static final String P = "GHG_INTEGRATION";
    private static final String URL = "http://localhost/login.html";
    private MainActivity main;
    /**
     * The result code and intent from the latest web round, which the silent-login test then sends
     * through the common proxy again.
     */
    private int code;
    private Intent data;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Whatever MainActivity posts during setup runs before any test starts a login.
        ShadowLooper.idleMainLooper();
    }

    private Rec<WALoginResult> proxy() {
        Rec<WALoginResult> rec = new Rec<>();
        // Logs in through the proxy with an empty extra.
        WAUserProxy.login(main, P, rec, "");
        return rec;
    }

    private Rec<WALoginResult> direct(boolean silent, String extra) {
        Rec<WALoginResult> rec = new Rec<>();
        ((WAIUser) WAComponentFactory.createComponent(P, "USR")).login(main, silent, rec, extra);
        return rec;
    }

    /** The page opened for result, the browser visit, and the return (null query: back without redirect). */
    private void web(String platform, String query) {
        // Exactly one page must have been started for result by the login.
        ShadowActivity.IntentForResult s = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, s.requestCode);
        assertEquals(CustomTabLoginActivity.class.getName(), s.intent.getComponent().getClassName());
        assertEquals(URL, s.intent.getStringExtra("loginUrl"));
        assertEquals(platform, s.intent.getStringExtra("loginPlatform"));
        ActivityController<CustomTabLoginActivity> c = Robolectric.buildActivity(CustomTabLoginActivity.class, s.intent).setup();
        Intent view = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(URL), view.getData());
        // Pausing and stopping stand in for the user leaving to the browser.
        c.pause().stop();
        if (query == null) {
            // Resuming with no new intent means the user came back without a redirect.
            c.restart().start().resume();
        } else {
            // The redirect's query carries the login result to the activity.
            c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("waloaplogin://login?" + query)));
        }
        assertTrue(c.get().isFinishing());
        code = shadowOf(c.get()).getResultCode();
        data = shadowOf(c.get()).getResultIntent();
        // The result is handed to MainActivity, which passes it on to the waiting login.
        shadowOf(main).receiveResult(s.intent, code, data);
    }

    private Rec<WALoginResult> webLogin(String user) {
        Rec<WALoginResult> rec = proxy();
        web(P, "platform_user_id=" + user + "&platform_token=t" + user);
        return rec;
    }

    private static String track() {
        return WATrackComponent.getTrackedEvents().toString();
    }

    @Test
    public void webLoginGivesWaLogin() {
        Rec<WALoginResult> rec = webLogin("u1");
        WALoginSession session = new WALoginSession(main);
        assertEquals("ok", rec.out);
        assertEquals(200, rec.code);
        // The callback carries the WA user id, not the platform one, and it matches the stored
        // session.
        assertFalse(rec.data.getUserId().isEmpty());
        assertEquals(session.getWAUserId(), rec.data.getUserId());
        assertEquals(session.getWAToken(), rec.data.getToken());
        assertEquals(P, rec.data.getPlatform());
        assertEquals("u1", rec.data.getPlatformUserId());
        assertEquals(P, session.getLoginPlatform());
        assertTrue(track(), track().contains("ghw_initiated_platform_login {platform=" + P + "}"));
        assertTrue(track(), track().contains("ghw_post_third_party_login {platform=" + P + ", code=200}"));
    }

    @Test
    public void silentLoginGivesPlatformToken() {
        // A silent login returns the platform token, but no WA user id, no session platform and no
        // ghw_ events.
        Rec<WALoginResult> rec = direct(true, WAUtil.extraWrapper(P, ""));
        web(P, "platform_user_id=u1&platform_token=tok");
        assertEquals("ok", rec.out);
        assertEquals("tok", rec.data.getPlatformToken());
        assertEquals("", rec.data.getUserId());
        assertEquals(P, rec.data.getPlatform());
        assertEquals("", new WALoginSession(main).getLoginPlatform());
        assertFalse(track(), track().contains("ghw_"));
        // The common proxy still accepts the 1001 result after the login has handled it.
        assertTrue(WACommonProxy.onActivityResult(1001, code, data));
    }

    @Test
    public void storedTokenReusedWithoutWebPage() {
        String id = webLogin("u1").data.getUserId();
        Rec<WALoginResultV2> rec = new Rec<>();
        WAUserProxy.loginV2(main, P, rec, "");
        // The stored token is reused, so no page is opened.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals("ok", rec.out);
        assertEquals(id, rec.data.getUserId());
        assertEquals(P, rec.data.getPlatform());
    }

    @Test
    public void switchLoginForcesWebPage() {
        webLogin("u1");
        WAUserProxy.login(main, P, new Rec<>(), "{\"switchLogin\":true}");
        assertNull("the proxy wraps the flag into realExtInfo", shadowOf(main).getNextStartedActivityForResult());
        // With switchLogin at the top level of the extra, the web page is opened again even though
        // a login is stored.
        Rec<WALoginResult> rec = direct(false, "{\"platform\":\"" + P + "\",\"switchLogin\":true}");
        // A "token" query key is stored as the session's platform token, just as platform_token
        // is.
        web(P, "platform_user_id=u2&token=t2");
        assertEquals("ok", rec.out);
        assertEquals("u2", rec.data.getPlatformUserId());
        assertEquals("t2", new WALoginSession(main).getPlatformToken());
    }

    @Test
    public void cancelTracksMinus100() {
        Rec<WALoginResult> rec = proxy();
        web(P, null);
        // Returning without a redirect gives result code 0, which becomes a cancel and is tracked
        // as -100.
        assertEquals(0, code);
        assertEquals("cancel", rec.out);
        assertTrue(track(), track().contains("ghw_post_third_party_login {platform=" + P + ", code=-100}"));
    }

    @Test
    public void failedReturnGivesItsCodeAndMessage() {
        Rec<WALoginResult> rec = proxy();
        web(P, "code=403&message=denied");
        assertEquals("err", rec.out);
        assertEquals(403, rec.code);
        assertEquals("denied", rec.msg);
        // The page's code and message reach the callback, and the tracked event records code 400
        // with both values in its message.
        assertTrue(track(), track().contains("code=400, message=code:403, message:denied}"));
    }

    @Test
    public void emptyLoginUrlGives400AndSessionUrlWins() {
        // Empty parameters leave no login URL, so the login fails with 400 before any page is
        // opened.
        WASdkOnlineParameter.getInstance().setParameters(new JSONObject());
        Rec<WALoginResult> rec = proxy();
        assertEquals("err", rec.out);
        assertEquals(400, rec.code);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        new WALoginSession(main).setPlatformLoginUrl(P, "http://localhost/ghg.html");
        proxy();
        // Once the session holds a login URL for the platform, the page uses it.
        assertEquals("http://localhost/ghg.html", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("loginUrl"));
    }

    @Test
    public void onlyGhglPlatformsSupported() {
        // R3 is not a GHGL platform, so the login fails with 400, while R2_INTEGRATION completes a
        // web login.
        Rec<WALoginResult> rec = direct(false, WAUtil.extraWrapper("R3", ""));
        assertEquals("err", rec.out);
        assertEquals(400, rec.code);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        rec = new Rec<>();
        WAUserProxy.login(main, "R2_INTEGRATION", rec, "");
        web("R2_INTEGRATION", "platform_user_id=u1&platform_token=t1");
        assertEquals("ok", rec.out);
        assertEquals("R2_INTEGRATION", rec.data.getPlatform());
    }

    @Test
    public void badExtraGives400WithException() {
        Rec<WALoginResult> rec = direct(false, "not json");
        assertEquals("err", rec.out);
        assertEquals(400, rec.code);
        // An extra that is not JSON fails with 400, passes the JSONException on, and is tracked
        // with -100.
        assertTrue(rec.error instanceof JSONException);
        assertTrue(track(), track().contains("code=-100}"));
    }

    @Test
    public void logoutClearsLoginAndCookies() {
        webLogin("u1");
        CookieManager.getInstance().setCookie(URL, "s=1");
        assertNotNull(CookieManager.getInstance().getCookie(URL));
        WAUserProxy.logout();
        WALoginSession session = new WALoginSession(main);
        assertEquals("", session.getLoginPlatform());
        assertEquals("", session.getPlatformToken());
        // Logout clears the current platform and token but keeps the last platform, and it removes
        // the login URL's cookies.
        assertEquals(P, session.getLastLoginPlatform());
        assertNull(CookieManager.getInstance().getCookie(URL));
    }
}
