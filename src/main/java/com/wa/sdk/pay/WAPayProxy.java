package com.wa.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;

/**
 * 支付模块功能API代理类。
 * <p>Each call looks the WINGA PAY component up again. When it is absent, the call logs, a given
 * callback gets error -102, and isPayServiceAvailable reports false.</p>
 */
public final class WAPayProxy {

    /**
     * 初始化支付服务
     *
     * @param activity activity对象
     * @param callback 初始化结果回调
     */
    public static void initialize(Activity activity, WACallback<WAResult> callback) {
        WAIPay pay = waPay("initialize");
        if (pay == null) {
            if (callback != null) {
                callback.onError(-102, "Pay api not supported : load api failed", null, null);
            }
            return;
        }
        pay.initialize(activity, callback);
    }

    /**
     * 查询商品列表
     *
     * @param callback 查询结果回调
     */
    public static void queryInventory(WACallback<WASkuResult> callback) {
        WAIPay pay = waPay("queryInventory");
        if (pay == null) {
            if (callback != null) {
                callback.onError(-102, "Pay api not supported : load api failed", null, null);
            }
            return;
        }
        pay.queryInventory(callback);
    }

    /**
     * @return 支付服务是否可用，支付模块不存在时返回 false
     */
    public static boolean isPayServiceAvailable(Context context) {
        WAIPay pay = waPay("isPayServiceAvailable");
        if (pay == null) {
            return false;
        }
        return pay.isPayServiceAvailable(context);
    }

    /**
     * 打开支付界面购买商品
     *
     * @param activity activity对象
     * @param waProductId WA 商品 id
     * @param extInfo 透传的额外信息
     * @param callback 支付结果回调
     */
    public static void payUI(Activity activity, String waProductId, String extInfo, WACallback<WAPurchaseResult> callback) {
        WAIPay pay = waPay("payUI");
        if (pay == null) {
            if (callback != null) {
                callback.onError(-102, "Pay api not supported : load api failed", null, null);
            }
            return;
        }
        pay.payUI(activity, waProductId, extInfo, callback);
    }

    /**
     * 销毁支付服务
     */
    public static void onDestroy() {
        WAIPay pay = waPay("onDestroy");
        if (pay == null) {
            return;
        }
        pay.onDestroy();
    }

    /**
     * Logs the calling method's name and returns null when the PAY module is missing, so every
     * caller must check for null.
     */
    private static WAIPay waPay(String method) {
        WAIPay pay = (WAIPay) WAComponentFactory.createComponent("WINGA", "PAY");
        if (pay == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Not Support PAY module in CHANNEL_WA, Call by method:" + method);
        }
        return pay;
    }
}
