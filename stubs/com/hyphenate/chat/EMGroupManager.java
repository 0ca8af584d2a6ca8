/* Stand-in for the Easemob (hyphenate) SDK's com.hyphenate.chat.EMGroupManager. The callers only chat one to one
 * and create no groups, so a user has none to load. */
package com.hyphenate.chat;

public class EMGroupManager {
    /**
     * Empty here, unlike the Easemob SDK, which loads the user's groups from its local database
     * into memory.
     */
    public void loadAllGroups() {
    }
}
