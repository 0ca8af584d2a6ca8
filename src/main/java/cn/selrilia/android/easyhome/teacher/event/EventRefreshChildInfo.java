/*
 * Immutable event pairing the child's babyId with the new head file; both are fixed at
 * construction and read back through the getters.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * A child's head picture was replaced.
 */
public class EventRefreshChildInfo {
    private long babyId;
    private String headFile;

    public EventRefreshChildInfo(long babyId, String headFile) {
        this.babyId = babyId;
        this.headFile = headFile;
    }

    public long getBabyId() {
        return babyId;
    }

    public String getHeadFile() {
        return headFile;
    }
}
