/*
 * Wraps the list of teachers picked for a position, read only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * Teachers chosen for a position.
 */
public class SelectTeacherList {
    private List<Teacher> selects;

    public List<Teacher> getSelects() {
        return selects;
    }
}
