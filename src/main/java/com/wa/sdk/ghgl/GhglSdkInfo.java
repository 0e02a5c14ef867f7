/*
 * Holds the GHGL module version and the log tag built from it.
 */
package com.wa.sdk.ghgl;

public abstract class  GhglSdkInfo {
    public static String GHGL_VERSION = "GHGL4.8.0";
    /**
     * Built once at class initialisation, so reassigning GHGL_VERSION later leaves this tag
     * unchanged.
     */
    public static String LOG_TAG = "WASDK_" + GHGL_VERSION;
}
