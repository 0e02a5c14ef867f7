/*
 * Declares the payment calls a platform PAY component provides. WAPayProxy looks one up and
 * forwards initialize, queryInventory, isPayServiceAvailable, payUI and onDestroy to it, with
 * results coming back as WASkuResult or WAPurchaseResult.
 */
package com.wa.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;

/**
 * PAY module of a platform.
 */
public interface WAIPay {
    void initialize(Activity activity, WACallback<WAResult> callback);

    void queryInventory(WACallback<WASkuResult> callback);

    boolean isPayServiceAvailable(Context context);

    void payUI(Activity activity, String waProductId, String extInfo, WACallback<WAPurchaseResult> callback);

    void onDestroy();
}
