package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted when the file chooser popup is closed without a choice, so the web page's pending file
 * callback is released.
 */
public class EventCancelChooseSysPop {
}
