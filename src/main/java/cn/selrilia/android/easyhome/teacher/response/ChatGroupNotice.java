/*
 * Holds a group announcement's text in one content string.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * Announcement of a chat group.
 */
public class ChatGroupNotice {
    private String content;

    public String getContent() {
        return content;
    }
}
