/*
 * Immutable event with the user id, the child's babyId and the new face file, all fixed at
 * construction. Getters cover userId and faceFile; babyId is stored without one.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * The face photo of another person (a user, or a child by babyId) was replaced.
 */
public class EventRefreshOtherFaceDiscern {
    private long userId;
    private long babyId;
    private String faceFile;

    public EventRefreshOtherFaceDiscern(long userId, long babyId, String faceFile) {
        this.userId = userId;
        this.babyId = babyId;
        this.faceFile = faceFile;
    }

    public long getUserId() {
        return userId;
    }

    public String getFaceFile() {
        return faceFile;
    }
}
