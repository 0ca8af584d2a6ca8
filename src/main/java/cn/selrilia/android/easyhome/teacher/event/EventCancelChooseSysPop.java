package cn.selrilia.android.easyhome.teacher.event;

/**
<<<<<<< HEAD
 * Posted when the file chooser popup is closed without a choice, so the web page's pending file
 * callback is released.
=======
 * Posted when the file chooser pop-up closes without a choice.
>>>>>>> part/data
 */
public class EventCancelChooseSysPop {
}
