// Stand-in for the IM client SDK's cn.wildfirechat.model.GroupInfo: a group chat (target = group id), with its
// settings: mute (1: only the owner and managers speak), joinType (0 free, 1 invited by members, 2 by managers),
// privateChat (1: members may not chat privately) and searchable (1: found by search).
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfo implements Parcelable {
    public String target;
    public String name;
    public String portrait;
    public String owner;
    public int memberCount;
    public int mute;
    public int joinType;
    public int privateChat;
    public int searchable;

    public GroupInfo() {
    }

    protected GroupInfo(Parcel in) {
        target = in.readString();
        name = in.readString();
        portrait = in.readString();
        owner = in.readString();
        memberCount = in.readInt();
        mute = in.readInt();
        joinType = in.readInt();
        privateChat = in.readInt();
        searchable = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(name);
        dest.writeString(portrait);
        dest.writeString(owner);
        dest.writeInt(memberCount);
        dest.writeInt(mute);
        dest.writeInt(joinType);
        dest.writeInt(privateChat);
        dest.writeInt(searchable);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
