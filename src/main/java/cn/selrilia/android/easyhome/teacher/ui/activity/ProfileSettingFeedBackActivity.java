/*
 * Collects free-text feedback and sends it through ProfileSettingFeedBackPresenter, which answers
 * through the two callbacks of ProfileSettingFeedBackContract.View. prev creates the presenter
 * with the application object. bind and rend attach one shared click listener to the send button
 * and to the title bar's left side. That listener either rejects empty input or hands the trimmed
 * text to the presenter. A successful response clears the field, shows a confirmation toast and
 * closes the screen; a failure triggers either the token-invalid handling or a toast with the
 * server message.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSettingFeedBackContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileSettingFeedBackPresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/**
 *
 * desc: 个人中心--设置--反馈意见
 */

public class ProfileSettingFeedBackActivity extends BaseModuleActivity implements ProfileSettingFeedBackContract.View {
    @BindView(R.id.tb_profile_feedback)
    BaseTitleBar tbProfileFeedback;
    @BindView(R.id.et_feedback_send)
    EditText etFeedbackSend;
    @BindView(R.id.bt_feedback_send)
    Button btFeedbackSend;

    private ProfileSettingFeedBackPresenter presenter;
    /**
     * Shared by the send button and the title bar; it picks its action from the clicked view's id.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.bt_feedback_send:
                //判断用户是否填写信息
                if (StringUtils.isEmpty(etFeedbackSend.getText().toString().trim())) {
                    ToastUtils.getInstance().showToast("请填写反馈意见再提交！");
                } else {
                    // Reached only when the trimmed text is non-empty: input of only spaces such
                    // as "   " trims to "" and takes the toast branch above instead of being sent.
                    presenter.sendFeedBack(etFeedbackSend.getText().toString().trim());
                }
                break;
            case R.id.tv_title_left:
                finish();
                break;
            default:
                break;
        }
    };
    private MainerApplication m_application;
    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_feedback;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileSettingFeedBackPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        btFeedbackSend.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbProfileFeedback.setCenterTitle(getResources().getString(R.string.profile_setting_feedback));
        tbProfileFeedback.setLeftTitle(R.mipmap.icon_title_back, true, true);
        // The title bar gets the same listener as the send button; only the listener's
        // tv_title_left case finishes the activity.
        tbProfileFeedback.setLeftOnclick(onClickListener);
    }

    @Override
    public void post() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void sendFeedBackSuccess(BaseResp baseResp) {
        // A null response leaves the text in place, shows nothing and keeps the screen open.
        if(baseResp != null) {
            etFeedbackSend.setText("");
            ToastUtils.getInstance().showToast("提交成功");
            finish();
        }
    }

    @Override
    public void sendFeedBackFailed(String message, boolean isLoadMore, boolean tokenInvalid) {
        // An invalid token takes priority over the message; isLoadMore is not used here.
        if (tokenInvalid) {
            tokenInvalid();
        } else if(StringUtils.isNotEmpty(message)){
            ToastUtils.getInstance().showToast(message);
        }
    }
}
