/*
 * Shows the signed-in user's profile screen with the avatar, account, real name and
 * face-recognition image, and opens the avatar, face-recognition and signature screens. The base
 * activity's hooks drive it: prev creates the presenter and registers on EventBus, bind attaches
 * one shared click listener, rend reads the cached user and hides the signature row for
 * non-teachers, and post asks the presenter for the face-recognition URL and the user info.
 * Results come back through the contract callbacks, which fill the views. An
 * EventRefreshFaceDiscern event re-requests the user info so the face image is reloaded, and
 * destroy unregisters from EventBus.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshFaceDiscern;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserInfoContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileUserInfoPresenter;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 用户个人信息
 * */
public class ProfileInfoActivity extends BaseModuleActivity implements ProfileUserInfoContract.View, TeacherConfig {
      /*PresenterInfo.............*/

    private ProfileUserInfoPresenter presenter;

      /*ApplicationInfo.............*/

    private MainerApplication m_application;
    /**
     * Cached user read from the application in rend; post uses it for both requests, so it stays
     * null until rend has run.
     */
    private User m_user;
    private String userFaceDiscernUrl = "";

      /*ViewInfo.............*/

    private static final int PROFILE_REQUEST_CODE = 0x2;
    private static final int DISCERN_REQUEST_CODE = 2457;
    @BindView(R.id.tb_profile_info)
    BaseTitleBar tbProfileInfo;
    @BindView(R.id.av_profile_info)
    AvatarView avProfileInfo;
    @BindView(R.id.ll_profile_avatar)
    LinearLayout llProfileAvatar;
    @BindView(R.id.tv_profile_account)
    TextView tvProfileAccount;
    @BindView(R.id.rl_profile_account)
    RelativeLayout rlProfileAccount;
    @BindView(R.id.tv_profile_name)
    TextView tvProfileName;
    @BindView(R.id.rl_profile_name)
    RelativeLayout rlProfileName;
    @BindView(R.id.ll_profile_discern)
    LinearLayout llProfileDiscern;
    @BindView(R.id.ci_profile_face)
    CircleImageView ciProfileFace;
    @BindView(R.id.ll_profile_autograph)
    LinearLayout llProfileAutograph;

    /**
     * Camera and storage permissions, requested together by toFaceDiscern before the
     * face-recognition screen can be opened.
     */
    final String[] Permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileUserInfoPresenter(this, m_application);
        // Registered here so onEventMainThread receives EventRefreshFaceDiscern; destroy
        // unregisters, keeping the two calls paired over the activity's life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        llProfileAvatar.setOnClickListener(onClickListener);
        llProfileDiscern.setOnClickListener(onClickListener);
        llProfileAutograph.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbProfileInfo.setCenterTitle(R.string.profile_info);
        tbProfileInfo.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbProfileInfo.setLeftOnclick(onClickListener);

