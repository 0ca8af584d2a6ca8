/*
 * Mutable event that pairs a boolean flower flag with an int commentPhotosType. The class only
 * stores the two values and gives them no meaning of its own.
 */
package cn.selrilia.android.easyhome.teacher.event;

public class EventGroupCommentFlower {
    private boolean flower;
    /**
     * The int is stored exactly as passed; no range is checked.
     */
    private int commentPhotosType;

    /**
     * Arguments come in the order (commentPhotosType, flower), the reverse of the field order.
     */
    public EventGroupCommentFlower(int commentPhotosType, boolean flower){
        this.flower = flower;
        this.commentPhotosType = commentPhotosType;
    }

    public boolean isFlower() {
        return flower;
    }

    public void setFlower(boolean flower) {
        this.flower = flower;
    }

    public int getCommentPhotosType() {
        return commentPhotosType;
    }

    public void setCommentPhotosType(int commentPhotosType) {
        this.commentPhotosType = commentPhotosType;
    }
}
