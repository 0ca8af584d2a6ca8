/*
 * Envelope listing the user's classes. Item adds no fields, so Gson fills each one with Clazz's
 * fields.
 */
package com.mykidedu.android.common.response.impl;

import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;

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

    /**
     * One class: the same record the current screens read as Clazz.
     */
    public static class Item extends Clazz {
    }
}
