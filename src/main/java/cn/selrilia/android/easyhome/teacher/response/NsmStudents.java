/*
 * Extends Result with a nested Data listing a class's students as Item entries. Each entry pairs a
 * student's id, name, gender and head picture with one parent's user id, name, phone and relation.
 * Item is also the parent type of the single-student response, so fields added here appear there
 * as well.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Students of a class.
 */
public class NsmStudents extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Item> students;

        public List<Item> getStudents() {
            return students;
        }
    }

    /**
     * A student and the main parent.
     */
    public static class Item {
        private long studentid;
        private String realname;
        /**
         * gender is kept as text; no method here checks or maps its values.
         */
        private String gender;
        private String headfile;
        private long parentuserid;
        private String parentname;
        private String parentphone;
        private String relation;

        public long getStudentid() {
            return studentid;
        }

        public String getRealname() {
            return realname;
        }

        public String getGender() {
            return gender;
        }

        public String getHeadfile() {
            return headfile;
        }

        public long getParentuserid() {
            return parentuserid;
        }

        public String getParentname() {
            return parentname;
        }

        public String getParentphone() {
            return parentphone;
        }

        public String getRelation() {
            return relation;
        }
    }
}
