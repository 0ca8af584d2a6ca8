/*
 * Extends Result with a nested Data holding one list of Textbook entries, each read-only with id,
 * name and subject; getData is null while unset.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.Textbook;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Textbooks of the school.
 */
public class NsmSchoolTextbooks extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Textbook> books;

        public List<Textbook> getBooks() {
            return books;
        }
    }
}
