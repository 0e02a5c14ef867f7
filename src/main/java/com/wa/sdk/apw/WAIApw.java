package com.wa.sdk.apw;

import android.app.Activity;

/**
 * APW (app wall) module.
 */
public interface WAIApw {
    void showEntryFlowIcon(Activity activity);

    void hideEntryFlowIcon(Activity activity);
}
