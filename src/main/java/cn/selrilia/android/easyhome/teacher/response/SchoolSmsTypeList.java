/*
 * Wraps one list of SchoolSmsType items with no count field, so any size must come from the list
 * itself.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolSmsType;

import java.util.List;

public class SchoolSmsTypeList {
    private List<SchoolSmsType> items;

    public List<SchoolSmsType> getItems() {
        return items;
    }

    public void setItems(List<SchoolSmsType> items) {
        this.items = items;
    }
}
