/*
 * Shows a privacy notice with tappable links to the user agreement and the privacy policy, plus
 * accept and decline answers. prev creates a GuidePrivacyPresenter and post asks it for the two
 * link addresses. getPrivacySuccess stores the addresses in fields that the link handlers read at
 * tap time. Accepting saves the "agree" preference as true and moves on to GuideActivity;
 * declining asks ActivityManager to pop all activities.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.GuidePrivacyContract;
import cn.selrilia.android.easyhome.teacher.presenter.GuidePrivacyPresenter;
import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.xfzcommon.manage.ActivityManager;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagHandler;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私政策
 */
public class GuidePrivacyActivity extends BaseModuleActivity implements GuidePrivacyContract.View {

    @BindView(R.id.tv_content)
    TagTextView tvContent;
    @BindView(R.id.tv_agree_n)
    TextView tvAgreeN;
    @BindView(R.id.tv_agree_y)
    TextView tvAgreeY;

    private MainerApplication m_application;
    /**
     * Both addresses start empty and are filled only by getPrivacySuccess. Until then, tapping a
     * link does nothing.
     */
    private String privacyUrl = "";
    private String agreementUrl = "";
    private GuidePrivacyPresenter presenter;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) this.getApplication();
        presenter = new GuidePrivacyPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();

        showContent();
    }

    @Override
    public void post() {
        presenter.getPrivacyUrl();
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    /**
     * Renders the notice through TagTextView. Each TagHandler's name matches a tag in the markup,
     * so text inside <privacy> and <protocol> gets the yellow colour and its click action, while
     * "text" gets black with no action. All three use 14sp.
     */
    private void showContent() {
        List<TagHandler> tagHandlerList = new ArrayList<>();
        //切换颜色
        TagHandler textTagHandler = new TagHandler("text", R.color.logon_privacy_black, R.dimen.text_size_14sp, ()->{

        });
        tagHandlerList.add(textTagHandler);
        //切换颜色
        TagHandler protocolTagHandler = new TagHandler("protocol", R.color.logon_privacy_yellow, R.dimen.text_size_14sp, ()->{
            // The address is read when the link is tapped, not when the handler is built. A tap
            // after the presenter has answered therefore opens the loaded address in
            // ProfileSecurityWebViewActivity, with title and url extras.
            if (StringUtils.isNotEmpty(agreementUrl)) {
                Intent it = new Intent(GuidePrivacyActivity.this, ProfileSecurityWebViewActivity.class);
                it.putExtra("title", "用户协议");
                it.putExtra("url", agreementUrl);
                startActivity(it);
            }

        });
        tagHandlerList.add(protocolTagHandler);
        //切换颜色
        TagHandler privacyTagHandler = new TagHandler("privacy", R.color.logon_privacy_yellow, R.dimen.text_size_14sp, ()->{
            if (StringUtils.isNotEmpty(privacyUrl)) {
                Intent it = new Intent(GuidePrivacyActivity.this, ProfileSecurityWebViewActivity.class);
                it.putExtra("title", "隐私政策");
                it.putExtra("url", privacyUrl);
                startActivity(it);
            }

        });
        tagHandlerList.add(privacyTagHandler);

        // The notice links the privacy policy four times and the user agreement once; every
        // privacy link runs the same handler.
        tvContent.setMTextView(this, "为了更好的保障您的个人利益，我们根据相关规定更新了<a><privacy>《隐私政策》</privacy></a>，特向您说明如下：<br><br>" +
                "1、<a><privacy>《隐私政策》</privacy></a>中有关于个人设备用户信息的收集使用说明<br>" +
                "2、<a><privacy>《隐私政策》</privacy></a>中有第三方SDK类服务商数据共享、相关信息收集和使用说明<br>" +
                "3、未经您同意，坚决不会向第三方处获取或向其提供您的个人信息。<br>" +
                "4、您可以随时查询、更正或删除您的个人信息，同时也有提供账号注销的渠道，保障您的个人信息安全。<br><br>" +
                "阅读完整<a><protocol>《用户协议》</protocol></a>和<a><privacy>《隐私政策》</privacy></a>了解详细内容。", tagHandlerList);
    }

    @OnClick({R.id.tv_agree_n, R.id.tv_agree_y})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree_n:
                // Declining writes no preference, so "agree" stays unset on this path.
                ActivityManager.getInstance().popAllActivity();
                break;
            case R.id.tv_agree_y:
                // Acceptance is saved before GuideActivity starts, and finish removes this screen
                // so back does not return to the notice.
                SharePreferenceUtils.put(this, "agree", true);
                startActivity(new Intent(this, GuideActivity.class));
                finish();
                break;
        }
    }


    @Override
    public void getPrivacySuccess(Privacy privacy) {
        // A null response leaves both addresses as they were, so the links keep doing nothing.
        if (privacy != null) {
            privacyUrl = privacy.getPrivacyUrl();
            agreementUrl = privacy.getAgreementUrl();
        }
    }

    @Override
    public void getPrivacyFailed(String error, boolean status) {
        // Only a non-empty error message is shown as a toast, and the stored addresses stay
        // unchanged.
        if (StringUtils.isNotEmpty(error)) {
            ToastUtils.getInstance().showToast(error);
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_guide_privacy;
    }
}
