/*
 * Pairs a count with a list of UserClasses entries through plain accessors.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.UserClasses;

import java.util.List;

public class UserStudentList {

    /**
     * Package access lets same-package code skip the accessors, and totalcnt is not tied to the
     * list's size.
     */
    int totalcnt;
    List<UserClasses> classes;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<UserClasses> getClasses() {
        return classes;
    }

    public void setClasses(List<UserClasses> classes) {
        this.classes = classes;
    }
}
