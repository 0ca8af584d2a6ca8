/*
 * Looks up the three required buttons by id in the given view and assigns them to the activity's
 * fields; unbind sets them back to null.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ProfileGetImageDialogActivity_ViewBinding implements Unbinder {
    private ProfileGetImageDialogActivity target;

    public ProfileGetImageDialogActivity_ViewBinding(ProfileGetImageDialogActivity target) {
        // With no view given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileGetImageDialogActivity_ViewBinding(ProfileGetImageDialogActivity target, View source) {
        this.target = target;

        target.btModifyTake = Utils.findRequiredViewAsType(source, R.id.bt_modify_take, "field 'btModifyTake'", Button.class);
        target.btModifyChoose = Utils.findRequiredViewAsType(source, R.id.bt_modify_choose, "field 'btModifyChoose'", Button.class);
        target.btModifyCancel = Utils.findRequiredViewAsType(source, R.id.bt_modify_cancel, "field 'btModifyCancel'", Button.class);
    }

    @Override
    public void unbind() {
        ProfileGetImageDialogActivity target = this.target;
        // Unbinding twice fails, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btModifyTake = null;
        target.btModifyChoose = null;
        target.btModifyCancel = null;
    }
}
