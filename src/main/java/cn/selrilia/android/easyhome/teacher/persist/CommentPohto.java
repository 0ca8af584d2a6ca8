/*
 * Result subclass whose data payload is a single GroupShareItem.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import com.mykidedu.android.common.response.Result;

/**
 * 评论数据
 */
public class CommentPohto extends Result {
    /**
     * null until it is assigned; the getter returns the stored reference.
     */
    private GroupShareItem data;

    public GroupShareItem getData() {
        return data;
    }

    public void setData(GroupShareItem data) {
        this.data = data;
    }
}
