/*
 * Holds the same two fields as EventShareClassZone but is its own type, so code that handles one
 * of the two types does not handle the other.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * Asks the page showing the topic to open the share panel with the share code.
 */
public class EventShareTopic {
    private long topicId;
    private String shareCode;

    public EventShareTopic(long topicId, String shareCode) {
        this.topicId = topicId;
        this.shareCode = shareCode;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getShareCode() {
        return shareCode;
    }
}
