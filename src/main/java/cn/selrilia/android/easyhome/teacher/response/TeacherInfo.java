/*
 * A teacher's profile within one school. It holds plain fields plus the classes taught and linked
 * WeChat details. No setters exist, so values come only from how the object is filled outside this
 * class. Read-only once built.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.TClazz;
import cn.selrilia.android.easyhome.teacher.response.persisit.WeChatInfo;

import java.util.List;

/**
 * A teacher's record in the school.
 */
public class TeacherInfo {
    /**
     * A primitive long, so an absent id reads as 0 rather than null.
     */
    private long teacherid;
    private String name;
    private String gender;
    private String phone;
    private String facefile;
    /**
     * Role names as plain strings here, unlike PositionList, which carries full Position objects.
     */
    private List<String> roles;
    private List<TClazz> classes;
    /**
     * Null when the response carried none; check before reading its fields.
     */
    private WeChatInfo wechatinfo;

    public long getTeacherid() {
        return teacherid;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getFacefile() {
        return facefile;
    }

    public List<String> getRoles() {
        return roles;
    }

    public List<TClazz> getClasses() {
        return classes;
    }

    public WeChatInfo getWechatinfo() {
        return wechatinfo;
    }
}
