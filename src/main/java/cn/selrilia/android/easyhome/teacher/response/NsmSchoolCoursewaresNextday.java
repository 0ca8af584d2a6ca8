/*
 * Carries a list of coursewares as the data of a Result, each paired with its teaching plan. Data
 * holds a totalcnt and a list of Item, and each Item holds one Courseware and one TeachPlan side
 * by side.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.persist.TeachPlan;

import com.mykidedu.android.common.response.Result;

import java.util.List;

public class NsmSchoolCoursewaresNextday extends Result {

  private Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  /**
   * totalcnt is set independently of coursewares; nothing here makes it equal the list size.
   */
  public static class Data {

    // 总数
    private long        totalcnt;

    // 课件信息
    private List<Item>  coursewares;

    public long getTotalcnt() {
      return totalcnt;
    }

    public void setTotalcnt(long totalcnt) {
      this.totalcnt = totalcnt;
    }

    public List<Item> getCoursewares() {
      return coursewares;
    }

    public void setCoursewares(List<Item> coursewares) {
      this.coursewares = coursewares;
    }

  }

  /**
   * Either half of the pair stays null if not set.
   */
  public static class Item {
    // 课件信息
    private Courseware  courseware;

    // 教学日历
    private TeachPlan   teachplan;

    public Courseware getCourseware() {
      return courseware;
    }

    public void setCourseware(Courseware courseware) {
      this.courseware = courseware;
    }

    public TeachPlan getTeachplan() {
      return teachplan;
    }

    public void setTeachplan(TeachPlan teachplan) {
      this.teachplan = teachplan;
    }

  }
}
