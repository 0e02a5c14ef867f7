/*
 * Copies code, message, WA user id, token and platform out of a WALoginResult. It drops the
 * platform user id and platform token, so V2 callers never see them.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Login result handed to V2 callers, made from a {@link WALoginResult}; a null one (error paths)
 * gives empty values.
 */
public class WALoginResultV2 extends WAResult {
    private String userId;
    private String token;
    private String platform;

    public WALoginResultV2(WALoginResult result) {
        // A null source skips every copy. The three fields then stay null, and code and message
        // keep the defaults set by WAResult's implicit no-argument constructor.
        if (result != null) {
            setCode(result.getCode());
            setMessage(result.getMessage());
            userId = result.getUserId();
            token = result.getToken();
            platform = result.getPlatform();
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public String toString() {
        return "WALoginResultV2{code=" + getCode() + ", message='" + getMessage() + "', userId='" + userId
                + "', token='" + token + "', platform='" + platform + "'}";
    }
}
