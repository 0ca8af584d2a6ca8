/*
 * Carries a single long flowerid, which reads as 0 until it is set.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class FlowerId {
    /**
     * flowerid
     */
    private long flowerid;

    public long getFlowerid() {
        return flowerid;
    }

    public void setFlowerid(long flowerid) {
        this.flowerid = flowerid;
    }
}
