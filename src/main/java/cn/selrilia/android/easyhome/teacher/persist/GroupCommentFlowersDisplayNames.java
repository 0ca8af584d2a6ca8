/*
 * A Result that wraps, under data, a list of flowers. Each Flower holds its id, the giver's user
 * id, display name and creation time, but only the user id and display name have getters. This
 * class never assigns data or flowers, so either may be null; check data, then flowers, before
 * use.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Flowers given to a photo or topic.
 */
public class GroupCommentFlowersDisplayNames extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Flower> flowers;

        public List<Flower> getFlowers() {
            return flowers;
        }
    }

    /**
     * A flower and who gave it.
     */
    public static class Flower {
        private long flowerid;
        private long userid;
        private String displayname;
        private long createtime;

        public Flower(long flowerid, long userid, String displayname, long createtime) {
            this.flowerid = flowerid;
            this.userid = userid;
            this.displayname = displayname;
            this.createtime = createtime;
        }

        public long getUserid() {
            return userid;
        }

        public String getDisplayname() {
            return displayname;
        }
    }
}
