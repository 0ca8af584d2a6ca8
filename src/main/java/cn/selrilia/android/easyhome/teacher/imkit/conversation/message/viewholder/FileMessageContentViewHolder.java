/*
 * Renders a file message in a conversation list row and handles taps and context-menu rules for
 * it. onBind fills in an icon chosen from the file name's extension, the name and a formatted
 * size, and shows upload or download progress on the bubble. A tap on the file area either opens a
 * local copy with a matching app or asks the view model to download it. contextMenuItemFilter
 * decides each menu tag from the sender, the current user's group role and the signed-in user's
 * type.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.FileMessageContent;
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
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.FileUtils;
import cn.selrilia.android.easyhome.teacher.imkit.widget.BubbleImageView;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.io.File;

@MessageContentType(FileMessageContent.class)
@SendLayoutRes(resId = R.layout.conversation_item_file_send)
@ReceiveLayoutRes(resId = R.layout.conversation_item_file_receive)
@EnableContextMenu
public class FileMessageContentViewHolder extends MediaMessageContentViewHolder {
    @BindView(R.id.imageView)
    BubbleImageView imageView;
    @BindView(R.id.tv_filename)
    TextView tvFileName;
    @BindView(R.id.tv_filesize)
    TextView tvFileSize;
    @BindView(R.id.rl_file)
    RelativeLayout rlFile;

    /**
     * Set only when the fragment and its activity exist at construction; when it stays null, the
     * recall and fileSaveToYunPan menu checks both return true.
     */
    private MainerApplication m_application;

    public FileMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        if(null!=fragment&&null!=fragment.getActivity())
            m_application = (MainerApplication) fragment.getActivity().getApplication();
    }

    @Override
    public void onBind(UiMessage message) {
        // The parent call shows or hides the row's progressBar from isDownloading before the
        // bubble overlay is set below.
        super.onBind(message);
        FileMessageContent fileMessageContent = (FileMessageContent) message.message.content;

        // The bubble overlay tracks either an upload in progress or a download; in both branches
        // the shadow stays off.
        if (message.message.status == MessageStatus.Sending || message.isDownloading) {
            imageView.setPercent(message.progress);
            imageView.setProgressVisible(true);
            imageView.showShadow(false);
        } else {
            imageView.setProgressVisible(false);
            imageView.showShadow(false);
        }


        imageView.setImageResource(getFileIcon(fileMessageContent.getName()));

        LogUtil.i("[FileMessageContentViewHolder]filename=" + fileMessageContent.getName() + " filesize=" + fileMessageContent.getSize());
        tvFileName.setText(fileMessageContent.getName());
        // Size text comes from the third.utils FileUtils; the opening intent below uses a
        // different FileUtils class, which is why it is written with its full name.
        tvFileSize.setText(FileUtils.formateFileSize(fileMessageContent.getSize()));
    }

    @OnClick(R.id.rl_file)
    public void onClick(View view) {
        Log.i("xxaxx", "[FileMessage -- onViewClicked]");
        // Taps during a download are ignored, so a second download is not started.
        if (message.isDownloading) {
            return;
        }
        // A null file means no local path could be resolved, and the tap does nothing.
        File file = messageViewModel.mediaMessageContentFile(message);
        if (file == null) {
            return;
        }
        if (file.exists()) {
            Log.i("office", "[FileMessage -- file]" + file.getPath());
            Intent intent = cn.selrilia.android.easyhome.teacher.imkit.utils.FileUtils.getViewIntent(fragment.getContext(), file);
            // resolveActivity returns null when no installed app handles the intent; starting it
            // anyway would throw, so a short toast is shown instead.
            ComponentName componentName = intent.resolveActivity(fragment.getContext().getPackageManager());
            if (componentName == null) {
                Toast.makeText(fragment.getContext(), "找不到能打开此文件的应用", Toast.LENGTH_SHORT).show();
            } else {
                fragment.startActivity(intent);
            }

        } else {
            // With no local copy yet, the first tap starts the download; a later tap, once the
            // file exists, opens it.
            messageViewModel.downloadMedia(message, file);
        }
    }

    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag)  {
        // Without a message or a sender, every tag returns true.
        if (uiMessage == null || uiMessage.message == null||StringUtils.isEmpty(uiMessage.message.sender)) {
            return true;
        }
        // Senders whose id starts with "r-" get false only for delete; every other tag returns
        // true.
        if (uiMessage.message.sender.startsWith("r-")) {
            return !"delete".equals(tag);
        }
        // The member lookup runs for every tag but stays null when the conversation target is
        // empty, so in that case only the sender check can give false for recall.
        GroupMember myGroupMember = null;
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
            case "forward":// 转发
                return false;
            case "delete":// 删除
                return false;
            case "fileSaveToYunPan"://转存到网盘
                // Returns false only for a signed-in user whose type UserTypeUtils.isTeacher
                // accepts.
                if(null!=m_application){
                    User user = m_application.getUser_2();
                    if(null!=user&& UserTypeUtils.isTeacher(user.getUserType()))
                        return false;
                    else return true;
                }else return true;
        }
        // Tags not listed, such as saveToAlbum, which the image holder answers with false, return
        // true here.
        return true;
    }

    private int getFileIcon(String fileName) {
        // Matching is case-insensitive on the text after the last dot. For example, "Plan.v2.DOCX"
        // gives "DOCX" and the icon_s_wps icon, while a name with no extension, such as "README",
        // keeps the default icon.
        int icon = R.mipmap.icon_s_default;
        if (StringUtils.isNotEmpty(getFileType(fileName))) {
            String extension = getFileType(fileName);
            if ("doc".equalsIgnoreCase(extension) || "docx".equalsIgnoreCase(extension)) {
                icon = R.mipmap.icon_s_wps;
            } else if ("xls".equalsIgnoreCase(extension) || "xlsx".equalsIgnoreCase(extension)) {
                icon = R.mipmap.icon_s_xlsx;
            } else if ("ppt".equalsIgnoreCase(extension) || "pptx".equalsIgnoreCase(extension)) {
                icon = R.mipmap.icon_s_ppt;
            } else if ("zip".equalsIgnoreCase(extension) || "rar".equalsIgnoreCase(extension)) {
                icon = R.mipmap.icon_s_zip;
            } else if ("pdf".equalsIgnoreCase(extension)) {
                icon = R.mipmap.icon_s_pdf;
            }
        }
        return icon;
    }

    /**
     * 获取文件类型
     */
    private String getFileType(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        // lastIndexOf picks the final dot, so "a.tar.zip" yields "zip". A trailing dot, as in
        // "notes.", yields an empty string, and a leading dot, as in ".pdf", yields "pdf".
        int index = fileName.lastIndexOf(".");
        if (index == -1) {
            return "";
        }
        return fileName.substring(index + 1);
    }
}
