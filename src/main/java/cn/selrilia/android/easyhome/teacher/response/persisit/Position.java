/*
 * Carries one role name, read only; nothing in the class sets it.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A position (role) name.
 */
public class Position {
    private String rolename;

    public String getRolename() {
        return rolename;
    }
}
