package com.wa.sdk.social.model;

import java.util.List;

/**
 * Result of a sent gift or gift request: the id of the request made and who it went to.
 */
public class WAGiftingResult extends WARequestSendResult {
    public WAGiftingResult(int code, String message, String requestId, List<String> recipients) {
        super(code, message, requestId, recipients);
    }
}
