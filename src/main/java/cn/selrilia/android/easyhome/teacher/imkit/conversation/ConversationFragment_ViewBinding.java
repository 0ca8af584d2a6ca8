/*
 * Attaches a ConversationFragment to its layout. Five views are looked up by id into the
 * fragment's fields, and both the message list and the content layout get touch listeners that
 * delegate to the fragment's onTouch. unbind clears the fields and detaches those listeners, and
 * it throws if the binding was already cleared.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.widget.InputAwareLayout;

public class ConversationFragment_ViewBinding implements Unbinder {
    private ConversationFragment target;

    /**
     * Stored apart from the fragment fields so unbind can remove the touch listeners set here.
     */
    private View msgRecyclerView;
    private View contentLayoutView;

    public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
        this.target = target;

        View view;
        target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootLinearLayout, "field 'rootLinearLayout'", InputAwareLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The recycler view is found once and used both as the recyclerView field and as a
        // listener target; castView then checks that it is a RecyclerView.
        view = Utils.findRequiredView(source, R.id.msgRecyclerView, "field 'recyclerView' and method 'onTouch'");
        target.recyclerView = Utils.castView(view, R.id.msgRecyclerView, "field 'recyclerView'", RecyclerView.class);
        msgRecyclerView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The fragment's return value is passed straight through, so returning true
                // consumes the event and the view's own touch handling is skipped.
                return target.onTouch(v, event);
            }
        });
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanelFrameLayout, "field 'inputPanel'", ConversationInputPanel.class);
        target.multiMessageActionContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.multiMessageActionContainerLinearLayout, "field 'multiMessageActionContainerLinearLayout'", LinearLayout.class);
        // contentLayout is bound only for its listener, with no field on the fragment; both
        // listeners call the same onTouch, which receives whichever view was touched.
        view = Utils.findRequiredView(source, R.id.contentLayout, "method 'onTouch'");
        contentLayoutView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
    }

    @Override
    public void unbind() {
        ConversationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLinearLayout = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.inputPanel = null;
        target.multiMessageActionContainerLinearLayout = null;

        // Detaching the touch listeners drops the views' references to the fragment held by the
        // anonymous listeners.
        msgRecyclerView.setOnTouchListener(null);
        msgRecyclerView = null;
        contentLayoutView.setOnTouchListener(null);
        contentLayoutView = null;
    }
}
