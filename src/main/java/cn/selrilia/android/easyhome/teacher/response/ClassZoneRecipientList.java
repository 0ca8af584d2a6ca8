/*
 * Holds class-zone recipient data: a manager flag, a manager count, a displayed-teacher count and
 * a list of ClassZoneRecipient entries, each with a getter and setter.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.ClassZoneRecipient;

import java.util.List;

public class ClassZoneRecipientList {
    /**
     * 是否圈管理者
     */
    private boolean mngFlag;
    /**
     * 圈管人数
     */
    private int mngCnt;
    /**
     * 显示的教师数
     */
    private int teacherCnt;
    /**
     * 班级列表
     */
    private List<ClassZoneRecipient> classList;

    /**
     * mngFlag reads false and both counts read zero when never set. The counts are stored apart
     * from classList and are never recomputed from it.
     */
    public boolean isMngFlag() {
        return mngFlag;
    }

    public void setMngFlag(boolean mngFlag) {
        this.mngFlag = mngFlag;
    }

    public int getMngCnt() {
        return mngCnt;
    }

    public void setMngCnt(int mngCnt) {
        this.mngCnt = mngCnt;
    }

    public int getTeacherCnt() {
        return teacherCnt;
    }

    public void setTeacherCnt(int teacherCnt) {
        this.teacherCnt = teacherCnt;
    }

    public List<ClassZoneRecipient> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassZoneRecipient> classList) {
        this.classList = classList;
    }
}
