/*
 * Runs the profile settings screen, which opens the security, about-us, feedback and logout
 * screens, switches chat notifications on and off, clears the app cache and shows its size, and
 * displays a tagged link that opens in a viewer. All clickable views share one listener that
 * dispatches on the view id. The field isGlobalSlient mirrors the chat manager's global-silent
 * flag: it is read in rend, flipped in the listener, and read again by the callback that updates
 * the switch icon. Showing the cache size always goes through a storage-permission request first.
 * The contract callbacks receive results from the presenter side.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.wildfirechat.remote.GeneralCallback;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSettingContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileSettingPresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagHandler;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagTextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import io.github.changjiashuai.library.Storage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * 我的个人设置
 */
public class ProfileSettingActivity extends BaseModuleActivity implements ProfileSettingContract.View {
    /**
     * These view fields are filled by ProfileSettingActivity_ViewBinding through
     * findRequiredViewAsType, and its unbind sets them back to null.
     */
    @BindView(R.id.tb_profile_setting)
    BaseTitleBar tbProfileSetting;
    @BindView(R.id.bt_setting_security)
    TextView btSettingSecurity;
    @BindView(R.id.tv_setting_clean)
    TextView tvSettingClean;
    @BindView(R.id.rl_setting_clean)
    RelativeLayout rlSettingClean;
    @BindView(R.id.bt_setting_about_us)
    TextView btSettingAboutUs;
    @BindView(R.id.bt_setting_feedback)
    TextView btSettingFeedback;
    @BindView(R.id.iv_setting_notify)
    ImageView ivSettingNotify;
    @BindView(R.id.rl_setting_notify)
    RelativeLayout rlSettingNotify;
    @BindView(R.id.bt_setting_logout)
    TextView btSettingLogout;
    @BindView(R.id.tv_setting_beian)
    TagTextView tvSettingBeian;
    @BindView(R.id.tv_setting_search)
    TagTextView tvSettingSearch;

    /**
     * A new spinner is created on each cache-clean tap; destroy dismisses it if it is still on
     * screen.
     */
    private KProgressHUD hud;

    private MainerApplication m_application;
    /**
     * Passed to EasyPermission so that the result callbacks in showCacheSize get it back as
     * requestCode.
     */
    private static final int WRITE_REQUEST_CODE = 1;

