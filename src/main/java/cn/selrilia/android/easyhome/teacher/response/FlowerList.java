/*
 * Groups a total count, a boolean flag, a single long id and a list of Flower entries behind plain
 * getters and setters. Nothing links the fields, so totalcnt need not match the size of the list.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Flower;

import java.util.List;

public class FlowerList {
    /**
     * totalcnt
     */
    private int totalcnt;
    /**
     * hasmyflower
     */
    private boolean hasmyflower;
    /**
     * myflowerid
     */
    private long myflowerid;
    /**
     * flowers
     */
    private List<Flower> flowers;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public boolean isHasmyflower() {
        return hasmyflower;
    }

    public void setHasmyflower(boolean hasmyflower) {
        this.hasmyflower = hasmyflower;
    }

    /**
     * Reads 0 until set; the class does not tie this id to hasmyflower, so each must be read on
     * its own terms.
     */
    public long getMyflowerid() {
        return myflowerid;
    }

    public void setMyflowerid(long myflowerid) {
        this.myflowerid = myflowerid;
    }

    public List<Flower> getFlowers() {
        return flowers;
    }

    public void setFlowers(List<Flower> flowers) {
        this.flowers = flowers;
    }
}
