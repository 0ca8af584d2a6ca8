/*
 * Event object carrying one topic id, which is set at construction and can be replaced through a
 * setter.
 */
package cn.selrilia.android.easyhome.teacher.event;

public class EventCommentBack {
    private long topicid;

    public EventCommentBack(long topicid){
        this.topicid = topicid;
    }

    public long getTopicid() {
        return topicid;
    }

    public void setTopicid(long topicid) {
        this.topicid = topicid;
    }
}
