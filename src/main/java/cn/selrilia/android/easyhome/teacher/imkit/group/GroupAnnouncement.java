/*
 * Holds a group announcement's group ID, text, author and timestamp as public fields.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

public class GroupAnnouncement {
    public String groupId;
    public String text;
    public String author;
    public long timestamp;
}
