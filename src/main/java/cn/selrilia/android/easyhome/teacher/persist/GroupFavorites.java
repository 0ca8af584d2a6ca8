/*
 * A Result wrapping data, which holds the total count as a String and a list of groups. GroupShare
 * keeps its count as an int, but totalcnt here must be parsed before any arithmetic.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Favourite photos grouped by period, one page.
 */
public class GroupFavorites extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String totalcnt;
        private List<GroupFavoriteItem> streams;

        public String getTotalcnt() {
            return totalcnt;
        }

        public List<GroupFavoriteItem> getStreams() {
            return streams;
        }
    }
}
