/*
 * Shows the current user's feature tiles in a pull-to-refresh grid and sends each tap to a native
 * screen or a web page. The presenter fetches the list on start, on pull-down and whenever an
 * EventChangeSchool event arrives. It reports back through getSubFeatureListSuccess or
 * getSubFeatureListFailed, which either refill the shared adapter or show an error, and both end
 * the refresh animation. The adapter and its backing list are created in fragmentRend, so the
 * success callback relies on that having run first. EventBus registration in fragmentPrev is
 * paired with unregistration in fragmentDestroy.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.event.EventChangeSchool;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentThreeContract1;
import cn.selrilia.android.easyhome.teacher.presenter.FragmentThreePresenter1;
import cn.selrilia.android.easyhome.teacher.response.SubFeatureList;
import cn.selrilia.android.easyhome.teacher.response.persisit.SubFeature;
import cn.selrilia.android.easyhome.teacher.ui.activity.BaseWebViewActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassZoneActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.LeaveManageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.NoticeManageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.NoticeReceivedActivity;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mars.xlog.Log;
import com.zyq.easypermission.EasyPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class FragmentThree1 extends BaseModuleFragment implements FragmentThreeContract1.View {

    public static final int WEB_REQUEST_CODE = 0x001;

    /**
     * Feature type codes compared against SubFeature.getType() in the click listener and in the
     * badge drag handler.
     */
    private static final int TYPE_LEAVE = 56;//请假管理
    private final static int TYPE_MANAGE = 4;
    private final static int TYPE_NOTICEM = 44;//通知
    private final static int TYPE_CONTACT = 61;
    private final static int TYPE_MESSAGE = 63;
    private final static int TYPE_CLASSZONE = 233;//班级圈

    @BindView(R.id.gv_fragment_three1)
    GridView gvFragmentThree1;
    @BindView(R.id.sr_fragment_three1)
    SmartRefreshLayout srFragmentThree1;
    @BindView(R.id.tv_fragment_three)
    TextView tvFragmentThree;

    private EasyPermission easyPermission;
    /**
     * Grid adapter over m_list; each successful load replaces its whole contents through
     * replaceAll.
     */
    private BaseListViewAdapter<SubFeature> m_adapter;
    private ArrayList<SubFeature> m_list;
    /**
     * Supplies the logged-in user for the notice routing and turns icon file names into image URLs
     * for the tiles.
     */
    private MainerApplication m_application;
    private FragmentThreePresenter1 presenter;

    /**
     * Reads the tapped SubFeature from the adapter and opens the screen its type selects; a null
     * item, such as a position with no data, is ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object obj = parent.getItemAtPosition(position);
        if (obj == null) {
            return;
        }
        SubFeature folder = (SubFeature) obj;
        // Types of zero or below skip the native screens and go straight to openWebView.
        if (folder.getType() > 0) {
            switch (folder.getType()) {
                case TYPE_LEAVE:
                    startActivity(new Intent(getActivity(), LeaveManageActivity.class));
                    // Only this case returns; the notice and class-zone cases break and still fall
                    // through to openWebView, which does nothing unless the tile has a web URL.
                    return;
                case TYPE_NOTICEM://通知
                    User user= m_application.getUser_2();
                    // A missing user counts as not a teacher, so it gets the parent's
                    // received-notice list.
                    Boolean isTeacher= (user==null?false:(UserTypeUtils.isTeacher(user.getUserType())?true:false));
                    if (isTeacher){
                        //教师:通知管理
                        startActivity(new Intent(getActivity(), NoticeManageActivity.class));
                    }else {
                        //家长:通知列表
                        startActivity(new Intent(getActivity(), NoticeReceivedActivity.class));
                    }
                    break;
                case TYPE_CLASSZONE:
                    startActivity(new Intent(getActivity(), ClassZoneActivity.class));
                    break;
            }
        }
        // Unknown types and types that are not positive open the tile's web page with its name as
        // the title.
        openWebView(folder.getName(), folder.getWeburl());
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_three_1;
    }

    @Override
    public void fragmentPrev(Bundle argument) {
        // requireNonNull throws NullPointerException if the fragment is not attached to an
        // activity at this point.
        m_application = (MainerApplication) Objects.requireNonNull(getActivity()).getApplication();
        presenter = new FragmentThreePresenter1(this, m_application);
        // Needed for onEventMainThread to receive school changes; without the matching unregister
        // in fragmentDestroy the bus would keep a reference to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fragmentFind() {
        // Only pull-down refresh is used, so the onLoadMore callback below is left empty.
        srFragmentThree1.setEnableLoadMore(false);
    }

    @Override
    public void fragmentBind() {
        gvFragmentThree1.setOnItemClickListener(onItemClickListener);
        srFragmentThree1.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-fetches the list; the success and failure callbacks both call finishRefresh,
                // which stops the spinner.
                presenter.getSubFeatureList();
            }
        });
    }

    @Override
    public void fragmentRend() {
        setTvTitle(R.string.label_tv_three);
        m_list = new ArrayList<>();
        // Fills each grid cell from a SubFeature; convert runs every time a cell is drawn or
        // reused.
        m_adapter = new BaseListViewAdapter<SubFeature>(getActivity(), m_list, R.layout.item_grid_fragment_three) {
            @Override
            public void convert(BaseViewHolder helper, SubFeature item, int position) {
                // Tiles with a name show their icon, title and unread badge; tiles with an empty
                // name show the default icon with the title hidden.
                if (StringUtils.isNotEmpty(item.getName())) {
                    helper.setImageResource(R.id.iv_three_icon, m_application.getImageURL(item.getIconfile()), R.drawable.ic_default_background, R.drawable.ic_default_background);
                    helper.setVisible(R.id.tv_three_title, true);
                    helper.setText(R.id.tv_three_title, StringUtils.isNotEmpty(item.getName()) ? item.getName() : "");
                    ImageView imageView = (ImageView) helper.getView(R.id.iv_three_icon);
                    // A new badge is bound to the icon on every convert call, and it shows the
                    // tile's current unread count.
                    Badge badge = new QBadgeView(context).bindTarget(imageView);
                    badge.setShowShadow(false);
                    badge.setBadgeTextSize(10, true);
                    badge.setBadgeNumber(item.getUnreadcount());
                    // Only leave-approval tiles react to a drag; the count is reset locally and
                    // the grid is redrawn, so the badge disappears until the next load.
                    badge.setOnDragStateChangedListener((dragState, badge1, targetView) -> {
                        // 5: the badge was dragged away successfully
                        if (dragState == 5) {
                            switch (item.getType()) {
                                case TYPE_LEAVE://请假审批
                                    item.setUnreadcount(0);//拖走角标后清除未读数量
                                    notifyDataSetChanged();
                                    break;
                            }
                        }
                    });
                } else {
                    helper.setImageResource(R.id.iv_three_icon, R.mipmap.icon_four_class_default);
                    helper.setVisible(R.id.tv_three_title, false);
                }
            }
        };
        gvFragmentThree1.setAdapter(m_adapter);
    }

    @Override
    public void fragmentPost() {
        Log.i("xxaxx","[three new ---------fragmentPost]");
        // Initial load when the fragment starts; the refresh layout is not animated for this call.
        presenter.getSubFeatureList();
    }

    @Override
    public void fragmentDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void ivLeftClick() {
        LogUtil.i("ivLeftClick");
    }

    @Override
    public void tvLeftClick() {
        LogUtil.i("tvLeftClick");
    }

    @Override
    public void ivRightClick() {
        LogUtil.i("ivRightClick");
    }

    @Override
    public void tvRightClick() {
        LogUtil.i("tvRightClick");
    }

    private void openWebView(String title, String url) {
        // An empty URL, or a fragment that has lost its activity, opens nothing.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (getActivity() != null) {
            Intent intent;
            intent = new Intent(getActivity(), BaseWebViewActivity.class);
            // The page title and address are passed as the "title" and "url" extras.
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }

    @Override
    public void getSubFeatureListSuccess(SubFeatureList list) {
        if (list != null) {
            List<SubFeature> items = list.getItems();
            if (items != null) {
                // Pads the list to a multiple of three with blank SubFeature entries; the bound is
                // recomputed as items grow, e.g. 7 items gives bounds 1 then 2, adds two and stops
                // at 9, while 8 adds one and stops at 9.
                if (items.size() % 3 > 0) {
                    for (int i = 0; i < items.size() % 3; i++) {
                        items.add(new SubFeature());
                    }
                }
                m_adapter.replaceAll(items);
                m_adapter.notifyDataSetChanged();
            }
        }
        // Ends the pull-down animation after a 1000 ms delay, even when the response or its item
        // list is null.
        srFragmentThree1.finishRefresh(1000);
    }

    @Override
    public void getSubFeatureListFailed(String message, boolean isRetryable, boolean isTokenInvalid) {
        // An invalid token takes priority and hands off to tokenInvalid; otherwise a non-empty
        // message is shown as a toast and an empty one shows nothing.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
        if (srFragmentThree1 != null) {
            srFragmentThree1.finishRefresh(1000);
        }
    }

    @Subscribe
    public void onEventMainThread(EventChangeSchool _event) {
        LogUtil.i("EventChangeSchool");
        // A school change reloads the tiles, because the feature list depends on the selected
        // school.
        presenter.getSubFeatureList();
    }
}