    private ProfileSettingPresenter presenter;
    /**
     * True means notifications are silenced, which shows icon_switch_off; false shows
     * icon_switch_on.
     */
    private boolean isGlobalSlient = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_setting;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter is given this activity as its contract view, together with the application
        // instance.
        presenter = new ProfileSettingPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // These six views share the single onClickListener. The title bar's back button is
        // attached to the same listener in rend.
        btSettingSecurity.setOnClickListener(onClickListener);
        ivSettingNotify.setOnClickListener(onClickListener);
        rlSettingClean.setOnClickListener(onClickListener);
        btSettingFeedback.setOnClickListener(onClickListener);
        btSettingAboutUs.setOnClickListener(onClickListener);
        btSettingLogout.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        // The flag is read fresh from the chat manager on each rend, so the switch icon matches
        // the real setting rather than an old value of the field.
        isGlobalSlient = ChatManagerHolder.gChatManager.isGlobalSilent();
        if (ivSettingNotify != null) {
            ivSettingNotify.setBackgroundResource(isGlobalSlient ? R.mipmap.icon_switch_off : R.mipmap.icon_switch_on);
        }
        tbProfileSetting.setCenterTitle(getResources().getString(R.string.profile_setting));
        tbProfileSetting.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbProfileSetting.setLeftOnclick(onClickListener);
        // The handler is matched to the <search> tag in the text passed to setMTextView. It gives
        // that span its colour and size, and a tap starts an ACTION_VIEW intent for the link.
        List<TagHandler> tagHandlers = new ArrayList<>();
        tagHandlers.add(new TagHandler("search", R.color.logon_privacy_blue, R.dimen.text_size_14sp, () -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")));
        }));
        tvSettingSearch.setMTextView(this, "备案查询链接：<a><search>https://beian.miit.gov.cn/</search></a>", tagHandlers);
        // This triggers the storage-permission request. The size label is only filled in once
        // access is granted.
        showCacheSize();
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // hud stays null if the clean row was never tapped, so it is checked before use.
        if (null != hud && hud.isShowing()) {
            hud.dismiss();
        }
    }

    private View.OnClickListener onClickListener = (v) -> {
        switch (v.getId()) {
            // tv_title_left is the title bar's left view, whose click was routed here by
            // setLeftOnclick in rend.
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.bt_setting_security:
                startActivity(new Intent(this, ProfileSecurityActivity.class));
                break;
            case R.id.rl_setting_clean:
                // 开始清除动画
                hud = KProgressHUD.create(ProfileSettingActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel("开始清除...")
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                // The cache is cleared synchronously inside this click handler, then the size is
                // re-read through the permission flow. The spinner is dismissed before the handler
                // returns.
                Storage.clearCache(this);
                showCacheSize();
                if (null != hud && hud.isShowing()) {
                    hud.dismiss();
                }
                break;
            case R.id.bt_setting_about_us:
                startActivity(new Intent(this, ProfileSettingAboutUsActivity.class));
                break;
            case R.id.bt_setting_feedback:
                startActivity(new Intent(this, ProfileSettingFeedBackActivity.class));
                break;
            case R.id.iv_setting_notify:
                // The field is flipped before the call because onSuccess reads it. For example, if
                // it was false it becomes true, so the toast says notifications are off ("关闭") and
                // the off icon is shown.
                isGlobalSlient = !isGlobalSlient;
                ChatManagerHolder.gChatManager.setGlobalSilent(isGlobalSlient, new GeneralCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.getInstance().showToast("消息通知已" + (isGlobalSlient ? "关闭" : "打开"));
                        ivSettingNotify.setBackgroundResource(isGlobalSlient ? R.mipmap.icon_switch_off : R.mipmap.icon_switch_on);
                    }

                    @Override
                    public void onFail(int i) {
                        // On failure the only feedback is a toast.
                        ToastUtils.getInstance().showToast("设置失败");
                    }
                });
                break;
            case R.id.bt_setting_logout:
                startActivity(new Intent(this, ProfileSettingLogoutDialogActivity.class));
                break;
           default:
                break;
        }
    };

    /**
     * Requests the storage permission and, once it is granted, writes the cache size in megabytes
     * into tvSettingClean. A simple denial brings up a dialog that can call this method again. A
     * permanent denial shows the settings-permission dialog instead.
     */
    @SuppressLint("SetTextI18n")
    private void showCacheSize() {
        EasyPermission.build()
                .mRequestCode(WRITE_REQUEST_CODE)
                .mContext(this)
                .mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "将使用到您的APP使用缓存信息，方便清除缓存，以及从APP内检测升级等功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        long byteCount = Storage.getCacheSize(ProfileSettingActivity.this);
                        // Bytes are converted to MiB. For example, 3,145,728 / 1,048,576 = 3.0,
                        // which is formatted as "3.00M". A count of zero or less gives 0.0, shown
                        // as "0.00M".
                        double megaBytes = byteCount > 0 ? byteCount / (1024.0 * 1024) : 0.0;
                        // Locale.CHINA fixes the decimal separator as '.' whatever the device
                        // locale is.
                        String cacheSize = String.format(Locale.CHINA, "%.2fM", megaBytes);
                        tvSettingClean.setText(StringUtils.isNotEmpty(cacheSize) ? cacheSize : "0M");
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // The dialog cannot be dismissed by back or an outside tap. The "确定"
                        // button calls showCacheSize again, which starts a new request, and the
                        // other button only closes the dialog.
                        new AlertDialog
                                .Builder(ProfileSettingActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处需要储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> showCacheSize())
                                .setPositiveButton("取消", (dialog, which) -> {

                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        // Shown when the permission has been permanently refused. The listener
                        // passed here only shows a toast saying the permission was not opened.
                        openSettingPermissionDialog(ProfileSettingActivity.this, (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "存储权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();

    }

    @Override
    public void modifyNotifyManageStatusFailed(String message, boolean isOpen, boolean invalidToken) {
        // An invalid token takes precedence over the message. An empty message produces no toast.
        if (invalidToken) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void modifyNotifyManageStatusSuccess(BaseResp resp, boolean isOpen) {
        if (resp != null) {
            // Only a response with errcode 0 and a non-empty message updates the toast and the
            // icon. Here isOpen true means notifications are on, which is the opposite sense of
            // isGlobalSlient.
            if (resp.getErrcode() == 0 && StringUtils.isNotEmpty(resp.getMessage())) {
                ToastUtils.getInstance().showToast("消息通知已" + (isOpen ? "打开" : "关闭"));
                ivSettingNotify.setBackgroundResource(isOpen ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
            }
        }
    }

    @Override
    public void getNotifyManageStatusFailed(String message, boolean initType, boolean invalidToken) {

    }

    @Override
    public void getNotifyManageStatusSuccess(TreeMap<Integer, Boolean> map) {

    }
}
