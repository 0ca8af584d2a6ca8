// Stand-in for the IM client SDK's cn.wildfirechat.message.Message. In a parcel the content travels as its
// encoded payload and is decoded again through ChatManager's content registry.
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

public class Message implements Parcelable {
    /** Local id, unique on this device. */
    public long messageId;
    /** Id the server gives when the message is sent; shared by the sender's and receivers' copies. */
    public long messageUid;
    public Conversation conversation;
    public String sender;
    public MessageContent content;
    public MessageDirection direction;
    public MessageStatus status;
    public long serverTime;

    public Message() {
    }

    protected Message(Parcel in) {
        messageId = in.readLong();
        messageUid = in.readLong();
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        sender = in.readString();
        MessagePayload payload = in.readParcelable(MessagePayload.class.getClassLoader());
        content = payload == null ? null : ChatManager.Instance().messageContentOf(payload);
        int d = in.readInt();
        direction = d < 0 ? null : MessageDirection.values()[d];
        int s = in.readInt();
        status = s < 0 ? null : MessageStatus.values()[s];
        serverTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageId);
        dest.writeLong(messageUid);
        dest.writeParcelable(conversation, flags);
        dest.writeString(sender);
        MessagePayload payload = null;
        if (content != null) {
            payload = content.encode();
            payload.type = content.getType();
        }
        dest.writeParcelable(payload, flags);
        dest.writeInt(direction == null ? -1 : direction.ordinal());
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeLong(serverTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
