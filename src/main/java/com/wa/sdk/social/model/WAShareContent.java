package com.wa.sdk.social.model;

/**
 * What the caller shares: a link to the content and/or a text that goes with it.
 */
public class WAShareContent {
    private final String contentUrl;
    private final String text;

    public WAShareContent(String contentUrl, String text) {
        this.contentUrl = contentUrl;
        this.text = text;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getText() {
        return text;
    }
}
