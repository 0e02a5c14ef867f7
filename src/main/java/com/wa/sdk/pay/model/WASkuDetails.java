/*
 * An immutable value that keeps product id, price and currency as the strings given, with no
 * parsing or checking.
 */
package com.wa.sdk.pay.model;

/**
 * One product of an inventory query: its WA product id and its price.
 */
public class WASkuDetails {
    private final String waProductId;
    private final String price;
    private final String currency;

    public WASkuDetails(String waProductId, String price, String currency) {
        this.waProductId = waProductId;
        this.price = price;
        this.currency = currency;
    }

    public String getWaProductId() {
        return waProductId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        // Joins the three fields with single spaces, e.g. "p1 0.99 USD"; a null field prints as
        // "null".
        return waProductId + " " + price + " " + currency;
    }
}
