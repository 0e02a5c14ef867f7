package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * Result of a sent gift or gift request: the id of the request made and who it went to.
 */
public class WAGiftingResult extends WAResult<Void> {
    private final String requestId;
    private final List<String> recipients;

    public WAGiftingResult(int code, String message, String requestId, List<String> recipients) {
        super(code, message);
        this.requestId = requestId;
        this.recipients = recipients;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<String> getRecipients() {
        return recipients;
    }
}
