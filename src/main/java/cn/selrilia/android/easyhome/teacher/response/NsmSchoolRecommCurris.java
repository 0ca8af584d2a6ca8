/*
 * Carries a list of lesson plans as the data of a Result, shaped like NsmSchoolMyCurris but with a
 * smaller Item. Data pairs an int totalcnt with a list of Item, and each Item holds a plan's text
 * fields, format, type, ids, author and flower and comment counters. Items here carry no update
 * time or teaching-plan time.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

import java.util.List;

public class NsmSchoolRecommCurris extends Result {

  private Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  /**
   * totalcnt is kept apart from lessonplans and is not derived from it; lessonplans stays null
   * until set.
   */
  public static class Data {

    // 总数
    private int        totalcnt;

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
   * Every field has a plain getter and setter; unset Strings read as null and unset numbers as 0,
   * so a zero lessonplanid or teachplanid cannot be told apart from an absent one.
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

    // 格式
    private String  format;

    // 教案类型
    private String  lessonplantype;

    // 教案ID
    private long    lessonplanid;

    // 教案日历
    private long    teachplanid;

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

    /**
     * teachplanid is a plain long here, with no matching time field, unlike the item in
     * NsmSchoolMyCurris.
     */
    public long getTeachplanid() {
      return teachplanid;
    }

    public void setTeachplanid(long teachplanid) {
      this.teachplanid = teachplanid;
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
     * hasmyflower and myflowerid are set independently; this class does not keep them in step.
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
     * format and lessonplantype are free Strings with no allowed values enforced here.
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

  }
}
