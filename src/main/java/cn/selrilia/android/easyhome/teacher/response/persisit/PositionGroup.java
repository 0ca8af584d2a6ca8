/*
 * Groups the teachers who hold one role, read only, with two flags that a picker toggles locally.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * A position with the teachers holding it; open and selct are kept by the pickers.
 */
public class PositionGroup {
    private long roleId;
    private String roleName;
    /**
     * Kept apart from teacherList; nothing here ties this count to the size of the list.
     */
    private int cntNum;
    private List<Teacher> teacherList;
    /**
     * Local picker state telling whether the group is expanded and whether it is chosen; both
     * flags start false.
     */
    private boolean open;
    private boolean selct;

    public long getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getCntNum() {
        return cntNum;
    }

    public List<Teacher> getTeacherList() {
        return teacherList;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isSelct() {
        return selct;
    }

    public void setSelct(boolean selct) {
        this.selct = selct;
    }
}
