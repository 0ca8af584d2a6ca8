package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted when the file chooser pop-up closes without a choice.
 */
public class EventCancelChooseSysPop {
}
