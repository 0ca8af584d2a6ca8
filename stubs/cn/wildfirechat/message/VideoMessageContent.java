// Stand-in for the IM client SDK's cn.wildfirechat.message.VideoMessageContent (content type 6). The
// thumbnail travels as JPEG bytes; a local video without one gets a frame of itself.
package cn.wildfirechat.message;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

@ContentTag(type = 6, flag = PersistFlag.Persist_And_Count)
public class VideoMessageContent extends MediaMessageContent {
    private Bitmap thumbnail;

    public VideoMessageContent() {
        mediaType = MessageContentMediaType.VIDEO;
    }

    public VideoMessageContent(String videoPath) {
        this();
        this.localPath = videoPath;
    }

    public Bitmap getThumbnail() {
        if (thumbnail == null && !TextUtils.isEmpty(localPath)) {
            thumbnail = ThumbnailUtils.createVideoThumbnail(localPath, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        return thumbnail;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = super.encode();
        payload.searchableContent = "[视频]";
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
        return "[视频]";
    }
}
