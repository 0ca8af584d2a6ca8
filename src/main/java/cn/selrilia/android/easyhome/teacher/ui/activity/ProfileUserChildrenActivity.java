/*
 * Shows a list of children fetched by ProfileUserChildrenPresenter. getUserChildrenSuccess swaps
 * the returned babys list into a ListView adapter that renders each child's name and avatar.
 * Tapping a row opens ProfileUserChildInfoActivity with that ChildInfo as the "childInfo" extra.
 * The activity registers with EventBus in prev and unregisters in destroy, and every
 * EventRefreshChildInfo it receives triggers a new fetch. Pull-to-refresh and load-more are
 * disabled, so the first fetch in post and these events are the only reloads. Failures go either
 * to token-invalid handling or to a toast with the message.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshChildInfo;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserChildrenContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileUserChildrenPresenter;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * desc: 个人中心--孩子列表
 *
 */

public class ProfileUserChildrenActivity extends BaseModuleActivity implements ProfileUserChildrenContract.View {

    @BindView(R.id.tb_profile_children)
    BaseTitleBar tbProfileChildren;
    @BindView(R.id.lv_profile_children)
    ListView lvProfileChildren;
    @BindView(R.id.sr_profile_children)
    SmartRefreshLayout srProfileChildren;

    private ProfileUserChildrenPresenter presenter;
    private BaseListViewAdapter<ChildInfo> m_adapter;
    private MainerApplication m_application;
    /**
     * Starts as the empty list handed to the adapter in rend; later content arrives through
     * replaceAll.
     */
    private List<ChildInfo> m_list;

    /**
     * Only the title bar's back control is handled; every other id falls through to default.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;

            default:
                break;
        }
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_user_children;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileUserChildrenPresenter(this, m_application);
        // Balanced by the unregister call in destroy; without it EventBus would keep a reference
        // to this activity after it ends.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
        // With both gestures disabled, the refresh layout only hosts the list.
        srProfileChildren.setEnableLoadMore(false);
        srProfileChildren.setEnableRefresh(false);
    }

    @Override
    public void bind() {
        super.bind();
        lvProfileChildren.setOnItemClickListener((parent, view, position, id) -> {
            //点击孩子信息列表
            Object object = parent.getItemAtPosition(position);
            // Rows that return null are ignored; any other row is cast to ChildInfo.
            if (object == null) {
                return;
            }
            ChildInfo item = (ChildInfo) object;

            Intent intent = new Intent(ProfileUserChildrenActivity.this, ProfileUserChildInfoActivity.class);
            // putExtra accepts this object because ChildInfo is Serializable or Parcelable; the
            // opened activity has to read it under the key "childInfo".
            intent.putExtra("childInfo", item);
            startActivity(intent);
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbProfileChildren.setCenterTitle(R.string.profile_child);
        tbProfileChildren.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbProfileChildren.setLeftOnclick(onClickListener);

        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<ChildInfo>(this, m_list, R.layout.item_profile_user_children) {
            @Override
            public void convert(BaseViewHolder helper, ChildInfo item, int position) {
                // A missing name shows as an empty label.
                helper.setText(R.id.tv_child_name, StringUtils.isNotEmpty(item.getBabyname()) ? item.getBabyname() : "");

                AvatarView avChildInfo = (AvatarView) helper.getView(R.id.av_child_info);
                // Without a headfile the avatar gets an empty URL; otherwise the application
                // builds a thumbnail URL from it.
                String thumbImgUrl = StringUtils.isNotEmpty(item.getHeadfile()) ? m_application.getThumbImageUrl(item.getHeadfile(), 1) : "";
                // The avatar text is the last two characters of the name: "ABCD" gives "CD" via
                // substring(4 - 2). A one-character name is used whole, and an empty or missing
                // name shows the placeholder "未知".
                String name =  StringUtils.isEmpty(item.getBabyname()) ? "未知" : item.getBabyname().length() > 1 ? item.getBabyname().substring(item.getBabyname().length() - 2) : item.getBabyname();
                avChildInfo.setAvatarContent(ProfileUserChildrenActivity.this, thumbImgUrl,
                        name,item.getStudentid());
            }
        };
        lvProfileChildren.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // Single initial fetch; later fetches come only from onEventMainThread.
        presenter.getUserChildren();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Pairs with the register call in prev so events stop reaching this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getUserChildrenSuccess(UserChildren userChildren) {
        // A null response leaves the current list unchanged.
        if (userChildren != null) {
            List<ChildInfo> list = userChildren.getBabys();
            // replaceAll swaps the adapter's content, and notifyDataSetChanged then asks the
            // ListView to redraw its rows.
            m_adapter.replaceAll(list);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUserChildrenFailed(String message, boolean isLoadMore, boolean tokenInvalid) {
        // An invalid token takes priority over the message; isLoadMore is not used.
        if (tokenInvalid) {
            tokenInvalid();
        } else if(StringUtils.isNotEmpty(message)){
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventRefreshChildInfo eventRefreshChildInfo) {
        Log.i("hhhhhh","child");
        // Any non-null event reloads the whole list through the presenter, which reports back to
        // getUserChildrenSuccess or getUserChildrenFailed.
        if (eventRefreshChildInfo != null) {
            presenter.getUserChildren();
        }
    }
}
