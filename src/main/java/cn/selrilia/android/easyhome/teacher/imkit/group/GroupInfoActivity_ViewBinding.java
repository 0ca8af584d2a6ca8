/*
 * Binds the group name text, portrait image and action button of a GroupInfoActivity after the
 * superclass has bound its own views. It also routes clicks on the button to the activity's action
 * method through a debouncing listener. unbind clears these fields and the listener, then calls
 * the superclass, so teardown runs in the reverse order of setup.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.WfcBaseActivity_ViewBinding;

public class GroupInfoActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private GroupInfoActivity target;

    /**
     * Kept so unbind can detach the click listener after the target's actionButton field has been
     * nulled.
     */
    private View actionButtonView;

    public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.groupNameTextView = Utils.findRequiredViewAsType(source, R.id.groupNameTextView, "field 'groupNameTextView'", TextView.class);
        target.groupPortraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'groupPortraitImageView'", ImageView.class);

        View view;
        // Looked up first as a plain View, so the same reference serves both the typed field cast
        // and the listener; the message names both the field and the method.
        view = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton' and method 'action'");
        target.actionButton = Utils.castView(view, R.id.actionButton, "field 'actionButton'", Button.class);
        actionButtonView = view;
        // A debouncing listener, so rapid repeated taps do not each call action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.action();
            }
        });
    }

    @Override
    public void unbind() {
        GroupInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind throws above rather than touching nulled
        // views.
        this.target = null;

        target.groupNameTextView = null;
        target.groupPortraitImageView = null;
        target.actionButton = null;

        actionButtonView.setOnClickListener(null);
        actionButtonView = null;

        // Superclass unbinding runs last, after this class's own bindings are cleared.
        super.unbind();
    }
}
