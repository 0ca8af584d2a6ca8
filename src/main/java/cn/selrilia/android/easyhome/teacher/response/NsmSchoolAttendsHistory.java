/*
 * Extends Result with a nested Data of totalcnt and a page of AttendHistory items, the same layout
 * as the leave-case page. totalcnt is kept apart from the list's size.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.AttendHistory;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Attendance history, one page.
 */
public class NsmSchoolAttendsHistory extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalcnt;
        private List<AttendHistory> items;

        public int getTotalcnt() {
            return totalcnt;
        }

        public List<AttendHistory> getItems() {
            return items;
        }
    }
}
