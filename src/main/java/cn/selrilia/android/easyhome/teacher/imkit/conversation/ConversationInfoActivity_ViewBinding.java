/*
 * Binds a ConversationInfoActivity's title bar and content frame into its fields, looking them up
 * in the decor view unless a source view is passed, and nulls them on unbind.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ConversationInfoActivity_ViewBinding implements Unbinder {
    private ConversationInfoActivity target;

    public ConversationInfoActivity_ViewBinding(ConversationInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConversationInfoActivity_ViewBinding(ConversationInfoActivity target, View source) {
        this.target = target;

        // Both ids must exist in the layout with these classes, or the constructor throws an
        // exception naming the field.
        target.tbContainer = Utils.findRequiredViewAsType(source, R.id.tb_container, "field 'tbContainer'", BaseTitleBar.class);
        target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.containerFrameLayout, "field 'containerFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ConversationInfoActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbContainer = null;
        target.containerFrameLayout = null;
    }
}
