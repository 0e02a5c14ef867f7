package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Events of the account manager and the customer center, with the V2 result models.
 */
public interface WAAccountCallbackV2 {
    /** The SDK switched to another account, or logged in to a new one. */
    void onLoginAccountChanged(WALoginResultV2 loginResult);

    /** A platform account was bound (or binding failed: isBound false). */
    void onBoundAccountChanged(boolean isBound, WABindResultV2 bindResult);

    void onRealNameAuthChanged(WAResult<WACertificationInfo> result);
}
