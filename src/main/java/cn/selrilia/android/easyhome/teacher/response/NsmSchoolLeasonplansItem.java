/*
 * Wraps a single LessonPlan as the data of a Result, exposed through a plain getter and setter
 * pair.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.LessonPlan;

import com.mykidedu.android.common.response.Result;

public class NsmSchoolLeasonplansItem extends Result {

  private LessonPlan data;

  public LessonPlan getData() {
    return data;
  }

  public void setData(LessonPlan data) {
    this.data = data;
  }
}
