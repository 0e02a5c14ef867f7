package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WACallback;

/**
 * Callback of account binding: the outcome, plus the progress notices.
 */
public interface WABindCallback extends WACallback<WABindResult> {
    /** Binding of the platform has started. */
    void onBindingAccount(String platform, String message);

    void onLoginAccount(String message);
}
