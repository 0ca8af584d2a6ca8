/*
 * Binds the container screen's views to fields of the activity and clears them in unbind. The
 * bound views are a status bar background view, the content frame, the bottom radio group and
 * seven tab buttons of the project's own centred-drawable radio button type. The two-argument
 * constructor does the lookups in a given view. The one-argument form uses the activity's decor
 * view. Each lookup is required, so a missing id or a view of the wrong type fails binding at once
 * with the field's name in the message.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.DrawableCenterRadioButton;

@SuppressWarnings("unchecked")
public class ContainerActivity_ViewBinding implements Unbinder {

    private ContainerActivity target;

    public ContainerActivity_ViewBinding(ContainerActivity target) {
        // The decor view is the root of the whole window, so views found here include any set
        // through setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ContainerActivity_ViewBinding(ContainerActivity target, View source) {
        this.target = target;
        // This view is taken with the untyped lookup, so the field only needs to be a View and any
        // view class in the layout is accepted.
        target.vvStatusBackground = Utils.findRequiredView(source, R.id.vv_status_background, "field 'vvStatusBackground'");
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        // The tab buttons must be instances of DrawableCenterRadioButton or a subclass, or the
        // typed lookup fails.
        target.rbTabOne = Utils.findRequiredViewAsType(source, R.id.rb_tab_one, "field 'rbTabOne'", DrawableCenterRadioButton.class);
        target.rbTabTwo = Utils.findRequiredViewAsType(source, R.id.rb_tab_two, "field 'rbTabTwo'", DrawableCenterRadioButton.class);
        target.rbTabThree = Utils.findRequiredViewAsType(source, R.id.rb_tab_three, "field 'rbTabThree'", DrawableCenterRadioButton.class);
        target.rbTabFour = Utils.findRequiredViewAsType(source, R.id.rb_tab_four, "field 'rbTabFour'", DrawableCenterRadioButton.class);
        target.rbTabFive = Utils.findRequiredViewAsType(source, R.id.rb_tab_five, "field 'rbTabFive'", DrawableCenterRadioButton.class);
        // The radio group is bound after the first five tabs and before the last two, but binding
        // order has no effect, since each lookup is independent.
        target.rgTabBottom = Utils.findRequiredViewAsType(source, R.id.rg_tab_bottom, "field 'rgTabBottom'", RadioGroup.class);
        target.rbTabSix = Utils.findRequiredViewAsType(source, R.id.rb_tab_six, "field 'rbTabSix'", DrawableCenterRadioButton.class);
        target.rbTabSeven = Utils.findRequiredViewAsType(source, R.id.rb_tab_seven, "field 'rbTabSeven'", DrawableCenterRadioButton.class);
    }

    @Override
    public void unbind() {
        ContainerActivity target = this.target;
        // Calling unbind a second time throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so a field added to one list must
        // also be added to the other.
        target.vvStatusBackground = null;
        target.flContent = null;
        target.rbTabOne = null;
        target.rbTabTwo = null;
        target.rbTabThree = null;
        target.rbTabFour = null;
        target.rbTabFive = null;
        target.rgTabBottom = null;
        target.rbTabSix = null;
        target.rbTabSeven = null;
    }
}
