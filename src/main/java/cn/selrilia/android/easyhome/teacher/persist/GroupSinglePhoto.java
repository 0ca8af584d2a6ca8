/*
 * Result subclass whose data payload is a single GroupSinglePhotoInformation.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import com.mykidedu.android.common.response.Result;

/**
 * 单个园丰采照片数据
 */
public class GroupSinglePhoto extends Result {
    /**
     * null until it is assigned; getData returns the stored reference unchanged.
     */
    private GroupSinglePhotoInformation data;

    public GroupSinglePhotoInformation getData() {
        return data;
    }

    public void setData(GroupSinglePhotoInformation data) {
        this.data = data;
    }
}
