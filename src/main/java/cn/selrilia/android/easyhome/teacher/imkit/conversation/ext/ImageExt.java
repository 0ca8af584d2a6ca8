/*
 * Lets the user pick up to nine images, with a camera option, and send each into a conversation.
 * pickImage asks for read and write storage permission through EasyPermission, then opens the
 * ImagePicker activity and sends a typing payload. A denial offers to relaunch the picker, and a
 * permanent denial leads to the app's settings screen. onActivityResult moves the work onto
 * ChatManager's work handler, makes a thumbnail plus either a compressed or an original file for
 * each picked item, and posts each image send back through UIUtils.postTaskSafely.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.ext;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ExtContextMenuItem;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core.ConversationExt;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.ImageUtils;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.UIUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片扩展
 */
public class ImageExt extends ConversationExt {
    private static final String TAG = "ImageExt";


    /**
     * Unlike the file picker's request, both read and write storage access are asked for here.
     */
    final String[] choice_image_Permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public String title(Context context) {
        return "照片";
    }

    @Override
    public int iconResId() {
        return R.mipmap.icon_photo;
    }

    /**
     * Request code used only for the permission request; the picker result comes back under
     * request code 100.
     */
    private static final int TAKE_CHOOSE_IMAGE = 1;

    @ExtContextMenuItem(title = "照片")
    public void pickImage(View containerView, Conversation conversation) {
        EasyPermission.build()
                .mRequestCode(TAKE_CHOOSE_IMAGE)//权限请求code
                .mContext(activity)//上下文
                .mPerms(choice_image_Permissions)//申请的权限
                .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "获取手机中图片/相册等内容，让我们更方便为您服务，体会到更多功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // showCamera(true) adds a capture option, and enableMultiMode(9) allows up
                        // to nine images in one pick.
                        Intent intent = ImagePicker.picker().showCamera(true).enableMultiMode(9).buildPickIntent(activity);
                        startActivityForResult(intent, 100);
                        // The typing payload is sent when the picker opens, whether or not any
                        // image is later chosen.
                        TypingMessageContent payload = new TypingMessageContent(2);
                        messageViewModel.sendMessage(conversation, payload);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // The "确定" button relaunches the picker directly and sends the typing
                        // payload again, without asking for permission a second time.
                        new AlertDialog.Builder(activity)
                                .setTitle("温馨提示")
                                .setMessage("此处需要机摄像头、录制视频、储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    Intent n_intent = ImagePicker.picker().showCamera(true).enableMultiMode(9).buildPickIntent(activity);
                                    startActivityForResult(n_intent, 100);
                                    TypingMessageContent n_payload = new TypingMessageContent(2);
                                    messageViewModel.sendMessage(conversation, n_payload);
                                })
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }
                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        // Reached on permanent refusal: it points the user to the system settings,
                        // and choosing cancel there only shows a toast.
                        openSettingPermissionDialog(activity,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both a success result and a non-null intent are needed; otherwise the result is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Compression and thumbnail generation run on the work handler rather than the
            // caller's thread.
            ChatManager.Instance().getWorkHandler().post(() -> {
                // When "extra_compress" is true or missing, each image is compressed before
                // sending; when it is false, the original file at item.path is sent as is.
                boolean isOrigin = data.getBooleanExtra("extra_compress", true);
                //noinspection unchecked
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem item : imageItems) {
                    File file0;
                    if (isOrigin) {
                        file0 = ImageUtils.compressImage(item.path);
                    } else {
                        file0 = new File(item.path);
                    }
                    File file1 = ImageUtils.genThumbImgFile(item.path);
                    // A failed thumbnail ends the whole task. Items already handled have been
                    // posted, but the rest of the selection is not sent.
                    if (file1 == null) {
                        ToastUtils.getInstance().showToast("图片压缩出现问题");
                        return;
                    }
                    // Each image is posted as its own send, so a pick of nine items produces nine
                    // separate image messages.
                    UIUtils.postTaskSafely(() -> messageViewModel.sendImgMsg(conversation, file1, file0));
                }
            });
        }
    }
    //权限申请弹窗提示
    protected void openSettingPermissionDialog(Activity activity, DialogInterface.OnClickListener negativeListener, String... refuseInfo) {
        // Builds the same settings prompt as FileExt: each refuseInfo line gets its own newline,
        // followed by the fixed instruction.
        if (activity == null) return;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("需要给该应用授权");

        StringBuilder refusePermission = new StringBuilder();
        if (refuseInfo != null && refuseInfo.length > 0) {
            for (int i = 0; i < refuseInfo.length; i++) {
                refusePermission.append(refuseInfo[i]).append("\n");
            }
        }

        String msg = refusePermission
                .append("\n请到 “应用信息 -> 权限” 中授予！")
                .toString();
        builder.setMessage(msg);

        builder.setPositiveButton("去手动授权", (dialog, which) -> {
            // Opens this app's details page under request code 2048, with no history entry and no
            // recents entry.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivityForResult(intent, 2048);
        });
        builder.setNegativeButton("取消", negativeListener);
        builder.show();
    }
}
