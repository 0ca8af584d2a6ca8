/*
 * Row for a text message: the base classes bind the portrait, status and time, and onBind() puts
 * the text into contentTextView. All touches on the text go through a GestureDetector. A double
 * tap opens the full-screen text screen with the displayed text, and a long press asks the
 * fragment for this row's context menu.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.EnableContextMenu;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.MessageContentType;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ReceiveLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.SendLayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.ui.activity.TextMessFullScreenActivity;
import cn.wildfirechat.message.TextMessageContent;

/**
 * A text message; a double tap shows it full screen.
 */
@MessageContentType(TextMessageContent.class)
@SendLayoutRes(resId = R.layout.imkit_conversation_item_text_send)
@ReceiveLayoutRes(resId = R.layout.imkit_conversation_item_text_receive)
@EnableContextMenu
public class TextMessageContentViewHolder extends NormalMessageContentViewHolder {
    private final TextView contentTextView;

    public TextMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        // Looked up directly rather than through the view binding, and final because the gesture
        // handler reads it.
        contentTextView = itemView.findViewById(R.id.contentTextView);
        GestureDetector detector = new GestureDetector(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the text view receive the rest of the gesture;
                // without it, double taps and long presses would not be seen.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Intent intent = new Intent(fragment.getActivity(), TextMessFullScreenActivity.class);
                // Sends the text as it is shown, read from the view at tap time.
                intent.putExtra("messContent", contentTextView.getText().toString());
                fragment.startActivity(intent);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                fragment.showContextMenu(TextMessageContentViewHolder.this);
            }
        });
        // The listener returns the detector's result, so gestures the detector handles do not
        // reach the TextView's own touch handling.
        contentTextView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    @Override
    protected void onBind(UiMessage message) {
        // The cast holds because this holder is declared for TextMessageContent.
        contentTextView.setText(((TextMessageContent) message.message.content).getContent());
    }
}
