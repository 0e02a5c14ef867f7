package com.wa.sdk.track;

import android.content.Context;

import com.wa.sdk.track.model.WAEvent;

/**
 * Tracks the steps of a third-party platform login as events.
 */
public final class LoginTrack {
    private static final LoginTrack INSTANCE = new LoginTrack();

    private LoginTrack() {
    }

    public static LoginTrack getInstance() {
        return INSTANCE;
    }

    /**
     * A platform login was started by the player.
     */
    public void ghwInitiatedPlatformLogin(Context context, String platform) {
        new WAEvent.Builder()
                .setDefaultEventName("ghw_initiated_platform_login")
                .addDefaultEventValue("platform", platform)
                .build()
                .track(context);
    }

    /**
     * A third-party login ended with the given code (for example 200 success, -100 cancel or
     * exception).
     */
    public void ghwPostThirdPartyLogin(Context context, String platform, String code) {
        new WAEvent.Builder()
                .setDefaultEventName("ghw_post_third_party_login")
                .addDefaultEventValue("platform", platform)
                .addDefaultEventValue("code", code)
                .build()
                .track(context);
    }

    /**
     * Same as {@link #ghwPostThirdPartyLogin(Context, String, String)}, with a message describing
     * the outcome.
     */
    public void ghwPostThirdPartyLogin(Context context, String platform, String code, String message) {
        new WAEvent.Builder()
                .setDefaultEventName("ghw_post_third_party_login")
                .addDefaultEventValue("platform", platform)
                .addDefaultEventValue("code", code)
                .addDefaultEventValue("message", message)
                .build()
                .track(context);
    }
}
