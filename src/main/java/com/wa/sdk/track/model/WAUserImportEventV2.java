/*
 * Names the event ghw_user_import and records serverId, gameUserId, nickname and level, in that
 * order.
 */
package com.wa.sdk.track.model;

/**
 * The player entered the game with a role.
 */
public class WAUserImportEventV2 extends WAEvent {
    public WAUserImportEventV2(String serverId, String userId, String nickname, int level) {
        super("ghw_user_import");
        putDefaultEventValue("serverId", serverId);
        // The userId argument is stored under the key "gameUserId".
        putDefaultEventValue("gameUserId", userId);
        putDefaultEventValue("nickname", nickname);
        putDefaultEventValue("level", level);
    }
}
