/*
 * Plain holder of an APK's package name, version code, version name and signatures, each read and
 * set through its own accessor pair with no checks; versionCode stays 0 and the others null until
 * set.
 */
package com.wa.sdk.common.bean;

import android.content.pm.Signature;

/**
 * Package name, version and signatures read from an APK file (WAUtil.getAPKInfo).
 */
public class WAApkInfo {
    private Signature[] signatures;
    private String packageName;
    private int versionCode;
    private String versionName;

    public Signature[] getSignatures() {
        return signatures;
    }

    /**
     * Keeps the given array itself, not a copy.
     */
    public void setSignatures(Signature[] signatures) {
        this.signatures = signatures;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
