/*
 * Butter Knife binding for ProfilePasswordSetupActivity: the constructor looks up each required
 * view by id under source and stores it in the target's package-visible field, and unbind nulls
 * those fields and drops the target.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ProfilePasswordSetupActivity_ViewBinding<T extends ProfilePasswordSetupActivity> implements Unbinder {

    /**
     * Null after unbind; the check in unbind relies on that.
     */
    protected T target;

    @UiThread
    public ProfilePasswordSetupActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // or the view has another type.
        target.etModifypdNow = Utils.findRequiredViewAsType(source, R.id.et_modifypd_now, "field 'etModifypdNow'", EditText.class);
        target.etModifypdNew1 = Utils.findRequiredViewAsType(source, R.id.et_modifypd_new1, "field 'etModifypdNew1'", EditText.class);
        target.etModifypdNew2 = Utils.findRequiredViewAsType(source, R.id.et_modifypd_new2, "field 'etModifypdNew2'", EditText.class);
        target.loginStatusMessage = Utils.findRequiredViewAsType(source, R.id.login_status_message, "field 'loginStatusMessage'", TextView.class);
        target.layoutProcessingStatus = Utils.findRequiredViewAsType(source, R.id.layout_processing_status, "field 'layoutProcessingStatus'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etModifypdNow = null;
        target.etModifypdNew1 = null;
        target.etModifypdNew2 = null;
        target.loginStatusMessage = null;
        target.layoutProcessingStatus = null;

        // Dropping the reference lets the activity be collected independently of this binding.
        this.target = null;
    }
}
