/*
 * Shows one function's details and lets a permitted user turn it on or off. rend reads functionId
 * and hasPermission from the Intent, and post fetches the function's info when the id is positive.
 * getFunctionInfoSuccess fills the views, records openStatus, and shows the toggle only for
 * permitted, non-free functions. Tapping the toggle asks the presenter to set the opposite of
 * openStatus; on success, the info is fetched again and an EventRefreshFunctionList is posted.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshFunctionList;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserFunctionSettingContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileUserFunctionSettingPresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.FunctionInfo;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import org.greenrobot.eventbus.EventBus;

public class ProfileUserFunctionSettingActivity extends BaseModuleActivity implements ProfileUserFunctionSettingContract.View {

    @BindView(R.id.tb_function_setting)
    BaseTitleBar tbFunctionSetting;
    @BindView(R.id.iv_funset_icon)
    ImageView ivFunsetIcon;
    @BindView(R.id.tv_funset_name)
    TextView tvFunsetName;
    @BindView(R.id.tv_funset_content)
    TextView tvFunsetContent;
    @BindView(R.id.ll_funset_op)
    LinearLayout llFunsetOp;
    @BindView(R.id.tv_funset_op)
    TextView tvFunsetOp;

    private ProfileUserFunctionSettingPresenter presenter;
    private MainerApplication m_application;
    private long functionId = 0L;

    /**
     * Mirrors the last fetched info and decides which way the toggle goes; the click itself does
     * not flip it.
     */
    private boolean openStatus = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_user_function_setting;
    }

    /**
     * From the Intent, default false. When false, getFunctionInfoSuccess hides the toggle row.
     */
    private boolean hasPermission = false;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileUserFunctionSettingPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        // The title back is routed to the same listener in rend, so one switch covers both views.
        llFunsetOp.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.ll_funset_op:
                long operatId;
                // For example, openStatus true with functionId 12 sends modifyFunctionStatus(12,
                // false); openStatus false sends true.
                if (openStatus && functionId > 0) {
                    //关闭操作
                    operatId = functionId;
                    presenter.modifyFunctionStatus(operatId, false);
                } else {
                    operatId = functionId;
                    presenter.modifyFunctionStatus(operatId, true);
                }
                break;
            default:
                break;
        }
    };

    @Override
    public void rend() {
        super.rend();
        //设置标题栏
        tbFunctionSetting.setCenterTitle(R.string.function_details);
        tbFunctionSetting.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbFunctionSetting.setLeftOnclick(onClickListener);

        functionId = getIntent().getLongExtra("functionId", 0L);
        // Read here, so it is fixed for this page and is not re-read after a status change.
        hasPermission = getIntent().getBooleanExtra("hasPermission", false);
    }

    @Override
    public void post() {
        // With no positive id, nothing is fetched and the views keep their layout defaults.
        if (functionId > 0) {
            presenter.getFunctionInfo(functionId);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    public void getFunctionInfoSuccess(FunctionInfo functionInfo) {
        if (functionInfo != null) {
            String imgUrl = StringUtils.isNotEmpty(functionInfo.getIcon()) ? m_application.getThumbImageUrl(functionInfo.getIcon(), 1) : "";
            GlideApp.with(this).load(imgUrl).placeholder(R.drawable.ic_default_background).error(R.drawable.ic_default_background).into(ivFunsetIcon);
            tvFunsetName.setText(StringUtils.isNotEmpty(functionInfo.getName()) ? functionInfo.getName() : "");
            tvFunsetContent.setText(StringUtils.isNotEmpty(functionInfo.getContent()) ? functionInfo.getContent() : "");

            // For example, hasPermission true and freeFlag false make the row visible; freeFlag
            // true hides it whatever the permission.
            llFunsetOp.setVisibility(hasPermission && (!functionInfo.isFreeFlag()) ? View.VISIBLE : View.GONE);
            // The label shows "停用" while the function is open and "启用" otherwise, each with its
            // own text color.
            openStatus = functionInfo.isOpenStatus();
            tvFunsetOp.setText(openStatus ? "停用" : "启用");
            tvFunsetOp.setTextColor( getColor(openStatus ? R.color.common_use_color_5 : R.color.text_color_public_1));
        }
    }

    @Override
    public void getFunctionInfoFailed(String errorMsg, boolean isNetError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void modifyFunctionStatusSuccess(BaseResp baseResp) {
        // Re-fetching, rather than flipping locally, lets openStatus and the label come from the
        // fresh response; the event lets other subscribers refresh their lists.
        if (baseResp != null && functionId > 0) {
            presenter.getFunctionInfo(functionId);

            EventBus.getDefault().post(new EventRefreshFunctionList());
        }

    }

    @Override
    public void modifyFunctionStatusFailed(String errorMsg, boolean isNetError, boolean isTokenInvalid) {
        // An invalid token goes to tokenInvalid; otherwise a non-empty message is toasted and the
        // current status stays as it was.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }
}
