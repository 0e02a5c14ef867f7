/*
 * Robolectric tests that drive MainActivity and its WebAppInterface bridge, checking what follows
 * each page call: the WebView's loaded URL or evaluated script, the dialog, toast or tracked
 * event, or the started Intent. Each test resets shared SDK state, builds the activity with start,
 * and then moves the main looper's clock by hand with idle, so delayed steps such as the login
 * dialog appear at known times. login adds a guest login and clears WAUserProxy's LastTimeLoginUI
 * timestamp, so a later login dialog in the same test is not held back. Small helpers read the
 * last URL, script, alert title, toast and tracked event for the assertions.
 */
package com.quaririo.loap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.wa.sdk.TestSupport;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.pay.WAPayComponent;
import com.wa.sdk.wa.track.WATrackComponent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Prefix to which gameUrl appends the token and user id, and the logout page the activity
     * loads before login and after logout.
     */
    static final String GAME = "http://localhost/game/index.html?gameToken=", OUT = "http://localhost/game/logout.html?version=1.0";
    /**
     * Message of the dialog that appears once initialization has finally failed;
     * initErrorOffersRestartAndExit looks for it.
     */
    static final String INIT = "The SDK could not start. Restart the game or exit.";
    ActivityController<MainActivity> ctl;
    MainActivity a;
    WebAppInterface js;
    /**
     * Session singleton. Tests read sdkToken and sdkUserId from it to build the expected game URL
     * and to check that logout empties the token.
     */
    UserData user = UserData.getInstance();

    @Before
    public void setUp() throws Exception {
        // Clears shared static SDK state, so a test does not see sessions, flags or events left by
        // an earlier one.
        TestSupport.reset();
    }

    private void start() {
        // setup drives the activity through creation to the resumed, visible state; idle(0) then
        // runs tasks already posted, without moving the clock.
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        a = ctl.get();
        idle(0);
        // Built directly on the activity, so tests can call the page-facing methods the way the
        // WebView's script would.
        js = new WebAppInterface(a);
    }

    private void login() {
        start();
        // The login dialog appears 3000 ms after start (see
        // startLoadsLogoutPageAndLogsInAfterInit), so the clock is advanced before the click.
        idle(3000);
        click("Guest login");
        unthrottle();
    }

    private static void unthrottle() {
        try {
            // Wraps reflection failures in an AssertionError, so callers need no throws clause.
            TestSupport.setStatic(WAUserProxy.class, "LastTimeLoginUI", 0L);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that fall due within the next ms milliseconds of fake time; 0
        // runs only those already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void click(String text) {
        Button b = TestSupport.button(text);
        // A hidden button fails here, with its text as the message, instead of silently accepting
        // a click.
        assertTrue(text, b.isShown());
        b.performClick();
        idle(0);
    }

    private String url() {
        return shadowOf(a.mWebView).getLastLoadedUrl();
    }

    private String page() {
        return shadowOf(a.mWebView).getLastEvaluatedJavascript();
    }

    private static String title() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives an empty string when no alert was shown or the latest one is closed, so tests can
        // assert that no dialog is open.
        return d != null && d.isShowing() ? shadowOf(d).getTitle().toString() : "";
    }

    private static String event() {
        List<WAEvent> l = WATrackComponent.getTrackedEvents();
        // Returns the count, a space and the last event. For example, two events ending in create
        // give "2 create {...}", and an empty list gives "0 ".
        return l.size() + " " + (l.isEmpty() ? "" : l.get(l.size() - 1));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String intent(Activity act) {
        Intent i = shadowOf(act).getNextStartedActivity();
        // Consumes the next started Intent and returns its action and data joined by a space, or
        // null when nothing was started.
        return i == null ? null : i.getAction() + " " + i.getData();
    }

    private String gameUrl() {
        return GAME + user.sdkToken + "&uname=" + user.sdkUserId + "&version=1.0&gameChannel=GHG";
    }

    @Test
    public void startLoadsLogoutPageAndLogsInAfterInit() {
        start();
        assertEquals(OUT, url());
        assertEquals("Privacy preferences", title());
        // At 2900 ms the login dialog has not yet replaced the privacy dialog; at 3000 ms it has.
        idle(2900);
        assertEquals("Privacy preferences", title());
        idle(100);
        assertEquals("Login", title());
        click("Guest login");
        assertFalse(user.sdkToken.isEmpty());
        assertEquals(gameUrl(), url());
    }

    @Test
    public void initErrorOffersRestartAndExit() throws Exception {
        for (String button : new String[]{"Restart", "Exit"}) {
            // One-element array, so the proxy lambda can count calls to loadParameterAsync.
            final int[] loads = {0};
            ((Map<String, Object>) TestSupport.getStatic(WAComponentFactory.class, "sComponents")).put("WINGA/CORE",
                    Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WAICore.class}, (p, m, args) -> {
                        // The proxy core fails every parameter load, which drives the activity
                        // into its retry path.
                        if (m.getName().equals("loadParameterAsync")) {
                            loads[0]++;
                            ((WACallback<?>) args[1]).onError(-1, "down", null, null);
                        }
                        return null;
                    }));
            start();
            assertEquals(OUT, url());
            // Loads run at start and then once a second: five by 4900 ms, the sixth at 5000 ms.
            // The error dialog appears only after that sixth failure.
            idle(4900);
            assertEquals(5, loads[0]);
            assertFalse(shows(INIT));
            idle(100);
            assertEquals(6, loads[0]);
            assertTrue(shows(INIT));
            click(button);
            // Restart must start MainActivity again and Exit must start nothing; both finish the
            // current activity.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(button.equals("Restart") ? MainActivity.class.getName() : null,
                    next == null ? null : next.getComponent().getClassName());
            assertTrue(a.isFinishing());
            // Five more seconds bring no further load and no dialog, which shows that retries end
            // with the choice.
            idle(5000);
            assertEquals(6, loads[0]);
            assertEquals("", title());
        }
    }

    @Test
    public void loginButtonAndToLoginOpenLogin() {
        start();
        // The login button opens the dialog at once, without the 3000 ms delay.
        a.mBtnLogin.performClick();
        idle(0);
        assertEquals("Login", title());
        click("Cancel");
        assertEquals(OUT, url());
        // Cancelling left the timestamp set, so it is cleared before the page asks for login
        // again.
        unthrottle();
        js.toLogin();
        idle(0);
        click("Guest login");
        assertEquals(gameUrl(), url());
    }

    @Test
    public void toRefushReloadsGame() {
        login();
        // Loading a blank page first proves that toRefush really reloads the game URL, not that it
        // was merely still loaded.
        a.mWebView.loadUrl("about:blank");
        js.toRefush();
        idle(0);
        assertEquals(gameUrl(), url());
    }

    @Test
    public void toLoginOutConfirmed() {
        login();
        WASdkProperties.getInstance().setGameUserNickname("nick");
        js.toLoginOut();
        idle(0);
        assertTrue(shows("Do you want to log out?"));
        // Both dialog buttons must use the theme's selectableItemBackground drawable. A zero id
        // would mean the attribute did not resolve, which would make the checks below meaningless.
        TypedArray t = a.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int bg = t.getResourceId(0, 0);
        assertNotEquals(0, bg);
        assertEquals(bg, shadowOf(TestSupport.button("OK").getBackground()).getCreatedFromResId());
        assertEquals(bg, shadowOf(TestSupport.button("Cancel").getBackground()).getCreatedFromResId());
        click("OK");
        // A confirmed logout empties the token and the nickname, returns to the logout page and
        // opens login again.
        assertEquals("", user.sdkToken);
        assertEquals(OUT, url());
        assertEquals("", WASdkProperties.getInstance().getGameUserNickname());
        assertEquals("Login", title());
        assertEquals("Logged out", toast());
    }

    @Test
    public void toLoginOutCancelled() {
        login();
        String token = user.sdkToken;
        js.toLoginOut();
        idle(0);
        click("Cancel");
        assertEquals("Logout cancelled", toast());
        // Cancelling keeps the session token and the game page as they were.
        assertEquals(token, user.sdkToken);
        assertEquals(gameUrl(), url());
    }

    @Test
    public void toDeleteAccountLogsOutAndReopensLogin() {
        login();
        js.toDeleteAccount();
        idle(0);
        click("Delete");
        // Deletion logs out the same way a confirmed logout does.
        assertEquals("", user.sdkToken);
        assertEquals(OUT, url());
        assertEquals("Login", title());
        assertEquals("Account deletion requested", toast());
    }

    @Test
    public void toPay() {
        start();
        js.toPay("loap_gem_60", "x");
        idle(0);
        // Before login, a payment fails with this message and opens the login dialog.
        assertEquals("Payment failed: Not logged in, please login first", toast());
        assertEquals("Login", title());
        click("Guest login");
        js.toPay("loap_gem_60", "x");
        idle(0);
        // Once logged in, the unpaid result names the product id in its failure message.
        assertEquals("Payment failed: Not paid: loap_gem_60", toast());
        int toasts = ShadowToast.shownToastCount();
        WAPayComponent.setPaidForTest(true);
        js.toPay("loap_gem_60", "x");
        idle(0);
        // A successful payment shows no toast, so the toast count must stay unchanged.
        assertEquals(toasts, ShadowToast.shownToastCount());
        WAPayProxy.onDestroy();
        js.toPay("loap_gem_60", "x");
        idle(0);
        // After onDestroy the page gets the not-available message, and the service is available
        // again afterwards.
        assertEquals("Payment is not available right now.", toast());
        assertTrue(WAPayProxy.isPayServiceAvailable(a));
    }

    @Test
    public void toReportTracksEvents() {
        start();
        js.toReport("ghw_level_achieved");
        // toReport does not track ghw_level_achieved, so the count stays 0; onLevelUp sends that
        // event instead (see roleDataReachesSdk).
        assertEquals("0 ", event());
        js.toReport("ghw_initiated_purchase");
        assertEquals("1 ghw_initiated_purchase {}", event());
        js.toReport("ghw_self_tutorial_completed");
        assertEquals("2 ghw_self_tutorial_completed {}", event());
        js.toReport("open_shop");
        assertEquals("3 open_shop {}", event());
        js.toReportLevel("ghw_self_lv", 5);
        // For ghw_self_lv the level is appended to the name, giving ghw_self_lv_5; for vip it is
        // not.
        assertEquals("4 ghw_self_lv_5 {}", event());
        js.toReportLevel("vip", 5);
        assertEquals("5 vip {}", event());
        js.toReportEnterGame("s1", "r1", "nick", 7);
        // Server, role, nickname and level become the event's values, in that order.
        assertEquals("6 ghw_user_import {serverId=s1, gameUserId=r1, nickname=nick, level=7}", event());
        js.toReportPayEnd("pay_end", "gem", 2, 1.5f);
        assertEquals("7 pay_end {itemName=gem, itemAmount=2, price=1.5}", event());
        js.toReportRoleInfoUpdate("chapter2", "nick");
        assertEquals("8 ghw_user_info_update {progress=chapter2}", event());
    }

    @Test
    public void toReportCreateRoleOncePerServerAndRole() {
        start();
        js.toReportCreateRole("create", "nick", 10L);
        js.toReportCreateRole("create", "nick", 10L);
        // Without role data, both identical create calls are tracked.
        assertEquals("2 create {nickname=nick, registerTime=10}", event());
        js.toSetSDKData("{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"nick\",\"roleLevel\":3}");
        js.toReportCreateRole("create", "nick", 10L);
        js.toReportCreateRole("create", "nick", 10L);
        // After role data names s1/r1, the first create is tracked and the repeat is not, so the
        // count goes from 2 to 3.
        assertEquals("3 create {nickname=nick, registerTime=10}", event());
        js.toReportCreateRole("create", "nick", 10L, "s1", "r1");
        // The same s1/r1 pair given explicitly is still a repeat, so nothing is added.
        assertEquals("3 create {nickname=nick, registerTime=10}", event());
        js.toReportCreateRole("create", "nick2", 20L, "s1", "r2");
        js.toReportCreateRole("create", "nick2", 20L, "s1", "r2");
        // A new role r2 is tracked once, under ghw_user_create with the server and role values
        // added.
        assertEquals("4 ghw_user_create {serverId=s1, gameUserId=r2, nickname=nick2, registerTime=20}", event());
    }

    @Test
    public void roleDataReachesSdk() {
        start();
        WASdkProperties p = WASdkProperties.getInstance();
        js.toSetSDKData("{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"nick\",\"roleLevel\":3}");
        // The JSON's serverId, roleId, roleName and roleLevel reach the SDK properties as server
        // id, game user id, nickname and level.
        assertEquals("s1 r1 nick 3", p.getServerId() + " " + p.getGameUserId() + " " + p.getGameUserNickname() + " " + p.getLevel());
        js.toSetNickName("nick2");
        assertEquals("nick2", p.getGameUserNickname());
        js.onRename("nick3");
        assertEquals("nick3", p.getGameUserNickname());
        js.onLevelUp(12);
        assertEquals(12, p.getLevel());
        // onLevelUp both stores the level and tracks ghw_level_achieved; this is the only event in
        // this test.
        assertEquals("1 ghw_level_achieved {level=12}", event());
    }

    @Test
    public void toOpenUrlAndToDownloadGHGApkOpenPages() {
        start();
        js.toOpenUrl("http://localhost/news.html");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://localhost/news.html", i.getAction() + " " + i.getData());
        // The page URL opens through a VIEW intent that carries the browsable category.
        assertTrue(i.hasCategory(Intent.CATEGORY_BROWSABLE));
        js.toDownloadGHGApk();
        idle(0);
        assertEquals(Intent.ACTION_VIEW + " http://localhost/open.html", intent(a));
    }

    @Test
    public void toClearnCacheEmptiesWebCache() throws Exception {
        start();
        File f = new File(a.getCacheDir(), "web_cache/page");
        // Creates a file under web_cache in the cache directory; toClearnCache must remove it.
        assertTrue(f.getParentFile().mkdirs() && f.createNewFile());
        js.toClearnCache();
        assertFalse(f.exists());
    }

    @Test
    public void toAlertShowsMessage() {
        start();
        js.toAlert("Hello");
        assertTrue(shows("Hello"));
        click("OK");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageQueriesFollowOnlineParameters() throws Exception {
        start();
        assertEquals("com.quaririo.loap", js.getPackageName());
        // With the default online parameters, both features are on and their dialogs open.
        assertTrue(js.hasPrivacy());
        assertTrue(js.hasOpenAiHelp());
        js.toShowOpenAiHelp();
        idle(0);
        assertEquals("Customer service", title());
        js.toShowPrivacy();
        idle(0);
        assertEquals("Privacy Policy", title());
        click("Open");
        assertEquals(Intent.ACTION_VIEW + " http://localhost/privacy.html", intent(a));
        // Empty online parameters switch both features off; their show calls then open nothing.
        WASdkOnlineParameter.getInstance().setParameters(new JSONObject());
        assertFalse(js.hasPrivacy());
        assertFalse(js.hasOpenAiHelp());
        js.toShowOpenAiHelp();
        js.toShowPrivacy();
        idle(0);
        assertEquals("", title());
    }

    @Test
    public void toShowUserCenterShowsNotice() throws Exception {
        start();
        js.toShowUserCenter();
        idle(0);
        assertEquals("User center", title());
        // The notice dialog shows the short URL as its message.
        assertEquals("http://localhost/notice.html", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        WASdkOnlineParameter.getInstance().setParameters(new JSONObject());
        js.toShowUserCenter();
        idle(0);
        // Without parameters there is no notice, and a toast says so instead.
        assertEquals("No user center notice", toast());
    }

    @Test
    public void toCustomerCenterSwitchesAndDeletes() {
        login();
        String old = user.sdkUserId;
        js.toCustomerCenter();
        idle(0);
        click("Switch account");
        // Switching from the customer center gives a new user id and reloads the game with it.
        assertNotEquals(old, user.sdkUserId);
        assertEquals(gameUrl(), url());
        js.toCustomerCenter();
        idle(0);
        click("Delete account");
        assertEquals("", user.sdkToken);
        assertEquals(OUT, url());
    }

    @Test
    public void toBindAccountAndToQueryBoundAccount() {
        login();
        js.toQueryBoundAccount();
        idle(0);
        // The page learns the bound state through queryBindGHG with the string "false" or "true";
        // binding reports the platform through bindBack.
        assertEquals("queryBindGHG(\"false\")", page());
        js.toBindAccount();
        idle(0);
        assertEquals("bindBack(\"GHG_INTEGRATION\")", page());
        js.toQueryBoundAccount();
        idle(0);
        assertEquals("queryBindGHG(\"true\")", page());
    }

    @Test
    public void toOpenAccountManagerBindsAndSwitches() {
        login();
        js.toOpenAccountManager();
        idle(0);
        click("Bind GHG_INTEGRATION");
        assertEquals("bindBack(\"GHG_INTEGRATION\")", page());
        String old = user.sdkUserId;
        js.toOpenAccountManager();
        idle(0);
        click("Switch account");
        // Switching from the account manager changes the user and reloads the game, just as the
        // customer center does.
        assertNotEquals(old, user.sdkUserId);
        assertEquals(gameUrl(), url());
    }

    @Test
    public void showShopCommentTellsPageOnReview() {
        login();
        js.showShopComment();
        idle(0);
        click("No, thanks");
        // Declining the review evaluates nothing on the page; only a submitted review calls
        // showShopComment.
        assertNull(page());
        js.showShopComment();
        idle(0);
        click("Submit review");
        assertEquals("showShopComment(\"\")", page());
    }

    @Test
    public void backKeyAndToExit() {
        start();
        a.onBackPressed();
        // Before login, back asks natively whether to exit; Cancel keeps the activity running.
        assertTrue(shows("Do you want to exit the game?"));
        click("Cancel");
        assertFalse(a.isFinishing());
        idle(3000);
        click("Guest login");
        a.onBackPressed();
        idle(0);
        // After login, back is handed to the page as onBackPressed instead of opening the dialog.
        assertEquals("onBackPressed(\"\")", page());
        js.toExit();
        idle(0);
        assertTrue(shows("Do you want to exit the game?"));
        click("OK");
        assertTrue(a.isFinishing());
    }

    @Test
    public void toRequireNotifyPermissionAsksAndTakesResult() {
        start();
        js.toRequireNotifyPermission();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Only the notification permission is requested; the result is then passed to the
        // activity.
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{0});
        assertFalse(WACommonProxy.onRequestPermissionsResult(a, r.requestCode, r.requestedPermissions, new int[]{0}));
    }

    /**
     * Records the request code that reaches Activity.onActivityResult, showing whether the
     * activity passed a result on to its superclass.
     */
    @Implements(Activity.class)
    public static class ResultShadow extends ShadowActivity {
        static int seen;

        @Implementation
        protected void onActivityResult(int code, int result, Intent data) {
            seen = code;
        }
    }

    @Test
    @Config(shadows = ResultShadow.class)
    public void activityResultGoesToSdkFirst() {
        start();
        final int[] got = {0};
        // The callback for 71 stores the result code and returns true, claiming the result; the
        // one for 72 stores it and returns false.
        WACallbackManager.getInstance().registerCallbackImpl(71, (c, d) -> (got[0] = c) > 0);
        WACallbackManager.getInstance().registerCallbackImpl(72, (c, d) -> (got[0] = c) < 0);
        ResultShadow.seen = 0;
        a.onActivityResult(71, 5, null);
        assertEquals(5, got[0]);
        // A claimed result stops at the SDK and never reaches the superclass.
        assertEquals(0, ResultShadow.seen);
        a.onActivityResult(72, 6, null);
        assertEquals(6, got[0]);
        // An unclaimed result also reaches the superclass, recorded there as 72.
        assertEquals(72, ResultShadow.seen);
    }

    @Test
    public void sdkShowConsentPreferencesShowsConsent() {
        start();
        click("Accept");
        // Accepting closes the privacy dialog, so the test can show that sdkShowConsentPreferences
        // opens it again.
        assertEquals("", title());
        a.sdkShowConsentPreferences();
        idle(0);
        assertEquals("Privacy preferences", title());
    }

    @Test
    public void onDestroyRemovesWebViewAndStopsPay() {
        start();
        WebView w = a.mWebView;
        assertTrue(WAPayProxy.isPayServiceAvailable(a));
        // Destroying the activity detaches and destroys its WebView, clears the field and stops
        // the pay service.
        ctl.pause().stop().destroy();
        assertNull(a.mWebView);
        assertNull(w.getParent());
        assertTrue(shadowOf(w).wasDestroyCalled());
        assertFalse(WAPayProxy.isPayServiceAvailable(a));
    }

    private static boolean shows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Searches only the latest dialog, and only while it is showing.
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        // Depth-first search for a TextView with exactly this text; contentEquals compares the
        // characters, so styled text matches as well.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (find(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
