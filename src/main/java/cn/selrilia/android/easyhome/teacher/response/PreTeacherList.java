/*
 * One page of pending teacher applications.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.PreTeacher;

import java.util.List;

/**
 * Teachers who applied to join, one page.
 */
public class PreTeacherList {
    /**
     * Set independently of list, so it can differ from list.size(). It is the total to show or
     * page against.
     */
    private int count;
    private List<PreTeacher> list;

    public int getCount() {
        return count;
    }

    public List<PreTeacher> getList() {
        return list;
    }
}
