/*
 * Shows a cloud-drive file message in a conversation list. onBind turns the message content into
 * an icon chosen by file extension, the file name and the filecontent text, and keeps that content
 * for the click handler. A click opens office-type files in a download activity, using a URL built
 * from the app's server settings and token; any other file opens in a web view at the file's own
 * URL. contextMenuItemFilter answers per menu tag from the sender, the user's group role and the
 * user type. onBind has to run before a click, since the handler reads the cached content.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.YunPanMessageContent;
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
import cn.selrilia.android.easyhome.teacher.ui.activity.BaseWebViewActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebDownLoadOfficeActivity;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

@MessageContentType(value = { YunPanMessageContent.class })

@ReceiveLayoutRes(resId = R.layout.conversation_item_yunpan_receive)
@SendLayoutRes(resId = R.layout.conversation_item_yunpan_send)
@EnableContextMenu
public class YunPanMessageContentViewHolder extends NormalMessageContentViewHolder {

    @BindView(R.id.iv_choose_yun)
    ImageView ivChooseYun;
    @BindView(R.id.tv_choose_yun_name)
    TextView tvChooseYunName;
    @BindView(R.id.tv_choose_yun_date)
    TextView tvChooseYunDate;
    @BindView(R.id.v_file)
    RelativeLayout vFile;
    @BindView(R.id.ll_yun_pan)
    LinearLayout llYunPan;
    // Content of the most recently bound message. onBind sets it and onViewClicked reads it, so it
    // changes whenever the holder is reused for another message.
    private YunPanMessageContent yunPanMessage;

    private ConversationFragment fragment;
    // Stays null when the holder is built without a fragment or without an attached activity;
    // contextMenuItemFilter then returns true for recall and saveToYunPan.
    private MainerApplication m_application;
    private RecyclerView.Adapter adapter;
    public YunPanMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        if (fragment != null && fragment.getActivity() != null) {
            m_application = (MainerApplication) fragment.getActivity().getApplication();
        }
    }

    @Override
    protected void onBind(UiMessage message) {
        // The cast relies on the annotation above, which maps this holder to YunPanMessageContent.
        // An empty or missing name or filecontent is shown as an empty string, and the name also
        // becomes the row's tag.
        yunPanMessage = (YunPanMessageContent) message.message.content;
        ivChooseYun.setImageResource(getFileIcon(yunPanMessage.getFilename()));
        tvChooseYunName.setText(StringUtils.isNotEmpty(yunPanMessage.getFilename())?yunPanMessage.getFilename():"");
        tvChooseYunDate.setText(StringUtils.isNotEmpty(yunPanMessage.getFilecontent())?yunPanMessage.getFilecontent():"");
        llYunPan.setTag(yunPanMessage.getFilename());
    }

    @OnClick(R.id.ll_yun_pan)
    public void onViewClicked() {
        Log.i("xxaxx","[yunpan -- onViewClicked]");
        if(fragment!=null && fragment.getActivity()!=null){
            // Office types are matched by file name against BaseConfig.OFFICE_TYPES; those files
            // go to the in-app download view instead of the generic web page.
            if (FileOpenUtils.canOpenType(BaseConfig.OFFICE_TYPES,yunPanMessage.getFilename())){
                String accessToken = m_application.getToken();
                // Only the exact mode string release picks the release server; any other mode uses
                // the dev server. For example, filekey k1 gives
                // <base>/documents/download/k1?accesstoken=<token>.
                String fileUrl = m_application.getAppMode().equals("release") ? m_application.getDisp_server_rel_url() : m_application.getDisp_server_dev_url();
                String newPreviewUrl =fileUrl + "/documents/download/"+yunPanMessage.getFilekey()+"?accesstoken="+accessToken;
                String filetype = StringUtils.getFileExt(yunPanMessage.getFilename());
                Intent fintent = new Intent(fragment.getContext(), WebDownLoadOfficeActivity.class);
                fintent.putExtra("downloadUrl", newPreviewUrl);
                fintent.putExtra("fileExt", filetype);//文件后缀名
                fintent.putExtra("fileSize", yunPanMessage.getFilecontent());//文件大小
                fintent.putExtra("fileName", yunPanMessage.getFilename());
                fintent.putExtra("editUrl", "");
                fintent.putExtra("showTitleRight", false);
                fragment.startActivity(fintent);
            }else{
                // Non-office files open the file's own URL in a web view under a fixed title,
                // started from the activity rather than from the fragment.
                Intent in = new Intent(fragment.getActivity(), BaseWebViewActivity.class);
                in.putExtra("title", "文档详情");
                in.putExtra("url", yunPanMessage.getFileurl());
                fragment.getActivity().startActivity(in);
            }
        }
    }

    // Picks an icon from a folder flag and an item type. isFolder 1 wins over everything else;
    // types 2 and 3 map to fixed icons; type 0 uses the same extension table as the one-argument
    // overload; any other type keeps the default.
    private int getFileIcon(String isFolder, String type, String filename) {
        int resId = R.mipmap.icon_s_default;
        if("1".equals(isFolder)){
            resId = R.mipmap.icon_s_folder;
        }else{
            switch (type) {
                case "2":
                    resId = R.mipmap.icon_s_ext;
                    break;
                case "3":
                    resId = R.mipmap.icon_s_biaodan;
                    break;
                case "0":
                    //获取类型
                    if (StringUtils.isNotEmpty(getFileType(filename))) {
                        String fileType = getFileType(filename);
                        if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
                            resId = R.mipmap.icon_s_wps;
                        } else if ("xls".equalsIgnoreCase(fileType)|| "xlsx".equalsIgnoreCase(fileType)) {
                            resId = R.mipmap.icon_s_xlsx;
                        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)){
                            resId = R.mipmap.icon_s_ppt;
                        } else if ("zip".equalsIgnoreCase(fileType) || "rar".equalsIgnoreCase(fileType)){
                            resId = R.mipmap.icon_s_zip;
                        } else if ("pdf".equalsIgnoreCase(fileType)){
                            resId = R.mipmap.icon_s_pdf;
                        } else {
                            resId = R.mipmap.icon_s_default;
                        }
                    } else {
                        resId = R.mipmap.icon_s_default;
                    }
            }
        }
        return resId;
    }

    // Maps the extension to an icon, ignoring case, so Report.DOCX and report.docx both get the
    // doc icon. A missing or unknown extension keeps the default.
    private int getFileIcon(String filename) {
        int resId = R.mipmap.icon_s_default;
        if(StringUtils.isNotEmpty(getFileType(filename))){
            String fileType = getFileType(filename);
            if("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)){
                resId = R.mipmap.icon_s_wps;
            }else if("xls".equalsIgnoreCase(fileType)|| "xlsx".equalsIgnoreCase(fileType)){
                resId = R.mipmap.icon_s_xlsx;
            }else if("ppt".equalsIgnoreCase(fileType)|| "pptx".equalsIgnoreCase(fileType)){
                resId = R.mipmap.icon_s_ppt;
            }else if("zip".equalsIgnoreCase(fileType)||"rar".equalsIgnoreCase(fileType)){
                resId = R.mipmap.icon_s_zip;
            }else if("pdf".equalsIgnoreCase(fileType)){
                resId = R.mipmap.icon_s_pdf;
            }
        }
        return resId;
    }

    // Returns the text after the last dot: a.b.pdf gives pdf and archive. gives an empty string. A
    // name with no dot, or an empty name, also gives an empty string.
    private String getFileType(String fileName) {
        if(StringUtils.isEmpty(fileName)){
            return "";
        }
        int index = fileName.lastIndexOf(".");
        if(index==-1){
            return "";
        }else{
            return fileName.substring(index+1);
        }
    }

    @Override
    public boolean contextMenuItemFilter(UiMessage message, String tag) {
        if (message == null || message.message == null || StringUtils.isEmpty(message.message.sender)) {
            return true;
        }
        if(message!=null){
            // For senders whose id starts with r-, only delete returns false; every other tag
            // returns true.
            if (message.message.sender.startsWith("r-")) {
                return !"delete".equals(tag);
            }
            GroupMember self = null;
            // Looks up the current user's membership in the conversation target; only the recall
            // case uses it. With an empty target, self stays null and only a sender match can give
            // false.
            if (StringUtils.isNotEmpty(message.message.conversation.target)) {
                self = ChatManager.Instance().getGroupMember(message.message.conversation.target, ChatManager.Instance().getUserId());
            }
            switch (tag) {
                case "recall":
                    if(m_application!=null){
                        User user = m_application.getUser_2();
                        // && binds tighter than ||, so this gives false when the user's ucid
                        // equals the sender, or when self is a group Manager or Owner, whatever
                        // the user check says.
                        if(user!=null && StringUtils.isNotEmpty(user.getUserucid()) && user.getUserucid().equals(message.message.sender)
                                ||(self != null && self.type == GroupMember.GroupMemberType.Manager)
                                || (self != null && self.type == GroupMember.GroupMemberType.Owner)){
                            return false;
                        }
                    }
                    return true;
                // Forward and delete always return false here.
                case "forward":
                    return false;
                case "delete":
                    return false;
                case "saveToYunPan":
                    if(m_application!=null){
                        User user = m_application.getUser_2();
                        // Only teacher users get false for saveToYunPan; with no application or no
                        // user it returns true.
                        if(user!=null && UserTypeUtils.isTeacher(user.getUserType())){
                            return false;
                        }
                    }
                    return true;
            }
        }

        return true;
    }
}
