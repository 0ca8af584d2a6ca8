package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadFileNewData;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.EventIdRenderUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ExifUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {
    // UI
    private CustomDialog dialog_download_progress;
    private TextView tv_down_title;
    private TextView tv_download_tip;
    private ProgressBar pb_download_pro;

    // 数据
    private MainerApplication m_application;
    private UploadFileNewData uploadFileNewData = null;

    private Handler _handler_;

    /**
     * One upload result sent through _handler_. status defaults to 4162, the same code used for
     * failure.
     */
    private class UploadItem {
        String uploadid = "";
        String uploadfile = "";
        String fileurl = "";
        int status = 4162;

        public UploadItem(String _uploadid, String _uploadfile) {
            uploadid = _uploadid;
            uploadfile = _uploadfile;
        }

        public UploadItem(String _uploadid, String _uploadfile, int _status, String _fileurl) {
            this(_uploadid, _uploadfile);
            status = _status;
            fileurl = _fileurl;
        }
    }

    private String m_upload_id;
    private Handler kpHandler;

    private UploadFileHelper mUploadFileHelper;

    /**
     * @param nonce      任务 ID
     * @param filePath   文件路径
     * @param fileType   文件类型
     * @param subjectId  上传文件类别
     * @param isCompress 是否压缩
     */
    private void uploadFile(final String nonce, final String filePath, String fileType, final int subjectId, boolean isCompress) {
        Log.i("FragmentWebView", "nonce=" + nonce + ", filePath=" + filePath + ", fileType=" + fileType +
                ", reserved=" + subjectId + ", isCompress=" + isCompress);

        // The callbacks below read this field when they fire, not the nonce captured here, so they
        // report whichever id was set last.
        m_upload_id = nonce;
        int fileTag = 0;
        // Subjects 5, 6 and 7 map to tags 1, 2 and 3. Any other subject keeps tag 0.
        switch (subjectId) {
            case 5:
                fileTag = 1;
                break;
            case 6:
                fileTag = 2;
                break;
            case 7:
                fileTag = 3;
                break;
        }
        mUploadFileHelper = new UploadFileHelper(new UploadFileListener() {
            @Override
            public void onStartUpload() {
                Log.i("FragmentWebView", "[common upload onStartUpload]");
                showUploadProgressDialog(nonce, new File(filePath).getName());
            }

            @Override
            public void onProgress(int progress) {
                Log.i("FragmentWebView", "[common upload onProgress]:" + progress);
                // Progress goes through the handler so the dialog is updated on the handler's
                // thread, not on the callback's thread.
                _handler_.obtainMessage(992, progress).sendToTarget();
            }

            @Override
            public void onFinishUpload(UploadDoc uploadDoc) {
                Log.i("FragmentWebView", "[common upload onFinishUpload]");
                disUploadProgressDialog();
                if (uploadDoc != null) {
                    Log.i("FragmentWebView", "[common upload onFinishUpload]: filename=" + uploadDoc.getFilename() + ", fileext=" + uploadDoc.getFileext());
                    ToastUtils.getInstance().showToast("上传成功");
                    // The status here matches the message code. The same pairing with 4162 is used
                    // on failure, and 4162 is also the UploadItem default.
                    _handler_.obtainMessage(4161, new UploadItem(parse_taskid(m_upload_id), uploadDoc.getFilename(), 4161, "")).sendToTarget();
                }
            }

            @Override
            public void onFail(Throwable ex, boolean err, boolean success) {
                Log.e("FragmentWebView", "[common upload onFail]:" + ex.getMessage(), ex);
                disUploadProgressDialog();
                ToastUtils.getInstance().showToast("上传失败" + ex.getMessage());
                _handler_.obtainMessage(4162, new UploadItem(parse_taskid(m_upload_id), "", 4162, "")).sendToTarget();
            }
        });

        mUploadFileHelper.uploadFilePut(new File(filePath), fileTag, subjectId);

    }

    /**
     * @param nonce 任务 ID
     */
    private void compressFile(final String nonce, String filePath, int fileType, boolean customFileName,
                              int maxWidth, int quality, float bitrate, final int subjectId,
                              int sysFeatureType, int uploadVersion) {
        Log.i("xxaxx", "[compressFile]" + filePath + " fileType" + fileType);
        if (getActivity() == null) return;
        //智能识别文件类型（兼容老版本）
        if (fileType == 0) {
            String fileExt = StringUtils.getFileExt(filePath, true);
            String[] exts_img = new String[]{".jpg", ".jpeg", ".png", ".gif", ".JPG", ".JPEG", ".PNG", ".GIF"};
            String[] exts_video = new String[]{".mp4", ".mpeg", ".mpg4", ".m4u", ".m4a", ".avi", ".mov", ".MP4", ".MPEG", ".MPG4", ".M4U", ".MOV", ".M4A", ".AVI"};
            List<String> list1 = Arrays.asList(exts_img);
            if (list1.contains(fileExt)) {
                fileType = 1;
            }
            List<String> list2 = Arrays.asList(exts_video);
            if (list2.contains(fileExt)) {
                fileType = 8;
            }
        }


        String suffix = "";
        String filePathDes = "";
        switch (fileType) {
            case 1://图片压缩
                // The path must contain a dot. Otherwise lastIndexOf returns -1 and substring
                // throws. The suffix keeps the dot, e.g. ".jpg".
                suffix = filePath.substring(filePath.lastIndexOf("."));

                BitmapFactory.Options opt = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
                // returns no bitmap, so a null result here is expected.
                opt.inJustDecodeBounds = true;

                Bitmap bitmap = BitmapFactory.decodeFile(filePath, opt);
                if (bitmap == null) Log.e("isize", "通过options获取到的bitmap为空 ===");

                int outWidth = opt.outWidth;
                int outHeight = opt.outHeight;
                int degree = ImageUtils.getPicRotate(filePath);

                //阈值判断 - 高度 - 宽度 - 质量
                if (maxWidth == 0) {
                    if (m_application.getImageCompressMaxWidth("default") > 0) {
                        maxWidth = m_application.getImageCompressMaxWidth("default");
                    } else {
                        maxWidth = m_application.getImageCompressDefaultMaxWidth();
                    }
                }
                if (quality == 0) {
                    if (m_application.getImageCompressQuality("default") > 0) {
                        quality = m_application.getImageCompressQuality("default");
                    } else {
                        quality = 90;
                    }
                }
                if (getActivity() != null) {
                    // The file is rewritten when either side is over the limit, e.g. 4000x3000
                    // with maxWidth 1280. A nonzero rotation also forces a rewrite even when both
                    // sides fit.
                    if (outWidth > maxWidth || outHeight > maxWidth || degree != 0) {//图像处理并调整，最长边不超过maxWidth像素
                        kpHandler.obtainMessage(9999, "正在压缩文件，请稍等").sendToTarget();
                        File desFileDir = getActivity().getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                        FileIoUtils.makeFolder(desFileDir.getPath());
                        String desfilePath = desFileDir.getPath();

                        // The name has second resolution, so two compressions in the same second
                        // target the same file.
                        String nowTime = DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss");
                        String fileName = "图片_" + nowTime + suffix;
                        File fileCompressed = new File(desfilePath, fileName);
                        String fileCompressedPath = fileCompressed.getPath();
                        if (ImageUtils.compressQuality(filePath, fileCompressedPath, maxWidth, quality)) {
                            try {
                                // A failed EXIF copy is only logged, and the compressed file is
                                // still used.
                                ExifUtils.saveExif(filePath, fileCompressedPath, true);
                            } catch (Exception e) {
                                LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
                            }
                            filePath = fileCompressedPath;
                        } else {
                            // On failure filePath stays the original, and the original is
                            // uploaded.
                            ToastUtils.getInstance().showToast("图片压缩失败：" + filePath);
                        }
                    }
                }
                filePathDes = filePath;

                Log.i("FragmentWebView", "newFilePath=" + filePathDes);
                // Without uploadFileNewData the image is compressed but never uploaded.
                if (uploadFileNewData != null) {
                    String nowTime = "";
                    // When customFileName is false an empty name is passed on.
                    if (customFileName) {
                        nowTime = DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss");
                        nowTime = "图片_" + nowTime + suffix;
                    }
                    uploadFileNew(nonce, filePathDes, nowTime, uploadFileNewData.getType(),
                            1, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(),
                            uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(),uploadFileNewData.getUploadVersion());
                }
                break;
            case 8://视频压缩
                final File file = new File(filePath);
                if (file.exists()) {
                    suffix = filePath.substring(filePath.lastIndexOf("."));
                    if (customFileName) {
                        String nowTime = DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss");
                        // filePathDes holds a display name here, not a path. Only the no-resize
                        // branch uses it, and it stays empty when customFileName is false.
                        filePathDes = "视频_" + nowTime + suffix;
                    }
                    File desFileDir = getActivity().getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES + File.separator + "xfz");

                    FileIoUtils.makeFolder(desFileDir.getPath());
                    String desfilePath = desFileDir.getPath();
                    String nowTime = EventIdRenderUtils.renderStamp();
                    String fileName = nowTime + suffix;
                    File fileCompressed = new File(desfilePath, fileName);
                    String fileCompressedPath = fileCompressed.getPath();

                    Uri uriDess = Uri.fromFile(new File(filePath));

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // Long.parseLong throws NumberFormatException when a key is missing, because
                    // extractMetadata then returns null. The file must be a readable video with
                    // width, height and duration.
                    retriever.setDataSource(getActivity(), uriDess);
                    final long originWidth = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    final long originHeight = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    Log.i("xxaxx", "[originWidth]" + originWidth);
                    Log.i("xxaxx", "[originHeight]" + originHeight);

                    Log.i("xxaxx", "[maxWidth]" + maxWidth);
                    //阈值判断 - 高度 - 宽度 - 质量
                    if (maxWidth == 0) {
                        if (m_application.getVideoCompressMaxWidth("default") > 0) {
                            maxWidth = m_application.getVideoCompressMaxWidth("default");
                        } else {
                            maxWidth = m_application.getImageCompressDefaultMaxWidth();
                        }
                    }
                    //视频码率
                    if (bitrate == 0) {
                        if (m_application.getVideoCompressBitrate("default") > 0) {
                            bitrate = m_application.getVideoCompressBitrate("default");
                        } else {
                            // The float bitrate is cut by the int cast below, e.g. 2.7 becomes 2.
                            bitrate = 1;
                        }
                    }
                    //视频大小限制（MB）
                    float maxSize = 400;
                    if (m_application.getVideoCompressMaxSize("default") > 0) {
                        maxSize = m_application.getVideoCompressMaxSize("default");
                    }
                    //视频时长限制（秒）
                    float maxTime = 600;
                    if (m_application.getVideoCompressMaxTime("default") > 0) {
                        maxTime = m_application.getVideoCompressMaxTime("default");
                    }


                    // maxSize is in MB, so 400 allows up to 419,430,400 bytes. Larger files stop
                    // here with no compression and no upload.
                    if (maxSize > 0 && file.length() > ((maxSize * 1024 * 1024))) {//超过最大体积视为不可压缩也不可传
                        ToastUtils.getInstance().showToast("请选择少于" + maxSize + "M视频");
                        return;
                    }

                    // Duration is in ms and maxTime in seconds, so 600 gives 600,000 ms. A video
                    // exactly at the limit is rejected too.
                    if (maxTime > 0 && duration >= (maxTime * 1000)) {//超过最大时长视为不可压缩也不可传
                        ToastUtils.getInstance().showToast("请选择少于" + maxTime + "秒视频");
                        return;
                    }
                    // When both sides already fit, the original file is uploaded unchanged.
                    if (originWidth > maxWidth || originHeight > maxWidth) {
                        final float finalBitrate = bitrate;
                        final String finalSuffix = suffix;
                        final int finalMaxWidth = maxWidth;
                        final Uri finalUriDess = uriDess;
                        final String finalFilePathDes1 = fileCompressedPath;
                        // The work runs on a new thread because the code after process() treats
                        // its return as the end of compression. Progress and status are posted
                        // through kpHandler.
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                //宽高限制进行等比缩放
                                int scaleWidth;
                                int scaleHeight;
                                // The longer side becomes maxWidth and the other keeps the ratio,
                                // truncated. 1920x1080 with 1280 gives 1280x720, and 1080x1920
                                // gives 720x1280.
                                if (originWidth > originHeight) {
                                    double scale = (double) originHeight / originWidth;
                                    scaleWidth = finalMaxWidth;
                                    scaleHeight = (int) (finalMaxWidth * scale);
                                } else {
                                    double scale = (double) originWidth / originHeight;
                                    scaleHeight = finalMaxWidth;
                                    scaleWidth = (int) (finalMaxWidth * scale);
                                }

                                boolean isSuccess = true;
                                try {
                                    VideoProcessor.processor(getActivity().getApplicationContext())
                                            .input(finalUriDess)
                                            .output(finalFilePathDes1)
                                            .outWidth(scaleWidth)
                                            .outHeight(scaleHeight)
                                            .bitrate((int) finalBitrate)
                                            .progressListener(new VideoProgressListener() {
                                                @Override
                                                public void onProgress(float progress) {
                                                    Log.i("xxaxx", "--------------progress----------------" + progress);
                                                    // progress is treated as a 0–1 fraction, e.g. 0.42
                                                    // shows 42.0%.
                                                    kpHandler.obtainMessage(9997, "视频压缩进度 " + progress * 100 + "%").sendToTarget();
                                                }
                                            }).process();
                                } catch (Exception e) {
                                    isSuccess = false;
                                    // The status message is closed on both outcomes.
                                    kpHandler.obtainMessage(9996).sendToTarget();
                                    ToastUtils.getInstance().showToast("视频压缩失败");
                                }
                                if (isSuccess) {
                                    kpHandler.obtainMessage(9997, "压缩完成").sendToTarget();
                                    kpHandler.obtainMessage(9996).sendToTarget();

                                    String nowTime = "";
                                    // The name is built again at upload time, so its timestamp can
                                    // differ from the one made earlier.
                                    if (customFileName) {
                                        nowTime = DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss");
                                        nowTime = "视频_" + nowTime + finalSuffix;
                                    }
                                    uploadFileNew(nonce, finalFilePathDes1, nowTime, uploadFileNewData.getType(),
                                            3, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(),
                                            uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                                }
                            }
                        };
                        new Thread(runnable).start();
                    } else {//已经小于缩放后的尺寸，直接上传，不进行任何压缩
                        uploadFileNew(nonce, filePath, filePathDes, uploadFileNewData.getType(),
                                3, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(),
                                uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    }
                } else {
                    kpHandler.obtainMessage(9996).sendToTarget();
                    ToastUtils.getInstance().showToast("文件已不存在：" + filePath);
                }
                break;
        }
    }

    /**
     * @param nonce          任务 ID
     * @param localFilePath  文件路径
     * @param fileName       文件名称
     * @param type           文件类型
     * @param uploadType     上传来源类型
     * @param schoolId       学校ID
     * @param savePath       保存路径
     * @param code           编码
     * @param uploadVersion  版本（阿里云：2025,2024）
     */
    private void uploadFileNew(final String nonce, String localFilePath, final String fileName, int type,
                               int uploadType, long schoolId, String savePath, final int code,
                               int sysFeatureType, int uploadVersion) {
        Log.i("FragmentWebView", "[uploadFileNew] -- nonce=" + nonce + ", localFilePath=" + localFilePath
                + ", type=" + type+ ", schoolId=" + schoolId+ ", savePath=" + savePath);
        if (getActivity() == null) return;

        kpHandler.obtainMessage(9999, "正在上传中，请稍等").sendToTarget();
        mUploadFileHelper = new UploadFileHelper(new UploadFileListener() {
            @Override
            public void onStartUpload() {
                Log.i("FragmentWebView", "[common upload onStartUpload]");
            }

            @Override
            public void onProgress(int progress) {
                Log.i("FragmentWebView", "[common upload onProgress]:" + progress);
                kpHandler.obtainMessage(9997, "文件正在上传中 " + progress + "%, 请稍候").sendToTarget();
            }

            @Override
            public void onFinishUpload(UploadDoc uploadDoc) {
                // The progress message is closed first on both outcomes, before any toast or JS
                // call.
                kpHandler.obtainMessage(9996).sendToTarget();
                if (uploadDoc != null) {
                    Log.i("FragmentWebView", "[common upload onFinishUpload 1]: filename=" + uploadDoc.getFilename());
                    Log.i("FragmentWebView", "[common upload onFinishUpload 1]: filekey=" + uploadDoc.getFilekey());
                    ToastUtils.getInstance().showToast("上传成功");

                    // The document is wrapped in a one-element list so the page always receives a
                    // JSON array.
                    List<UploadDoc> uploadDocArray = new ArrayList<UploadDoc>();
                    uploadDocArray.add(uploadDoc);

                    //通知H5上传结果
                    if (uploadDocArray != null && uploadDocArray.size() > 0 && StringUtils.isNotEmpty(nonce)) {
                        String newStr = JSON.toJSONString(uploadDocArray);
                        Log.i("xxaxx", "[传递给H5]" + nonce + "[jsonStr]" + newStr);
                        // 转义后放入JS单引号字符串
                        String jsStr = escapeJsString(newStr);
                        String jsNonce = escapeJsString(nonce);
                        // The uploadVersion given to compressFile picks the page callback. 2024
                        // and 2025 get the whole JSON array. Any other value gets only the
                        // 'success' flag and the escaped file key.
                        switch (uploadVersion){
                            case 2024:
                                execute_webview_js("$_exec_notice_upload_2024('" + jsNonce + "','" + jsStr + "')");
                                break;
                            case 2025:
                                execute_webview_js("$_exec_notice_upload_2025('" + jsNonce + "','" + jsStr + "')");
                                break;
                            default:
                                execute_webview_js("$_exec_notice_system_file_upload('" + jsNonce + "','success','" + escapeJsString(uploadDoc.getFilekey()) + "')");
                                break;
                        }
                    }

                    // Cleared only after a non-null document comes back. After onFail or a null
                    // document the data stays set for the next compressFile call.
                    uploadFileNewData=null;
                }
            }

            @Override
            public void onFail(Throwable ex, boolean err, boolean success) {
                Log.e("FragmentWebView", "[common upload onFail]:" + ex.getMessage(), ex);
                kpHandler.obtainMessage(9996).sendToTarget();
                ToastUtils.getInstance().showToast("上传失败");
            }
        });

        // 2025 goes to the Aliyun upload. Every other version, 2024 included, uses type to choose:
        // 1 or more for uploadFileSysNew, otherwise uploadFilePut.
        switch (uploadVersion){
            case 2025:
                mUploadFileHelper.uploadFileAliCloud(new File(localFilePath), fileName, code,
                        type, uploadType, geUploadFileType(uploadType), schoolId, savePath, sysFeatureType);
                break;
            default:
                if (type >= 1) {
                    mUploadFileHelper.uploadFileSysNew(new File(localFilePath), fileName, type, schoolId, savePath);
                } else {
                    mUploadFileHelper.uploadFilePut(new File(localFilePath), uploadType, geUploadFileType(uploadType));
                }
                break;
        }


    }

    /** 下载文件进度条 */
    private void showDownloadProgressDialog(String dir, String fileName) {
        // A new dialog is made on every call and cannot be dismissed by the user. The tip is set
        // only when dir is not empty.
        dialog_download_progress = new CustomDialog(getActivity(), R.style.cDialog);
        dialog_download_progress.setContentView(R.layout.dialog_progress_download);

        dialog_download_progress.setCancelable(false);
        dialog_download_progress.setCanceledOnTouchOutside(false);
        tv_down_title = (TextView) dialog_download_progress
                .findViewById(R.id.tv_down_title);
        tv_download_tip = (TextView) dialog_download_progress
                .findViewById(R.id.tv_down_tip);
        pb_download_pro = (ProgressBar) dialog_download_progress
                .findViewById(R.id.pb_down_pro);

        if (StringUtils.isNotEmpty(dir))
            tv_download_tip.setText("保存路径:" + dir + "/" + fileName);
        dialog_download_progress.show();
    }

    private void disDownloadProgressDialog() {
        // The field is not cleared, so a later call dismisses the same dialog again.
        if (dialog_download_progress != null) {
            dialog_download_progress.dismiss();
            Log.i("FragmentWebView", "disDownloadProgressDialog");
        }
    }

    /** 转义为JS单引号字符串内容 */
    private static String escapeJsString(String value) {
        // String.valueOf turns a null value into the four-character text "null", so a missing file
        // key reaches the page as that word, not as an empty string.
        String s = String.valueOf(value);
        // The 16 spare chars leave room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each character is mapped on its own, so the order of the cases does not matter. A
            // backslash is doubled before anything else can be read as an escape. Quotes are
            // escaped so the value cannot end the single-quoted JS literal it is placed in.
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                // U+2028 and U+2029 count as line terminators in older JavaScript and would break
                // a single-quoted literal, so they are written as escapes.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

}
