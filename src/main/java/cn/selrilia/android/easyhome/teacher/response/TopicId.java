/*
 * Carries the id the server gave a newly published topic; it stays 0 if absent.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * Id of a topic just published.
 */
public class TopicId {
    private long topicid;

    public long getTopicid() {
        return topicid;
    }
}
