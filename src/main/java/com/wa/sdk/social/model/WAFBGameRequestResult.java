/*
 * Wraps a list of game requests as WAResult data. The nested Request type is an immutable record
 * of one request, whose action type tells sent gifts, ask-for requests and invites apart.
 */
package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * A list of game requests, as data.
 */
public class WAFBGameRequestResult extends WAResult<List<WAFBGameRequestResult.Request>> {
    /**
     * The list is stored as given, without a copy or a null check, so a null list reaches
     * getData() as null.
     */
    public WAFBGameRequestResult(int code, String message, List<Request> requests) {
        super(code, message);
        setData(requests);
    }

    /** One game request: action type ("send", "askfor", "invite" or the caller's), gift object id, extra data. */
    public static class Request {
        private final String id;
        private final String actionType;
        private final String message;
        private final String objectId;
        private final String data;
        /**
         * Assigned without copying, so later changes made through the caller's list show up in
         * getRecipients().
         */
        private final List<String> recipients;

        public Request(String id, String actionType, String message, String objectId, String data, List<String> recipients) {
            this.id = id;
            this.actionType = actionType;
            this.message = message;
            this.objectId = objectId;
            this.data = data;
            this.recipients = recipients;
        }

        public String getId() {
            return id;
        }

        public String getActionType() {
            return actionType;
        }

        public String getMessage() {
            return message;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getData() {
            return data;
        }

        public List<String> getRecipients() {
            return recipients;
        }
    }
}
