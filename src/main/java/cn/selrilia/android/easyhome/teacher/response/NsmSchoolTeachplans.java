/*
 * Carries teaching-plan entries as the data of a Result: Data holds a totalcnt, a termyear and a
 * termweek as longs, and the list of TeachPlan objects. The class only stores these values; it
 * neither checks totalcnt against the list nor relates the term fields to the plans.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.TeachPlan;

import com.mykidedu.android.common.response.Result;

import java.util.List;

public class NsmSchoolTeachplans extends Result {

  private Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  public static class Data {

    // 总数
    private long             totalcnt;

    // 学年
    private long             termyear;

    // 教学周
    private long             termweek;

    // 教学日历
    private List<TeachPlan> teachplans;

    public long getTotalcnt() {
      return totalcnt;
    }

    public void setTotalcnt(long totalcnt) {
      this.totalcnt = totalcnt;
    }

    public long getTermyear() {
      return termyear;
    }

    public void setTermyear(long termyear) {
      this.termyear = termyear;
    }

    public long getTermweek() {
      return termweek;
    }

    public void setTermweek(long termweek) {
      this.termweek = termweek;
    }

    /**
     * Returns null, not an empty list, until setTeachplans is called.
     */
    public List<TeachPlan> getTeachplans() {
      return teachplans;
    }

    public void setTeachplans(List<TeachPlan> teachplans) {
      this.teachplans = teachplans;
    }
  }
  
}
