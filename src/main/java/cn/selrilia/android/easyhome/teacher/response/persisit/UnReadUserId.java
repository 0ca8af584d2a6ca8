/*
 * Wraps one user id to be sent; the id is set once and has no getter.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A user a notice is sent to again.
 */
public class UnReadUserId {
    private long userid;

    public UnReadUserId(long userid) {
        this.userid = userid;
    }
}
