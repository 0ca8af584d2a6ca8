/*
 * Holds three int counts and a list of CocChild entries, and can be written into an Android Parcel
 * and rebuilt from one. writeToParcel and the Parcel constructor must handle the fields in the
 * same order (totalcnt, videocnt, piccnt, students), because a Parcel is read back by position,
 * not by name.
 */
package cn.selrilia.android.easyhome.teacher.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.selrilia.android.easyhome.teacher.response.persisit.CocChild;

import java.util.ArrayList;
import java.util.List;

public class CocChildList implements Parcelable{

    private int totalcnt;
    private int videocnt;
    private int piccnt;
    /**
     * Null until set, except after rebuilding from a Parcel, where the constructor always assigns
     * a new list first.
     */
    private List<CocChild> students;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public int getVideocnt() {
        return videocnt;
    }

    public void setVideocnt(int videocnt) {
        this.videocnt = videocnt;
    }

    public int getPiccnt() {
        return piccnt;
    }

    public void setPiccnt(int piccnt) {
        this.piccnt = piccnt;
    }

    public List<CocChild> getStudents() {
        return students;
    }

    public void setStudents(List<CocChild> students) {
        this.students = students;
    }

    @Override
    public int describeContents() {
        // 0 says the parcelled data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalcnt);
        dest.writeInt(this.videocnt);
        dest.writeInt(this.piccnt);
        // Written last, so the constructor must read it after the three ints.
        dest.writeList(this.students);
    }

    public CocChildList() {
    }

    /**
     * Reads in exactly the write order; swapping two readInt calls would silently swap the counts.
     */
    protected CocChildList(Parcel in) {
        this.totalcnt = in.readInt();
        this.videocnt = in.readInt();
        this.piccnt = in.readInt();
        // Created here because readList fills an existing list rather than returning one.
        this.students = new ArrayList<CocChild>();
        in.readList(this.students, CocChild.class.getClassLoader());
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<CocChildList> CREATOR = new Parcelable.Creator<CocChildList>() {
        @Override
        public CocChildList createFromParcel(Parcel source) {
            return new CocChildList(source);
        }

        @Override
        public CocChildList[] newArray(int size) {
            return new CocChildList[size];
        }
    };
}
