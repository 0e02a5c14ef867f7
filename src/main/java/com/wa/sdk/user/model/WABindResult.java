package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Result of binding a platform account to the logged-in WA account.
 */
public class WABindResult extends WAResult {
    private String platform;
    private String platformUserId;
    private String accessToken;

    /**
     * @param code result code, 200 on success
     * @param message result message
     * @param platform the bound platform
     * @param platformUserId user id of the bound platform account
     * @param accessToken access token of the bound platform account
     */
    public WABindResult(int code, String message, String platform, String platformUserId, String accessToken) {
        super(code, message);
        this.platform = platform;
        this.platformUserId = platformUserId;
        this.accessToken = accessToken;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "WABindResult{code=" + getCode() + ", message='" + getMessage() + "', platform='" + platform
                + "', platformUserId='" + platformUserId + "', accessToken='" + accessToken + "'}";
    }
}
