/*
 * Extends Result with a nested Data holding one list of CommentItem entries and no count or paging
 * field; getData is null while unset.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.CommentItem;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Comments on a lesson plan.
 */
public class NsmSchoolLessonPlanComments extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CommentItem> comments;

        public List<CommentItem> getComments() {
            return comments;
        }
    }
}
