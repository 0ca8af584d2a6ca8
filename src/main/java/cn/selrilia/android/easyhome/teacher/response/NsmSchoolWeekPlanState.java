/*
 * Extends Result with a nested Data giving a week plan's id and its status. Unlike the week list's
 * numeric teachplanstatus, this status is a string.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

/**
 * State of a week's teach plan.
 */
public class NsmSchoolWeekPlanState extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long teachplanweekid;
        private String status;

        public long getTeachplanweekid() {
            return teachplanweekid;
        }

        public String getStatus() {
            return status;
        }
    }
}
