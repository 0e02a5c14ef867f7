/*
 * Static entry points that show or hide the entry flow icon: each call fetches the APW component
 * for WAAPW from WAComponentFactory and passes the Activity to it.
 */
package com.wa.sdk.apw;

import android.app.Activity;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

public final class WAApwProxy {

    public static void showEntryFlowIcon(Activity activity) {
        WAIApw apwComponent = (WAIApw) WAComponentFactory.createComponent("WAAPW", "APW");
        // If that module is absent, both methods log an error and return without doing anything
        // else.
        if (apwComponent == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "App wall module dose not supported");
            return;
        }
        apwComponent.showEntryFlowIcon(activity);
    }

    public static void hideEntryFlowIcon(Activity activity) {
        WAIApw apwComponent = (WAIApw) WAComponentFactory.createComponent("WAAPW", "APW");
        if (apwComponent == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "App wall module dose not supported");
            return;
        }
        apwComponent.hideEntryFlowIcon(activity);
    }

}
