/*
 * Looks up the logout dialog's two buttons by id, assigns them to
 * ProfileSettingLogoutDialogActivity's @BindView fields, and clears those fields in unbind. A
 * missing or mistyped view makes the lookup throw.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ProfileSettingLogoutDialogActivity_ViewBinding implements Unbinder {
    private ProfileSettingLogoutDialogActivity target;

    public ProfileSettingLogoutDialogActivity_ViewBinding(ProfileSettingLogoutDialogActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileSettingLogoutDialogActivity_ViewBinding(ProfileSettingLogoutDialogActivity target, View source) {
        this.target = target;

        target.btLogoutOut = Utils.findRequiredViewAsType(source, R.id.bt_logout_out, "field 'btLogoutOut'", Button.class);
        target.btLogoutCancel = Utils.findRequiredViewAsType(source, R.id.bt_logout_cancel, "field 'btLogoutCancel'", Button.class);
    }

    @Override
    public void unbind() {
        ProfileSettingLogoutDialogActivity target = this.target;
        // Clearing target first makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btLogoutOut = null;
        target.btLogoutCancel = null;
    }
}
