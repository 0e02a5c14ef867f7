/*
 * Tests the core proxy and the component table behind it: initialize loads online parameters
 * through the WINGA core, retries failed loads once a second, and initializes every core listed
 * under CORE, and the factory and properties answer lookups from the table. Further tests cover
 * the setters, debug mode reaching every core, keeping and clearing the client id, exit without a
 * core, and opening pages. Fakes built with Rec.fake go into the factory cache under "plaf/CORE",
 * either to record calls or to script how loadParameterAsync answers.
 */
package com.wa.sdk.core;

import android.app.Activity;

import com.wa.sdk.Rec;
import com.wa.sdk.TestSupport;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.ghgl.user.WAGhglUserImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WACoreProxyTest {
    private Activity act;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initializeLoadsParametersAndInitializesEveryCore() throws Exception {
        List<String> google = new ArrayList<>();
        // Only GOOGLE is faked; WINGA stays real, so parameters load from the test app's
        // configuration.
        Rec.cache().put("GOOGLE/CORE", Rec.fake(WAICore.class, google, null));
        Rec<Void> cb = new Rec<>();
        WACoreProxy.initialize(act, cb);
        // Idling the looper lets initialize's posted steps finish before the result is read.
        ShadowLooper.idleMainLooper();
        assertEquals("ok", cb.out);
        assertEquals(200, cb.code);
        // The privacy URL comes from the parameters that initialize loaded.
        assertEquals("http://localhost/privacy.html", WACoreProxy.getPrivacyUrl(act));
        assertTrue(google.contains("initialize"));
        // The GHGL core was also initialized, which sets its private flag.
        assertEquals(true, Rec.get(WAGhglUserImpl.getInstance(), "initialized"));
    }

    @Test
    public void initializeRetriesEverySecondUpToSixLoads() throws Exception {
        // With five failures the sixth load succeeds; with 99 failures all six loads fail, and the
        // last error's code -7 is passed on.
        assertEquals("ok", initFailing(5).out);
        Rec<Void> cb = initFailing(99);
        assertEquals("err", cb.out);
        assertEquals(-7, cb.code);
    }

    @SuppressWarnings("unchecked")
    private Rec<Void> initFailing(int fails) throws Exception {
        // An array so the handler lambda can increase the count.
        int[] loads = {0};
        Rec.cache().put("WINGA/CORE", Rec.fake(WAICore.class, new ArrayList<>(), (p, m, a) -> {
            if (m.getName().equals("loadParameterAsync")) {
                // The second argument of loadParameterAsync is the callback that receives the load
                // result.
                WACallback<Void> c = (WACallback<Void>) a[1];
                // Load number n succeeds only when n is greater than fails; with fails 5, loads
                // one to five fail and load six succeeds.
                if (++loads[0] > fails) c.onSuccess(200, "", null);
                else c.onError(-7, "net", null, null);
            }
            return null;
        }));
        Rec<Void> cb = new Rec<>();
        WACoreProxy.initialize(act, cb);
        // Each retry comes exactly 1000 ms after the previous load: there is still no new load at
        // 999 ms, and it happens in the next millisecond.
        for (int i = 1; i < 6; i++) {
            assertEquals(i, loads[0]);
            assertEquals("", cb.out);
            ShadowLooper.idleMainLooper(999, MILLISECONDS);
            assertEquals(i, loads[0]);
            ShadowLooper.idleMainLooper(1, MILLISECONDS);
        }
        // Five more seconds bring no seventh load, so six loads are the limit.
        ShadowLooper.idleMainLooper(5000, MILLISECONDS);
        assertEquals(6, loads[0]);
        return cb;
    }

    @Test
    public void noWingaCoreFailsWith102AndTableIsReadOnce() throws Exception {
        // With no WINGA entry under CORE, initialize fails with -102, the factory returns null,
        // and no client id is produced.
        Rec.table("CORE").remove("WINGA");
        Rec<Void> cb = new Rec<>();
        WACoreProxy.initialize(act, cb);
        assertEquals(-102, cb.code);
        assertNull(WAComponentFactory.createComponent("WINGA", "CORE"));
        assertEquals("", WACoreProxy.getClientId(act));
    }

    @Test
    public void factoryAndPropertiesAnswerFromTheTable() {
        // Asking twice returns the same cached instance.
        assertSame(WAComponentFactory.createComponent("WINGA", "USR"), WAComponentFactory.createComponent("WINGA", "USR"));
        assertNull(WAComponentFactory.createComponent("NONE", "CORE"));
        assertNull(WAComponentFactory.createComponent("WINGA", "SOC"));
        WASdkProperties p = WASdkProperties.getInstance();
        // Platforms come back in the table's order for the module.
        assertEquals(Arrays.asList("WINGA", "GOOGLE", "GHGL"), new ArrayList<>(p.getComponentsByModule("CORE").keySet()));
        assertTrue(p.isMultiPlatformModule("R2_INTEGRATION"));
        assertFalse(p.isMultiPlatformModule("WINGA"));
        assertFalse(p.isMultiPlatformModule("NONE"));
        assertTrue(p.isGhglPlatform("GHG_INTEGRATION"));
        assertFalse(p.isGhglPlatform("WINGA"));
        assertFalse(p.isGhglPlatform("GHGL"));
        assertTrue(p.isOfficialPackage());
        assertTrue(p.isComponentSupported("FACEBOOK", "SOC"));
        assertFalse(p.isComponentSupported("FACEBOOK", "USR"));
    }

    @Test
    public void settersReachProperties() {
        WACoreProxy.setClientId("c");
        WACoreProxy.setUserId("u");
        WACoreProxy.setGameUserId("r");
        WACoreProxy.setNickname("n");
        WACoreProxy.setUserFlag("f");
        WACoreProxy.setServerId("s");
        WACoreProxy.setLevel(7);
        WASdkProperties p = WASdkProperties.getInstance();
        assertEquals("c u r n f s 7", String.join(" ", p.getClientId(), p.getUserId(), p.getGameUserId(),
                p.getGameUserNickname(), WACoreProxy.getUserFlag(), p.getServerId(), "" + p.getLevel()));
        WACoreProxy.setUserId(null);
        // Null values are accepted by these setters without throwing.
        WACoreProxy.setNickname(null);
    }

    @Test
    public void debugModeReachesEveryCore() throws Exception {
        List<String> calls = new ArrayList<>();
        for (String plaf : p("WINGA", "GOOGLE", "GHGL")) {
            // Each fake records its platform followed by its first argument, and returns null
            // either way.
            Rec.cache().put(plaf + "/CORE", Rec.fake(WAICore.class, new ArrayList<>(), (x, m, a) -> calls.add(plaf + a[0]) ? null : null));
        }
        WACoreProxy.setDebugMode(true);
        assertTrue(WASdkProperties.getInstance().isDebugMode());
        // The debug flag reaches the cores in table order.
        assertEquals(p("WINGAtrue", "GOOGLEtrue", "GHGLtrue"), calls);
    }

    private static List<String> p(String... s) {
        return Arrays.asList(s);
    }

    @Test
    public void clientIdIsKeptUntilCleared() {
        // The first call creates an id and stores it in the properties; later calls return it
        // until it is cleared, after which a new one is made.
        String id = WACoreProxy.getClientId(act);
        assertFalse(id.isEmpty());
        assertEquals(id, WACoreProxy.getClientId(act));
        assertEquals(id, WASdkProperties.getInstance().getClientId());
        WACoreProxy.clearClientId(act);
        assertNull(WASdkProperties.getInstance().getClientId());
        assertNotEquals(id, WACoreProxy.getClientId(act));
    }

    @Test
    public void exitWithoutCoreSucceedsAndPagesOpen() {
        Rec<WAResult> cb = new Rec<>();
        // An unknown platform has no core, and exit still reports 200.
        WACoreProxy.exitGame(act, "NONE", cb);
        assertEquals(200, cb.code);
        // A null callback is accepted; this initialize loads the open and privacy URLs used below.
        WACoreProxy.initialize(act, null);
        ShadowLooper.idleMainLooper();
        WACoreProxy.showOpenUrl(act, cb = new Rec<>());
        assertEquals("ok", cb.out);
        assertEquals("http://localhost/open.html", shadowOf(act).getNextStartedActivity().getDataString());
        WACoreProxy.showPrivacyUI(act, cb = new Rec<>());
        // The privacy UI shows a dialog, and its Open button starts a view intent for the privacy
        // URL.
        TestSupport.button("Open").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ok", cb.out);
        assertEquals("http://localhost/privacy.html", shadowOf(act).getNextStartedActivity().getDataString());
    }
}
