// Stand-in for the IM client SDK's cn.wildfirechat.message.ImageMessageContent (content type 3). The
// thumbnail travels as JPEG bytes; a local image without one gets a scaled-down copy of itself.
package cn.wildfirechat.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

@ContentTag(type = 3, flag = PersistFlag.Persist_And_Count)
public class ImageMessageContent extends MediaMessageContent {
    private static final int THUMB_SIZE = 200;
    private Bitmap thumbnail;

    public ImageMessageContent() {
        mediaType = MessageContentMediaType.IMAGE;
    }

    public ImageMessageContent(String localPath) {
        this();
        this.localPath = localPath;
    }

    public Bitmap getThumbnail() {
        if (thumbnail == null && !TextUtils.isEmpty(localPath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, options);
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMB_SIZE);
            options.inJustDecodeBounds = false;
            thumbnail = BitmapFactory.decodeFile(localPath, options);
        }
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = super.encode();
        payload.searchableContent = "[图片]";
        payload.binaryContent = toJpeg(getThumbnail());
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        super.decode(payload);
        thumbnail = fromJpeg(payload.binaryContent);
    }

    @Override
    public String digest(Message message) {
        return "[图片]";
    }
}
