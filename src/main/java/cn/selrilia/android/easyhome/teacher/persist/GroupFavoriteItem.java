/*
 * Serializable holder of a start time and an end time, both kept as strings, and the photos of
 * that span. No code here assigns the fields.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.io.Serializable;
import java.util.List;

/**
 * Favourite photos of one period.
 */
public class GroupFavoriteItem implements Serializable {
    private String starttime;
    private String endtime;
    private List<GroupFavoriteItemPhoto> photos;

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public List<GroupFavoriteItemPhoto> getPhotos() {
        return photos;
    }
}
