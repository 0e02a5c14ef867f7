package com.wa.sdk.core;

/**
 * One entry of the component table (assets/wa_sdk_components.json): the class that serves a
 * module for a platform. sdk names the module that serves several platforms, such as GHGL.
 */
public final class WAComponent {
    private final String plaf;
    private final String module;
    private final String className;
    private final String sdk;

    public WAComponent(String plaf, String module, String className, String sdk) {
        this.plaf = plaf;
        this.module = module;
        this.className = className;
        this.sdk = sdk;
    }

    public String getPlaf() {
        return plaf;
    }

    public String getModule() {
        return module;
    }

    public String getClassName() {
        return className;
    }

    public String getSdk() {
        return sdk;
    }
}
