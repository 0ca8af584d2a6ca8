/*
 * Shows an image message as a sized thumbnail bubble, opens the media preview on tap, drives the
 * upload overlay from the send status and filters context-menu items. onBind sizes the bubble from
 * the thumbnail and loads the picture with Glide, preferring the local file over the remote URL.
 * setSendStatus extends the parent's status handling, showing progress and a shadow only while an
 * outgoing image is Sending. The menu rules match the file holder's, plus saveToAlbum returning
 * false.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.EnableContextMenu;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.MessageContentType;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ReceiveLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.SendLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.UIUtils;
import cn.selrilia.android.easyhome.teacher.imkit.widget.BubbleImageView;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideRequest;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

@MessageContentType(ImageMessageContent.class)
@SendLayoutRes(resId = R.layout.conversation_item_image_send)
@ReceiveLayoutRes(resId = R.layout.conversation_item_image_receive)
@EnableContextMenu
public class ImageMessageContentViewHolder extends MediaMessageContentViewHolder {
    private static final String TAG = "ImgMessContVolder";

    @BindView(R.id.imageView)
    BubbleImageView imageView;

    /**
     * Null when the fragment or its activity was missing at construction; in that case recall and
     * fileSaveToYunPan both return true.
     */
    private MainerApplication m_application;

    public ImageMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        if(null!=fragment&&null!=fragment.getActivity())
            m_application = (MainerApplication) fragment.getActivity().getApplication();
    }

    @Override
    public void onBind(UiMessage message) {
        ImageMessageContent imageMessageContent = (ImageMessageContent) message.message.content;

        Bitmap thumbnail = imageMessageContent.getThumbnail();
        // Without a thumbnail, the bubble defaults to 200 by 200.
        int thumbnailWidth = thumbnail != null ? thumbnail.getWidth() : 200;
        int thumbnailHeight = thumbnail != null ? thumbnail.getHeight() : 200;

        // TODO 优化
        imageView.getLayoutParams().width = UIUtils.dip2Px(thumbnailWidth > 200 ? 200 : thumbnailWidth);
        // Each side is capped at 200 before conversion to pixels, and the width line above follows
        // the same rule. For example, a 320 by 150 thumbnail gives a 200 by 150 dp bubble.
        imageView.getLayoutParams().height = UIUtils.dip2Px(thumbnailHeight > 200 ? 200 : thumbnailHeight);

        // A non-empty localPath wins over remoteUrl and is loaded without a placeholder.
        if (!TextUtils.isEmpty(imageMessageContent.localPath)) {
            GlideApp
                    .with(fragment)
                    .load(imageMessageContent.localPath)
                    .centerCrop()
                    .into(imageView);
        } else {
            GlideRequest<Drawable> drawableGlideRequest = GlideApp
                    .with(fragment)
                    .load(imageMessageContent.remoteUrl);

            // While the remote image loads, the embedded thumbnail fills the bubble; without a
            // thumbnail, the img_error drawable is shown.
            if (thumbnail != null) {
                drawableGlideRequest = drawableGlideRequest
                        .placeholder(new BitmapDrawable(fragment.getResources(), imageMessageContent.getThumbnail()));
            } else {
                drawableGlideRequest = drawableGlideRequest
                        .placeholder(R.mipmap.img_error);
            }
            drawableGlideRequest.centerCrop().into(imageView);
        }
    }

    @OnClick(R.id.imageView)
    void preview() {
        // Proceeds only when ClickUtils.isFastClick() returns true; otherwise the tap is dropped.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        // previewMM gathers every image and video in the adapter and opens the preview at this
        // message.
        previewMM();
    }

    @Override
    protected void setSendStatus(Message message) {
        super.setSendStatus(message);
        // Only image content changes the overlay; other content keeps just the parent's handling.
        if (message.content instanceof ImageMessageContent) {
            boolean isSend = message.direction == MessageDirection.Send;
            if (isSend) {
                // Progress comes from the holder's bound UiMessage field, not from the Message
                // parameter.
                if (message.status == MessageStatus.Sending) {
                    imageView.setPercent(this.message.progress);
                    imageView.setProgressVisible(true);
                    imageView.showShadow(true);
                } else if (message.status == MessageStatus.Send_Failure) {
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);
                } else if (message.status == MessageStatus.Sent) {
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);
                }
            } else {
                // Received images never show the overlay.
                imageView.setProgressVisible(false);
                imageView.showShadow(false);
            }
        }
    }

    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag)  {
        if (uiMessage == null || uiMessage.message == null||StringUtils.isEmpty(uiMessage.message.sender)) {
            return true;
        }
        // Senders whose id starts with "r-" get false only for delete.
        if (uiMessage.message.sender.startsWith("r-")) {
            return !"delete".equals(tag);
        }
        GroupMember myGroupMember = null;
        // The lookup stays null when the conversation target is empty, so only the sender check
        // can then give false for recall.
        if (StringUtils.isNotEmpty(uiMessage.message.conversation.target)) {
            myGroupMember = ChatManager.Instance().getGroupMember(uiMessage.message.conversation.target, ChatManager.Instance().getUserId());
        }
        switch (tag) {
            case "recall":// 撤回
                if(null!=m_application){
                    User user = m_application.getUser_2();
                    // && binds tighter than ||, so this reads: the signed-in user sent the
                    // message, or the user is a Manager of the group, or the user is its Owner.
                    if(null!=user&&StringUtils.isNotEmpty(user.getUserucid())&&user.getUserucid().equals(uiMessage.message.sender)
                            || null != myGroupMember && myGroupMember.type == GroupMember.GroupMemberType.Manager
                            || null != myGroupMember && myGroupMember.type == GroupMember.GroupMemberType.Owner){
                        return false;
                    }
                }
                return true;
            // Unlike in the file holder, saveToAlbum returns false here.
            case "saveToAlbum":// 保存到相册
                return false;
            case "forward":// 转发
                return false;
            case "delete":// 删除
                return false;
            case "fileSaveToYunPan"://转存到网盘
                // Returns false only when the signed-in user's type passes
                // UserTypeUtils.isTeacher.
                if(null!=m_application){
                    User user = m_application.getUser_2();
                    if(null!=user&& UserTypeUtils.isTeacher(user.getUserType()))
                        return false;
                    else return true;
                }else return true;
        }
        // Any tag not listed returns true.
        return true;
    }
}
