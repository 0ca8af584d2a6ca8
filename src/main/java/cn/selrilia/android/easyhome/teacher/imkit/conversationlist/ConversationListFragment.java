/*
 * Shows the chat conversation list in a fragment, along with a header bar holding the user's
 * avatar or name badge, a search button and an add-chat menu. It also shows a banner when system
 * notifications are off. The list comes from an activity-scoped ConversationListViewModel, and a
 * ConversationPresenter handles two requests: robots for the user's school and whether the user is
 * muted. The add-chat button does not open its menu straight away; the click asks the presenter
 * for the mute status, and only the success callback opens the popup when the user is not muted.
 * Reloads are triggered by becoming visible, pull-to-refresh, reaching the connected state and
 * setting changes, and every reload is skipped while the IM connection status is 2.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversationlist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.PCOnlineInfo;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.event.EventAddCoversation;
import cn.selrilia.android.easyhome.teacher.imkit.WfcUIKit;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.notification.ConnectionStatusNotification;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.notification.PCOnlineStatusNotification;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.notification.StatusNotificationViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.qrcode.ScanQRCodeActivity;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.UIUtils;
import cn.selrilia.android.easyhome.teacher.imkit.user.UserViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.viewmodel.SettingViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.widget.ProgressFragment;
import cn.selrilia.android.easyhome.teacher.moudle.ConversationContract;
import cn.selrilia.android.easyhome.teacher.presenter.ConversationPresenter;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.Robots;
import cn.selrilia.android.easyhome.teacher.response.persisit.ContactOpMenu;
import cn.selrilia.android.easyhome.teacher.response.persisit.QRcodeResult;
import cn.selrilia.android.easyhome.teacher.ui.activity.ChatCreateConversationActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ProfileActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.SearchActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebLogonActivity;
import cn.selrilia.android.easyhome.teacher.util.BgUtils;
import cn.selrilia.android.easyhome.teacher.util.PopupWindowUtil;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ConversationListFragment extends ProgressFragment implements ConversationContract.View {

    private static final String TAG = "ConverListFrag";
    private RecyclerView recyclerView;
    private ConversationListViewModel conversationListViewModel;
    private ConversationListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SettingViewModel settingViewModel;
    /**
     * Conversation types the list view model loads: single, group and channel chats. This list is
     * passed to the factory together with lines.
     */
    private static final List<Conversation.ConversationType> types = Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group, Conversation.ConversationType.Channel);

    /**
     * Holds the single value 0. It is handed to the view model factory alongside types.
     */
    private static final List<Integer> lines = Arrays.asList(0);
    private MainerApplication mApplication;

    private ConversationPresenter conversationPresenter;
    private ImageView ivLeft;
    private TextView tvLeft;
    private ImageView ivRight;
    private ImageView ivRight1;
    private SmartRefreshLayout srConv;
    private TextView tvConv;
    /**
     * Cached current user. setIndexLogo and the add-chat click refresh it from the application,
     * and addMenu reads it to decide which menu items to show.
     */
    private User user;
    /**
     * Banner telling the user that notifications are disabled. onResume shows or hides it, and the
     * close button hides it until the next resume.
     */
    private View llTip;
    private ImageView ivTipClose;
    private Button btnOenSetting;

    @Override
    protected int contentLayout() {
        return R.layout.conversationlist_frament;
    }

    @Override
    protected void afterViews(View view) {

        ivLeft = view.findViewById(R.id.iv_left);
        tvLeft = view.findViewById(R.id.tv_left);
        ivRight = view.findViewById(R.id.iv_right);
        ivRight1 = view.findViewById(R.id.iv_right1);

        llTip = view.findViewById(R.id.ll_tip);
        ivTipClose = view.findViewById(R.id.iv_tip_close);
        btnOenSetting = view.findViewById(R.id.btn_index_tip_setting);

        srConv = view.findViewById(R.id.sr_conv);
        tvConv = view.findViewById(R.id.tv_conv);
        recyclerView = view.findViewById(R.id.recyclerView);
        init();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null adapter means init has already run, so the view model exists. Without this
        // check, a visibility call that arrives before the views are created would reach a null
        // view model.
        if (adapter != null && isVisibleToUser) {
            reloadConversations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header on every resume, so a changed avatar or name shows up after returning
        // from the profile screen.
        setIndexLogo();
        if(user!=null){
            // Robots are requested only for a positive school id. The result arrives in
            // getRobotsByShcool(Robots).
            if(user.getLastSchoolId()>0){
                conversationPresenter.getRobotsByShcool(user.getLastSchoolId());
            }
        }

        // Checked on each resume so that the banner follows changes the user made in system
        // settings while away from the app.
        if(NotificationManagerCompat.from(getContext()).areNotificationsEnabled()){
            llTip.setVisibility(View.GONE);
        }else{
            llTip.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_left:
                case R.id.tv_left:
                    if(getActivity()!=null) {
                        Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
                        startActivity(profileIntent);
                    }
                    break;
                case R.id.iv_right:
                    // Reloads the user before the check so the request uses the current school.
                    // The menu itself opens later, from getProhibitedSpeechStatusSuccess, and only
                    // if the user is not muted.
                    user = mApplication.getUser_2();
                    if(user!=null){
                        if(user.getLastSchoolId()>0){
                            conversationPresenter.getProhibitedSpeechStatus(user.getLastSchoolId());
                        }
                    }
                    break;
                case R.id.iv_right1: {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);

                    startActivity(intent);
                }
                break;
                case R.id.iv_tip_close:
                    llTip.setVisibility(View.GONE);
                    break;
                case R.id.btn_index_tip_setting:
                    goToSetting();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the popup items from the user type: teachers get three items (group chat, add chat,
     * scan), parents get only add chat, and any other type or a null user gets an empty list.
     * Opening the popup dims the activity window to half alpha, and the dismiss callback restores
     * full alpha.
     */
    private void addMenu(View anchor) {
        List<ContactOpMenu> data = new ArrayList<>();
        if(user!=null){
            if (UserTypeUtils.isTeacher(user.getUserType())) {
                data.add(new ContactOpMenu(R.mipmap.icon_chat_multiple, "发起群聊"));
                data.add(new ContactOpMenu(R.mipmap.icon_chat_single, "添加聊天"));
                data.add(new ContactOpMenu(R.mipmap.icon_chat_sao, "扫一扫&#8194;&#8194;"));
            } else if (UserTypeUtils.isParent(user.getUserType())) {
                data.add(new ContactOpMenu(R.mipmap.icon_chat_single, "添加聊天"));
            }
        }
        PopupWindowUtil popupWindowUtil = new PopupWindowUtil(getActivity(), data, () -> {
            Log.i(TAG, "winDismiss");
            // Restores the window alpha that was lowered when the popup was shown. Without this,
            // the screen would stay dimmed after the popup closes.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        });

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Only the anchor's horizontal screen position is used. For an anchor at x = 900, the
        // horizontal value passed to setOff is 600.
        int x = location[0];

        popupWindowUtil.setOff(x - 300, 30);
        popupWindowUtil.setItemClickListener((parent, view, position, id) -> {
            ContactOpMenu item = data.get(position);
            // An item's action runs only when isFastClick returns true; otherwise the click is
            // ignored and the popup stays open.
            if (ClickUtils.isFastClick()) {
                if (item != null) {
                    // Items are identified by their icon resource id, so each icon must stay
                    // unique within the menu.
                    switch (item.getResId()) {
                        case R.mipmap.icon_chat_multiple:

                            User user = mApplication.getUser_2();
                            if (user == null || StringUtils.isEmpty(user.getUserucid())) {
                                // without a user id the menu stays open
                                return;
                            }
                            // The current user's id is placed in both the preselected list and the
                            // unChoiceIds list. Both lists are created as ArrayList, so the casts
                            // to ArrayList below always hold.
                            String ucId = user.getUserucid();
                            List<String> ids = new ArrayList<>();
                            ids.add(ucId);
                            List<String> unids = new ArrayList<>();
                            unids.add(ucId);
                            Intent contactIntent = new Intent(getActivity(), ChatCreateConversationActivity.class);
                            contactIntent.putStringArrayListExtra("selectedUcIds", (ArrayList<String>) ids);
                            contactIntent.putStringArrayListExtra("unChoiceIds", (ArrayList<String>) unids);
                            startActivity(contactIntent);
                            break;
                        case R.mipmap.icon_chat_single:
                            // Posts an event on the default EventBus instead of starting a screen
                            // here, so whichever subscriber handles EventAddCoversation decides
                            // what happens next.
                            EventBus.getDefault().post(new EventAddCoversation());
                            break;
                        case R.mipmap.icon_chat_sao:
                            Intent intent = new Intent(getActivity(), ScanQRCodeActivity.class);
                            // The scan result comes back in onActivityResult under this request
                            // code.
                            startActivityForResult(intent, SCANQR_REQUEST_CODE);

                            break;

                        default:

                            break;
                    }
                    // Reached only after a handled item. The early return in the group-chat branch
                    // skips this line.
                    popupWindowUtil.dismiss();
                }
            }
        });
        popupWindowUtil.show(anchor, 7);
        // Dims the activity window while the popup is shown. The dismiss callback above resets
        // alpha to 1.
        WindowManager.LayoutParams lp = Objects.requireNonNull(getActivity()).getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);

    }

    /**
     * Request code that ties the QR scanner result back to onActivityResult.
     */
    private static final int SCANQR_REQUEST_CODE = 819;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCANQR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String result = data.getStringExtra("SCAN_RESULT");
                    LogUtil.i("[SCANQR_REQUEST_CODE]" + result);
                    Log.i("qqqq", " [扫描结果xxxx]" + result);
                    if (StringUtils.isNotEmpty(result)) {
                        try {
                            Gson gson = new Gson();
                            QRcodeResult qRcodeResult = gson.fromJson(result, QRcodeResult.class);
                            if (qRcodeResult != null) {
                                int type = qRcodeResult.getType();
                                String key = qRcodeResult.getCode();
                                if (getActivity() != null) {
                                    if (type == 0) {
                                        if (StringUtils.isNotEmpty(key)) {
                                            Intent intent = new Intent(getActivity(), WebLogonActivity.class);
                                            intent.putExtra("code",key);
                                            startActivity(intent);
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.getInstance().showToast("暂不支持");
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the header badge. If the user has a logo URL, it shows a round 34 dp image with a 17
     * dp corner radius. Otherwise it shows a 34 dp text badge whose background is picked from the
     * user id and whose text comes from the name.
     */
    private void setIndexLogo(){
        User user = mApplication.getUser_2();
        // Also updates the cached user field that addMenu and onResume read.
        this.user = user;
        String logo_url = "";
        if(user!=null){
            if(StringUtils.isNotEmpty(user.getUserLogoURL())){
                // The stored logo value is turned into a full URL by the application before it is
                // loaded.
                logo_url = mApplication.getImageURL(user.getUserLogoURL());
            }
        }
        if(StringUtils.isNotEmpty(logo_url)){
            tvLeft.setVisibility(View.GONE);
            ivLeft.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = ivLeft.getLayoutParams();
            layoutParams.width = DeviceUtils.dp2px(getActivity(),34);
            layoutParams.height = DeviceUtils.dp2px(getActivity(),34);
            DeviceUtils.dp2px(getActivity(),5);

            ImageUtils.getInstance(MainerApplication.getContext()).setRoundCornerImageByDp(ivLeft,logo_url,17,false,
                    DiskCacheStrategy.AUTOMATIC, R.drawable.ic_default_round_background,R.drawable.ic_default_round_background);

        }else{
            ivLeft.setVisibility(View.GONE);
            tvLeft.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = tvLeft.getLayoutParams();
            layoutParams.width =  DeviceUtils.dp2px(getActivity(),34);
            layoutParams.height =  DeviceUtils.dp2px(getActivity(),34);
            DeviceUtils.dp2px(getActivity(),5);
            tvLeft.setTextColor(getResources().getColor(R.color.white));
            tvLeft.setTextSize(15);
            tvLeft.setGravity(Gravity.CENTER);

            if(user!=null){
                {
                    String userName_show = "未知";
                    if(StringUtils.isNotEmpty(user.getUserRealName())){
                        String userRealName = user.getUserRealName();
                        // Keeps the last two characters of a longer name. For example, a
                        // four-character name "ABCD" becomes "CD", and a one-character name is
                        // kept as it is.
                        if(userRealName.length()>1){
                            userRealName = userRealName.substring(userRealName.length()-2);
                        }
                        userName_show = userRealName;
                        tvLeft.setText(userName_show);
                    }else if(StringUtils.isNotEmpty(user.getUserNickName())){
                        String userRealNickName = user.getUserNickName();
                        if(userRealNickName.length()>1){
                            userRealNickName = userRealNickName.substring(userRealNickName.length()-2);
                        }
                        userName_show = userRealNickName;
                        tvLeft.setText(userName_show);
                    }else{
                        tvLeft.setText("未知");
                    }
                    // Background index. A positive user id is cast to int and taken modulo 5,
                    // which gives 0 to 4; for example, id 13 gives 3. A zero or negative id keeps
                    // the default of 2.
                    int bg_key=2;
                    if(user.getUserId()>0){
                        bg_key = (int) user.getUserId()%5;
                    }

                    int bg_int = BgUtils.getDefaultBackgroundLogo(bg_key);
                    tvLeft.setBackgroundResource(bg_int);

                    // Recomputes the label with the same rule: the last two characters of the real
                    // name, otherwise of the nickname, otherwise the "unknown" placeholder. The
                    // setText below is the value that finally shows.
                    String realName = user.getUserRealName();
                    String nickName = user.getUserNickName();

                    String name = "未知";

                    if(StringUtils.isNotEmpty(realName)){
                        if(realName.length()>1){
                            realName = realName.substring(realName.length()-2);
                        }
                        name = realName;
                    }else{
                        if(StringUtils.isNotEmpty(nickName)){
                            if(nickName.length()>1){
                                nickName = nickName.substring(nickName.length()-2);
                            }
                            name = nickName;
                        }

                    }
                    tvLeft.setText(name);

                }
            }

        }

    }

    /**
     * The order matters. mApplication must be set before the presenter and setIndexLogo use it,
     * and the adapter must exist before any observer that calls it is registered.
     */
    private void init(){
        mApplication = (MainerApplication) getActivity().getApplication();
        this.conversationPresenter = new ConversationPresenter(getContext(),this,mApplication);
        setIndexLogo();
        ivRight.setVisibility(View.VISIBLE);


        ivLeft.setOnClickListener(clickListener);
        tvLeft.setOnClickListener(clickListener);
        ivRight.setOnClickListener(clickListener);
        ivRight1.setOnClickListener(clickListener);

        ivTipClose.setOnClickListener(clickListener);
        btnOenSetting.setOnClickListener(clickListener);

        //上拉加载
        srConv.setEnableLoadMore(false);
        // Only pull-to-refresh does work. Load-more is disabled above and would only log.
        srConv.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.i(TAG,"加载更多");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh indicator after a 1000 ms delay, whether or not the reload
                // below has finished.
                srConv.finishRefresh(1000);
                Log.i(TAG,"刷新成功");
                reloadConversations();
            }
        });


        adapter = new ConversationListAdapter(this);
        ConversationListViewModelFactory factory = new ConversationListViewModelFactory(types, lines);
        // Scoped to the activity, so other fragments in the same activity that ask for this class
        // get the same instance and the same conversation data.
        conversationListViewModel = ViewModelProviders.of(getActivity(), factory).get(ConversationListViewModel.class);

        // Unread counts are observed but not used here.
        conversationListViewModel.unreadCountLiveData().observe(this, new Observer<UnreadCount>() {


            @Override
            public void onChanged(UnreadCount unreadCount) {

            }
        });


        // The first list emission replaces the progress view with the content, and every emission
        // replaces the adapter's data.
        conversationListViewModel.conversationListLiveData().observe(this, infos -> {
            showContent();
            adapter.setConversationInfos(infos);

        });

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 禁止局部刷新视图闪烁
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        UserViewModel userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userViewModel.userInfoLiveData().observe(this, new Observer<List<UserInfo>>() {


            @Override
            public void onChanged(List<UserInfo> userInfos) {
                // Refreshes only the rows on screen when user info changes. For example, with rows
                // 3 to 8 visible, it notifies 6 items starting at position 3.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                adapter.notifyItemRangeChanged(first, last - first + 1);
            }
        });
        GroupViewModel groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        groupViewModel.groupInfoUpdateLiveData().observe(this, new Observer<List<GroupInfo>>() {


            @Override
            public void onChanged(List<GroupInfo> groupInfos) {
                // Same visible-range refresh as for user info, here triggered by group info
                // updates.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                adapter.notifyItemRangeChanged(first, last - first + 1);
            }
        });

        // App-scoped view model, so status notifications added elsewhere in the app also reach
        // this list's header items.
        StatusNotificationViewModel statusNotificationViewModel = WfcUIKit.getAppScopeViewModel(StatusNotificationViewModel.class);
        statusNotificationViewModel.statusNotificationLiveData().observe(this, new Observer<Object>() {

            @Override
            public void onChanged(Object o) {
                adapter.updateStatusNotification(statusNotificationViewModel.getNotificationItems());
            }
        });
        // Each status change shows a toast. Only status 1, connected, reloads the list, which
        // picks up conversations that changed while disconnected.
        conversationListViewModel.connectionStatusLiveData().observe(this, status -> {
            new ConnectionStatusNotification();
            switch (status) {
                case -1:
                    // 连接失败
                    Log.i(TAG,"IM连接失败");
                    ToastUtils.getInstance().showToast("IM连接失败");
                    break;
                case 0:
                    // 连接中
                    Log.i(TAG,"IM正在连接");
                    ToastUtils.getInstance().showToast("IM正在连接...");
                    break;
                case 1:
                    // 已连接成功
                    Log.i(TAG,"IM已经连接");
                    ToastUtils.getInstance().showToast("IM已连接");
                    reloadConversations();
                    break;
                case 2:
                    // 同步中
                    Log.i(TAG,"IM正在同步");
                    ToastUtils.getInstance().showToast("IM正在同步...");
                    break;

                default:
                    break;
            }
        });

        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // Unlike reloadConversations, this passes true to reloadConversationList when a setting
        // changes.
        settingViewModel.settingUpdatedLiveData().observe(this, v -> {
            // 同步中不重新加载
            if (ChatManager.Instance().getConnectionStatus() == 2) {
                return;
            }
            conversationListViewModel.reloadConversationList(true);
            conversationListViewModel.reloadConversationUnreadStatus();
        });

        // Adds one status notification for each PC session already online when the fragment
        // starts. Later changes arrive through statusNotificationLiveData.
        List<PCOnlineInfo> pcOnlineInfos = ChatManager.Instance().getPCOnlineInfos();
        if (pcOnlineInfos != null && !pcOnlineInfos.isEmpty()) {
            for (PCOnlineInfo pcOnlineInfo : pcOnlineInfos) {
                PCOnlineStatusNotification pcOnlineStatusNotification = new PCOnlineStatusNotification(pcOnlineInfo);
                statusNotificationViewModel.showStatusNotification(pcOnlineStatusNotification);
            }
        }
    }

    /**
     * Central reload used on visibility, pull-to-refresh and connection success. It refreshes both
     * the list and the unread state; the results arrive through the LiveData observers registered
     * in init.
     */
    private void reloadConversations() {
        Log.i(TAG,"reloadConversations");
        // 同步中不重新加载
        if (ChatManager.Instance().getConnectionStatus() == 2) {
            return;
        }
        conversationListViewModel.reloadConversationList();
        conversationListViewModel.reloadConversationUnreadStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void getRobotsByShcool(Robots robots) {
        if(robots!=null&&robots.getItems()!=null&&robots.getItems().size()>0){
            mApplication.setRobots(robots.getItems());
        }

    }

    @Override
    public void getRobotsByShcool(String message, boolean loginAcount, boolean sign) {
        ToastUtils.getInstance().showToast(message);
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus prohibitedSpeechStatus) {
        if(prohibitedSpeechStatus.isMute()){
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
        }else{
            addMenu(ivRight);
        }
    }

    @Override
    public void getProhibitedSpeechStatusFailed(String message, boolean loginAcount, boolean sign) {
        if(StringUtils.isNotEmpty(message)){
            Log.i("xxaxx","[errMessage]"+message);
        }
    }

    /**
     * Opens the app's notification settings, choosing the intent by SDK level. From Android O it
     * uses the standard action with the package extra. From Lollipop it uses the same action
     * string with app_package and app_uid extras. On older versions it falls back to the app
     * details page, addressed by a package URI.
     */
    private void goToSetting(){
        Intent i = new Intent();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            i.putExtra(Settings.EXTRA_APP_PACKAGE, UIUtils.getPackageName());
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            i.putExtra("app_package", UIUtils.getPackageName());
            i.putExtra("app_uid", mApplication.getApplicationInfo().uid);
        } else {
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", UIUtils.getPackageName(), null));
        }
        // Starts the settings screen as a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

}
