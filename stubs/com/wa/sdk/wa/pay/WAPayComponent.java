/*
 * Stand-in for the WINGA platform's payment module (WINGA PAY) and its billing server. It is not
 * the vendor's module: it sells the products listed in the settings asset wa_sdk_products.json,
 * needs a logged-in player (the WINGA login session), and answers every purchase as not paid
 * unless a test has called setPaidForTest(true).
 */
package com.wa.sdk.wa.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.pay.WAIPay;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuDetails;
import com.wa.sdk.pay.model.WASkuResult;
import com.wa.sdk.wa.user.WALoginSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WAPayComponent implements WAIPay {
    private static final String TAG = "WA_INTERFACE_4.9.0";
    private static final String PRODUCTS_ASSET = "wa_sdk_products.json";

    /** Set only by a test's own call; while false every purchase ends unpaid. */
    private static volatile boolean sPaidForTest = false;

    /** Application context kept by initialize; null before it and after onDestroy. */
    private Context mContext;

    public WAPayComponent() {
    }

    /**
     * Test switch: true makes the next purchases of known products succeed, false (the default)
     * answers them unpaid again.
     */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    @Override
    public void initialize(Activity activity, WACallback<WAResult> callback) {
        mContext = activity.getApplicationContext();
        LogUtil.d(TAG, "WAPayComponent initialized");
        if (callback != null) {
            callback.onSuccess(200, "Pay service initialized", new WAResult(200, "Pay service initialized"));
        }
    }

    @Override
    public void queryInventory(WACallback<WASkuResult> callback) {
        if (mContext == null) {
            if (callback != null) {
                callback.onError(400, "Pay service not available, call initialize first", null, null);
            }
            return;
        }
        List<WASkuDetails> products;
        try {
            products = loadProducts(mContext);
        } catch (JSONException e) {
            LogUtil.e(TAG, LogUtil.getStackTrace(e));
            if (callback != null) {
                callback.onError(400, "Product settings unreadable: " + e.getMessage(), null, e);
            }
            return;
        }
        WASkuResult result = new WASkuResult();
        result.setCode(200);
        result.setMessage("Query inventory success, " + products.size() + " products");
        result.setSkuList(products);
        LogUtil.d(TAG, "queryInventory: " + products);
        if (callback != null) {
            callback.onSuccess(200, result.getMessage(), result);
        }
    }

    @Override
    public boolean isPayServiceAvailable(Context context) {
        return mContext != null;
    }

    @Override
    public void payUI(Activity activity, String waProductId, String extInfo, WACallback<WAPurchaseResult> callback) {
        if (callback == null) {
            return;
        }
        if (mContext == null) {
            callback.onError(400, "Pay service not available, call initialize first", null, null);
            return;
        }
        if (TextUtils.isEmpty(new WALoginSession(activity).getLoginPlatform())) {
            callback.onError(-202, "Not logged in, please login first", null, null);
            return;
        }
        List<WASkuDetails> products;
        try {
            products = loadProducts(activity);
        } catch (JSONException e) {
            LogUtil.e(TAG, LogUtil.getStackTrace(e));
            callback.onError(400, "Product settings unreadable: " + e.getMessage(), null, e);
            return;
        }
        boolean known = false;
        for (WASkuDetails product : products) {
            if (product.getWaProductId().equals(waProductId)) {
                known = true;
                break;
            }
        }
        if (!known) {
            callback.onError(400, "Unknown product: " + waProductId, null, null);
            return;
        }
        if (!sPaidForTest) {
            LogUtil.d(TAG, "payUI " + waProductId + ": not paid");
            callback.onError(402, "Not paid: " + waProductId, null, null);
            return;
        }
        WAPurchaseResult result = new WAPurchaseResult();
        result.setCode(200);
        result.setMessage("Pay success");
        result.setWaProductId(waProductId);
        result.setExtInfo(extInfo);
        result.setOrderId("WA" + UUID.randomUUID().toString().replace("-", ""));
        LogUtil.d(TAG, "payUI paid: " + result);
        callback.onSuccess(200, result.getMessage(), result);
    }

    @Override
    public void onDestroy() {
        mContext = null;
    }

    /**
     * Reads the product list from the settings asset on every call; a missing asset reads as no
     * products.
     */
    private static List<WASkuDetails> loadProducts(Context context) throws JSONException {
        List<WASkuDetails> products = new ArrayList<>();
        String content = WAUtil.loadDataFromAsset(context, PRODUCTS_ASSET);
        if (TextUtils.isEmpty(content)) {
            return products;
        }
        JSONArray array = new JSONObject(content).getJSONArray("products");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            products.add(new WASkuDetails(item.getString("waProductId"),
                    item.optString("price"), item.optString("currency")));
        }
        return products;
    }
}
