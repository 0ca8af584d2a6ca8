/*
 * Pairs a class's info with the user's students in it, both read only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * A class with the user's students in it; open and select are kept by the picker.
 */
public class UserClasses {
    private UserClass classinfo;
    private List<UserStudent> students;
    /**
     * Both flags start false and are independent, so a class can be chosen while it is collapsed.
     */
    private boolean open;
    private boolean select;

    public UserClass getClassinfo() {
        return classinfo;
    }

    public List<UserStudent> getStudents() {
        return students;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
