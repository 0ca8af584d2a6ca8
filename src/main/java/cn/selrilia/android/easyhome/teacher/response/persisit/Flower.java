/*
 * Keeps only the giver's display name, which is null if absent.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A flower given to a topic.
 */
public class Flower {
    private String displayname;

    public String getDisplayname() {
        return displayname;
    }
}
