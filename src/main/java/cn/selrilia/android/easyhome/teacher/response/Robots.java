/*
 * Holds a school's robots as Business entries, the same type the home page feature groups use.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Business;

import java.util.List;

/**
 * Chat robots of a school.
 */
public class Robots {
    private List<Business> items;

    public List<Business> getItems() {
        return items;
    }
}
