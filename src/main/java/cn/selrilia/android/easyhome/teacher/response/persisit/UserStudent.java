/*
 * Minimal student record of id, real name and head file that can be passed through an Android
 * Parcel. writeToParcel writes the id as a long followed by the two strings, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStudent implements Parcelable {

    /**
     * Package-private fields, visible to other classes in this package without the accessors.
     */
    long studentid;
    String realname;
    String headfile;

    public long getStudentid() {
        return studentid;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadfile() {
        return headfile;
    }

    public void setHeadfile(String headfile) {
        this.headfile = headfile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null realname or headfile is written as a null string and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.studentid);
        dest.writeString(this.realname);
        dest.writeString(this.headfile);
    }

    public UserStudent() {
    }

    protected UserStudent(Parcel in) {
        this.studentid = in.readLong();
        this.realname = in.readString();
        this.headfile = in.readString();
    }

    public static final Creator<UserStudent> CREATOR = new Creator<UserStudent>() {
        @Override
        public UserStudent createFromParcel(Parcel source) {
            return new UserStudent(source);
        }

        @Override
        public UserStudent[] newArray(int size) {
            return new UserStudent[size];
        }
    };
}
