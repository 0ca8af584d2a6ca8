// Stand-in for the IM client SDK's cn.wildfirechat.message.core.MessagePayload: the encoded form of a
// MessageContent, which is what travels between clients.
package cn.wildfirechat.message.core;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.MessageContentMediaType;

import java.util.List;

public class MessagePayload implements Parcelable {
    public int type;
    public String searchableContent;
    public String content;
    public byte[] binaryContent;
    public MessageContentMediaType mediaType;
    public String remoteMediaUrl;
    public String localMediaPath;
    public int mentionedType;
    public List<String> mentionedTargets;
    public String extra;

    public MessagePayload() {
    }

    protected MessagePayload(Parcel in) {
        type = in.readInt();
        searchableContent = in.readString();
        content = in.readString();
        binaryContent = in.createByteArray();
        int media = in.readInt();
        mediaType = media < 0 ? null : MessageContentMediaType.values()[media];
        remoteMediaUrl = in.readString();
        localMediaPath = in.readString();
        mentionedType = in.readInt();
        mentionedTargets = in.createStringArrayList();
        extra = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(searchableContent);
        dest.writeString(content);
        dest.writeByteArray(binaryContent);
        dest.writeInt(mediaType == null ? -1 : mediaType.ordinal());
        dest.writeString(remoteMediaUrl);
        dest.writeString(localMediaPath);
        dest.writeInt(mentionedType);
        dest.writeStringList(mentionedTargets);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessagePayload> CREATOR = new Creator<MessagePayload>() {
        @Override
        public MessagePayload createFromParcel(Parcel in) {
            return new MessagePayload(in);
        }

        @Override
        public MessagePayload[] newArray(int size) {
            return new MessagePayload[size];
        }
    };
}
