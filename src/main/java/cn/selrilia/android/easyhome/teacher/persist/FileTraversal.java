/*
 * Carries a folder name and its picture maps between components through a Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, name first and list second.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A folder of the device and the pictures in it, one map of picture attributes each.
 */
public class FileTraversal implements Parcelable {
    private String dirName;
    private List<Map<String, String>> dirImgs;

    public FileTraversal(String dirName, List<Map<String, String>> dirImgs) {
        this.dirName = dirName;
        this.dirImgs = dirImgs;
    }

    protected FileTraversal(Parcel in) {
        dirName = in.readString();
        // A new list is always made here, so an unparcelled object has a non-null list even when
        // the written list was empty.
        dirImgs = new ArrayList<>();
        // The Map class loader is used to rebuild each element that writeList wrote.
        in.readList(dirImgs, Map.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dirName);
        dest.writeList(dirImgs);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The Parcelable mechanism finds this static field by name to recreate objects and arrays.
     */
    public static final Creator<FileTraversal> CREATOR = new Creator<FileTraversal>() {
        @Override
        public FileTraversal createFromParcel(Parcel in) {
            return new FileTraversal(in);
        }

        @Override
        public FileTraversal[] newArray(int size) {
            return new FileTraversal[size];
        }
    };

    public String getDirName() {
        return dirName;
    }

    public List<Map<String, String>> getDirImgs() {
        return dirImgs;
    }
}
