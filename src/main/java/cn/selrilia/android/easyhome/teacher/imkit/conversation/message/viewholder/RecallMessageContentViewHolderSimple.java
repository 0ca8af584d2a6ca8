/*
 * Notice row that shows only the digest of a recall, reusing the plain notice binding and the
 * notification layout, with no re-edit link.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.LayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;

/**
 * A message someone else recalled: only the notice that it was recalled.
 */
@LayoutRes(resId = R.layout.imkit_conversation_item_notification)
public class RecallMessageContentViewHolderSimple extends SimpleNotificationMessageContentViewHolder {
    /**
     * Adds no behaviour; its binding comes from SimpleNotificationMessageContentViewHolder.
     */
    public RecallMessageContentViewHolderSimple(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }
}
