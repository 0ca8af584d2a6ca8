/*
 * Serializable record of one file: its MIME type, display name, path on disk, size, date added as
 * MediaStore gives it, and dimensions, which FileDataSource leaves unset.
 */
package cn.selrilia.android.easyhome.teacher.picker.bean;

import com.lqr.imagepicker.bean.ImageItem;

import java.io.Serializable;

public class FileItem implements Serializable {
    public String mimeType;
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public long createTime;
    public boolean original; //是否原图

    public FileItem() {

    }


    /**
     * Two items are equal when their paths match ignoring case and their createTime values are the
     * same. Anything that is not a FileItem falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            FileItem other = (FileItem) o;
            return this.path.equalsIgnoreCase(other.path) &&  this.createTime == other.createTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
