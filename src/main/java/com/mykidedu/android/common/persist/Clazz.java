/*
 * A mutable row for one class. setClazzList in MainerApplication overwrites holderId with the
 * current user before saving, and getClazz looks rows up by holderId and classId. gradeName,
 * roleName and holderId can be set but not read here.
 */
package com.mykidedu.android.common.persist;

/**
 * A class the user belongs to, with its school, grade and chat group; holderId is the user it was loaded for.
 */
public class Clazz {

    /**
     * Together with holderId it picks the row getClazz returns; the same classId can be kept once
     * per user.
     */
    private long classId;
    private String className;
    private long gradeId;
    private String gradeName;
    /**
     * Links the class to its contacts: getContactList and getContactItem take a groupId.
     */
    private long groupId;
    private long schoolId;
    private String schoolName;
    private String roleName;
    /**
     * setClazzList replaces this before saving, so a value set earlier by the caller is lost.
     */
    private long holderId;
    /**
     * false until setActive(true) is called.
     */
    private boolean active;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getGradeId() {
        return gradeId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setHolderId(long holderId) {
        this.holderId = holderId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
