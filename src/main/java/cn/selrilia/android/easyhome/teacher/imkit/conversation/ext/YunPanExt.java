/*
 * Lets the user pick a document on a separate chooser screen and posts it into the current
 * conversation. pickMyDoc passes the conversation to ChatChooseYunPanActivity. Its OK result
 * carries the file's fields as string extras, which become one YunPanMessageContent, followed by
 * an optional plain text message.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.YunPanMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ExtContextMenuItem;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core.ConversationExt;
import cn.selrilia.android.easyhome.teacher.ui.activity.ChatChooseYunPanActivity;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

/**
 * @Description:选择文档
 * 
 */
public class YunPanExt extends ConversationExt {
    @ExtContextMenuItem(title = "我的文档")
    public void pickMyDoc(View containerView, Conversation conversation) {
        Intent intent = new Intent(activity, ChatChooseYunPanActivity.class);
        intent.putExtra("conversation", conversation);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or a null Intent sends nothing, and requestCode is not compared. Any
        // missing extra is null and goes into the message as null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String fileUrl = data.getStringExtra("fileUrl");
            String fileName = data.getStringExtra("fileName");
            String fileContent = data.getStringExtra("fileContent");
            String message = data.getStringExtra("message");
            String filePath = data.getStringExtra("filePath");
            String fileKey = data.getStringExtra("fileKey");

            YunPanMessageContent fileMessageContent = new YunPanMessageContent(fileName, fileContent, fileUrl, filePath, fileKey, "yunpan");
            messageViewModel.sendMessage(conversation, fileMessageContent);

            // The file message is sent first. The text follows only when it is not empty, so an
            // empty note gives one message instead of two.
            if(StringUtils.isNotEmpty(message)) {
                TextMessageContent textMessageContent = new TextMessageContent(message);
                messageViewModel.sendTextMsg(conversation, textMessageContent);
            }

        }
    }

    @Override
    public int priority() {
        return 101;
    }

    @Override
    public int iconResId() {
        return R.mipmap.icon_yunpan;
    }

    @Override
    public String title(Context context) {
        return "我的文档";
    }
}
