// Stand-in for the IM client SDK's cn.wildfirechat.message.MessageContent: the base of all message contents.
// The type number and persist flag come from the subclass's @ContentTag; encode()/decode() turn a content
// into the MessagePayload that travels and back. mentionedType: 0 none, 1 the mentionedTargets, 2 everyone.
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

import java.util.List;

public abstract class MessageContent implements Parcelable {
    public int mentionedType;
    public List<String> mentionedTargets;
    public String extra;

    public MessageContent() {
    }

    protected MessageContent(Parcel in) {
        mentionedType = in.readInt();
        mentionedTargets = in.createStringArrayList();
        extra = in.readString();
    }

    public MessagePayload encode() {
        MessagePayload payload = new MessagePayload();
        payload.type = getType();
        payload.mentionedType = mentionedType;
        payload.mentionedTargets = mentionedTargets;
        payload.extra = extra;
        return payload;
    }

    public void decode(MessagePayload payload) {
        mentionedType = payload.mentionedType;
        mentionedTargets = payload.mentionedTargets;
        extra = payload.extra;
    }

    /** The one-line text shown for the message in the conversation list and notifications. */
    public abstract String digest(Message message);

    public int getType() {
        ContentTag tag = getClass().getAnnotation(ContentTag.class);
        return tag == null ? 0 : tag.type();
    }

    public PersistFlag getPersistFlag() {
        ContentTag tag = getClass().getAnnotation(ContentTag.class);
        return tag == null ? PersistFlag.No_Persist : tag.flag();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mentionedType);
        dest.writeStringList(mentionedTargets);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
