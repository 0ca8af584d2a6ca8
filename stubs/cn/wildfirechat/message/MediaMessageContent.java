// Stand-in for the IM client SDK's cn.wildfirechat.message.MediaMessageContent: a content with a media
// file, kept at localPath on this device and at remoteUrl after sending.
package cn.wildfirechat.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;

import cn.wildfirechat.message.core.MessagePayload;

import java.io.ByteArrayOutputStream;

public abstract class MediaMessageContent extends MessageContent {
    public String localPath;
    public String remoteUrl;
    public MessageContentMediaType mediaType;

    public MediaMessageContent() {
    }

    protected MediaMessageContent(Parcel in) {
        super(in);
        localPath = in.readString();
        remoteUrl = in.readString();
        int media = in.readInt();
        mediaType = media < 0 ? null : MessageContentMediaType.values()[media];
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = super.encode();
        payload.localMediaPath = localPath;
        payload.remoteMediaUrl = remoteUrl;
        payload.mediaType = mediaType;
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        super.decode(payload);
        localPath = payload.localMediaPath;
        remoteUrl = payload.remoteMediaUrl;
        mediaType = payload.mediaType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(localPath);
        dest.writeString(remoteUrl);
        dest.writeInt(mediaType == null ? -1 : mediaType.ordinal());
    }

    static byte[] toJpeg(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
        return out.toByteArray();
    }

    static Bitmap fromJpeg(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
