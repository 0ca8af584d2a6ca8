package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.ui.activity.CVoiceRecordActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseFileActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseImageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseVideoActivity;
import cn.selrilia.android.easyhome.teacher.ui.widget.FileChooserPopWindow;
import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;
import cn.selrilia.android.easyhome.teacher.util.ShareFileUtils;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MediaScannerNotifierUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Hosts the web page and serves its requests to pick, record, upload, download and share files.
 * Results go back to the page as JS calls.
 */
public class FragmentWebView extends BaseModuleFragment implements TeacherConfig,
        IERRCode {

    private Handler _handler_;
    private MainerApplication m_application;
    private String m_camera_pic_path;
    private String m_camera_video_path;
    private String m_upload_id;
    @BindView(R.id.ll_web)
    RelativeLayout llWeb;
    private boolean isOpenable;
    private DownloadHelper mDownLoadFileHelper;
    private TextView tv_down_title;
    private ProgressBar pb_download_pro;
    EasyPermission opEasyPermission;

    final String op_Permissions[] = {
            Manifest.permission.CAMERA
            , Manifest.permission.RECORD_AUDIO
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void downloadFile(String uploadId, String fileUrl, boolean isOpenable,
                              String filePath, String fileName, int downloadType) {
        Log.i("xxaxx", "[----downloadFile----]" + fileUrl);
        if (!StringUtils.isEmpty(fileUrl) && !StringUtils.isEmpty(filePath) && !StringUtils.isEmpty(fileName)) {
            FileIoUtils.makeFolder(filePath);
            File file = new File(filePath, fileName);
            // Rejects file names that lead out of filePath. For example, with filePath
            // "/sdcard/dl", the name "../x.pdf" resolves to "/sdcard/x.pdf" and is refused.
            if (!isInsideFolder(new File(filePath), file)) {
                ToastUtils.getInstance().showToast("下载地址或文件名错误");
                return;
            }
            // Removes any earlier copy before downloading, so a stale file with the same name is
            // not left in place.
            if (file.exists()) {
                file.delete();
            }
            // Kept in a field rather than only captured, because the listener reads it through
            // FragmentWebView.this. A second download started before the first finishes replaces
            // the value both will see. Finish and fail reset it to false.
            this.isOpenable = isOpenable;
            mDownLoadFileHelper = new DownloadHelper(new DownloadListener() {
                @Override
                public void onStartDownload() {
                    Log.i("FragmentWebView", "[onStartDownload]");
                }

                @Override
                public void onStartDownload(String url, String fileName) {
                    LogUtil.i("[onStartDownload]: path=" + url + ", filename=" + fileName);
                    showDownloadProgressDialog(url, fileName);
                }

                @Override
                public void onSize(long total) {
                    if (pb_download_pro != null) {
                        // The total is narrowed to int.
                        pb_download_pro.setMax((int) total);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (tv_down_title != null) {
                        tv_down_title.setText("正在下载(" + progress + "%)");
                    }
                    if (pb_download_pro != null) {
                        pb_download_pro.setProgress(progress);
                    }
                }

                @Override
                public void onFinishDownload(String msg, File file) {
                    disDownloadProgressDialog();
                    if (file != null && file.exists() && getActivity() != null) {
                        // Below API 29 the file is only registered with the media store. From 29
                        // on, images and videos are copied to the gallery by extension.
                        if (Build.VERSION.SDK_INT < 29) {
                            ImageUtils.getImageContentUri(getActivity(), file.getPath());
                            new MediaScannerNotifierUtils(getActivity(), file.getPath());
                        } else {//android10以上 图片和视频复制到相册
                            // fileName here is the downloadFile parameter; onFinishDownload has no
                            // parameter of that name.
                            String ext = StringUtils.getFileExt(fileName, true);
                            // Only all-lower or all-upper extensions match, so ".Jpg" is neither
                            // copied as an image nor as a video. The entries carry a leading dot,
                            // so ext must carry it too.
                            String[] str1 = new String[]{".jpg", ".jpeg", ".png", ".gif",
                                    ".JPG", ".JPEG", ".PNG", ".GIF"};
                            String[] str2 = new String[]{".mp4", ".mpeg", ".mpg4", ".m4u",
                                    ".m4a", ".avi", ".mov", ".MP4", ".MPEG", ".MPG4", ".M4U",
                                    ".MOV", ".M4A", ".AVI"};
                            List<String> imageList = Arrays.asList(str1);
                            List<String> videoList = Arrays.asList(str2);
                            if (imageList.contains(ext)) {
                                // Copying is posted rather than run inline. A copy failure is only
                                // logged and never stops the share or open step below.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            saveImage2DCIM(getActivity(), bitmap, fileName);
                                        } catch (Exception e) {
                                            Log.i("FragmentWebView", "文件复制到相册失败" + e.getMessage());
                                        }
                                    }
                                });

                            } else if (videoList.contains(ext)) {
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            saveVideo2DCIM(getActivity(), file, fileName);

                                        } catch (Exception e) {
                                            Log.i("FragmentWebView", "文件复制到相册失败" + e.getMessage());
                                        }
                                    }
                                });

                            }
                        }

                        // opType 1: 分享文件
                        if (downloadType == 1) {
                            ShareFileUtils.shareFile(getActivity(), file);
                        } else {
                            if (FragmentWebView.this.isOpenable) {
                                Log.i("FragmentWebView", "[file.path]:" + file.getPath());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileOpenUtils.openFile(getContext(), file.getPath());
                                    }
                                }, 500);

                            } else {
                                ToastUtils.getInstance().showToast("文件下载完成：" + file.getPath());
                            }
                        }

                    }
                    // Reset even when the file is missing or the activity is gone, so a stale true
                    // cannot carry over to the next download.
                    FragmentWebView.this.isOpenable = false;

                }

                @Override
                public void onFail(Throwable msg) {
                    Log.e("FragmentWebView", "[download Fail]:" + msg.getMessage(), msg);
                    ToastUtils.getInstance().showToast(msg.getMessage());
                    FragmentWebView.this.isOpenable = false;
                    disDownloadProgressDialog();
                }
            });
            mDownLoadFileHelper.downloadFile(fileUrl, filePath, fileName);
        } else {
            ToastUtils.getInstance().showToast("下载地址或文件名错误");
        }

    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * A trailing separator is added so that a sibling such as "/sdcard/dl2/a" is not taken as
     * inside "/sdcard/dl". If either path cannot be resolved, the file counts as outside and the
     * download is refused.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public void shareContent(String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");//设置分享内容的类型
        Intent chpsIntent = Intent.createChooser(shareIntent, "分享到");
        //判断是否有可处理分享的应用
        if (getActivity() != null && shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(chpsIntent);
        }
    }

    public void shareWithInitialApp() {
        Intent targetShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        targetShareIntent.setType("text/plain");
        targetShareIntent.putExtra(Intent.EXTRA_TEXT, "要分享的内容");

        // 在选择面板中优先显示指定包名的应用
        Intent[] extraIntents = new Intent[1];
        // A copy is made so that setPackage limits only the extra entry, not the chooser's base
        // intent.
        extraIntents[0] = new Intent(targetShareIntent);
        extraIntents[0].setPackage("cn.paperang.mm");
        Intent chooserIntent = Intent.createChooser(targetShareIntent, "选择应用");
        // The copy restricted to the given package is shown first in the chooser, ahead of the
        // normal targets.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(chooserIntent);
    }

    private void handleUploadResult(String data, UploadItem ui) {
        disUploadProgressDialog();
        String uploadfile = "";
        if (StringUtils.isNotEmpty(ui.uploadfile)) {
            uploadfile = ui.uploadfile;
        }
        int code = 0;
        String errStr = "success";
        boolean isSuccess = "success".equalsIgnoreCase(data);
        if (isSuccess) {
            code = 1;
        } else if ("fail".equalsIgnoreCase(data) || !"cancle".equalsIgnoreCase(data)) {
            code = 0;
            errStr = "failure";
        } else {
            code = 2;
            errStr = "cancle";
        }
        // The values are placed unescaped inside single-quoted JS string literals, so the call
        // only works if none of them contains a single quote or backslash. Code 1 means success, 0
        // failure, 2 cancel.
        execute_webview_js("$_exec_notice_file_upload('" + ui.uploadid + "',"
                + code + ",'" + errStr + "','" + uploadfile + "','" + ui.fileurl + "')");
    }

    private class UploadItem {
        String uploadid = "";
        String uploadfile = "";
        String fileurl = "";
        int status = 4162;

        public UploadItem(String uuid, String filePath) {
            uploadid = uuid;
            uploadfile = filePath;
        }

        /**
         * The two-argument form leaves status at 4162 and fileurl empty.
         */
        public UploadItem(String uuid, String filepath, int status, String fileurl) {
            this(uuid, filepath);
            this.status = status;
            this.fileurl = fileurl;
        }
    }

    private class DownloadStart {
        String nonce;
        String fileUrl;
        String fileName;
        boolean reWriteAble;
        boolean openAble;
        int opType;

        public DownloadStart(String nonce, String fileUrl, String fileName
                , boolean reWriteAble, boolean openAble, int opType) {
            this.nonce = nonce;
            this.fileUrl = fileUrl;
            this.fileName = fileName;
            this.reWriteAble = reWriteAble;
            this.openAble = openAble;
            this.opType = opType;
        }
    }


    /**
     * Prefixes the class name and "-".
     */
    public String make_taskid(String name) {
        String ret = this.getClass().getName() + "-" + name;
        return ret;
    }

    /**
     * Drops everything up to the first '-'. The class name has no '-', so make_taskid("a-b")
     * parses back to "a-b". A null or empty id gives null, and an id without '-' is returned
     * unchanged.
     */
    public String parse_taskid(String id) {
        if (StringUtils.isEmpty(id)) return null;
        String ret = id;
        int nIdx = ret.indexOf("-");
        if (nIdx != -1) {
            ret = ret.substring(nIdx + 1);
        }
        return ret;
    }

    private void handlePopWindowCheckPermission(final String nonce, final int localType,
                                                final boolean isToDoc, final boolean isSelectSysFile) {
        // The pick window opens only after all four permissions are granted.
        opEasyPermission = EasyPermission.build()
                .mRequestCode(2)
                .mContext(getActivity())
                .mPerms(op_Permissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明", "可以在APP中上传文档、分享瞬间、录制相关视频或进行其他相关操作"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        handlePopWindow(nonce, localType, isToDoc, isSelectSysFile);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> perms) {
                        super.onPermissionsDismiss(requestCode, perms);
                        // Denial shows a non-cancelable dialog. "确定" starts the whole request
                        // again with a fresh EasyPermission, and "取消" does nothing, leaving the
                        // picker closed.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) ->
                                        handlePopWindowCheckPermission(nonce, localType, isToDoc,
                                                isSelectSysFile))
                                .setPositiveButton("取消", (dialog, which) -> {
                                }).setCancelable(false).show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> perms) {

                        // When the permissions are permanently denied, the user is pointed to the
                        // system settings.
                        openSettingPermissionDialog(getActivity(), (dialog, which) ->
                                ToastUtils.getInstance().showToast("已拒绝开放权限，部分功能将无法使用"), "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();

    }

    private void handlePopWindow(String nonce, int localType, boolean isToDoc, boolean isSelectSysFile) {
        Log.i("FragmentWebView", "[handlePopWindow][localType]:" + localType + "[isToDoc]:" + isToDoc + "[isSelectSysFile]:" + isSelectSysFile);
        // The nonce is kept for the result handling that follows the picker.
        m_upload_id = nonce;
        FileChooserPopWindow detailPop = new FileChooserPopWindow(m_application.getApplicationContext(), new FileChooserPopWindow.FileChoosePopListener() {
            @Override
            public void proc_document() {
                m_application.clearSelectedFiles();
                Intent intent = new Intent(getContext(), WebUseChooseFileActivity.class);
                intent.putExtra("nonce", nonce);
                intent.putExtra("maxSelectCount", 1);
                intent.putExtra("fileType", "document");
                intent.putExtra("compress", false);
                intent.putExtra("noNeedUpload", true);
                // Request codes for document selection: system-file mode 20, doc mode 775,
                // otherwise 6. isSelectSysFile takes precedence over isToDoc. The same order holds
                // in every branch below.
                int requestCode = (isSelectSysFile ? 20
                        : isToDoc ? 775 : 6);
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void proc_pic() {
                m_application.clearSelectedFiles();
                if (isSelectSysFile) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 14);
                } else {
                    Intent intent = new Intent(getContext(), WebUseChooseImageActivity.class);
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("maxSelectCount", 1);
                    intent.putExtra("fileType", "image");
                    intent.putExtra("compress", false);
                    intent.putExtra("noNeedUpload", true);
                    int requestCode = (isToDoc ? 769 : 8);
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void proc_take_pic() {
                if (getActivity() == null) {
                    return;
                }
                //通过Android public目录，调用系统相机拍照，返回指定路径
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "xfz");

                FileIoUtils.makeFolder(dir.getAbsolutePath());
                String fileName = "图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + ".jpg";
                // The path is stored in a field because the camera returns nothing about the file;
                // the result is read from this path afterwards. Names have one-second resolution,
                // so two photos in the same second share a path.
                m_camera_pic_path = dir.getPath() + File.separator + fileName;
                Log.i("FragmentWebView", "takephoto path=" + m_camera_pic_path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(m_camera_pic_path);
                Uri uri = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), file);
                // 对目标应用临时授权写入该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, isSelectSysFile ? 15 : isToDoc ? 770 : 9);
            }

            @Override
            public void proc_voice() {
                m_application.clearSelectedFiles();
                if (isSelectSysFile) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("audio/*");
                    startActivityForResult(intent, 16);
                } else {
                    Intent intent = new Intent(getContext(), WebUseChooseFileActivity.class);
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("maxSelectCount", 1);
                    intent.putExtra("fileType", "audio");
                    intent.putExtra("compress", false);
                    intent.putExtra("noNeedUpload", true);
                    int requestCode = (isToDoc ? 776 : 10);
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void proc_record_voice() {
                Log.i("xxaxx", "[录制语音3]" + isSelectSysFile + "[isToDoc]" + isToDoc);
                Intent intentCVoiceRecord = new Intent(getActivity(), CVoiceRecordActivity.class);
                if (isSelectSysFile) {
                    startActivityForResult(intentCVoiceRecord, 17);
                } else {
                    startActivityForResult(intentCVoiceRecord, isToDoc ? 772 : 12);
                }
            }

            @Override
            public void proc_video() {
                m_application.clearSelectedFiles();
                if (isSelectSysFile) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("video/*");
                    // Inside this branch isSelectSysFile is true, so the code is always 18.
                    startActivityForResult(intent, isSelectSysFile ? 18 : isToDoc ? 773 : 11);
                } else {
                    Intent intent = new Intent(getContext(), WebUseChooseVideoActivity.class);
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("maxSelectCount", 1);
                    intent.putExtra("fileType", "video");
                    intent.putExtra("compress", true);
                    intent.putExtra("noNeedUpload", true);
                    intent.putExtra("needCustom", false);
                    int requestCode = (isToDoc ? 773 : 11);
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void proc_record_video() {
                Log.i("xxaxx", "[handlePopWindow -- proc_record_video]");
                if (getActivity() == null) {
                    return;
                }
                //通过Android public目录，调用系统相机拍摄视频，返回指定路径
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + File.separator + "xfz");
                FileIoUtils.makeFolder(dir.getAbsolutePath());
                String fileName = "视频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + ".mp4";
                // Same rules as the photo path: kept in a field for the result, one name per
                // second.
                m_camera_video_path = dir.getPath() + File.separator + fileName;
                Log.i("FragmentWebView", "takevideo path=" + m_camera_video_path);
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                File file = new File(m_camera_video_path);
                Uri uri = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), file);
                // 对目标应用临时授权写入该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                Log.i("FragmentWebView", "[isSelectSysFile]" + isSelectSysFile);
                Log.i("FragmentWebView", "[isToDoc]" + isToDoc);
                startActivityForResult(intent, isSelectSysFile ? 19 : isToDoc ? 774 : 13);
            }
        }, nonce, localType, true);
        detailPop.showAtLocation(llWeb, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//在页面底部弹出选择窗口
    }

    private void JsDownload(String nonce, String url, boolean reWriteAble,
                            boolean openAble, int opType) {
        // Network access runs on a new thread. The result comes back only through _handler_
        // messages, 4177 with a DownloadStart, or 4178 on IOException.
        new Thread(() -> {
            try {
                URL downloadUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                //设置请求为GET请求
                connection.setRequestMethod("GET");
                //设置连接主机超时时间
                connection.setConnectTimeout(30 * 1000);
                //设置从主机读取数据超时
                connection.setReadTimeout(30 * 1000);
                //连接服务器
                connection.connect();
                String fileName = "";
                // For any status other than 200, fileName stays "" and is still sent on to the
                // handler below.
                if (connection.getResponseCode() == 200) {
                    //首先获取Content-Disposition值
                    String filedKey = "Content-Disposition";
                    String s = connection.getHeaderField(filedKey);
                    String[] items = StringUtils.isNotEmpty(s) ? s.split(";") : new String[0];
                    // Every item starting with "filename" overwrites the previous one, so the last
                    // matching item in the header wins.
                    for (String item : items) {
                        if (item.trim().startsWith("filename")) {
                            fileName = item.substring(item.indexOf('=') + 1).trim();
                            fileName = fileName.replace("\"", "");
                        }
                    }
                    if (StringUtils.isEmpty(fileName)) {
                        URL oldURL = connection.getURL();
                        Log.i("xxaxx", "[downloadUrl]" + oldURL);
                        //重定向后connection.getURL()为最终地址，从中取文件名
                        String file = oldURL.getFile();
                        Log.i("xxaxx", "[fileName]" + file);
                        fileName = file.substring(file.lastIndexOf("/") + 1);
                    }
                    // URLDecoder also turns '+' into a space, so "a+b.pdf" becomes "a b.pdf".
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                    fileName = fileName.replaceAll("\"", "");
                    // Keeps only the last path element, so a header or URL name like "../../x.pdf"
                    // becomes "x.pdf". This runs after decoding, so an encoded "%2F" cannot slip a
                    // separator through.
                    fileName = new File(fileName).getName();
                }
                _handler_.obtainMessage(4177
                        , new DownloadStart(nonce, url, fileName, reWriteAble, openAble, opType)).sendToTarget();

            } catch (IOException e) {
                _handler_.obtainMessage(4178).sendToTarget();
            }
        }).start();
    }

}
