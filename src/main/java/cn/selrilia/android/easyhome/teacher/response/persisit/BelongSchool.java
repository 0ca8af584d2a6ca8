/*
 * A school the user belongs to, with its ids and the limits used when posting media. Numbers are
 * primitives, so missing values read as 0 or false. The per-school compression settings are in
 * defiPayloadList.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * A school of the user with its upload limits.
 */
public class BelongSchool {
    private long schoolid;
    private String name;
    private int schooltype;
    private long wholegroupid;
    private long yywconfigid;
    /**
     * An int whose unit is not fixed here; 0 when absent.
     */
    private int imgmaxsize;
    /**
     * An int with no unit given here; 0 when absent.
     */
    private int videotime;
    private boolean faceRecognition;
    /**
     * Null when the school has none; iterate only after a null check.
     */
    private List<SchoolCompressParams> defiPayloadList;

    public long getSchoolid() {
        return schoolid;
    }

    public String getName() {
        return name;
    }

    public int getSchooltype() {
        return schooltype;
    }

    public long getWholegroupid() {
        return wholegroupid;
    }

    public long getYywconfigid() {
        return yywconfigid;
    }

    public int getImgmaxsize() {
        return imgmaxsize;
    }

    public int getVideotime() {
        return videotime;
    }

    public boolean isFaceRecognition() {
        return faceRecognition;
    }

    public List<SchoolCompressParams> getDefiPayloadList() {
        return defiPayloadList;
    }
}
