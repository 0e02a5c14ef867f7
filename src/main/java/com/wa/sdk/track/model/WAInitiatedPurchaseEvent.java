package com.wa.sdk.track.model;

/**
 * A purchase was started by the player.
 */
public class WAInitiatedPurchaseEvent extends WAEvent {
    public WAInitiatedPurchaseEvent() {
        super("ghw_initiated_purchase");
    }
}
