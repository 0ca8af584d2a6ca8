/*
 * Extends Result with a nested Data of totalcnt and a page of Courseware entries, the same
 * Courseware type the sent-notice list attaches. totalcnt is separate from the list's size.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.Courseware;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Coursewares, one page.
 */
public class NsmSchoolCoursewares extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalcnt;
        private List<Courseware> coursewares;

        public int getTotalcnt() {
            return totalcnt;
        }

        public List<Courseware> getCoursewares() {
            return coursewares;
        }
    }
}
