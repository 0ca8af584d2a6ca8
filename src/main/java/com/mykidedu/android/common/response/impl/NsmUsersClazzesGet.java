package com.mykidedu.android.common.response.impl;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Answer of GET /nsm/users/{userId}/classes: the classes the user teaches, each with its grade,
 * school and chat group.
 */
public class NsmUsersClazzesGet extends Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Item> classes;

        public List<Item> getClasses() {
            return classes;
        }
    }

    public static class Item {

        private long classid;
        private String classname;
        private long gradeid;
        private String gradename;
        private long groupid;
        private String rolename;
        private long schoolid;
        private String schoolname;

        public long getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public long getGradeid() {
            return gradeid;
        }

        public String getGradename() {
            return gradename;
        }

        public long getGroupid() {
            return groupid;
        }

        public String getRolename() {
            return rolename;
        }

        public long getSchoolid() {
            return schoolid;
        }

        public String getSchoolname() {
            return schoolname;
        }
    }
}
