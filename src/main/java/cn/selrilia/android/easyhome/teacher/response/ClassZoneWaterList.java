/*
 * Pairs a record count with a list of TopicWater entries through getters and setters. The count is
 * stored on its own and is not checked against topics.size().
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.TopicWater;

import java.util.List;

public class ClassZoneWaterList {
    /**
     * 返回的项目记录数。
     */
    private int totalcnt;
    /**
     * 话题列表。
     */
    private List<TopicWater> topics;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<TopicWater> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicWater> topics) {
        this.topics = topics;
    }
}
