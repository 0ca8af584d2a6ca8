/*
 * Holds the bound account's openid string, which is null until set.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * The WeChat account bound to the user.
 */
public class BindWeChat {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
