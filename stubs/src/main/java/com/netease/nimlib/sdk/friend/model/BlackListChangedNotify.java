// Stand-in for com.netease.nimlib.sdk.friend.model.BlackListChangedNotify (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

/** The accounts that were just added to or removed from the blacklist. */
public class BlackListChangedNotify {
    private final List<String> addedAccounts;
    private final List<String> removedAccounts;

    public BlackListChangedNotify(List<String> addedAccounts, List<String> removedAccounts) {
        this.addedAccounts = addedAccounts;
        this.removedAccounts = removedAccounts;
    }

    public List<String> getAddedAccounts() {
        return addedAccounts;
    }

    public List<String> getRemovedAccounts() {
        return removedAccounts;
    }
}
