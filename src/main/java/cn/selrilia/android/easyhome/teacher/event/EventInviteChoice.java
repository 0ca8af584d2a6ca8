/*
 * Immutable event holding the chosen invite type as an int, set once at construction and returned
 * unchanged by getInviteType.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * The invite kind chosen in the invite dialog (1 or 2, as InviteInfo.inviteType).
 */
public class EventInviteChoice {
    private int inviteType;

    public EventInviteChoice(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getInviteType() {
        return inviteType;
    }
}
