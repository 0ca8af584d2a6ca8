/*
 * Read-only holder of a discover entry. No constructor or setter in this class assigns its fields,
 * so each getter returns 0 or null until they are filled from outside.
 */
package cn.selrilia.android.easyhome.teacher.persist;

/**
 * An entry of the discover page.
 */
public class DiscoverItem {
    private int type;
    private String name;
    private String iconfile;
    private int unreadcount;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIconfile() {
        return iconfile;
    }

    public int getUnreadcount() {
        return unreadcount;
    }
}
