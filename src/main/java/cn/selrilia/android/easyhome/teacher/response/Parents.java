/*
 * Holds a student's linked parents. getItems returns the stored list itself, so changes made to it
 * show here, and it is null if never filled.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Parent;

import java.util.List;

/**
 * Parents linked to a student.
 */
public class Parents {
    private List<Parent> items;

    public List<Parent> getItems() {
        return items;
    }
}
