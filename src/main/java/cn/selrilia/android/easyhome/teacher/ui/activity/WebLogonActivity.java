/*
 * Confirms or declines a login request identified by a code from the starting intent. The confirm
 * button and the secondary text each show a loading popup and ask WebLogonPresenter to post the
 * code, with true for confirm and false for the other. The presenter reports back through
 * postQRcodeLogonSuccess or postQRcodeLogonFailed, and both close the popup. popupView is shared
 * between the click handler, those two callbacks and destroy.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.WebLogonContract;
import cn.selrilia.android.easyhome.teacher.presenter.WebLogonPresenter;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class WebLogonActivity extends BaseModuleActivity implements WebLogonContract.View {
    @BindView(R.id.tb_web_logon)
    BaseTitleBar tbWebLogon; //标题栏

    @BindView(R.id.iv_web_logon)
    ImageView ivWebLogon;
    @BindView(R.id.rl_web_logon)
    RelativeLayout rlWebLogon;
    @BindView(R.id.btn_web_logon)
    Button btnWebLogon;
    @BindView(R.id.tv_web_logon)
    TextView tvWebLogon;

    private MainerApplication m_application;
    private WebLogonPresenter presenter;
    private BasePopupView popupView;
    private String code;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_web_logon;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();

        // The presenter gets this activity as its view, so its results arrive through the two
        // WebLogonContract.View callbacks below.
        presenter = new WebLogonPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        btnWebLogon.setOnClickListener(onClickListener);
        tvWebLogon.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();

        tbWebLogon.setCenterTitle("确定登录");
        tbWebLogon.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbWebLogon.setLeftOnclick(onClickListener);

        // The code may be null if the extra is missing; it is passed to the presenter unchanged.
        code = getIntent().getStringExtra("code");
    }

    /**
     * This is a field initializer, so the listener is already set when bind attaches it. Inside
     * the lambda, this refers to the activity, which is what the XPopup builder receives.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.btn_web_logon:
                // Each tap replaces popupView with a new loading popup; the callbacks and destroy
                // close only the most recent one.
                popupView = new XPopup.Builder(this)
                        .asLoading("登录请求发送中")
                        .show();
                presenter.postQRcodeLogon(true, code);
                break;
            case R.id.tv_web_logon:
                popupView = new XPopup.Builder(this)
                        .asLoading("登录请求发送中")
                        .show();
                presenter.postQRcodeLogon(false, code);
                break;
            default:
                break;
        }
    };

    @Override
    public void destroy() {
        super.destroy();
        // Closes a loading popup that is still showing when the page goes away.
        if (null != popupView && popupView.isShow()) {
            popupView.dismiss();
        }
    }

    @Override
    public void postQRcodeLogonSuccess(BaseResp<EmptyMessage> response, boolean isLogon) {
        if (null != popupView && popupView.isShow()) {
            popupView.dismiss();
        }
        // Nothing happens beyond closing the popup unless the response carries a non-empty
        // description. With a description, a confirmed login first locks the button and hides the
        // secondary text; then the description is shown as a toast and the page closes.
        if (null != response && StringUtils.isNotEmpty(response.getDescription())) {
            // 登陆
            if (isLogon) {
                btnWebLogon.setEnabled(false);
                btnWebLogon.setBackgroundResource(R.drawable.bg_public_button_round_2);
                btnWebLogon.setText("登录请求已发送成功");
                tvWebLogon.setVisibility(View.GONE);
            }
            ToastUtils.getInstance().showToast(response.getDescription());
            finish();
        }
    }

    @Override
    public void postQRcodeLogonFailed(String message, boolean isLogon, boolean tokenInvalid) {
        if (null != popupView && popupView.isShow()) {
            popupView.dismiss();
        }
        // An invalid token goes to tokenInvalid with no toast. Otherwise the message is shown as a
        // toast only if it is non-empty.
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void post() {

    }
}
