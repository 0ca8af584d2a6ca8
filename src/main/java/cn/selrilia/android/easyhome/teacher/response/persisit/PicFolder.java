/*
 * Describes one local folder of pictures or videos by its name, path, cover and item count, all
 * plain settable fields.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;

/**
 * A folder of local pictures or videos.
 */
public class PicFolder implements Serializable {
    private String name;
    private String path;
    private String cover;
    /**
     * The class is Serializable, so a whole folder can travel through Java serialization, such as
     * Intent extras.
     */
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
