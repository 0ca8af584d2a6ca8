/*
 * Butter Knife view binding for ContactsApplyListActivity: the constructor finds seven views by
 * resource id and assigns them to the activity's fields. They are the title bar, the radio group
 * and its two buttons, two indicator images and the pager. unbind() sets those fields back to
 * null. Construction throws IllegalStateException if any id is missing or has the wrong type, and
 * a second unbind() throws because the target is already cleared.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ContactsApplyListActivity_ViewBinding implements Unbinder {
    private ContactsApplyListActivity target;

    public ContactsApplyListActivity_ViewBinding(ContactsApplyListActivity target) {
        // The decor view covers the whole window, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ContactsApplyListActivity_ViewBinding(ContactsApplyListActivity target, View source) {
        this.target = target;
        target.tbInviteList = Utils.findRequiredViewAsType(source, R.id.tb_invite_list, "field 'tbInviteList'", BaseTitleBar.class);
        target.rbInviteListParent = Utils.findRequiredViewAsType(source, R.id.rb_invite_list_parent, "field 'rbInviteListParent'", RadioButton.class);
        target.rbInviteListTeacher = Utils.findRequiredViewAsType(source, R.id.rb_invite_list_teacher, "field 'rbInviteListTeacher'", RadioButton.class);
        target.rgInviteList = Utils.findRequiredViewAsType(source, R.id.rg_invite_list, "field 'rgInviteList'", RadioGroup.class);
        target.ivInviteListParent = Utils.findRequiredViewAsType(source, R.id.iv_invite_list_parent, "field 'ivInviteListParent'", ImageView.class);
        target.ivInviteListTeacher = Utils.findRequiredViewAsType(source, R.id.iv_invite_list_teacher, "field 'ivInviteListTeacher'", ImageView.class);
        target.vpInviteList = Utils.findRequiredViewAsType(source, R.id.vp_invite_list, "field 'vpInviteList'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ContactsApplyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any further unbind() call fail at the check above.
        this.target = null;

        target.tbInviteList = null;
        target.rbInviteListParent = null;
        target.rbInviteListTeacher = null;
        target.rgInviteList = null;
        target.ivInviteListParent = null;
        target.ivInviteListTeacher = null;
        target.vpInviteList = null;
    }
}
