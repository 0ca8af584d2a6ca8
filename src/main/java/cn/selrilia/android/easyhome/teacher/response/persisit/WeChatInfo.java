/*
 * The bound account's nickname and unionid, read only; the class is Serializable, so it can pass
 * whole through Java serialization.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;

/**
 * The WeChat account bound to a user.
 */
public class WeChatInfo implements Serializable {
    private String nickname;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }
}
