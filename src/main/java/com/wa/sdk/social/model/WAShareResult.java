package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Result of a share: the id of the post made.
 */
public class WAShareResult extends WAResult<Void> {
    private final String postId;

    public WAShareResult(int code, String message, String postId) {
        super(code, message);
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
