/*
 * A grade name and its list of SchoolClass entries, both read only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * A grade with its classes.
 */
public class SchoolGrade {
    private String gradename;
    private List<SchoolClass> classes;

    public String getGradename() {
        return gradename;
    }

    public List<SchoolClass> getClasses() {
        return classes;
    }
}
