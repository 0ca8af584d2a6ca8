/*
 * Connects the views of the bind-WeChat layout to the matching fields of
 * UserLogonBindWeChatActivity, and later clears them. The one-argument constructor searches the
 * activity window's decor view. The two-argument constructor searches any root view it is given
 * and fills all fifteen fields through Utils.findRequiredViewAsType, which throws if an id is
 * missing or the view has another class. unbind may run only once; afterwards every bound field of
 * the activity is null.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagTextView;

public class UserLogonBindWeChatActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null means the bindings have already been cleared.
     */
    private UserLogonBindWeChatActivity target;

    @UiThread
    public UserLogonBindWeChatActivity_ViewBinding(UserLogonBindWeChatActivity target) {
        // Searching the decor view covers the whole window, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLogonBindWeChatActivity_ViewBinding(UserLogonBindWeChatActivity target, View source) {
        this.target = target;

        // The quoted field description goes into the exception message when the lookup fails;
        // tvLogonPrivacy must be the custom TagTextView, not a plain TextView.
        target.tvTypeBind = Utils.findRequiredViewAsType(source, R.id.tv_type_bind, "field 'tvTypeBind'", TextView.class);
        target.etBindMobile = Utils.findRequiredViewAsType(source, R.id.et_bind_mobile, "field 'etBindMobile'", EditText.class);
        target.ivBindMobileCancel = Utils.findRequiredViewAsType(source, R.id.iv_bind_mobile_cancel, "field 'ivBindMobileCancel'", ImageView.class);
        target.etBindCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'etBindCode'", EditText.class);
        target.ivBindCodeCancel = Utils.findRequiredViewAsType(source, R.id.iv_bind_code_cancel, "field 'ivBindCodeCancel'", ImageView.class);
        target.tvBindCode = Utils.findRequiredViewAsType(source, R.id.tv_bind_code, "field 'tvBindCode'", TextView.class);
        target.llTypeVerif = Utils.findRequiredViewAsType(source, R.id.ll_type_verif, "field 'llTypeVerif'", LinearLayout.class);
        target.btnBindWeChat = Utils.findRequiredViewAsType(source, R.id.btn_bind_wechat, "field 'btnBindWeChat'", Button.class);
        target.tv3rd = Utils.findRequiredViewAsType(source, R.id.tv_3rd, "field 'tv3rd'", TextView.class);
        target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
        target.ivOtherLogon = Utils.findRequiredViewAsType(source, R.id.iv_other_logon, "field 'ivOtherLogon'", ImageView.class);
        target.tvLogonPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_logon_privacy, "field 'tvLogonPrivacy'", TagTextView.class);
        target.loginStatusMessage = Utils.findRequiredViewAsType(source, R.id.login_status_message, "field 'loginStatusMessage'", TextView.class);
        target.layoutProcessingStatus = Utils.findRequiredViewAsType(source, R.id.layout_processing_status, "field 'layoutProcessingStatus'", LinearLayout.class);
        target.ivLogonAllow = Utils.findRequiredViewAsType(source, R.id.iv_logon_allow, "field 'ivLogonAllow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the binding's own reference can be dropped before the activity's
        // fields are cleared.
        UserLogonBindWeChatActivity target = this.target;
        // A second unbind call fails loudly here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released even while the activity object is still
        // referenced.
        target.tvTypeBind = null;
        target.etBindMobile = null;
        target.ivBindMobileCancel = null;
        target.etBindCode = null;
        target.ivBindCodeCancel = null;
        target.tvBindCode = null;
        target.llTypeVerif = null;
        target.btnBindWeChat = null;
        target.tv3rd = null;
        target.liner = null;
        target.ivOtherLogon = null;
        target.tvLogonPrivacy = null;
        target.loginStatusMessage = null;
        target.layoutProcessingStatus = null;
        target.ivLogonAllow = null;
    }
}
