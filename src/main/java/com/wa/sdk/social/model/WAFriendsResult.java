/*
 * Wraps a list of WAPlayer friends as WAResult data; the list is stored as given, and null is
 * allowed.
 */
package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * A list of friends, as data.
 */
public class WAFriendsResult extends WAResult<List<WAPlayer>> {
    public WAFriendsResult(int code, String message, List<WAPlayer> friends) {
        super(code, message);
        setData(friends);
    }
}
