/*
 * Immutable event: the choice mode is fixed when the event is made, and receivers read it through
 * isMultipleChoice.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * Switches the forward page between single and multiple choice.
 */
public class EventForwardType {
    private boolean multipleChoice;

    public EventForwardType(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }
}
