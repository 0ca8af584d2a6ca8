/*
 * Butter Knife binding for ChatContentComplaintActivity. The two-argument constructor looks up
 * four views by id under the given root and assigns them to the activity's @BindView fields, and
 * unbind clears those fields again. The one-argument constructor uses the window's decor view as
 * the root.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ChatContentComplaintActivity_ViewBinding implements Unbinder {
    private ChatContentComplaintActivity target;

    public ChatContentComplaintActivity_ViewBinding(ChatContentComplaintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatContentComplaintActivity_ViewBinding(ChatContentComplaintActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
        // different type.
        target.tbChatComplaint = Utils.findRequiredViewAsType(source, R.id.tb_chat_complaint, "field 'tbChatComplaint'", BaseTitleBar.class);
        target.etChatComplaint = Utils.findRequiredViewAsType(source, R.id.et_chat_complaint, "field 'etChatComplaint'", EditText.class);
        target.btChatComplaint = Utils.findRequiredViewAsType(source, R.id.bt_chat_complaint, "field 'btChatComplaint'", Button.class);
        target.tvChatComplaintCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_complaint_count, "field 'tvChatComplaintCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatContentComplaintActivity target = this.target;
        // unbind works once; a second call throws because target was set to null on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbChatComplaint = null;
        target.etChatComplaint = null;
        target.btChatComplaint = null;
        target.tvChatComplaintCount = null;
    }
}
