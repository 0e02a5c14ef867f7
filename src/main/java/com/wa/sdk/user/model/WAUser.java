/*
 * Immutable snapshot of the logged-in WA account: the WA user id and token, plus the platform and
 * platform user id it was reached through.
 */
package com.wa.sdk.user.model;

/**
 * The logged-in WA account.
 */
public class WAUser {
    private final String userId;
    private final String token;
    private final String platform;
    private final String platformUserId;

    public WAUser(String userId, String token, String platform, String platformUserId) {
        this.userId = userId;
        this.token = token;
        this.platform = platform;
        this.platformUserId = platformUserId;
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

    public String getPlatformUserId() {
        return platformUserId;
    }

    @Override
    public String toString() {
        // Prints the user id, platform and platform user id but leaves the token out of the
        // string.
        return "WAUser{userId='" + userId + "', platform='" + platform + "', platformUserId='" + platformUserId + "'}";
    }
}
