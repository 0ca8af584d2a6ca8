/*
 * Wraps only a user id, fixed once by the constructor.
 */
package cn.selrilia.android.easyhome.teacher.persist;

/**
 * A user a notice is sent to again.
 */
public class UnReader {
    private long userid;

    public UnReader(long userid) {
        this.userid = userid;
    }
}