        m_user = m_application.getUser_2();
        if (llProfileAutograph != null) {
            // Hidden when there is no user or the user type is not a teacher, so only teachers see
            // the signature entry; the null check on the row covers a view that was not bound.
            llProfileAutograph.setVisibility(m_user == null || !UserTypeUtils.isTeacher(m_user.getUserType()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void post() {
        // Both requests need a school id and a user id above zero; with no user, or an id of zero
        // or less, nothing is requested and the views keep their layout defaults.
        if (m_user != null && m_user.getLastSchoolId() > 0 && m_user.getUserId() > 0) {
            presenter.getUserFaceDiscernUrl(m_user.getLastSchoolId(), m_user.getUserId());
            presenter.getUserInfo(m_user.getUserId());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_info;
    }

    /**
     * One listener shared by the three rows and the title bar's back view, dispatched on view id;
     * tv_title_left is the back view that rend wires to this listener, and it finishes the screen.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.ll_profile_avatar:
                modifyAvatar();
                break;
            case R.id.ll_profile_discern:
                //面容识别
                toFaceDiscern();
                break;
            case R.id.ll_profile_autograph:
                //我的签名
                startActivity(new Intent(this, ProfileSettingAutographActivity.class));
                break;
            case R.id.tv_title_left:
                finish();
                break;
        }
    };

    /**
     * Requests the permissions, then opens the face-recognition screen only in the granted
     * callback; on refusal it offers to ask again, and on permanent refusal it shows the settings
     * dialog.
     */
    private void toFaceDiscern() {
        EasyPermission.build()
                .mRequestCode(DISCERN_REQUEST_CODE)
                .mContext(this)
                .mPerms(Permissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "便于您使用该功能上传您的照片/图片/视频及用于更换头像"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        //有权限加载的方法
                        User user = m_application.getUser_2();
                        if (user != null && user.getUserId() > 0) {
                            Intent intent = new Intent(ProfileInfoActivity.this, ProfileUserFaceDiscernActivity.class);
                            // Passes isMine as true together with the signed-in user's id to the
                            // face-recognition screen.
                            intent.putExtra("isMine", true);
                            intent.putExtra("userId", user.getUserId());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        // After the base call, shows a non-cancelable dialog whose 确定 button calls
                        // toFaceDiscern again, starting the whole request over; the 取消 button only
                        // closes the dialog.
                        super.onPermissionsDismiss(requestCode, permissions);
                        //被拒绝后再次请求
                        new AlertDialog.Builder(ProfileInfoActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> toFaceDiscern())
                                .setPositiveButton("取消", (dialog, which) -> { })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        // Shows the base activity's settings dialog, whose listener only shows a
                        // toast, and then returns true.
                        openSettingPermissionDialog(ProfileInfoActivity.this, (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }

    /**
     * Opens the image-picker dialog activity with fileType 801 and hasTakePhoto false;
     * startActivity is used, so no result comes back to this screen.
     */
    private void modifyAvatar() {
        Intent intent = new Intent(this, ProfileGetImageDialogActivity.class);
        intent.putExtra("fileType", 801);
        intent.putExtra("hasTakePhoto", false);
        startActivity(intent);
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        User user = m_application.getUser_2();
        if (userInfo != null && user != null) {
            // A thumbnail URL is built only when a head file exists; otherwise an empty string is
            // passed to the avatar view.
            String headUrl = StringUtils.isNotEmpty(userInfo.getHeadfile()) ?
                    m_application.getThumbImageUrl(userInfo.getHeadfile(), 1) : "";
            // Avatar text is the last two characters of the real name: a three-character name
            // keeps characters 2 and 3 (substring from length - 2), a one-character name is used
            // whole, and an empty or missing name gives 未知.
            String name = StringUtils.isEmpty(userInfo.getRealname()) ? "未知" :
                    (userInfo.getRealname().length() > 1 ? userInfo.getRealname().substring(userInfo.getRealname().length() - 2) : userInfo.getRealname());
            avProfileInfo.setAvatarContent(this, headUrl, name, userInfo.getUserid());
            // The account text comes from the cached User, while the name text comes from the
            // response.
            tvProfileAccount.setText(StringUtils.isNotEmpty(user.getUserAccount()) ? user.getUserAccount() : "");
            tvProfileName.setText(StringUtils.isNotEmpty(userInfo.getRealname()) ? userInfo.getRealname() : "");
            // The face URL is built only when a face file exists, in the same way as the head URL.
            String faceFile = StringUtils.isNotEmpty(userInfo.getFacefile()) ? m_application.getThumbImageUrl(userInfo.getFacefile(), 1) : "";
            // Placeholder and error image are both the default face icon, so that icon shows while
            // loading and when the load fails.
            GlideApp.with(this)
                    .load(faceFile)
                    .placeholder(R.mipmap.icon_profile_discern).error(R.mipmap.icon_profile_discern)
                    .into(ciProfileFace);
        }
    }

    @Override
    public void getUserInfoFailed(String msg, boolean canRetry, boolean invalidToken) {
        // An invalid token goes to the base activity's tokenInvalid instead of a toast; other
        // failures toast the message only when it is non-empty.
        if (invalidToken) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    @Override
    public void getUserFaceDiscernUrlSuccess(UserFaceDiscernInfo info) {
        // The URL is kept only when the info arrived and the face-recognition row is bound.
        if (info != null && llProfileDiscern != null) {
            userFaceDiscernUrl = info.getUrl();
        }
    }

    @Override
    public void getUserFaceDiscernUrlFailed(String msg, boolean canRetry, boolean invalidToken) {
        if (invalidToken) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * On EventRefreshFaceDiscern, re-requests the current user's info so getUserInfoSuccess
     * reloads the avatar, name and face image; nothing is requested without a user id above zero.
     */
    @Subscribe
    public void onEventMainThread(EventRefreshFaceDiscern event) {
        User user = m_application.getUser_2();
        if (user != null && user.getUserId() > 0) {
            presenter.getUserInfo(user.getUserId());
        }
    }
}
