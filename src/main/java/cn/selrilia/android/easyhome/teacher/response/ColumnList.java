/*
 * Wraps one list of Column entries; any child tags live inside those entries, not here.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Column;

import java.util.List;

/**
 * Topic columns (tags); column 5 holds the growth-archive tags as children.
 */
public class ColumnList {
    private List<Column> list;

    public List<Column> getList() {
        return list;
    }
}
