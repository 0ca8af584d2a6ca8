/*
 * A Result whose data holds totalcnt as an int and one page of GroupShareItem topics. No code here
 * assigns data or the list, so either may be null.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Class-ring topics, one page.
 */
public class GroupShare extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalcnt;
        private List<GroupShareItem> topics;

        public int getTotalcnt() {
            return totalcnt;
        }

        public List<GroupShareItem> getTopics() {
            return topics;
        }
    }
}
