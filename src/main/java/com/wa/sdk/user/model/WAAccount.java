/*
 * Immutable pair of platform name and platform user id that identifies one linked account;
 * toString prints both fields.
 */
package com.wa.sdk.user.model;

/**
 * A platform account linked to a WA account.
 */
public class WAAccount {
    private final String platform;
    private final String platformUserId;

    public WAAccount(String platform, String platformUserId) {
        this.platform = platform;
        this.platformUserId = platformUserId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    @Override
    public String toString() {
        return "WAAccount{platform='" + platform + "', platformUserId='" + platformUserId + "'}";
    }
}
