/*
 * Base holder for media messages: it shows or hides the row progress bar during downloads and
 * builds the media preview. previewMM scans the adapter's whole message list, keeps images and
 * videos in order and opens MMPreviewActivity at the entry for the bound message.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationMessageAdapter;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.imkit.mm.MMPreviewActivity;
import cn.selrilia.android.easyhome.teacher.imkit.mm.MediaEntry;

import java.util.ArrayList;
import java.util.List;

public class MediaMessageContentViewHolder extends NormalMessageContentViewHolder {

    public MediaMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBind(UiMessage message) {
        // Only the progress bar is handled here; subclasses fill in the content.
        if (message.isDownloading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected void previewMM() {
        // The cast requires the holder's adapter to be a ConversationMessageAdapter.
        List<UiMessage> uiMessageList = ((ConversationMessageAdapter) adapter).getMessages();
        List<MediaEntry> mediaEntryList = new ArrayList<>();
        // position stays 0 if the bound message is not among the media entries.
        int position = 0;

        // index counts only media entries, so it is the entry's slot in mediaEntryList. For
        // example, messages [text, image A, video B, image C] with C bound give entries A, B, C
        // and position 2.
        int index = 0;
        for (int i = 0; i < uiMessageList.size(); i++) {
            UiMessage iMessage = uiMessageList.get(i);
            // content type 3 is image, 6 is video
            boolean isImageMessage = iMessage.message.content.getType() == 3;
            boolean isVideoMessage = iMessage.message.content.getType() == 6;
            if (isImageMessage || isVideoMessage) {
                MediaEntry entry = new MediaEntry();
                if (iMessage.message.content.getType() == 3) {
                    // entry type 0: image
                    entry.setType(0);
                    entry.setThumbnail(((ImageMessageContent) iMessage.message.content).getThumbnail());
                } else {
                    // entry type 1: video
                    entry.setType(1);
                    entry.setThumbnail(((VideoMessageContent) iMessage.message.content).getThumbnail());
                }
                // Both image and video content are read as MediaMessageContent for the remote URL
                // and local path.
                entry.setMediaUrl(((MediaMessageContent) iMessage.message.content).remoteUrl);
                entry.setMediaLocalPath(((MediaMessageContent) iMessage.message.content).localPath);
                mediaEntryList.add(entry);
                if (message.message.messageId == iMessage.message.messageId) {
                    position = index;
                }
                index++;
            }
        }
        // With no media entries, the preview is not opened.
        if (mediaEntryList.isEmpty()) {
            return;
        }
        MMPreviewActivity.startActivity(fragment.getContext(), mediaEntryList, position);
    }
}
