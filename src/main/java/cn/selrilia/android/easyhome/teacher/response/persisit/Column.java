/*
 * A column in a tree. Each Column holds its sub-columns in childList, so the whole tree is reached
 * by recursing from a root.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * A topic column; children are its sub-columns.
 */
public class Column {
    private long id;
    private String name;
    /**
     * Has no setter, so id and name can change but children cannot. A leaf may hold null or an
     * empty list; handle both when recursing.
     */
    private List<Column> childList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Column> getChildList() {
        return childList;
    }
}
