/*
 * ButterKnife view binding for the contact sheet. The constructor looks up the three buttons by id
 * in the source view and assigns them to the target's fields; findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind nulls those fields and the target reference.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

@SuppressWarnings("unchecked")
public class DiscoverContactsDialogActivity_ViewBinding<T extends DiscoverContactsDialogActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DiscoverContactsDialogActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.btContactPhone = Utils.findRequiredViewAsType(source, R.id.bt_contact_phone, "field 'btContactPhone'", Button.class);
        target.btContactMessage = Utils.findRequiredViewAsType(source, R.id.bt_contact_message, "field 'btContactMessage'", Button.class);
        target.btContactCancel = Utils.findRequiredViewAsType(source, R.id.bt_contact_cancel, "field 'btContactCancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btContactPhone = null;
        target.btContactMessage = null;
        target.btContactCancel = null;

        this.target = null;
    }
}
