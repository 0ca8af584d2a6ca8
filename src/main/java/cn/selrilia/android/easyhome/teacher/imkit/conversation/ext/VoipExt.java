/*
 * Offers voice and video calls from a conversation. Each menu action requests its own permission
 * set through EasyPermission. On success, a single chat starts a one-to-one call through
 * WfcUIKit.singleCall, and a group chat asks the hosting ConversationFragment to pick members.
 * Both paths pass the same flag: true for voice and false for video. The video action also checks
 * that the camera can really be opened. Denials either re-run the same action after the user
 * confirms or, when the denial is permanent, point to the app settings page. filter answers by
 * conversation type and by whether AVEngineKit supports multi-party calls.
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
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.WfcUIKit;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ExtContextMenuItem;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core.ConversationExt;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

/**
 * 语音视频通话扩展。
 *
 */
public class VoipExt extends ConversationExt {
    @Override
    public int priority() {
        return 99;
    }

    @Override
    public int iconResId() {
        return R.mipmap.icon_video;
    }

    @Override
    public String title(Context context) {
        return "音视频通话";
    }

    /**
     * Used by both the video and the audio requests.
     */
    private static final int TAKE_REQUEST_CODE = 1;
    /**
     * Video needs the camera and the microphone. audioPermissions leaves out the camera, so a
     * voice call never asks for camera access.
     */
    final String[] videoPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    final String[] audioPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @ExtContextMenuItem(title = "视频通话")
    public void video(View view, Conversation conversation) {
        EasyPermission.build()
                .mRequestCode(TAKE_REQUEST_CODE)
                .mContext(activity)
                .mPerms(videoPermissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "便于您使用视频通话功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // The camera is opened and released before a call starts. A busy or
                        // missing camera shows a toast, and no call is placed.
                        if (cameraIsCanUse()) {//权限允许了
                            // ChatRoom and Channel take no action, so for those types the
                            // permissions are granted but no call starts.
                            switch (conversation.type) {
                                case Single:
                                    videoChat(conversation.target);
                                    break;
                                // This cast needs fragment to be a ConversationFragment. The false
                                // passed to it means video, the same value videoChat passes to
                                // singleCall.
                                case Group:
                                    ((ConversationFragment) fragment).pickGroupMemberToVoipChat(false);
                                    break;
                                case ChatRoom:
                                    break;
                                case Channel:
                                    break;
                            }
                        } else {
                            ToastUtils.getInstance().showToast("请打开手机摄像头和录制视频权限");
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // Confirming calls video again with the same view and conversation, which
                        // restarts the request. The other button only closes the dialog.
                        new AlertDialog.Builder(activity)
                                .setTitle("温馨提示").setMessage("此处需要机摄像头、录制视频、储存权限，帮您重新请求一次").setNegativeButton("确定", (dialog, which) -> video(view, conversation)).setPositiveButton("取消", (dialog, which) -> {

                                }).setCancelable(false).show();

                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // Called for a permanent denial. Cancelling only shows a toast, and the
                        // other button opens the settings page.
                        openSettingPermissionDialog(activity, (dialog, which) -> {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");
                        }, "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }

    @ExtContextMenuItem(title = "语音通话")
    public void audio(View view, Conversation conversation) {
        EasyPermission.build()
                .mRequestCode(TAKE_REQUEST_CODE)
                .mContext(activity)
                .mPerms(audioPermissions)
                .mAlertInfo(new PermissionAlertInfo("申请音频权限使用说明", "便于您使用语音通话功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Unlike video, no camera check is done before a voice call starts.
                        switch (conversation.type) {
                            case Single:
                                audioChat(conversation.target);
                                break;
                            // true asks the fragment to pick members for a voice-only call, the
                            // same value audioChat passes to singleCall.
                            case Group:
                                ((ConversationFragment) fragment).pickGroupMemberToVoipChat(true);
                                break;
                            case ChatRoom:
                                break;
                            case Channel:
                                break;
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        new AlertDialog.Builder(activity)
                                .setTitle("温馨提示").setMessage("此处录音、储存权限，帮您重新请求一次").setNegativeButton("确定", (dialog, which) -> audio(view, conversation)).setPositiveButton("取消", (dialog, which) -> {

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


    /**
     * The parameter holds conversation.target, not a Conversation object. The final true selects a
     * voice-only call, and videoChat below passes false.
     */
    private void audioChat(String conversation) {
        WfcUIKit.singleCall(activity, conversation, true);
    }

    private void videoChat(String conversation) {
        WfcUIKit.singleCall(activity, conversation, false);
    }


    /**
     * Returns false for single chats, and for group chats when AVEngineKit reports multi-party
     * call support. Every other case returns true. For example, a Group without multi-party
     * support fails the inner test and gets true, a ChatRoom gets true, and a Single gets false.
     */
    @Override
    public boolean filter(Conversation conversation) {
        if (conversation.type != Conversation.ConversationType.Single) {
            if (conversation.type == Conversation.ConversationType.Group) {
                if (AVEngineKit.Instance().isSupportMultiCall()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns whether the default camera opens and accepts its own parameters. A null from
     * Camera.open, which happens when there is no back-facing camera, makes getParameters throw,
     * so the result is false. A failed release is only logged.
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
     * Does nothing for a null activity. Each message string is put on its own line, followed by a
     * blank line and the fixed instruction to grant the permission in the app info screen.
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
            // Started on the activity, so the result of the settings screen goes to the activity
            // and not to this extension.
            activity.startActivityForResult(intent, 0x800);
        });
        builder.setNegativeButton("取消", clickCancel);
        builder.show();

    }
}
