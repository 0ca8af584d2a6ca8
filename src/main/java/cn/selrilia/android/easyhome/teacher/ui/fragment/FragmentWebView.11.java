package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;
import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseFileActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseImageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseVideoActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseCutPictureActivity;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;
import java.util.List;

/**
 * Web page fragment that exposes native actions to page JavaScript. Every upload or picker action
 * first asks for runtime permissions and only then starts a native screen for a result.
 */
public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {

    private MainerApplication m_application;
    /**
     * 外部存储权限申请对象
     */
    private EasyPermission easyPermission_storage_upload;
    private EasyPermission easyPermission_select;

    private class NativeJavaScriptInteractive {

        @JavascriptInterface
        public void $_exec_require_file_upload_doc(final String nonce, final String type, final String filePath, final String parentPath){
            Log.i("FragmentWebView", "[$_exec_require_file_upload_doc]1");
            Log.i("FragmentWebView", "请求上传文件到我的文档:" + "[nonce]" + nonce + "[type]" + type + "[filePath]" + filePath + "[parentPath]" + parentPath);
            // Request code 5 is shared by every select-permission flow, and this field is
            // overwritten on each call. Only the most recent request stays referenced, so a second
            // page call replaces the first.
            easyPermission_select = EasyPermission.build()
                    .mRequestCode(5)
                    .mContext(getActivity())
                    .mPerms(TeacherConfig.PERMISSION_GLOBAL_SELECT)
                    .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明", "可以在APP中记录瞬间、上传文档、分享内容或录制语音等相关操作"))//使用自定义提示语

                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_file_upload_doc(nonce, type, filePath, parentPath);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            // The dialog cannot be cancelled, so the user must press a button. The
                            // button labelled "确定" re-enters the public method with the same
                            // arguments, which builds a fresh permission request. This can repeat
                            // for as long as the user keeps agreeing. The "取消" button does
                            // nothing, so the page gets no reply.
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) ->
                                            $_exec_require_file_upload_doc(nonce, type, filePath, parentPath))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    }).setCancelable(false).create();
                            alertDialog.show();
                        }

                        // Reached when some permissions are denied permanently. The user is sent
                        // toward system settings instead of being asked again. The toast is tied
                        // to the dialog's listener and is not shown here directly.
                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            //权限被拒且永久禁止的权限列表permissions
                            openSettingPermissionDialog(getActivity(), ((dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限")), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            easyPermission_select.requestPermission();
        }
        /**
         * The four-argument variant always uploads to the user's last school.
         */
        private void exec_require_file_upload_doc(String nonce, String type, String filePath, String parentPath){
            uploadToDoc(nonce, type, filePath, parentPath, m_application.getUser_2().getLastSchoolId());
            return;
        }

        @JavascriptInterface
        public void $_exec_require_file_upload_doc(final String nonce, final String type, final String filePath, final String parentPath, final long schoolId){
            Log.i("FragmentWebView", "[$_exec_require_file_upload_doc]2");
            Log.i("FragmentWebView", "请求上传文件到我的文档:" + "[nonce]" + nonce + "[type]" + type + "[filePath]" + filePath + "[parentPath]" + parentPath);
            easyPermission_select = EasyPermission.build()
                    .mRequestCode(5)
                    .mContext(getActivity())
                    .mPerms(TeacherConfig.PERMISSION_GLOBAL_SELECT)
                    .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明", "可以在APP中记录瞬间、上传文档、分享内容或录制语音等相关操作"))//使用自定义提示语

                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_file_upload_doc(nonce, type, filePath, parentPath, schoolId);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) ->
                                            $_exec_require_file_upload_doc(nonce, type, filePath, parentPath, schoolId))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    }).setCancelable(false).create();
                            alertDialog.show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            //权限被拒且永久禁止的权限列表permissions
                            openSettingPermissionDialog(getActivity(), ((dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限")), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            easyPermission_select.requestPermission();
        }
        private void exec_require_file_upload_doc(String nonce, String type, String filePath, String parentPath, long schoolId){
            // A schoolId of zero or below means the page gave no school. For example, 0 or -1
            // falls back to the user's last school id, and 12 is used as given.
            uploadToDoc(nonce, type, filePath, parentPath, schoolId <= 0 ? m_application.getUser_2().getLastSchoolId() : schoolId);
            return;
        }

        /**
         * 聊天及电话统一走到这边发起
         * chatType:
         * "phone":用户手机
         * "singlechat":单聊IM
         * "video":单聊视频
         * "audio":单聊语音
         * @param chatType
         * @param phoneNubmerOrID
         */
        @JavascriptInterface
        public void $_exec_require_open_chat(String chatType, final String phoneNubmerOrID){
            Log.i("FragmentWebView", "[$_exec_require_open_chat]");
            // A null chatType throws NullPointerException, because Java's switch on a String
            // dereferences it. Any unlisted type is ignored without feedback.
            switch(chatType){
                case "phone":{
                    // "phone" is forwarded as is. The other three types are acted on only when the
                    // id is non-empty.
                    callPhone(phoneNubmerOrID);
                }
                break;
                case "singlechat":{
                    if (StringUtils.isNotEmpty(phoneNubmerOrID)){
                        Intent intent = new Intent(getActivity(), ConversationActivity.class);
                        // Opens a single (one-to-one) conversation whose target is the given id.
                        Conversation conversation = new Conversation(Conversation.ConversationType.Single, phoneNubmerOrID, 0);
                        intent.putExtra("conversation", conversation);
                        startActivity(intent);
                    }
                }
                break;
                case "video":{
                    if (StringUtils.isNotEmpty(phoneNubmerOrID)) {
                        videoChat(phoneNubmerOrID);
                    }
                }
                break;
                case "audio":{
                    if (StringUtils.isNotEmpty(phoneNubmerOrID)) {
                        audioChat(phoneNubmerOrID);
                    }
                }
                break;
                default:
                break;
            }
        }

        @JavascriptInterface
        public void $_exec_require_multiple_file_upload(final String nonce, final String filetype, final int maxSelectCount, final boolean compress){
            Log.i("FragmentWebView", "[$_exec_require_multiple_file_upload]");
            Log.i("xxaxx", "[_exec_require_multiple_file_upload]: " + "[nonce]" + nonce + "[fileType]" + filetype + "[maxSelectCount]" + maxSelectCount + "[compress]" + compress);
            // The four-argument form is the five-argument form with fileUploadType 0, so the image
            // and video pickers get needCustom false.
            $_exec_require_multiple_file_upload(nonce, filetype, maxSelectCount, compress, 0);
        }

        @JavascriptInterface
        public void $_exec_require_multiple_file_upload(final String nonce, final String fileType, final int maxSelectCount, final boolean compress, final int fileUploadType){
            Log.i("FragmentWebView", "[$_exec_require_multiple_file_upload]2");
            Log.i("xxaxx", "[_exec_require_multiple_file_upload]ex2: " + "[nonce]" + nonce + "[fileType]" + fileType + "[maxSelectCount]" + maxSelectCount + "[compress]" + compress + "[fileUploadType]" + fileUploadType);
            // When the fragment is detached there is no activity, so the call is dropped silently
            // and the page gets no reply. Other entry points build their request without this
            // check.
            if(getActivity() != null){
                easyPermission_select = EasyPermission.build()
                        .mRequestCode(5)
                        .mContext(getActivity())
                        .mPerms(TeacherConfig.PERMISSION_GLOBAL_SELECT)
                        .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明", "可以在APP中记录瞬间、上传文档、分享内容或录制语音等相关操作"))//使用自定义提示语

                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                exec_require_multiple_file_upload(nonce, fileType, maxSelectCount, compress, fileUploadType);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                        .setNegativeButton("确定", (dialog, which) ->
                                                $_exec_require_multiple_file_upload(nonce, fileType, maxSelectCount, compress, fileUploadType))
                                        .setPositiveButton("取消", (dialog, which) -> {
                                        }).setCancelable(false).create();
                                alertDialog.show();
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                //权限被拒且永久禁止的权限列表permissions
                                openSettingPermissionDialog(getActivity(), ((dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限")), "权限已被拒绝且永久禁止，请手动给予授权");
                                return true;
                            }
                        });
                easyPermission_select.requestPermission();
            }

        }
        private void exec_require_multiple_file_upload(String nonce, String fileType, int maxSelectCount, boolean compress, int fileUploadType){
            Log.i("FragmentWebView", "[exec_require_multiple_file_upload]");
            Log.i("xxaxx", "[_exec_require_multiple_file_upload]ex: " + "[nonce]" + nonce + "[fileType]" + fileType + "[maxSelectCount]" + maxSelectCount + "[compress]" + compress + "[fileUploadType]" + fileUploadType);

            if(getActivity() != null) {
                // A null or empty type is normalised to "" so it falls through to the generic file
                // chooser.
                if (StringUtils.isEmpty(fileType)) {
                    fileType = "";
                }
                if ("image".equals(fileType)) {
                    // The shared selection in the application is cleared before the picker starts,
                    // so picks from an earlier request are not returned with this one. Images use
                    // their own list, and audio, video and generic files share the file list.
                    m_application.clearSelectedImages();
                    Intent pictureSelect = new Intent(getContext(), WebUseChooseImageActivity.class);
                    pictureSelect.putExtra("nonce", nonce);
                    pictureSelect.putExtra("maxSelectCount", maxSelectCount);
                    pictureSelect.putExtra("compress", compress);
                    pictureSelect.putExtra("fileUploadType", fileUploadType);
                    // needCustom is true only when fileUploadType is exactly 1. Only the image and
                    // video pickers receive it.
                    pictureSelect.putExtra("needCustom", fileUploadType == 1);
                    // All four picker branches use request code 92, so their results arrive under
                    // one code. The nonce extra is carried in every intent.
                    startActivityForResult(pictureSelect, 92);
                } else if ("audio".equals(fileType)) {
                    m_application.clearSelectedFiles();
                    // Audio uses the generic file picker, but unlike the default branch it passes
                    // fileType along.
                    Intent videoSelect = new Intent(getContext(), WebUseChooseFileActivity.class);
                    videoSelect.putExtra("nonce", nonce);
                    videoSelect.putExtra("maxSelectCount", maxSelectCount);
                    videoSelect.putExtra("fileType", fileType);
                    videoSelect.putExtra("compress", compress);
                    videoSelect.putExtra("fileUploadType", fileUploadType);
                    startActivityForResult(videoSelect, 92);
                } else if ("video".equals(fileType)) {
                    m_application.clearSelectedFiles();
                    Intent videoSelect = new Intent(getContext(), WebUseChooseVideoActivity.class);
                    videoSelect.putExtra("nonce", nonce);
                    videoSelect.putExtra("maxSelectCount", maxSelectCount);
                    videoSelect.putExtra("fileType", fileType);
                    videoSelect.putExtra("compress", compress);
                    videoSelect.putExtra("fileUploadType", fileUploadType);
                    videoSelect.putExtra("needCustom", fileUploadType == 1);
                    startActivityForResult(videoSelect, 92);
                } else {
                    m_application.clearSelectedFiles();
                    // The default branch sends no fileType extra.
                    Intent fileselect = new Intent(getContext(), WebUseChooseFileActivity.class);
                    fileselect.putExtra("nonce", nonce);
                    fileselect.putExtra("maxSelectCount", maxSelectCount);
                    fileselect.putExtra("compress", compress);
                    fileselect.putExtra("fileUploadType", fileUploadType);
                    startActivityForResult(fileselect, 92);
                }
            }
        }

        @JavascriptInterface
        public void $_exec_require_crop_and_upload(final String nonce, final String type, final String imgURL, final int width, final int height){
            Log.i("FragmentWebView", "[$_exec_require_crop_and_upload]");
            Log.i("xxaxx", "[$_exec_require_crop_and_upload]: " + "[nonce]" + nonce + "[type]" +type + "[imageUrl]" + imgURL + "[width]" + width + "[height]" + height);
            // Cropping needs only storage permission. It uses its own field and request code 1, so
            // it does not replace a pending select request.
            easyPermission_storage_upload = EasyPermission.build()
                    .mRequestCode(1)
                    .mContext(getActivity())
                    .mPerms(TeacherConfig.PERMISSION_STORAGE)
                    .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "获取图片和裁切图片等操作"))//使用自定义提示语

                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            // Cropping starts only after permission is granted. A denial leads to
                            // the retry dialog or the settings prompt instead.
                            exec_require_crop_and_upload(nonce, type, imgURL, width, height);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) ->
                                            $_exec_require_crop_and_upload(nonce, type, imgURL, width, height))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    }).setCancelable(false).create();
                            alertDialog.show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            //权限被拒且永久禁止的权限列表permissions
                            openSettingPermissionDialog(getActivity(), ((dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限")), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            easyPermission_storage_upload.requestPermission();
        }
        private void exec_require_crop_and_upload(String nonce, String type, String imgURL, int width, int height){
            Log.i("xxaxx", "[$_exec_require_crop_and_upload]: " + "[nonce]" + nonce + "[type]" +type + "[imageUrl]" + imgURL + "[width]" + width + "[height]" + height);

            // Width and height are passed unchanged, and no range check is made here.
            Intent intent = new Intent(getContext(), WebUseCutPictureActivity.class);
            intent.putExtra("nonce", nonce);
            intent.putExtra("type", type);
            intent.putExtra("width", width);
            intent.putExtra("height", height);
            intent.putExtra("imageUrl", imgURL);
            // Crop results return under request code 94, which keeps them apart from the picker
            // results under 92.
            startActivityForResult(intent, 94);

        }

        /**
         * Unlike the document upload, schoolId and path are forwarded unchanged, with no fallback
         * to the user's last school.
         */
        @JavascriptInterface
        public void $_exec_require_system_file_upload(final String nonce, final String fileType, final int maxSelectCount, final boolean compress, final int type, final String path, final long schoolId){
            Log.i("FragmentWebView", "[$_exec_require_system_file_upload]");
            Log.i("xxaxx", "[$_exec_require_system_file_upload]: " + "[nonce]" + nonce + "[fileType]" + fileType + "[maxSelectCount]" + maxSelectCount + "[compress]" + compress + "[type]" + type + "[path]" + path + "[schoolId]" + schoolId);

            // This uses the same request code 5 and field as the other select flows. Calling it
            // while another select request is pending replaces that request.
            easyPermission_select = EasyPermission.build()
                    .mRequestCode(5)
                    .mContext(getActivity())
                    .mPerms(TeacherConfig.PERMISSION_GLOBAL_SELECT)
                    .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明", "可以在APP中记录瞬间、上传文档、分享内容或录制语音等相关操作"))//使用自定义提示语

                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_system_file_upload(nonce, fileType, maxSelectCount, compress, type, path, schoolId);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) ->
                                            $_exec_require_system_file_upload(nonce, fileType, maxSelectCount, compress, type, path, schoolId))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    }).setCancelable(false).create();
                            alertDialog.show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            //权限被拒且永久禁止的权限列表permissions
                            openSettingPermissionDialog(getActivity(), ((dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限")), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            easyPermission_select.requestPermission();
        }}
}
