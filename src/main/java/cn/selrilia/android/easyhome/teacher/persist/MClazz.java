/*
 * Groups one school's id, name and classes for the class chooser; setters fill it and screens read
 * it back.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.util.ArrayList;

/**
 * The classes of one school, as a group of the class chooser. The list is raw: the older screens
 * keep their Clazz type in it, the current ones theirs, and each reads it as a list of its own.
 */
public class MClazz {
    private long schoolId;
    private String schoolName;
    @SuppressWarnings("rawtypes")
    private ArrayList clazzs;

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Casting this raw list to a typed one is unchecked, so a wrong element type only fails, with
     * a ClassCastException, when an element is read.
     */
    @SuppressWarnings("rawtypes")
    public ArrayList getClazzs() {
        return clazzs;
    }

    @SuppressWarnings("rawtypes")
    public void setClazzs(ArrayList clazzs) {
        this.clazzs = clazzs;
    }
}
