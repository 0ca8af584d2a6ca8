/*
 * A device video that can be passed as a Parcelable. Its Uri is written as a nested Parcelable and
 * read back with the Uri class loader, so it keeps its own type. Reads in the Parcel constructor
 * must follow the write order exactly.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video on the device.
 */
public class LocalVideo implements Parcelable {
    private long id;
    private String imagePath;
    private Uri uri;
    private long duration;
    private long size;

    /**
     * Every field is set here, and no setters exist afterwards.
     */
    public LocalVideo(long id, String imagePath, Uri uri, long duration, long size) {
        this.id = id;
        this.imagePath = imagePath;
        this.uri = uri;
        this.duration = duration;
        this.size = size;
    }

    /**
     * Reads follow the write order exactly. The Uri needs its class loader passed so the nested
     * object can be rebuilt.
     */
    protected LocalVideo(Parcel in) {
        id = in.readLong();
        imagePath = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        duration = in.readLong();
        size = in.readLong();
    }

    /**
     * The Uri is written with the same flags passed in, before duration and size, matching the
     * read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(imagePath);
        dest.writeParcelable(uri, flags);
        dest.writeLong(duration);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds LocalVideo through this CREATOR.
     */
    public static final Creator<LocalVideo> CREATOR = new Creator<LocalVideo>() {
        @Override
        public LocalVideo createFromParcel(Parcel in) {
            return new LocalVideo(in);
        }

        @Override
        public LocalVideo[] newArray(int size) {
            return new LocalVideo[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
