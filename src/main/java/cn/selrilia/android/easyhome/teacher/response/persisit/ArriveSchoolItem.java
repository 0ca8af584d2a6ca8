/*
 * Holds four separate int counts with plain accessors.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * 到园统计
 */
public class ArriveSchoolItem {

    /**
     * The four counts are independent. No total is stored and nothing checks that they add up, so
     * a total must be summed by the caller, e.g. 20 + 2 + 3 + 1 = 26.
     */
    private int arrivednum;
    private int askleavecnt;
    private int disarrivenum;
    private int suspendnum;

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
