/*
 * Wraps one typed list of Document entries, with no count or paging field beside it.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Document;

import java.util.List;

/**
 * Entries of one cloud-disk folder or of a search.
 */
public class DocumentList {
    private List<Document> list;

    public List<Document> getList() {
        return list;
    }
}
