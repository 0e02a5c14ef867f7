package com.quaririo.loap;

/**
 * The SDK account that is logged in; an empty token means logged out.
 */
public class UserData {
    private static final UserData INSTANCE = new UserData();

    public String sdkPlatform = "";
    public String sdkToken = "";
    public String sdkUserId = "";

    private UserData() {
    }

    public static UserData getInstance() {
        return INSTANCE;
    }
}
