/*
 * Extends Result with a nested Data of totalcnt and a page of LeaveCase entries. getData and both
 * Data getters return null, or 0 for the count, until filled.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.LeaveCase;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Leave requests, one page.
 */
public class NsmLeaveCase extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalcnt;
        private List<LeaveCase> items;

        public int getTotalcnt() {
            return totalcnt;
        }

        public List<LeaveCase> getItems() {
            return items;
        }
    }
}
