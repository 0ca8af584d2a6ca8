/*
 * Carries a school-attendance summary as a Result subtype: the data field holds a Data object,
 * which in turn holds class-wide counts plus one ArriveSchoolItem and one LeaveSchoolItem
 * breakdown. All types are plain getter and setter holders with no logic, so any consistency
 * between the counts, for example between studentsnum and the arrived plus not-arrived numbers, is
 * not checked here and must come from whoever fills them.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

public class HomeAttendanceResult extends Result {

  /**
   * Null until setData is called, so callers chaining getData() into the nested getters must
   * handle that.
   */
  private Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  /**
   * Unset int fields read as 0 and hasfeature as false, so a missing value cannot be told apart
   * from a real zero or false.
   */
  public static class Data {

    // 学生总人数
    private int    studentsnum;

    // 停课学生人数
    private int    suspendnum;

    // 绑定的卡数量
    private int    bandcardnum;

    // 到校考勤分析
    private ArriveSchoolItem arriveschoolitem;

    // 离校考勤分析
    private LeaveSchoolItem  leaveschoolitem;

    // 是否有关联考勤机
    private boolean            hasfeature;

    public int getStudentsnum() {
      return studentsnum;
    }

    public void setStudentsnum(int studentsnum) {
      this.studentsnum = studentsnum;
    }

    public int getSuspendnum() {
      return suspendnum;
    }

    public void setSuspendnum(int suspendnum) {
      this.suspendnum = suspendnum;
    }

    public int getBandcardnum() {
      return bandcardnum;
    }

    public void setBandcardnum(int bandcardnum) {
      this.bandcardnum = bandcardnum;
    }

    /**
     * Returns null when no arrival breakdown was set; the same holds for getLeaveschoolitem.
     */
    public ArriveSchoolItem getArriveschoolitem() {
      return arriveschoolitem;
    }

    public void setArriveschoolitem(ArriveSchoolItem arriveschoolitem) {
      this.arriveschoolitem = arriveschoolitem;
    }

    public LeaveSchoolItem getLeaveschoolitem() {
      return leaveschoolitem;
    }

    public void setLeaveschoolitem(LeaveSchoolItem leaveschoolitem) {
      this.leaveschoolitem = leaveschoolitem;
    }

    public boolean isHasfeature() {
      return hasfeature;
    }

    public void setHasfeature(boolean hasfeature) {
      this.hasfeature = hasfeature;
    }

  }

  /**
   * Arrival breakdown; its suspendnum is a separate field from Data.suspendnum and nothing here
   * keeps the two equal.
   */
  public static class ArriveSchoolItem {

    // 已到校人数
    private int arrivednum;

    // 停课人数
    private int suspendnum;

    // 未到校人数
    private int disarrivenum;

    // 申请请假数量
    private int askleavecnt;

    public int getArrivednum() {
      return arrivednum;
    }

    public void setArrivednum(int arrivednum) {
      this.arrivednum = arrivednum;
    }

    public int getSuspendnum() {
      return suspendnum;
    }

    public void setSuspendnum(int suspendnum) {
      this.suspendnum = suspendnum;
    }

    public int getAskleavecnt() {
      return askleavecnt;
    }

    public void setAskleavecnt(int askleavecnt) {
      this.askleavecnt = askleavecnt;
    }

    public int getDisarrivenum() {
      return disarrivenum;
    }

    public void setDisarrivenum(int disarrivenum) {
      this.disarrivenum = disarrivenum;
    }
  }

  /**
   * Leaving breakdown, shaped like ArriveSchoolItem with leavednum and disleavednum in place of
   * the arrival counts; its own suspendnum and askleavecnt are again independent of the other
   * classes.
   */
  public static class LeaveSchoolItem {

    // 已离校人数
    private int leavednum;

    // 停课人数
    private int suspendnum;

    // 未离校人数
    private int disleavednum;

    // 申请请假数量
    private int askleavecnt;
    
    public int getSuspendnum() {
      return suspendnum;
    }

    public void setSuspendnum(int suspendnum) {
      this.suspendnum = suspendnum;
    }

    public int getAskleavecnt() {
      return askleavecnt;
    }

    public void setAskleavecnt(int askleavecnt) {
      this.askleavecnt = askleavecnt;
    }

    public int getDisleavednum() {
      return disleavednum;
    }

    public void setDisleavednum(int disleavednum) {
      this.disleavednum = disleavednum;
    }

    public int getLeavednum() {
      return leavednum;
    }

    public void setLeavednum(int leavednum) {
      this.leavednum = leavednum;
    }
  }

}
