/*
 * A notice attachment that can be passed as a Parcelable. It is either a local file or a
 * cloud-disk file, told apart by local. It is built with the five-argument constructor or rebuilt
 * from a Parcel in the same field order writeToParcel uses.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file attached to a notice: a local file, or one from the cloud disk.
 */
public class Enclosure implements Parcelable {
    private String filename;
    private String filekey;
    private String filepath;
    private String localfilename;
    private boolean local;

    /**
     * Sets every field at once, so one call describes the attachment fully.
     */
    public Enclosure(String filename, String filekey, String filepath, String localfilename, boolean local) {
        this.filename = filename;
        this.filekey = filekey;
        this.filepath = filepath;
        this.localfilename = localfilename;
        this.local = local;
    }

    /**
     * The boolean is read as a byte, any non-zero meaning true, mirroring the 1 or 0 written
     * below.
     */
    protected Enclosure(Parcel in) {
        filename = in.readString();
        filekey = in.readString();
        filepath = in.readString();
        localfilename = in.readString();
        local = in.readByte() != 0;
    }

    /**
     * Strings then one byte, in the order the Parcel constructor reads them; null strings
     * round-trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeString(filekey);
        dest.writeString(filepath);
        dest.writeString(localfilename);
        dest.writeByte((byte) (local ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds Enclosure through this CREATOR; keep its name and signature.
     */
    public static final Creator<Enclosure> CREATOR = new Creator<Enclosure>() {
        @Override
        public Enclosure createFromParcel(Parcel in) {
            return new Enclosure(in);
        }

        @Override
        public Enclosure[] newArray(int size) {
            return new Enclosure[size];
        }
    };

    public String getFilename() {
        return filename;
    }

    /**
     * The only setter, so the display name is the one field that can change after construction.
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilekey() {
        return filekey;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getLocalfilename() {
        return localfilename;
    }

    public boolean isLocal() {
        return local;
    }
}
