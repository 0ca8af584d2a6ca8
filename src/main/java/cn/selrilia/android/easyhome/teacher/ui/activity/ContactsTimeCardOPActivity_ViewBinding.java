/*
 * Looks up the four buttons of the time card operation screen by resource id inside a source view,
 * stores each in a field of the activity, and clears those fields again in unbind. Butter Knife's
 * required-view helper fails with an error that names the field if a view is missing or has
 * another type. So the layout must contain all four ids as buttons before binding.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

@SuppressWarnings("unchecked")
public class ContactsTimeCardOPActivity_ViewBinding implements Unbinder {

    private ContactsTimeCardOPActivity target;

    public ContactsTimeCardOPActivity_ViewBinding(ContactsTimeCardOPActivity target) {
        // Passes the window's decor view as the source, so the lookup searches the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public ContactsTimeCardOPActivity_ViewBinding(ContactsTimeCardOPActivity target, View source) {
        this.target = target;
        target.btTimeCardOpLoss = Utils.findRequiredViewAsType(source, R.id.bt_time_card_op_loss, "field 'btTimeCardOpLoss'", Button.class);
        target.btTimeCardOpUnloss = Utils.findRequiredViewAsType(source, R.id.bt_time_card_op_unloss, "field 'btTimeCardOpUnloss'", Button.class);
        target.btTimeCardOpRecovery = Utils.findRequiredViewAsType(source, R.id.bt_time_card_op_recovery, "field 'btTimeCardOpRecovery'", Button.class);
        target.btTimeCardOpCancel = Utils.findRequiredViewAsType(source, R.id.bt_time_card_op_cancel, "field 'btTimeCardOpCancel'", Button.class);
    }

    @Override
    public void unbind() {
        ContactsTimeCardOPActivity target = this.target;
        // The binding can be released only once: the first call clears the target just below, and
        // any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the activity's views be released after unbinding,
        // while the activity itself may live on.
        target.btTimeCardOpLoss = null;
        target.btTimeCardOpUnloss = null;
        target.btTimeCardOpRecovery = null;
        target.btTimeCardOpCancel = null;
    }
}
