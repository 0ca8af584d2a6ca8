/* Stand-in for EaseUI (com.hyphenate.easeui.domain.EaseUser): a chat user by user name. */
package com.hyphenate.easeui.domain;

/**
 * Holds only the user name, unlike EaseUI's EaseUser, which also keeps a nickname and an avatar.
 */
public class EaseUser {
    protected final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
