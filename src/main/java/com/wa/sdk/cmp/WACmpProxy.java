/*
 * Forwards the consent-preference screen and the preference query to the WINGA CMP component,
 * which waCmp looks up on each use. If the module is absent, both calls do nothing and the
 * callback is never invoked.
 */
package com.wa.sdk.cmp;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

public class WACmpProxy {

    /**
     * 显示隐私政策偏好设置选项
     */
    public static void showConsentPreferences(FragmentActivity activity) {
        if (WACmpProxy.waCmp() != null) WACmpProxy.waCmp().showPreferences(activity);
    }

    /**
     * 查询返回是否在隐私政策偏好设置选项
     *
     * @param callback 接口回调
     */
    public static void checkConsentPreferences(WACallback<Boolean> callback) {
        if (WACmpProxy.waCmp() != null) WACmpProxy.waCmp().checkPreferences(callback);
    }

    /**
     * A failed lookup logs once and returns null. When the component exists, the public methods
     * call this again, so a successful path queries the factory twice.
     */
    private static WAICmp waCmp() {
        WAICmp cmp = (WAICmp) WAComponentFactory.createComponent("WINGA", "CMP");
        if (cmp == null) LogUtil.e("WA_INTERFACE_4.9.0", "Not Support CMP module in CHANNEL_WA");
        return cmp;
    }
}
