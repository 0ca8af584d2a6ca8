/*
 * Extends Result with a nested Data that names the year and term and lists the term's weeks as
 * WeekItem entries. Each entry carries a week number, week of year, time span and plan status
 * code. All members are getters only and keep defaults until filled.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Weeks of the current term.
 */
public class NsmSchoolWeeks extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int year;
        private String term;
        private List<WeekItem> termweeks;

        public int getYear() {
            return year;
        }

        public String getTerm() {
            return term;
        }

        public List<WeekItem> getTermweeks() {
            return termweeks;
        }
    }

    /**
     * A week of the term and the state of its plan.
     */
    public static class WeekItem {
        private int termweek;
        private int yearofweek;
        private long starttime;
        private long endtime;
        /**
         * A numeric status code, while the single-week state response carries its status as a
         * string; nothing here converts between them.
         */
        private int teachplanstatus;

        public int getTermweek() {
            return termweek;
        }

        public int getYearofweek() {
            return yearofweek;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getTeachplanstatus() {
            return teachplanstatus;
        }
    }
}
