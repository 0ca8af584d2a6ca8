/*
 * Mutable event that pairs an int column count with one GroupShareItem. Both values are given to
 * the constructor and can be replaced through setters.
 */
package cn.selrilia.android.easyhome.teacher.event;

import cn.selrilia.android.easyhome.teacher.persist.GroupShareItem;

/**
 * 园丰采评论更新组件更新
 */

public class EventPhotoGroupComment {
    private int numColumns;

    public EventPhotoGroupComment(int numColumns, GroupShareItem groupShareItem) {
        this.numColumns = numColumns;
        this.groupShareItem = groupShareItem;
    }

    /**
     * Declared after the constructor but assigned by it. The caller's item reference is kept as
     * is, so later changes to that item are visible through this event.
     */
    private GroupShareItem groupShareItem;

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public GroupShareItem getGroupShareItem() {
        return groupShareItem;
    }

    public void setGroupShareItem(GroupShareItem groupShareItem) {
        this.groupShareItem = groupShareItem;
    }

    @Override
    public String toString() {
        // The item is printed through GroupShareItem.toString, so all of its fields, including the
        // photo list, appear in the output.
        return "EnventPhotoGroupComment [numColumns=" + numColumns + ", groupShareItem=" + groupShareItem + "]";
    }
}
