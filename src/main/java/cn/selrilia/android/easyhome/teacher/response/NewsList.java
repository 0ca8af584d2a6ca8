/*
 * Holds an int totalcnt and a list of News entries under the name topics; the count is stored
 * separately and is never recomputed from the list.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.News;

import java.util.List;

public class NewsList {
    /**
     * totalcnt
     */
    private int totalcnt;
    /**
     * topics
     */
    private List<News> topics;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<News> getTopics() {
        return topics;
    }

    public void setTopics(List<News> topics) {
        this.topics = topics;
    }
}
