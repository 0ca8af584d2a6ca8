/*
 * Binds the title bar and the four entry views of ProfileSecurityActivity by id, failing at bind
 * time on a missing or wrong-typed view with an error naming the field, and clears those fields
 * again in unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/*
 * 安全
 * */
public class ProfileSecurityActivity_ViewBinding implements Unbinder {
    private ProfileSecurityActivity target;

    @UiThread
    public ProfileSecurityActivity_ViewBinding(ProfileSecurityActivity target) {
        // Searches from the window's decor view, so the whole content view is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileSecurityActivity_ViewBinding(ProfileSecurityActivity target, View source) {
        // Keeps the target so unbind can later null its fields.
        this.target = target;
        target.tbSecurity = Utils.findRequiredViewAsType(source, R.id.tb_security, "field 'tbSecurity'", BaseTitleBar.class);
        target.btSecurityModifyPd = Utils.findRequiredViewAsType(source, R.id.bt_security_modify_pd, "field 'btSecurityModifyPd'", TextView.class);
        target.btSecurityProtocol = Utils.findRequiredViewAsType(source, R.id.bt_security_protocol, "field 'btSecurityProtocol'", TextView.class);
        target.btSecurityPrivacy = Utils.findRequiredViewAsType(source, R.id.bt_security_privacy, "field 'btSecurityPrivacy'", TextView.class);
        target.btSecurityCancellation = Utils.findRequiredViewAsType(source, R.id.bt_security_cancellation, "field 'btSecurityCancellation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileSecurityActivity target = this.target;
        // Guards against a second unbind, since the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing each field releases the activity's references to its views.
        target.tbSecurity = null;
        target.btSecurityModifyPd = null;
        target.btSecurityProtocol = null;
        target.btSecurityPrivacy = null;
        target.btSecurityCancellation = null;
    }
}
