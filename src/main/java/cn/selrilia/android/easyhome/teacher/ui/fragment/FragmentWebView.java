package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadFileNewData;
import cn.selrilia.android.easyhome.teacher.ui.activity.BaseWebViewActivity;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileHelper;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zyq.easypermission.EasyPermission;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import butterknife.OnClick;
import cn.selrilia.android.easyhome.teacher.RecordAudioResultModel;
import cn.selrilia.android.easyhome.teacher.util.ShareSDKUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.AppVersionInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.MixedResource;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.AppVersionInfoDao;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MimeTypeUtils;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import android.os.Environment;
import android.view.Gravity;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import cn.selrilia.android.easyhome.teacher.imkit.WfcUIKit;
import cn.selrilia.android.easyhome.teacher.ui.activity.CVoiceRecordActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseFileActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseImageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseVideoActivity;
import cn.selrilia.android.easyhome.teacher.ui.widget.FileChooserPopWindow;
import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import java.util.Date;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import cn.selrilia.android.easyhome.teacher.util.FileHelper;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MediaScannerNotifierUtils;
import com.alibaba.fastjson.JSON;
import java.util.ArrayList;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import cn.selrilia.android.easyhome.teacher.util.VideoUtils;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileListener;
import cn.selrilia.android.easyhome.xfzcommon.util.EventIdRenderUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ExifUtils;
import com.vincent.videocompressor.VideoCompress;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import cn.selrilia.android.easyhome.teacher.util.ShareFileUtils;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadListener;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.InputFilter;
import android.text.Spanned;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.event.EventCancelChooseSysPop;
import cn.selrilia.android.easyhome.teacher.response.PayInfo;
import cn.selrilia.android.easyhome.xfzcommon.event.PayResultEvent;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.Uri2FileUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.payment.AliPayUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.payment.WXPayUtils;
import com.google.gson.Gson;
import com.vincent.videocompressor.FileUtils;
import io.github.changjiashuai.library.Storage;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebShareChatActivity;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import com.mob.tools.utils.UIHandler;
import org.json.JSONException;
import org.json.JSONObject;
import cn.selrilia.android.easyhome.teacher.ui.activity.AlbumVideoPlayerActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.CFlyVoiceActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ImageBrowserActivity;
import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseCutPictureActivity;
import android.content.DialogInterface;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadParams;
import android.graphics.Color;
import cn.selrilia.android.easyhome.teacher.event.EventSetStatusColor;
import cn.selrilia.android.easyhome.teacher.ui.activity.HWScanActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebAudioRecordActivity1;

/**
 * Hosts a WebView and bridges it to native features: fullscreen video, file choosing, progress
 * dialogs, payment links, last known location and upload/download results passed back through
 * handler messages.
 *
 * Fragment that hosts the web page in wvWeb and serves its native requests: choosing or capturing
 * files for upload, phone calls, audio and video calls, and running JavaScript in the page.
 *
 * Fragment that shows a web page and routes every activity result back to it by request code.
 * Depending on the code, the result is handed to a pending file-chooser callback, announced to the
 * page through a JavaScript call, or uploaded.
 *
 * Hosts the web page and serves its requests to pick, record, upload, download and share files.
 * Results go back to the page as JS calls.
 *
 * Web page fragment that exposes native actions to page JavaScript. Every upload or picker action
 * first asks for runtime permissions and only then starts a native screen for a result.
 *
 * This is the web page fragment that opens native pickers, the camera and the recorder on behalf
 * of the page and keeps the request state for the upload that follows.
 *
 * Fragment whose nested NativeJavaScriptInteractive gives page script $_exec_* methods to control
 * the title bar and to start recording, scanning and closing.
 */
