/*
 * Binds the seven view fields that ProfileUserInviteParentsActivity declares with @BindView,
 * looking each one up by its id in a root view and casting it to the field's type, and releases
 * them in unbind. A missing or wrongly typed view makes Utils.findRequiredViewAsType fail during
 * construction, and unbind may run only once per binding.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileUserInviteParentsActivity_ViewBinding implements Unbinder {
    private ProfileUserInviteParentsActivity target;

    /**
     * Searches the window's decor view, which covers the whole activity layout, so setContentView
     * must already have run.
     */
    public ProfileUserInviteParentsActivity_ViewBinding(ProfileUserInviteParentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileUserInviteParentsActivity_ViewBinding(ProfileUserInviteParentsActivity target, View source) {
        this.target = target;

        target.tbInviteParents = Utils.findRequiredViewAsType(source, R.id.tb_invite_parents, "field 'tbInviteParents'", BaseTitleBar.class);
        target.tvInviteRelation = Utils.findRequiredViewAsType(source, R.id.tv_invite_relation, "field 'tvInviteRelation'", TextView.class);
        target.llInviteRelation = Utils.findRequiredViewAsType(source, R.id.ll_invite_relation, "field 'llInviteRelation'", LinearLayout.class);
        target.etInviteMobile = Utils.findRequiredViewAsType(source, R.id.et_invite_mobile, "field 'etInviteMobile'", EditText.class);
        target.etInviteVcode = Utils.findRequiredViewAsType(source, R.id.et_invite_vcode, "field 'etInviteVcode'", EditText.class);
        target.btInviteGetVcode = Utils.findRequiredViewAsType(source, R.id.bt_invite_get_vcode, "field 'btInviteGetVcode'", TextView.class);
        target.btInviteParents = Utils.findRequiredViewAsType(source, R.id.bt_invite_parents, "field 'btInviteParents'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying the reference to a local before setting the field to null lets the method still
        // clear the views after marking the binding released; a repeated call sees null and
        // throws.
        ProfileUserInviteParentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbInviteParents = null;
        target.tvInviteRelation = null;
        target.llInviteRelation = null;
        target.etInviteMobile = null;
        target.etInviteVcode = null;
        target.btInviteGetVcode = null;
        target.btInviteParents = null;
    }
}
