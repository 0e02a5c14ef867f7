package com.wa.sdk.common.model;

public interface WAPermissionCallback {
    /** The player closed the explanation dialog without asking for the permission. */
    void onCancel();

    void onRequestPermissionResult(String[] permissions, boolean[] grantResults);
}
