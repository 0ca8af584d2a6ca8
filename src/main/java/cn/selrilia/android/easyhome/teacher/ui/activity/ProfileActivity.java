/*
 * Shows the signed-in user's profile panel, with the avatar, real name, school and a column of
 * entries that open other screens. prev creates the ProfilePresenter and sets window flags, bind
 * hooks one shared click listener onto the views, rend shows entries by user role, and post asks
 * the presenter for the sub-feature list and the user's menu. The presenter answers through the
 * ProfileContract.View success and failure callbacks. These toggle entry visibility and store the
 * web addresses that the archives and order entries open. onResume redraws the avatar and names
 * from the application's current user whenever the screen comes back.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshFaceDiscern;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfilePresenter;
import cn.selrilia.android.easyhome.teacher.response.ProfileMenuList;
import cn.selrilia.android.easyhome.teacher.response.SubFeatureList;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.ProfileMenu;
import cn.selrilia.android.easyhome.teacher.response.persisit.SubFeature;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.notch.NotchTools;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class ProfileActivity extends BaseModuleActivity implements ProfileContract.View, TeacherConfig {
    private MainerApplication m_application;
    private User m_user;
    /**
     * Created in prev with this activity as its view, so the presenter's results come back through
     * the callbacks below.
     */
    private ProfilePresenter presenter;
    @BindView(R.id.tv_profile_name)
    TextView tvProfileName;
    @BindView(R.id.tv_profile_school_name)
    TextView tvProfileSchoolName;
    @BindView(R.id.av_profile_avatar)
    AvatarView avProfileAvatar;
    @BindView(R.id.bt_profile_choose_school)
    TextView btProfileChooseSchool;
    @BindView(R.id.bt_profile_autograph)
    TextView btProfileAutograph;
    @BindView(R.id.bt_profile_info)
    TextView btProfileInfo;
    @BindView(R.id.bt_profile_collection)
    TextView btProfileCollection;
    @BindView(R.id.bt_profile_post)
    TextView btProfilePost;
    @BindView(R.id.bt_profile_child)
    TextView btProfileChild;
    @BindView(R.id.bt_profile_archives)
    TextView btProfileArchives;
    @BindView(R.id.bt_profile_setting)
    TextView btProfileSetting;
    @BindView(R.id.ll_profile)
    LinearLayout llProfile;
    @BindView(R.id.rl_profile)
    RelativeLayout rlProfile;
    @BindView(R.id.bt_profile_discern)
    TextView btProfileDiscern;
    @BindView(R.id.bt_profile_order)
    TextView btProfileOrder;
    // 成长档案地址、订购地址
    private String archives_url = "";
    /**
     * Both addresses start empty and are filled only by presenter callbacks; until then, tapping
     * the archives or order entry does nothing, because each click needs a non-empty address.
     */
    private String order_url = "";
    /**
     * Tapping rl_profile closes the screen, and the avatar and bt_profile_info both open
     * ProfileInfoActivity. The child entry goes through the presenter, so where it leads depends
     * on how many children come back. Views that match no case, such as llProfile, do nothing on
     * click.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.rl_profile:
                ProfileActivity.this.finish();
                break;
            case R.id.tv_profile_name:
            case R.id.av_profile_avatar:
                startActivity(
                        new Intent(ProfileActivity.this, ProfileInfoActivity.class));
                break;
            case R.id.bt_profile_choose_school:
                startActivity(
                        new Intent(ProfileActivity.this, ProfileChooseSchoolActivity.class));
                break;
            case R.id.bt_profile_autograph:
                startActivity(
                        new Intent(ProfileActivity.this, ProfileSettingAutographActivity.class));
                break;
            case R.id.bt_profile_collection:
                startActivity(
                        new Intent(ProfileActivity.this, ProfileSettingCollectionActivity.class));
                break;
            case R.id.bt_profile_info:
                startActivity(
                        new Intent(ProfileActivity.this, ProfileInfoActivity.class));
                break;
            case R.id.bt_profile_post:
                startActivity(
                        new Intent(ProfileActivity.this, ProfileUserPostActivity.class));
                break;
            case R.id.bt_profile_child:
                // No screen opens here; getUserChildrenSuccess picks the destination once the
                // children arrive.
                presenter.getUserChildren();
                break;
            case R.id.bt_profile_archives:
                // 成长档案
                if (StringUtils.isNotEmpty(archives_url)) {
                    Intent intent = new Intent(ProfileActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("url", archives_url);
                    startActivity(intent);
                }
                break;
            case R.id.bt_profile_setting:
                startActivity(new Intent(ProfileActivity.this, ProfileSettingActivity.class));
                break;
            case R.id.bt_profile_discern:
                startActivity(new Intent(ProfileActivity.this, ProfileDiscernActivity.class));
                break;
            case R.id.bt_profile_order:
                // 订购
                if (StringUtils.isNotEmpty(order_url)) {
                    Intent intent = new Intent(ProfileActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("url", order_url);
                    startActivity(intent);
                }
                break;
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ProfilePresenter(this, m_application);

        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION is set through the window's layout params, which hides
        // the navigation bar until the user touches the screen.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void setScreenOrientation() {
        // The range covers API levels 26 and 27, since P is 28; every other level locks the screen
        // to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Android 8.0 上不设置屏幕方向
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void find() {
        super.find();

    }

    @Override
    public void bind() {
        super.bind();
        // A touch outside the window finishes the activity, which also runs the overridden finish
        // and its slide animation.
        setFinishOnTouchOutside(true);
        rlProfile.setOnClickListener(onClickListener);
        // llProfile has no case in the listener, but giving it a listener makes it clickable, so
        // taps on it are taken by it and do nothing.
        llProfile.setOnClickListener(onClickListener);
        avProfileAvatar.setOnClickListener(onClickListener);
        btProfileChooseSchool.setOnClickListener(onClickListener);
        btProfileAutograph.setOnClickListener(onClickListener);
        btProfileCollection.setOnClickListener(onClickListener);
        btProfileInfo.setOnClickListener(onClickListener);
        btProfilePost.setOnClickListener(onClickListener);
        btProfileChild.setOnClickListener(onClickListener);
        btProfileArchives.setOnClickListener(onClickListener);
        btProfileSetting.setOnClickListener(onClickListener);
        btProfileDiscern.setOnClickListener(onClickListener);
        btProfileOrder.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        // m_user is kept for post; a null user hides both role entries and skips the menu request
        // there.
        m_user = m_application.getUser_2();

        boolean isTeacher = m_user != null && UserTypeUtils.isTeacher(m_user.getUserType());
        boolean isParent = m_user != null && UserTypeUtils.isParent(m_user.getUserType());
        // School choice shows only for teachers and the child entry only for parents; a user who
        // is neither sees both hidden.
        btProfileChooseSchool.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        btProfileChild.setVisibility(isParent ? View.VISIBLE : View.GONE);
    }

    @Override
    public void post() {
        // The sub-feature request is sent even when there is no user, but the menu request needs
        // the user's last school id and user id.
        presenter.getSubFeatureList();
        if (m_user != null) {
            presenter.getUserMenu(m_user.getLastSchoolId(), m_user.getUserId());
        }

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showUserInfo reads the user from the application again instead of using m_user, so the
        // panel shows the application's current user each time it returns to the foreground.
        showUserInfo();

    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // avatarUrl stays empty unless the user has a logo URL, in which case getThumbImageUrl
        // builds a thumbnail address from it with 1 as the second argument.
        String avatarUrl = "";
        User user = ((MainerApplication) getApplication()).getUser_2();
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getUserLogoURL())) {
                MainerApplication application = (MainerApplication) getApplication();
                avatarUrl = application.getThumbImageUrl(user.getUserLogoURL(), 1);
            }
            // The avatar label is the last two characters of the real name: "ABCD" gives "CD", a
            // one-character name is kept whole, and an empty name gives "未知".
            String userNickName = StringUtils.isEmpty(user.getUserRealName()) ?
                    "未知" :
                    ((user.getUserRealName().length() > 1) ? user.getUserRealName()
                            .substring(user.getUserRealName().length() - 2) : user.getUserRealName());
            avProfileAvatar.setAvatarContent(this, avatarUrl, userNickName, user.getUserId());
        } else {
            //  默认头像
            avProfileAvatar.setAvatarImageResource(this, R.mipmap.icon_user_avatar);
        }
        // 这里显示真实的名字，不是别名
        tvProfileName.setText(user != null && StringUtils.isNotEmpty(user.getUserRealName()) ?
                user.getUserRealName() :
                "");
        tvProfileSchoolName.setText(user != null && StringUtils.isNotEmpty(user.getUserSchoolName()) ?
                user.getUserSchoolName() :
                "");
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish, as overridePendingTransition requires, so the slide
        // animation plays whichever way the screen closes, including the rl_profile tap and a
        // touch outside.
        overridePendingTransition(R.anim.left_in_enter, R.anim.left_out_exit);
    }

    // for ProfileContract.View
    @Override
    public void getUserChildrenSuccess(UserChildren userChildren) {
        // A null response does nothing. Exactly one child opens that child's detail screen with it
        // as the childInfo extra, while a null list, no children or several children all open the
        // children list screen.
        if (userChildren != null) {
            List<ChildInfo> babys = userChildren.getBabys();
            // 只存在一个孩子的时候，直接显示孩子信息
            if (babys != null && babys.size() == 1) {
                ChildInfo childInfo = babys.get(0);
                Intent intent = new Intent(ProfileActivity.this, ProfileUserChildInfoActivity.class);
                intent.putExtra("childInfo", childInfo);
                startActivity(intent);
            } else {
                startActivity(new Intent(ProfileActivity.this, ProfileUserChildrenActivity.class));
            }
        }
    }

    @Override
    public void getUserChildrenFailed(String message, boolean showView, boolean isTokenInvalid) {
        // Every failure callback here follows this order: an invalid token goes to tokenInvalid
        // and skips the toast, otherwise a non-empty message is shown as a toast.
        if (isTokenInvalid) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getSubFeatureListSuccess(SubFeatureList subFeatureList) {
        if (subFeatureList != null) {
            List<SubFeature> subFeatureList2 = subFeatureList.getItems();
            if (subFeatureList2 != null && subFeatureList2.size() > 0) {
                // Only the first item is checked, and a null or empty list leaves the archives
                // entry's visibility as it was; all three conditions must hold for the entry to
                // show.
                SubFeature subFeature = subFeatureList2.get(0);
                // 显示方式为 1 且类型为 345（成长档案）时显示成长档案入口
                if (subFeature.getShowstyle() == 1 && StringUtils.isNotEmpty(subFeature.getWeburl())
                        && subFeature.getType() == 345) {
                    // getUserMenuSuccess also writes archives_url, so whichever of the two
                    // responses arrives last decides the address the archives entry opens.
                    archives_url = subFeature.getWeburl();
                    btProfileArchives.setVisibility(View.VISIBLE);
                } else {
                    btProfileArchives.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void getSubFeatureListFailed(String message, boolean showView, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getUserFaceDiscernUrlSuccess(UserFaceDiscernInfo discernInfo) {
        if (discernInfo != null) {
            // The null check on the button field covers the case where the bindings have already
            // been cleared.
            if (btProfileDiscern != null) {
                btProfileDiscern.setVisibility(discernInfo.isOpenStatus() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void getUserFaceDiscernUrlFailed(String message, boolean showView, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getUserMenuSuccess(ProfileMenuList profileMenuList) {
        if (profileMenuList != null && profileMenuList.getList() != null) {
            List<ProfileMenu> profileMenus = profileMenuList.getList();
            // Every menu item is checked; if a feature code repeats, the last matching item
            // decides the address and the visibility. Code 6 sets archives_url and the discern
            // entry's visibility from isOpenStatus, and code 43 does the same for order_url and
            // the order entry.
            for (int i = 0; i < profileMenus.size(); i++) {
                // 记录成长档案地址信息、人脸识别设置
                if (profileMenus.get(i).getFeatureCode() == 6) {
                    this.archives_url = profileMenus.get(i).getUrl();
                    if (btProfileDiscern != null) {
                        btProfileDiscern.setVisibility(
                                profileMenus.get(i).isOpenStatus() ? View.VISIBLE : View.GONE);
                    }
                }
                // 记录当前“订购”按钮信息
                if (profileMenus.get(i).getFeatureCode() == 43) {
                    // An item with an empty url still shows the order entry when it is open, but
                    // tapping the entry does nothing because the click needs a non-empty
                    // order_url.
                    this.order_url = profileMenus.get(i).getUrl();
                    if (btProfileOrder != null) {
                        btProfileOrder.setVisibility(
                                profileMenus.get(i).isOpenStatus() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void getUserMenuFailed(String message, boolean showView, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Subscribe
    public void onEventMainThread(EventRefreshFaceDiscern event) {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile;
    }
}
