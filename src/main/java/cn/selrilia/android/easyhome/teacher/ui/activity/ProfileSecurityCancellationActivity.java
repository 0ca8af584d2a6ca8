/*
 * Shows whether an account cancellation request is pending and lets the user submit one. The
 * presenter created in prev asks for the current status in post and reports back through the
 * getCancellationStatus and applyCancellation success and failure callbacks. Both success paths
 * put the screen into the same applied state: the info panel becomes visible, the button is
 * relabelled and greyed, and isHaveApplied is set. The shared click listener checks that flag, so
 * a later tap sends no further request. Failures either hand off to tokenInvalid or show the
 * returned message as a toast.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSecurityCancellationContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileSecurityCancellationPresenter;
import cn.selrilia.android.easyhome.teacher.response.Cancellation;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileSecurityCancellationActivity
        extends
        BaseModuleActivity
        implements ProfileSecurityCancellationContract.View {
    @BindView (R.id.tb_setting_cancellation)
    BaseTitleBar tbSettingCancellation;
    @BindView (R.id.bt_setting_cancellation)
    Button btSettingCancellation;
    @BindView (R.id.ll_setting_cancellation)
    LinearLayout llSettingCancellation;
    private ProfileSecurityCancellationPresenter presenter;
    private MainerApplication m_application;

    /**
     * Set only by the two success callbacks, and never reset afterwards. It starts false, so a tap
     * made before the status reply arrives still sends an application.
     */
    boolean isHaveApplied = false;

    @Override
    protected int layoutResourceId () {
        return R.layout.activity_profile_security_cancellation;
    }

    @Override
    public void prev (Bundle bundle) {
        super.prev (bundle);
        m_application = (MainerApplication) getApplication ();
        // Must run before post and before any click, since both call through presenter and would
        // hit a null reference otherwise.
        presenter = new ProfileSecurityCancellationPresenter (this, m_application);
    }

    @Override
    public void find () {
        super.find ();
    }

    @Override
    public void bind () {
        super.bind ();
        btSettingCancellation.setOnClickListener (onClickListener);
    }

    @Override
    public void rend () {
        super.rend ();
        tbSettingCancellation.setCenterTitle (R.string.profile_security_cancellation_title);
        tbSettingCancellation.setLeftTitle (R.mipmap.icon_title_back, true, true);
        tbSettingCancellation.setLeftOnclick (onClickListener);
    }

    @Override
    public void post () {
        // The result arrives later in getCancellationStatusSuccess or getCancellationStatusFailed,
        // not as a return value.
        presenter.getCancellationStatus ();
    }

    @Override
    public void destroy () {
        super.destroy ();
    }

    public void getCancellationStatusSuccess (Cancellation cancellation) {
        // A null record leaves the screen in its not-applied state, so the button keeps sending
        // applications when tapped.
        if (cancellation != null) {
            llSettingCancellation.setVisibility (View.VISIBLE);
            btSettingCancellation.setText ("申请中");
            btSettingCancellation.setBackgroundResource (R.drawable.bg_public_button_round_grey);
            isHaveApplied = true;

        }
    }

    public void getCancellationStatusFailed (String msg, boolean canRetry, boolean tokenInvalid) {

        // An invalid token takes precedence, and the message toast is skipped in that case.
        if (tokenInvalid) {
            tokenInvalid ();
        } else {
            if (StringUtils.isNotEmpty (msg)) {
                ToastUtils.getInstance ().showToast (msg);
            }
        }
    }

    public void applyCancellationSuccess (BaseResp baseResp) {
        // Uses the same steps as getCancellationStatusSuccess, so a fresh application and one
        // found at startup look identical.
        if (baseResp != null) {
            llSettingCancellation.setVisibility (View.VISIBLE);
            btSettingCancellation.setText ("申请中");
            btSettingCancellation.setBackgroundResource (R.drawable.bg_public_button_round_grey);
            isHaveApplied = true;
        }
    }

    public void applyCancellationFailed (String msg, boolean canRetry, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid ();
        } else {
            if (StringUtils.isNotEmpty (msg)) {
                ToastUtils.getInstance ().showToast (msg);
            }
        }
    }

    /**
     * Serves both the title bar's back item and the cancel button, which are told apart by view
     * id.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId ()) {
            case R.id.tv_title_left:
                finish ();
                break;
            case R.id.bt_setting_cancellation:
                if (!isHaveApplied) {
                    presenter.applyCancellation ();
                }
                break;
            default:
                break;
        }
    };
}
