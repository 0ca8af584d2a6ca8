package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventAddCoversation;
import cn.selrilia.android.easyhome.teacher.event.EventChangeSchool;
import cn.selrilia.android.easyhome.teacher.event.EventForegroundStatus;
import cn.selrilia.android.easyhome.teacher.event.EventPostPointStat;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.teacher.imkit.IMConnectionStatusViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListFragment;
import cn.selrilia.android.easyhome.teacher.moudle.ContainerContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContainerPresenter;
import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.HomePageMenuList;
import cn.selrilia.android.easyhome.teacher.response.MixedResourceList;
import cn.selrilia.android.easyhome.teacher.response.ServerBaseUrl;
import cn.selrilia.android.easyhome.teacher.response.TabList;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.BelongSchool;
import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.HomePageMenu;
import cn.selrilia.android.easyhome.teacher.response.persisit.PayloadResource;
import cn.selrilia.android.easyhome.teacher.response.persisit.TabBar;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentFiveNew;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentThree;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentWebView;
import cn.selrilia.android.easyhome.teacher.ui.view.DrawableCenterRadioButton;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.ForegroundCallbacks;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.MixedResource;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.MixedResourceDao;
import cn.selrilia.android.easyhome.xfzcommon.event.BindUserEvent;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.manage.ActivityManager;
import cn.selrilia.android.easyhome.xfzcommon.util.CodecUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FullScreenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.LiuHaiScreenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MD5Utils;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.GeolocationPermissions;
import com.tencent.smtt.sdk.WebIconDatabase;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContainerActivity extends BaseModuleActivity implements ContainerContract.View, TeacherConfig {

    /**
     * Passed to the permission builder in updateDetermine so the storage request carries this code
     * through the permission callbacks.
     */
    static final int REQUEST_CODE = 291;

    private static final String TAG = "ContainerActivity";
    /**
     * Set in prev and used as the store this class writes to: signed-in User, token, server base
     * URL, media compression limits and face-recognition flag.
     */
    private MainerApplication mApplication;
    /**
     * Refreshed from getUser_2 in post and getUserInfoSuccess; getUserInfoSuccess edits this
     * object and hands it back through setUser.
     */
    private User mUser;
    /**
     * Created in prev with this activity as the view, so every request it issues reports back
     * through the matching get...Success or get...Failed method below.
     */
    private ContainerPresenter presenter;

    /**
     * Filled by ButterKnife from the layout returned by layoutResourceId; the seven radio buttons
     * below line up in order with tab types 1 to 7 in getTabListSuccess.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rb_tab_one)
    DrawableCenterRadioButton rbTabOne;
    @BindView(R.id.rb_tab_two)
    DrawableCenterRadioButton rbTabTwo;
    @BindView(R.id.rb_tab_three)
    DrawableCenterRadioButton rbTabThree;
    @BindView(R.id.rb_tab_four)
    DrawableCenterRadioButton rbTabFour;
    @BindView(R.id.rb_tab_five)
    DrawableCenterRadioButton rbTabFive;
    @BindView(R.id.rb_tab_six)
    DrawableCenterRadioButton rbTabSix;
    @BindView(R.id.rb_tab_seven)
    DrawableCenterRadioButton rbTabSeven;
    @BindView(R.id.rg_tab_bottom)
    RadioGroup rgTabBottom;
    @BindView(R.id.vv_status_background)
    View vvStatusBackground;

    /**
     * Set in rend from the stored user's type and read by post to pick the school requests and by
     * getSchoolListSuccess to decide on the home menu; stays false when rend finds no user.
     */
    private boolean isTeacher = false;
    /**
     * All seven fragments are created together in rend, and only when a user is stored; until then
     * they are null, so no tab may be checked before rend has built them.
     */
    private ConversationListFragment fragment_one;  //Message
    private FragmentWebView fragment_two;  //Work
    private FragmentThree fragment_three;   //Me
    private FragmentWebView fragment_four;  //Yun Pan
    private FragmentFiveNew fragment_five;  //Contact
    private FragmentWebView fragment_six;  //AI Platform
    private FragmentWebView fragment_seven;  //Bian Kong
    /**
     * The fragment now on screen: switchFragment hides it before showing another, and onKeyDown
     * checks it for a web view with history.
     */
    private Fragment currentFragment;
    /**
     * Written by the tab listener for each tab; recordVoiceFinished forwards recordings only when
     * it is 1 (Work) or 3 (Yun Pan).
     */
    private int fragmentIndex = 0;

    private boolean showPoster = false;
    /**
     * These four URLs start empty and are filled by getHomePageMenuSuccess; a web tab checked
     * before that response arrives gets an empty url in its bundle.
     */
    private String yunpanUrl = "";
    private String taskUrl = "";
    private String aiUrl = "";
    private String slUrl = "";

    //Radiogroup选中监听
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int check) {
            // Each case records the tab index, for web tabs builds a fresh Bundle with the title
            // string and the current cached URL and sets it as arguments before switching, then
            // posts a click statistic tagged with the device code. Rebuilding the bundle on every
            // check means a URL that arrived after the fragment was first shown is still handed
            // over on the next check.
            switch (check) {
                case R.id.rb_tab_one: // Message

                    fragmentIndex = 0;
                    switchFragment(fragment_one);
                    showFloatView(true);

                    postPoint("EVENT_CLICK", "WIDGET_TAB_MESSAGE", null, getResultDevCode(ContainerActivity.this));
                    break;

                case R.id.rb_tab_two: // Work
                    fragmentIndex = 1;
                    Bundle bTabTwo = new Bundle();
                    bTabTwo.putString("title", getString(R.string.label_tv_two));
                    bTabTwo.putString("url", taskUrl);
                    fragment_two.setArguments(bTabTwo);
                    switchFragment(fragment_two);

                    showFloatView(false);

                    Log.i(TAG, "webview=" + fragment_two.getWvWeb());
                    postPoint("EVENT_CLICK", "WIDGET_TAB_WORK", null, getResultDevCode(ContainerActivity.this));
                    break;

                case R.id.rb_tab_three: //Me
                    fragmentIndex = 2;
                    switchFragment(fragment_three);
                    showFloatView(false);

                    postPoint("EVENT_CLICK", "WIDGET_TAB_BUNCH", null, getResultDevCode(ContainerActivity.this));
                    break;

                case R.id.rb_tab_four: //Yun Pan
                    fragmentIndex = 3;
                    Bundle bTabFour = new Bundle();
                    bTabFour.putString("title", getString(R.string.label_tv_four));
                    bTabFour.putString("url", yunpanUrl);
                    fragment_four.setArguments(bTabFour);
                    switchFragment(fragment_four);

                    showFloatView(false);

                    postPoint("EVENT_CLICK", "WIDGET_TAB_DISK", null, getResultDevCode(ContainerActivity.this));
                    break;

                case R.id.rb_tab_five: //Contact

                    fragmentIndex = 4;
                    switchFragment(fragment_five);
                    showFloatView(false);

                    postPoint("EVENT_CLICK", "WIDGET_TAB_CONTACT", null, getResultDevCode(ContainerActivity.this));
                    break;

                case R.id.rb_tab_six: // AI Platform

                    fragmentIndex = 6;
                    Bundle bTabSix = new Bundle();
                    bTabSix.putString("title", getString(R.string.label_tv_six));
                    bTabSix.putString("url", aiUrl);
                    fragment_six.setArguments(bTabSix);
                    switchFragment(fragment_six);

                    showFloatView(false);

                    Log.i(TAG, "webview=" + fragment_six.getWvWeb());
                    postPoint("EVENT_CLICK", "WIDGET_TAB_WORK", null, getResultDevCode(ContainerActivity.this));
                    break;

                case R.id.rb_tab_seven: // Bian Kong

                    fragmentIndex = 7;
                    Bundle bTabSeven = new Bundle();
                    bTabSeven.putString("title", getString(R.string.label_tv_seven));
                    bTabSeven.putString("url", slUrl);
                    fragment_seven.setArguments(bTabSeven);
                    switchFragment(fragment_seven);

                    showFloatView(false);

                    Log.i(TAG, "webview=" + fragment_seven.getWvWeb());
                    postPoint("EVENT_CLICK", "WIDGET_TAB_WORK", null, getResultDevCode(ContainerActivity.this));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The first time a fragment is shown it is added to fl_content while the previous one is
     * hidden; later visits only hide and show, so each fragment keeps its views and web page.
     * Example: Me is shown, Work is checked, Work is not added yet so Me is hidden and Work added;
     * checking Me again finds it added and runs hide(Work).show(Me).
     */
    private void switchFragment(Fragment fragment) {
        Log.i("xxaxx", "[switchFragment]");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.fl_content, fragment);
            ft.commit();
        } else {
            ft.hide(currentFragment).show(fragment).commit();
        }
        // Set right after scheduling the transaction, even though commit runs asynchronously, so
        // the next switch and onKeyDown already see the newly chosen fragment.
        currentFragment = fragment;
    }

    /**
     * Creates the presenter and subscribes to EventBus; the registration here is undone in
     * destroy, so both must stay paired if either hook moves.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.prev(savedInstanceState);

        mApplication = (MainerApplication) getApplication();
        presenter = new ContainerPresenter(this, this, mApplication);
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        vvStatusBackground.setBackgroundResource(R.drawable.bg_public_gradient_2);
        // With @Subscribe and no thread mode, EventBus delivers each event on the thread that
        // posts it, whatever the handler method is called.
        EventBus.getDefault().register(this);

        // Each call adds one more foreground listener to the application-wide callbacks.
        init_register_Lifecycle();

        mApplication.setConsent(true);
        mApplication.init_voice();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        rgTabBottom.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Starts the IM and reporting setup, then reads the stored user: with none it calls
     * tokenInvalid and builds nothing; otherwise it copies token and user into the application,
     * connects IM when both credentials exist, watches the connection status, creates the
     * fragments, sets teacher-only tabs and selects the Me tab.
     */
    @Override
    public void rend() {
        super.rend();

        mApplication.init_im();
        mApplication.init_bugly();

        MobSDK.submitPolicyGrantResult(true);

        User user = mApplication.getUser_2();
        if (user != null) {

            mApplication.setToken(user.getUserToken());
            mApplication.setUser(user);

            String userucid = user.getUserucid();
            String userWFToken = user.getUserWFToken();
            // Both the IM user id and its token must be non-empty to connect; with either missing
            // the screen still builds and IM stays unconnected.
            if (StringUtils.isNotEmpty(userucid) && StringUtils.isNotEmpty(userWFToken)) {
                LogUtil.i("自动登录野火");
                Log.i("wfxx", "[自动登录连接IM]");
                ChatManagerHolder.gChatManager.connect(userucid, userWFToken);
            }

            IMConnectionStatusViewModel connectionStatusViewModel = ViewModelProviders.of(this).get(IMConnectionStatusViewModel.class);

            // Log out and return to the login page when the IM connection is rejected or the session ends
            connectionStatusViewModel.connectionStatusLiveData().observe(this, status -> {
                if (status == -5 || status == -6 || status == -3
                        || status == -2) {

                    XFZDataBase.getDatabaseInstance(this).getUserDao().deleteAllUsers();
                    mApplication.setUser(new User());
                    mApplication.setToken("");

                    ChatManagerHolder.gChatManager.disconnect(true, false);

                    SharePreferenceUtils.remove(this, "userId");
                    SharePreferenceUtils.remove(this, "token");
                    Intent intent = new Intent(this, UserLogonActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            // The four FragmentWebView instances differ only in the arguments the tab listener
            // gives them when their tab is checked.
            fragment_one = new ConversationListFragment();
            fragment_two = new FragmentWebView();
            fragment_three = new FragmentThree();
            fragment_four = new FragmentWebView();
            fragment_five = new FragmentFiveNew();
            fragment_six = new FragmentWebView();
            fragment_seven = new FragmentWebView();

            isTeacher = UserTypeUtils.isTeacher(user.getUserType());
            // This teacher-only visibility is provisional: getTabListSuccess later shows or hides
            // tabs two and four purely from the server's tab list.
            rbTabTwo.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
            rbTabFour.setVisibility(isTeacher ? View.VISIBLE : View.GONE);

            // Must come after the fragments exist: checking fires the listener attached in bind,
            // which sets index 2 and adds fragment_three as the first fragment in the frame.
            rbTabThree.setChecked(true);//Me

        } else {
            // Without a stored user the fragments stay null and isTeacher stays false.
            tokenInvalid();
        }
    }

    @Override
    public void post() {
        mUser = mApplication.getUser_2();
        if (mUser == null) {
            return;
        }

        updateAppVersion();

        // Example: teacher with school name set and id 12 takes the first branch; the same teacher
        // with id 0 fetches the school list instead.
        if (isTeacher) {
            boolean schoolNameEmpty = StringUtils.isEmpty(mUser.getUserSchoolName());
            boolean schoolIdIsZero = mUser.getLastSchoolId() <= 0;

            if (!schoolNameEmpty && !schoolIdIsZero) {
                presenter.getComPressParams();
                presenter.getHomePageMenu();
            } else {
                presenter.getSchoolList();
            }
        } else {
            boolean schoolNameEmpty = StringUtils.isEmpty(mUser.getUserSchoolName());
            boolean schoolIdIsZero = mUser.getLastSchoolId() <= 0;

            if (schoolNameEmpty || schoolIdIsZero) {
                presenter.getUserChildren();
            }
        }

        presenter.getTabList();
        presenter.getMixedResourceList();

        // Device info is sent only with READ_PHONE_STATE granted; the BindUserEvent handler
        // repeats the same call.
        if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            presenter.postDeviceInfo(true, getResultDevCode(this));
        }

        // Uses the school id read at the top of this method, before any school-list or children
        // response has had a chance to update the user.
        presenter.getServerBaseUrl(mUser.getLastSchoolId(), 0);
    }

    /**
     * Besides the EventBus unregister, disposes whichever download helpers were created; each
     * field may still be null if no download started.
     */
    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
        if (downloadHelper != null) {
            downloadHelper.dispose();
        }
        if (downloadHelper_update != null) {
            downloadHelper_update.dispose();
        }
    }

    /**
     * On all-screen devices whose global setting force_fsg_nav_bar is non-zero (a missing setting
     * reads as 0) and whose display may not draw into the cutout, the virtual bar height is added;
     * the result becomes kv's bottom margin. Example: keyboard 800 px and bar 130 px give a margin
     * of 930. kv must sit in a LinearLayout, since its params are cast to
     * LinearLayout.LayoutParams.
     */
    @Override
    protected void softKeyBoardOpened(View kv, int keyboardHeight) {
        super.softKeyBoardOpened(kv, keyboardHeight);

        if(FullScreenUtils.isAllScreenDevice(this)
                && Settings.Global.getInt(mApplication.getContentResolver(),"force_fsg_nav_bar",0) != 0){
            // 让布局往上
            if (!LiuHaiScreenUtils.allowDisplayToCutout(this)) {
                keyboardHeight += FullScreenUtils.getVirtualBarHeight(this);
            }
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) kv.getLayoutParams();
        params.setMargins(0, 0, 0, keyboardHeight);
        kv.setLayoutParams(params);
    }

    /**
     * setMargins replaces all four margins, so any left, top or right margin on kv is also reset
     * to zero here.
     */
    @Override
    protected void softKeyboardClosed(View kv) {
        super.softKeyboardClosed(kv);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) kv.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        kv.setLayoutParams(params);
    }

    /**
     * A recording is passed on only to the Work or Yun Pan web tab, and only while that tab is the
     * selected one and the string is non-empty; on other tabs it stops after the base class.
     */
    @Override
    protected void recordVoiceFinished(String amr) {
        super.recordVoiceFinished(amr);
        if (fragmentIndex == 1 && fragment_two != null && StringUtils.isNotEmpty(amr)) { //Work
            fragment_two.recordVoiceFinished(amr);
        }

        if (fragmentIndex == 3 && fragment_four != null && StringUtils.isNotEmpty(amr)) { //Yun Pan
            fragment_four.recordVoiceFinished(amr);
        }
    }

    /**
     * Receives the foreground and background events posted from init_register_Lifecycle and does
     * nothing with them.
     */
    @Subscribe
    public void onEventMainThread(EventForegroundStatus status) {
    }

    /**
     * Saves the whole response as JSON under the preference key userInfo, then copies the profile
     * fields onto the application's current user and stores it back with setUser; a null response
     * changes nothing.
     */
    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        SharePreferenceUtils.put(this, "userInfo", new Gson().toJson(userInfo));

        mUser = mApplication.getUser_2();

        userInfo.getUserid();
        userInfo.getUsername();
        userInfo.getUsertype();
        String userDispName = userInfo.getDisplayname();
        String userPYShortName = userInfo.getPyshortname();
        String userRealName = userInfo.getRealname();
        String userNickName = userInfo.getNickname();
        String userRoleName = userInfo.getRolename();
        String userPhone = userInfo.getMobilephone();
        int userCredits = userInfo.getCredits();
        String userHeadFile = userInfo.getHeadfile();
        String userGender = userInfo.getGender();
        String userSignfile = userInfo.getSignfile();

        mUser.setUserDispName(userDispName);
        mUser.setPyshName(userPYShortName);
        mUser.setUserRealName(userRealName);
        mUser.setUserNickName(userNickName);
        mUser.setUserRealName(userRealName);
        mUser.setRoleName(userRoleName);
        mUser.setUserMobile(userPhone);
        mUser.setCredits(userCredits);
        mUser.setUserLogoURL(userHeadFile);
        mUser.setUserGender(userGender);
        mUser.setSignFile(userSignfile);

        mApplication.setUser(mUser);
    }

    @Override
    public void getUserInfoFailed(String errMessage, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMessage)) {
                ToastUtils.getInstance().showToast(errMessage);
            }
        }
    }

    @Override
    public void getUserChildrenSuccess(UserChildren response) {
        if (response == null) {
            return;
        }

        if (response.getBabys() == null) {
            return;
        }

        List<ChildInfo> babys = response.getBabys();
        if (babys.size() <= 0) {
            ToastUtils.getInstance().showToast("没有获取您的孩子信息");
            return;
        }

        ChildInfo childInfo = babys.get(0);

        final User user = mApplication.getUser_2();
        user.setLastSchoolId(childInfo.getSchoolid());
        user.setUserSchoolName(childInfo.getSchoolname());
        user.setLastGroupId(childInfo.getGroupid());
        user.setLastBabyId(childInfo.getBabyid());
        user.setLastStudentId(childInfo.getStudentid());
        user.setLastGroupId(childInfo.getGroupid());
        user.setLastBabyGradeName(childInfo.getGradename());
        user.setLastBabyClassId(childInfo.getClassid());
        user.setLastBabyClassName(childInfo.getClassname());
        user.setRelation(childInfo.getRelation());
        user.setMain(childInfo.isIsmain());

        mApplication.setUser(user);
    }

    @Override
    public void getUserChildrenFailed(String errMessage, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMessage)) {
                ToastUtils.getInstance().showToast(errMessage);
            }
        }
    }

    @Override
    public void getSchoolListSuccess(BelongSchoolList response) {
        if (response == null) {
            return;
        }

        if (response.getSchools() == null) {
            return;
        }

        List<BelongSchool> belongSchools = response.getSchools();
        final User user = mApplication.getUser_2();
        if (user != null) {
            if (belongSchools.size() > 0) {
                if (belongSchools.size() == 1) {
                    BelongSchool school = belongSchools.get(0);

                    user.setLastSchoolId(school.getSchoolid());
                    user.setUserSchoolName(school.getName());
                    user.setLastGroupId(school.getWholegroupid());
                    user.setGroupSchool(school.getSchooltype() == 2);
                    user.setYywConfigId(school.getYywconfigid());
                    mApplication.setUser(user);

                    // Both the image and video maximum widths come from the same imgmaxsize value
                    // of the school.
                    mApplication.setImageCompressDefaultMaxWidth(school.getImgmaxsize());
                    mApplication.setVideoCompressDefaultMaxWidth(school.getImgmaxsize());
                    mApplication.setVideoCompressDefaultMaxTime(school.getVideotime());
                    mApplication.setSchoolCompressParams(school.getDefiPayloadList());
                    mApplication.setFaceRecognition(school.isFaceRecognition());

                    presenter.getUserInfo();

                    if (isTeacher) {
                        presenter.getHomePageMenu();
                    }

                    // This activity's own EventChangeSchool handler reacts to this post as well,
                    // requesting the home menu and tab list and rebuilding tabs six and seven.
                    EventBus.getDefault().post(new EventChangeSchool());

                } else {
                    Intent intent = new Intent(this, ProfileChooseSchoolActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void getSchoolListFailed(String errorMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void getAPPVersionUpdateSuccess(AppUpdateLatest response) {
        if (response != null) {
            if (response.getAppvercode() > mApplication.getAppVerCode()) {//Upgrade update tip
                showUpdateDialog(response);
            }
        }
    }

    @Override
    public void getAPPVersionUpdateFailed(String errMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg)) {
                ToastUtils.getInstance().showToast(errMsg);
            }
        }
    }

    @Override
    public void getTabListSuccess(TabList response) {
        if (response == null) {
            return;
        }

        List<TabBar> tabBars = response.getList();
        Map<Integer, String> tabMap = new HashMap<>();
        for (TabBar tabBar : tabBars) {
            tabMap.put(tabBar.getTabType(), tabBar.getTabName());
        }
        if (rbTabOne != null) {
            if (tabMap.containsKey(1)) { //系统消息
                if (rbTabOne.getVisibility() == View.GONE) {
                    rbTabOne.setVisibility(View.VISIBLE);
                }
                rbTabOne.setText(tabMap.get(1));
            } else {
                if (rbTabOne.getVisibility() == View.VISIBLE) {
                    rbTabOne.setVisibility(View.GONE);
                }
            }
        }

        if (rbTabTwo != null) {
            if (tabMap.containsKey(2)) { //工作
                if (rbTabTwo.getVisibility() == View.GONE) {
                    rbTabTwo.setVisibility(View.VISIBLE);
                }
                rbTabTwo.setText(tabMap.get(2));
            } else {
                if (rbTabTwo.getVisibility() == View.VISIBLE) {
                    rbTabTwo.setVisibility(View.GONE);
                }
            }
        }

        if (rbTabThree != null) {
            if (tabMap.containsKey(3)) { //我的
                if (rbTabThree.getVisibility() == View.GONE) {
                    rbTabThree.setVisibility(View.VISIBLE);
                }
                rbTabThree.setText(tabMap.get(3));
            } else {
                if (rbTabThree.getVisibility() == View.VISIBLE) {
                    rbTabThree.setVisibility(View.GONE);
                }
            }
        }

        if (rbTabFour != null) {
            if (tabMap.containsKey(4)) { //文件
                if (rbTabFour.getVisibility() == View.GONE) {
                    rbTabFour.setVisibility(View.VISIBLE);
                }
                rbTabFour.setText(tabMap.get(4));
            } else {
                if (rbTabFour.getVisibility() == View.VISIBLE) {
                    rbTabFour.setVisibility(View.GONE);
                }
            }
        }

        if (rbTabFive != null) {
            if (tabMap.containsKey(5)) { //通讯录
                if (rbTabFive.getVisibility() == View.GONE) {
                    rbTabFive.setVisibility(View.VISIBLE);
                }
                rbTabFive.setText(tabMap.get(5));
            } else {
                if (rbTabFive.getVisibility() == View.VISIBLE) {
                    rbTabFive.setVisibility(View.GONE);
                }
            }
        }

        if (rbTabSix != null) {
            if (tabMap.containsKey(6)) { //AI 平台
                if (rbTabSix.getVisibility() == View.GONE) {
                    rbTabSix.setVisibility(View.VISIBLE);
                }
                rbTabSix.setText(tabMap.get(6));
            } else {
                if (rbTabSix.getVisibility() == View.VISIBLE) {
                    rbTabSix.setVisibility(View.GONE);
                }
            }
        }

        if (rbTabSeven != null) {
            if (tabMap.containsKey(7)) { //班空
                if (rbTabSeven.getVisibility() == View.GONE) {
                    rbTabSeven.setVisibility(View.VISIBLE);
                }
                rbTabSeven.setText(tabMap.get(7));
            } else {
                if (rbTabSeven.getVisibility() == View.VISIBLE) {
                    rbTabSeven.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void getTabListFailed(String errorMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void getComPressParamsSuccess(BelongSchoolList response) {
        if (response == null) {
            return;
        }

        if (response.getSchools() == null) {
            return;
        }

        List<BelongSchool> belongSchools = response.getSchools();
        final User user = mApplication.getUser_2();
        if (user != null) {
            if (belongSchools.size() > 0) {
                for (BelongSchool school : belongSchools) {

                    if (user.getLastSchoolId() == school.getSchoolid()) {

                        mApplication.setImageCompressDefaultMaxWidth(school.getImgmaxsize());
                        mApplication.setVideoCompressDefaultMaxWidth(school.getImgmaxsize());
                        mApplication.setVideoCompressDefaultMaxTime(school.getVideotime());
                        mApplication.setSchoolCompressParams(school.getDefiPayloadList());
                        mApplication.setFaceRecognition(school.isFaceRecognition());
                    }
                }
            }
        }
    }

    @Override
    public void getComPressParamsFailed(String errorMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void getServerBaseUrlSuccess(ServerBaseUrl response) {
        if (response != null) {
            if (StringUtils.isNotEmpty(response.getUrl())) {
                mApplication.setServerBaseUrl(response.getUrl());
            }
        }
    }

    @Override
    public void getServerBaseUrlFailed(String errMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg)) {
                ToastUtils.getInstance().showToast(errMsg);
            }
        }
    }

    @Override
    public void getHomePageMenuSuccess(HomePageMenuList response) {
        if (response != null) {
            List<HomePageMenu> menus = response.getItems();
            for (HomePageMenu menu : menus) {
                // 作业管理
                if (menu.getShowstyle() == 1 && menu.getSubfeature() != null && "WORK_MANAGE".equals(menu.getSubfeature())) {
                    taskUrl = menu.getWeburl();

                    continue;
                }

                // 云盘工作台
                if (menu.getShowstyle() == 1 && menu.getSubfeature() != null && "MY_DOCUMENT_TEACHER".equals(menu.getSubfeature())) {
                    yunpanUrl = menu.getWeburl();
                    continue;

                }

                // AI平台
                if (menu.getShowstyle() == 1 && menu.getSubfeature() != null && "SCHOOL_AIAGENT_APP".equals(menu.getSubfeature())) {
                    aiUrl = menu.getWeburl();
                    continue;
                }

                //班空
                if (menu.getShowstyle() == 1 && menu.getSubfeature() != null && "SCENE_MEMOIR_APP".equals(menu.getSubfeature())) {
                    slUrl = menu.getWeburl();
                    Log.i("xxaxx", "[slUrl]" + slUrl);
                }
            }
        }
    }

    @Override
    public void getHomePageMenuFailed(String errMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg)) {
                ToastUtils.getInstance().showToast(errMsg);
            }
        }
    }

    @Override
    public void getMixedResourceListSuccess(MixedResourceList response) {
        XFZDataBase xdb = XFZDataBase.getDatabaseInstance(ContainerActivity.this);
        MixedResourceDao mixedResourceDao = xdb.getMixedResourceDao();
        if (response != null) {
            if (response.getList() != null) {
                List<PayloadResource> resources = response.getList();
                if (resources == null) {
                    return;
                }
                if (resources.size() <= 0) {
                    return;
                }

                for (PayloadResource payloadResource : resources) {
                    MixedResource dbResource = mixedResourceDao.getMixedResource(payloadResource.getUri());
                    if (dbResource != null && dbResource.getVersion() == payloadResource.getVersion()) { //数据库已经存在且版本相同
                        String localFileName = dbResource.getLocalFileName();
                        if (StringUtils.isNotEmpty(localFileName)) {
                            File localFile = new File(localFileName);
                            if (localFile.exists()) {
                                String fileMd5 = MD5Utils.getFileMD5(localFile);
                                if (payloadResource.getHash().equals(fileMd5)) { //文件MD5一致
                                    continue;
                                } else { //文件MD5不一致
                                    mixedResourceDao.deleteMixedResource(payloadResource.getUri());
                                    localFile.delete();
                                }
                            }
                        }
                    }

                    // The target folder is created before the thread starts so the download can
                    // write into it.
                    final File mixedDir = getExternalFilesDir("/cache/hybird");
                    FileIoUtils.makeFolder(mixedDir.getAbsolutePath());

                    // Resolve the redirected URL and content type before downloading
                    new Thread() {
                        @Override
                        public void run() {
                            HttpURLConnection httpConnection = null;
                            String realUrl = "";
                            String mimeType = "";
                            try {
                                httpConnection = (HttpURLConnection) new URL(payloadResource.getUri()).openConnection();
                                mimeType = httpConnection.getHeaderField("Content-Type");
                                httpConnection.getHeaderField("Content-Disposition");
                                httpConnection.setInstanceFollowRedirects(true);
                                httpConnection.setConnectTimeout(30000);
                                httpConnection.getResponseCode();
                                // getURL, read after the response code, is the address the
                                // connection ended at, which becomes both the download URL and the
                                // source of the file name.
                                realUrl = httpConnection.getURL().toString();
                                httpConnection.disconnect();
                            } catch (IOException e) {
                                // On failure realUrl stays empty, so this resource is not
                                // downloaded in this round.
                                Log.e("hybird", "[未找到资源 IOException]" + e.getMessage(), e);
                            }

                            if (StringUtils.isNotEmpty(realUrl)) {
                                // The name is the part after the last slash, prefixed by the
                                // current time in milliseconds so repeated downloads never
                                // collide. Example: a real URL ending in /app.zip at time 123
                                // gives 123-app.zip.
                                String defFileName = realUrl.substring(realUrl.lastIndexOf("/") + 1);
                                String fileName = System.currentTimeMillis() + "-" + defFileName;
                                File tempFile = new File(mixedDir, fileName);
                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                                downloadMixedResource(payloadResource, mixedDir.getAbsolutePath(), fileName, realUrl, mimeType);
                            }
                        }
                    }.start();
                }
            }
        }
    }

    @Override
    public void getMixedResourceListFailed(String errMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg)) {
                ToastUtils.getInstance().showToast(errMsg);
            }
        }
    }

    /**
     * Holds the helper of the most recent downloadMixedResource call; destroy disposes the one
     * held here.
     */
    private DownloadHelper downloadHelper;

    /**
     * Downloads one resource into parentdir; when done, the file's MD5 is compared with the listed
     * hash and only on a match is a MixedResource row inserted with the listed metadata, local
     * path, real URL and content type (null when empty). A mismatch leaves the file without a row,
     * so the next list response downloads it again; failures are only logged.
     */
    private void downloadMixedResource(final PayloadResource resource, String parentdir, String filename, String realUrl, String mimeType) {
        Log.i("mixed", "[downloadMixedResource]" + resource.getUri());
        if (StringUtils.isEmpty(realUrl)) {
            return;
        }

        downloadHelper = new DownloadHelper(new DownloadListener() {
            @Override
            public void onStartDownload() {
                LogUtil.i("[onStartDownload]");
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSize(long total) {
            }

            @Override
            public void onFinishDownload(String filename, File file) {
                XFZDataBase xdb = XFZDataBase.getDatabaseInstance(ContainerActivity.this);
                MixedResourceDao mixedResourceDao = xdb.getMixedResourceDao();

                if (file != null && file.exists()) {
                    String fileMD5 = MD5Utils.getFileMD5(file);
                    if (fileMD5.equals(resource.getHash())) {
                        MixedResource mixedResource = new MixedResource();
                        mixedResource.setResid(resource.getId());
                        mixedResource.setUri(resource.getUri());
                        mixedResource.setAlias(resource.getAlias());
                        mixedResource.setCreated(resource.getCreated());
                        mixedResource.setFilekey(resource.getFilekey());
                        mixedResource.setHash(resource.getHash());
                        mixedResource.setModified(resource.getModified());
                        mixedResource.setType(resource.getType());
                        mixedResource.setLocalFileName(file.getAbsolutePath());
                        mixedResource.setVersion(resource.getVersion());
                        mixedResource.setRealUrl(StringUtils.isNotEmpty(realUrl) ? realUrl : null);
                        mixedResource.setSize(resource.getSize());
                        mixedResource.setMimeType(StringUtils.isNotEmpty(mimeType) ? mimeType : null);
                        mixedResourceDao.insertMixedResource(mixedResource);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                Log.i("mixed", "[EventUpdateMixedResource - onFail]" + e.getMessage());
                LogUtil.i("[Service -- download -- onFail]" + e.getMessage());
            }

            @Override
            public void onStartDownload(String parentdir, String filename) {
            }
        });
        downloadHelper.downloadFile(realUrl, parentdir, filename);
    }

    /**
     * Only asks the presenter for the latest version; the answer arrives in
     * getAPPVersionUpdateSuccess.
     */
    private void updateAppVersion() {

        LogUtil.d("[checkGlobalPermission]");

        presenter.getAPPVersionUpdate();
    }

    /**
     * dialog_update is built in showUpdateDialog; dialog_progress and its title and bar are built
     * in showUpdateProgress and updated by the APK download listener.
     */
    private CustomDialog dialog_update;
    private CustomDialog dialog_progress;
    private TextView tv_update_title;
    private ProgressBar pb_update_progress;

    private DownloadHelper downloadHelper_update;

    /**
     * Show app update dialog
     */
    private void showUpdateDialog(AppUpdateLatest result) {

        StringBuffer sb = new StringBuffer();
        sb.append("发现新版本: v ")
                .append(result.getAppvername())
                .append(" (build ").append(result.getAppvercode()).append("), 是否更新?");

        String newfeature = result.getDescription();
        sb.append("\n" + newfeature);

        dialog_update = new CustomDialog(this, R.style.cDialog);
        dialog_update.setContentView(R.layout.dialog_checkversion);
        TextView msg = dialog_update.findViewById(R.id.tv_version_msg);
        Button cancel = dialog_update.findViewById(R.id.bt_version_cancel);
        Button determine = dialog_update.findViewById(R.id.bt_version_update);
        dialog_update.setCancelable(false);
        dialog_update.setCanceledOnTouchOutside(false);
        msg.setText(sb.toString());
        cancel.setOnClickListener(view -> dialog_update.dismiss());
        determine.setOnClickListener(view -> updateDetermine(result));

        dialog_update.show();
    }

    /**
     * Storage permissions requested before the APK download starts.
     */
    final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private EasyPermission easyPermission;

    /**
     * Granted permissions start the download and close the update dialog. A plain denial shows an
     * alert whose negative-slot button calls this method again, so the request repeats until
     * granted or the other button is pressed. A permanent denial opens the dialog pointing to
     * manual authorisation in settings.
     */
    private void updateDetermine(AppUpdateLatest result) {
        easyPermission = EasyPermission.build()
                .mRequestCode(REQUEST_CODE)
                .mContext(this)
                .mPerms(permissions)
                .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "便于您使用该功能下载所需要的内容"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int code) {
                        super.onPermissionsAccess(code);
                        downloadNewVersion(result);
                        dialog_update.dismiss();
                    }

                    @Override
                    public void onPermissionsDismiss(int code, List<String> permissions) {
                        super.onPermissionsDismiss(code, permissions);
                        Log.i("xxaxx", "[拒绝]");
                        //拒绝没有勾选不在提示

                        new AlertDialog.Builder(ContainerActivity.this).setTitle("温馨提示").setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    updateDetermine(result);
                                })
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false).show();

                    }

                    @Override
                    public boolean onDismissAsk(int code, List<String> permissions) {
                        Log.i("xxaxx", "[永久拒绝]");

                        //权限被拒绝且永久禁止，自动弹出手动授权对话框
                        openSettingPermissionDialog(ContainerActivity.this, (dialog, which) -> { },"权限已被拒绝且永久禁止，请手动给予授权");

                        return true; //Back to intercept

                    }
                });
        easyPermission.requestPermission();
    }

    /**
     * Built when the APK download reports its start, and stores the title and bar views that
     * onProgress updates; not cancelable, so it stays until disUpdateProgress dismisses it.
     */
    private void showUpdateProgress() {
        dialog_progress = new CustomDialog(this, R.style.cDialog);
        dialog_progress.setContentView(R.layout.dialog_update_progress);
        dialog_progress.setCancelable(false);
        dialog_progress.setCanceledOnTouchOutside(false);
        tv_update_title = dialog_progress.findViewById(R.id.tv_update_title);
        pb_update_progress = dialog_progress.findViewById(R.id.pb_update_progress);

        dialog_progress.show();
    }

    /**
     * The null checks let this run on a failure that comes before showUpdateProgress has built the
     * dialog.
     */
    private void disUpdateProgress() {
        if (tv_update_title != null) {
            tv_update_title.setText("正在升级中...");
        }

        if (dialog_progress != null) {
            dialog_progress.dismiss();
        }
    }

    /**
     * download new version
     */
    private void downloadNewVersion(AppUpdateLatest result) {

        File globalDir = getExternalFilesDir("/apk");
        FileIoUtils.makeFolder(globalDir.getAbsolutePath());

        String folder = globalDir.getPath();
        String fileName = "xfz-" + mApplication.getAppType() + "-" + result.getAppvercode() + ".apk";

        new File(folder, fileName);

        String md5 = result.getFilemd5();
        String url = result.getAppurl();

        downloadHelper_update = new DownloadHelper(new DownloadListener() {
            @Override
            public void onStartDownload() {
            }

            @Override
            public void onProgress(final int progress) {
                // Depends on onStartDownload(parentdir, filename) having called showUpdateProgress
                // first, which sets these two views.
                pb_update_progress.setProgress(progress);
                tv_update_title.setText("正在升级(" + progress + "%)");
            }

            @Override
            public void onSize(long total) {
            }

            @Override
            public void onFinishDownload(String filename, File file) {
                disUpdateProgress();
                if (file != null && file.exists()) {

                    String calMD5 = CodecUtils.md5(file);

                    if (StringUtils.isNotEmpty(md5) && md5.equalsIgnoreCase(calMD5)) {
                        FileOpenUtils.openFile(ContainerActivity.this, file);
                        finish();
                    } else {
                        ToastUtils.getInstance().showToast("文件有损坏,请重新下载！");
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (StringUtils.isNotEmpty(e.getMessage())) {
                    ToastUtils.getInstance().showToast(e.getMessage());
                }
                disUpdateProgress();
            }

            @Override
            public void onStartDownload(String parentdir, String filename) {
                showUpdateProgress();
            }
        });
        downloadHelper_update.downloadFile(url, folder, fileName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监听Back
            WebView webView = null;
            if (currentFragment != null && currentFragment instanceof FragmentWebView) {
                webView = ((FragmentWebView) currentFragment).getWvWeb();
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack(); //Back to previous webView page
            } else {
                //Back desktop, clean local data
                if ((System.currentTimeMillis() - exitTime) > EXIT_INTERVAL_TIME) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    CookieManager.getInstance().removeAllCookies(null);
                    WebViewDatabase.getInstance(this).clearUsernamePassword();
                    WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
                    WebViewDatabase.getInstance(this).clearFormData();
                    if (webView != null) {
                        webView.clearFormData();
                    }
                    if (webView != null) {
                        webView.clearCache(true);
                    }
                    WebIconDatabase.getInstance().removeAllIcons();
                    GeolocationPermissions.getInstance().clearAll();
                    ActivityManager.getInstance().popAllActivity();
                }
            }
        }
        return false;
    }

    /**
     * Time of the last exit-toast press in milliseconds; compared in onKeyDown against
     * EXIT_INTERVAL_TIME.
     */
    private long exitTime = 0;
    private static final long EXIT_INTERVAL_TIME = 2000;

    @Subscribe
    public void onEventMainThread(EventAddCoversation eventAddCoversation) {
        Log.i(TAG, "EventAddCoversation");

        rbTabFive.setChecked(true);//Contact
    }

    @Subscribe
    public void onEventMainThread(EventChangeSchool eventChangeSchool) {
        Log.i(TAG, "EventChangeSchool");

        presenter.getHomePageMenu();
        presenter.getTabList();

        if (fragment_six != null) {
            fragment_six = new FragmentWebView();
            Bundle bTabSix = new Bundle();
            bTabSix.putString("title", getString(R.string.label_tv_six));
            bTabSix.putString("url", aiUrl);
            fragment_six.setArguments(bTabSix);
        }

        if (fragment_seven != null) {
            fragment_seven = new FragmentWebView();
            Bundle bTabSeven = new Bundle();
            bTabSeven.putString("title", getString(R.string.label_tv_seven));
            bTabSeven.putString("url", slUrl);
            fragment_seven.setArguments(bTabSeven);
        }
    }

    @Subscribe
    public void onEventMainThread(EventPostPointStat eventPostPointStat) {
        if (eventPostPointStat != null) {
            postPoint(eventPostPointStat.getEventId(), eventPostPointStat.getDataId(), null, getResultDevCode(ContainerActivity.this));
        }
    }

    /** A push client id that arrives after start binds the device as start does. */
    @Subscribe
    public void onEventMainThread(BindUserEvent bindUserEvent) {
        if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            presenter.postDeviceInfo(true, getResultDevCode(this));
        }
    }

    /**
     * Registers on the application's foreground callbacks and turns each switch into an
     * EventForegroundStatus event (true for foreground, false for background) on EventBus.
     */
    private void init_register_Lifecycle() {
        ForegroundCallbacks.init(mApplication).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                Log.i("xxaxx", "[++++App进入前台++++]");
                EventBus.getDefault().post(new EventForegroundStatus(true));
            }

            @Override
            public void onBecameBackground() {
                Log.i("xxaxx", "[++++App退至后台++++]");
                EventBus.getDefault().post(new EventForegroundStatus(false));
            }
        });
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_container;
    }

    private void showFloatView(boolean show) {

    }
}
