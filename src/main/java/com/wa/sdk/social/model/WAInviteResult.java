package com.wa.sdk.social.model;

import java.util.List;

/**
 * Result of a game invite: the id of the request made and who it went to.
 */
public class WAInviteResult extends WARequestSendResult {
    public WAInviteResult(int code, String message, String requestId, List<String> recipients) {
        super(code, message, requestId, recipients);
    }
}
