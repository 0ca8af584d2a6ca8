/*
 * Dialog-style screen for one contact, whose name and mobile number arrive as intent extras; it
 * offers call, copy and cancel. rend() reads the extras and hides the call button when there is no
 * number. Copy puts "name mobile" on the clipboard, shows a toast and closes the screen. Call
 * first requests the CALL_PHONE permission, then dials directly and closes. A denied request
 * offers a retry that runs the same request again, and a permanent denial opens the base class's
 * settings dialog.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

public class ContactsCallDialogActivity extends BaseModuleActivity {
    @BindView(R.id.bt_contact_phone)
    Button btContactPhone;
    @BindView(R.id.bt_contact_copy)
    Button btContactCopy;
    @BindView(R.id.bt_contact_cancel)
    Button btContactCancel;

    /**
     * Request code passed to the permission builder; each callback receives it back as
     * requestCode.
     */
    public static final int CALL_REQUEST_CODE = 1;

    /**
     * Both start empty but are overwritten in rend(). getStringExtra returns null for an absent
     * extra, so either one may end up null.
     */
    private String userName = "";
    private String userMobile = "";

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_dialog_contatcs_call;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    /**
     * On API levels 26 and 27 the requested orientation is left as the system sets it.
     */
    @Override
    protected void setScreenOrientation() {
        // API 26、27 上不锁定竖屏
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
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
        btContactPhone.setOnClickListener(onClickListener);
        btContactCopy.setOnClickListener(onClickListener);
        btContactCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("userName");
            userMobile = intent.getStringExtra("userMobile");
        }
        // Without a number there is nothing to dial, so only copy and cancel remain.
        if (StringUtils.isEmpty(userMobile)) {
            btContactPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.bt_contact_phone:
                callPhone();
                break;
            case R.id.bt_contact_copy:
                // 复制姓名和手机号
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Name and number are joined with one space; name "A" and number "123" give "A
                // 123".
                ClipData clip = ClipData.newPlainText("Label", userName + " " + userMobile);
                // If the clipboard service is unavailable nothing is copied, but the toast and
                // finish still run.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }

                // 提示
                ToastUtils.getInstance().showToast("已复制到粘贴板，请直接使用");
                finish();
                break;
            case R.id.bt_contact_cancel:
                finish();
                break;
            default:
                break;
        }
    };

    private void callPhone() {
        // Each call builds a fresh request, so the retry button can simply call this method again.
        EasyPermission.build()
                .mRequestCode(CALL_REQUEST_CODE)
                .mContext(this)
                .mPerms(new String[]{Manifest.permission.CALL_PHONE})
                .mAlertInfo(new PermissionAlertInfo("申请拨打电话权限使用说明", "方便用户直接拨打当前手机号码"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // 拨打电话权限申请成功

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + userMobile);
                        intent.setData(data);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // 拨打电话权限申请失败，询问是否再次请求
                        new AlertDialog.Builder(ContactsCallDialogActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处需要拨打电话权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> callPhone())
                                .setPositiveButton("取消", (dialog, which) -> {})
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // 权限被永久拒绝，引导到设置页手动授权
                        ContactsCallDialogActivity.this.openSettingPermissionDialog(ContactsCallDialogActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"),
                                "拨打电话权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }
}
