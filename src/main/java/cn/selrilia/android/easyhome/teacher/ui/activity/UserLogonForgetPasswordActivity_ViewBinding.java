/*
 * Connects the views of the forgot-password layout to the matching fields of
 * UserLogonForgetPasswordActivity, and later clears them. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches any given root. Each of the nine
 * fields is filled through Utils.findRequiredViewAsType, which throws if an id is missing or the
 * view has another class. unbind may run only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class UserLogonForgetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only until unbind, which uses null to detect a repeated call.
     */
    private UserLogonForgetPasswordActivity target;

    @UiThread
    public UserLogonForgetPasswordActivity_ViewBinding(UserLogonForgetPasswordActivity target) {
        // Uses the decor view, so the activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLogonForgetPasswordActivity_ViewBinding(UserLogonForgetPasswordActivity target, View source) {
        this.target = target;

        // tbForgetPd must be the custom BaseTitleBar; btForgetPdDetermine is bound as a plain
        // TextView even though it works as the confirm button.
        target.tbForgetPd = Utils.findRequiredViewAsType(source, R.id.tb_forget_pd, "field 'tbForgetPd'", BaseTitleBar.class);
        target.tvTypeVerif = Utils.findRequiredViewAsType(source, R.id.tv_type_verif, "field 'tvTypeVerif'", TextView.class);
        target.etForgetMobile = Utils.findRequiredViewAsType(source, R.id.et_forget_mobile, "field 'etForgetMobile'", EditText.class);
        target.ivForgetMobileCancel = Utils.findRequiredViewAsType(source, R.id.iv_forget_mobile_cancel, "field 'ivForgetMobileCancel'", ImageView.class);
        target.etForgetVcode = Utils.findRequiredViewAsType(source, R.id.et_forget_vcode, "field 'etForgetVcode'", EditText.class);
        target.ivForgetVcodeCancel = Utils.findRequiredViewAsType(source, R.id.iv_forget_vcode_cancel, "field 'ivForgetVcodeCancel'", ImageView.class);
        target.tvForgetPdHint = Utils.findRequiredViewAsType(source, R.id.tv_forget_pd_hint, "field 'tvForgetPdHint'", TextView.class);
        target.llTypeVerif = Utils.findRequiredViewAsType(source, R.id.ll_type_verif, "field 'llTypeVerif'", LinearLayout.class);
        target.btForgetPdDetermine = Utils.findRequiredViewAsType(source, R.id.bt_forget_pd_determine, "field 'btForgetPdDetermine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLogonForgetPasswordActivity target = this.target;
        // Calling unbind twice throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's callbacks, such as the countdown ticks, check tvForgetPdHint for null
        // because of this clearing.
        target.tbForgetPd = null;
        target.tvTypeVerif = null;
        target.etForgetMobile = null;
        target.ivForgetMobileCancel = null;
        target.etForgetVcode = null;
        target.ivForgetVcodeCancel = null;
        target.tvForgetPdHint = null;
        target.llTypeVerif = null;
        target.btForgetPdDetermine = null;
    }
}
