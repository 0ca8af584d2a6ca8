package cn.selrilia.android.easyhome.teacher.event;

public class EventGroupCommentFlower {
    private boolean flower;
    private int obj;

    /**
     * Arguments come in the order (obj, flower), the reverse of the field order.
     */
    public EventGroupCommentFlower(int obj, boolean flower){
        this.flower = flower;
        this.obj = obj;
    }

    public boolean isFlower() {
        return flower;
    }

    public void setFlower(boolean flower) {
        this.flower = flower;
    }

    public int getObj() {
        return obj;
    }

    public void setObj(int obj) {
        this.obj = obj;
    }
}
