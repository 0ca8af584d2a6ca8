/*
 * Carries a list of lesson plans as the data of a Result. Data holds an int totalcnt and a list of
 * Item; each Item describes one lesson plan with its text fields, author, flower and comment
 * counters, the viewer's own flower state, an update time, and a link to a teaching-plan entry
 * through teachplanid and teachplantime. All members are plain accessors with no logic.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

import java.util.List;

public class NsmSchoolMyCurris extends Result {

  private Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  /**
   * totalcnt is an int and is stored independently of lessonplans, so it is not checked against
   * the list size.
   */
  public static class Data {

    // 总数
    private int       totalcnt;

    // 信息
    private List<Item> lessonplans;

    public int getTotalcnt() {
      return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
      this.totalcnt = totalcnt;
    }

    public List<Item> getLessonplans() {
      return lessonplans;
    }

    public void setLessonplans(List<Item> lessonplans) {
      this.lessonplans = lessonplans;
    }

  }

  /**
   * Some fields, teachplantime, format and teachplanid, are declared at the end of the class after
   * the accessors that use them; Java allows this because fields belong to the class regardless of
   * position.
   */
  public static class Item {

    // 内容
    private String  contents;

    // 科目
    private String  subject;

    // 章节
    private String  chapter;

    // 年级
    private String  gradename;

    // 教案类型
    private String  lessonplantype;

    // 教案ID
    private long    lessonplanid;

    // 用户名
    private String  authorname;

    // 是否赞过
    private boolean hasmyflower;

    // 我的赞ID
    private long    myflowerid;

    // 花
    private int     flowerscnt;

    // 评论
    private int     commentscnt;

    // 更新时间
    private long updatetime;

    /**
     * Reads teachplanid, one of the fields declared at the bottom of the class.
     */
    public long getTeachplanid() {
      return teachplanid;
    }

    public void setTeachplanid(long teachplanid) {
      this.teachplanid = teachplanid;
    }

    public long getUpdatetime() {
      return updatetime;
    }

    public void setUpdatetime(long updatetime) {
      this.updatetime = updatetime;
    }

    public String getLessonplantype() {
      return lessonplantype;
    }

    public void setLessonplantype(String lessonplantype) {
      this.lessonplantype = lessonplantype;
    }

    public long getLessonplanid() {
      return lessonplanid;
    }

    public void setLessonplanid(long lessonplanid) {
      this.lessonplanid = lessonplanid;
    }

    public String getAuthorname() {
      return authorname;
    }

    public void setAuthorname(String authorname) {
      this.authorname = authorname;
    }

    /**
     * hasmyflower and myflowerid are separate fields; nothing here ties myflowerid to being set
     * only when hasmyflower is true.
     */
    public boolean isHasmyflower() {
      return hasmyflower;
    }

    public void setHasmyflower(boolean hasmyflower) {
      this.hasmyflower = hasmyflower;
    }

    public long getMyflowerid() {
      return myflowerid;
    }

    public void setMyflowerid(long myflowerid) {
      this.myflowerid = myflowerid;
    }

    public int getFlowerscnt() {
      return flowerscnt;
    }

    public void setFlowerscnt(int flowerscnt) {
      this.flowerscnt = flowerscnt;
    }

    public int getCommentscnt() {
      return commentscnt;
    }

    public void setCommentscnt(int commentscnt) {
      this.commentscnt = commentscnt;
    }

    /**
     * teachplantime and updatetime are both longs with no unit or format fixed by this class.
     */
    public long getTeachplantime() {
      return teachplantime;
    }

    public void setTeachplantime(long teachplantime) {
      this.teachplantime = teachplantime;
    }

    /**
     * format is a free String; no set of allowed values is enforced here.
     */
    public String getFormat() {
      return format;
    }

    public void setFormat(String format) {
      this.format = format;
    }

    public String getSubject() {
      return subject;
    }

    public void setSubject(String subject) {
      this.subject = subject;
    }

    public String getContents() {
      return contents;
    }

    public void setContents(String contents) {
      this.contents = contents;
    }

    public String getChapter() {
      return chapter;
    }

    public void setChapter(String chapter) {
      this.chapter = chapter;
    }

    public String getGradename() {
      return gradename;
    }

    public void setGradename(String gradename) {
      this.gradename = gradename;
    }

    // 教案日期
    private long    teachplantime;

    // 格式
    private String  format;

    // 教案日历ID
    private long    teachplanid;

  }
}
