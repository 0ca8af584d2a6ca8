/*
 * Extends Result with a nested Data holding one list of LessonPlan entries, the same element type
 * as the user's own lesson-plan response; no count comes with it.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.LessonPlan;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Lesson plans of a chapter or teach plan.
 */
public class NsmSchoolLeasonplans extends Result {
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
