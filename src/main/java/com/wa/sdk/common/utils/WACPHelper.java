package com.wa.sdk.common.utils;

import com.wa.sdk.core.WASdkProperties;

/**
 * Tips for the game's developers about how they call the SDK. They show only in debug mode.
 */
public final class WACPHelper {
    private WACPHelper() {
    }

    public static void tipsDebug(String tip) {
        if (!WASdkProperties.getInstance().isDebugMode()) {
            return;
        }
        LogUtil.w("WA_INTERFACE_4.9.0", tip);
        ToastUtils.showLongToast(tip);
    }
}
