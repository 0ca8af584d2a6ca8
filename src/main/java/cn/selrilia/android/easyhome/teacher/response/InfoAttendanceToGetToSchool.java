/*
 * Holds per-student attendance together with summary counters, as the data of a Result. Data keeps
 * five long counters and a list of Attend entries; each Attend joins a student's identity and
 * parent contacts with enter and leave flags and times. Nothing here computes or checks the
 * counters against the list, so totalcnt need not equal the size of attends.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

import java.util.List;

public class InfoAttendanceToGetToSchool extends Result {

  private Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  /**
   * Counters are longs and default to 0 when unset; they are stored as given, so hasentercnt plus
   * notentercnt matching totalcnt is not enforced.
   */
  public static class Data {

    // 到校人数
    private long hasentercnt;

    // 未到校人数
    private long notentercnt;

    // 离校人数
    private long hasleavecnt;

    // 未离校人数
    private long notleavecnt;

    // 总数
    private long totalcnt;

    public long getTotalcnt() {
      return totalcnt;
    }

    public void setTotalcnt(long totalcnt) {
      this.totalcnt = totalcnt;
    }

    /**
     * Declared among the methods but still an ordinary field; it stays null, not empty, until
     * setAttends is called.
     */
    private List<Attend> attends;

    public List<Attend> getAttends() {
      return attends;
    }

    public void setAttends(List<Attend> attends) {
      this.attends = attends;
    }

    public long getHasentercnt() {
      return hasentercnt;
    }

    public void setHasentercnt(long hasentercnt) {
      this.hasentercnt = hasentercnt;
    }

    public long getNotentercnt() {
      return notentercnt;
    }

    public void setNotentercnt(long notentercnt) {
      this.notentercnt = notentercnt;
    }

    public long getHasleavecnt() {
      return hasleavecnt;
    }

    public void setHasleavecnt(long hasleavecnt) {
      this.hasleavecnt = hasleavecnt;
    }

    public long getNotleavecnt() {
      return notleavecnt;
    }

    public void setNotleavecnt(long notleavecnt) {
      this.notleavecnt = notleavecnt;
    }

  }

  /**
   * Identity and contact fields come first and attendance fields follow the accessors; field
   * placement has no effect in Java.
   */
  public static class Attend {

    // 学生id
    private long   studentid;

    // 用户头像
    private String headfile;

    // 真实姓名
    private String realname;

    // 家长电话
    private String parentphone;

    /**
     * Kept beside parentphone with no comment of its own; nothing here requires either phone to be
     * present.
     */
    private String parent2phone;

    public long getStudentid() {
      return studentid;
    }

    public void setStudentid(long studentid) {
      this.studentid = studentid;
    }

    public String getRealname() {
      return realname;
    }

    public void setRealname(String realname) {
      this.realname = realname;
    }

    public String getHeadfile() {
      return headfile;
    }

    public void setHeadfile(String headfile) {
      this.headfile = headfile;
    }

    public String getParentphone() {
      return parentphone;
    }

    public void setParentphone(String parentphone) {
      this.parentphone = parentphone;
    }

    public String getParent2phone() {
      return parent2phone;
    }

    public void setParent2phone(String parent2phone) {
      this.parent2phone = parent2phone;
    }

    // 考勤ID
    private long attendid;

    // 是否进入校园
    private boolean isenter;

    // 进入校园的时间
    private long    entertime;

    /**
     * Leave flag paired with leavetime, as isenter is paired with entertime; when a flag is false
     * the matching time keeps whatever was set, 0 by default.
     */
    private boolean isleave;

    // 离开校园的时间
    private long    leavetime;

    public long getAttendid() {
      return attendid;
    }

    public void setAttendid(long attendid) {
      this.attendid = attendid;
    }

    /**
     * The accessor is isIsenter because the field name isenter gets the boolean is-prefix added,
     * as isIsleave does for isleave.
     */
    public boolean isIsenter() {
      return isenter;
    }

    public void setIsenter(boolean isenter) {
      this.isenter = isenter;
    }

    public long getEntertime() {
      return entertime;
    }

    public void setEntertime(long entertime) {
      this.entertime = entertime;
    }

    public boolean isIsleave() {
      return isleave;
    }

    public void setIsleave(boolean isleave) {
      this.isleave = isleave;
    }

    public long getLeavetime() {
      return leavetime;
    }

    public void setLeavetime(long leavetime) {
      this.leavetime = leavetime;
    }
  }
}
