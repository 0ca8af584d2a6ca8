package cn.selrilia.android.easyhome.teacher.ui.fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadFileNewData;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadParams;
import cn.selrilia.android.easyhome.teacher.ui.activity.CVoiceRecordActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseFileActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseImageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseVideoActivity;
import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.google.gson.Gson;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * This is the web page fragment that opens native pickers, the camera and the recorder on behalf
 * of the page and keeps the request state for the upload that follows.
 */
public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {
    private MainerApplication m_application;
    /**
     * This is set only by the photo branch just before the camera starts.
     */
    private String m_camera_pic_path;
    /**
     * This is set only by the video-recording branch just before the camera starts.
     */
    private String m_camera_video_path;

    /**
     * This holds the pending system-picker or capture request. It is replaced on each such launch
     * and stays null until the first one.
     */
    private UploadFileNewData uploadFileNewData = null;

    /**
     * This is the object exposed to the page's script. Its fields hold the state of the latest
     * upload request, shared between the request and its permission callback.
     */
    private class NativeJavaScriptInteractive {
        /**
         * These texts are filled per file kind before each permission request. hint3 is shown only
         * after a permanent denial.
         */
        String hint1 = "", hint2 = "", hint3 = "";
        String[] permission_upload = null;
        EasyPermission easyPermission_upload;
        String uploadFileType = "";

        /**
         * This maps a plain file kind ("audio", "image", "video", "document") to the code the
         * permission popup expects, then hands every other argument through unchanged.
         */
        private void exec_require_system_file_upload(final String nonce, String fileType, int maxSelectCount, boolean compress, int type, String path, long schoolId) {

            Log.i("xxaxx", "[$_exec_require_system_file_upload]: [nonce]" + nonce + "[fileType]" + fileType + "[maxSelectCount]" + maxSelectCount + "[compress]" + compress + "[type]" + type + "[path]" + path + "[schoolId]" + schoolId);

            //"audio","image","video","document"
            int local_value = -1;

            // An unknown fileType leaves local_value at -1, and a null fileType throws a
            // NullPointerException at this switch.
            switch (fileType) {
                case "audio":
                    local_value = 1;
                    break;
                case "image":
                    local_value = 0;
                    break;
                case "video":
                    local_value = 2;
                    break;
                case "document":
                    local_value = 3;
                    break;
            }

            // map the requested file kind to the local type used by the permission popup
            int localFileType = -1;
            // This is a second mapping step: image→0→1, audio→1→4, video→2→7, document→3→21.
            // Unknown kinds reach the popup with -1.
            switch (local_value) {
                case 0:
                    localFileType = 1;
                    break;
                case 1:
                    localFileType = 4;
                    break;
                case 2:
                    localFileType = 7;
                    break;
                case 3:
                    localFileType = 21;
                    break;
                default:
                    break;
            }

            // All other arguments are passed through unchanged. Only the file kind is translated.
            handlePopWindowCheckPermissionNew(nonce, localFileType, maxSelectCount, compress, type, path, schoolId);

        }

        @JavascriptInterface
        public void $_exec_require_file_upload_2024(final String nonce, String jsonStr) {
            // This is called from page script through the WebView bridge, not from the UI. The
            // nonce ties the eventual upload result back to this call.
            Log.i("xxaxx", "[$_exec_require_file_upload_2024]" + nonce + "[jsonStr]" + jsonStr);
            if (StringUtils.isNotEmpty(jsonStr)) {
                Gson gson = new Gson();
                UploadParams uploadParams = gson.fromJson(jsonStr, UploadParams.class);
                // The nonce is checked only after the JSON has been parsed. An empty jsonStr skips
                // this check and the whole method returns silently, with no toast.
                if (StringUtils.isEmpty(nonce)) {
                    ToastUtils.getInstance().showToast("没有获取到标识码");
                    return;
                }
                uploadParams.setNonce(nonce);

                // The params are stored in the application before the type check below, so a
                // refused type-4 request still replaces whatever was stored.
                m_application.setUploadParams(uploadParams);
                // Type 4 is refused with a toast. No permission is requested and no chooser is
                // opened.
                if (uploadParams.getType() == 4) {
                    ToastUtils.getInstance().showToast("暂不支持网络地址下载上传");
                    return;
                }
                uploadFileType = "";
                int localFileType = -1;
                if (uploadParams != null) {
                    String fileType = uploadParams.getFileType();
                    // The raw string is kept because the permission callback switches on the
                    // string, not on the numeric code below.
                    uploadFileType = fileType;

                    switch (fileType) {
                        case "selectImage"://选择图片
                            localFileType = 0;
                            break;
                        case "selectAudio"://选择音频
                            localFileType = 1;
                            break;
                        case "selectVideo"://选择视频
                            localFileType = 2;
                            break;
                        case "selectSystemImage"://选择系统图片
                            localFileType = 3;
                            break;
                        case "selectSystemAudio"://选择系统音频
                            localFileType = 4;
                            break;
                        case "selectSystemVideo"://选择系统视频
                            localFileType = 5;
                            break;
                        case "selectSystemFile"://选择系统文件
                            localFileType = 6;
                            break;
                        case "takePhoto"://拍照
                            localFileType = 7;
                            break;
                        case "recordAudio"://录制语音
                            localFileType = 8;
                            break;
                        case "recordVideo"://录制视频
                            localFileType = 9;
                            break;
                        default:
                            break;
                    }
                    // Codes 0 to 6 all ask only for storage. Photo (7) and video recording (9)
                    // share PERMISSION_GLOBAL_IMAGE and differ only in their hint texts.
                    switch (localFileType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            hint1 = "申请存储权限使用说明";
                            hint2 = "可以在APP中上传下载文档等相关操作";
                            permission_upload = PERMISSION_STORAGE;
                            hint3 = "已拒绝打开存储权限";
                            break;
                        case 7:
                            //拍照片
                            hint1 = "申请拍照、存储权限使用说明";
                            hint2 = "可以在APP中记录美好瞬间、上传文档等相关操作";
                            permission_upload = PERMISSION_GLOBAL_IMAGE;
                            hint3 = "已拒绝打开拍照权限";
                            break;
                        case 8:
                            //录制声音
                            hint1 = "申请录音、存储权限使用说明";
                            hint2 = "可以在APP中录制语音等相关操作";
                            permission_upload = PERMISSION_GLOBAL_AUDIO;
                            hint3 = "已拒绝打开录音权限";
                            break;
                        case 9:
                            //录制视频
                            hint1 = "申请摄像、存储权限使用说明";
                            hint2 = "可以在APP中记录美好瞬间、上传文档等相关操作";
                            permission_upload = PERMISSION_GLOBAL_IMAGE;
                            hint3 = "已拒绝打开摄像权限";
                            break;
                        // An unrecognised fileType stops here with a toast, before any permission
                        // request is built.
                        default:
                            ToastUtils.getInstance().showToast("需要打开未知的文件类型，请联系小方桌工作人员");
                            return;
                    }
                }
                // Request code 6 is fixed for every file kind. Which chooser opens is decided
                // later from uploadFileType, not from the code.
                easyPermission_upload = EasyPermission.build()
                        .mRequestCode(6)
                        .mContext(getActivity())
                        .mPerms(permission_upload)
                        //说明权限的使用范围
                        .mAlertInfo(new PermissionAlertInfo(hint1, hint2))
                        //权限结果回调
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                // The fragment may have been detached by the time permission is
                                // granted. In that case nothing is launched and the request is
                                // dropped.
                                if (getActivity() != null) {
                                    // This field is read when the permission result arrives, not
                                    // when the request was made. A second call from the page
                                    // before the result comes back changes which branch runs here.
                                    switch (uploadFileType) {
                                        case "selectImage"://选择图片
                                            m_application.clearSelectedFiles();
                                            Intent mIntent = new Intent(getContext(), WebUseChooseImageActivity.class);
                                            mIntent.putExtra("nonce", nonce);
                                            // A count of zero or less falls back to a single
                                            // selection. For example, 0 gives 1 and 5 stays 5.
                                            mIntent.putExtra("maxSelectCount", uploadParams.getMaxSelectCount() > 0 ? uploadParams.getMaxSelectCount() : 1);
                                            mIntent.putExtra("fileType", "image");
                                            mIntent.putExtra("compress", uploadParams.isCompress());
                                            mIntent.putExtra("maxImageWidth", uploadParams.getWidth());
                                            mIntent.putExtra("maxImageQuality", uploadParams.getQuality());
                                            mIntent.putExtra("fileUploadType", uploadParams.getType());
                                            mIntent.putExtra("schoolId", uploadParams.getSchoolId());
                                            mIntent.putExtra("path", uploadParams.getPath());
                                            mIntent.putExtra("needCustom", uploadParams.isNeedCustom());
                                            // Each chooser uses its own request code (1011, 1012,
                                            // 1013) so the result handler can tell which one
                                            // returned.
                                            FragmentWebView.this.startActivityForResult(mIntent, 1011);
                                            break;
                                        case "selectAudio":
                                            //选择音频
                                            m_application.clearSelectedFiles();
                                            Intent mAudioIntent = new Intent(getContext(), WebUseChooseFileActivity.class);
                                            mAudioIntent.putExtra("nonce", nonce);
                                            mAudioIntent.putExtra("fileType", "audio");
                                            mAudioIntent.putExtra("maxSelectCount", uploadParams.getMaxSelectCount() > 0 ? uploadParams.getMaxSelectCount() : 1);
                                            mAudioIntent.putExtra("compress", uploadParams.isCompress());
                                            mAudioIntent.putExtra("maxImageWidth", uploadParams.getWidth());
                                            mAudioIntent.putExtra("maxImageQuality", uploadParams.getQuality());
                                            mAudioIntent.putExtra("videoMaxWidth", uploadParams.getWidth());
                                            mAudioIntent.putExtra("videoBitrate", uploadParams.getBitrate());
                                            mAudioIntent.putExtra("videoMaxSize", uploadParams.getSize());
                                            mAudioIntent.putExtra("videoMaxTime", uploadParams.getTime());
                                            mAudioIntent.putExtra("fileUploadType", uploadParams.getType());
                                            mAudioIntent.putExtra("schoolId", uploadParams.getSchoolId());
                                            mAudioIntent.putExtra("path", uploadParams.getPath());
                                            mAudioIntent.putExtra("needCustom", uploadParams.isNeedCustom());
                                            FragmentWebView.this.startActivityForResult(mAudioIntent, 1012);
                                            break;
                                        case "selectVideo":
                                            //选择视频
                                            m_application.clearSelectedFiles();
                                            Intent mVideoIntent = new Intent(getContext(), WebUseChooseVideoActivity.class);

                                            mVideoIntent.putExtra("nonce", nonce);
                                            mVideoIntent.putExtra("fileType", "video");
                                            mVideoIntent.putExtra("maxSelectCount", uploadParams.getMaxSelectCount() > 0 ? uploadParams.getMaxSelectCount() : 1);
                                            mVideoIntent.putExtra("fileUploadType", uploadParams.getType());

                                            mVideoIntent.putExtra("compress", uploadParams.isCompress());
                                            mVideoIntent.putExtra("videoMaxWidth", uploadParams.getWidth());
                                            mVideoIntent.putExtra("videoBitrate", uploadParams.getBitrate());
                                            mVideoIntent.putExtra("videoMaxSize", uploadParams.getSize());
                                            mVideoIntent.putExtra("videoMaxTime", uploadParams.getTime());
                                            mVideoIntent.putExtra("schoolId", uploadParams.getSchoolId());
                                            mVideoIntent.putExtra("path", uploadParams.getPath());
                                            // Unlike the image and audio branches, the video
                                            // chooser always gets needCustom true, whatever the
                                            // page sent.
                                            mVideoIntent.putExtra("needCustom", true);
                                            FragmentWebView.this.startActivityForResult(mVideoIntent, 1013);

                                            break;
                                        case "selectSystemImage"://选择图片
                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 1, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);
                                            Intent innerIntent = new Intent();
                                            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
                                            innerIntent.setType("image/*");
                                            FragmentWebView.this.startActivityForResult(innerIntent, 1001);
                                            break;
                                        case "selectSystemAudio":
                                            //选择音频
                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 4, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);

                                            Intent innerIntentAudio = new Intent();
                                            innerIntentAudio.setAction(Intent.ACTION_GET_CONTENT);
                                            innerIntentAudio.setType("audio/*");
                                            FragmentWebView.this.startActivityForResult(innerIntentAudio, 1002);
                                            break;
                                        case "selectSystemVideo":
                                            //选择视频
                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 8, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);

                                            Intent innerIntentVideo = new Intent();
                                            innerIntentVideo.setAction(Intent.ACTION_GET_CONTENT);
                                            innerIntentVideo.setType("video/*");
                                            FragmentWebView.this.startActivityForResult(innerIntentVideo, 1003);
                                            break;
                                        case "recordAudio":
                                            Log.i("xxaxx", "[录制语音1]");
                                            //录制声音
                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 4, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);

                                            Intent innerIntentRecord = new Intent(getActivity(), CVoiceRecordActivity.class);
                                            // Audio recording goes through the app's own recorder
                                            // activity rather than a system intent. The pending
                                            // request is still stored first, so the result can be
                                            // tied back to its nonce.
                                            FragmentWebView.this.startActivityForResult(innerIntentRecord, 1005);

                                            break;
                                        case "takePhoto":
                                            //拍照片
                                            File store_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                                            FileIoUtils.makeFolder(store_path.getAbsolutePath());
                                            // 图片格式 指定图片文件名，以拍照时间作为图片名称
                                            String imageName = "图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + ".jpg";
                                            // The path is kept in a field so the result handler
                                            // can find the captured file after the camera returns.
                                            m_camera_pic_path = store_path.getPath() + File.separator + imageName;
                                            Log.i("FragmentWebView", "takephoto path=" + m_camera_pic_path);

                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 1, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);

                                            File tmpFile = new File(m_camera_pic_path);
                                            Intent mIntent22 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // The camera app receives a content URI from the
                                            // FileProvider instead of a file path. The write grant
                                            // on the intent is what lets that app write to it.
                                            Uri uri_photo = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), tmpFile);
                                            mIntent22.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            mIntent22.putExtra(MediaStore.EXTRA_OUTPUT, uri_photo);
                                            FragmentWebView.this.startActivityForResult(mIntent22, 1004);

                                            break;
                                        case "recordVideo":
                                            // 录制视频
                                            Log.i("xxaxx", "[系统录制视频]");

                                            // This mirrors the photo branch, but uses the movies
                                            // directory and an .mp4 name. The path is kept in
                                            // m_camera_video_path for the result handler.
                                            File store_path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + File.separator + "xfz");
                                            FileIoUtils.makeFolder(store_path2.getAbsolutePath());
                                            // 指定视频文件名，以录制时间作为视频名称
                                            String imageName2 = "视频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + ".mp4";
                                            m_camera_video_path = store_path2.getPath() + File.separator + imageName2;
                                            Log.i("FragmentWebView", "takevideo path=" + m_camera_video_path);
                                            File tmpFile2 = new File(m_camera_video_path);

                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 8, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);

                                            Intent mIntent333 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                            // The duration limit is set only when the page sends a
                                            // positive time. Zero or less leaves the camera app
                                            // without a limit.
                                            if (uploadParams.getTime() > 0) {
                                                mIntent333.putExtra(MediaStore.EXTRA_DURATION_LIMIT, uploadParams.getTime() * 1.0f * 60 * 1000);
                                            }
                                            Uri uri_video = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), tmpFile2);
                                            mIntent333.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            mIntent333.putExtra(MediaStore.EXTRA_OUTPUT, uri_video);
                                            FragmentWebView.this.startActivityForResult(mIntent333, 1006);
                                            break;
                                        case "selectSystemFile":
                                            //选择文档

                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 0, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);

                                            Intent innerIntentYy = new Intent();
                                            innerIntentYy.setAction(Intent.ACTION_GET_CONTENT);
                                            innerIntentYy.addCategory(Intent.CATEGORY_OPENABLE);
                                            innerIntentYy.setType("*/*");

                                            FragmentWebView.this.startActivityForResult(innerIntentYy, 1000);

                                            break;
                                    }

                                }
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> Permissions) {
                                super.onPermissionsDismiss(requestCode, Permissions);
                                new AlertDialog.Builder(FragmentWebView.this.getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                $_exec_require_file_upload_2024(nonce, jsonStr);
                                            }
                                        })
                                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> listAskAgain) {
                                // This runs when the permission is denied permanently. It points
                                // the user to the system settings, and the dialog's button shows
                                // the denial text chosen for this file kind.
                                FragmentWebView.this.openSettingPermissionDialog(getActivity(), (dialog, which) -> {
                                    ToastUtils.getInstance().showToast(hint3);
                                }, "权限已被拒绝且永久禁止，请手动给予授权");
                                return true;
                            }
                        });
                easyPermission_upload.requestPermission();
            }
        }
    }


}
