/*
 * EaseUser that always stores the username in lower case; a null username throws
 * NullPointerException.
 */
package cn.selrilia.android.easyhome.teacher.ease.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
