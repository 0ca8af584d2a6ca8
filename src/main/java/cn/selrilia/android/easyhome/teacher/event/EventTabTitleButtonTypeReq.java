/*
 * Event whose only state is an int period type, read through getType.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * The period chosen in a tab title's buttons.
 */
public class EventTabTitleButtonTypeReq {
    private int type;

    public int getType() {
        return type;
    }
}
