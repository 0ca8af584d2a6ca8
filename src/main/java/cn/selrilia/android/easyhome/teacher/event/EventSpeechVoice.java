/*
 * Immutable event pairing the asking task's id with the recognised text; the class has no getters
 * for either.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * Text recognised from speech for the task that asked for it.
 */
public class EventSpeechVoice {
    private String taskid;
    private String content;

    public EventSpeechVoice(String taskid, String content) {
        this.taskid = taskid;
        this.content = content;
    }
}
