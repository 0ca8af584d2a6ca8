/*
 * Holds a list of InviteInfo share entries and four yes/no values named for adding classes,
 * teachers, students and shares, each with a getter and setter.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.InviteInfo;

import java.util.List;

public class AddressBookPer {
    /**
     * 分享范围
     */
    private List<InviteInfo> shareList;
    /**
     * The four flags are boxed Boolean, so each is null until set. Unboxing such a getter's result
     * into a boolean then throws NullPointerException, so callers should compare against
     * Boolean.TRUE or check for null.
     */
    private Boolean addClass;
    private Boolean addTeacher;
    private Boolean addStudent;
    private Boolean addShare;

    public List<InviteInfo> getShareList() {
        return shareList;
    }

    public void setShareList(List<InviteInfo> shareList) {
        this.shareList = shareList;
    }

    public Boolean getAddClass() {
        return addClass;
    }

    public void setAddClass(Boolean addClass) {
        this.addClass = addClass;
    }

    public Boolean getAddTeacher() {
        return addTeacher;
    }

    public void setAddTeacher(Boolean addTeacher) {
        this.addTeacher = addTeacher;
    }

    public Boolean getAddStudent() {
        return addStudent;
    }

    public void setAddStudent(Boolean addStudent) {
        this.addStudent = addStudent;
    }

    public Boolean getAddShare() {
        return addShare;
    }

    public void setAddShare(Boolean addShare) {
        this.addShare = addShare;
    }
}
