/*
 * Pairs a WAResult code and message with a list of WASkuDetails.
 */
package com.wa.sdk.pay.model;

import com.wa.sdk.common.model.WAResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of an inventory query: the products that can be bought.
 */
public class WASkuResult extends WAResult {
    /**
     * Starts as an empty list, so getSkuList returns non-null until setSkuList(null) is called.
     * The getter hands out this live list, not a copy.
     */
    private List<WASkuDetails> skuList = new ArrayList<>();

    public List<WASkuDetails> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<WASkuDetails> skuList) {
        this.skuList = skuList;
    }

    @Override
    public String toString() {
        return "code:" + getCode() + ", message:" + getMessage() + ", skuList:" + skuList;
    }
}
