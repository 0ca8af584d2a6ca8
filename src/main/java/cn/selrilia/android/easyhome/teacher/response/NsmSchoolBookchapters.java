/*
 * Extends Result with a nested Data holding one list of Chapter entries and no count; getData is
 * null when no data was set.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.Chapter;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Chapters of a textbook.
 */
public class NsmSchoolBookchapters extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Chapter> chapters;

        public List<Chapter> getChapters() {
            return chapters;
        }
    }
}
