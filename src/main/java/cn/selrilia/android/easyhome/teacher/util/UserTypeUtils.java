/*
 * Maps user type strings to roles. The checks overlap: master, schadmin, sysadmin and
 * teacherparent count as both teacher and parent.
 */
package cn.selrilia.android.easyhome.teacher.util;

import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

public class UserTypeUtils implements TeacherConfig {


    /**
     * 是否是老师
     */
    public static boolean isTeacher(String userType) {
        // Empty or unrecognised types are not teachers; cmsuser is a teacher but not a parent.
        if (StringUtils.isEmpty(userType)) {
            return false;
        }
        switch (userType) {
            case "teacher":
            case "master":
            case "schadmin":
            case "sysadmin":
            case "cmsuser":
            case "teacherparent":
                return true;
            case "unknown":
            case "parent":
            case "attendmachine":
            case "child":
            case "classboard":
            default:
                return false;
        }
    }

    /**
     * 是否是家长
     */
    public static boolean isParent(String userType) {
        // Unlike the other two checks, an empty type counts as a parent, so a user with no known
        // type is treated as one.
        if (StringUtils.isEmpty(userType)) {
            return true;
        }
        switch (userType) {
            case "parent":
            case "teacherparent":
            case "master":
            case "schadmin":
            case "sysadmin":
                return true;
            case "teacher":
            case "unknown":
            case "attendmachine":
            case "child":
            case "classboard":
            case "cmsuser":
            default:
                return false;
        }
    }

    /**
     * True only for the exact string "teacherparent"; matching is case-sensitive, so
     * "TeacherParent" gives false.
     */
    public static boolean isTeacherParent(String userType) {
        if (StringUtils.isEmpty(userType)) {
            return false;
        }
        switch (userType) {
            case "teacherparent":
                return true;
            default:
                return false;
        }
    }

}
