/*
 * Mutable bean for one album entry. It holds a date string, a photo count kept as a string, counts
 * of likes and comments, and a list of GroupFavoriteItemPhoto. Two constructors exist: an empty
 * one, and a full one that sets all five fields.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.util.List;

public class GroupPhotoAlbumItem {
    /**
     * 日期
     */
    private String groupPhotoAlbumDate;
    /**
     * The count is a String, not a number, so callers must parse it before doing any arithmetic.
     */
    private String photoGroupCount;

    /**
     * 获赞
     */
    private int greatCount;
    /**
     * 评论
     */
    private int commentCount;

    /**
     * 图片；集合
     */
    private List<GroupFavoriteItemPhoto> photoAlbumImagesList;

    public GroupPhotoAlbumItem() {

    }

    /**
     * The argument order differs from the field order: the photo list is third, ahead of
     * greatCount and commentCount, so swapping arguments by position breaks the mapping.
     */
    public GroupPhotoAlbumItem(String groupPhotoAlbumDate, String photoGroupCount, List<GroupFavoriteItemPhoto> photoAlbumImagesList, int greatCount, int commentCount) {
        this.groupPhotoAlbumDate = groupPhotoAlbumDate;
        this.photoGroupCount = photoGroupCount;
        // The caller's list reference is stored directly, so later edits to that list show up
        // here.
        this.photoAlbumImagesList = photoAlbumImagesList;
        this.greatCount = greatCount;
        this.commentCount = commentCount;
    }

    public String getGroupPhotoAlbumDate() {
        return groupPhotoAlbumDate;
    }

    public void setGroupPhotoAlbumDate(String groupPhotoAlbumDate) {
        this.groupPhotoAlbumDate = groupPhotoAlbumDate;
    }

    public String getPhotoGroupCount() {
        return photoGroupCount;
    }

    public void setPhotoGroupCount(String photoGroupCount) {
        this.photoGroupCount = photoGroupCount;
    }

    public List<GroupFavoriteItemPhoto> getPhotoAlbumImagesList() {
        return photoAlbumImagesList;
    }

    public void setPhotoAlbumImagesList(List<GroupFavoriteItemPhoto> photoAlbumImagesList) {
        this.photoAlbumImagesList = photoAlbumImagesList;
    }

    public int getGreatCount() {
        return greatCount;
    }

    public void setGreatCount(int greatCount) {
        this.greatCount = greatCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public String toString() {
        // The label reads GroupPhotoAlbum, and list elements print through their own toString.
        return "GroupPhotoAlbum [groupPhotoAlbumDate=" + groupPhotoAlbumDate + ", photoGroupCount=" + photoGroupCount
                + ", photoAlbumImagesList=" + photoAlbumImagesList + ", greatCount=" + greatCount + ", commentCount="
                + commentCount + "]";
    }
}
