/*
 * Immutable event; the name is stored as given, null or empty included, with no check.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * Carries the new name of a chat group.
 */
public class EventModifyGroupName {
    private String groupName;

    public EventModifyGroupName(String groupName) {
        this.groupName = groupName;
    }
}
