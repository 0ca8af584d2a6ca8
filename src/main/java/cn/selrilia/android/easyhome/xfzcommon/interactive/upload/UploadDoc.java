/*
 * Holds one server-side file record (id, name, key, extension, type) and writes it to a Parcel so
 * it can travel in an Intent or Bundle. The Parcel constructor and writeToParcel must handle the
 * fields in the same order: a long, three strings, then an int. A new field has to be added at the
 * same position in both.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 上传成功后服务器返回的文件信息; 可放入Intent在界面间传递
 */
public class UploadDoc implements Parcelable {

    private long id;
    private String filename;
    private String filekey;
    private String fileext;
    private int filetype;

    public UploadDoc() {
    }

    protected UploadDoc(Parcel in) {
        id = in.readLong();
        filename = in.readString();
        filekey = in.readString();
        fileext = in.readString();
        filetype = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<UploadDoc> CREATOR = new Creator<UploadDoc>() {
        @Override
        public UploadDoc createFromParcel(Parcel in) {
            return new UploadDoc(in);
        }

        @Override
        public UploadDoc[] newArray(int size) {
            return new UploadDoc[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(filename);
        dest.writeString(filekey);
        dest.writeString(fileext);
        dest.writeInt(filetype);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public String getFileext() {
        return fileext;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }
}
