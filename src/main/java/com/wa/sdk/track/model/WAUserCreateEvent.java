/*
 * Names the event ghw_user_create and records four values in this order: serverId, gameUserId,
 * nickname and registerTime.
 */
package com.wa.sdk.track.model;

/**
 * The player created a game role.
 */
public class WAUserCreateEvent extends WAEvent {
    public WAUserCreateEvent(String serverId, String userId, String nickname, long registerTime) {
        super("ghw_user_create");
        putDefaultEventValue("serverId", serverId);
        // The userId argument is stored under the key "gameUserId".
        putDefaultEventValue("gameUserId", userId);
        putDefaultEventValue("nickname", nickname);
        putDefaultEventValue("registerTime", registerTime);
    }
}
