/*
 * A shareable invitation. inviteType is 1 for parents and 2 for teachers, and 0 if absent.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * An invitation the user can share (1 parents, 2 teachers).
 */
public class InviteInfo {
    private int inviteType;
    private String inviteDesc;
    private String inviteImage;
    private String inviteUrl;

    public int getInviteType() {
        return inviteType;
    }

    public String getInviteDesc() {
        return inviteDesc;
    }

    public String getInviteImage() {
        return inviteImage;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }
}
