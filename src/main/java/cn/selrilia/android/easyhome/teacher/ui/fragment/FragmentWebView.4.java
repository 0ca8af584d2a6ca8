package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadFileNewData;
import cn.selrilia.android.easyhome.teacher.util.FileHelper;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MediaScannerNotifierUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment that shows a web page and routes every activity result back to it by request code.
 * Depending on the code, the result is handed to a pending file-chooser callback, announced to the
 * page through a JavaScript call, or uploaded.
 */
public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode{

    /**
     * Pending chooser callbacks: mFilePathCallback and uploadMessage take Uri arrays, while
     * mUploadMessage takes a single Uri. Every branch that answers one sets it to null afterwards.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri> mUploadMessage;
    private MainerApplication m_application;
    /**
     * Capture paths are set before the camera or recorder starts, and the result branches read
     * them back. They are not cleared here, so a later result with a matching code looks at the
     * same path.
     */
    private String m_camera_pic_path;
    private String m_camera_video_path;
    private String m_upload_id;
    private ValueCallback<Uri[]> uploadMessage;
    private String scanNonce = "";//扫码随机数
    /**
     * Parameters for the pending upload. Most branches skip the upload when this is null.
     */
    private UploadFileNewData uploadFileNewData = null;//上传文件参数
    private boolean m_need_compress = false;

    /**
     * Builds text that can be spliced between quotes in a generated JavaScript call. Every caller
     * here wraps the result in single quotes, so a null value reaches the page as the four-letter
     * string "null", not as JavaScript null. Each input character is mapped once and the output is
     * never scanned again, so escapes are not doubled.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        // The extra 16 only presizes the buffer for a few escapes; the builder grows if more are
        // needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003c"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE -- onActivityResult]" + requestCode);

        // Requests are told apart only by these literal codes. Each must match the code used when
        // the activity was started, and no two features may share one.
        if (requestCode == 90) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled or empty result gives null. A picked Uri is replaced by a file Uri only
            // when FileHelper resolves it to a non-empty path; otherwise the original Uri is
            // passed on.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (result != null) {
                String filePath = FileHelper.getFileAbsolutePath(getActivity(), result);
                if (StringUtils.isNotEmpty(filePath)) {
                    result = Uri.parse("file:///" + filePath);
                }
            }

            // The pending chooser is answered exactly once, and null tells the WebView that
            // nothing was chosen. Clearing the field stops a later result from answering a request
            // that has already been answered.
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == 91) {
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    Log.i("FragmentWebView", "camera_dataString : " + dataString);
                    if (dataString != null) {
                        // The returned data string is passed on unchanged as a one-element array,
                        // with no path resolution or existence check.
                        result = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(result);
                mFilePathCallback = null;
            }
        } else if (requestCode == 7) {
            // Only the first of these result codes notifies the page. It sends status 2 and the
            // returned "image_paths" text as one escaped argument; the other two codes only show a
            // toast.
            if (resultCode == 4161) {
                ToastUtils.getInstance().showToast("上传成功");
                String paths = data.getStringExtra("image_paths");
                execute_webview_js("notifyUploadResult(2,'" + escapeJs(paths) + "')");
            } else if (resultCode == 4162) {
                ToastUtils.getInstance().showToast("上传失败");
            } else if (resultCode == 4163) {
                ToastUtils.getInstance().showToast("上传取消");
            }
        } else if (requestCode == 6) {
            Log.i("FragmentWebView", "[REQUEST_FILE_CHOOSER_DOC]");
            if (data != null) {
                ArrayList<String> selectFiles = data.getStringArrayListExtra("selectFiles");
                if (selectFiles != null && selectFiles.size() > 0) {
                    String doc = selectFiles.get(0);
                    File docFile = new File(doc);
                    // A missing document is skipped without a toast, unlike the other pickers.
                    if (docFile.exists()) {
                        // Only the first selected file is uploaded. Throughout this method the
                        // type string and number go together: "other" 4, "image" 5, "voice" 6,
                        // "video" 7. Documents never request compression.
                        uploadFile(make_taskid(m_upload_id), doc, "other", 4, false);
                    }
                }
            }
        } else if (requestCode == 8) {
            if (data != null) {
                ArrayList<String> selectFiles = data.getStringArrayListExtra("selectFiles");
                if (selectFiles != null && selectFiles.size() > 0) {
                    String pic = selectFiles.get(0);
                    File photoFile = new File(pic);
                    if (photoFile.exists()) {
                        uploadFile(make_taskid(m_upload_id), pic, "image", 5, m_need_compress);
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 20) {
            Log.i("FragmentWebView", "[REQUEST_FILE_SYS_CHOOSER_DCO]");
            if (data != null) {
                ArrayList<String> selectFiles = data.getStringArrayListExtra("selectFiles");
                Uri[] result = null;
                // Each existing file overwrites result, so at most one Uri is reported: the one
                // for the last existing entry. Every missing entry shows its own toast.
                for (String doc : selectFiles) {
                    File docFile = new File(doc);
                    if (docFile.exists()) {
                        result = new Uri[]{FileOpenUtils.getUriForFile(getContext(), docFile)};
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }

                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(result);
                    mFilePathCallback = null;
                }
            }
        } else if (requestCode == 14) {
            Log.i("FragmentWebView", "[REQUEST_FILE_SYS_CHOOSER_PIC]");
            // The picked Uri is passed straight through without being resolved to a path.
            Uri picUri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            Uri[] result;
            if (picUri != null) {
                result = new Uri[]{picUri};
            } else {
                result = null;
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(result);
                mFilePathCallback = null;
            }
        } else if (requestCode == 15) {
            Uri[] result = null;
            // Both RESULT_OK and the file on disk are required. A cancelled capture also shows the
            // missing-file toast and answers the page with null.
            if (StringUtils.isNotEmpty(m_camera_pic_path)) {
                File imgFile = new File(m_camera_pic_path);
                if (resultCode == Activity.RESULT_OK && imgFile.exists()) {
                    result = new Uri[]{FileOpenUtils.getUriForFile(getContext(), imgFile)};
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }

            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(result);
                mFilePathCallback = null;
            }
        } else if (requestCode == 16) {
            Log.i("FragmentWebView", "[REQUEST_FILE_SYS_CHOOSER_VOICE]");
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                Log.i("FragmentWebView", "REQUEST_FILE_SYS_CHOOSER_VOICE -- [uri]=" + uri);
                if (uri != null) {
                    result = new Uri[]{uri};
                } else {
                    result = null;
                }
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(result);
                mFilePathCallback = null;
            }
        } else if (requestCode == 17) {
            Log.i("FragmentWebView", "[REQUEST_FILE_SYS_RECORD_VOICE]");
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String audiopath = data.getStringExtra("audiopath");
                Log.i("FragmentWebView", "[audiopath]=" + audiopath);
                if (StringUtils.isNotEmpty(audiopath)) {
                    File audioFile = new File(audiopath);
                    if (audioFile.exists()) {
                        result = new Uri[]{FileOpenUtils.getUriForFile(getContext(), audioFile)};
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }

            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(result);
                mFilePathCallback = null;
            }
        } else if (requestCode == 18) {
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                Log.i("FragmentWebView", "[uri]=" + uri.toString());
                // The picked video is resolved to a path and wrapped again by FileOpenUtils, and
                // it is returned only if that file exists.
                String videoPath = FileHelper.getFileAbsolutePath(getActivity(), uri);
                Log.i("FragmentWebView", "[videoPath]=" + videoPath);
                if (StringUtils.isNotEmpty(videoPath)) {
                    File videoFile = new File(videoPath);
                    if (videoFile.exists()) {
                        result = new Uri[]{FileOpenUtils.getUriForFile(getContext(), videoFile)};
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(result);
                mFilePathCallback = null;
            }
        } else if (requestCode == 19) {
            Uri[] result = null;
            if (StringUtils.isNotEmpty(m_camera_video_path)) {
                File videoFile = new File(m_camera_video_path);
                Log.i("FragmentWebView", "[REQUEST_FILE_SYS_RECORD_VIDEO -- recordVideo]" + videoFile.getPath());
                if (videoFile.exists()) {
                    if (resultCode == Activity.RESULT_OK && videoFile.exists()) {
                        result = new Uri[]{FileOpenUtils.getUriForFile(getContext(), videoFile)};
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(result);
                mFilePathCallback = null;
            }
        } else if (requestCode == 9) {
            // resultCode is not read here; whether the file at m_camera_pic_path exists decides.
            // The camera branches for 770, 22, 1004 and 2004 decide the same way.
            if (StringUtils.isNotEmpty(m_camera_pic_path)) {
                File imgFile = new File(m_camera_pic_path);
                if (imgFile.exists()) {
                    uploadFile(make_taskid(m_upload_id), m_camera_pic_path, "image", 5, m_need_compress);
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 10) {
            Log.i("FragmentWebView", "[REQUEST_FILE_CHOOSER_VOICE]");
            if (data != null) {
                ArrayList<String> selectFiles = data.getStringArrayListExtra("selectFiles");
                if (selectFiles != null && selectFiles.size() > 0) {
                    String voice = selectFiles.get(0);
                    File voiceFile = new File(voice);
                    if (voiceFile.exists()) {
                        uploadFile(make_taskid(m_upload_id), voice, "voice", 6, m_need_compress);
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 12) {
            if (data != null) {
                String voicepath = data.getStringExtra("audiopath");
                Log.i("FragmentWebView", "voicepath=" + voicepath);
                if (StringUtils.isNotEmpty(voicepath)) {
                    if (new File(voicepath).exists()) {
                        uploadFile(make_taskid(m_upload_id), voicepath, "voice", 6, m_need_compress);
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 11) {
            Log.i("FragmentWebView", "[REQUEST_FILE_CHOOSER_VIDEO]");
            if (data != null) {
                ArrayList<String> selectFiles = data.getStringArrayListExtra("selectFiles");
                if (selectFiles != null && selectFiles.size() > 0) {
                    String video = selectFiles.get(0);
                    File videoFile = new File(video);
                    if (videoFile.exists()) {
                        uploadFile(make_taskid(m_upload_id), video, "video", 7, m_need_compress);
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 13) {
            if (StringUtils.isNotEmpty(m_camera_video_path)) {
                File videoFile = new File(m_camera_video_path);
                // Success is judged by a non-null data intent plus the file existing; resultCode
                // is not read.
                if (data != null && videoFile.exists()) {
                    uploadFile(make_taskid(m_upload_id), m_camera_video_path, "video", 7, m_need_compress);
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 775) {
            if (data != null) {
                ArrayList<String> selectFiles = data.getStringArrayListExtra("selectFiles");
                if (selectFiles != null && selectFiles.size() > 0) {
                    // Every existing entry triggers its own $_exec_notice_select_file call, so the
                    // page receives one notification per file. The application's selection is
                    // cleared before each one.
                    for (String doc : selectFiles) {
                        File docFile = new File(doc);
                        if (docFile.exists()) {
                            if (m_application != null) {
                                m_application.clearSelectedFiles();
                            }
                            // The page receives the kind and the escaped path. Other branches pass
                            // 'image', 'voice' or 'video' as the first argument.
                            execute_webview_js("$_exec_notice_select_file(" + "'" + "document" +
                                    "'" + "," + "'" + escapeJs(doc) + "'" + ")");
                        } else {
                            ToastUtils.getInstance().showToast("文件不存在");
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("没有获取到文件");
                }
            }
        } else if (requestCode == 769) {
            Log.i("FragmentWebView", "[SELECT_FILE_SYSTEM_IMAGE]");
            if (data != null) {
                ArrayList<String> selectFiles = data.getStringArrayListExtra("selectFiles");
                if (selectFiles != null && selectFiles.size() > 0) {
                    for (String image : selectFiles) {
                        File imgFile = new File(image);
                        if (imgFile.exists()) {
                            if (m_application != null) {
                                m_application.clearSelectedImages();
                            }
                            Log.i("FragmentWebView", "[image]" + image);
                            execute_webview_js("$_exec_notice_select_file(" + "'" + "image"
                                    + "'" + "," + "'" + escapeJs(image) + "'" + ")");
                        } else {
                            ToastUtils.getInstance().showToast("文件不存在");
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("没有获取到文件");
                }
            }
        } else if (requestCode == 770) {
            if (StringUtils.isNotEmpty(m_camera_pic_path)) {
                File imgFile = new File(m_camera_pic_path);
                if (imgFile.exists()) {
                    ImageUtils.getImageContentUri(getActivity(), m_camera_pic_path);
                    new MediaScannerNotifierUtils(getActivity(), m_camera_pic_path);
                    execute_webview_js("$_exec_notice_select_file(" + "'" + "image"
                            + "'" + "," + "'" + escapeJs(m_camera_pic_path) + "'" + ")");
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 772) {
            if (data != null) {
                String voicepath = data.getStringExtra("audiopath");
                Log.i("FragmentWebView", "voicepath=" + voicepath);
                if (StringUtils.isNotEmpty(voicepath)) {
                    if (new File(voicepath).exists()) {
                        execute_webview_js("$_exec_notice_select_file(" + "'" + "voice"
                                + "'" + "," + "'" + escapeJs(voicepath) + "'" + ")");
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 776) {
            if (data != null) {
                ArrayList<String> selectFiles = data.getStringArrayListExtra("selectFiles");
                if (selectFiles != null && selectFiles.size() > 0) {
                    for (String voice : selectFiles) {
                        File voiceFile = new File(voice);
                        if (voiceFile.exists()) {
                            if (m_application != null) {
                                m_application.clearSelectedFiles();
                            }
                            execute_webview_js("$_exec_notice_select_file(" + "'" + "voice"
                                    + "'" + "," + "'" + escapeJs(voice) + "'" + ")");
                        } else {
                            ToastUtils.getInstance().showToast("文件不存在");
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("没有获取到文件");
                }
            }
        } else if (requestCode == 771) {
            if (data != null) {
                Uri uri = data.getData();
                Log.i("FragmentWebView", "uri=" + uri.toString());
                String audioPath = FileHelper.getFileAbsolutePath(getActivity(), uri);
                Log.i("FragmentWebView", "choose voice:" + audioPath);
                if (StringUtils.isNotEmpty(audioPath)) {
                    if (new File(audioPath).exists()) {
                        execute_webview_js("$_exec_notice_select_file(" + "'" + "voice"
                                + "'" + "," + "'" + escapeJs(audioPath) + "'" + ")");
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 773) {
            Log.i("FragmentWebView", "[requestCode] == SELECT_FILE_SYSTEM_VIDEO");
            if (data != null) {
                ArrayList<String> selectFiles = data.getStringArrayListExtra("selectFiles");
                if (selectFiles != null && selectFiles.size() > 0) {
                    String video = selectFiles.get(0);
                    File videoFile = new File(video);
                    if (videoFile.exists()) {
                        if (m_application != null) {
                            m_application.clearSelectedFiles();
                        }
                        execute_webview_js("$_exec_notice_select_file(" + "'" + "video"
                                + "'" + "," + "'" + escapeJs(video) + "'" + ")");
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 774) {
            Log.i("FragmentWebView", "[SELECT_FILE_RECORD_VIDEO]774");
            if (StringUtils.isNotEmpty(m_camera_video_path)) {
                File videoFile = new File(m_camera_video_path);
                Log.i("xxaxx", "[video1]" + m_camera_video_path);
                if (videoFile.exists()) {
                    Log.i("xxaxx", "[video2]" + m_camera_video_path);
                    execute_webview_js("$_exec_notice_select_file(" + "'" + "video"
                            + "'" + "," + "'" + escapeJs(m_camera_video_path) + "'" + ")");
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 92) {
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                ArrayList<UploadDoc> fileList = data.getParcelableArrayListExtra("fileList");
                // Each entry contributes its file key, or its file name when the key is empty,
                // followed by a comma. The trailing comma is removed afterwards, so keys "a" and
                // "b" give "a,b". An empty list sends an empty string together with "success".
                if (fileList != null && StringUtils.isNotEmpty(nonce)) {
                    StringBuilder keys = new StringBuilder();
                    for (UploadDoc uploadDoc : fileList) {
                        keys.append(StringUtils.isNotEmpty(uploadDoc.getFilekey()) ? uploadDoc.getFilekey() : uploadDoc.getFilename());
                        Log.i("xxaxx", "[getFilekey]" + uploadDoc.getFilekey() + "[getFilename]" + uploadDoc.getFilename());
                        keys.append(",");
                    }
                    // A single key "k" first becomes "k," and then "k"; the length test only
                    // decides whether there is a character to remove.
                    if (keys.length() > 1) {
                        keys.deleteCharAt(keys.length() - 1);
                    }
                    // The log shows the raw values; only the executed call is escaped.
                    Log.i("xxaxx", "[$_exec_notice_multiple_file_upload(" + "'" + nonce + "'" + ","
                            + "'" + "success" + "'" + ",'" + keys + "'" + ")]");
                    execute_webview_js("$_exec_notice_multiple_file_upload(" + "'" + escapeJs(nonce) + "'" + ","
                            + "'" + "success" + "'" + ",'" + escapeJs(keys.toString()) + "'" + ")");
                }
            }
        } else if (requestCode == 94) {
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                String fileName = data.getStringExtra("fileName");
                if (StringUtils.isNotEmpty(fileName) && StringUtils.isNotEmpty(nonce)) {
                    Log.i("xxaxx", "[$_exec_notice_crop_and_upload(" + "'" + nonce + "'" + ","
                            + "'" + "success" + "'" + ",'" + fileName + "'" + ")]");
                    execute_webview_js("$_exec_notice_crop_and_upload(" + "'" + escapeJs(nonce) + "'" + ","
                            + "'" + "success" + "'" + ",'" + escapeJs(fileName) + "'" + ")");
                }
            }
        } else if (requestCode == 21 || requestCode == 24 || requestCode == 26 || requestCode == 27) {
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                ArrayList<UploadDoc> fileList = data.getParcelableArrayListExtra("fileList");
                if (fileList != null && StringUtils.isNotEmpty(nonce)) {
                    StringBuilder keys = new StringBuilder();
                    for (UploadDoc uploadDoc : fileList) {
                        keys.append(StringUtils.isNotEmpty(uploadDoc.getFilekey()) ? uploadDoc.getFilekey() : uploadDoc.getFilename());
                        keys.append(",");
                    }
                    if (keys.length() > 1) {
                        keys.deleteCharAt(keys.length() - 1);
                    }
                    execute_webview_js("$_exec_notice_system_file_upload(" + "'" + escapeJs(nonce) + "'" + ","
                            + "'" + "success" + "'" + ",'" + escapeJs(keys.toString()) + "'" + ")");
                }
            }
        } else if (requestCode == 22) {
            if (StringUtils.isNotEmpty(m_camera_pic_path)) {
                File imgFile = new File(m_camera_pic_path);
                if (imgFile.exists()) {
                    ImageUtils.getImageContentUri(getActivity(), m_camera_pic_path);
                    new MediaScannerNotifierUtils(getActivity(), m_camera_pic_path);
                    // This capture passes fixed compression arguments (1, false and zeros for
                    // width, quality and bitrate) instead of the uploadFileNewData values used by
                    // the 1000 and 2000 ranges. If uploadFileNewData was never set, nothing
                    // happens, not even a toast.
                    if (uploadFileNewData != null) {
                        if (uploadFileNewData.isCompress()) {
                            compressFile(uploadFileNewData.getNonce(), m_camera_pic_path, 1, false, 0, 0, 0, uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        } else {
                            // As the fifth argument of uploadFileNew, this method passes 1 for
                            // pictures, 2 for audio, 3 for video and 4 for files of any type.
                            uploadFileNew(uploadFileNewData.getNonce(), m_camera_pic_path, imgFile.getName(), uploadFileNewData.getType(), 1, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 23) {
            if (data != null) {
                String voicepath = data.getStringExtra("audiopath");
                Log.i("FragmentWebView", "voicepath=" + voicepath);
                if (StringUtils.isNotEmpty(voicepath)) {
                    File voiceFile = new File(voicepath);
                    if (voiceFile.exists()) {
                        if (uploadFileNewData != null) {
                            uploadFileNew(uploadFileNewData.getNonce(), voicepath, voiceFile.getName(), uploadFileNewData.getType(), 2, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        }
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 25) {
            if (StringUtils.isNotEmpty(m_camera_video_path)) {
                File videoFile = new File(m_camera_video_path);
                if (videoFile.exists()) {
                    // A zero-length recording is deleted and reported as having no video, so an
                    // empty file is never sent. The other recording branches do not check the
                    // length.
                    if (videoFile.length() > 0) {
                        if (uploadFileNewData != null) {
                            if (uploadFileNewData.isCompress()) {
                                // This video branch passes 8 and true where the picture branch for
                                // code 22 passes 1 and false.
                                compressFile(uploadFileNewData.getNonce(), m_camera_video_path, 8, true, 0, 0, 0, uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                            } else {
                                uploadFileNew(uploadFileNewData.getNonce(), m_camera_video_path, videoFile.getName(), uploadFileNewData.getType(), 3, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                            }
                        }
                    } else {
                        videoFile.delete();
                        ToastUtils.getInstance().showToast("没有视频信息");
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 1001) {
            // The 1000 to 1006 branches take every compression setting straight from
            // uploadFileNewData. The 2000 to 2006 branches add configured defaults, plus size and
            // duration limits for videos.
            File file = null;
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uri != null) {
                String fileName = FileHelper.getFileAbsolutePath(getActivity(), uri);
                if (StringUtils.isNotEmpty(fileName)) {
                    file = new File(fileName);
                }
                // The picked Uri must resolve to an existing path and uploadFileNewData must be
                // set; otherwise the missing-file toast is shown. A cancelled pick, with a null
                // Uri, shows nothing.
                if (file != null && file.exists() && uploadFileNewData != null) {
                    if (uploadFileNewData.isCompress()) {
                        compressFile(uploadFileNewData.getNonce(), fileName, uploadFileNewData.getLocalType(), true, uploadFileNewData.getWidth(), uploadFileNewData.getQuality(), uploadFileNewData.getBitrate(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    } else {
                        uploadFileNew(uploadFileNewData.getNonce(), fileName, file.getName(), uploadFileNewData.getType(), 1, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 1002) {
            File file = null;
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uri != null) {
                String fileName = FileHelper.getFileAbsolutePath(getActivity(), uri);
                if (StringUtils.isNotEmpty(fileName)) {
                    file = new File(fileName);
                }
                if (file != null && file.exists() && uploadFileNewData != null) {
                    // Audio picks are never compressed.
                    uploadFileNew(uploadFileNewData.getNonce(), fileName, file.getName(), uploadFileNewData.getType(), 2, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 1003) {
            File file = null;
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uri != null) {
                String fileName = FileHelper.getFileAbsolutePath(getActivity(), uri);
                if (StringUtils.isNotEmpty(fileName)) {
                    file = new File(fileName);
                }
                if (file != null && file.exists() && uploadFileNewData != null) {
                    if (uploadFileNewData.isCompress()) {
                        compressFile(uploadFileNewData.getNonce(), fileName, uploadFileNewData.getLocalType(), true, uploadFileNewData.getWidth(), uploadFileNewData.getQuality(), uploadFileNewData.getBitrate(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    } else {
                        uploadFileNew(uploadFileNewData.getNonce(), fileName, file.getName(), uploadFileNewData.getType(), 3, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 1000) {
            File file = null;
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uri != null) {
                String fileName = FileHelper.getFileAbsolutePath(getActivity(), uri);
                if (StringUtils.isNotEmpty(fileName)) {
                    file = new File(fileName);
                }
                if (file != null && file.exists() && uploadFileNewData != null) {
                    // Unlike code 2000, compression here is requested for any file type whenever
                    // isCompress is set.
                    if (uploadFileNewData.isCompress()) {
                        compressFile(uploadFileNewData.getNonce(), fileName, uploadFileNewData.getLocalType(), true, uploadFileNewData.getWidth(), uploadFileNewData.getQuality(), uploadFileNewData.getBitrate(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    } else {
                        uploadFileNew(uploadFileNewData.getNonce(), fileName, file.getName(), uploadFileNewData.getType(), 4, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 1004) {
            if (StringUtils.isNotEmpty(m_camera_pic_path)) {
                File imgFile = new File(m_camera_pic_path);
                if (imgFile.exists()) {
                    ImageUtils.getImageContentUri(getActivity(), m_camera_pic_path);
                    new MediaScannerNotifierUtils(getActivity(), m_camera_pic_path);
                    if (uploadFileNewData != null) {
                        if (uploadFileNewData.isCompress()) {
                            compressFile(uploadFileNewData.getNonce(), m_camera_pic_path, uploadFileNewData.getLocalType(), true, uploadFileNewData.getWidth(), uploadFileNewData.getQuality(), uploadFileNewData.getBitrate(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        } else {
                            uploadFileNew(uploadFileNewData.getNonce(), m_camera_pic_path, imgFile.getName(), uploadFileNewData.getType(), 1, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 1005) {
            Log.i("xxaxx", "[录制音频返回]");
            if (data != null) {
                String voicepath = data.getStringExtra("audiopath");
                Log.i("FragmentWebView", "voicepath=" + voicepath);
                if (StringUtils.isNotEmpty(voicepath)) {
                    File voiceFile = new File(voicepath);
                    if (voiceFile.exists()) {
                        uploadFileNew(uploadFileNewData.getNonce(), voicepath, voiceFile.getName(), uploadFileNewData.getType(), 2, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 1006) {
            Log.i("xxaxx", "[录制视频返回]");
            if (StringUtils.isNotEmpty(m_camera_video_path)) {
                File videoFile = new File(m_camera_video_path);
                if (videoFile.exists()) {
                    ImageUtils.getImageContentUri(getActivity(), m_camera_video_path);
                    new MediaScannerNotifierUtils(getActivity(), m_camera_video_path);
                    if (uploadFileNewData != null) {
                        if (uploadFileNewData.isCompress()) {
                            compressFile(uploadFileNewData.getNonce(), m_camera_video_path, uploadFileNewData.getLocalType(), true, uploadFileNewData.getWidth(), uploadFileNewData.getQuality(), uploadFileNewData.getBitrate(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        } else {
                            uploadFileNew(uploadFileNewData.getNonce(), m_camera_video_path, videoFile.getName(), uploadFileNewData.getType(), 3, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 1011 || requestCode == 1012 || requestCode == 1013) {
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                ArrayList<UploadDoc> fileList = data.getParcelableArrayListExtra("fileList");
                if (fileList.size() > 0 && StringUtils.isNotEmpty(nonce)) {
                    // The whole UploadDoc list is serialized to one JSON array with fastjson and
                    // sent as a single escaped string, so the page has to parse it. Codes 1011 to
                    // 1013 use $_exec_notice_upload_2024, and 2011 to 2013 use
                    // $_exec_notice_upload_2025 with the same format.
                    String jsonStr = JSON.toJSONString(fileList);
                    Log.i("xxaxx", "[传递给H5]" + nonce + "[jsonStr]" + jsonStr);
                    execute_webview_js("$_exec_notice_upload_2024(" + "'" + escapeJs(nonce) + "'" + "," + "'" + escapeJs(jsonStr) + "'" + ")");
                }
            }
        } else if (requestCode == 2001) {
            File file = null;
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uri != null) {
                String fileName = FileHelper.getFileAbsolutePath(getActivity(), uri);
                if (StringUtils.isNotEmpty(fileName)) {
                    file = new File(fileName);
                }
                // Width and quality are chosen in three steps. A positive value in
                // uploadFileNewData wins, then a positive application setting for "default", then
                // the built-in default width or quality 90. For example, quality 0 in both sources
                // gives 90, and a page quality of 75 overrides any configured value.
                int width = m_application.getImageCompressMaxWidth("default") > 0 ? m_application.getImageCompressMaxWidth("default") : m_application.getImageCompressDefaultMaxWidth();
                int quality = m_application.getImageCompressQuality("default") > 0 ? m_application.getImageCompressQuality("default") : 90;

                width = uploadFileNewData.getWidth() > 0 ? uploadFileNewData.getWidth() : width;
                quality = uploadFileNewData.getQuality() > 0 ? uploadFileNewData.getQuality() : quality;

                if (file != null && file.exists() && uploadFileNewData != null) {
                    if (uploadFileNewData.isCompress()) {
                        compressFile(uploadFileNewData.getNonce(), fileName, uploadFileNewData.getLocalType(), true, width, quality, uploadFileNewData.getBitrate(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    } else {
                        uploadFileNew(uploadFileNewData.getNonce(), fileName, file.getName(), uploadFileNewData.getType(), 1, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 2002) {
            File file = null;
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uri != null) {
                String fileName = FileHelper.getFileAbsolutePath(getActivity(), uri);
                if (StringUtils.isNotEmpty(fileName)) {
                    file = new File(fileName);
                }
                if (file != null && file.exists() && uploadFileNewData != null) {
                    uploadFileNew(uploadFileNewData.getNonce(), fileName, file.getName(), uploadFileNewData.getType(), 2, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 2003) {
            File file = null;
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uri != null) {
                String fileName = FileHelper.getFileAbsolutePath(getActivity(), uri);
                if (StringUtils.isNotEmpty(fileName)) {
                    file = new File(fileName);
                }
                // Video width and bitrate use the same order of precedence, with a bitrate of 1.0
                // as the last fallback. Quality is taken from uploadFileNewData as is, with no
                // fallback.
                int width = m_application.getVideoCompressMaxWidth("default") > 0 ? m_application.getVideoCompressMaxWidth("default") : m_application.getVideoCompressDefaultMaxWidth();
                float bitrate = m_application.getVideoCompressBitrate("default") > 0 ? m_application.getVideoCompressBitrate("default") : 1.0F;
                width = uploadFileNewData.getWidth() > 0 ? uploadFileNewData.getWidth() : width;
                bitrate = uploadFileNewData.getBitrate() > 0 ? uploadFileNewData.getBitrate() : bitrate;

                // Size and duration limits come from the application's "default" setting when it
                // is positive, otherwise 400 and 600. The toast prints the float value, e.g.
                // "400.0".
                float maxSize = m_application.getVideoCompressMaxSize("default") > 0 ? m_application.getVideoCompressMaxSize("default") : 400.0F;
                float maxTime = m_application.getVideoCompressMaxTime("default") > 0 ? m_application.getVideoCompressMaxTime("default") : 600.0F;

                Uri videoUri = Uri.fromFile(file);
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(getActivity(), videoUri);
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long dur = Long.parseLong(duration);
                if (file.exists() && uploadFileNewData != null) {
                    // The limit is maxSize mebibytes. With the default 400 it is 400 * 1024 * 1024
                    // = 419,430,400 bytes, and only larger files are refused; a file of exactly
                    // that size passes.
                    if (maxSize > 0 && file.length() > maxSize * 1024 * 1024) {
                        ToastUtils.getInstance().showToast("请选择少于" + maxSize + "M视频");
                        return;
                    }
                    // METADATA_KEY_DURATION is given in milliseconds, hence the factor 1000. With
                    // the default 600, a clip of 600,000 ms or more is refused, so unlike the size
                    // check, an exact match already fails.
                    if (maxTime > 0 && dur >= 1000 * maxTime) {
                        ToastUtils.getInstance().showToast("请选择少于" + maxTime + "秒视频");
                        return;
                    }
                    if (uploadFileNewData.isCompress()) {
                        compressFile(uploadFileNewData.getNonce(), fileName, uploadFileNewData.getLocalType(), true, width, uploadFileNewData.getQuality(), bitrate, uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    } else {
                        uploadFileNew(uploadFileNewData.getNonce(), fileName, file.getName(), uploadFileNewData.getType(), 3, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 2000) {
            File file = null;
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uri != null) {
                String fileName = FileHelper.getFileAbsolutePath(getActivity(), uri);
                if (StringUtils.isNotEmpty(fileName)) {
                    file = new File(fileName);
                }

                float maxSize = m_application.getVideoCompressMaxSize("default") > 0 ? m_application.getVideoCompressMaxSize("default") : 400.0F;
                float maxTime = m_application.getVideoCompressMaxTime("default") > 0 ? m_application.getVideoCompressMaxTime("default") : 600.0F;
                if (file != null && file.exists() && uploadFileNewData != null) {
                    // Image or video is decided from the file name against BaseConfig's type
                    // lists, not from the content. Only videos are held to the size and duration
                    // limits.
                    boolean isImage = FileOpenUtils.canOpenType(BaseConfig.IMAGE_TYPES, file.getName());
                    boolean isVideo = FileOpenUtils.canOpenType(BaseConfig.VIDEO_TYPES, file.getName());
                    if (isVideo) {
                        Uri videoUri = Uri.fromFile(file);
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(getActivity(), videoUri);
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long dur = Long.parseLong(duration);
                        if (maxSize > 0 && file.length() > maxSize * 1024 * 1024) {
                            ToastUtils.getInstance().showToast("请选择少于" + maxSize + "M视频");
                            return;
                        }
                        if (maxTime > 0 && dur >= 1000 * maxTime) {
                            ToastUtils.getInstance().showToast("请选择少于" + maxTime + "秒视频");
                            return;
                        }
                    }

                    // Compression is applied only to images and videos, even when it is requested.
                    // Any other file is uploaded unchanged with code 4.
                    if (uploadFileNewData.isCompress() && (isImage || isVideo)) {
                        // 针对视频图片进行压缩
                        compressFile(uploadFileNewData.getNonce(), fileName, uploadFileNewData.getLocalType(), true, uploadFileNewData.getWidth(), uploadFileNewData.getQuality(), uploadFileNewData.getBitrate(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    } else {
                        uploadFileNew(uploadFileNewData.getNonce(), fileName, file.getName(), uploadFileNewData.getType(), 4, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 2004) {
            if (StringUtils.isNotEmpty(m_camera_pic_path)) {
                File imgFile = new File(m_camera_pic_path);
                if (imgFile.exists()) {
                    ImageUtils.getImageContentUri(getActivity(), m_camera_pic_path);
                    new MediaScannerNotifierUtils(getActivity(), m_camera_pic_path);
                    if (uploadFileNewData != null) {
                        if (uploadFileNewData.isCompress()) {
                            compressFile(uploadFileNewData.getNonce(), m_camera_pic_path, uploadFileNewData.getLocalType(), true, uploadFileNewData.getWidth(), uploadFileNewData.getQuality(), uploadFileNewData.getBitrate(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        } else {
                            uploadFileNew(uploadFileNewData.getNonce(), m_camera_pic_path, imgFile.getName(), uploadFileNewData.getType(), 1, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 2005) {
            Log.i("xxaxx", "[录制音频返回]");
            if (data != null) {
                String voicepath = data.getStringExtra("audiopath");
                Log.i("FragmentWebView", "voicepath=" + voicepath);
                if (StringUtils.isNotEmpty(voicepath)) {
                    File voiceFile = new File(voicepath);
                    if (voiceFile.exists()) {
                        uploadFileNew(uploadFileNewData.getNonce(), voicepath, voiceFile.getName(), uploadFileNewData.getType(), 2, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == 2006) {
            Log.i("xxaxx", "[录制视频返回]");
            if (StringUtils.isNotEmpty(m_camera_video_path)) {
                File videoFile = new File(m_camera_video_path);
                if (videoFile.exists()) {
                    ImageUtils.getImageContentUri(getActivity(), m_camera_video_path);
                    new MediaScannerNotifierUtils(getActivity(), m_camera_video_path);
                    if (uploadFileNewData != null) {
                        if (uploadFileNewData.isCompress()) {
                            compressFile(uploadFileNewData.getNonce(), m_camera_video_path, uploadFileNewData.getLocalType(), true, uploadFileNewData.getWidth(), uploadFileNewData.getQuality(), uploadFileNewData.getBitrate(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        } else {
                            uploadFileNew(uploadFileNewData.getNonce(), m_camera_video_path, videoFile.getName(), uploadFileNewData.getType(), 3, uploadFileNewData.getSchoolId(), uploadFileNewData.getPath(), uploadFileNewData.getCode(), uploadFileNewData.getSysfeaturetype(), uploadFileNewData.getUploadVersion());
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == 2011 || requestCode == 2012 || requestCode == 2013) {
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                ArrayList<UploadDoc> fileList = data.getParcelableArrayListExtra("fileList");
                if (fileList.size() > 0 && StringUtils.isNotEmpty(nonce)) {
                    String jsonStr = JSON.toJSONString(fileList);
                    Log.i("xxaxx", "[传递给H5]" + nonce + "[jsonStr]" + jsonStr);
                    execute_webview_js("$_exec_notice_upload_2025(" + "'" + escapeJs(nonce) + "'" + "," + "'" + escapeJs(jsonStr) + "'" + ")");
                }
            }
        } else if (requestCode == 2021) {
            Log.i("xxaxx", "[REQUEST_WEB_RECORD_AUDIO_ING_UPLOAD]");
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                String fileName = data.getStringExtra("fileName");
                // A missing extra reads as false. The flag travels as the quoted text '1' or '0',
                // so the page receives a string, not a number.
                boolean aiStatus = data.getBooleanExtra("aiStatus", false);
                Log.i("xxaxx", "[$_exec_notice_recording][nonce]" + nonce + "[fileName]" + fileName + "[aiStatus]" + aiStatus);
                // 参数aiStatus为是否开启AI 1为开启，0为不开启
                Log.i("xxaxx", "$_exec_notice_recording(" + "'" + nonce + "'" + "," + "'" + fileName + "'" + ","
                        + "'" + (aiStatus ? 1 : 0) + "'" + ")");
                execute_webview_js("$_exec_notice_recording(" + "'" + escapeJs(nonce) + "'" + "," + "'" + escapeJs(fileName) + "'" + ","
                        + "'" + (aiStatus ? 1 : 0) + "'" + ")");
            }
        } else if (requestCode == 1) { // 扫码返回
            Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE 扫码返回]");
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                String content = data.getStringExtra("content");
                Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE][nonce]" + nonce + "[content]" + content);
                // The nonce extra is only logged. The page is answered with the value held in
                // scanNonce, which is "" if it was never set.
                execute_webview_js("$_exec_notice_scan_qrcode(" + "'" + escapeJs(scanNonce)
                        + "'" + "," + "'" + escapeJs(content) + "'" + ")");
            }
        } else if (requestCode == 8888) {
            if (null == uploadMessage) {
                return;
            }
            Log.i("xxaxx", "[data]" + data);
            // parseResult turns the result code and intent into the Uri array, or null when
            // cancelled. This callback is separate from mFilePathCallback and is cleared after use
            // so the next chooser can set it again.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        }
    }
}
