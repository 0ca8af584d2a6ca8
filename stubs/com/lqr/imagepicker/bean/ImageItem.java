/* Stand-in for LQR ImagePicker (com.lqr.imagepicker.bean.ImageItem): one picked image. */
package com.lqr.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    /** When the image was added, in seconds (MediaStore DATE_ADDED). */
    public long createTime;
}
