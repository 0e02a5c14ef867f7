package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Bind result handed to V2 callers, made from a {@link WABindResult}; a null one gives empty
 * values.
 */
public class WABindResultV2 extends WAResult {
    private String platform;

    public WABindResultV2(WABindResult result) {
        if (result != null) {
            setCode(result.getCode());
            setMessage(result.getMessage());
            platform = result.getPlatform();
        }
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public String toString() {
        return "WABindResultV2{code=" + getCode() + ", message='" + getMessage() + "', platform='" + platform + "'}";
    }
}
