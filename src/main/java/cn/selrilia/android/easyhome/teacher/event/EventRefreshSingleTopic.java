/*
 * Immutable event carrying the id of the topic to reload, fixed at construction and read through
 * getTopicId.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * Asks pages showing the topic to reload it.
 */
public class EventRefreshSingleTopic {
    private long topicId;

    public EventRefreshSingleTopic(long topicId) {
        this.topicId = topicId;
    }

    public long getTopicId() {
        return topicId;
    }
}
