package cn.selrilia.android.easyhome.teacher.persist;

import java.util.List;

/**
 * The classes of one school, as a group of the class chooser; callers cast the entries to their
 * own Clazz type.
 */
public class MClazz {
    private long schoolId;
    private String schoolName;
    private List<?> clazzs;

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public List<?> getClazzs() {
        return clazzs;
    }

    public void setClazzs(List<?> clazzs) {
        this.clazzs = clazzs;
    }
}
