/*
 * A mutable result bean filled through setters; the code and message come from the WAResult base
 * class.
 */
package com.wa.sdk.pay.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Result of a purchase: the bought product, the order id and the extra info the caller passed.
 */
public class WAPurchaseResult extends WAResult {
    private String waProductId;
    private String orderId;
    private String extInfo;

    public String getWaProductId() {
        return waProductId;
    }

    public void setWaProductId(String waProductId) {
        this.waProductId = waProductId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        // Unset fields print as "null", e.g. "code:0, message:null, waProductId:p1, orderId:null,
        // extInfo:null" when only the product id was set and the base class holds those values.
        return "code:" + getCode() + ", message:" + getMessage() + ", waProductId:" + waProductId
                + ", orderId:" + orderId + ", extInfo:" + extInfo;
    }
}
