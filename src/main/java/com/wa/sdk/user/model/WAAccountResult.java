/*
 * Result code and message plus the list of linked accounts. The list reference is stored as given,
 * without a copy, so later changes the caller makes to it show through getAccounts.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * The platform accounts linked to the logged-in WA account.
 */
public class WAAccountResult extends WAResult {
    private final List<WAAccount> accounts;

    public WAAccountResult(int code, String message, List<WAAccount> accounts) {
        super(code, message);
        this.accounts = accounts;
    }

    public List<WAAccount> getAccounts() {
        return accounts;
    }

    @Override
    public String toString() {
        return "WAAccountResult{code=" + getCode() + ", message='" + getMessage() + "', accounts=" + accounts + "}";
    }
}
