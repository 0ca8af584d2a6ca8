package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.Manifest;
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

/**
 * Hosts a WebView and bridges it to native features: fullscreen video, file choosing, progress
 * dialogs, payment links, last known location and upload/download results passed back through
 * handler messages.
 */
public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {

    private final static String TAG = "FragmentWebView";


    @BindView(R.id.wv_web)
    WebView wvWeb;
    @BindView(R.id.iv_sep)
    ImageView ivSep;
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
    private EasyPermission easyPermission_storage;
    private EasyPermission easyPermission_position;
    private EasyPermission easyPermission_storage_down;
    private EasyPermission easyPermission_storage_office;
    private EasyPermission easyPermission_storage_upload;

    /**
     * 关于上传
     */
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
    private String m_camera_pic_path;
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

    private class UploadItem {
        String uploadid = "";
        String uploadfile = "";
        String fileurl = "";

        /**
         * Starts as 4162, the same code the handler reports to the page as "fail", until the
         * four-argument constructor sets another status.
         */
        int status = 4162;

        public UploadItem(String uploadid, String uploadfile) {

            this.uploadid = uploadid;
            this.uploadfile = uploadfile;

        }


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

            startActivityForResult(Intent.createChooser(intent, "选择文件"), 8888);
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
            // ACTION_VIEW. If no installed app handles the scheme, startActivity throws
            // ActivityNotFoundException.
            if (url.startsWith(schurl) || url.startsWith(aliUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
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

    private UploadFileNewData uploadFileNewData = null;
    private boolean m_need_compress = false;
    private OnFragmentInteractionListener interactionListener;

    // 处理中提示框的显示、更新与关闭
    private ViewRenderHandlerListener kpHandlerListener = new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message message) {
            String label;

            switch (message.what) {
                case 9999:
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
                case 9997:
                    label = (String) message.obj;
                    // 9997 only relabels a HUD that is already visible. If none is showing, the
                    // message is dropped.
                    if (hud != null && hud.isShowing()) {
                        hud.setDetailsLabel(label);
                    }
                    break;
                case 9996:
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
                case 999:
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
                case 991:
                    if (null != tv_upload_title) {
                        tv_upload_title.setText("正在压缩文件中...");
                    }
                    break;
                case 990:
                    if (null != tv_upload_title) {
                        tv_upload_title.setText("压缩失败，请重试");
                    }
                    break;

                // 4161 reports success and 4163 reports a cancel. 4162, 4164 and 4165 are all
                // reported to the page as "fail".
                case 4161:
                    UploadItem suItem = (UploadItem) message.obj;
                    handleUploadResult("success", suItem);
                    break;
                case 4163:
                    UploadItem caItem = (UploadItem) message.obj;
                    handleUploadResult("cancle", caItem);
                    break;
                case 4162:
                    UploadItem faItem = (UploadItem) message.obj;
                    handleUploadResult("fail", faItem);
                    break;
                case 4164:
                    UploadItem fileCheckFaItem = (UploadItem) message.obj;
                    handleUploadResult("fail", fileCheckFaItem);
                    break;
                case 4165:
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
    private ValueCallback<Uri[]> mFilePathCallback;

    public interface OnFragmentInteractionListener {
        public void onFragmentInteractionCloseSpeech2Text(String nonce, boolean isClose);

        public void onFragmentInteractionRecordAudio(String nonce, String path, int duration);
    }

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
                // Without fine or coarse location permission the method returns here, which also
                // skips the EventBus registration below.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // This is only the cached fix and may be null if the provider has none yet.
                m_location = m_location_manager.getLastKnownLocation(m_location_provider);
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

}
