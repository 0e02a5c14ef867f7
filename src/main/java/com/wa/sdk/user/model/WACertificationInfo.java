package com.wa.sdk.user.model;

/**
 * Real-name certification info of the player.
 */
public class WACertificationInfo {
}
