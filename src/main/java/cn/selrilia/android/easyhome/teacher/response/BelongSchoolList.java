/*
 * Wraps a record count and a list of BelongSchool entries behind getters and setters.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.BelongSchool;

import java.util.List;

public class BelongSchoolList {
    /**
     * 返回的项目记录数。
     */
    private int totalcnt;
    /**
     * 关联学校数组
     */
    private List<BelongSchool> schools;

    /**
     * totalcnt is stored independently of schools and can differ from schools.size(); schools
     * stays null until set.
     */
    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<BelongSchool> getSchools() {
        return schools;
    }

    public void setSchools(List<BelongSchool> schools) {
        this.schools = schools;
    }
}
