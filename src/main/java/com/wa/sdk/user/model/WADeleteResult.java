package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Result of an account delete request.
 */
public class WADeleteResult extends WAResult {
    public WADeleteResult(int code, String message) {
        super(code, message);
    }
}
