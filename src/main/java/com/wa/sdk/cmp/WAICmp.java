/*
 * Consent module calls: initialize it, show its preference screen, and check the preferences, with
 * a Boolean result through a WACallback.
 */
package com.wa.sdk.cmp;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.common.model.WACallback;

/**
 * CMP (consent) module.
 */
public interface WAICmp {
    void initialize(Activity activity);

    void showPreferences(FragmentActivity activity);

    void checkPreferences(WACallback<Boolean> callback);
}
