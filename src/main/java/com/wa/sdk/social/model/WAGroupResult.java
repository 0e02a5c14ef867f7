package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * A list of group ids, as data.
 */
public class WAGroupResult extends WAResult<List<String>> {
    public WAGroupResult(int code, String message, List<String> groupIds) {
        super(code, message);
        setData(groupIds);
    }
}
