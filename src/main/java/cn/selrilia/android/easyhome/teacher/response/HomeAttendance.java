/*
 * Bundles a boolean flag, three int counts and two nested records, ArriveSchoolItem and
 * LeaveSchoolItem, behind plain getters and setters. No method computes or checks anything, so the
 * counts are only as consistent as whatever set them.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.ArriveSchoolItem;
import cn.selrilia.android.easyhome.teacher.response.persisit.LeaveSchoolItem;

public class HomeAttendance {
    /**
     * hasfeature
     */
    private boolean hasfeature;
    /**
     * studentsnum
     */
    private int studentsnum;
    /**
     * suspendnum
     */
    private int suspendnum;
    /**
     * bandcardnum
     */
    private int bandcardnum;
    /**
     * arriveschoolitem
     */
    private ArriveSchoolItem arriveschoolitem;

    /**
     * leaveschoolitem
     */
    private LeaveSchoolItem leaveschoolitem;

    public boolean isHasfeature() {
        return hasfeature;
    }

    public void setHasfeature(boolean hasfeature) {
        this.hasfeature = hasfeature;
    }

    /**
     * studentsnum, suspendnum and bandcardnum are independent ints; none is checked against
     * another, and each reads 0 until set.
     */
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
     * Both nested items stay null until their setters run, so callers reading them must handle
     * null.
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
}
