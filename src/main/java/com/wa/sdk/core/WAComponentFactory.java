package com.wa.sdk.core;

import com.wa.sdk.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the class that the component table configures for a platform and module, once, and
 * keeps it. Gives null for what is not configured or can't be created.
 */
public final class WAComponentFactory {
    private static final Map<String, Object> sComponents = new HashMap<>();

    private WAComponentFactory() {
    }

    public static synchronized Object createComponent(String plaf, String module) {
        WAComponent component = WASdkProperties.getInstance().getComponent(plaf, module);
        if (component == null) {
            return null;
        }
        String key = plaf + "/" + module;
        Object instance = sComponents.get(key);
        if (instance == null) {
            try {
                instance = Class.forName(component.getClassName()).newInstance();
                sComponents.put(key, instance);
            } catch (Exception | LinkageError e) {
                LogUtil.e("WA_INTERFACE_4.9.0", "create component " + key + " failed: " + e);
            }
        }
        return instance;
    }
}
