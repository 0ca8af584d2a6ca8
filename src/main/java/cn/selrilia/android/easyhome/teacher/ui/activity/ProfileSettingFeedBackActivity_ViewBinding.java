/*
 * Assigns the three views that ProfileSettingFeedBackActivity declares with @BindView, and
 * releases them again through ButterKnife's Unbinder. Each lookup throws when an id is missing or
 * the view has another type, so the layout has to contain all three.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileSettingFeedBackActivity_ViewBinding implements Unbinder {
    private ProfileSettingFeedBackActivity target;

    public ProfileSettingFeedBackActivity_ViewBinding(ProfileSettingFeedBackActivity target) {
        // Searches under the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileSettingFeedBackActivity_ViewBinding(ProfileSettingFeedBackActivity target, View source) {
        this.target = target;

        target.tbProfileFeedback = Utils.findRequiredViewAsType(source, R.id.tb_profile_feedback, "field 'tbProfileFeedback'", BaseTitleBar.class);
        target.etFeedbackSend = Utils.findRequiredViewAsType(source, R.id.et_feedback_send, "field 'etFeedbackSend'", EditText.class);
        target.btFeedbackSend = Utils.findRequiredViewAsType(source, R.id.bt_feedback_send, "field 'btFeedbackSend'", Button.class);
    }

    @Override
    public void unbind() {
        ProfileSettingFeedBackActivity target = this.target;
        // A second unbind call fails here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbProfileFeedback = null;
        target.etFeedbackSend = null;
        target.btFeedbackSend = null;
    }
}
