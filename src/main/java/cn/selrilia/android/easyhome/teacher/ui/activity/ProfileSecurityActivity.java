/*
 * Shows the security settings screen with entries for changing the password, the user agreement,
 * the privacy policy and account cancellation. prev creates the presenter, bind and rend hook the
 * four entries and the title bar's back view to one click listener, and post asks the presenter
 * for the agreement and privacy URLs. getPrivacySuccess stores those URLs, and the agreement and
 * privacy entries open the web view screen only once the matching URL is non-empty.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSecurityContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileSecurityPresenter;
import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/*
 * 安全
 * */
public class ProfileSecurityActivity extends BaseModuleActivity implements ProfileSecurityContract.View {
      /*PresenterInfo.............*/

    private ProfileSecurityPresenter presenter;

      /*ApplicationInfo.............*/

    private MainerApplication m_application;

      /*ViewInfo.............*/

    @BindView(R.id.tb_security)
    BaseTitleBar tbSecurity;
    @BindView(R.id.bt_security_modify_pd)
    TextView btSecurityModifyPd;
    @BindView(R.id.bt_security_protocol)
    TextView btSecurityProtocol;
    @BindView(R.id.bt_security_privacy)
    TextView btSecurityPrivacy;
    @BindView(R.id.bt_security_cancellation)
    TextView btSecurityCancellation;

    /**
     * Both start empty and are filled by getPrivacySuccess; until the response arrives, or when it
     * fails, tapping the agreement or privacy entry does nothing.
     */
    private String privacyUrl = "";
    private String agreementUrl = "";

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileSecurityPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        btSecurityModifyPd.setOnClickListener(onClickListener);
        btSecurityProtocol.setOnClickListener(onClickListener);
        btSecurityPrivacy.setOnClickListener(onClickListener);
        btSecurityCancellation.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbSecurity.setCenterTitle(R.string.profile_setting_security);
        tbSecurity.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbSecurity.setLeftOnclick(onClickListener);
    }

    @Override
    public void post() {
        // The only request on this screen; its result is needed only by the agreement and privacy
        // entries.
        presenter.getPrivacyUrl();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_setting_security;
    }

    /**
     * Dispatches on view id; tv_title_left is the title bar's back view wired in rend and finishes
     * the screen.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.bt_security_modify_pd:
                startActivity(new Intent(this, ProfileSecurityModifyPassWordActivity.class));
                break;
            case R.id.bt_security_protocol:
                // The URL check keeps the web view screen from being opened with an empty address;
                // the title and the url travel to it as extras.
                if (StringUtils.isNotEmpty(agreementUrl)) {
                    Intent intent = new Intent(this, ProfileSecurityWebViewActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", agreementUrl);
                    startActivity(intent);
                }
                break;
            case R.id.bt_security_privacy:
                if (StringUtils.isNotEmpty(privacyUrl)) {
                    Intent intent = new Intent(this, ProfileSecurityWebViewActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", privacyUrl);
                    startActivity(intent);
                }
                break;
            case R.id.bt_security_cancellation:
                startActivity(new Intent(this, ProfileSecurityCancellationActivity.class));
                break;
            case R.id.tv_title_left:
                finish();
                break;
        }
    };

    @Override
    public void getPrivacySuccess(Privacy privacy) {
        // A null result leaves both URLs unchanged; otherwise each field takes whatever the
        // response holds, which may itself be empty, so the click checks still apply.
        if (privacy != null) {
            privacyUrl = privacy.getPrivacyUrl();
            agreementUrl = privacy.getAgreementUrl();
        }
    }

    @Override
    public void getPrivacyFailed(String msg, boolean canRetry, boolean invalidToken) {
        // An invalid token goes to the base activity's tokenInvalid; otherwise a non-empty message
        // is shown as a toast and an empty one is dropped.
        if (invalidToken) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }
}
