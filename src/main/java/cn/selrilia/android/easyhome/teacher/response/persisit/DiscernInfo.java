/*
 * A person eligible for a face photo. fileName is null when no photo file is recorded.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A person whose face photo can be taken.
 */
public class DiscernInfo {
    private long id;
    private String name;
    private String fileName;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }
}
