/*
 * Runs the signature screen. On each onResume it loads the current user's signature image into
 * ivAutograph with Glide. Tapping the image requests camera and storage permissions and, once they
 * are granted, opens ProfileGetImageDialogActivity to pick or take a new image; reloading in
 * onResume brings a changed signature into view when the screen returns to the front. rend also
 * indents the description text by two character widths.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.teacher.ui.widget.MImageView;

import com.bumptech.glide.request.RequestOptions;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

public class ProfileSettingAutographActivity extends BaseModuleActivity {
    @BindView(R.id.tb_autograph)
    BaseTitleBar tbAutograph;
    @BindView(R.id.tv_autograph)
    TextView tvAutograph;
    @BindView(R.id.iv_autograph)
    MImageView ivAutograph;

    private MainerApplication m_application;
    /**
     * Passed to EasyPermission and returned to the result callbacks as requestCode.
     */
    private static final int AUTOGRAPH_REQUEST_CODE = 0x111;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_autograph;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        ivAutograph.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbAutograph.setCenterTitle(getResources().getString(R.string.profile_autograph));
        tbAutograph.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbAutograph.setLeftOnclick(onClickListener);
        // Two placeholder characters are put in front of the existing text and given a transparent
        // colour by the span over indices 0 to 2. They keep their width, so the visible text
        // appears indented by two characters.
        SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + tvAutograph.getText());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAutograph.setText(builder);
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
        // Reloading here refreshes the image each time the screen comes back, for example after
        // the image screen opened from gotoModifyAutoGraph closes.
        showUserAutograph();
    }

    private View.OnClickListener onClickListener = (v) -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.iv_autograph:
                gotoModifyAutoGraph();
                break;
            default:
                break;
        }
    };

    /**
     * Both permissions are requested together in one EasyPermission call.
     */
    final String[] takePermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void gotoModifyAutoGraph() {
        EasyPermission.build()
                .mRequestCode(AUTOGRAPH_REQUEST_CODE)
                .mContext(this)
                .mPerms(takePermissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "便于您使用该功能上修改自己的签名文件"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        Intent intent = new Intent(ProfileSettingAutographActivity.this, ProfileGetImageDialogActivity.class);
                        // These extras are handed to ProfileGetImageDialogActivity, and
                        // hasTakePhoto is set to true.
                        intent.putExtra("fileType", 1074);
                        intent.putExtra("hasTakePhoto", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        new AlertDialog
                                .Builder(ProfileSettingAutographActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> gotoModifyAutoGraph())
                                .setPositiveButton("取消", (dialog, which) -> {

                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        openSettingPermissionDialog(ProfileSettingAutographActivity.this, (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }

    private void showUserAutograph() {
        // If there is no user or the sign file is empty, nothing is loaded and the view keeps
        // whatever it showed before.
        User user = m_application.getUser_2();
        if (user != null && StringUtils.isNotEmpty(user.getSignFile())) {
            String signFile = user.getSignFile();
            GlideApp.with(this)
                    .load(m_application.getImageURL(signFile))
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_round_background))
                    .into(ivAutograph);
        }
    }
}
