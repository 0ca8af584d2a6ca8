/*
 * A device picture kept as both a file path and a Uri, set once in the constructor with no
 * setters.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import android.net.Uri;

/**
 * A picture on the device.
 */
public class LocalImage {
    private String imagePath;
    private Uri imageUri;

    public LocalImage(String imagePath, Uri imageUri) {
        this.imagePath = imagePath;
        this.imageUri = imageUri;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Uri getImageUri() {
        return imageUri;
    }
}
