/*
 * Binds a ConversationActivity's title bar and content frame from its view tree into the
 * activity's fields, and nulls them again on unbind, which throws if called a second time.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ConversationActivity_ViewBinding implements Unbinder {
    private ConversationActivity target;

    public ConversationActivity_ViewBinding(ConversationActivity target) {
        // The one-argument form searches the window's decor view, so it must run after the
        // activity's content view is set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
        this.target = target;

        target.tbContainer = Utils.findRequiredViewAsType(source, R.id.tb_container, "field 'tbContainer'", BaseTitleBar.class);
        target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.containerFrameLayout, "field 'containerFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ConversationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbContainer = null;
        target.containerFrameLayout = null;
    }
}
