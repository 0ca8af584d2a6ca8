/*
 * Extends Result with a nested Data of totalcnt and a page of MessageFlower entries, the same
 * layout as the comment result. getData is null when no data was set.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.MessageFlower;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Flowers on the user's posts, one page.
 */
public class DiscoverMessageFlowerResult extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalcnt;
        private List<MessageFlower> flowers;

        public int getTotalcnt() {
            return totalcnt;
        }

        public List<MessageFlower> getFlowers() {
            return flowers;
        }
    }
}
