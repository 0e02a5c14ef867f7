package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Events of the account manager.
 */
public interface WAAccountCallback {
    /** The SDK switched to another account, or logged in to a new one. */
    void onLoginAccountChanged(WALoginResult loginResult);

    /** A platform account was bound (or binding failed: isSuccess false). */
    void onBoundAccountChanged(boolean isSuccess, WABindResult result);

    void onRealNameAuthChanged(WAResult<WACertificationInfo> result);
}
