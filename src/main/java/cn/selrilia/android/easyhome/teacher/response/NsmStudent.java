/*
 * Extends Result with one student as data. Data adds nothing to its parent, so any change to
 * NsmStudents.Item changes this response too.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

/**
 * One student.
 */
public class NsmStudent extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The student; the same fields as a list entry.
     */
    public static class Data extends NsmStudents.Item {

    }
}
