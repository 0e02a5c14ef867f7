/*
 * Tracking event named ghw_user_info_update that carries the given progress string as its default
 * value.
 */
package com.wa.sdk.track.model;

/**
 * The role's progress changed.
 */
public class WAUserInfoUpdateEvent extends WAEvent {
    public WAUserInfoUpdateEvent(String progress) {
        super("ghw_user_info_update");
        putDefaultEventValue("progress", progress);
    }
}
