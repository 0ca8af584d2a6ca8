/*
 * Holds an int total, a boolean flag and a list of PositionGroup entries named roleList, each
 * reached by a plain getter and setter.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.PositionGroup;

import java.util.List;

public class PositionGroupList {
    /**
     * totalCnt
     */
    private int totalCnt;
    /**
     * teacherMng
     */
    private boolean teacherMng;
    /**
     * roleList
     */
    private List<PositionGroup> roleList;

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public boolean isTeacherMng() {
        return teacherMng;
    }

    public void setTeacherMng(boolean teacherMng) {
        this.teacherMng = teacherMng;
    }

    /**
     * Returns the stored reference, null until set; totalCnt is kept separately and is not
     * recomputed from this list.
     */
    public List<PositionGroup> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<PositionGroup> roleList) {
        this.roleList = roleList;
    }
}
