// Stand-in for the IM client SDK's cn.wildfirechat.model.UserInfo: an IM user (uid: the user's "userucid", e.g. "uc1002" for the
// app's user 2). The app fills extra ("teacher"/"parent"), type and deleted when it builds one itself.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public String uid;
    public String name;
    public String displayName;
    public String groupAlias;
    public String friendAlias;
    public String portrait;
    public String extra;
    public int type;
    public int deleted;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        displayName = in.readString();
        groupAlias = in.readString();
        friendAlias = in.readString();
        portrait = in.readString();
        extra = in.readString();
        type = in.readInt();
        deleted = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(groupAlias);
        dest.writeString(friendAlias);
        dest.writeString(portrait);
        dest.writeString(extra);
        dest.writeInt(type);
        dest.writeInt(deleted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
