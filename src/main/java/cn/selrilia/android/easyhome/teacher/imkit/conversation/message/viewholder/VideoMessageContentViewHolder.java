/*
 * Shows a video message as its thumbnail inside a bubble image, with a shade and progress over it
 * while the message is still being sent. Tapping the image calls previewMM from the media base
 * class. The class annotations tie the holder to video content, give it separate send and receive
 * layouts and enable the context menu. The constructor wires the click once per view, and onBind
 * repaints the image each time a message is bound.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.EnableContextMenu;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.MessageContentType;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ReceiveLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.SendLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.imkit.widget.BubbleImageView;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.message.core.MessageStatus;

/**
 * A video message: its first frame with a play mark; a tap opens the media preview.
 */
@MessageContentType(VideoMessageContent.class)
@SendLayoutRes(resId = R.layout.imkit_conversation_item_video_send)
@ReceiveLayoutRes(resId = R.layout.imkit_conversation_item_video_receive)
@EnableContextMenu
public class VideoMessageContentViewHolder extends MediaMessageContentViewHolder {
    private final BubbleImageView imageView;

    public VideoMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        imageView = itemView.findViewById(R.id.imageView);
        imageView.setOnClickListener(v -> previewMM());
    }

    @Override
    protected void onBind(UiMessage message) {
        super.onBind(message);
        Bitmap thumbnail = ((VideoMessageContent) message.message.content).getThumbnail();
        // A video without a thumbnail shows the error picture, so a recycled view never keeps the
        // frame of an earlier message.
        if (thumbnail != null) {
            imageView.setImageBitmap(thumbnail);
        } else {
            imageView.setImageResource(R.mipmap.img_error);
        }
        // Shade and progress are shown only in the Sending status and hidden for any other status,
        // while the percent is set from message.progress on every bind.
        boolean sending = message.message.status == MessageStatus.Sending;
        imageView.showShadow(sending);
        imageView.setProgressVisible(sending);
        imageView.setPercent(message.progress);
    }
}
