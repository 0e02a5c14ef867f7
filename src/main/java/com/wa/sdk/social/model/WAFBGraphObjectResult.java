package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.Map;

/**
 * The fields of one graph object (field name to value), as data.
 */
public class WAFBGraphObjectResult extends WAResult<Map<String, String>> {
    public WAFBGraphObjectResult(int code, String message, Map<String, String> fields) {
        super(code, message);
        setData(fields);
    }
}
