/*
 * Describes one picture folder with its path, display name, first picture and picture count. Being
 * Serializable, it can be put into an Intent or Bundle as a whole.
 */
package com.mykidedu.android.common.persist;

import java.io.Serializable;

/**
 * A folder of pictures on the device: its path, name, first picture and picture count.
 */
public class ImageFolder implements Serializable {

    private String dir;
    private String name;
    /**
     * Path of one picture in the folder, suitable as that folder's preview.
     */
    private String firstImagePath;
    /**
     * Number of pictures counted for the folder; zero until set.
     */
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
