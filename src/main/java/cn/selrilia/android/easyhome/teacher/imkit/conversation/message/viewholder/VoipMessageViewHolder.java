/*
 * Shows a call record as the text that the content's digest gives for its message, and call starts
 * a one-to-one call to the conversation's target through WfcUIKit.singleCall.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.imkit.WfcUIKit;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;

/**
 * A call record in a one-to-one chat; a tap calls the other side back.
 */
public class VoipMessageViewHolder extends NormalMessageContentViewHolder {
    TextView textView;

    public VoipMessageViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBind(UiMessage message) {
        // Unlike the other holders, onBind does not call super.onBind, so only this text is set
        // here.
        textView.setText(message.message.content.digest(message.message));
    }

    void call(View view) {
        // The target is the conversation's target, the other side of the one-to-one chat, and
        // false is passed as the third argument.
        WfcUIKit.singleCall(fragment.getActivity(), message.message.conversation.target, false);
    }
}
