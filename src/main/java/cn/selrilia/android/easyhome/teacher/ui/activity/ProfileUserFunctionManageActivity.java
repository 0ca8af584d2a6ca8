/*
 * Lists configurable functions in a ListView and opens a detail page for each one. Each onResume
 * asks the presenter for the list. On success, the adapter's contents are replaced and the
 * response's permission flag is stored in hasPermission. Each row shows icon, name, a free tag,
 * and a star for non-free functions that are open; tapping the row bottom opens
 * ProfileUserFunctionSettingActivity with the function id and the current hasPermission.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserFunctionManageContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileUserFunctionManagePresenter;
import cn.selrilia.android.easyhome.teacher.response.FunctionList;
import cn.selrilia.android.easyhome.teacher.response.persisit.FunctionInfo;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ProfileUserFunctionManageActivity extends BaseModuleActivity implements ProfileUserFunctionManageContract.View {

    @BindView(R.id.tb_function_manage)
    BaseTitleBar tbFunctionManage;
    @BindView(R.id.lv_function_manage)
    ListView lvFunctionManage;

    private ProfileUserFunctionManagePresenter presenter;

    private MainerApplication m_application;
    private BaseListViewAdapter<FunctionInfo> m_adapter;
    private List<FunctionInfo> m_list;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_user_function_manage;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter reports back through getFunctionListSuccess and getFunctionListFailed on
        // this activity.
        presenter = new ProfileUserFunctionManagePresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    /**
     * Only the title back is handled; bind attaches this listener to nothing else, and rows set
     * their own listeners in convert.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            default:
                break;
        }
    };

    @Override
    public void rend() {
        super.rend();
        //设置标题栏
        tbFunctionManage.setCenterTitle(R.string.function_setting);
        tbFunctionManage.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbFunctionManage.setLeftOnclick(onClickListener);

        // The adapter starts with an empty list; rows appear only after a successful response
        // calls replaceAll.
        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<FunctionInfo>(this, m_list, R.layout.item_function_manage) {
            @Override
            public void convert(BaseViewHolder helper, FunctionInfo item, int position) {
                // An empty icon passes an empty URL, with the default background given as both
                // placeholder and error image.
                String imgUrl = StringUtils.isNotEmpty(item.getIcon()) ? m_application.getThumbImageUrl(item.getIcon(), 1) : "";
                helper.setImageResource(R.id.iv_function_icon, imgUrl, R.drawable.ic_default_background, R.drawable.ic_default_background);
                helper.setText(R.id.tv_function_name, StringUtils.isNotEmpty(item.getName()) ? item.getName() : "");
                // The two markers never show together: free true shows only the tag, while free
                // false with open true shows only the star.
                helper.setVisible(R.id.tv_function_free, item.isFreeFlag());
                helper.setVisible(R.id.iv_function_star, (!item.isFreeFlag() && item.isOpenStatus()));
                helper.setText(R.id.tv_function_content, StringUtils.isNotEmpty(item.getContent()) ? item.getContent() : "");

                // The item is captured per row, but hasPermission is read at click time, so it
                // reflects the latest list response.
                helper.setOnClickListener(R.id.ll_function_bottom, itemView -> {
                    Intent detail = new Intent(ProfileUserFunctionManageActivity.this, ProfileUserFunctionSettingActivity.class);
                    detail.putExtra("functionId", item.getId());
                    detail.putExtra("hasPermission", hasPermission);
                    startActivity(detail);
                });
            }
        };
        lvFunctionManage.setAdapter(m_adapter);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the rows after returning from the settings page; this
        // activity does not subscribe to any refresh event.
        presenter.getFunctionList();
    }

    /**
     * Stays false until a list response arrives, so detail pages opened before that get no
     * permission.
     */
    boolean hasPermission = false;

    @Override
    public void getFunctionListSuccess(FunctionList functionList) {
        // A null response or null items list leaves the current rows and hasPermission unchanged.
        if (functionList != null && functionList.getItems() != null) {
            hasPermission = functionList.isHasPer();
            m_adapter.replaceAll(functionList.getItems());
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFunctionListFailed(String errorMsg, boolean isNetError, boolean isTokenInvalid) {
        // An invalid token goes to tokenInvalid; otherwise a non-empty message is toasted.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

}
