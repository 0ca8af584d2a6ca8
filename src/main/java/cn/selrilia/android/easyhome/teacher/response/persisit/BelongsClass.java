/*
 * A class the user can post to. It is Serializable so it can travel inside Android Intents and
 * Bundles.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;

/**
 * A class the user can post to; groupid is its class-zone group.
 */
public class BelongsClass implements Serializable {
    private long classid;
    private String classname;
    private String gradename;
    /**
     * An int here, while Clazz keeps its groupid as a long; convert with care between the two.
     */
    private int groupid;
    private int groupcnt;
    /**
     * false when absent, as a primitive boolean.
     */
    private boolean laoshiquan;

    public long getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getGradename() {
        return gradename;
    }

    public int getGroupid() {
        return groupid;
    }

    public int getGroupcnt() {
        return groupcnt;
    }

    public boolean isLaoshiquan() {
        return laoshiquan;
    }
}
