package com.wa.sdk.track.model;

/**
 * The player reached a level.
 */
public class WALevelAchievedEvent extends WAEvent {
    public WALevelAchievedEvent(int level) {
        super("ghw_level_achieved");
        putDefaultEventValue("level", level);
    }
}
