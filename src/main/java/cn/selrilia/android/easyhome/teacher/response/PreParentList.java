/*
 * One page of pending parent applications.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.PreParent;

import java.util.List;

/**
 * Parents who applied to join, one page.
 */
public class PreParentList {
    /**
     * Kept apart from list and set independently, so it need not equal list.size(). Read it for
     * the full total, not the page length.
     */
    private int count;
    private List<PreParent> list;

    public int getCount() {
        return count;
    }

    public List<PreParent> getList() {
        return list;
    }
}
