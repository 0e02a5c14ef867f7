/*
 * Tests WAUserProxy under Robolectric: the login UI throttle, answers for unknown channels, how
 * loginV2 passes extra info to each platform, logout, account switching, new accounts, clearing
 * the login cache and the store review. Tests put fakes into Rec.cache() under keys such as
 * "WINGA/USR", and the proxy's calls for that channel then reach a fake that records its arguments
 * or answers in a set way. Static state such as LastTimeLoginUI is set with TestSupport.setStatic.
 * Each test starts from TestSupport.reset and a freshly set-up activity.
 */
package com.wa.sdk.user;

import android.app.Activity;

import com.wa.sdk.Rec;
import com.wa.sdk.TestSupport;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WALoginResultV2;
import com.wa.sdk.user.model.WAUser;
import com.wa.sdk.wa.user.WALoginSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WAUserProxyTest {
    private Activity act;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling the main looper after the click lets posted callbacks run before the caller asserts.
     */
    private static void click(String button) {
        TestSupport.button(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginUIV2GuestThenCallsWithinOneAndAHalfSecondsAreIgnored() throws Exception {
        Rec<WALoginResultV2> cb = new Rec<>();
        WAUserProxy.loginUIV2(act, true, cb);
        click("Guest login");
        assertEquals(200, cb.code);
        assertEquals("GUEST", cb.data.getPlatform());
        assertNotNull(cb.data.getUserId());
        // With LastTimeLoginUI at 0 the next call counts as far from the last one and goes through
        // ("ok"). The repeat right after it falls inside the window, so nothing reaches its
        // callback and out stays "".
        TestSupport.setStatic(WAUserProxy.class, "LastTimeLoginUI", 0L);
        WAUserProxy.loginUIV2(act, true, cb = new Rec<>());
        assertEquals("ok", cb.out);
        WAUserProxy.loginUIV2(act, true, cb = new Rec<>());
        assertEquals("", cb.out);
        // System.currentTimeMillis does not follow Robolectric's clock here
        TestSupport.setStatic(WAUserProxy.class, "LastTimeLoginUI", System.currentTimeMillis() - 1500);
        // The gap is now 1500 ms or a few ms more, which the proxy accepts again.
        WAUserProxy.loginUIV2(act, true, cb);
        assertEquals("ok", cb.out);
    }

    @Test
    public void unknownChannelsAndMissingGoogleCore() throws Exception {
        Rec<WALoginResultV2> login = new Rec<>();
        WAUserProxy.loginV2(act, "NONE", login, "x");
        // An unknown channel makes loginV2 answer -102 with a result whose user id is null, while
        // getAccountInfo answers 400.
        assertEquals(-102, login.code);
        assertNull(login.data.getUserId());
        Rec<WAUser> info = new Rec<>();
        WAUserProxy.getAccountInfo(act, "NONE", info);
        assertEquals(400, info.code);
        // Without the GOOGLE entry in the CORE table, openReview fails with 400.
        Rec.table("CORE").remove("GOOGLE");
        Rec<Boolean> review = new Rec<>();
        WAUserProxy.openReview(act, review);
        assertEquals(400, review.code);
    }

    @Test
    public void loginV2WrapsRoleDataForMultiPlatformChannels() throws Exception {
        List<String> extras = new ArrayList<>();
        for (String plaf : Arrays.asList("WINGA", "GHG_INTEGRATION")) {
            // The fake records argument 3, the extra info, and returns null whether or not add
            // succeeded.
            Rec.cache().put(plaf + "/USR", Rec.fake(WAIUser.class, new ArrayList<>(), (p, m, a) -> extras.add((String) a[3]) ? null : null));
            WAUserProxy.loginV2(act, plaf, null, "r");
        }
        // WINGA receives "r" unchanged, while GHG_INTEGRATION receives it wrapped in JSON with its
        // platform name.
        assertEquals(Arrays.asList("r", "{\"platform\":\"GHG_INTEGRATION\",\"realExtInfo\":\"r\"}"), extras);
    }

    @Test
    public void logoutReachesEveryUserComponent() throws Exception {
        List<String> calls = new ArrayList<>();
        Rec.cache().put("GHG_INTEGRATION/USR", Rec.fake(WAIUser.class, calls, null));
        Rec.cache().put("R2_INTEGRATION/USR", Rec.fake(WAIUser.class, calls, null));
        // A new account leaves a GUEST login session, so logout has a session to clear.
        WAUserProxy.createNewAccount(new Rec<>());
        WALoginSession session = new WALoginSession(act);
        assertEquals("GUEST", session.getLoginPlatform());
        WAUserProxy.logout();
        assertEquals("", session.getLoginPlatform());
        // Each of the two faked user components is logged out exactly once.
        assertEquals(Arrays.asList("logout", "logout"), calls);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void switchAccountLogsInAgainAndCancelIsError203() throws Exception {
        Rec<WALoginResult> cb = new Rec<>();
        WAUserProxy.switchAccount(act, "WINGA", cb);
        // With no fake in the cache, switching on WINGA ends with a GUEST login result.
        assertEquals("GUEST", cb.data.getPlatform());
        // This fake cancels the callback it is given as argument 2.
        Rec.cache().put("WINGA/USR", Rec.fake(WAIUser.class, new ArrayList<>(), (p, m, a) -> {
            ((WACallback<WALoginResult>) a[2]).onCancel();
            return null;
        }));
        WAUserProxy.switchAccount(act, "WINGA", cb = new Rec<>());
        assertEquals("err", cb.out);
        // A cancel from the component reaches the caller as error -203, not as onCancel.
        assertEquals(-203, cb.code);
    }

    @Test
    public void newAccountChannelAndClearedCache() {
        Rec<WALoginResult> a = new Rec<>(), b = new Rec<>();
        WAUserProxy.createNewAccount(a);
        WAUserProxy.createNewAccount(b);
        assertEquals(200, b.code);
        // Each createNewAccount makes a fresh user, so the two ids differ.
        assertNotEquals(a.data.getUserId(), b.data.getUserId());
        assertEquals("GHG_INTEGRATION", WAUserProxy.getCurrChannel());
        WAUserProxy.clearLoginCache();
        WALoginSession session = new WALoginSession(act);
        // clearLoginCache empties both the current and the last login platform.
        assertEquals("", session.getLoginPlatform());
        assertEquals("", session.getLastLoginPlatform());
    }

    @Test
    public void openReviewOpensTheStorePage() {
        Rec<Boolean> cb = new Rec<>();
        WAUserProxy.openReview(act, cb);
        click("Rate now");
        assertEquals(200, cb.code);
        assertEquals(true, cb.data);
        assertEquals("market://details?id=com.quaririo.loap", shadowOf(act).getNextStartedActivity().getDataString());
    }
}
