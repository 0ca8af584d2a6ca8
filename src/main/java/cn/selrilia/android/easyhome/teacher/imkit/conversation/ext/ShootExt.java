/*
 * Adds a capture action to a conversation. Tapping it requests camera, microphone and storage
 * permissions through EasyPermission and checks that the camera really opens. It then launches
 * TakePhotoActivity and sends a typing notice. The captured file comes back through
 * onActivityResult and is sent as an image with a generated thumbnail, or as a video. A plain
 * denial offers to ask again by calling shoot once more, while a permanent denial opens a dialog
 * that leads to the app's system settings page.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.ext;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ExtContextMenuItem;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core.ConversationExt;
import cn.selrilia.android.easyhome.teacher.imkit.mm.TakePhotoActivity;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.List;

/**
 * 摄像头扩展。提供小视频摄制发送等。
 *
 */
public class ShootExt extends ConversationExt {
    /**
     * Request code for the permission prompt only; the capture screen is started with 100 instead.
     */
    private static final int TAKE_REQUEST_CODE = 1;

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public int iconResId() {
        return R.mipmap.icon_camera;
    }

    @Override
    public String title(Context context) {
        return "拍摄";
    }

    /**
     * Requested as one batch on every shoot call, including calls repeated from the retry dialog.
     */
    final String[] takePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @ExtContextMenuItem(title = "拍摄")
    public void shoot(View containerView, Conversation conversation) {
        EasyPermission.build()
                .mRequestCode(TAKE_REQUEST_CODE)
                .mContext(activity)
                .mPerms(takePermissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、录音、存储权限使用说明", "便于您使用拍摄、录音功能，传递精彩瞬间"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Granted permissions are not enough on their own: the camera is opened
                        // and released first, so a busy or absent camera shows this toast instead
                        // of starting capture.
                        if (cameraIsCanUse()) {//权限允许了
                            Intent intent = new Intent(activity, TakePhotoActivity.class);
                            startActivityForResult(intent, 100);
                            // The typing notice goes out right after capture is launched, before
                            // any file exists, so it is sent even if the user then cancels.
                            TypingMessageContent content = new TypingMessageContent(2);
                            messageViewModel.sendMessage(conversation, content);
                        } else {
                            ToastUtils.getInstance().showToast("请打开手机摄像头和录制视频权限");
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // Tapping 确定 calls shoot again with the same arguments, which restarts the
                        // whole permission request. The other button does nothing, and the dialog
                        // cannot be cancelled any other way.
                        new AlertDialog.Builder(activity)
                                .setTitle("温馨提示").setMessage("此处需要摄像头、录制视频、储存权限，帮您重新请求一次").setNegativeButton("确定", (dialog, which) -> {
                                    shoot(containerView, conversation);
                                }).setPositiveButton("取消", (dialog, which) -> {

                                }).setCancelable(false).show();

                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        openSettingPermissionDialog(activity, (dialog, which) -> {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");
                        }, "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and requestCode is not compared.
        if (resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(activity, "文件路径错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing take_photo extra defaults to true, so the file is sent as an image with a
            // thumbnail built from the same path. Only an explicit false sends it as a video.
            if (data.getBooleanExtra("take_photo", true)) {
                messageViewModel.sendImgMsg(conversation, ImageUtils.genThumbImgFile(path), new File(path));
            } else {
                messageViewModel.sendVideoMsg(conversation, new File(path));

            }
        }
    }

    /**
     * Returns whether the default camera can be opened and have its parameters set. Camera.open
     * returns null when the device has no back-facing camera, so getParameters then throws and the
     * result is false. An open that throws because the camera is in use also gives false. A
     * failure in release is only logged, and the earlier result is kept.
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * Returns without a dialog when activity is null. Each message string becomes its own line,
     * followed by a blank line and the fixed instruction. For example, one message gives that
     * message, a blank line, then the instruction.
     */
    protected void openSettingPermissionDialog(Activity activity,
                                               DialogInterface.OnClickListener clickCancel, String... message) {
        if (activity == null) {
            return;
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("需要给该应用授权");
        StringBuilder messageBuilder = new StringBuilder(); // 细化的提示信息
        if (message != null && message.length > 0) {
            for (int i = 0; i < message.length; i++) {
                messageBuilder.append(message[i]).append("\n");
            }
        }
        messageBuilder.append("\n").append("请到 “应用信息 -> 权限” 中授予！");

        builder.setMessage(messageBuilder.toString());
        builder.setPositiveButton("去手动授权", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // 关键的一步，设置为不要在回退栈中停留
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Started on the activity itself, so the result of the settings screen goes to the
            // activity rather than to this extension's onActivityResult.
            activity.startActivityForResult(intent, 0x800);
        });
        builder.setNegativeButton("取消", clickCancel);
        builder.show();

    }

}
