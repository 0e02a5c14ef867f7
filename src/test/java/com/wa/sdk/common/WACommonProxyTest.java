/*
 * Drives the common proxy in three areas: a camera permission request that is answered through
 * onRequestPermissionsResult and then granted outright, forwarding of activity lifecycle calls to
 * a recording fake placed in the factory cache, and the update link and logcat switch. The fake is
 * stored under the key "WINGA/CMN", in the plaf/module form the cache uses, so the proxy receives
 * it instead of the real component. The last test takes the component away from both the cached
 * field and the table, and expects code 400.
 */
package com.wa.sdk.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.wa.sdk.Rec;
import com.wa.sdk.TestSupport;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.utils.LogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WACommonProxyTest {
    private Activity act;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void permissionIsRequestedThenAnsweredOrGrantedAtOnce() {
        String cam = Manifest.permission.CAMERA;
        List<Boolean> got = new ArrayList<>();
        WAPermissionCallback cb = new WAPermissionCallback() {
            public void onCancel() {
            }

            public void onRequestPermissionResult(String[] p, boolean[] g) {
                got.add(g[0]);
            }
        };
        // The permission is not granted yet, so the proxy asks the activity for it and the
        // callback waits for the answer.
        WACommonProxy.checkSelfPermission(act, cam, cb);
        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        assertArrayEquals(new String[]{cam}, req.requestedPermissions);
        assertTrue(got.isEmpty());
        // A request code that differs from the one the proxy used is not handled, so false comes
        // back and the callback is not run.
        assertFalse(WACommonProxy.onRequestPermissionsResult(act, req.requestCode + 9, req.requestedPermissions, new int[]{0}));
        // The matching code is handled and its denied result reaches the callback as false.
        assertTrue(WACommonProxy.onRequestPermissionsResult(act, req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED}));
        shadowOf(act).grantPermissions(cam);
        // Once the permission is granted, a new check answers true at once, with no second
        // request.
        WACommonProxy.checkSelfPermission(act, cam, cb);
        assertEquals(Arrays.asList(false, true), got);
    }

    @Test
    public void lifecycleReachesCommonComponentsUnlessAResultIsConsumed() throws Exception {
        List<String> calls = new ArrayList<>();
        Rec.cache().put("WINGA/CMN", Rec.fake(WAICommon.class, calls, null));
        WACommonProxy.onCreate(act, null);
        WACommonProxy.onStart(act);
        WACommonProxy.onResume(act);
        WACommonProxy.onPause(act);
        WACommonProxy.onStop(act);
        WACommonProxy.onRestart(act);
        WACommonProxy.onNewIntent(act, new Intent());
        WACommonProxy.onDestroy(act);
        // The callback for request 7001 consumes only result code 5.
        WACallbackManager.getInstance().registerCallbackImpl(7001, (code, data) -> code == 5);
        // A consumed result is not forwarded, so of the two results only the second reaches the
        // fake; that is why onActivityResult appears once in the list.
        WACommonProxy.onActivityResult(act, 7001, 5, null);
        WACommonProxy.onActivityResult(act, 7001, 4, null);
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onDestroy", "onActivityResult"), calls);
        assertTrue(WACallbackManager.getInstance().onActivityResult(7001, 5, null));
        // Request 7002 has no registered callback, so the manager reports that it was not handled.
        assertFalse(WACallbackManager.getInstance().onActivityResult(7002, 5, null));
    }

    @Test
    public void updateLinkAndLogcatSwitch() throws Exception {
        Rec<String> cb = new Rec<>();
        WACommonProxy.getAppUpdateLink(cb);
        // The link is the store URL built from the test app's package name.
        assertEquals("market://details?id=com.quaririo.loap", cb.data);
        WACommonProxy.disableLogcat(act);
        LogUtil.e("T1", "x");
        WACommonProxy.enableLogcat(act);
        LogUtil.e("T2", "x");
        // T1 was logged while logcat was disabled, so it must be missing, while T2 was logged
        // after it was enabled again.
        assertTrue(ShadowLog.getLogsForTag("T1").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("T2").size());
        // Both the cached component and its WINGA entry in the CMN table are removed, so the proxy
        // finds nothing and answers 400.
        TestSupport.setStatic(WACommonProxy.class, "mCommonComponent", null);
        Rec.table("CMN").remove("WINGA");
        WACommonProxy.getAppUpdateLink(cb = new Rec<>());
        assertEquals(400, cb.code);
    }
}
