/*
 * Wraps a single list of Clazz entries behind a getter and setter; the list is null until set.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;

import java.util.List;

public class ClassesSelect {
    /**
     * 班级列表
     */
    private List<Clazz> selects;

    public List<Clazz> getSelects() {
        return selects;
    }

    public void setSelects(List<Clazz> selects) {
        this.selects = selects;
    }
}
