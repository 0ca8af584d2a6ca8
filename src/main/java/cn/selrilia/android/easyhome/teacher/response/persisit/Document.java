/*
 * A cloud-disk file or folder that can be passed between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, the Parcel constructor reads them back in that
 * same order, and CREATOR is the entry Android uses to rebuild the object. Any field added must go
 * into both methods at the same position.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file or folder (filekind 1) of the cloud disk.
 */
public class Document implements Parcelable {
    private long id;
    private String filename;
    private String filepath;
    private String filekey;
    /**
     * Folders are told apart from files by this int alone (1 is a folder), so check it before
     * treating the entry as a file.
     */
    private int filekind;
    private int filetype;
    private long filesize;
    private long createdate;
    private long filedate;
    private String holdername;
    private long relateid;

    /**
     * Reads must match writeToParcel field by field in type and order. Swapping two reads, say two
     * longs, would silently shift values into the wrong fields.
     */
    protected Document(Parcel in) {
        id = in.readLong();
        filename = in.readString();
        filepath = in.readString();
        filekey = in.readString();
        filekind = in.readInt();
        filetype = in.readInt();
        filesize = in.readLong();
        createdate = in.readLong();
        filedate = in.readLong();
        holdername = in.readString();
        relateid = in.readLong();
    }

    /**
     * The order written here is the contract the Parcel constructor reads against; flags is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(filename);
        dest.writeString(filepath);
        dest.writeString(filekey);
        dest.writeInt(filekind);
        dest.writeInt(filetype);
        dest.writeLong(filesize);
        dest.writeLong(createdate);
        dest.writeLong(filedate);
        dest.writeString(holdername);
        dest.writeLong(relateid);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild instances; it must keep this
     * exact name and type.
     */
    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilekey() {
        return filekey;
    }

    public int getFilekind() {
        return filekind;
    }

    public int getFiletype() {
        return filetype;
    }

    public long getFilesize() {
        return filesize;
    }

    public long getCreatedate() {
        return createdate;
    }

    public long getFiledate() {
        return filedate;
    }

    public String getHoldername() {
        return holdername;
    }

    public long getRelateid() {
        return relateid;
    }
}
