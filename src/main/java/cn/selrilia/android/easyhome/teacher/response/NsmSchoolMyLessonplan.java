/*
 * Extends Result with a nested Data holding a LessonPlan list, the same shape as the chapter
 * lesson-plan response; getData is null while unset.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.LessonPlan;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * The user's lesson plans.
 */
public class NsmSchoolMyLessonplan extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LessonPlan> lessonplans;

        public List<LessonPlan> getLessonplans() {
            return lessonplans;
        }
    }
}
