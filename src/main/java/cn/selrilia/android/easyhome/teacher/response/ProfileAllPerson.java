/*
 * Groups one DiscernInfo under myself with two DiscernInfo lists, parents and babys, so all three
 * hold the same record type.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.DiscernInfo;

import java.util.List;

public class ProfileAllPerson {
    /**
     * Null until set; the two lists are likewise null, not empty, until their setters run.
     */
    private DiscernInfo myself;
    private List<DiscernInfo> parents;
    private List<DiscernInfo> babys;

    public DiscernInfo getMyself() {
        return myself;
    }

    public void setMyself(DiscernInfo myself) {
        this.myself = myself;
    }

    public List<DiscernInfo> getParents() {
        return parents;
    }

    public void setParents(List<DiscernInfo> parents) {
        this.parents = parents;
    }

    public List<DiscernInfo> getBabys() {
        return babys;
    }

    public void setBabys(List<DiscernInfo> babys) {
        this.babys = babys;
    }
}
