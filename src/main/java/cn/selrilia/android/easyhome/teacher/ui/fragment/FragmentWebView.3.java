package cn.selrilia.android.easyhome.teacher.ui.fragment;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.imkit.WfcUIKit;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadFileNewData;
import cn.selrilia.android.easyhome.teacher.ui.activity.CVoiceRecordActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseFileActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseImageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseVideoActivity;
import cn.selrilia.android.easyhome.teacher.ui.widget.FileChooserPopWindow;
import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Fragment that hosts the web page in wvWeb and serves its native requests: choosing or capturing
 * files for upload, phone calls, audio and video calls, and running JavaScript in the page.
 */
public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {

    //图片路径
    private String m_camera_pic_path;
    //视频路径
    private String m_camera_video_path;
    //上传回调id
    private String m_upload_id;

    /**
     * Bound by ButterKnife; null until the view is bound, which is why execute_webview_js checks
     * it when the posted task runs.
     */
    @BindView(R.id.wv_web)
    WebView wvWeb;
    /**
     * Anchor view for the file chooser popup, so it must be bound before handlePopWindowNew is
     * called.
     */
    @BindView(R.id.ll_web)
    RelativeLayout llWeb;

    /**
     * Must be set before handlePopWindowNew runs; the popup and every chooser branch use it
     * without a null check.
     */
    private MainerApplication m_application;
    /**
     * Must be non-null before execute_webview_js is called, since it is dereferenced there
     * directly.
     */
    private Handler _handler_;
    /**
     * Holds the upload parameters for the capture and record branches, whose intents carry none of
     * them. Each capture replaces the previous value.
     */
    private UploadFileNewData uploadFileNewData = null;

    /**
     * Shows the source chooser for one upload request. The request codes tell results apart: 27
     * for document and image picking, 24 for audio and video picking, 22 for a camera photo, 23
     * for a voice recording and 25 for a camera video.
     */
    private void handlePopWindowNew(String nonce, int localType, int maxSelectCount, boolean compress, int type, String path, long schoolId) {
        Log.i("xxaxx", "[handlePopWindowNew][localType]" + localType + "[maxSelectCount]" + maxSelectCount + "[compress]" + compress + "[type]" + type);
        // Keeps the nonce in a field so it is still known when the result of the launched activity
        // comes back.
        m_upload_id = nonce;
        FileChooserPopWindow pop_window = new FileChooserPopWindow(m_application.getApplicationContext(), new FileChooserPopWindow.FileChoosePopListener() {
            @Override
            public void proc_document() {
                // Resets the application-wide selection so files from an earlier pick are not
                // carried into this one. The capture branches leave it alone.
                m_application.clearSelectedFiles();
                Intent i_document = new Intent(getContext(), WebUseChooseFileActivity.class);
                i_document.putExtra("nonce", nonce);
                i_document.putExtra("maxSelectCount", maxSelectCount);
                i_document.putExtra("fileType", "document");
                i_document.putExtra("compress", compress);
                i_document.putExtra("fileUploadType", type);
                i_document.putExtra("schoolId", schoolId);
                i_document.putExtra("path", path);
                startActivityForResult(i_document, 27);
            }

            @Override
            public void proc_pic() {
                Log.i("xxaxx", "[handlePopWindowNew --proc_pic]");
                m_application.clearSelectedFiles();
                Intent i_pic = new Intent(getContext(), WebUseChooseImageActivity.class);
                i_pic.putExtra("nonce", nonce);
                i_pic.putExtra("maxSelectCount", maxSelectCount);
                i_pic.putExtra("fileType", "image");
                i_pic.putExtra("compress", compress);
                i_pic.putExtra("fileUploadType", type);
                i_pic.putExtra("schoolId", schoolId);
                i_pic.putExtra("path", path);
                i_pic.putExtra("needCustom", true);
                startActivityForResult(i_pic, 27);
            }

            @Override
            public void proc_take_pic() {
                Log.i("xxaxx", "[handlePopWindowNew --proc_take_pic]");
                // A detached fragment has no activity, and the FileProvider call below needs one.
                if (getActivity() == null) {
                    return;
                }
                uploadFileNewData = new UploadFileNewData(nonce, localType, maxSelectCount, compress, type, path, schoolId);
                // Photos go to a public Pictures/xfz folder, which is created first so the camera
                // app has somewhere to write.
                File pic_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                FileIoUtils.makeFolder(pic_dir.getAbsolutePath());
                // The name is precise only to the second, so two photos taken within the same
                // second get the same path and the second overwrites the first.
                String pic_path = "图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + ".jpg";
                m_camera_pic_path = pic_dir.getPath() + File.separator + pic_path;
                Log.i("FragmentWebView", "takephoto path=" + m_camera_pic_path);
                File image_file = new File(m_camera_pic_path);
                Intent i_take_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getUriForFile throws IllegalArgumentException if the provider's configured paths
                // do not cover this file.
                Uri photo_uri = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), image_file);
                // The camera app writes into our file through this URI, so it needs write access
                // to it.
                i_take_photo.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                i_take_photo.putExtra(MediaStore.EXTRA_OUTPUT, photo_uri);
                startActivityForResult(i_take_photo, 22);
            }

            @Override
            public void proc_voice() {
                m_application.clearSelectedFiles();
                Intent i_voice = new Intent(getContext(), WebUseChooseFileActivity.class);
                i_voice.putExtra("nonce", nonce);
                i_voice.putExtra("maxSelectCount", maxSelectCount);
                i_voice.putExtra("fileType", "audio");
                i_voice.putExtra("compress", compress);
                i_voice.putExtra("fileUploadType", type);
                i_voice.putExtra("schoolId", schoolId);
                i_voice.putExtra("path", path);
                startActivityForResult(i_voice, 24);
            }

            @Override
            public void proc_record_voice() {
                Log.i("xxaxx", "[录制语音2]");
                if (getActivity() == null) {
                    return;
                }
                // The recorder intent carries no upload parameters, so they are kept here for the
                // result with request code 23.
                uploadFileNewData = new UploadFileNewData(nonce, localType, maxSelectCount, compress, type, path, schoolId);
                Intent voice_record_act = new Intent(getActivity(), CVoiceRecordActivity.class);
                startActivityForResult(voice_record_act, 23);
            }

            @Override
            public void proc_video() {
                m_application.clearSelectedFiles();
                Intent i_video = new Intent(getContext(), WebUseChooseVideoActivity.class);
                i_video.putExtra("nonce", nonce);
                i_video.putExtra("maxSelectCount", maxSelectCount);
                i_video.putExtra("fileType", "video");
                i_video.putExtra("compress", compress);
                i_video.putExtra("fileUploadType", type);
                i_video.putExtra("schoolId", schoolId);
                i_video.putExtra("path", path);
                i_video.putExtra("needCustom", true);
                startActivityForResult(i_video, 24);
            }

            @Override
            public void proc_record_video() {
                if (getActivity() == null) {
                    return;
                }
                uploadFileNewData = new UploadFileNewData(nonce, localType, maxSelectCount, compress, type, path, schoolId);
                // Same scheme as the photo branch, but in a public Movies/xfz folder with an .mp4
                // name that is also precise to the second.
                File video_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + File.separator + "xfz");
                FileIoUtils.makeFolder(video_dir.getAbsolutePath());
                String video_path = "视频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + ".mp4";
                m_camera_video_path = video_dir.getPath() + File.separator + video_path;
                Log.i("FragmentWebView", "takevideo path=" + m_camera_video_path);
                File video_file = new File(m_camera_video_path);
                Intent i_take_video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                Uri video_uri = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), video_file);
                i_take_video.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                i_take_video.putExtra(MediaStore.EXTRA_OUTPUT, video_uri);
                startActivityForResult(i_take_video, 25);

            }
        }, nonce, localType, true);
        // Anchored to the bottom centre of llWeb with no offset.
        pop_window.showAtLocation(llWeb, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Asks for CALL_PHONE under request code 1 and dials only once it is granted.
     */
    private void callPhone(final String userMobile) {
        if (getActivity() == null) {
            return;
        }
        EasyPermission.build()
                .mRequestCode(1)
                .mContext(getActivity())
                .mPerms(Manifest.permission.CALL_PHONE)
                .mAlertInfo(new PermissionAlertInfo("申请拨打电话权限使用说明", "可以在APP中快速拨打电话等相关操作"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + userMobile));
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permission) {
                        super.onPermissionsDismiss(requestCode, permission);
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("此处需要拨打电话权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> {
                                        // Choosing 确定 calls callPhone again, so the permission is
                                        // requested again and a refusal brings this dialog back.
                                        callPhone(userMobile);
                                    })
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permission) {
                        // For a permanent denial the user can only grant access in system
                        // settings; the callback only shows a toast.
                        openSettingPermissionDialog(getActivity(), (dialog, which) -> {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");
                        }, "拨打电话权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }

    /**
     * Request code 3 asks for both microphone and camera; the false last argument of singleCall
     * here differs from the true passed in audioChat.
     */
    public void videoChat(final String ucid) {
        if (getActivity() == null) {
            return;
        }
        EasyPermission.build()
                .mRequestCode(3)
                .mContext(getActivity())
                .mPerms(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明", "可以在APP中视频通话等相关操作"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        if (getActivity() != null) {
                            WfcUIKit.singleCall(getActivity(), ucid, false);
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permission) {
                        super.onPermissionsDismiss(requestCode, permission);
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("此处需要拨打电话权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> {
                                        // This button starts the call directly without requesting
                                        // the permissions again.
                                        WfcUIKit.singleCall(getActivity(), ucid, false);
                                    })
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permission) {
                        openSettingPermissionDialog(getActivity(), (dialog, which) -> {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");
                        }, "拨打电话权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }

    /**
     * Request code 2 asks only for the microphone and calls singleCall with true as the last
     * argument.
     */
    public void audioChat(final String ucid) {
        if (getActivity() == null) {
            return;
        }
        EasyPermission.build()
                .mRequestCode(2)
                .mContext(getActivity())
                .mPerms(Manifest.permission.RECORD_AUDIO)
                .mAlertInfo(new PermissionAlertInfo("申请录音、存储权限使用说明", "可以在APP中音频通话等相关操作"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        if (getActivity() != null) {
                            WfcUIKit.singleCall(getActivity(), ucid, true);
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permission) {
                        super.onPermissionsDismiss(requestCode, permission);
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("此处需要录音权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> {
                                        // Starts the call directly, like videoChat, without
                                        // requesting the permission again.
                                        WfcUIKit.singleCall(getActivity(), ucid, true);
                                    })
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permission) {
                        openSettingPermissionDialog(getActivity(), (dialog, which) -> {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");
                        }, "拨打录音权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }


    /**
     * Runs method as a javascript: URL, so it must be a JavaScript statement such as a function
     * call with its arguments already quoted.
     */
    public void execute_webview_js(final String method) {
        // The call is deferred to _handler_'s thread, so wvWeb may have been unbound by the time
        // it runs and is checked then.
        _handler_.post(new Runnable() {
            @Override
            public void run() {
                if (null != wvWeb) {
                    wvWeb.loadUrl("javascript:" + method);
                }
            }
        });
    }

}
