/*
 * Holds one school of the linkmen answer as Gson parses it: its teacher list and its classes, each
 * with its own contacts. The list screens change it afterwards through setClasslist and the open
 * setters, e.g. to rebuild the class list or to expand and collapse rows. Both levels carry an
 * open flag, so a school and each of its classes expand independently.
 */
package com.mykidedu.android.common.persist;

import java.util.List;

/**
 * The contacts of one school: its teachers and, per class, the class's contacts. open marks a school
 * or class row the user has toggled in the list.
 */
public class SchoolLinkList {

    private long schoolid;
    private String schoolname;
    /**
     * Teachers arrive separately from classlist; a teacher row in classlist is marked with
     * ClassLinkInfo.teacher.
     */
    private List<LinkUserInfo> teacherlist;
    private List<ClassLinkInfo> classlist;
    /**
     * false after parsing unless the answer itself carries an open key.
     */
    private boolean open;

    public long getSchoolid() {
        return schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public List<LinkUserInfo> getTeacherlist() {
        return teacherlist;
    }

    public List<ClassLinkInfo> getClasslist() {
        return classlist;
    }

    /**
     * Replaces the whole list; the parsed classes are not merged.
     */
    public void setClasslist(List<ClassLinkInfo> classlist) {
        this.classlist = classlist;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * One class of the school with its contacts; teacher marks the row that lists the school's
     * teachers.
     */
    public static class ClassLinkInfo {

        /**
         * All fields have setters, so rows can be built in code as well as parsed from the answer.
         */
        private long classid;
        private String classname;
        private List<LinkUserInfo> linklist;
        /**
         * Set only through setTeacher; there is no getter here.
         */
        private boolean teacher;
        private boolean open;

        public long getClassid() {
            return classid;
        }

        public void setClassid(long classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public List<LinkUserInfo> getLinklist() {
            return linklist;
        }

        public void setLinklist(List<LinkUserInfo> linklist) {
            this.linklist = linklist;
        }

        public void setTeacher(boolean teacher) {
            this.teacher = teacher;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
