/*
 * Stand-in for the login session of the vendor's WINGA account module (WINGA USR).
 */
package com.wa.sdk.wa.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.wa.sdk.common.WAConfig;

/**
 * Who is logged in, kept in the SharedPreferences WAConfig.SHARE_PRE_LOGIN_CONFIG under the WAConfig
 * keys. Every call reads or writes through the given context; nothing is cached in the object.
 * <ul>
 * <li>current login: login platform ("" when logged out), platform user id, token and refresh token;</li>
 * <li>cached account, kept after logout until {@link #clearCache()}: last login platform, WA user id and
 * WA token;</li>
 * <li>per-platform login URL.</li>
 * </ul>
 */
public class WALoginSession {
    /** No WAConfig key holds the last login platform. */
    private static final String SP_KEY_LAST_LOGIN_PLATFORM = "wa_sdk_last_login_platform";

    private final Context mContext;

    public WALoginSession(Context context) {
        mContext = context;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(WAConfig.SHARE_PRE_LOGIN_CONFIG, Context.MODE_PRIVATE);
    }

    /** Login URL kept for the platform, "" when none. */
    public String getPlatformLoginUrl(String platform) {
        return prefs().getString(WAConfig.SP_KEY_PLATFORM_LOGIN_URL + "_" + platform, "");
    }

    public void setPlatformLoginUrl(String platform, String url) {
        prefs().edit().putString(WAConfig.SP_KEY_PLATFORM_LOGIN_URL + "_" + platform, url).apply();
    }

    /** Platform of the current login, "" when logged out. */
    public String getLoginPlatform() {
        return prefs().getString(WAConfig.SP_KEY_LOGIN_PLATFORM, "");
    }

    /** Platform of the last login, kept after logout, "" when none. */
    public String getLastLoginPlatform() {
        return prefs().getString(SP_KEY_LAST_LOGIN_PLATFORM, "");
    }

    public String getPlatformUserId() {
        return prefs().getString(WAConfig.SP_KEY_LOGIN_PLATFORM_USER_ID, "");
    }

    public String getPlatformToken() {
        return prefs().getString(WAConfig.SP_KEY_LOGIN_PLATFORM_TOKEN, "");
    }

    /** WA user id of the current or cached account, "" when none. */
    public String getWAUserId() {
        return prefs().getString(WAConfig.SP_KEY_LOGIN_WA_USER_ID, "");
    }

    /** WA token of the current or cached account, "" when none. */
    public String getWAToken() {
        return prefs().getString(WAConfig.SP_KEY_LOGIN_WA_TOKEN, "");
    }

    /** Clears the platform user id, token and refresh token. */
    public void resetPlatformLoginData() {
        prefs().edit()
                .remove(WAConfig.SP_KEY_LOGIN_PLATFORM_USER_ID)
                .remove(WAConfig.SP_KEY_LOGIN_PLATFORM_TOKEN)
                .remove(WAConfig.SP_KEY_LOGIN_PLATFORM_REFRESH_TOKEN)
                .apply();
    }

    /** Starts a login: the platform becomes both the login platform and the last login platform. */
    public void saveLogin(String platform, String platformUserId, String platformToken, String waUserId, String waToken) {
        prefs().edit()
                .putString(WAConfig.SP_KEY_LOGIN_PLATFORM, platform)
                .putString(SP_KEY_LAST_LOGIN_PLATFORM, platform)
                .putString(WAConfig.SP_KEY_LOGIN_PLATFORM_USER_ID, platformUserId)
                .putString(WAConfig.SP_KEY_LOGIN_PLATFORM_TOKEN, platformToken)
                .remove(WAConfig.SP_KEY_LOGIN_PLATFORM_REFRESH_TOKEN)
                .putString(WAConfig.SP_KEY_LOGIN_WA_USER_ID, waUserId)
                .putString(WAConfig.SP_KEY_LOGIN_WA_TOKEN, waToken)
                .apply();
    }

    /** Ends the login; the cached account (last login platform, WA user id and token) stays. */
    public void logout() {
        resetPlatformLoginData();
        prefs().edit().remove(WAConfig.SP_KEY_LOGIN_PLATFORM).apply();
    }

    /** Ends the login and forgets the cached account. */
    public void clearCache() {
        logout();
        prefs().edit()
                .remove(SP_KEY_LAST_LOGIN_PLATFORM)
                .remove(WAConfig.SP_KEY_LOGIN_WA_USER_ID)
                .remove(WAConfig.SP_KEY_LOGIN_WA_TOKEN)
                .apply();
    }
}
