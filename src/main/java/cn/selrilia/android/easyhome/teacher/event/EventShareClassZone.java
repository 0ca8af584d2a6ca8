/*
 * Immutable event pairing the topic id with its share code, both fixed at construction. It has the
 * same fields and getters as EventShareTopic but is a separate type.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * Asks the page showing the topic to open the share panel with the share code.
 */
public class EventShareClassZone {
    private long topicId;
    private String shareCode;

    public EventShareClassZone(long topicId, String shareCode) {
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
