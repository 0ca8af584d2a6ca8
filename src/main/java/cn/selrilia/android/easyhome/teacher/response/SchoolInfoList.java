/*
 * Holds the user's schools in one field. There is no accessor, so nothing reads it through this
 * class.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolInfo;

import java.util.List;

/**
 * Schools of the user.
 */
public class SchoolInfoList {
    private List<SchoolInfo> items;
}
