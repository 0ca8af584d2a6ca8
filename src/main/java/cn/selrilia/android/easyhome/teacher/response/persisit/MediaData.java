/*
 * An item in a post's media grid that can be passed as a Parcelable. A real item holds a path,
 * type, duration and size. A placeholder sets addImage or addVideo so the grid can render an add
 * button in its place. All eight fields go through the parcel, in the same order both ways.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video of a post being written; the two add flags mark the add buttons.
 */
public class MediaData implements Parcelable {
    private String imagePath;
    private String mediaType;
    private long duration;
    private long size;
    private boolean addImage;
    private boolean addVideo;
    private String fileName;
    private String videoImage;

    /**
     * Leaves fileName and videoImage null. The parcel still round-trips them, since writeString
     * accepts null.
     */
    public MediaData(String imagePath, String mediaType, long duration, long size, boolean addImage, boolean addVideo) {
        this.imagePath = imagePath;
        this.mediaType = mediaType;
        this.duration = duration;
        this.size = size;
        this.addImage = addImage;
        this.addVideo = addVideo;
    }

    /**
     * The full form, used when a file name and a video cover image are known.
     */
    public MediaData(String imagePath, String mediaType, long duration, long size, boolean addImage, boolean addVideo, String fileName, String videoImage) {
        this.imagePath = imagePath;
        this.mediaType = mediaType;
        this.duration = duration;
        this.size = size;
        this.addImage = addImage;
        this.addVideo = addVideo;
        this.fileName = fileName;
        this.videoImage = videoImage;
    }

    /**
     * Both booleans come back as bytes, any non-zero meaning true. The order must match
     * writeToParcel.
     */
    protected MediaData(Parcel in) {
        imagePath = in.readString();
        mediaType = in.readString();
        duration = in.readLong();
        size = in.readLong();
        addImage = in.readByte() != 0;
        addVideo = in.readByte() != 0;
        fileName = in.readString();
        videoImage = in.readString();
    }

    /**
     * Writes strings, then longs, then two flag bytes as 1 or 0, then the two later strings. The
     * read side mirrors this exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeString(mediaType);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeByte((byte) (addImage ? 1 : 0));
        dest.writeByte((byte) (addVideo ? 1 : 0));
        dest.writeString(fileName);
        dest.writeString(videoImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this CREATOR by name to rebuild MediaData.
     */
    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    public String getImagePath() {
        return imagePath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isAddImage() {
        return addImage;
    }

    public boolean isAddVideo() {
        return addVideo;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVideoImage() {
        return videoImage;
    }
}
