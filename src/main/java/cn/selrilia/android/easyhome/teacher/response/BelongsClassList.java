/*
 * Wraps a record count and a list of BelongsClass entries behind getters and setters.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.BelongsClass;

import java.util.List;

public class BelongsClassList {
    /**
     * 返回的项目记录数。
     */
    private int totalcnt;
    /**
     * 关联班级数组
     */
    private List<BelongsClass> classes;

    /**
     * totalcnt is stored independently of classes and can differ from classes.size(); classes
     * stays null until set.
     */
    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<BelongsClass> getClasses() {
        return classes;
    }

    public void setClasses(List<BelongsClass> classes) {
        this.classes = classes;
    }
}
