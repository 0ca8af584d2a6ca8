/*
 * Nests classes under grades: each SchoolGrade in the list carries its own classes, so walk grades
 * first.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolGrade;

import java.util.List;

/**
 * A school's grades, each with its classes.
 */
public class SchoolClassList {
    private List<SchoolGrade> grades;

    public List<SchoolGrade> getGrades() {
        return grades;
    }
}
