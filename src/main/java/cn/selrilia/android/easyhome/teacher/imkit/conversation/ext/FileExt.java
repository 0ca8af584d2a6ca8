/*
 * Lets the user pick any file on the device and send it into a conversation. pickFile first asks
 * for storage permission through EasyPermission. On success it opens a system content picker and
 * sends a typing payload; if permission is denied it offers a retry, and if it is permanently
 * denied it points to the app's settings screen. onActivityResult turns the returned Uri into a
 * path, rejects files over 20 MB, and routes by extension: known image extensions go out as image
 * messages with a thumbnail and a compressed copy, known video extensions as video messages, and
 * everything else as a plain file message.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.ext;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ExtContextMenuItem;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core.ConversationExt;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.ImageUtils;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.UIUtils;
import cn.selrilia.android.easyhome.teacher.util.FileHelper;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.List;

/**
 * 文件扩展
 */
public class FileExt extends ConversationExt {

    /**
     * Request code for the storage permission request only; the file picker itself is started with
     * request code 100.
     */
    private static final int STORAGE_REQUEST_CODE = 6; //储存权限
    /**
     * Holds the size-limit dialog so that its own confirm callback can dismiss it.
     */
    private BasePopupView popupView;

    /**
     * Only write access is requested here; the picker's result is read through the returned Uri.
     */
    final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public int priority() {
        return 102;
    }


    @Override
    public String title(Context context) {
        return "文件";
    }

    @Override
    public int iconResId() {
        return R.mipmap.icon_file;
    }

    @ExtContextMenuItem(title = "文件")
    public void pickFile(View containerView, Conversation conversation) {
        // Every tap runs the full permission flow, and exactly one of the three callbacks below
        // decides what happens next.
        EasyPermission.build()
                .mRequestCode(STORAGE_REQUEST_CODE)//权限请求code
                .mContext(activity)//上下文
                .mPerms(storagePermissions)//申请的权限
                .mAlertInfo(new PermissionAlertInfo("申请存储使用说明", "便于您使用该功能读取手机文件，体会APP内更多功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, 100);
                        // The TypingMessageContent is sent as soon as the picker opens, before the
                        // user has chosen anything or cancelled.
                        TypingMessageContent payload = new TypingMessageContent(4);
                        messageViewModel.sendMessage(conversation, payload);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // Both buttons are deliberately inverted: the negative "确定" button calls
                        // pickFile again and restarts the whole permission request, while the
                        // positive "取消" button only closes the dialog. setCancelable(false) forces
                        // the user to choose one of them.
                        new AlertDialog.Builder(activity)
                                .setTitle("温馨提示")
                                .setMessage("此处需要储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> pickFile(containerView, conversation))
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }
                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        // Reached when the user has refused permanently; instead of retrying, the
                        // user is sent to the settings dialog, and choosing cancel there only
                        // shows a toast.
                        openSettingPermissionDialog(activity,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored. On RESULT_OK, data and its Uri are used without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            final Uri uri = data.getData();
            String path = FileHelper.getFileAbsolutePath(activity, uri);

            // If the Uri cannot be resolved to a filesystem path, a toast is shown and nothing is
            // sent.
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(activity, "选择文件错误", Toast.LENGTH_SHORT).show();
                return;
            }

            final File file = new File(path);

            // The limit is 20*1024*1024 = 20,971,520 bytes, so a file of exactly that size still
            // goes through and one byte more shows the dialog. The check only applies when the
            // path exists.
            if (file.exists()&&file.length()>20*1024*1024){
                popupView = new XPopup.Builder(activity).asConfirm("发送失败","无法发送大于20M内容", () -> { popupView.dismiss();}).show();
                return;
            }
            int type;
            // The extension is taken from the last dot anywhere in the path, dot included. For
            // example, "/sdcard/DCIM/a.JPG" gives ".JPG". A path with no dot gives "", and a dot
            // only in a directory name gives a string like ".b/name"; both fall to the default
            // case.
            String fileName = path;
            if (fileName.lastIndexOf(".") < 0) {
                fileName = "";
            } else {
                fileName = fileName.substring(fileName.lastIndexOf("."));
            }
            File f = new File(path);
            // 0-7 为图片类型，8-19 为视频类型
            switch (fileName) {
                case ".mp4":
                    type = 12;
                    break;
                case ".mpe":
                    type = 11;
                    break;
                case ".mpeg":
                    type = 10;
                    break;
                case ".MP4":
                    type = 18;
                    break;
                case ".3gp":
                    type = 8;
                    break;
                case ".AVI":
                    type = 19;
                    break;
                case ".avi":
                    type = 13;
                    break;
                case ".3GP":
                    type = 14;
                    break;
                case ".MPG":
                    type = 15;
                    break;
                case ".mpg":
                    type = 9;
                    break;
                case ".MPEG":
                    type = 16;
                    break;
                case ".MPE":
                    type = 17;
                    break;
                case ".PNG":
                case ".png":
                    type = 0;
                    break;
                case ".JPG":
                case ".jpg":
                    type = 1;
                    break;
                case ".jpeg":
                    type = 2;
                    break;
                case ".JPEG":
                    type = 6;
                    break;
                case ".GIF":
                    type = 7;
                    break;
                case ".gif":
                    type = 3;
                    break;
                default:
                    type = -1;
                    break;
            }

            File newFile;
            File thumbnailFile;
            // The image branch covers type codes 0–7 and the video branch covers 8–19; -1 and any
            // other value send the file unchanged.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // A null thumbnail stops the send silently, while a null compressed file shows
                    // a toast. Both files must exist before the image message is posted.
                    thumbnailFile = ImageUtils.genThumbImgFile(path);
                    newFile = ImageUtils.compressImage(f.getPath());
                    if (thumbnailFile == null) {
                        return;
                    }
                    if (newFile == null) {
                        ToastUtils.getInstance().showToast("图片压缩出现问题");
                        return;
                    }
                    // Image and video sends go through UIUtils.postTaskSafely, while the plain
                    // file send below is called directly.
                    UIUtils.postTaskSafely(() -> {
                        messageViewModel.sendImgMsg(conversation, thumbnailFile, newFile);
                    });
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    UIUtils.postTaskSafely(() -> {
                        messageViewModel.sendVideoMsg(conversation, f);
                    });
                    break;
                default:
                    messageViewModel.sendFileMsg(conversation, f);
                    break;
            }

        }
    }

    //权限申请弹窗提示
    protected void openSettingPermissionDialog(Activity activity, DialogInterface.OnClickListener negativeListener, String... refuseInfo) {
        // Without an activity there is nothing to attach the dialog to, so it returns without
        // showing anything.
        if (activity == null) return;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("需要给该应用授权");

        // Each refuseInfo string is followed by a newline, and the fixed instruction is then
        // appended after a blank line. For example, a single string "X" gives "X\n\n请到 …".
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
            // Opens this app's system details page through a "package:" Uri. NO_HISTORY and
            // EXCLUDE_FROM_RECENTS keep that settings screen out of the back stack and the recents
            // list.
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
