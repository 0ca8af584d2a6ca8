/*
 * Event object with two independent flags that tell receivers whether the school changed and
 * whether the class changed. Both flags are set in the constructor and can be changed later
 * through setters.
 */
package cn.selrilia.android.easyhome.teacher.event;

public class EventChangSchool {
    private boolean isChangeSchool;
    private boolean isChangeClass;

    public EventChangSchool(boolean isChangeSchool, boolean isChangeClass) {
        this.isChangeSchool = isChangeSchool;
        this.isChangeClass = isChangeClass;
    }

    public boolean isChangeSchool() {
        return isChangeSchool;
    }

    public void setChangeSchool(boolean changeSchool) {
        isChangeSchool = changeSchool;
    }

    public boolean isChangeClass() {
        return isChangeClass;
    }

    public void setChangeClass(boolean changeClass) {
        isChangeClass = changeClass;
    }
}
