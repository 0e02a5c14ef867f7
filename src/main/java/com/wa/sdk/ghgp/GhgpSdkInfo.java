/*
 * Holds the GHGP module version as a mutable static string.
 */
package com.wa.sdk.ghgp;

public abstract class  GhgpSdkInfo {
    public static String GHGP_VERSION = "GHGP4.8.0";
}
