package com.wa.sdk.track.model;

/**
 * The player completed the tutorial.
 */
public class WATutorialCompletedEvent extends WAEvent {
    public WATutorialCompletedEvent() {
        super("ghw_self_tutorial_completed");
    }
}