public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {

    private final static String TAG = "FragmentWebView";

    /**
     * Bound by ButterKnife; null until the view is bound, which is why execute_webview_js checks
     * it when the posted task runs.
     */
    @BindView(R.id.wv_web)
    WebView wvWeb;
    @BindView(R.id.iv_sep)
    ImageView ivSep;
    /**
     * Anchor view for the file chooser popup, so it must be bound before handlePopWindowNew is
     * called.
     */
    @BindView(R.id.ll_web)
    RelativeLayout llWeb;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_btn_refresh)
    TextView tvBtnRefresh;
    @BindView(R.id.v_error)
    RelativeLayout vError;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    /**
     * 弹框相关
     */
    private CustomDialog dialog_modifyName;
    private TextView tv_modify_msg;
    private TextView tv_modify_suffix;
    private EditText et_modify_name;
    private Button bt_modify_cancel;
    private Button bt_modify_sure;

    private Handler kpHandler;
    private KProgressHUD hud;

    private String m_url = "";
    private String m_title = "";
    private String m_backurl;
    private boolean mIsLoadError = false;
    private String mErrorMsg = "";
    private String finishUrl = "";
    // 标题栏右侧按钮当前对应的nonce
    private String titleNonce = "";

    /**
     * 关于分享
     */
    private boolean m_share_show;
    private String m_share_title;
    private String m_share_content;
    private String m_share_imageurl;
    private String m_share_url;

    /**
     * 登陆与支付
     */
    /**
     * Must be set before handlePopWindowNew runs; the popup and every chooser branch use it
     * without a null check.
     */
    private MainerApplication m_application;
    private String pay_nonce;
    private LinearLayout ll_pay_alipay;
    private LinearLayout ll_pay_weixin;

    private final static String CHANNEL_WECHAT = "wx";
    private final static String CHANNEL_ALIPAY = "alipay";

    private String myorderno;
    /**
     * 关于位置
     */
    private LocationManager m_location_manager;
    //位置信息
    private Location m_location;
    private String m_location_provider = "";

    /**
     * 关于下载
     */
    private CustomDialog dialog_download_progress;
    private TextView tv_down_title;
    private ProgressBar pb_download_pro;
    private TextView tv_download_tip;
    private DownloadHelper mDownLoadFileHelper;
    private EasyPermission easyPermission_audio;
    private EasyPermission easyPermission_photo;
    //请求读写权限
    private EasyPermission easyPermission_storage;
    private EasyPermission easyPermission_position;
    private EasyPermission easyPermission_storage_down;
    private EasyPermission easyPermission_storage_office;
    /**
     * 外部存储权限申请对象
     */
    private EasyPermission easyPermission_storage_upload;

    /**
     * 关于上传
     */
    //上传回调id
    private String m_upload_id;
    private CustomDialog dialog_upload_progress;
    private TextView tv_upload_title;
    private TextView tv_upload_cancle;
    private ProgressBar pb_upload_pro;
    private TextView tv_upload_tip;
    private UploadFileHelper mUploadFileHelper;

    private String m_download_id;
    private boolean isOpenable;

    /**
     * 关于录音
     */
    public static final int AUDIO_RECORD_REQUEST_CODE = 4;

    private EasyPermission easyPermission_select;

    /**
     * 权限请求标记
     */
    private static final int CALL_REQUEST_CODE = 1;

    private static final int CALL_REQUEST_AUDIO = 2;

    private static final int CALL_REQUEST_VIDEO = 3;

    public static final int SELECT_FILE_REQUEST_CODE = 5;

    public static final int HANDLE_OP_REQUEST_CODE = 2;

    public static final int POSITION_REQUEST_CODE = 3;

    public static final int STORAGE_REQUEST_CODE = 1;

    public static final int FILE_UPLOAD_2024_CODE = 6;

    // 适配拍照/视频处理
    //图片路径
    /**
     * Capture paths are set before the camera or recorder starts, and the result branches read
     * them back. They are not cleared here, so a later result with a matching code looks at the
     * same path.
     */
    /**
     * This is set only by the photo branch just before the camera starts.
     */
    private String m_camera_pic_path;
    //视频路径
    /**
     * This is set only by the video-recording branch just before the camera starts.
     */
    private String m_camera_video_path;

    public static final int SCAN_REQUEST_CODE = 7;

    /**
     * 1024 * 1024 * 200 = 209,715,200 bytes (200 MiB). This is computed in int arithmetic, which
     * fits because it stays below 2^31.
     */
    public static final long MAX_UPLOAD_FILESIZE = 1024 * 1024 * 200;

    public static final int PAY_RESULT_CANCEL = 1;
    public static final int PAY_RESULT_FAILED = 2;
    public static final int PAY_RESULT_SUCCESS = 3;

    private static final int REQUEST_CODE_SCAN_ONE = 1;//扫码之后的状态标记

    /**
     * Nonce of the scan now in progress. It is set just before HWScanActivity is started.
     */
    private String scanNonce = "";

    final String[] op_Permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Same request as op_Permissions but only camera and microphone, without the two external
     * storage permissions.
     */
    final String[] op_Permissions_Q = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    EasyPermission opEasyPermission;

    boolean isActivity = false;

    // 下载所需类
    private class DownloadStart {
        String nonce;
        String fileUrl;
        String fileName;
        boolean reWriteAble;
        boolean openAble;
        int opType;

        /**
         * Carries the JsDownLoadFile arguments through message 4177, so the download starts from
         * the handler rather than the caller's thread.
         */
        public DownloadStart(String nonce, String fileUrl, String fileName, boolean reWriteAble, boolean openAble, int opType) {
            this.nonce = nonce;
            this.fileUrl = fileUrl;
            this.fileName = fileName;
            this.reWriteAble = reWriteAble;
            this.openAble = openAble;
            this.opType = opType;
        }
    }

    /**
     * One upload result sent through _handler_. status defaults to 4162, the same code used for
     * failure.
     */
    private class UploadItem {
        String uploadid = "";
        String uploadfile = "";
        String fileurl = "";

        /**
         * Starts as 4162, the same code the handler reports to the page as "fail", until the
         * four-argument constructor sets another status.
         */
        int status = BaseConfig.UPLOAD_FILE_FAIL;

        public UploadItem(String uploadid, String uploadfile) {

            this.uploadid = uploadid;
            this.uploadfile = uploadfile;

        }

        /**
         * The two-argument form leaves status at 4162 and fileurl empty.
         */
        public UploadItem(String uploadid, String uploadfile, int status, String fileurl) {
            this(uploadid, uploadfile);
            this.status = status;
            this.fileurl = fileurl;

        }
    }

    private WebChromeClient m_chromeClient = new WebChromeClient() {
        /**
         * 显示视频全局窗口
         */
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Only one fullscreen view is kept at a time. A second request has its callback
            // released at once so that page does not wait for a view that never shows.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            llWeb.addView(mCustomView);
            mCustomViewCallback = callback;
            wvWeb.setVisibility(View.GONE);
            if(getActivity() != null){
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible again before the null check, so the page never stays
            // hidden even if no custom view was tracked.
            wvWeb.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            llWeb.removeView(mCustomView);
            // The WebView must be told the custom view is gone. mCustomView is cleared afterwards
            // so the next onShowCustomView is accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;

            if(getActivity() != null){
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // On reaching 100% after an error, only the overlay is hidden. mIsLoadError stays set,
            // so onPageFinished still passes mErrorMsg to the page's setTip.
            if (newProgress == 100) {
                if (mIsLoadError) {
                    if (vError.getVisibility() == View.VISIBLE) {
                        vError.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (StringUtils.isNotEmpty(title)) {
                setTvTitle(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        //表单上传功能实现需要加入以下代码-------------------

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true below means this fragment owns the callback and must invoke it, with
            // a result or null, once request 8888 returns. Until then the WebView will not open
            // another chooser.
            uploadMessage = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();

            // 根据acceptTypes确定mimeType
            String mimeType = getMimeTypeFromAccept(acceptTypes);

            Log.d("xxaxx", "[mimeType]: " + mimeType);

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeType);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Single selection only. EXTRA_MIME_TYPES is added only when the page gave accept
                // types; otherwise the chooser relies on setType alone.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                if (acceptTypes != null && acceptTypes.length > 0) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
                }

                Log.d("xxaxx", "[accepts]: " + Arrays.toString(acceptTypes));
            }

            startActivityForResult(Intent.createChooser(intent, "选择文件"), BaseConfig.FILE_CHOOSER_RESULT_CODE);
            return true;
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri requestUrl = request.getUrl();
            // A non-null response from interceptRequest replaces the network load for this
            // request. Null falls through to the default handling.
            if (interceptRequest(requestUrl) != null) {
                return interceptRequest(requestUrl);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Log.i(TAG, "onPageStarted");

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            boolean isOfficeFile = false;
            if(StringUtils.isNotEmpty(url)){
                // Both office container paths turn on the host's keyboard listener. The cast
                // requires the host activity to be a BaseModuleActivity.
                isOfficeFile = url.contains("/container/officefullshow");
                if(!isOfficeFile){
                    isOfficeFile = url.contains("/container/officefull");
                }
            }
            if(isOfficeFile && getActivity() != null){
                BaseModuleActivity baseModuleActivity = (BaseModuleActivity) getActivity();
                if(baseModuleActivity != null){
                    baseModuleActivity.setUseKeyboardListener(true);
                }
            }
            // Inside BaseWebViewActivity the back arrow is always shown. Elsewhere it appears only
            // after navigating away from the initial m_url.
            if (getActivity() != null && getActivity() instanceof BaseWebViewActivity) {
                setIvLeftVisible(true);
            } else {
                setIvLeftVisible(!url.equals(m_url));
            }

            if (mIsLoadError) {
                execute_webview_js("setTip('" + mErrorMsg + "')");
            }

        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            if (getActivity() != null) {
                if (null != vError) {
                    // Only main-frame failures, or a sub-resource failing because the device is
                    // offline, cover the page with the error view. Other sub-resource errors, such
                    // as one broken image, are ignored.
                    if (request.isForMainFrame()) {
                        vError.setVisibility(View.VISIBLE);
                        tvError.setText(Html.fromHtml("方方找不到家了，点击帮他重试一下<br>" + error.getDescription()));
                        mIsLoadError = true;

                    } else if ("net::ERR_INTERNET_DISCONNECTED".contentEquals(error.getDescription())) {
                        vError.setVisibility(View.VISIBLE);
                        tvError.setText(Html.fromHtml("方方找不到家了，点击帮他重试一下<br>" + error.getDescription()));
                        mIsLoadError = true;
                    }
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Pages under this path are loaded again with a Referer header. Returning true stops
            // the WebView from also loading them without the header.
            if (url.contains("wx.tenpay.com/cgi-bin")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://www.school.example");
                webView.loadUrl(url, extraHeaders);
                return true;
            }
            String schurl = "weixin://wap/pay?";
            String aliUrl = "alipays://platformapi/startApp?";
            // The WebView cannot open these wallet schemes itself, so they go to the system via
            // ACTION_VIEW. If no installed app handles the scheme, the ActivityNotFoundException
            // is caught and a toast is shown.
            if (url.startsWith(schurl) || url.startsWith(aliUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.getInstance().showToast("未安装对应的支付应用");
                }
                return true;
            } else {
                // Every other URL loads in this same WebView. Returning true after loadUrl keeps
                // navigation inside the app instead of opening a browser.
                webView.loadUrl(url);
                return true;
            }

        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

    };

    /**
     * Holds the upload parameters for the capture and record branches, whose intents carry none of
     * them. Each capture replaces the previous value.
     */
    /**
     * Parameters for the pending upload. Most branches skip the upload when this is null.
     */
    /**
     * This holds the pending system-picker or capture request. It is replaced on each such launch
     * and stays null until the first one.
     */
    private UploadFileNewData uploadFileNewData = null;
    private boolean m_need_compress = false;
    private OnFragmentInteractionListener interactionListener;

    // 处理中提示框的显示、更新与关闭
    private ViewRenderHandlerListener kpHandlerListener = new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message message) {
            String label;

            switch (message.what) {
                case BaseConfig.KP_DIALOG_SHOW:
                    label = (String) message.obj;
                    // A new HUD is created only when none is showing, so repeated 9999 messages do
                    // not stack dialogs. A null or empty label falls back to the default text. The
                    // HUD is not cancellable, so it stays until a 9996 message arrives.
                    if (hud == null || !hud.isShowing()) {
                        hud = KProgressHUD.create(getActivity())
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel(StringUtils.isNotEmpty(label) ? label : "正在处理中，请稍等")
                                .setCancellable(false)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                    }
                    break;
                case BaseConfig.KP_DIALOG_LABEL:
                    label = (String) message.obj;
                    // 9997 only relabels a HUD that is already visible. If none is showing, the
                    // message is dropped.
                    if (hud != null && hud.isShowing()) {
                        hud.setDetailsLabel(label);
                    }
                    break;
                case BaseConfig.KP_DIALOG_CANCEL:
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private ViewRenderHandlerListener handlerListener = new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message message) {
            Bundle data;
            String nonce;
            String fileName;
            String filePath;
            String parentPath;
            long schoolId;
            int progress;
            DownloadStart start;

            switch (message.what) {
                // 文件上传至文档中心
                case BaseConfig.COMPRESS_COMPLETE:
                    data = message.getData();
                    nonce = data.getString("nonce");
                    fileName = data.getString("fileName");
                    filePath = data.getString("filePath");
                    parentPath = data.getString("parentPath");
                    // schoolId falls back to 0 when the bundle lacks it.
                    schoolId = data.getLong("schoolId", 0);

                    uoloadFileToDoc(nonce, fileName, filePath, parentPath, schoolId);
                    break;
                case 992:
                    // obj must be an Integer; a null obj fails on unboxing. For example, 42 shows
                    // as "42%" and sets the bar to 42.
                    progress = (Integer) message.obj;
                    if (null != tv_upload_title) {
                        tv_upload_title.setText(progress + "%");
                    }

                    if (pb_upload_pro != null) {
                        pb_upload_pro.setProgress(progress);
                    }
                    break;
                case BaseConfig.COMPRESS_START:
                    if (null != tv_upload_title) {
                        tv_upload_title.setText("正在压缩文件中...");
                    }
                    break;
                case BaseConfig.COMPRESS_FAIL:
                    if (null != tv_upload_title) {
                        tv_upload_title.setText("压缩失败，请重试");
                    }
                    break;

                // 4161 reports success and 4163 reports a cancel. 4162, 4164 and 4165 are all
                // reported to the page as "fail".
                case BaseConfig.UPLOAD_FILE_SUCCESS:
                    UploadItem suItem = (UploadItem) message.obj;
                    handleUploadResult("success", suItem);
                    break;
                case BaseConfig.UPLOAD_FILE_CANCEL:
                    UploadItem caItem = (UploadItem) message.obj;
                    handleUploadResult("cancle", caItem);
                    break;
                case BaseConfig.UPLOAD_FILE_FAIL:
                    UploadItem faItem = (UploadItem) message.obj;
                    handleUploadResult("fail", faItem);
                    break;
                case BaseConfig.UPLOAD_FILE_OVER_SIZE:
                    UploadItem fileCheckFaItem = (UploadItem) message.obj;
                    handleUploadResult("fail", fileCheckFaItem);
                    break;
                case BaseConfig.UPLOAD_FILE_NOT_FOUND:
                    UploadItem emptyFileItem = (UploadItem) message.obj;
                    handleUploadResult("fail", emptyFileItem);
                    break;
                case 4177:
                    start = (DownloadStart) message.obj;
                    // A 4177 message without a DownloadStart is ignored.
                    if (null != start) {
                        JsDownLoadFile(start.nonce, start.fileUrl, start.fileName, start.reWriteAble, start.openAble, start.opType);
                    }
                    break;
                case 4178:
                    ToastUtils.getInstance().showToast("网络请求异常,无法获取文件名称");
                    break;
                default:
                    break;
            }
        }
    };
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Pending chooser callbacks: mFilePathCallback and uploadMessage take Uri arrays, while
     * mUploadMessage takes a single Uri. Every branch that answers one sets it to null afterwards.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public interface OnFragmentInteractionListener {
        public void onFragmentInteractionCloseSpeech2Text(String nonce, boolean isClose);

        public void onFragmentInteractionRecordAudio(String nonce, String path, int duration);
    }

    /**
     * Must be non-null before execute_webview_js is called, since it is dereferenced there
     * directly.
     */
    private Handler _handler_;
    int status;

    int web_staus;

    public WebView getWvWeb() {
        return wvWeb;
    }

    public void setWvWeb(WebView wvWeb) {
        this.wvWeb = wvWeb;
    }

    @Override
    public void fragmentPrev(Bundle savedInstanceState) {
        if (null != getActivity()) {
            m_application = (MainerApplication) getActivity().getApplication();

            m_location_manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // Only enabled providers are listed. GPS is preferred over network. If neither is
            // enabled, the provider stays empty and no location is read.
            List<String> providerList = m_location_manager.getProviders(true);

            if (providerList.contains(LocationManager.GPS_PROVIDER)) {
                m_location_provider = LocationManager.GPS_PROVIDER;
            } else if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
                m_location_provider = LocationManager.NETWORK_PROVIDER;
            }

            if (StringUtils.isNotEmpty(m_location_provider)) {
                // Without fine or coarse location permission no location is read; the EventBus
                // registration below still happens.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "no location permission");
                } else {
                    // This is only the cached fix and may be null if the provider has none yet.
                    m_location = m_location_manager.getLastKnownLocation(m_location_provider);
                }
            }
        }

        EventBus.getDefault().register(this);

    }

    @Override
    public void fragmentBind() {

        tvBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新加载页面
                if (null != wvWeb) {

                    Log.i("FragmentWebView", "重新加载页面:" + m_backurl);
                    // Retry reloads m_backurl, not m_url, so the page shown after a retry depends
                    // on what m_backurl holds at that moment.
                    wvWeb.loadUrl(m_backurl);
                }
            }
        });
    }

	@Override
	public void fragmentRend() {
		setIvLeftVisible(false);
		setIvLeftWH(30,30,5);
		setIvLeft(R.mipmap.icon_title_back);
		setIvRightVisible(false);

		setClickListener(R.id.iv_left);
		setClickListener(R.id.iv_right);
		setClickListener(R.id.tv_right);

		_handler_ = new SafeHandler(getActivity(), handlerListener);
		kpHandler = new SafeHandler(getActivity(), kpHandlerListener);
		Bundle arguments = getArguments();
		if (arguments != null) {
			m_url = arguments.getString("url");
			m_title = arguments.getString("title");
			m_backurl = m_url;

			setTvTitle(m_title);
			boolean gone = arguments.getBoolean("gone", false);
			setTitleBarVisible(!gone);
		}

		WebSettings settings = wvWeb.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setUserAgentString(settings.getUserAgentString() + " XbdPskb/" + m_application.getAppVerCode());
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setAllowContentAccess(true);

		final File external_mixed_dir = io.github.changjiashuai.library.Storage.ExternalStorage.getFilesDir(getActivity(), "/cache/hybird");
		Log.i("xxaxx", "[external_mixed_dir]" + external_mixed_dir);
		FileIoUtils.makeFolder(external_mixed_dir.getAbsolutePath());
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(external_mixed_dir.getPath());
		settings.setAppCacheMaxSize(200 * 1024 * 1024);

		settings.setBuiltInZoomControls(false);

		wvWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wvWeb.requestFocus();

		wvWeb.addJavascriptInterface(new NativeJavaScriptInteractive(), "webbridge");
		wvWeb.setWebChromeClient(m_chromeClient);
		wvWeb.setWebViewClient(webViewClient);

	}

	@Override
	public void fragmentPost() {

		if (getActivity() != null) {
			final AppVersionInfoDao appVersionInfoDao = XFZDataBase.getDatabaseInstance(getActivity()).getAppVersionInfoDao();
			if (appVersionInfoDao != null) {
				final AppVersionInfo lastAppVersionInfo = appVersionInfoDao.getLastAppVersionInfo();
				String lastH5Version = "";
				if (lastAppVersionInfo != null) {
					lastH5Version = lastAppVersionInfo.getH5Version();
				}
				final String h5Version = m_application.getH5Version();
				Log.i("xxaxx", "[-------------------------h5Version---------------------------------------]" + h5Version);
				Log.i("xxaxx", "[-------------------------dataH5Version---------------------------------------]" + lastH5Version);
				// A new H5 version (or none stored yet) invalidates all cached web data
				if ((StringUtils.isNotEmpty(h5Version) && !h5Version.equals(lastH5Version)) || StringUtils.isEmpty(lastH5Version)) {
					if (wvWeb != null) {
						Log.i("xxaxx", "[-------------------------clearCache---------------------------------------]");
						wvWeb.clearFormData();
						wvWeb.clearCache(true);
						CookieManager.getInstance().removeAllCookies(null);
						CookieManager.getInstance().flush();
						WebStorage.getInstance().deleteAllData();
						appVersionInfoDao.insertAppVersionInfo(new AppVersionInfo(h5Version));
						String url = StringUtils.isNotEmpty(m_url) ? m_url : "";
						wvWeb.loadUrl(url);
						wvWeb.reload();
					}
				} else {
					String url = StringUtils.isNotEmpty(m_url) ? m_url : "";
					wvWeb.loadUrl(url);
				}
			} else {
				String url = StringUtils.isNotEmpty(m_url) ? m_url : "";
				wvWeb.loadUrl(url);
			}

		}

		RecordAudioResultModel model = new ViewModelProvider(requireActivity()).get(RecordAudioResultModel.class);
		model.getData().observe(getActivity(), result -> {
			Log.i("xxrxx", "[1111111111111111111111111111111111xxxxxxxxxxxxxxx -- event.getNonce()]" + result.getNonce() + "[event.getNonce()]" + result.getAudioStr());
			if (StringUtils.isNotEmpty(result.getNonce())) {
				Log.i("xxrxx", "[EventPostRecordAudioResult -- event.getAudioStr()]" + result.getAudioStr());
				execute_webview_js("$_exec_notice_record_audio('" + result.getNonce() + "','" + result.getStatus() + "','','" + result.getAudioStr() + "')");
			}
		});
	}

	@Override
	public void fragmentDestroy() {
		Log.i("FragmentWebView", "frgweb destory");
		if (wvWeb != null) {
			wvWeb.destroy();
		}
		EventBus.getDefault().unregister(this);
		if(getActivity() != null){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	@Override
	public void ivLeftClick() {
		LogUtil.i("ivLeftClick" + wvWeb.canGoBack());

		if (wvWeb.canGoBack()) {
			wvWeb.goBack();
		} else {
			if (getActivity() != null) {
				getActivity().finish();
			}
		}
	}

	@Override
	public void tvLeftClick() {
		LogUtil.i("tvLeftClick");
	}

	@Override
	public void ivRightClick() {
		LogUtil.i("ivRightClick");
		if (StringUtils.isNotEmpty(titleNonce)) {
			execute_webview_js("$_exec_response_title_op('" + titleNonce + "')");
		} else {
			if (getIvRight() == null || getIvRight().getTag() == null) {
				return;
			}
			int iconId = (int) getIvRight().getTag();
			switch (iconId) {
				case R.mipmap.icon_wb_close:
					if(getActivity() != null){
						getActivity().finish();
					}
					break;
				case R.mipmap.icon_web_share:
					PlatListener shareListener = new PlatListener();
					ShareSDKUtils.showShare(shareListener, getActivity(), m_share_title, m_share_content, m_share_imageurl, m_share_url);
					break;
			}
		}
	}

	@Override
	public void tvRightClick() {
		LogUtil.i("tvRightClick");
		if (StringUtils.isNotEmpty(titleNonce)) {
			execute_webview_js("$_exec_response_title_op('" + titleNonce + "')");
		}
	}

	public void setIsActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}

	/**
	 * 通过配置字符串获取文件类型，用于webview打开选择文件窗口
	 */
	private String getMimeTypeFromAccept(String[] acceptTypes) {
		String mimeType = "*/*";
		if (acceptTypes == null || acceptTypes.length == 0) {
			return mimeType;
		}

		for (String acceptType : acceptTypes) {
			switch (acceptType) {
				case "image/*":
					return "image/*";
				case "video/*":
					return "video/*";
				case "audio/*":
					return "audio/*";
				default:
					break;
			}
		}

		return mimeType;
	}

	@OnClick(R.id.tv_error_btn_des)
	public void onViewClicked() {
		if (!ClickUtils.isFastClick()) {
			return;
		}
		wvWeb.reload();
		ToastUtils.getInstance().showToast("重新加载中，请稍等");
	}

	// Serves a locally stored mixed resource for a matching request URI
	private WebResourceResponse interceptRequest(Uri uri) {
		WebResourceResponse response = null;

		final List<MixedResource> allMixedResources = XFZDataBase.getDatabaseInstance(getContext()).getMixedResourceDao().loadAllMixedResources();
		if (!StringUtils.isNotEmpty(uri.toString())) {
			return null;
		}
		for (MixedResource mixedResource : allMixedResources) {
			if (uri.toString().equals(mixedResource.getUri()) || uri.toString().equals(mixedResource.getRealUrl())) {
				try {
					String mimeType = mixedResource.getMimeType();
					if (StringUtils.isEmpty(mimeType)) {
						if (uri.getPath().contains(".js")) {
							mimeType = "text/javascript";
						} else {
							mimeType = MimeTypeUtils.getMimeTypeFromUrl(uri.toString());
						}
					}
					final String localFileName = mixedResource.getLocalFileName();
					File localFile = new File(localFileName);
					if (!localFile.exists()) {
						return null;
					}

					if (StringUtils.isNotEmpty(mimeType)) {
						return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(localFileName));
					}
				} catch (FileNotFoundException e) {
					return null;
				}
			}
		}
		return response;
	}

	private void open_file_chooser(ValueCallback<Uri> uploadMsg) {
		mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(Intent.createChooser(i, "选择图片"), BaseConfig.REQUEST_OPEN_SYS_FILE_CHOOSER);
	}

	private boolean open_files_chooser(ValueCallback<Uri[]> filePathCallback, int selectCount) {
		Log.i("FragmentWebView", "[open_files_chooser]" + selectCount);
		if (mFilePathCallback != null) {
			mFilePathCallback.onReceiveValue(null);
		}
		mFilePathCallback = filePathCallback;
		handlePopWindowCheckPermission("image&video", selectCount, false, true);
		return true;
	}

	private void handlePopWindowCheckPermissionNew(String nonce, int localType, int maxSelectCount, boolean compress, int type, String path, long schoolId) {

		opEasyPermission = EasyPermission.build()
				.mRequestCode(2)
				.mContext(getActivity())
				.mPerms(op_Permissions)
				.mAlertInfo(new PermissionAlertInfo(
						"申请拍照、视频、录音、存储权限使用说明",
						"可以在APP中上传文档、分享瞬间、录制相关视频或进行其他相关操作")
				)
				.mResult(new EasyPermissionResult() {
					@Override
					public void onPermissionsAccess(int requestCode) {
						super.onPermissionsAccess(requestCode);
						handlePopWindowNew(nonce, localType, maxSelectCount, compress, type, path, schoolId);
					}

					@Override
					public void onPermissionsDismiss(int requestCode, List<String> permissions) {
						super.onPermissionsDismiss(requestCode, permissions);
						//用户拒绝了我们的权限申请
						new AlertDialog.Builder(getActivity())
								.setTitle("温馨提示")
								.setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
								.setNegativeButton("确定", (dialog, which) -> handlePopWindowCheckPermissionNew(nonce, localType, maxSelectCount, compress, type, path, schoolId))
								.setPositiveButton("取消", (dialog, which) -> {

								})
								.setCancelable(false).show();
					}

					@Override
					public boolean onDismissAsk(int requestCode, List<String> permissions) {
						//引导用户手动去打开权限
						openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝开放权限，部分功能将无法使用"), "权限已被拒绝且永久禁止，请手动给予授权");
						return true;
					}
				});
		opEasyPermission.requestPermission();

	}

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
                startActivityForResult(i_document, BaseConfig.REQUEST_FILE_CHOOSER_DOCUMENT_NEW);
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
                startActivityForResult(i_take_photo, BaseConfig.REQUEST_FILE_CHOOSER_TAKE_PIC_NEW);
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
                startActivityForResult(i_voice, BaseConfig.REQUEST_FILE_CHOOSER_VOICE_NEW);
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
                startActivityForResult(voice_record_act, BaseConfig.REQUEST_FILE_CHOOSER_RE_VOICE_NEW);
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
                startActivityForResult(i_take_video, BaseConfig.REQUEST_FILE_CHOOSER_RE_VIDEO_NEW);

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

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE -- onActivityResult]" + requestCode);

        // Requests are told apart only by these codes. Each must match the code used when
        // the activity was started, and no two features may share one.
        if (requestCode == BaseConfig.REQUEST_OPEN_SYS_FILE_CHOOSER) {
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
        } else if (requestCode == BaseConfig.REQUEST_OPEN_SYS_FILES_CHOOSER) {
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
            if (resultCode == BaseConfig.UPLOAD_FILE_SUCCESS) {
                ToastUtils.getInstance().showToast("上传成功");
                String paths = data.getStringExtra("image_paths");
                execute_webview_js("notifyUploadResult(2,'" + escapeJsString(paths) + "')");
            } else if (resultCode == BaseConfig.UPLOAD_FILE_FAIL) {
                ToastUtils.getInstance().showToast("上传失败");
            } else if (resultCode == BaseConfig.UPLOAD_FILE_CANCEL) {
                ToastUtils.getInstance().showToast("上传取消");
            }
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_DOC) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_PIC) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_SYS_CHOOSER_DOC) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_SYS_CHOOSER_PIC) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_SYS_CHOOSER_TAKE_PIC) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_SYS_CHOOSER_VOICE) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_SYS_RECORD_VOICE) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_SYS_CHOOSER_VIDEO) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_SYS_RECORD_VIDEO) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_TAKE_PIC) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_VOICE) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_RECORD_VOICE) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_VIDEO) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_RECORD_VIDEO) {
            if (StringUtils.isNotEmpty(m_camera_video_path)) {
                File videoFile = new File(m_camera_video_path);
                // Success is judged by RESULT_OK plus the file existing; with EXTRA_OUTPUT the
                // camera may return no data intent.
                if (resultCode == Activity.RESULT_OK && videoFile.exists()) {
                    uploadFile(make_taskid(m_upload_id), m_camera_video_path, "video", 7, m_need_compress);
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == BaseConfig.SELECT_FILE_CHOOSE_DOC) {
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
                                    "'" + "," + "'" + escapeJsString(doc) + "'" + ")");
                        } else {
                            ToastUtils.getInstance().showToast("文件不存在");
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("没有获取到文件");
                }
            }
        } else if (requestCode == BaseConfig.SELECT_FILE_SYSTEM_IMAGE) {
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
                                    + "'" + "," + "'" + escapeJsString(image) + "'" + ")");
                        } else {
                            ToastUtils.getInstance().showToast("文件不存在");
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("没有获取到文件");
                }
            }
        } else if (requestCode == BaseConfig.SELECT_FILE_TAKE_PICTURE) {
            if (StringUtils.isNotEmpty(m_camera_pic_path)) {
                File imgFile = new File(m_camera_pic_path);
                if (imgFile.exists()) {
                    ImageUtils.getImageContentUri(getActivity(), m_camera_pic_path);
                    new MediaScannerNotifierUtils(getActivity(), m_camera_pic_path);
                    execute_webview_js("$_exec_notice_select_file(" + "'" + "image"
                            + "'" + "," + "'" + escapeJsString(m_camera_pic_path) + "'" + ")");
                } else {
                    ToastUtils.getInstance().showToast("文件不存在");
                }
            }
        } else if (requestCode == BaseConfig.SELECT_FILE_RECORD_VOICE) {
            if (data != null) {
                String voicepath = data.getStringExtra("audiopath");
                Log.i("FragmentWebView", "voicepath=" + voicepath);
                if (StringUtils.isNotEmpty(voicepath)) {
                    if (new File(voicepath).exists()) {
                        execute_webview_js("$_exec_notice_select_file(" + "'" + "voice"
                                + "'" + "," + "'" + escapeJsString(voicepath) + "'" + ")");
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == BaseConfig.SELECT_FILE_CHOOSE_VOICE) {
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
                                    + "'" + "," + "'" + escapeJsString(voice) + "'" + ")");
                        } else {
                            ToastUtils.getInstance().showToast("文件不存在");
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("没有获取到文件");
                }
            }
        } else if (requestCode == BaseConfig.SELECT_FILE_SYSTEM_VOICE) {
            if (data != null) {
                Uri uri = data.getData();
                Log.i("FragmentWebView", "uri=" + uri.toString());
                String audioPath = FileHelper.getFileAbsolutePath(getActivity(), uri);
                Log.i("FragmentWebView", "choose voice:" + audioPath);
                if (StringUtils.isNotEmpty(audioPath)) {
                    if (new File(audioPath).exists()) {
                        execute_webview_js("$_exec_notice_select_file(" + "'" + "voice"
                                + "'" + "," + "'" + escapeJsString(audioPath) + "'" + ")");
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == BaseConfig.SELECT_FILE_SYSTEM_VIDEO) {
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
                                + "'" + "," + "'" + escapeJsString(video) + "'" + ")");
                    } else {
                        ToastUtils.getInstance().showToast("文件不存在");
                    }
                }
            }
        } else if (requestCode == BaseConfig.SELECT_FILE_RECORD_VIDEO) {
            Log.i("FragmentWebView", "[SELECT_FILE_RECORD_VIDEO]774");
            if (StringUtils.isNotEmpty(m_camera_video_path)) {
                File videoFile = new File(m_camera_video_path);
                Log.i("xxaxx", "[video1]" + m_camera_video_path);
                if (videoFile.exists()) {
                    Log.i("xxaxx", "[video2]" + m_camera_video_path);
                    execute_webview_js("$_exec_notice_select_file(" + "'" + "video"
                            + "'" + "," + "'" + escapeJsString(m_camera_video_path) + "'" + ")");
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
                    execute_webview_js("$_exec_notice_multiple_file_upload(" + "'" + escapeJsString(nonce) + "'" + ","
                            + "'" + "success" + "'" + ",'" + escapeJsString(keys.toString()) + "'" + ")");
                }
            }
        } else if (requestCode == BaseConfig.REQUEST_CROP_PICTURE) {
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                String fileName = data.getStringExtra("fileName");
                if (StringUtils.isNotEmpty(fileName) && StringUtils.isNotEmpty(nonce)) {
                    Log.i("xxaxx", "[$_exec_notice_crop_and_upload(" + "'" + nonce + "'" + ","
                            + "'" + "success" + "'" + ",'" + fileName + "'" + ")]");
                    execute_webview_js("$_exec_notice_crop_and_upload(" + "'" + escapeJsString(nonce) + "'" + ","
                            + "'" + "success" + "'" + ",'" + escapeJsString(fileName) + "'" + ")");
                }
            }
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_PIC_NEW || requestCode == BaseConfig.REQUEST_FILE_CHOOSER_VOICE_NEW || requestCode == BaseConfig.REQUEST_FILE_CHOOSER_VIDEO_NEW || requestCode == BaseConfig.REQUEST_FILE_CHOOSER_DOCUMENT_NEW) {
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
                    execute_webview_js("$_exec_notice_system_file_upload(" + "'" + escapeJsString(nonce) + "'" + ","
                            + "'" + "success" + "'" + ",'" + escapeJsString(keys.toString()) + "'" + ")");
                }
            }
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_TAKE_PIC_NEW) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_RE_VOICE_NEW) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_RE_VIDEO_NEW) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_IMAGE_UPLOAD_2024) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_AUDIO_UPLOAD_2024) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_VIDEO_UPLOAD_2024) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_All_UPLOAD_2024) {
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
        } else if (requestCode == BaseConfig.REQUEST_TAKE_PHOTO_UPLOAD_2024) {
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
        } else if (requestCode == BaseConfig.REQUEST_RECORD_AUDIO_UPLOAD_2024) {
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
        } else if (requestCode == BaseConfig.REQUEST_RECORD_VIDEO_UPLOAD_2024) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_IMAGE_2024 || requestCode == BaseConfig.REQUEST_FILE_CHOOSER_AUDIO_2024 || requestCode == BaseConfig.REQUEST_FILE_CHOOSER_VIDEO_2024) {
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
                    execute_webview_js("$_exec_notice_upload_2024(" + "'" + escapeJsString(nonce) + "'" + "," + "'" + escapeJsString(jsonStr) + "'" + ")");
                }
            }
        } else if (requestCode == BaseConfig.REQUEST_FILE_IMAGE_UPLOAD_2025) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_AUDIO_UPLOAD_2025) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_VIDEO_UPLOAD_2025) {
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

                if (file == null) {
                    ToastUtils.getInstance().showToast("文件不存在");
                    return;
                }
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_All_UPLOAD_2025) {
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
        } else if (requestCode == BaseConfig.REQUEST_TAKE_PHOTO_UPLOAD_2025) {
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
        } else if (requestCode == BaseConfig.REQUEST_RECORD_AUDIO_UPLOAD_2025) {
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
        } else if (requestCode == BaseConfig.REQUEST_RECORD_VIDEO_UPLOAD_2025) {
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
        } else if (requestCode == BaseConfig.REQUEST_FILE_CHOOSER_IMAGE_2025 || requestCode == BaseConfig.REQUEST_FILE_CHOOSER_AUDIO_2025 || requestCode == BaseConfig.REQUEST_FILE_CHOOSER_VIDEO_2025) {
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                ArrayList<UploadDoc> fileList = data.getParcelableArrayListExtra("fileList");
                if (fileList.size() > 0 && StringUtils.isNotEmpty(nonce)) {
                    String jsonStr = JSON.toJSONString(fileList);
                    Log.i("xxaxx", "[传递给H5]" + nonce + "[jsonStr]" + jsonStr);
                    execute_webview_js("$_exec_notice_upload_2025(" + "'" + escapeJsString(nonce) + "'" + "," + "'" + escapeJsString(jsonStr) + "'" + ")");
                }
            }
        } else if (requestCode == BaseConfig.REQUEST_WEB_RECORD_AUDIO_ING_UPLOAD) {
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
                execute_webview_js("$_exec_notice_recording(" + "'" + escapeJsString(nonce) + "'" + "," + "'" + escapeJsString(fileName) + "'" + ","
                        + "'" + (aiStatus ? 1 : 0) + "'" + ")");
            }
        } else if (requestCode == REQUEST_CODE_SCAN_ONE) { // 扫码返回
            Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE 扫码返回]");
            if (data != null) {
                String nonce = data.getStringExtra("nonce");
                String content = data.getStringExtra("content");
                Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE][nonce]" + nonce + "[content]" + content);
                // The nonce extra is only logged. The page is answered with the value held in
                // scanNonce, which is "" if it was never set.
                execute_webview_js("$_exec_notice_scan_qrcode(" + "'" + escapeJsString(scanNonce)
                        + "'" + "," + "'" + escapeJsString(content) + "'" + ")");
            }
        } else if (requestCode == BaseConfig.FILE_CHOOSER_RESULT_CODE) {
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

	private void uploadPic(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			Log.i("FragmentWebView" , "choose img:" + uri);
			boolean needcompress = data.getBooleanExtra("compress" , false);
			String filepath = FileHelper.getFileAbsolutePath(getActivity() , uri);
			String newFilePath = filepath;
			File f = new File(filepath);
			if (needcompress && f.exists()) {
				String extStr = StringUtils.getFileExt(filepath, true);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds only the size is read and no pixels are allocated.
				// decodeFile returns null here, so width and height come from options.
				options.inJustDecodeBounds = true;
				Bitmap bitmap = BitmapFactory.decodeFile(filepath , options);
				if (bitmap == null) {
					Log.e("isize" , "通过options获取到的bitmap为空 ===");
				}
				int width = options.outWidth;   //获取原图片的宽
				int height = options.outHeight;  //获取原图片的高度
				int rotate = ImageUtils.getPicRotate(filepath);
				int max_width;  //压缩后的最大宽
				if (m_application.getImageCompressMaxWidth("default") > 0) {
					max_width = m_application.getImageCompressMaxWidth("default");
				} else {
					max_width = m_application.getImageCompressDefaultMaxWidth();
				}
				int quality = 90;     //压缩后的图片质量
				if (m_application.getImageCompressQuality("default") > 0) {
					quality = m_application.getImageCompressQuality("default");
				}
				// Either side over max_width, or any EXIF rotation, rewrites the file. A rotated
				// image is rewritten even when it is small enough.
				if (getActivity() != null
						&& (width > max_width    //如果原图片宽度大于最大宽度
						|| height > max_width  //如果原图片高度大于最大宽度
						|| rotate != 0)) {    //如果原图片旋转角度不为零
					File file_pictures = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
					FileIoUtils.makeFolder(file_pictures.getPath());
					String targetPath = file_pictures.getPath();
					String targetName = EventIdRenderUtils.renderStamp() + extStr;
					File t = new File(targetPath , targetName);
					boolean bCompress = ImageUtils.compressQuality(
							filepath ,
							t.getPath() ,
							max_width ,
							quality);
					if (bCompress) {
						//拷贝大图的扩展信息
						try {
							ExifUtils.saveExif(filepath , t.getPath() , true);
						} catch (Exception e) {
							LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
						}
						newFilePath = t.getPath();
					} else {
						ToastUtils.getInstance().showToast("图片压缩失败：" + filepath);
					}
				}
				Log.i("FragmentWebView" , "newFilePath=" + newFilePath);
				// When compression fails, newFilePath is still the original path, so the original
				// is uploaded.
				if (StringUtils.isNotEmpty(newFilePath) && new File(newFilePath).exists()) {
					uploadFile(m_upload_id , newFilePath , "image" , 5 , m_need_compress);
				}
			} else {
				ToastUtils.getInstance().showToast("文件不存在：" + newFilePath);
			}
		}
	}

	//上传视频
	public void uploadVideo(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			Log.i("FragmentWebView" , "uri=" + uri);
			String fpath = "";
			if (uri.toString().startsWith("file://")) {
				fpath = uri.getPath();
			} else if (uri.toString().startsWith("content://")) {
				Cursor cursor = null;
				try {
					cursor = m_application.getContentResolver().query(uri , new String[]{MediaStore.Images.ImageColumns.DATA} , null , null , null);
					if (cursor == null) {
						return;
					}
					cursor.moveToFirst();
					fpath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
			Log.i("FragmentWebView" , "uploadVideo -- choose video:" + fpath);
			if (StringUtils.isNotEmpty(fpath)) {
				File file = new File(fpath);
				if (file.exists()) {
					// Videos go up under an id derived by make_taskid, while images use
					// m_upload_id directly.
					uploadFile(make_taskid(m_upload_id) , fpath , "video" , 7 , m_need_compress);
				} else {
					_handler_.obtainMessage(BaseConfig.UPLOAD_FILE_NOT_FOUND , new UploadItem(m_upload_id , "")).sendToTarget();
				}
			} else {
				_handler_.obtainMessage(BaseConfig.UPLOAD_FILE_NOT_FOUND , new UploadItem(m_upload_id , "")).sendToTarget();
			}
		}
	}

	private void showUploadProgressDialog(String nonce , String fileName) {
		dialog_upload_progress = new CustomDialog(getActivity() , R.style.cDialog);
		dialog_upload_progress.setContentView(R.layout.dialog_upload_progress);
		// The dialog cannot be dismissed by back or outside touch. Only the cancel text closes it,
		// and that also disposes the running upload.
		dialog_upload_progress.setCancelable(false);
		dialog_upload_progress.setCanceledOnTouchOutside(false);

		tv_upload_title = (TextView)dialog_upload_progress.findViewById(R.id.tv_upload_title);
		tv_upload_tip = (TextView) dialog_upload_progress.findViewById(R.id.tv_upload_tip);
		pb_upload_pro= (ProgressBar)dialog_upload_progress.findViewById(R.id.pb_upload_pro);
		tv_upload_cancle = (TextView)dialog_upload_progress.findViewById(R.id.tv_upload_cancle);
		if (StringUtils.isNotEmpty(fileName)) tv_upload_tip.setText("上传文件: " + fileName);
		tv_upload_cancle.setOnClickListener(v -> {
			disUploadProgressDialog();
			if (mUploadFileHelper != null) mUploadFileHelper.dispose();
		});

		dialog_upload_progress.show();
	}

	/**
	 * Title and progress are reset so the next dialog starts at 0. Each field is null-checked, so
	 * this can run before any dialog was created.
	 */
	private void disUploadProgressDialog() {
		if (tv_upload_title != null) tv_upload_title.setText("正在上传...");
		if (pb_upload_pro != null) pb_upload_pro.setProgress(0);
		if (dialog_upload_progress != null) dialog_upload_progress.dismiss();
	}

	private void uploadToDoc(String nonce , String type , String filepath , String parentPath , long schoolId) {
		Log.i("xxaxx" , "[uploadToDoc] nonce:" + nonce + " fileType:" + type  + " filepath:" + filepath + " parentPath:" + parentPath + " schoolId:" + schoolId);
		// The nonce replaces m_upload_id before any check, even when the path is empty or the file
		// is missing.
		this.m_upload_id = nonce;
		if (StringUtils.isNotEmpty(filepath)) {
			File file = new File(filepath);
			long size = file.length();
			// 200 * 1024 * 1024 = 209,715,200 bytes, within int range. length() is 0 for a missing
			// file, so a missing file passes here and reaches the exists() check below.
			if (size > MAX_UPLOAD_FILESIZE) {   // 文件大于200M
				ToastUtils.getInstance().showToast("您上传的文件超过最大限制200M");
				return;
			}
			if (file.exists()) {
				String fName = new File(filepath).getName();
				// A path without a '.' gives "". extStr keeps the dot, so "/a/b.jpg" gives ".jpg".
				String extStr = StringUtils.getFileExt(filepath, true);
				if ("image".equals(type)) {
					String newName = "图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + extStr;
					// 压缩处理
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
					if (bitmap == null) {
						Log.e("isize", "通过options获取到的bitmap为空 ===");
					}
					int width = options.outWidth;   //获取原图片的宽
					int height = options.outHeight;  //获取原图片的高度
					int rotate = ImageUtils.getPicRotate(filepath);
					int max_width;  //压缩后的最大宽
					if (m_application.getImageCompressMaxWidth("default") > 0) {
						max_width = m_application.getImageCompressMaxWidth("default");
					} else {
						max_width = m_application.getImageCompressDefaultMaxWidth();
					}
					int quality = 90;     //压缩后的图片质量
					if (m_application.getImageCompressQuality("default") > 0) {
						quality = m_application.getImageCompressQuality("default");
					}
					// && binds tighter than ||: the image goes as is when it is within max_width
					// on both sides with no rotation, or when there is no activity to give a
					// target folder.
					if (width <= max_width && height <= max_width && rotate == 0  // 不需要压缩
							|| getActivity() == null) {
						Message msgNew = new Message();
						msgNew.what = BaseConfig.COMPRESS_COMPLETE;
						Bundle bundle = new Bundle();
						bundle.putString("nonce", nonce);
						bundle.putString("filePath" , filepath);
						bundle.putString("fileName" , newName);
						bundle.putString("parentPath" , parentPath);
						bundle.putLong("schoolId" , schoolId);
						msgNew.setData(bundle);
						_handler_.sendMessage(msgNew);
					} else {  // 压缩
						// kpHandler gets 9999 before work starts, 9997 with result text, then 9996
						// with no object. 999 to _handler_ follows last.
						kpHandler.obtainMessage(BaseConfig.KP_DIALOG_SHOW , "正在压缩文件，请稍等").sendToTarget();
						File file_pictures = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
						FileIoUtils.makeFolder(file_pictures.getPath());
						String targetName = file_pictures.getPath() + "/图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + extStr; //压缩后的图片路径
						boolean bCompress = ImageUtils.compressQuality(
								filepath ,
								targetName ,
								max_width ,
								quality);
						// When compression returns false, no 999 message is sent and the upload
						// does not start.
						if (bCompress) {
							kpHandler.obtainMessage(BaseConfig.KP_DIALOG_LABEL , "压缩完成").sendToTarget();
							//拷贝大图的扩展信息
							try {
								// EXIF is copied from the original to the compressed copy. A
								// failure is only logged and the upload goes on.
								ExifUtils.saveExif(filepath , targetName , true);
							} catch (Exception e) {
								LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
							}
							kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
							Message msgNew = new Message();
							msgNew.what = BaseConfig.COMPRESS_COMPLETE;
							Bundle bundle = new Bundle();
							bundle.putString("nonce", nonce);
							bundle.putString("filePath" , targetName);
							bundle.putString("fileName" , new File(targetName).getName());
							bundle.putString("parentPath" , parentPath);
							bundle.putLong("schoolId" , schoolId);
							msgNew.setData(bundle);
							_handler_.sendMessage(msgNew);
						}
					}
				} else if (type.equals("video")) {
					String newName = "视频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + extStr;
					// 判断文件大小，是否需要压缩
					float limitSize = 400f;   // MB
					float limitTime = 600f;   // 秒
					if (m_application.getVideoCompressMaxSize("default") > 0) {
						limitSize = m_application.getVideoCompressMaxSize("default");
					}
					if (m_application.getVideoCompressMaxTime("default") > 0) {
						limitTime = m_application.getVideoCompressMaxTime("default");
					}
					// getPlayTime is compared against seconds * 1000, so it is in milliseconds.
					// With the defaults, over 600,000 ms or over 419,430,400 bytes triggers
					// compression. Config values replace the defaults only when above 0.
					if (VideoUtils.getPlayTime(filepath) > limitTime * 1000 || size > limitSize * 1024 * 1024) { // 超过限制需要压缩
						File file_pictures = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES
								+ File.separator + "xfz");
						FileIoUtils.makeFolder(file_pictures.getPath());
						String targetPath = file_pictures.getPath();
						File targetFile = new File(targetPath, newName);
						// The 999 upload message is sent only from onSuccess. onFail reports
						// through kpHandler and a toast without uploading.
						VideoCompress.compressVideoMedium(file.getPath(), targetFile.getPath(), new VideoCompress.CompressListener() {
							@Override
							public void onStart() {
								System.currentTimeMillis();
								kpHandler.obtainMessage(BaseConfig.KP_DIALOG_SHOW , "正在压缩文件，请稍等").sendToTarget();
							}

							@Override
							public void onSuccess() {
								long end = System.currentTimeMillis();
								kpHandler.obtainMessage(BaseConfig.KP_DIALOG_LABEL , "压缩完成").sendToTarget();
								kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
								Log.i("xxaxx" , "[结束时间]" + DateUtil.formatDateDT(end));
								Message msgNew = new Message();
								msgNew.what = BaseConfig.COMPRESS_COMPLETE;
								Bundle bundle = new Bundle();
								bundle.putString("nonce" , nonce);
								bundle.putString("filePath" , targetFile.getPath());
								bundle.putString("fileName" , targetFile.getName());
								bundle.putString("parentPath" , parentPath);
								bundle.putLong("schoolId" , schoolId);
								msgNew.setData(bundle);
								_handler_.sendMessage(msgNew);
							}

							@Override
							public void onFail() {
								Log.i("xxaxx" , "[视频压缩失败]");
								kpHandler.obtainMessage(BaseConfig.KP_DIALOG_LABEL, "压缩失败").sendToTarget();
								kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
								ToastUtils.getInstance().showToast("视频压缩失败");
							}

							@Override
							public void onProgress(float percent) {
								Log.i("xxaxx", "[视频压缩进度]" + percent + "%");
								// The cast truncates, so 42.7 shows as 42%.
								kpHandler.obtainMessage(BaseConfig.KP_DIALOG_LABEL, "视频压缩进度 " + (int) percent + "%").sendToTarget();
							}
						});
					} else {  // 不需要压缩
						Message msgNew = new Message();
						msgNew.what = BaseConfig.COMPRESS_COMPLETE;
						Bundle bundle = new Bundle();
						bundle.putString("nonce" , nonce);
						bundle.putString("filePath" , filepath);
						bundle.putString("fileName" , newName);
						bundle.putString("parentPath" , parentPath);
						bundle.putLong("schoolId" , schoolId);
						msgNew.setData(bundle);
						_handler_.sendMessage(msgNew);
					}
				} else if (type.equals("voice")) {
					String newName = "音频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + extStr;
					Message msgNew = new Message();
					msgNew.what = BaseConfig.COMPRESS_COMPLETE;
					Bundle bundle = new Bundle();
					bundle.putString("nonce" , nonce);
					bundle.putString("filePath" , filepath);
					bundle.putString("fileName" , newName);
					bundle.putString("parentPath" , parentPath);
					bundle.putLong("schoolId" , schoolId);
					msgNew.setData(bundle);
					_handler_.sendMessage(msgNew);
				} else { // 其他类型文件
					Message msgNew = new Message();
					msgNew.what = BaseConfig.COMPRESS_COMPLETE;
					Bundle bundle = new Bundle();
					bundle.putString("nonce" , nonce);
					bundle.putString("filePath" , filepath);
					bundle.putString("fileName" , fName);
					bundle.putString("parentPath" , parentPath);
					bundle.putLong("schoolId" , schoolId);
					msgNew.setData(bundle);
					_handler_.sendMessage(msgNew);
				}
			} else {
				ToastUtils.getInstance().showToast("文件已不存在");
			}
		} else {
			ToastUtils.getInstance().showToast("没有获取到文件路径");
		}
	}

	/**
	 * Callbacks move view work onto the UI thread through getActivity(), so the fragment must
	 * still be attached when they arrive.
	 */
	private void uoloadFileToDoc(String nonce , String fileName , String folderPath , String filePath , long schoolId) {
		mUploadFileHelper = new UploadFileHelper(new UploadFileListener() {
			@Override
			public void onStartUpload() {
				Log.i("FragmentWebView" , "[doc upload onStartUpload]");
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The old dialog is dismissed before showUploadProgressDialog replaces the
						// dialog and view fields.
						disUploadProgressDialog();
						showUploadProgressDialog(nonce , fileName);
					}
				});
			}

			@Override
			public void onProgress(int progress) {
				Log.i("FragmentWebView" , "[doc upload onProgress]:" + progress);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (tv_upload_title != null) tv_upload_title.setText("正在上传(" + progress + "%)");
						if (pb_upload_pro != null) pb_upload_pro.setProgress(progress);
					}
				});
			}

			@Override
			public void onFinishUpload(UploadDoc doc) {
				Log.i("FragmentWebView" , "[doc upload onFinishUpload]:" + doc);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						disUploadProgressDialog();
					}
				});
				// A null doc only closes the dialog; the page is not told.
				if (doc != null) {
					long fileId = doc.getId();
					String fileName = doc.getFilename();
					Log.i("FragmentWebView" , "[fileId]" + fileId);
					Log.i("FragmentWebView" , "[fileName]" + fileName);
					// A missing name or an id of 0 or less still notifies the page, but with the
					// nonce alone.
					if (StringUtils.isNotEmpty(fileName) && fileId > 0) {
						// 转义文件名，避免破坏 JS 字符串
						String jsFileName = escapeJsString(fileName);
						// nonce and the file name are escaped because they sit inside
						// single-quoted arguments. fileId is a long, so it needs no escaping.
						execute_webview_js("$_exec_notice_upload_doc_success('" + escapeJsString(nonce) + "' , '" + fileId +"' , '" + jsFileName + "')");
					} else {
						execute_webview_js("$_exec_notice_upload_doc_success('" + escapeJsString(nonce) + "')");
					}
				}
			}

			@Override
			public void onFail(Throwable ex , boolean isOnCallback , boolean isCancelled) {
				Log.e("FragmentWebView" , "[doc upload onFail]:" + ex.getMessage() , ex);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.getInstance().showToast("上传失败:" + ex.getMessage());
						disUploadProgressDialog();
					}
				});
			}
		});
		// The helper is kept in a field so the dialog's cancel text can dispose it.
		mUploadFileHelper.uploadDoc(folderPath , filePath , fileName , schoolId);
	}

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
                    _handler_.obtainMessage(BaseConfig.UPLOAD_FILE_SUCCESS, new UploadItem(parse_taskid(m_upload_id), uploadDoc.getFilename(), BaseConfig.UPLOAD_FILE_SUCCESS, "")).sendToTarget();
                }
            }

            @Override
            public void onFail(Throwable ex, boolean err, boolean success) {
                Log.e("FragmentWebView", "[common upload onFail]:" + ex.getMessage(), ex);
                disUploadProgressDialog();
                ToastUtils.getInstance().showToast("上传失败" + ex.getMessage());
                _handler_.obtainMessage(BaseConfig.UPLOAD_FILE_FAIL, new UploadItem(parse_taskid(m_upload_id), "", BaseConfig.UPLOAD_FILE_FAIL, "")).sendToTarget();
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
                // A path without a dot gives an empty suffix. The suffix keeps the dot, e.g.
                // ".jpg".
                suffix = StringUtils.getFileExt(filePath, true);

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
                        kpHandler.obtainMessage(BaseConfig.KP_DIALOG_SHOW, "正在压缩文件，请稍等").sendToTarget();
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
                    suffix = StringUtils.getFileExt(filePath, true);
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
                                            .bitrate((int) (finalBitrate * 1000 * 1000))
                                            .progressListener(new VideoProgressListener() {
                                                @Override
                                                public void onProgress(float progress) {
                                                    Log.i("xxaxx", "--------------progress----------------" + progress);
                                                    // progress is treated as a 0–1 fraction, e.g. 0.42
                                                    // shows 42.0%.
                                                    kpHandler.obtainMessage(BaseConfig.KP_DIALOG_LABEL, "视频压缩进度 " + progress * 100 + "%").sendToTarget();
                                                }
                                            }).process();
                                } catch (Exception e) {
                                    isSuccess = false;
                                    // The status message is closed on both outcomes.
                                    kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
                                    ToastUtils.getInstance().showToast("视频压缩失败");
                                }
                                if (isSuccess) {
                                    kpHandler.obtainMessage(BaseConfig.KP_DIALOG_LABEL, "压缩完成").sendToTarget();
                                    kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();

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
                    kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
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

        kpHandler.obtainMessage(BaseConfig.KP_DIALOG_SHOW, "正在上传中，请稍等").sendToTarget();
        mUploadFileHelper = new UploadFileHelper(new UploadFileListener() {
            @Override
            public void onStartUpload() {
                Log.i("FragmentWebView", "[common upload onStartUpload]");
            }

            @Override
            public void onProgress(int progress) {
                Log.i("FragmentWebView", "[common upload onProgress]:" + progress);
                kpHandler.obtainMessage(BaseConfig.KP_DIALOG_LABEL, "文件正在上传中 " + progress + "%, 请稍候").sendToTarget();
            }

            @Override
            public void onFinishUpload(UploadDoc uploadDoc) {
                // The progress message is closed first on both outcomes, before any toast or JS
                // call.
                kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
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
                kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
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
        // The values are escaped before being placed inside single-quoted JS string literals.
        // Code 1 means success, 0 failure, 2 cancel.
        execute_webview_js("$_exec_notice_file_upload('" + escapeJsString(ui.uploadid) + "',"
                + code + ",'" + errStr + "','" + escapeJsString(uploadfile) + "','" + escapeJsString(ui.fileurl) + "')");
    }

    /**
     * Prefixes the class name and "-".
     */
    public String make_taskid(String name) {
        return this.getClass().getName() + "-" + name;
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
                int requestCode = (isSelectSysFile ? BaseConfig.REQUEST_FILE_SYS_CHOOSER_DOC
                        : isToDoc ? BaseConfig.SELECT_FILE_CHOOSE_DOC : BaseConfig.REQUEST_FILE_CHOOSER_DOC);
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void proc_pic() {
                m_application.clearSelectedFiles();
                if (isSelectSysFile) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, BaseConfig.REQUEST_FILE_SYS_CHOOSER_PIC);
                } else {
                    Intent intent = new Intent(getContext(), WebUseChooseImageActivity.class);
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("maxSelectCount", 1);
                    intent.putExtra("fileType", "image");
                    intent.putExtra("compress", false);
                    intent.putExtra("noNeedUpload", true);
                    int requestCode = (isToDoc ? BaseConfig.SELECT_FILE_SYSTEM_IMAGE : BaseConfig.REQUEST_FILE_CHOOSER_PIC);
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
                startActivityForResult(intent, isSelectSysFile ? BaseConfig.REQUEST_FILE_SYS_CHOOSER_TAKE_PIC : isToDoc ? BaseConfig.SELECT_FILE_TAKE_PICTURE : BaseConfig.REQUEST_FILE_CHOOSER_TAKE_PIC);
            }

            @Override
            public void proc_voice() {
                m_application.clearSelectedFiles();
                if (isSelectSysFile) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("audio/*");
                    startActivityForResult(intent, BaseConfig.REQUEST_FILE_SYS_CHOOSER_VOICE);
                } else {
                    Intent intent = new Intent(getContext(), WebUseChooseFileActivity.class);
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("maxSelectCount", 1);
                    intent.putExtra("fileType", "audio");
                    intent.putExtra("compress", false);
                    intent.putExtra("noNeedUpload", true);
                    int requestCode = (isToDoc ? BaseConfig.SELECT_FILE_CHOOSE_VOICE : BaseConfig.REQUEST_FILE_CHOOSER_VOICE);
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void proc_record_voice() {
                Log.i("xxaxx", "[录制语音3]" + isSelectSysFile + "[isToDoc]" + isToDoc);
                Intent intentCVoiceRecord = new Intent(getActivity(), CVoiceRecordActivity.class);
                if (isSelectSysFile) {
                    startActivityForResult(intentCVoiceRecord, BaseConfig.REQUEST_FILE_SYS_RECORD_VOICE);
                } else {
                    startActivityForResult(intentCVoiceRecord, isToDoc ? BaseConfig.SELECT_FILE_RECORD_VOICE : BaseConfig.REQUEST_FILE_RECORD_VOICE);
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
                    startActivityForResult(intent, isSelectSysFile ? BaseConfig.REQUEST_FILE_SYS_CHOOSER_VIDEO : isToDoc ? BaseConfig.SELECT_FILE_SYSTEM_VIDEO : BaseConfig.REQUEST_FILE_CHOOSER_VIDEO);
                } else {
                    Intent intent = new Intent(getContext(), WebUseChooseVideoActivity.class);
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("maxSelectCount", 1);
                    intent.putExtra("fileType", "video");
                    intent.putExtra("compress", true);
                    intent.putExtra("noNeedUpload", true);
                    intent.putExtra("needCustom", false);
                    int requestCode = (isToDoc ? BaseConfig.SELECT_FILE_SYSTEM_VIDEO : BaseConfig.REQUEST_FILE_CHOOSER_VIDEO);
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
                startActivityForResult(intent, isSelectSysFile ? BaseConfig.REQUEST_FILE_SYS_RECORD_VIDEO : isToDoc ? BaseConfig.SELECT_FILE_RECORD_VIDEO : BaseConfig.REQUEST_FILE_RECORD_VIDEO);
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

    private void JsDownLoadFile(String nonce, String fileUrl, String fileName, boolean reWriteAble, boolean openAble, int opType) {
        Log.i("xxaxx", "[JsDownLoadFile - fileName]" + fileName);

        if (StringUtils.isEmpty(fileName)) {
            ToastUtils.getInstance().showToast("没有获取到文件名");
            return;
        }

        String prefix = StringUtils.getFilePrefix(fileName);
        String fileExt = StringUtils.getFileExt(StringUtils.isNotEmpty(fileName) ? fileName : fileUrl, true);

        if (StringUtils.isEmpty(fileExt)) {
            ToastUtils.getInstance().showToast("非法的文件类型");
            return;
        }

        File appFileDir = null;
        final String[] extImage = {".jpg", ".jpeg", ".png", ".gif", ".JPG", ".JPEG", ".PNG", ".GIF"};
        final String[] extVideo = {".mp4", ".mpeg", ".mpg4", ".m4u", ".m4a", ".avi", ".mov", ".MP4",
                ".MPEG", ".MPG4", ".M4U", ".MOV", ".M4A", ".AVI"};
        if (Arrays.asList(extImage).contains(fileExt)) {
            appFileDir = Storage.ExternalStorage.getFilesDir(getActivity(), "/images");
        } else if (Arrays.asList(extVideo).contains(fileExt)) {
            appFileDir = Storage.ExternalStorage.getFilesDir(getActivity(), "/videos");
        } else {
            appFileDir = Storage.ExternalStorage.getFilesDir(getActivity(), "/files");
        }
        FileIoUtils.makeFolder(appFileDir.getPath());

        if (new File(appFileDir.getPath(), fileName).exists()) {
            fileName = prefix + "(1)" + fileExt;
        }

        if (!isFileInFolder(appFileDir.getPath(), fileName)) {
            ToastUtils.getInstance().showToast("非法的文件名");
            return;
        }

        if (reWriteAble) {
            // 弹窗输入文件名后 再下载
            if (getActivity() != null && getContext() != null && appFileDir.exists()) {
                showModifyNameDialog(nonce, fileUrl, openAble, appFileDir.getPath(), fileName, opType);
            }
        } else {
            if (getActivity() != null && getContext() != null && appFileDir.exists()) {
                downloadFile(nonce, fileUrl, openAble, appFileDir.getPath(), fileName, opType);
            }
        }

    }

    private void showModifyNameDialog(String nonce, String fileUrl, boolean openAble, String filePath, String fileName, int opType) {
        dialog_modifyName = new CustomDialog(getActivity(), R.style.cDialog);
        dialog_modifyName.setContentView(R.layout.dialog_modify_filename);
        tv_modify_msg = dialog_modifyName.findViewById(R.id.tv_modify_msg);
        et_modify_name = dialog_modifyName.findViewById(R.id.et_modify_name);
        tv_modify_suffix = dialog_modifyName.findViewById(R.id.tv_modify_suffix);
        bt_modify_cancel = dialog_modifyName.findViewById(R.id.bt_modify_cancel);
        bt_modify_sure = dialog_modifyName.findViewById(R.id.bt_modify_sure);

        String fileExt = StringUtils.getFileExt(fileName, true);
        String fileSuf = StringUtils.getFileSuf(fileName);
        try {
            fileSuf = URLDecoder.decode(fileSuf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.i("FragmentWebView", e.toString());
        }

        if (StringUtils.isNotEmpty(filePath)) {
            tv_modify_msg.setText("保存路径:" + filePath);
        }

        if (StringUtils.isNotEmpty(fileName)) {
            et_modify_name.setText(fileSuf);
        }
        if (StringUtils.isNotEmpty(fileExt)) {
            tv_modify_suffix.setText(fileExt);
        }

        setEditTextInhibitInputSpeChat(et_modify_name);

        et_modify_name.requestFocus();//获取焦点

        bt_modify_cancel.setOnClickListener(v -> {
            dialog_modifyName.cancel();
        });

        bt_modify_sure.setOnClickListener(v -> {
            if (StringUtils.isEmpty(fileExt)) {
                ToastUtils.getInstance().showToast("文件名后缀异常");
                return;
            }
            String inputName = et_modify_name.getText().toString().trim();
            String modifyName = inputName + fileExt;
            if (StringUtils.isNotEmpty(inputName) && isFileInFolder(filePath, modifyName)) {
                downloadFile(nonce, fileUrl, openAble, filePath, modifyName, opType);
                dialog_modifyName.cancel();
            } else {
                ToastUtils.getInstance().showToast("请填写正确的文件名");
            }

        });

        dialog_modifyName.show();
    }

    private static boolean isFileInFolder(String folder, String name) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 设置Edittext输入过滤掉空格等特殊字符
     */
    private void setEditTextInhibitInputSpeChat(EditText edittext){
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals(" ")){
                    return "";
                }
                String pattern = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(source.toString());
                if (m.find()) {
                    return "";
                }
                return null;
            }
        };
        edittext.setFilters(new InputFilter[] { filter });
    }

    private void postCharge(String nonce, long id, String channel, int num, long totalRmb) {
        if (getActivity() == null || StringUtils.isEmpty(nonce)
                || id <= 0 || StringUtils.isEmpty(channel) || num <= 0 || totalRmb <= 0) {
            ToastUtils.getInstance().showToast("非法的支付参数");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("respriceid", String.valueOf(id));
        params.put("channel", channel);
        params.put("num", String.valueOf(num));
        params.put("totalrmb", String.valueOf(totalRmb));

        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse
                ("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .thirdPay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayInfo>() {
                    @Override
                    public void onSuccess(BaseResp<PayInfo> baseResp) {
                        if (baseResp == null || baseResp.getData() == null) {
                            return;
                        }
                        myorderno = baseResp.getData().getMyorderno();
                        if ("wx".equals(channel)) {
                            PayInfo.WxPay wxpay = baseResp.getData().getWxpay();
                            if (wxpay == null) {
                                return;
                            }

                            String appid = wxpay.getAppid();
                            String partnerid = wxpay.getPartnerid();
                            String prepayid = wxpay.getPrepayid();
                            String str_package = wxpay.getStr_package();
                            String noncestr = wxpay.getNoncestr();
                            String str_timestamp = wxpay.getStr_timestamp();
                            String sign = wxpay.getSign();
                            WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
                            wxPayBuilder.setAppId(appid)
                                    .setPartnerId(partnerid)
                                    .setPrepayId(prepayid)
                                    .setPackageValue(str_package)
                                    .setNonceStr(noncestr)
                                    .setTimeStamp(str_timestamp)
                                    .setSign(sign)
                                    .build()
                                    .toWXPayNotSign(getActivity());
                        }
                        if ("alipay".equals(channel)) {
                            String aliPayCredential = baseResp.getData().getAlipay();
                            if (StringUtils.isNotEmpty(aliPayCredential)) {
                                AliPayUtils.ALiPayBuilder aliPayBuilder = new AliPayUtils.ALiPayBuilder();
                                aliPayBuilder.build()
                                        .toALiPay(getActivity(), aliPayCredential);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean dataIsNull) {
                        Log.e("FragmentWebView", "[支付失败]:" + errorMsg, e);
                        ToastUtils.getInstance().showToast("支付失败:" + errorMsg);
                        if (isNetWorkError) {
                            ToastUtils.getInstance().showToast("请检查网络设置");
                        }
                        if (dataIsNull) {
                            tokenInvalid();
                        }
                        execute_webview_js("$_exec_notice_payment('" + nonce + "'," + 2 + ",'" + "支付失败:" + errorMsg + "')");
                    }
                });
    }

    private void postCharge(String nonce, String id, String channel) {
        if (getActivity() == null || StringUtils.isEmpty(nonce)
                || StringUtils.isEmpty(id) || StringUtils.isEmpty(channel)) {
            ToastUtils.getInstance().showToast("非法的支付参数");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderno", id);
        params.put("channel", channel);

        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse
                ("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .thirdOrderPay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayInfo>() {
                    @Override
                    public void onSuccess(BaseResp<PayInfo> baseResp) {
                        if (baseResp == null || baseResp.getData() == null) {
                            return;
                        }
                        myorderno = baseResp.getData().getMyorderno();
                        if ("wx".equals(channel)) {
                            PayInfo.WxPay wxpay = baseResp.getData().getWxpay();
                            if (wxpay == null) {
                                return;
                            }

                            String appid = wxpay.getAppid();
                            String partnerid = wxpay.getPartnerid();
                            String prepayid = wxpay.getPrepayid();
                            String str_package = wxpay.getStr_package();
                            String noncestr = wxpay.getNoncestr();
                            String str_timestamp = wxpay.getStr_timestamp();
                            String sign = wxpay.getSign();
                            WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
                            wxPayBuilder.setAppId(appid)
                                    .setPartnerId(partnerid)
                                    .setPrepayId(prepayid)
                                    .setPackageValue(str_package)
                                    .setNonceStr(noncestr)
                                    .setTimeStamp(str_timestamp)
                                    .setSign(sign)
                                    .build()
                                    .toWXPayNotSign(getActivity());
                        }
                        if ("alipay".equals(channel)) {
                            String aliPayCredential = baseResp.getData().getAlipay();
                            if (StringUtils.isNotEmpty(aliPayCredential)) {
                                AliPayUtils.ALiPayBuilder aliPayBuilder = new AliPayUtils.ALiPayBuilder();
                                aliPayBuilder.build()
                                        .toALiPay(getActivity(), aliPayCredential);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean dataIsNull) {
                        Log.e("FragmentWebView", "[支付失败]:" + errorMsg, e);
                        ToastUtils.getInstance().showToast("支付失败:" + errorMsg);
                        execute_webview_js("$_exec_notice_payment('" + nonce + "'," + 2 + ",'" + "支付失败:" + errorMsg + "')");
                        if (isNetWorkError) {
                            ToastUtils.getInstance().showToast("请检查网络设置");
                        }
                        if (dataIsNull) {
                            tokenInvalid();
                        }
                    }
                });
    }

    private void postPayResult(String id, int reason, String errMsg) {
        if (!StringUtils.isNotEmpty(id) || reason <= 0) {
            return;
        }
        if (!StringUtils.isNotEmpty(errMsg)) {
            errMsg = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("myorderno", id);
        params.put("reason", String.valueOf(reason));
        params.put("errmsg", errMsg);

        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse
                ("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .pingPay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp baseResp) {
                        if (baseResp != null && StringUtils.isNotEmpty(baseResp.getDescription())) {
                            Log.i("FragmentWebView", "上报支付结果:" + baseResp.getDescription());
                            ToastUtils.getInstance().showToast("上报支付结果:" + baseResp.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean dataIsNull) {
                        Log.e("FragmentWebView", "[上报支付结果失败]:" + errorMsg, e);
                        ToastUtils.getInstance().showToast("上报支付结果失败:" + errorMsg);
                        if (isNetWorkError) {
                            ToastUtils.getInstance().showToast("请检查网络设置");
                        }
                        if (dataIsNull) {
                            tokenInvalid();
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResultEvent event) {
        if (event == null) {
            return;
        }
        int errCode = event.getErrCode();
        switch (errCode) {
            case 1:
                status = 3;
                web_staus = 1;
                break;
            case 2:
                status = 2;
                web_staus = 0;
                break;
            case 3:
                status = 1;
                web_staus = 2;
                break;
        }
        String msg = event.getErrorMsg();
        execute_webview_js("$_exec_notice_payment('" + pay_nonce + "'," + web_staus + ",'" + msg + "')");
        if (StringUtils.isNotEmpty(myorderno)) {
            postPayResult(myorderno, status, msg);
        }
    }
    @Subscribe
    public void onEventMainThread(EventCancelChooseSysPop msg) {
        Log.i("FragmentWebView", "[EventCancelChooseSysPop]");
        cancelChooseSysFileCallBack();
    }
    private void cancelChooseSysFileCallBack() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            interactionListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    public void recordVoiceFinished(String result) {
        if (StringUtils.isNotEmpty(result)) {
            // 处理webview
            execute_webview_js("$_exec_notice_stt('" + 1717 + "','" + result + "')");
        }
    }

    private int geUploadFileType(int type) {
        int fileType = 9;
        switch (type) {
            case 1:
                fileType = 5;
                break;
            case 2:
                fileType = 6;
                break;
            case 3:
                fileType = 7;
                break;
        }

        return fileType;
    }

    public void saveImage2DCIM(Context context, Bitmap bmp, String fileName) {
        Log.i("FragmentWebView", "[saveImage2DCIM]" + fileName);
        if (StringUtils.isEmpty(fileName)) {
            return;
        }
        String fileSuf = StringUtils.getFileSuf(fileName);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileSuf);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.TITLE, fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/xfz");
        }
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver resolver = context.getContentResolver();
        Uri insertUri = resolver.insert(external, values);
        if (insertUri != null) {
            OutputStream os = null;
            try {
                os = resolver.openOutputStream(insertUri);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, os);
            } catch (IOException e) {
                Log.e("FragmentWebView", "复制文件失败"+e.getMessage());
            } finally {
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        Log.e("FragmentWebView", "复制文件失败"+e.getMessage());
                    }
                }
            }
        }
    }
    private void saveVideo2DCIM(Context context, File sourceFile, String saveFileName) {
        if (StringUtils.isEmpty(saveFileName)) {
            return;
        }

        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        String saveFileExt = StringUtils.getFileExt(saveFileName, true);

        Uri fileUri = FileUtils.getUriForFile(getActivity(), sourceFile);
        File dcimFile = Storage.ExternalStorage.getStoragePublicDir("DCIM/xfz");
        FileIoUtils.makeFolder(dcimFile.getPath());
        File dcimFile2 = new File(dcimFile.getPath() + "/" + timeStamp + saveFileExt);

        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, timeStamp);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.TITLE, timeStamp + saveFileExt);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/xfz");
        } else {
            values.put(MediaStore.Video.Media.DATA, dcimFile2.getPath());
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The copy goes through the inserted row: from API 29 the public path is not the app's
        // to write.
        if (!Uri2FileUtils.copyFile(context, fileUri, uri)) {
            Log.i("FragmentWebView", "[视频保存错误]" + uri);
        }
    }

    @Override
    public void fragmentFind() {

    }

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_webview;
    }

    /**
     * 分享结果回调，在主线程中提示结果
     */
    private static class PlatListener implements PlatformActionListener, Handler.Callback {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            Message msg = new Message();
            msg.what = 18;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            Message msg = new Message();
            msg.what = 19;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            Log.e("FragmentWebView", "[throwable]:" + msg);
            switch (msg.what) {
                case 17:
                    ToastUtils.getInstance().showToast("用户取消");
                    break;
                case 18:
                    ToastUtils.getInstance().showToast("分享成功");
                    break;
                case 19:
                    ToastUtils.getInstance().showToast("分享失败");
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * 供网页调用的原生接口
     */
    /**
     * This is the object exposed to the page's script. Its fields hold the state of the latest
     * upload request, shared between the request and its permission callback.
     */
    // Web和原生进行交互
    private class NativeJavaScriptInteractive {
        String uploadFileType = "";
        /**
         * These texts are filled per file kind before each permission request. hint3 is shown only
         * after a permanent denial.
         */
        String hint1 = "", hint2 = "", hint3 = "";
        String[] permission_upload = null;

        EasyPermission easyPermission_upload;

        /**
         * 刷新当前的页面
         */
        @JavascriptInterface
        public void $_refreshPage() {
            Log.i("FragmentWebView", "刷新页面: url=" + m_backurl);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wvWeb != null && StringUtils.isNotEmpty(m_backurl)) {
                        wvWeb.loadUrl(m_backurl);
                    }
                }
            });
        }

        /**
         * 查询功能支持
         */
        @JavascriptInterface
        public boolean $_exec_request_app_support() {
            Log.i("FragmentWebView", "[$_exec_request_app_support]");
            return true;
        }

        /**
         * 返回当前版本号
         */
        @JavascriptInterface
        public String $_exec_request_app_version() {
            Log.i("FragmentWebView", "[$_exec_request_app_version]" + m_application.getAppVerName());
            return "A-" + m_application.getAppVerName();
        }

        /**
         * 返回当前用户类型
         */
        @JavascriptInterface
        public String $_exec_request_usertype() {
            Log.i("FragmentWebView", "[$_exec_request_usertype]");
            User user = m_application.getUser_2();
            if (user != null && StringUtils.isNotEmpty(user.getUserType()) && UserTypeUtils.isTeacher(user.getUserType())) {
                return "teacher";
            } else {
                return "parent";
            }
        }

        /**
         * 要求登录授权
         */
        @JavascriptInterface
        public void $_exec_require_login() {
            Log.i("FragmentWebView", "[$_exec_require_login]");
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), UserLogonActivity.class);
            intent.putExtra("isTokenInvalid", true);
            getActivity().startActivity(intent);
        }

        /**
         * 获取当前用户唯一标识
         */
        @JavascriptInterface
        public long $_exec_request_userid() {
            Log.i("FragmentWebView", "[$_exec_request_userid]");
            User user = m_application.getUser_2();
            return user != null ? user.getUserId() : 0;
        }

        /**
         * 获取当前用户令牌
         */
        @JavascriptInterface
        public String $_exec_request_token() {
            Log.i("FragmentWebView", "[$_exec_request_token]");
            User user = m_application.getUser_2();
            return user != null ? user.getUserToken() : "";
        }

        /**
         * 获取当前用户学校,返回JSON对象
         */
        @JavascriptInterface
        public String $_exec_request_school() {
            Log.i("FragmentWebView", "[$_exec_request_school]");
            User user = m_application.getUser_2();
            if (user == null) {
                return "";
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", user.getLastSchoolId());
                obj.put("name", (StringUtils.isNotEmpty(user.getUserSchoolName())) ? user.getUserSchoolName() : "");
                obj.put("configid", 0L);
            } catch (JSONException e) {
                return "";
            }
            return obj.toString();
        }

        /**
         * 获取当前用户班级,返回JSON对象
         */
        @JavascriptInterface
        public String $_exec_request_class() {
            Log.i("FragmentWebView", "[$_exec_request_class]");
            return "{'id' : 0, 'name' : ''}";
        }

        /**
         * 获取当前用户孩子,返回JSON对象
         */
        @JavascriptInterface
        public String $_exec_request_student() {
            Log.i("FragmentWebView", "[$_exec_request_student]");
            return "{'id':0, 'name':''}";
        }

        /**
         * 获取当前用户
         */
        @JavascriptInterface
        public String $_exec_request_user() {
            Log.i("FragmentWebView", "[$_exec_request_user]");
            if (getActivity() == null) {
                return "";
            }
            return (String) SharePreferenceUtils.get(getActivity(), "userInfo", "");
        }

        /**
         * 支付功能
         *
         * @param nonce    不透明的属性，用于回调结果中
         * @param amount   金额
         * @param itemid   项目
         * @param itemnum  数量
         */
        @JavascriptInterface
        public void $_exec_require_payment(String nonce, long amount, long itemid, int itemnum, long platform, String codeurl) {
            Log.i("FragmentWebView", "[$_exec_require_payment]");
            if (getActivity() == null) {
                return;
            }
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_payment, null);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setView(view1);
            builder.setCancelable(true);
            android.app.AlertDialog dialog_tip = builder.create();
            ll_pay_weixin = (LinearLayout) view1.findViewById(R.id.ll_pay_weixin);
            ll_pay_alipay = (LinearLayout) view1.findViewById(R.id.ll_pay_alipay);
            ll_pay_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_tip.dismiss();
                    pay_nonce = nonce;
                    myorderno = "";
                    postCharge(nonce, itemid, "wx", itemnum, amount);
                }
            });
            ll_pay_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_tip.dismiss();
                    pay_nonce = nonce;
                    myorderno = "";
                    postCharge(nonce, itemid, "alipay", itemnum, amount);
                }
            });
            dialog_tip.show();
        }

        /**
         * 支付功能
         *
         * @param nonce       不透明的属性，用于回调结果中
         * @param orderNumber 订单号
         */
        @JavascriptInterface
        public void $_exec_require_payment_order(String nonce, String orderNumber, String codeurl) {
            Log.i("FragmentWebView", "[$_exec_require_payment_order]");
            if (getActivity() == null) {
                return;
            }
            View view1 = getLayoutInflater().inflate(R.layout.dialog_payment, null);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setView(view1);
            builder.setCancelable(true);
            android.app.AlertDialog dialog_tip = builder.create();
            ll_pay_weixin = (LinearLayout) view1.findViewById(R.id.ll_pay_weixin);
            ll_pay_alipay = (LinearLayout) view1.findViewById(R.id.ll_pay_alipay);
            ll_pay_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_tip.dismiss();
                    pay_nonce = nonce;
                    myorderno = "";
                    postCharge(nonce, orderNumber, "wx");
                }
            });
            ll_pay_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_tip.dismiss();
                    pay_nonce = nonce;
                    myorderno = "";
                    postCharge(nonce, orderNumber, "alipay");
                }
            });
            dialog_tip.show();
        }

        /**
         * 设置分享的信息
         *
         * @param show     是否显示分享按钮
         * @param title    分享标题
         * @param content  分享内容
         * @param shareUrl 分享链接
         * @param imageUrl 分享图标链接
         */
        @JavascriptInterface
        public void $_exec_set_share(final boolean show, final String title, final String content, final String shareUrl, final String imageUrl) {
            Log.i("FragmentWebView", "[$_exec_set_share]");
            LogUtil.i("设置分享信息:show="+show+",title="+title+",content="+content+",shareurl="+shareUrl+",imageurl="+imageUrl);
            m_share_show = show;
            m_share_title = title;
            m_share_content = content;
            m_share_url = shareUrl;
            m_share_imageurl = imageUrl;
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleNonce = "";
                    // 显示分享按钮
                    if (show) {
                        setTvRightVisible(false);
                        setIvRightVisible(true);
                        setIvRight(R.mipmap.icon_web_share);
                        FragmentWebView.this.getIvRight().setTag(R.mipmap.icon_web_share);
                    } else {
                        // 隐藏分享按钮
                        setTvRightVisible(false);
                        setIvRightVisible(false);
                        setIvRight(R.mipmap.icon_wb_close);
                        FragmentWebView.this.getIvRight().setTag(R.mipmap.icon_wb_close);
                    }
                }
            });
        }

        /**
         * 请求弹出分享
         *
         * @param nonce    不透明的字符串
         * @param title    分享标题
         * @param content  分享描述
         * @param shareUrl 分享链接
         * @param imageUrl 分享图标链接
         */
        @JavascriptInterface
        public void $_exec_require_share(final String nonce, final boolean show, final String title, final String content,
                                         final String shareUrl, final String imageUrl) {
            Log.i("FragmentWebView", "[$_exec_require_share]");
            LogUtil.i("请求页面分享:nonce="+nonce+",show="+show+",title="+title+",content="+content+",shareurl="+shareUrl+",imageurl="+imageUrl);
            if (getActivity() == null) {
                return;
            }
            // 代理js弹出分享框
            ShareSDKUtils.showShare(new PlatListener(), getActivity(), title, shareUrl, content, imageUrl, shareUrl, "小方桌", "http://www.app.example", "", false);
        }

        /**
         * 网页分享会话消息
         *
         * @param shareTitle    分享标题
         * @param shareContent  分享内容
         * @param shareUrl      分享链接
         * @param filePath      分享路径
         * @param fileKey       分享资源key
         */
        @JavascriptInterface
        public void $_exec_web_share_chat(String nonce, String shareTitle, String shareContent, String shareUrl, String filePath, String fileKey) {
            Log.i("FragmentWebView", "[$_exec_web_share_chat]");
            LogUtil.i("请求页面分享:nonce="+nonce+",title="+shareTitle+",content="+shareContent+",shareUrl="+shareUrl+",filePath="+filePath+",fileKey="+fileKey);
            User user = m_application.getUser_2();
            if (user == null || StringUtils.isEmpty(user.getUserucid())) {
                return;
            }

            ArrayList<String> unChooseId = new ArrayList<>();
            unChooseId.add(user.getUserucid());
            Intent intent = new Intent(getActivity(), WebShareChatActivity.class);
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("shareUrl", shareUrl);
            intent.putExtra("needChatGroup", true);
            intent.putExtra("filePath", filePath);
            intent.putExtra("shareContent", shareContent);
            intent.putExtra("fileKey", fileKey);
            intent.putExtra("maxSelect", 9);
            intent.putStringArrayListExtra("unChoiceIds", unChooseId);
            startActivity(intent);
        }

        /**
         * 设置返回标题图标的地址信息
         *
         * @param show    是否显示图标
         * @param backurl URL地址
         */
        @JavascriptInterface
        public void $_exec_set_backurl(boolean show, String backurl) {
            Log.i("FragmentWebView", "[$_exec_set_backurl]");
            LogUtil.i("设置导航回退按钮的地址信息：show="+show+",backurl="+backurl);
            m_backurl = backurl;
        }

        /**
         * 请求文件上传
         *
         * @param nonce        不透明的字符串
         * @param type         类型：image，audio，video
         * @param needCompress 是否压缩
         */
        @JavascriptInterface
        public void $_exec_require_file_upload(final String nonce, final String type, final boolean needCompress) {
            Log.i("FragmentWebView", "[$_exec_require_file_upload]");
            LogUtil.i("请求文件上传：nonce="+nonce+",type="+type+",compress="+needCompress);
            easyPermission_storage_upload = EasyPermission.build()
                    .mRequestCode(1)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_STORAGE)
                    .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明",
                            "可以在APP中上传文档、分享瞬间、录制相关视频或进行其他相关操作"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_file_upload(nonce, type, needCompress);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> {
                                        $_exec_require_file_upload(nonce, type, needCompress);
                                    }).setPositiveButton("取消", (dialog, which) -> {
                                    }).setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"),
                                    "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            easyPermission_storage_upload.requestPermission();
        }

        private void exec_require_file_upload(final String nonce, final String type, final boolean needCompress) {
            m_upload_id = nonce;
            m_need_compress = needCompress;

            // 将网页请求的类型转换为本地选择类型，未知类型为-1
            int local_type = -1;
            if ("image".equalsIgnoreCase(type)) {
                local_type = 1;
            } else if ("audio".equalsIgnoreCase(type)) {
                local_type = 4;
            } else if ("video".equalsIgnoreCase(type)) {
                local_type = 7;
            } else if ("imagevideo".equalsIgnoreCase(type)) {
                local_type = 10;
            } else if ("imageaudio".equalsIgnoreCase(type)) {
                local_type = 11;
            } else if ("audiovideo".equalsIgnoreCase(type)) {
                local_type = 12;
            }
            handlePopWindowCheckPermission(nonce, local_type, false, false);
        }

        /**
         * 请求文件下载
         *
         * @param fileurl 待下载文件的地址
         */
        @JavascriptInterface
        public void $_exec_require_file_download(String nonce, String fileurl) {
            Log.i("FragmentWebView", "[$_exec_require_file_download]");
            Log.i("FragmentWebView", "请求文件下载：nonce="+nonce+",fileurl="+fileurl);
            if (ClickUtils.isFastClick() && getActivity() != null) {
                //调用管理类,进行主动请求权限
                easyPermission_storage = EasyPermission.build()
                        .mRequestCode(1)
                        .mContext(getActivity())
                        .mPerms(PERMISSION_STORAGE)
                        .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明",
                                "可以在APP中下载文件等操作"))
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                JsDownload(nonce, fileurl, false, false, 0);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                        .setNegativeButton("确定", (dialog, which) -> {
                                            $_exec_require_file_download(nonce, fileurl);
                                        }).setPositiveButton("取消", (dialog, which) -> {
                                        }).setCancelable(false)
                                        .show();
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"),
                                        "权限已被拒绝且永久禁止，请手动给予授权");
                                return true;
                            }
                        });
                easyPermission_storage.requestPermission();
            }
        }

        /**
         * 请求文件下载
         *
         * @param fileurl 待下载文件的地址
         * @param rewriteable 是否是可以重写内容
         * @param openable 是否是可以打开
         */
        @JavascriptInterface
        public void $_exec_require_file_download_ext(String nonce, String fileurl, boolean rewriteable, boolean openable) {
            Log.i("FragmentWebView", "[$_exec_require_file_download_ext]");
            Log.i("FragmentWebView", "请求文件下载扩展：nonce="+nonce+",fileurl="+fileurl+",rewriteable="+rewriteable+",openable="+openable);
            $_exec_require_file_download_ext(nonce, fileurl, rewriteable, openable, 0);
        }

        @JavascriptInterface
        public void $_exec_require_file_download_ext(final String nonce, final String fileurl, final boolean rewriteable, final boolean openable, final int opType) {
            Log.i("FragmentWebView", "[$_exec_require_file_download_ext]");
            Log.i("FragmentWebView", "请求文件下载扩展：nonce=" + nonce + ",fileurl=" + fileurl + ",rewriteable=" + rewriteable + ",openable=" + openable);
            if (ClickUtils.isFastClick()) {
                easyPermission_storage_down = EasyPermission.build()
                        .mRequestCode(1)
                        .mContext(getActivity())
                        .mPerms(PERMISSION_STORAGE)
                        .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "可以在APP中下载文件等相关操作"))
                        .mResult(new EasyPermissionResult() {

                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                JsDownload(nonce, fileurl, rewriteable, openable, opType);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                        .setNegativeButton("确定", (dialog, which) -> $_exec_require_file_download_ext(nonce, fileurl, rewriteable, openable, opType))
                                        .setPositiveButton("取消", (dialog, which) -> {
                                        })
                                        .setCancelable(false)
                                        .show();
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                                return true;
                            }
                        });
                // 开始校验权限
                easyPermission_storage_down.requestPermission();
            }

        }

        @JavascriptInterface
        public void $_exec_require_location(final String nonce) {
            Log.i("FragmentWebView", "[$_exec_require_location]");
            Log.i("FragmentWebView", "请求定位信息：nonce=" + nonce);
            easyPermission_position = EasyPermission.build()
                    .mRequestCode(3)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_POSITION)
                    .mAlertInfo(new PermissionAlertInfo("对地理位置权限使用说明", "应用程序可以提供基于位置的服务、定位导航、附近搜索等功能。"))
                    .mResult(new EasyPermissionResult() {

                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_location(nonce);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> $_exec_require_location(nonce))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开定位权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            // 开始校验权限
            easyPermission_position.requestPermission();
        }

        private void exec_require_location(String nonce) {
            Log.i("FragmentWebView", "[$_exec_require_location]");
            Log.i("FragmentWebView", "请求定位信息：nonce=" + nonce);
            if (m_location != null) {
                double lon = m_location.getLongitude();
                double lat = m_location.getLatitude();
                double alt = m_location.getAltitude();
                Log.i("FragmentWebView", "lon=" + lon + ", lat=" + lat + ", alt=" + alt);
                String js_cmd = "$_exec_notice_location(" + toJsStringLiteral(nonce) + "," + lon + "," + lat + "," + alt + ")";
                execute_webview_js(js_cmd);
            } else {
                ToastUtils.getInstance().showToast("没有获取到位置信息");
            }

        }

        private String toJsStringLiteral(String value) {
            String s = String.valueOf(value);
            StringBuilder sb = new StringBuilder(s.length() + 2);
            sb.append('\'');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '\'':
                        sb.append("\\'");
                        break;
                    case '"':
                        sb.append("\\\"");
                        break;
                    case '\\':
                        sb.append("\\\\");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    default:
                        if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('\'');
            return sb.toString();
        }

        @JavascriptInterface
        public void $_exec_require_stt(final String nonce) {
            Log.i("FragmentWebView", "[$_exec_require_stt]");
            Log.i("FragmentWebView", "请求打开语音转文字操作：nonce=" + nonce);
            easyPermission_audio = EasyPermission.build()
                    .mRequestCode(4)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_AUDIO)
                    .mAlertInfo(new PermissionAlertInfo("申请录音、存储权限使用说明", "可以在APP中使用语音转文字等相关操作"))
                    .mResult(new EasyPermissionResult() {

                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_stt(nonce);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> $_exec_require_stt(nonce))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开录音权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            // 开始校验权限
            easyPermission_audio.requestPermission();
        }

        private void exec_require_stt(String nonce) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), CFlyVoiceActivity.class);
                        intent.putExtra("taskid", nonce);
                        startActivity(intent);
                    }
                });
            } else {
                ToastUtils.getInstance().showToast("activity为null");
            }
        }

        @JavascriptInterface
        public void $_exec_require_stt_ext(final String nonce, final String content) {
            Log.i("FragmentWebView", "[$_exec_require_stt_ext]");
            Log.i("FragmentWebView", "请求打开语音转文字操作：nonce=" + nonce + ", content=" + content);
            easyPermission_audio = EasyPermission.build()
                    .mRequestCode(4)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_AUDIO)
                    .mAlertInfo(new PermissionAlertInfo("申请录音、存储权限使用说明", "可以在APP中使用语音转文字等相关操作"))
                    .mResult(new EasyPermissionResult() {

                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_stt_ext(nonce, content);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> $_exec_require_stt_ext(nonce, content))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开录音权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            // 开始校验权限
            easyPermission_audio.requestPermission();
        }

        private void exec_require_stt_ext(String nonce, String content) {
            Log.i("FragmentWebView", "[$_exec_require_stt_ext]");
            Log.i("FragmentWebView", "请求打开语音转文字操作：nonce=" + nonce + ", content=" + content);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), CFlyVoiceActivity.class);
                        intent.putExtra("taskid", nonce);
                        intent.putExtra("content", content);
                        startActivity(intent);
                    }
                });
            } else {
                ToastUtils.getInstance().showToast("activity为null");
            }
        }

        @JavascriptInterface
        public void $_exec_require_open_webview(final String weburl) {
            Log.i("FragmentWebView", "[$_exec_require_open_webview]");
            LogUtil.i("请求打开网页地址：weburl=" + weburl);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isNotEmpty(weburl) && wvWeb != null) {
                            wvWeb.loadUrl(weburl);
                        } else {
                            ToastUtils.getInstance().showToast("非法的网页地址");
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void $_exec_open_new_webview_window(final String nonce, final String title, final String weburl) {
            Log.i("FragmentWebView", "[$_exec_require_open_webview]");
            LogUtil.i("请求打开网页地址：weburl=" + weburl);
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", weburl);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void $_exec_close_speech_to_text(final String nonce, final boolean closeable) {
            Log.i("FragmentWebView", "[$_exec_close_speech_to_text]" + nonce + "[closeable]" + closeable);
            if (interactionListener != null) {
                interactionListener.onFragmentInteractionCloseSpeech2Text(nonce, closeable);
            }
        }

        @JavascriptInterface
        public void $_exec_require_open_module(String moduleName) {
            Log.i("FragmentWebView", "[$_exec_require_open_module]");
        }

        @JavascriptInterface
        public void $_exec_require_open_image_browser(final String fileurls, final int filepos) {
            Log.i("FragmentWebView", "[$_exec_require_open_image_browser]");
            LogUtil.i("请求打开图片浏览器：fileurls=" + fileurls + ", filepos=" + filepos);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isNotEmpty(fileurls)) {
                            String[] urls = fileurls.split(",");
                            if (urls == null || urls.length == 0) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), ImageBrowserActivity.class);
                            intent.putExtra("imageList", urls);
                            intent.putExtra("index", filepos);
                            startActivity(intent);
                        } else {
                            ToastUtils.getInstance().showToast("图片路径不合法");
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void $_exec_require_open_video_player(final String fileurl) {
            Log.i("FragmentWebView", "[$_exec_require_open_video_player]");
            LogUtil.i("请求打开视频播放器：fileurl=" + fileurl);
            if (getActivity() != null) {
                if (StringUtils.isNotEmpty(fileurl)) {
                    Intent intent = new Intent(getActivity(), AlbumVideoPlayerActivity.class);
                    intent.putExtra("video_url", fileurl);
                    startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public void $_exec_require_select_file(final String nonce, final String type) {
            Log.i("FragmentWebView", "[$_exec_require_select_file]");
            Log.i("FragmentWebView", "请求选择文件：nonce=" + nonce + ",type=" + type);
            easyPermission_select = EasyPermission.build()
                    .mRequestCode(5)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_GLOBAL_SELECT)
                    .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明", "可以在APP中记录瞬间、上传文档、分享内容或录制语音等相关操作"))
                    .mResult(new EasyPermissionResult() {

                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_select_file(nonce, type);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> $_exec_require_select_file(nonce, type))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            // 开始校验权限
            easyPermission_select.requestPermission();
        }

        private void exec_require_select_file(String nonce, String type) {
            // 将网页传入的文件类型映射为本地选择类型
            int localType;
            if ("image".equalsIgnoreCase(type)) {
                localType = 1;
            } else if ("audio".equalsIgnoreCase(type)) {
                localType = 4;
            } else if ("video".equalsIgnoreCase(type)) {
                localType = 7;
            } else if ("document".equalsIgnoreCase(type)) {
                localType = 21;
            } else if ("imagevideo".equalsIgnoreCase(type)) {
                localType = 10;
            } else if ("imageaudio".equalsIgnoreCase(type)) {
                localType = 11;
            } else if ("audiovideo".equalsIgnoreCase(type)) {
                localType = 12;
            } else {
                localType = -1;
            }
            handlePopWindowCheckPermission(nonce, localType, true, false);
        }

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
            startActivityForResult(intent, BaseConfig.REQUEST_CROP_PICTURE);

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
        }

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
                                            FragmentWebView.this.startActivityForResult(mIntent, BaseConfig.REQUEST_FILE_CHOOSER_IMAGE_2024);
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
                                            FragmentWebView.this.startActivityForResult(mAudioIntent, BaseConfig.REQUEST_FILE_CHOOSER_AUDIO_2024);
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
                                            FragmentWebView.this.startActivityForResult(mVideoIntent, BaseConfig.REQUEST_FILE_CHOOSER_VIDEO_2024);

                                            break;
                                        case "selectSystemImage"://选择图片
                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 1, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);
                                            Intent innerIntent = new Intent();
                                            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
                                            innerIntent.setType("image/*");
                                            FragmentWebView.this.startActivityForResult(innerIntent, BaseConfig.REQUEST_FILE_IMAGE_UPLOAD_2024);
                                            break;
                                        case "selectSystemAudio":
                                            //选择音频
                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 4, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);

                                            Intent innerIntentAudio = new Intent();
                                            innerIntentAudio.setAction(Intent.ACTION_GET_CONTENT);
                                            innerIntentAudio.setType("audio/*");
                                            FragmentWebView.this.startActivityForResult(innerIntentAudio, BaseConfig.REQUEST_FILE_AUDIO_UPLOAD_2024);
                                            break;
                                        case "selectSystemVideo":
                                            //选择视频
                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 8, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);

                                            Intent innerIntentVideo = new Intent();
                                            innerIntentVideo.setAction(Intent.ACTION_GET_CONTENT);
                                            innerIntentVideo.setType("video/*");
                                            FragmentWebView.this.startActivityForResult(innerIntentVideo, BaseConfig.REQUEST_FILE_VIDEO_UPLOAD_2024);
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
                                            FragmentWebView.this.startActivityForResult(innerIntentRecord, BaseConfig.REQUEST_RECORD_AUDIO_UPLOAD_2024);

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
                                            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // The camera app receives a content URI from the
                                            // FileProvider instead of a file path. The write grant
                                            // on the intent is what lets that app write to it.
                                            Uri uri_photo = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), tmpFile);
                                            takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_photo);
                                            FragmentWebView.this.startActivityForResult(takePhotoIntent, BaseConfig.REQUEST_TAKE_PHOTO_UPLOAD_2024);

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

                                            Intent recordVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                            // The duration limit is set only when the page sends a
                                            // positive time. Zero or less leaves the camera app
                                            // without a limit.
                                            if (uploadParams.getTime() > 0) {
                                                recordVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, uploadParams.getTime() * 1.0f * 60 * 1000);
                                            }
                                            Uri uri_video = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), tmpFile2);
                                            recordVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            recordVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_video);
                                            FragmentWebView.this.startActivityForResult(recordVideoIntent, BaseConfig.REQUEST_RECORD_VIDEO_UPLOAD_2024);
                                            break;
                                        case "selectSystemFile":
                                            //选择文档

                                            //请求赋值
                                            uploadFileNewData = new UploadFileNewData(nonce, 0, 1, true, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), 2024);

                                            Intent innerIntentYy = new Intent();
                                            innerIntentYy.setAction(Intent.ACTION_GET_CONTENT);
                                            innerIntentYy.addCategory(Intent.CATEGORY_OPENABLE);
                                            innerIntentYy.setType("*/*");

                                            FragmentWebView.this.startActivityForResult(innerIntentYy, BaseConfig.REQUEST_FILE_All_UPLOAD_2024);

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

		/**
		 * <br/>[调起上传文件]
		 * 按文件类型申请对应权限，获得权限后打开选择、拍摄或录制页面。
		 * @param nonce 标识码
		 * @param jsonStr 上传文件json
		 */
		@JavascriptInterface
		public void $_exec_require_file_upload_2025(final String nonce, final String jsonStr) {
			Log.i("xxaxx", "[$_exec_require_file_upload_2025]"+nonce+"[jsonStr]"+jsonStr);
			if(StringUtils.isNotEmpty(jsonStr)) {
				UploadParams uploadParams = new Gson().fromJson(jsonStr, UploadParams.class);
				// An empty nonce is rejected before anything is handed to the application.
				if(StringUtils.isEmpty(nonce))
				{
					//无标识码
					ToastUtils.getInstance().showToast("没有获取到标识码");
					return;
				}
				uploadParams.setNonce(nonce);
				// Stored before the type-4 check, so a request that is then rejected still
				// replaces the application's upload parameters.
				m_application.setUploadParams(uploadParams);
				// Type 4 stops here, before any permission request.
				if(uploadParams.getType()==4)//网络地址
				{
					ToastUtils.getInstance().showToast("暂不支持网络地址下载上传");
					return;
				}
				// The permission callback reads this field when access is granted, not when the
				// request is made. It therefore acts on the file type of the most recent call.
				uploadFileType = "";
				if(uploadParams != null) {
					uploadFileType = uploadParams.getFileType();
					switch (uploadFileType) {
						case "selectImage":
						case "selectAudio":
						case "selectVideo":
						case "selectSystemImage":
						case "selectSystemAudio":
						case "selectSystemVideo":
						case "selectSystemFile":
							hint1 = "申请存储权限使用说明";
							hint2 = "可以在APP中上传下载文档等相关操作";
							// The pickers need only storage. The capture branches below request
							// the wider camera or audio permission sets.
							permission_upload = TeacherConfig.PERMISSION_STORAGE;
							hint3 = "已拒绝打开存储权限";
							break;
						case "takePhoto":
							hint1 = "申请拍照、存储权限使用说明";
							hint2 = "可以在APP中记录美好瞬间、上传文档等相关操作";
							permission_upload = TeacherConfig.PERMISSION_GLOBAL_IMAGE;
							hint3 = "已拒绝打开拍照权限";
							break;
						case "recordAudio":
							hint1 = "申请录音、存储权限使用说明";
							hint2 = "可以在APP中录制语音等相关操作";
							permission_upload = TeacherConfig.PERMISSION_GLOBAL_AUDIO;
							hint3 = "已拒绝打开录音权限";
							break;
						case "recordVideo":
							hint1 = "申请摄像、存储权限使用说明";
							hint2 = "可以在APP中记录美好瞬间、上传文档等相关操作";
							permission_upload = TeacherConfig.PERMISSION_GLOBAL_IMAGE;
							hint3 = "已拒绝打开摄像权限";
							break;
						// An unknown file type returns before a permission is requested, so no
						// callback runs.
						default:
							ToastUtils.getInstance().showToast("需要打开未知的文件类型，请联系示例应用工作人员");
							return;
					}

					// Request code 6 identifies this permission request to the library. The prompt
					// texts and permission set come from the switch above.
					easyPermission_upload = EasyPermission.build()
							.mRequestCode(6)
							.mContext(getActivity())
							.mPerms(permission_upload)
							.mAlertInfo(new PermissionAlertInfo(hint1, hint2))
							.mResult(new EasyPermissionResult() {
								@Override
								public void onPermissionsAccess(int requestCode) {
									super.onPermissionsAccess(requestCode);
									// Nothing is launched if the fragment is no longer attached
									// when permission arrives.
									if (getActivity() != null) {
										switch (uploadFileType) {
											case "selectImage":
												/**
												 * <br/>[多选图片]
												 * */
												m_application.clearSelectedFiles();// 保证页面为新的一个
												Intent intentImages = new Intent(getContext(), WebUseChooseImageActivity.class);
												intentImages.putExtra("nonce", nonce);
												// A non-positive count falls back to 1, e.g. 0 gives
												// 1 and 9 stays 9.
												intentImages.putExtra("maxSelectCount", uploadParams.getMaxSelectCount() > 0 ? uploadParams.getMaxSelectCount() : 1);
												intentImages.putExtra("fileType", "image");
												intentImages.putExtra("compress", uploadParams.isCompress());
												intentImages.putExtra("maxImageWidth", uploadParams.getWidth());
												intentImages.putExtra("maxImageQuality", uploadParams.getQuality());
												intentImages.putExtra("fileUploadType", uploadParams.getType());
												intentImages.putExtra("schoolId", uploadParams.getSchoolId());
												intentImages.putExtra("path", uploadParams.getPath());
												intentImages.putExtra("needCustom", uploadParams.isNeedCustom());
												intentImages.putExtra("code", uploadParams.getCode());
												intentImages.putExtra("sysfeaturetype", uploadParams.getSysfeaturetype());
												intentImages.putExtra("uploadVersion",2025);
												// Each picker and capture uses its own request code:
												// 2011 to 2013 for in-app pickers, 2000 to 2006 for
												// system ones. This lets results be told apart.
												startActivityForResult(intentImages, BaseConfig.REQUEST_FILE_CHOOSER_IMAGE_2025);
												break;
											case "selectVideo":
												/**
												 * <br/>[多选视频]
												 * */
												m_application.clearSelectedFiles();// 保证页面为新的一个
												Intent intentVideos = new Intent(getContext(), WebUseChooseVideoActivity.class);
												intentVideos.putExtra("nonce", nonce);
												intentVideos.putExtra("maxSelectCount", uploadParams.getMaxSelectCount() > 0 ? uploadParams.getMaxSelectCount() : 1);
												intentVideos.putExtra("fileType", "video");
												intentVideos.putExtra("fileUploadType", uploadParams.getType());
												intentVideos.putExtra("compress", uploadParams.isCompress());
												intentVideos.putExtra("videoMaxWidth", uploadParams.getWidth());
												intentVideos.putExtra("videoBitrate", uploadParams.getBitrate());
												intentVideos.putExtra("videoMaxSize", uploadParams.getSize());
												intentVideos.putExtra("videoMaxTime", uploadParams.getTime());
												intentVideos.putExtra("schoolId", uploadParams.getSchoolId());
												intentVideos.putExtra("path", uploadParams.getPath());
												// Video always passes true here, whatever the page
												// sent. Image and audio forward the page's value.
												intentVideos.putExtra("needCustom",true);
												intentVideos.putExtra("code", uploadParams.getCode());
												intentVideos.putExtra("sysfeaturetype", uploadParams.getSysfeaturetype());
												intentVideos.putExtra("uploadVersion",2025);
												startActivityForResult(intentVideos, BaseConfig.REQUEST_FILE_CHOOSER_VIDEO_2025);
												break;
											case "selectAudio":
												/**
												 * <br/>[多选音频]
												 * */
												m_application.clearSelectedFiles();// 保证页面为新的一个
												Intent intentAudios = new Intent(getContext(), WebUseChooseFileActivity.class);
												intentAudios.putExtra("nonce", nonce);
												intentAudios.putExtra("maxSelectCount", uploadParams.getMaxSelectCount() > 0 ? uploadParams.getMaxSelectCount() : 1);
												intentAudios.putExtra("fileType", "audio");
												intentAudios.putExtra("compress", uploadParams.isCompress());
												intentAudios.putExtra("maxImageWidth", uploadParams.getWidth());
												intentAudios.putExtra("maxImageQuality", uploadParams.getQuality());
												intentAudios.putExtra("videoMaxWidth", uploadParams.getWidth());
												intentAudios.putExtra("videoBitrate", uploadParams.getBitrate());
												intentAudios.putExtra("videoMaxSize", uploadParams.getSize());
												intentAudios.putExtra("videoMaxTime", uploadParams.getTime());
												intentAudios.putExtra("fileUploadType", uploadParams.getType());
												intentAudios.putExtra("schoolId", uploadParams.getSchoolId());
												intentAudios.putExtra("path", uploadParams.getPath());
												intentAudios.putExtra("needCustom", uploadParams.isNeedCustom());
												intentAudios.putExtra("code", uploadParams.getCode());
												intentAudios.putExtra("sysfeaturetype", uploadParams.getSysfeaturetype());
												intentAudios.putExtra("uploadVersion",2025);
												startActivityForResult(intentAudios, BaseConfig.REQUEST_FILE_CHOOSER_AUDIO_2025);
												break;
											case "selectSystemImage":
												/*
												  [系统图片]
												 */
												uploadFileNewData = new UploadFileNewData(nonce, 1, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentSystemImages = new Intent();
												intentSystemImages.setAction(Intent.ACTION_GET_CONTENT);
												intentSystemImages.setType("image/*");
												startActivityForResult(intentSystemImages, BaseConfig.REQUEST_FILE_IMAGE_UPLOAD_2025);
												break;
											case "selectSystemVideo":
												/*
													[系统视频]
												 */
												uploadFileNewData = new UploadFileNewData(nonce, 8, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentSystemVideos = new Intent();
												intentSystemVideos.setAction(Intent.ACTION_GET_CONTENT);
												intentSystemVideos.setType("video/*");
												startActivityForResult(intentSystemVideos, BaseConfig.REQUEST_FILE_VIDEO_UPLOAD_2025);
												break;
											case "selectSystemAudio":
												/**
												 * 	[系统音频]
												 */
												uploadFileNewData = new UploadFileNewData(nonce, 4, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentSystemAudios = new Intent();
												intentSystemAudios.setAction(Intent.ACTION_GET_CONTENT);
												intentSystemAudios.setType("audio/*");
												startActivityForResult(intentSystemAudios, BaseConfig.REQUEST_FILE_AUDIO_UPLOAD_2025);
												break;
											case "selectSystemFile":
												/**
												 * 	[系统文件]
												 */
												uploadFileNewData = new UploadFileNewData(nonce, 0, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentSystemFiles = new Intent();
												intentSystemFiles.setAction(Intent.ACTION_GET_CONTENT);
												// Limits the chooser to content that can be opened
												// as a stream.
												intentSystemFiles.addCategory(Intent.CATEGORY_OPENABLE);
												intentSystemFiles.setType("*/*");
												startActivityForResult(intentSystemFiles, BaseConfig.REQUEST_FILE_All_UPLOAD_2025);
												break;
											case "takePhoto":
												/**
												 * 拍照
												 * */
												File cameraImagePaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator +"xfz");//拍摄的图片放在xfz
												// The folder is created before the path is built so
												// the camera app has somewhere to write.
												FileIoUtils.makeFolder(cameraImagePaths.getAbsolutePath());
												// The name is only precise to the second, so two
												// photos taken in the same second get the same path.
												String filenameImgs = "图片_"+DateUtil.formatDateCustom(new Date().getTime(),"yyyy-MM-dd_HH_mm_ss")+".jpg";
												// Kept in a field because the capture result does
												// not carry the path, and the saved file is found
												// through it later.
												m_camera_pic_path = cameraImagePaths.getPath() + File.separator + filenameImgs;//返回拍摄图片path
												Log.i("FragmentWebView","takephoto path="+ m_camera_pic_path);
												uploadFileNewData = new UploadFileNewData(nonce, 1, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												//调用系统相机
												File imageFiles = new File(m_camera_pic_path);
												Intent intentPhotos = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//系统的行为
												// The capture app writes through this content URI,
												// not the raw path. getUriForFile throws
												// IllegalArgumentException if the file lies outside
												// the provider's configured paths.
												Uri imageUris = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), imageFiles);
												// Without the write grant the camera app cannot save
												// into the provider URI.
												intentPhotos.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
												intentPhotos.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
												startActivityForResult(intentPhotos, BaseConfig.REQUEST_TAKE_PHOTO_UPLOAD_2025);
												break;
											case "recordAudio":
												/**
												 * 录音
												 * */
												Log.i("xxaxx","[录制语音1]");
												// Recorded audio is never compressed, whatever the
												// page sent.
												uploadFileNewData = new UploadFileNewData(nonce, 4, 1, false, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(),uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentRecordAudios = new Intent(getActivity(), CVoiceRecordActivity.class);
												startActivityForResult(intentRecordAudios, BaseConfig.REQUEST_RECORD_AUDIO_UPLOAD_2025);
												break;
											case "recordVideo":
												/**
												 * 	系统录像
												 */
												Log.i("xxaxx","[系统录制视频]");
												// Recordings go into an xfz folder under the public
												// movies directory, just as photos go under
												// pictures.
												File cameraVedioPaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + File.separator +"xfz");//拍摄的视频放在xfz
												FileIoUtils.makeFolder(cameraVedioPaths.getAbsolutePath());
												// Same per-second naming as photos, so two
												// recordings in the same second share a path.
												String filenameVs = "视频_"+DateUtil.formatDateCustom(new Date().getTime(),"yyyy-MM-dd_HH_mm_ss")+".mp4";
												m_camera_video_path = cameraVedioPaths.getPath() + File.separator + filenameVs;//返回拍摄视频path
												Log.i("FragmentWebView","takevideo path="+ m_camera_video_path);
												//调用系统相机
												File videoFiles = new File(m_camera_video_path);
												uploadFileNewData = new UploadFileNewData(nonce, 8, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentRecordVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);//系统的行为
												// Time is read as minutes and passed in whole
												// seconds, e.g. 1.5 gives 90. Zero or negative
												// values set no limit, and the int cast drops
												// fractions, so 0.01 gives 0.
												if(uploadParams.getTime() > 0)//不可以为0
													intentRecordVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) (uploadParams.getTime()*60));//s
												Uri videoUris = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), videoFiles);
												intentRecordVideo.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
												intentRecordVideo.putExtra(MediaStore.EXTRA_OUTPUT, videoUris);
												startActivityForResult(intentRecordVideo, BaseConfig.REQUEST_RECORD_VIDEO_UPLOAD_2025);
												break;
											default:
												break;
										}
									}
								}

								@Override
								public void onPermissionsDismiss(int requestCode, List<String> permissionsDenied) {
									super.onPermissionsDismiss(requestCode, permissionsDenied);
									AlertDialog.Builder builder_check_full_permission = new AlertDialog.Builder(getActivity());
									builder_check_full_permission.setTitle("温馨提示")
											.setMessage("示例应用使用需要开放部分权限，帮您重新请求一次")
											.setNegativeButton("确定", (dialog, which) -> {
												// The button labelled 确定 is the negative button. It
												// calls $_exec_require_file_upload_2025 with the
												// same nonce and JSON.
												$_exec_require_file_upload_2025(nonce, jsonStr);
											})
											.setPositiveButton("取消", (dialog, which) -> {
											}).setCancelable(false);
									builder_check_full_permission.show();
								}

								@Override
								public boolean onDismissAsk(int requestCode, List<String> permissionsDenied) {
									// Runs when a permission is denied permanently. The settings
									// dialog's button shows hint3 from the current request.
									openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast(hint3), "权限已被拒绝且永久禁止，请手动给予授权");
									return true;
								}
							});

					easyPermission_upload.requestPermission();
				}
			}

		}

        /**
         * 设置标题栏右侧按钮。
         * open为false时隐藏文本按钮和图标按钮并清空nonce。
         *
         * @param open                 开启还是关闭显示
         * @param type                 1-内置图标 2-文本 3-图标地址
         * @param imageType            内置图标序号
         * @param contentTextOrIconUrl 文本或图标地址
         * @param nonce                标识
         * @param textColor            文本颜色
         * @return type不支持时返回false
         */
        @JavascriptInterface
        public boolean $_exec_set_title_more(boolean open, int type, int imageType, String contentTextOrIconUrl, String nonce, String textColor) {
            Log.i("FragmentWebView", "[$_exec_set_title_more]");
            // Logs every argument so the page's calls can be traced.
            Log.i("xxaxx",
                    "[$_exec_set_title_more]:" +
                            "[visible]" + open +
                            "[type]" + type +
                            "[imageType]" + imageType +
                            "[content]" + contentTextOrIconUrl +
                            "[nonce]" + nonce +
                            "[color]" + textColor
            );
            // The value goes back to the page at once. It only says whether the type is known. It
            // does not confirm that the button was shown, because the view work runs later and may
            // stop early.
            boolean result = true;
            if (open) {
                switch (type) {
                    case 1:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getIvRight() == null) {
                                    return;
                                }
                                // The nonce is set inside the posted runnable so it changes in the
                                // same UI step as the button. If the views are gone, the earlier
                                // nonce stays.
                                titleNonce = nonce;
                                setTvRightVisible(false);
                                setIvRightVisible(true);
                                // Case 1 shares the default, so any imageType outside 2 to 14 (for
                                // example 0 or 15) shows the first built-in icon.
                                switch (imageType) {
                                    case 1:
                                    default:
                                        setIvRight(R.mipmap.icon_title_more_1);
                                        break;
                                    case 2:
                                        setIvRight(R.mipmap.icon_title_more_2);
                                        break;
                                    case 3:
                                        setIvRight(R.mipmap.icon_title_more_3);
                                        break;
                                    case 4:
                                        setIvRight(R.mipmap.icon_title_more_4);
                                        break;
                                    case 5:
                                        setIvRight(R.mipmap.icon_title_more_5);
                                        break;
                                    case 6:
                                        setIvRight(R.mipmap.icon_title_more_6);
                                        break;
                                    case 7:
                                        setIvRight(R.mipmap.icon_title_more_7);
                                        break;
                                    case 8:
                                        setIvRight(R.mipmap.icon_title_more_8);
                                        break;
                                    case 9:
                                        setIvRight(R.mipmap.icon_title_more_9);
                                        break;
                                    case 10:
                                        setIvRight(R.mipmap.icon_title_more_10);
                                        break;
                                    case 11:
                                        setIvRight(R.mipmap.icon_title_more_11);
                                        break;
                                    case 12:
                                        setIvRight(R.mipmap.icon_title_more_12);
                                        break;
                                    case 13:
                                        setIvRight(R.mipmap.icon_title_more_13);
                                        break;
                                    case 14:
                                        setIvRight(R.mipmap.icon_title_more_14);
                                        break;
                                }
                            }
                        });
                        break;
                    case 2:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getTvRight() == null) {
                                    return;
                                }
                                titleNonce = nonce;
                                setIvRightVisible(false);
                                setTvRightVisible(true);
                                // Text and color are passed on exactly as the page sent them.
                                setTvRight(contentTextOrIconUrl);
                                setTvRightColor(textColor);
                            }
                        });
                        break;
                    case 3:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getTvRight() == null) {
                                    return;
                                }
                                titleNonce = nonce;
                                setTvRightVisible(false);
                                setIvRightVisible(true);
                                // For type 3, contentTextOrIconUrl is used as an icon address
                                // rather than as text.
                                setIvRight(contentTextOrIconUrl);
                            }
                        });
                        break;
                    default:
                        result = false;
                }
            } else {
                // When open is false, type and the other arguments are ignored and the call always
                // returns true.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getIvRight() == null) {
                            return;
                        }
                        setTvRightVisible(false);
                        setIvRightVisible(false);
                        // An empty string marks that no right-hand button is active.
                        titleNonce = "";
                    }
                });
            }
            return result;
        }

        /**
         * 设置标题栏样式
         *
         * @param color     背景颜色 示例#0080FF
         * @param textColor 文字颜色
         * @param statusBG  系统状态栏颜色
         * @param darkTheme 是否是深色模式
         * @param backStyle 标题栏回退按钮样式 1-默认 其他-白色
         */
        @JavascriptInterface
        public void $_exec_set_title_style(String color, String textColor, String statusBG, boolean darkTheme, int backStyle) {
            Log.i("FragmentWebView", "[$_exec_set_title_style]");
            Log.i("xxaxx", "[$_exec_set_title_style]" +
                    "[bgColor]" + color +
                    "[textColor]" + textColor +
                    "[statusBgColor]" + statusBG +
                    "[darkTheme]" + darkTheme +
                    "[backStyle]" + backStyle
            );
            // All three colors must pass the check before anything is applied, so one bad value
            // leaves the whole title bar unchanged.
            if (!color.matches("^#?([a-fA-F0-9]{6}|[a-fA-F0-9]{3})$")
                    || !textColor.matches("^#?([a-fA-F0-9]{6}|[a-fA-F0-9]{3})$")
                    || !statusBG.matches("^#?([a-fA-F0-9]{6}|[a-fA-F0-9]{3})$")) {
                ToastUtils.getInstance().showToast("请设置正确的颜色值");
                return;
            }
            final String bgColor = fullColor(color);
            final String titleColor = fullColor(textColor);
            getActivity().runOnUiThread(() -> {
                rlTitleBar.setBackgroundColor(Color.parseColor(bgColor));
                setTvTitleColor(Color.parseColor(titleColor));
                // Only backStyle 1 keeps the default back icon; every other value, including 0,
                // selects the white one.
                setIvLeft(backStyle == 1 ? R.mipmap.icon_title_back : R.mipmap.icon_title_back_white);
            });
            // The status bar is not set here. The color, spelled out as above, and the dark flag go to
            // whoever subscribes to EventSetStatusColor.
            EventBus.getDefault().post(new EventSetStatusColor(fullColor(statusBG), darkTheme));
        }

        /**
         * 关闭界面
         */
        @JavascriptInterface
        public void $_exec_close_activity() {
            Log.i("xxaxx", "[$_exec_close_activity]");
            // The fragment may already be detached when the page calls this, and then nothing
            // happens.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        /**
         * 预览office文档，已过期，只提示
         *
         * @param nonce      标识
         * @param ext        拓展名
         * @param fileName   文件名
         * @param fileSize   文件大小
         * @param previewUrl 文件下载地址
         * @param editUrl    文件编辑地址
         * @param showEdit   是否显示右上角按钮
         */
        @JavascriptInterface
        public void $_exec_preview_office(String nonce, String ext, String fileName, String fileSize, String previewUrl, String editUrl, boolean showEdit) {
            Log.i("FragmentWebView", "[$_exec_preview_office]");
            Log.i("xxaxx",
                    "[$_exec_preview_office][nonce]:" + nonce +
                            "[ext]:" + ext +
                            "[fileName]:" + fileName +
                            "[fileSize]:" + fileSize +
                            "[downloadUrl]:" + previewUrl +
                            "[editUrl]:" + editUrl + previewUrl +
                            "[showTitleRight]:" + showEdit);
            // The call returns silently only when both nonce and fileName are empty. Otherwise it
            // shows the notice. No argument is used beyond this check.
            if (!StringUtils.isNotEmpty(nonce) && !StringUtils.isNotEmpty(fileName)) {
                return;
            }
            ToastUtils.getInstance().showToast("此函数已过期");
        }

        /**
         * 开启音频录制功能
         *
         * @param nonce  标识
         * @param action 操作类型open-直接打开页面start-打开并且直接录音
         * @param type   音频类别
         * @param time   音频有效时长
         * @param showAI 是否展示AI
         */
        @JavascriptInterface
        public void $_exec_require_recording(String nonce, String action, int type, long time, boolean showAI) {
            Log.i("FragmentWebView",
                    "[$_exec_require_recording]" + nonce +
                            "[type]" + type +
                            "[time]" + time +
                            "[action]" + action
            );
            // 权限查看，有权限跳转，没权限则申请，已申请拒绝提醒
            easyPermission_audio = EasyPermission.build()
                    .mRequestCode(4)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_AUDIO)
                    .mAlertInfo(new PermissionAlertInfo("申请录音权限使用说明", "该功能有使用到录音功能"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            // The grant can arrive after the fragment has left its activity, and
                            // then nothing is started.
                            if (getActivity() == null) {
                                return;
                            }
                            // Only "open" and "start" launch the recorder. Any other action is
                            // dropped quietly after permission is granted.
                            switch (action) {
                                case "open":
                                    Intent intent = new Intent(getActivity(), WebAudioRecordActivity1.class);
                                    intent.putExtra("nonce", nonce);
                                    intent.putExtra("type", type);
                                    intent.putExtra("time", time);
                                    intent.putExtra("showAI", showAI);
                                    // The record flag is the only difference between the two
                                    // branches: false just opens the page, true starts recording
                                    // at once.
                                    intent.putExtra("record", false);
                                    // The result comes back to this fragment under request code
                                    // 2021.
                                    startActivityForResult(intent, BaseConfig.REQUEST_WEB_RECORD_AUDIO_ING_UPLOAD);
                                    break;
                                case "start":
                                    Intent intent1 = new Intent(getActivity(), WebAudioRecordActivity1.class);
                                    intent1.putExtra("nonce", nonce);
                                    intent1.putExtra("type", type);
                                    intent1.putExtra("time", time);
                                    intent1.putExtra("showAI", showAI);
                                    intent1.putExtra("record", true);
                                    startActivityForResult(intent1, BaseConfig.REQUEST_WEB_RECORD_AUDIO_ING_UPLOAD);
                                    break;
                            }
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> {
                                        // This re-enters the bridge method with the same
                                        // arguments, so the permission request is rebuilt. Each
                                        // rejection can offer another round.
                                        $_exec_require_recording(nonce, action, type, time, showAI);
                                    })
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            // 系统不再弹出时，引导去设置界面打开
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> {
                                ToastUtils.getInstance().showToast("已拒绝打开录音权限");
                            }, "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            easyPermission_audio.requestPermission();
        }

        /**
         * 启动扫码
         *
         * @param nonce
         */
        @JavascriptInterface
        public void $_exec_require_scan_qrcode(String nonce) {
            // When the fragment is detached, the call does nothing and no permission is requested.
            if (getActivity() != null) {
                // 权限查看，有权限跳转，没权限则申请，已申请拒绝提醒
                easyPermission_photo = EasyPermission.build()
                        .mRequestCode(7)
                        .mContext(getActivity())
                        .mPerms(PERMISSION_TAKE_PICTURE)
                        .mAlertInfo(new PermissionAlertInfo("申请拍照和存储权限使用说明", "该功能有使用到扫描和相册功能"))
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                // Same guard as for recording: no activity, no scan.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The nonce is stored only once permission is granted. A later
                                // scan call overwrites it, so only the most recent request is
                                // remembered.
                                scanNonce = nonce;
                                Intent intent = new Intent(getActivity(), HWScanActivity.class);
                                // Request code 1 identifies the scan result when it returns to
                                // this fragment.
                                startActivityForResult(intent, REQUEST_CODE_SCAN_ONE);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                        .setNegativeButton("确定", (dialog, which) -> {
                                            // This asks again with the same nonce, which rebuilds
                                            // the request from the start.
                                            $_exec_require_scan_qrcode(nonce);
                                        })
                                        .setPositiveButton("取消", (dialog, which) -> {
                                        })
                                        .setCancelable(false)
                                        .show();
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                // 系统不再弹出时，引导去设置界面打开
                                openSettingPermissionDialog(getActivity(), (dialog, which) -> {
                                    ToastUtils.getInstance().showToast("已拒绝打开该权限");
                                }, "权限已被拒绝且永久禁止，请手动给予授权");
                                return true;
                            }
                        });
                easyPermission_photo.requestPermission();
            }
        }

        @JavascriptInterface
        public void $_exec_record_audio(String nonce, String action, int type) {
            // If no listener is attached, the call is dropped without notice.
            if (interactionListener != null) {
                interactionListener.onFragmentInteractionRecordAudio(nonce, action, type);
            }
        }
    }
}
