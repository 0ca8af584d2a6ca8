/*
 * Immutable event object; its only field is set once, in the constructor.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * The app came to the foreground (true) or went to the background (false).
 */
public class EventForegroundStatus {
    private boolean foreground;

    public EventForegroundStatus(boolean foreground) {
        this.foreground = foreground;
    }
}
