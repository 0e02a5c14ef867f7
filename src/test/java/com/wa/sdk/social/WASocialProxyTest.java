/*
 * Tests how WASocialProxy routes social calls by channel under Robolectric, recording each
 * callback in a Rec whose code, data, msg and out fields the assertions read. The FACEBOOK test
 * shares and gets 200 with a post id at once, with no click. It then signs in through a dialog and
 * checks that getPlayerInfo afterwards returns the very same player object. The other test checks
 * that channels without a social module answer 400 and that isAvailable tells the two apart.
 */
package com.wa.sdk.social;

import android.app.Activity;

import com.wa.sdk.Rec;
import com.wa.sdk.TestSupport;
import com.wa.sdk.social.model.WAPlayer;
import com.wa.sdk.social.model.WAShareContent;
import com.wa.sdk.social.model.WAShareResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WASocialProxyTest {
    private Activity act;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void facebookCallsReachTheComponent() {
        assertEquals("FACEBOOK", WASocialProxy.getCurrChannel());
        Rec<WAShareResult> share = new Rec<>();
        WASocialProxy.share(act, "FACEBOOK", new WAShareContent("http://localhost/x", "hi"), "t1", share);
        assertEquals(200, share.code);
        assertNotNull(share.data.getPostId());
        Rec<WAPlayer> in = new Rec<>(), info = new Rec<>();
        WASocialProxy.signInGame(act, "FACEBOOK", in);
        // The sign-in result only arrives after the "Sign in" button is clicked and the main
        // looper runs, so getPlayerInfo must come after both.
        TestSupport.button("Sign in").performClick();
        ShadowLooper.idleMainLooper();
        WASocialProxy.getPlayerInfo(act, "FACEBOOK", info);
        assertEquals("ok", in.out);
        assertSame(in.data, info.data);
    }

    @Test
    public void unknownChannelGets400() {
        Rec<WAShareResult> share = new Rec<>();
        WASocialProxy.share(act, "NONE", new WAShareContent("http://localhost/x", "hi"), "t1", share);
        assertEquals(400, share.code);
        assertTrue(share.msg.contains("not found module"));
        Rec<WAPlayer> info = new Rec<>();
        // WINGA is a working channel in the user tests, but it too answers 400 for social calls.
        WASocialProxy.getPlayerInfo(act, "WINGA", info);
        assertEquals(400, info.code);
        assertTrue(WASocialProxy.isAvailable("FACEBOOK"));
        assertFalse(WASocialProxy.isAvailable("NONE"));
    }
}
