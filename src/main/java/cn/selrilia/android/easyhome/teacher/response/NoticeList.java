/*
 * Pairs a page of Notice entries with totalcnt, a count held separately and never checked against
 * the list here.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;

import java.util.List;

/**
 * One page of notices and the total count.
 */
public class NoticeList {
    private int totalcnt;
    private List<Notice> notices;

    public int getTotalcnt() {
        return totalcnt;
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
