/*
 * Drives a home tab that shows three things in one RecyclerView: an advertisement banner, a
 * grouped grid of function shortcuts and a two-column feed of class-zone topics. The base-fragment
 * hooks run setup in stages. fragmentPrev creates the presenter and registers with EventBus, and
 * fragmentBind wires the click and pull listeners. fragmentRend builds the adapter and its two
 * header views, and fragmentPost requests the speech status, the ad and the first topic page.
 * Presenter callbacks update the headers and the topic list owned by m_adapter; a successful ad
 * response, or an ad failure with a message, then requests the function groups. EventBus events
 * and results from the topic details screen trigger reloads.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.event.EventChangeSchool;
import cn.selrilia.android.easyhome.teacher.event.EventDeleteTopic;
import cn.selrilia.android.easyhome.teacher.event.EventPostPointStat;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneList;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshFunctionList;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentThreeContract;
import cn.selrilia.android.easyhome.teacher.presenter.FragmentThreePresenter;
import cn.selrilia.android.easyhome.teacher.response.BusinessAd;
import cn.selrilia.android.easyhome.teacher.response.BusinessGroupList;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneWaterList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Business;
import cn.selrilia.android.easyhome.teacher.response.persisit.BusinessGroup;
import cn.selrilia.android.easyhome.teacher.response.persisit.ContactOpMenu;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.response.persisit.TopicWater;
import cn.selrilia.android.easyhome.teacher.ui.activity.BaseWebViewActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassZoneActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassZoneSendActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassZoneTopicDetailsActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.LeaveManageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.NoticeManageNewActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.NoticeReceivedNewActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.NoticeSendActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ProfileActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ProfileUserFunctionManageActivity;
import cn.selrilia.android.easyhome.teacher.ui.adapter.ThreeFragmentAdapter;
import cn.selrilia.android.easyhome.teacher.util.BgUtils;
import cn.selrilia.android.easyhome.teacher.util.PopupWindowUtil;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentThree extends BaseModuleFragment implements FragmentThreeContract.View {

    /**
     * Request code passed both as the "type" extra and to startActivityForResult when opening
     * topic details; onActivityResult matches it so that only that one topic is re-fetched.
     */
    private static final int REQUEST_TOPIC_DETAILS = 291;
    /**
     * Pull container: a refresh reloads the speech status, the ad and newer topics, and a
     * load-more appends older topics.
     */
    @BindView(R.id.sr_fragment_three)
    SmartRefreshLayout srFragmentThree;
    @BindView(R.id.rc_fragment_three)
    RecyclerView rcFragmentThree;
    @BindView(R.id.tv_fragment_three)
    TextView tvFragmentThree;
    @BindView(R.id.iv_fun_add)
    ImageView ivFunAdd;
    @BindView(R.id.iv_fun_set)
    ImageView ivFunSet;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_avatar)
    TextView tvAvatar;
    @BindView(R.id.iv_sep)
    ImageView ivSep;

    /**
     * Set in fragmentPrev from the hosting activity; supplies the current user through getUser_2
     * and turns stored file names into image URLs through getImageURL.
     */
    private MainerApplication m_application;
    private FragmentThreePresenter presenter;

    /**
     * Feed adapter whose data list the flower, topic-details and list callbacks read and change in
     * place; header views sit at index 0 (ad) and index 1 (functions).
     */
    private ThreeFragmentAdapter m_adapter;
    private List<TopicWater> m_list;

    /**
     * Adapter for the function header's list view; getHeaderFunctionView recreates it and
     * m_funList each time it runs, so these fields track the newest header.
     */
    private BaseListViewAdapter<BusinessGroup> m_funAdapter;
    private List<BusinessGroup> m_funList;

    private View headerAdView;
    private View headerFunView;

    /**
     * Both values are forwarded unchanged to every topic-list request and are not changed in this
     * class; the feed position is set by the createtime passed with each call.
     */
    private int page = 0;
    private int size = 10;

    private boolean hasAD = false;

    /**
     * Filled by getBusinessAdInfoSuccess. adUrl is opened when the banner is tapped, and adFile is
     * turned into the banner image URL; an empty adUrl makes the tap do nothing.
     */
    private String adUrl = "";
    private String adFile = "";

    private User user;
    //场景管理
    private static final int TYPE_MANAGE =  4;
    //自主请假
    private static final int TYPE_LEAVE =  56;
    //班级圈
    private static final int TYPE_CLASSZONE =  233;
    //通知管理
    private static final int TYPE_NOTICEM =  44;
    //通讯录
    private static final int TYPE_CONTACT =  61;
    //消息首页
    private static final int TYPE_MESSAGE =  63;

    /**
     * Filled from the speech-status response and read by addMenu: isCoc adds the class-zone post
     * entry and isNotice the notice entry; both stay false until that call succeeds.
     */
    private boolean isCoc = false;
    private boolean isNotice = false;

    /**
     * One listener shared by the four header controls, dispatching on view id; the avatar image
     * and its text fallback open the same profile screen.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()){
            case R.id.iv_fun_add:
                addMenu(ivFunAdd, isCoc, isNotice);
                break;
            case R.id.iv_fun_set:
                startActivity(new Intent(getActivity(), ProfileUserFunctionManageActivity.class));
                break;
            case R.id.iv_avatar:
            case R.id.tv_avatar:
                if(getActivity() != null)
                    startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;
        }
    };

    @Override
    public void fragmentPrev(Bundle savedInstanceState) {
        // requireNonNull throws at once if the fragment has no activity, instead of failing later
        // at the first use of m_application.
        m_application = (MainerApplication) Objects.requireNonNull(getActivity()).getApplication();
        presenter = new FragmentThreePresenter(this, m_application);
        // Paired with unregister in fragmentDestroy; the @Subscribe handlers below receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fragmentFind() {

    }

    @Override
    public void fragmentBind() {
        ivFunAdd.setOnClickListener(onClickListener);
        ivFunSet.setOnClickListener(onClickListener);
        ivAvatar.setOnClickListener(onClickListener);
        tvAvatar.setOnClickListener(onClickListener);

        srFragmentThree.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more pages backward from the createtime of the last loaded topic;
                // beFirst=false makes the success callback append the result.
                List<TopicWater> lastList = m_adapter.getData();
                if(lastList.size() > 0){
                    long time = lastList.get(lastList.size() - 1).getCreatetime();
                    // A non-positive timestamp cannot anchor the query, so no request is sent.
                    if(time <= 0) return;
                    presenter.getClassZoneTopicWaterList(time, false, page, size, false);
                }else{
                    // With no topics there is nothing older to fetch, so the footer is closed
                    // after 100 ms.
                    srFragmentThree.finishLoadMore(100);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh repeats the startup requests: the speech status only for a user with a
                // positive last school id, then the ad, which in turn leads to the function
                // groups.
                User user = m_application.getUser_2();
                if(user != null && user.getLastSchoolId() > 0){
                    presenter.getProhibitedSpeechStatus(user.getLastSchoolId());
                }
                presenter.getBusinessAdInfo();
                // Re-enables paging, which a load-more returning a total count of 0 had switched
                // off.
                srFragmentThree.setEnableLoadMore(true);
                List<TopicWater> lastList = m_adapter.getData();
                // Fetches topics from the first one's createtime with beFirst=true, so the success
                // callback puts them in front; an empty feed restarts from the current time, like
                // fragmentPost.
                if(lastList.size() > 0){
                    long time = lastList.get(0).getCreatetime();
                    if(time <= 0) return;
                    presenter.getClassZoneTopicWaterList(time, true, page, size, false);
                }else{
                    presenter.getClassZoneTopicWaterList(System.currentTimeMillis(), false, page, size, false);
                }
            }
        });
    }

    @Override
    public void fragmentRend() {
        // Two columns, scrolling vertically; the headers are added through the adapter, not the
        // layout manager.
        StaggeredGridLayoutManager sgl = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rcFragmentThree.setLayoutManager(sgl);
        m_list = new ArrayList<>();
        m_adapter = new ThreeFragmentAdapter(m_application, getContext(),R.layout.item_fragment_three,m_list);
        rcFragmentThree.setAdapter(m_adapter);

        // The chained assignment keeps the header in a field so getBusinessAdInfoSuccess can
        // replace or remove it; adFile is empty until that callback sets it, so the banner image
        // URL starts empty.
        View headerAdView = this.headerAdView = getHeaderAdView(onclickView -> {
            if(StringUtils.isNotEmpty(adUrl)){
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("url", adUrl);
                startActivity(intent);
            }
        });
        // These indices fix the header order, ad at 0 and functions at 1; the success callbacks
        // later replace each header by the same index.
        m_adapter.addHeaderView(headerAdView,0);

        View headerFunView = this.headerFunView = getHeaderFunctionView();
        m_adapter.addHeaderView(headerFunView,1);

        // Registers the flower button so taps on it reach the child-click listener below instead
        // of the item click listener.
        m_adapter.addChildClickViewIds(R.id.ll_three_flower);

        m_adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Acts only when ClickUtils.isFastClick() returns true, the same gate addMenu uses
            // before handling a menu choice.
            if(ClickUtils.isFastClick()){
                Object obj = adapter.getItemOrNull(position);
                if(obj == null){
                    return;
                }
                TopicWater topicWater = (TopicWater)obj;
                // Toggles the flower: an existing one is deleted by its id, otherwise one is
                // added; the item's flag and count change only in the presenter's success
                // callbacks.
                if(topicWater.isHasmyflower()){
                    presenter.deleteFlower(topicWater.getTopicid(), topicWater.getMyflowerid());
                }else{
                    presenter.addFlower(topicWater.getTopicid());
                }
            }

        });

        ((DefaultItemAnimator)rcFragmentThree.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rcFragmentThree.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off and their duration set to zero, so the full
        // notifyDataSetChanged after each flower or list update redraws items without a change
        // animation.
        rcFragmentThree.getItemAnimator().setChangeDuration(0);

        User user = m_application.getUser_2();
        // The function-settings button shows only for a user whose non-empty user type
        // UserTypeUtils reports as a teacher.
        this.ivFunSet.setVisibility(user != null && StringUtils.isNotEmpty(user.getUserType()) && UserTypeUtils.isTeacher(user.getUserType()) ? View.VISIBLE : View.GONE);

        m_adapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores a position at or past the adapter's count; a tap fetches the topic with
            // false, which makes getTopicDetailsSuccess open the details screen.
            if(adapter.getItemCount() > position){
                TopicWater obj = (TopicWater)adapter.getItem(position);
                presenter.getTopicDetails(obj.getTopicid(), false);
            }
        });
    }

    @Override
    public void fragmentPost() {
        // Initial load: the same requests as a pull refresh on an empty feed, with the topic list
        // anchored at the current time.
        User user = m_application.getUser_2();
        if(user != null && user.getLastSchoolId() > 0){
            presenter.getProhibitedSpeechStatus(user.getLastSchoolId());
        }
        presenter.getBusinessAdInfo();
        presenter.getClassZoneTopicWaterList(System.currentTimeMillis(), false, page, size, false);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void fragmentDestroy() {
        // Must match the register in fragmentPrev, otherwise EventBus keeps a reference to this
        // fragment and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_three;
    }

    private View getHeaderAdView(View.OnClickListener onclickListener){
        // Inflated with the RecyclerView as parent but not attached, so the layout params suit the
        // list while the adapter places the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_three_fragment_0, rcFragmentThree, false);
        ImageView imageView = view.findViewById(R.id.iv_three_fragment_ad);
        String url = "";
        // An empty adFile leaves url empty, and that empty string is still passed to Glide.
        if(StringUtils.isNotEmpty(adFile)){
            url = m_application.getImageURL(adFile);
        }
        GlideApp.with(this)
                .load(url)
                .into(imageView);
        imageView.setOnClickListener(onclickListener);
        return view;
    }

    private View getHeaderFunctionView(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_three_fragment_1, rcFragmentThree, false);
        FixedListView listView = view.findViewById(R.id.lv_three_fragment_fun);
        // Each call creates a fresh list and adapter and overwrites both fields, so m_funAdapter
        // always points at the adapter of the latest header view.
        m_funList = new ArrayList<>();
        m_funAdapter = new BaseListViewAdapter<BusinessGroup>(getActivity(), m_funList, R.layout.item_fragmeng_three) {
            @Override
            public void convert(BaseViewHolder holder, BusinessGroup item, int position) {
                holder.setText(R.id.tv_item_fragment_three, item.getName());

                FixedGridView fixedGridView = (FixedGridView)holder.getView(R.id.gv_item_fragment_three);
                // Every bind of a group row gives its grid a new inner adapter over that group's
                // own business list.
                List<Business> list = item.getBusinessInfoList();
                fixedGridView.setAdapter(new BaseListViewAdapter<Business>(FragmentThree.this.getActivity(), list, R.layout.item_grid_fragment_three_fun) {
                    @Override
                    public void convert(BaseViewHolder holder, Business item, int position) {
                        holder.setImageResource(R.id.iv_three_icon, m_application.getImageURL(item.getIcon()), R.drawable.ic_default_background, R.drawable.ic_default_background);
                        holder.setText(R.id.tv_three_title, item.getBusinessName());
                        holder.setOnClickListener(R.id.ll_info_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A page-enter statistics event is posted only for entries with a
                                // sub-feature enum; the navigation below runs either way.
                                if(StringUtils.isNotEmpty(item.getSubFeatureEnum())){
                                    //事件统计
                                    EventBus.getDefault().post(new EventPostPointStat("EVENT_PAGE_ENTER",item.getSubFeatureEnum()));
                                }
                                // showstyle picks the target: 0 opens a native screen by
                                // sub-feature id, 1 opens the web URL, 2 launches a WeChat mini
                                // program; any other value does nothing.
                                switch (item.getShowstyle()){
                                    case 0:
                                        // Only the notice, leave and class-zone ids are matched;
                                        // any other sub-feature id leaves the tap without effect.
                                        int subFeatureId = (int) item.getSubFeatureId();
                                        switch (subFeatureId){
                                            case TYPE_NOTICEM:
                                                // Teachers go to notice management; everyone else,
                                                // including when no user is stored, goes to the
                                                // received-notices list.
                                                User user = m_application.getUser_2();
                                                if(user != null && UserTypeUtils.isTeacher(user.getUserType())){
                                                    FragmentThree.this.startActivity(new Intent(FragmentThree.this.getActivity(), NoticeManageNewActivity.class));
                                                }else {
                                                    FragmentThree.this.startActivity(new Intent(FragmentThree.this.getActivity(), NoticeReceivedNewActivity.class));
                                                }
                                                break;
                                            case TYPE_LEAVE:
                                                FragmentThree.this.startActivity(new Intent(FragmentThree.this.getActivity(), LeaveManageActivity.class));
                                                break;
                                            case TYPE_CLASSZONE:
                                                FragmentThree.this.startActivity(new Intent(FragmentThree.this.getActivity(), ClassZoneActivity.class));
                                                break;
                                        }
                                        break;
                                    case 1:
                                        // An empty web URL makes this entry do nothing;
                                        // openWebView also checks for that.
                                        if(StringUtils.isNotEmpty(item.getWeburl()))
                                            FragmentThree.this.openWebView(item.getBusinessName(), item.getWeburl());
                                        break;
                                    case 2:
                                        // Both fields must be non-empty: appid becomes the
                                        // request's userName and weburl the page path inside the
                                        // mini program.
                                        if(StringUtils.isNotEmpty(item.getAppid()) && StringUtils.isNotEmpty(item.getWeburl())){
                                            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                            req.userName = item.getAppid(); // 填小程序原始id
                                            req.path = item.getWeburl();                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                                            api.sendReq(req);
                                        }
                                        break;
                                }
                            }
                        });
                    }
                });
            }
        };
        listView.setAdapter(m_funAdapter);
        return view;
    }

    /**
     * Title-bar click hooks required by the base fragment; on this screen each one only logs.
     */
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

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is rebuilt on every resume, so changes made on the profile screen show when
        // the user comes back.
        setIndexLogo();
    }

    /**
     * Builds the add popup from the stored permissions: the notice entry for a teacher when
     * isNotice is set, the class-zone entry when isCoc2 is set. With neither, the popup still
     * opens with no entries.
     */
    private void addMenu(View view, boolean isCoc2, boolean isNotice) {
        User user = m_application.getUser_2();
        final List<ContactOpMenu> itemList = new ArrayList<>();

        if(user != null && UserTypeUtils.isTeacher(user.getUserType())){
            if(isNotice){
                itemList.add(new ContactOpMenu(R.mipmap.icon_systemprompt,"发布公告"));
            }
        }
        if(isCoc2){
            itemList.add(new ContactOpMenu(R.mipmap.icon_banjiquan,"发班级圈"));
        }

        // The dismiss callback restores full window alpha, undoing the 0.5 dimming applied after
        // show.
        PopupWindowUtil menuWindow = new PopupWindowUtil(getActivity(), itemList, () -> {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        //设置在原点击控件的位置
        menuWindow.setOff(location[0] - 350, 20);
        // Entries are matched by icon resource id, so the icon doubles as the action key. The
        // popup closes after any tap that passes the fast-click gate and null check, matched or
        // not.
        menuWindow.setItemClickListener((parent, view1, position, id) -> {
            final ContactOpMenu menu = itemList.get(position);
            if(!ClickUtils.isFastClick()){
                return;
            }

            if(menu == null){
                return;
            }

            switch (menu.getResId()){
                case R.mipmap.icon_banjiquan:
                    if(getActivity() != null)
                        startActivity(new Intent(getActivity(), ClassZoneSendActivity.class));
                    break;

                case R.mipmap.icon_systemprompt:
                    if(getActivity() != null)
                        startActivity(new Intent(getActivity(), NoticeSendActivity.class));
                    break;
            }
            menuWindow.dismiss();
        });
        menuWindow.show(view, 7);
        // Dims the activity window to half opacity while the popup is open.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Shows the user's logo as a round image if one is set. Otherwise it shows a coloured text
     * badge with the last two characters of the real name, or of the nickname, or a fixed
     * placeholder.
     */
    private void setIndexLogo() {
        User user = m_application.getUser_2();
        this.user = user;
        String avatar = "";
        if (user != null && StringUtils.isNotEmpty(user.getUserLogoURL())) {
            avatar = m_application.getImageURL(this.user.getUserLogoURL());
        }
        //有头像
        if (StringUtils.isNotEmpty(avatar)) {
            tvAvatar.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = ivAvatar.getLayoutParams();
            // 34 dp square; the 17 dp corner radius passed below is half of that, which makes the
            // image a circle.
            layoutParams.width = DeviceUtils.dp2px(getActivity(), 34);
            layoutParams.height = DeviceUtils.dp2px(getActivity(), 34);
            int left = DeviceUtils.dp2px(getActivity(), 5);
            ImageUtils.getInstance(MainerApplication.getContext()).setRoundCornerImageByDp(ivAvatar, avatar, 17, false, DiskCacheStrategy.AUTOMATIC, R.drawable.ic_default_round_background, R.drawable.ic_default_round_background);
        } else {
            //没有头像
            ivAvatar.setVisibility(View.GONE);
            tvAvatar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = tvAvatar.getLayoutParams();
            layoutParams.width = DeviceUtils.dp2px(getActivity(), 34);
            layoutParams.height = DeviceUtils.dp2px(getActivity(), 34);
            int left = DeviceUtils.dp2px(getActivity(), 5);
            tvAvatar.setTextColor(getResources().getColor(R.color.white));
            tvAvatar.setTextSize(15);
            tvAvatar.setGravity(Gravity.CENTER);
            if (user != null) {
                String name = "未知";
                if (StringUtils.isNotEmpty(user.getUserRealName())) {
                    // Keeps the last two characters: a real name "ABC" of length 3 gives
                    // substring(1) = "BC", and a one-character name is shown whole.
                    tvAvatar.setText(user.getUserRealName().length() > 1 ? user.getUserRealName().substring(user.getUserRealName().length() - 2) : user.getUserRealName());
                } else if (StringUtils.isNotEmpty(user.getUserNickName())) {
                    tvAvatar.setText(user.getUserNickName().length() > 1 ? user.getUserNickName().substring(user.getUserNickName().length() - 2) : user.getUserNickName());
                } else {
                    tvAvatar.setText("未知");
                }
                // Background index is userId % 5 for a positive id (id 12 gives 2) and 2
                // otherwise; the cast to int is applied before the remainder.
                int index = 2;
                if(user.getUserId() > 0){
                    index = (int) user.getUserId() % 5;
                }
                tvAvatar.setBackgroundResource(BgUtils.getDefaultBackgroundLogo(index));
                // The label is worked out again by the same rule and overwrites the text set
                // above.
                String realname = user.getUserRealName();
                String nickname = user.getUserNickName();
                if(StringUtils.isNotEmpty(realname)){
                    name = realname;
                    if(name.length() > 1){
                        name = name.substring(name.length() - 2);
                    }
                }else if(StringUtils.isNotEmpty(nickname)){
                    name = nickname;
                    if(name.length() > 1){
                        name = name.substring(name.length() - 2);
                    }
                }
                tvAvatar.setText(name);
            }
        }
    }

    /**
     * Adds a timestamp parameter xfzt to the URL: "a" becomes "a?xfzt=<ms>", and "a?x=1&y=2"
     * becomes "a?x=1&y=2&xfzt=<ms>".
     */
    private void openWebView(String title, String url) {
        if(StringUtils.isEmpty(url))
            return;
        if(getActivity() != null){
            StringBuilder sb = new StringBuilder();
            if(StringUtils.isNotEmpty(url)){
                sb.append(url);
                if(!url.contains("?")){
                    sb.append("?xfzt=");
                    sb.append(new Date().getTime());
                }else {
                    if(url.contains("&")){
                        sb.append("&xfzt=");
                        sb.append(new Date().getTime());
                    }else {
                        // When the URL has "?" but no "&", "&" is added only if the URL does not
                        // end with "?": "page?" becomes "page?xfzt=<ms>".
                        sb.append(url.endsWith("?") ? "xfzt=" : "&xfzt=");
                        sb.append(new Date().getTime());
                    }
                }
            }
            // The reader engine's license key is set and the engine initialised right before each
            // launch of the web view activity.
            String key = "YOUR_TBS_LICENSE_KEY";
            TbsFileInterfaceImpl.setLicenseKey(key);
            TbsFileInterfaceImpl.initEngine(getActivity());
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", sb.toString());
            startActivity(intent);
        }
    }

    @Override
    public void getBusinessAdInfoSuccess(BusinessAd ad) {
        // Both ad fields are stored first, so the banner built below and its click lambda read the
        // new values.
        if(ad != null && getActivity() != null){
            adFile = ad.getFileName();
            adUrl = ad.getUrl();

            // The assignment inside the condition records the used flag in hasAD and tests it. A
            // used ad gets a rebuilt banner with the new image at index 0; otherwise the current
            // banner header is removed.
            if(hasAD = ad.isUsedFlag()){
                View headerAdView = this.headerAdView = getHeaderAdView(onclickView -> {
                    if(StringUtils.isNotEmpty(adUrl)){
                        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                        intent.putExtra("url", adUrl);
                        startActivity(intent);
                    }
                });
                m_adapter.setHeaderView(headerAdView,0);
            }else {
                m_adapter.removeHeaderView(headerAdView);
            }

            // The function groups are requested only after the ad answer, so these two calls
            // always run in that order.
            presenter.getBusinessGroupList();
        }
    }

    @Override
    public void getBusinessAdInfoFailed(String message, boolean isNetWorkError, boolean showTokenTip) {
        // A token problem goes to tokenInvalid(). Otherwise a non-empty message is toasted and the
        // function groups are still requested; an empty message requests nothing further.
        if(showTokenTip){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)){
            ToastUtils.getInstance().showToast(message);
            presenter.getBusinessGroupList();
        }
    }

    @Override
    public void addFlowerSuccess(long topicId, FlowerId flowerId) {
        // A flower id of zero or below is ignored. Each topic with a matching id gets the flag,
        // the new flower id and its count plus one.
        if(flowerId != null && flowerId.getFlowerid() > 0 && getActivity() != null){
            List<TopicWater> list = m_adapter.getData();
            for (TopicWater obj: list) {
                if(topicId == obj.getTopicid()){
                    obj.setHasmyflower(true);
                    obj.setMyflowerid(flowerId.getFlowerid());
                    obj.setFlowers(obj.getFlowers() + 1);
                }
            }
            // The list is the adapter's own, changed in place, then set back and redrawn in full.
            m_adapter.setNewData(list);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addFlowerFailed(String message, boolean isNetWorkError, boolean showTokenTip) {
        if(showTokenTip){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)){
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void deleteFlowerSuccess(long topicId, long flowerId, BaseResp baseResp) {
        // Any non-null response counts as success. The count drops by one but never below zero: 3
        // becomes 2, and 1 or 0 becomes 0.
        if(baseResp != null && getActivity() != null){
            List<TopicWater> list = m_adapter.getData();
            for (TopicWater obj: list) {
                if(topicId == obj.getTopicid()){
                    obj.setHasmyflower(false);
                    obj.setMyflowerid(0);
                    long count = 0;
                    if(obj.getFlowers() > 1){
                        count = obj.getFlowers() - 1;
                    }
                    obj.setFlowers(count);
                }
            }
            m_adapter.setNewData(list);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteFlowerFailed(String message, boolean isNetWorkError, boolean showTokenTip) {
        if(showTokenTip){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)){
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus speechStatus) {
        // The permission flags are stored before the mute check, so addMenu uses them even when
        // muted. A muted user only gets a toast, and the add button keeps its current visibility.
        isCoc = speechStatus.isCoc();
        isNotice = speechStatus.isNotice();
        if(speechStatus.isMute()){
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
        }else{
            User user = m_application.getUser_2();
            // The add button shows if class-zone posting is allowed, or if a teacher is allowed to
            // publish notices.
            boolean isShow = speechStatus.isCoc() || ((user != null && UserTypeUtils.isTeacher(user.getUserType()) && speechStatus.isNotice()));
            if(ivFunAdd != null)
                ivFunAdd.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void getProhibitedSpeechStatusFailed(String message, boolean isNetWorkError, boolean showTokenTip) {
        if(showTokenTip){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)){
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getBusinessGroupListSuccess(BusinessGroupList businessGroupList) {
        // A null group list is ignored; h5version is saved on the application only when non-empty.
        if(businessGroupList != null && businessGroupList.getGroupList() != null && getActivity() != null){
            String h5Version = businessGroupList.getH5version();
            if(StringUtils.isNotEmpty(h5Version)){
                m_application.setH5Version(h5Version);
            }

            // replaceAll must follow getHeaderFunctionView, because that call swaps in a new
            // m_funAdapter; the filled header then replaces the one at index 1 and the feed
            // scrolls to the top.
            View headerFunView = this.headerFunView = getHeaderFunctionView();
            m_funAdapter.replaceAll(businessGroupList.getGroupList());
            m_funAdapter.notifyDataSetChanged();
            m_adapter.setHeaderView(headerFunView,1);
            rcFragmentThree.scrollToPosition(0);
        }
    }

    @Override
    public void getBusinessGroupListFailed(String message, boolean isNetWorkError, boolean showTokenTip) {
        if(showTokenTip){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)){
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getClassZoneTopicWaterListSuccess(boolean beFirst, ClassZoneWaterList waterList, boolean isNotifyDataSet) {
        if(waterList != null && waterList.getTopics() != null && getActivity() != null){
            int toatalCount = waterList.getTotalcnt();
            // Only for appends and full reloads (beFirst false): a total count of 0 closes both
            // indicators and disables load-more until the next pull refresh turns it back on.
            if(!beFirst && toatalCount == 0){
                srFragmentThree.finishRefresh(100);
                srFragmentThree.finishLoadMore(100);
                srFragmentThree.setEnableLoadMore(false);
                return;
            }
            List<TopicWater> loadList = waterList.getTopics();
            // isNotifyDataSet replaces the whole list, as the event-driven reloads ask for;
            // otherwise refresh results go in front and load-more results go at the end.
            if(isNotifyDataSet){
                m_adapter.setNewData(loadList);
            }else {
                List<TopicWater> nowList = this.m_adapter.getData();
                if(beFirst){
                    nowList.addAll(0, loadList);
                    m_adapter.setNewData(nowList);
                }else {
                    nowList.addAll(loadList);
                    m_adapter.setNewData(nowList);
                }
            }
            m_adapter.notifyDataSetChanged();
            m_adapter.notifyItemInserted(m_adapter.getItemCount());
        }
        // Both indicators are closed after any result, including a null body or a detached
        // activity check that skipped the list update.
        if(getActivity() != null && srFragmentThree != null)
            srFragmentThree.finishRefresh(100);
        if(getActivity() != null && srFragmentThree != null)
            srFragmentThree.finishLoadMore(100);
    }

    @Override
    public void getClassZoneTopicWaterListFailed(String message, boolean isNetWorkError, boolean showTokenTip) {
        // The indicators close before the error is reported, so a failed pull or load-more does
        // not leave a spinner showing.
        if(getActivity() != null && srFragmentThree != null)
            srFragmentThree.finishRefresh(100);
        if(getActivity() != null && srFragmentThree != null)
            srFragmentThree.finishLoadMore(100);
        if(showTokenTip){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)){
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getTopicDetailsSuccess(Topic topic, boolean isPlayAgainNoNeedInput) {
        // With isPlayAgainNoNeedInput true, as sent from onActivityResult, only the flower flag
        // and count of matching topics are copied from the fresh topic. False, as sent by an item
        // tap, opens the details screen for a result.
        if(isPlayAgainNoNeedInput && getActivity() != null){
            List<TopicWater> list = m_adapter.getData();
            for (TopicWater obj: list) {
                if(topic.getTopicid() == obj.getTopicid()){
                    obj.setHasmyflower(topic.isHasmyflower());
                    obj.setFlowers(topic.getFlowers());
                }
            }
            m_adapter.setNewData(list);
            m_adapter.notifyDataSetChanged();
        }else{
            Intent intent = new Intent(getActivity(), ClassZoneTopicDetailsActivity.class);
            intent.putExtra("type", REQUEST_TOPIC_DETAILS);
            intent.putExtra("topicId", topic.getTopicid());
            startActivityForResult(intent, REQUEST_TOPIC_DETAILS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data for this request code re-fetches the topic; a missing
        // topicId extra defaults to 0.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_TOPIC_DETAILS && data != null){
                long topicId = data.getLongExtra("topicId", 0);
                presenter.getTopicDetails(topicId, true);

            }
        }
    }

    @Override
    public void getTopicDetailsFailed(String message, boolean isNetWorkError, boolean showTokenTip) {
        if(showTokenTip){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)){
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshClassZoneList classZoneList) {
        if(classZoneList != null){
            // ThreadMode.MAIN delivers this event on the main thread, so the Handler binds to it
            // and the reload runs there after 1000 ms, replacing the whole feed from the current
            // time.
            new Handler().postDelayed(() -> presenter.getClassZoneTopicWaterList(System.currentTimeMillis(), false, page, size, true), 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeleteTopic deleteTopic) {
        if(deleteTopic != null){
            // A deleted topic triggers the same delayed full reload of the feed.
            new Handler().postDelayed(() -> presenter.getClassZoneTopicWaterList(System.currentTimeMillis(), false, page, size, true), 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshFunctionList functionList) {
        if(functionList != null){
            // Rebuilds the function header when the function list changes.
            presenter.getBusinessGroupList();
        }
    }

    /**
     * Without a threadMode this handler uses EventBus's default posting-thread delivery; it
     * requests the function groups again.
     */
    @Subscribe
    public void onEventMainThread(EventChangeSchool changeSchool){
        LogUtil.i("FragmentThree--EventChangeSchool");
        presenter.getBusinessGroupList();
    }

}
