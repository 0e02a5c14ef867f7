/*
 * Result code and message carrying one URL string, fixed at construction. getShortUrl only reads
 * the URL back, and toString includes all three values.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * The user center notice: a short URL to its page.
 */
public class WAShortUrlResult extends WAResult {
    private final String shortUrl;

    public WAShortUrlResult(int code, String message, String shortUrl) {
        super(code, message);
        this.shortUrl = shortUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    @Override
    public String toString() {
        return "WAShortUrlResult{code=" + getCode() + ", message='" + getMessage() + "', shortUrl='" + shortUrl + "'}";
    }
}
