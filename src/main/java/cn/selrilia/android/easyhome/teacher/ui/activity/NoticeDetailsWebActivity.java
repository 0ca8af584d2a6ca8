/*
 * Shows one notice as a header of title, sender and time, plus an HTML body in a WebView, and
 * marks the notice as read on the server. rend() sets up the title bar, reads "noticeId" from the
 * intent and configures the WebView. post() then asks NoticeDetailsPresenter for the details and
 * to post the read status, both for that id. The presenter answers through the
 * NoticeDetailsContract.View callbacks: a details success fills the header and loads the HTML,
 * while a failure either calls tokenInvalid() or shows the error text. Clicked images in the page
 * open ImageShowActivity, and downloads are handed to whatever app can view the URL.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeDetailsContract;
import cn.selrilia.android.easyhome.teacher.presenter.NoticeDetailsPresenter;
import cn.selrilia.android.easyhome.teacher.response.NoticeReaderList;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class NoticeDetailsWebActivity extends BaseModuleActivity implements NoticeDetailsContract.View {

    @BindView(R.id.tb_notice_details_web)
    BaseTitleBar tbNoticeDetailsWeb;
    @BindView(R.id.tv_notice_details_web_title)
    TextView tvNoticeDetailsWebTitle;
    @BindView(R.id.tv_notice_details_web_from)
    TextView tvNoticeDetailsWebFrom;
    @BindView(R.id.tv_notice_details_web_time)
    TextView tvNoticeDetailsWebTime;
    @BindView(R.id.wv_notice_details_web_content)
    WebView wvNoticeDetailsWebContent;
    @BindView(R.id.sv_content)
    ScrollView svContent;

    /**
     * Is 0 when the intent carries no "noticeId". post() sends this value to the presenter
     * unchanged.
     */
    private long noticeId = 0L;

    private MainerApplication m_application;

    private NoticeDetailsPresenter presenter;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();

        // Created with this activity as its view, so its results come back through the callback
        // methods below.
        presenter = new NoticeDetailsPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();
        tbNoticeDetailsWeb.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbNoticeDetailsWeb.setLeftOnclick(onClickListener);
        tbNoticeDetailsWeb.setCenterTitle(R.string.notice_details);

        // Set here in rend(), so post() must run after rend() to send the right id rather than 0.
        noticeId = getIntent().getLongExtra("noticeId", 0L);

        WebSettings settings = wvNoticeDetailsWebContent.getSettings();
        // JavaScript must be on, because the script injected in onPageFinished and the
        // "imageListener" bridge only work with it.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes openImage to page scripts as window.imageListener. This name must match the one
        // used in the injected script below.
        wvNoticeDetailsWebContent.addJavascriptInterface(new JavascriptInterface(this), "imageListener");
        wvNoticeDetailsWebContent.setDownloadListener(new MyDownLoad());
        // After each page load, the script gives every img element already in the page a click
        // handler that passes its src to openImage. Images that page scripts add afterwards do not
        // get one.
        wvNoticeDetailsWebContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //添加js监听  这一段js加载html页面完成后加载
                wvNoticeDetailsWebContent.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\");" +
                        " for(var i=0;i<objs.length;i++)  " +
                        "{"
                        + "    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imageListener.openImage(this.src);  " +//通过js代码找到标签为img的代码块，设置点击的监听方法与本地的openImage方法进行连接
                        "    }  " +
                        "}" +
                        "})()");
            }
        });
    }

    /**
     * The WebView calls openImage from page script on its own bridge thread, not on the UI thread.
     * The method only builds an Intent with the clicked image's src as "imagePath" and starts it.
     */
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        //由  imageListener.openImage(this.src); 调用 @JavascriptInterface
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // context is this activity, as passed in rend(), so ImageShowActivity is started from
            // it.
            Intent intent = new Intent(context, ImageShowActivity.class);
            intent.putExtra("imagePath", img);
            startActivity(intent);
        }
    }

    /**
     * Each download URL is opened with ACTION_VIEW rather than downloaded inside the app, leaving
     * the choice of app to the system. The user agent, content disposition, MIME type and length
     * are ignored.
     */
    class MyDownLoad implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Only the title bar's left item (tv_title_left) closes the screen. rend() passes this
     * listener to the title bar.
     */
    private View.OnClickListener onClickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
        }
    };

    @Override
    public void post() {
        // Both requests go out one after the other without waiting for each other, so the read
        // status is posted even if loading the details fails.
        presenter.getNoticeDetails(noticeId);
        presenter.postNoticeStatusRead(noticeId);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_notice_details_web;
    }

    @Override
    public void getNoticesDetailsSuccess(Notice response) {
        // A null notice leaves the header and page empty. An empty title or sender shows as blank
        // text. The HTML is loaded with a null base URL, so relative links and image paths in it
        // resolve against about:blank.
        if (response != null) {
            tvNoticeDetailsWebTitle.setText(StringUtils.isNotEmpty(response.getTitle()) ? response.getTitle() : "");
            tvNoticeDetailsWebFrom.setText(StringUtils.isNotEmpty(response.getSenderdisplayname()) ? response.getSenderdisplayname() : "");
            tvNoticeDetailsWebTime.setText(DateUtil.formatDateDM(response.getCreatetime()));
            Log.i("xxaxx", "[notice.getContents()]" + response.getContents());
            wvNoticeDetailsWebContent.loadDataWithBaseURL(null, response.getContents(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void getNoticesDetailsFailed(String err, boolean login, boolean tokenInvalid) {
        // An invalid token takes precedence: tokenInvalid() is called and err is not shown. With a
        // valid token, an empty err shows nothing.
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(err)) {
            ToastUtils.getInstance().showToast(err);
        }
    }

    /**
     * Reader-list results are not shown on this screen. Only the failure path reacts, in the same
     * way as the details failure.
     */
    @Override
    public void getNoticeReaderListSuccess(boolean isread, NoticeReaderList response) {

    }

    @Override
    public void getNoticeReaderListFailed(String err, boolean login, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(err)) {
            ToastUtils.getInstance().showToast(err);
        }
    }

    @Override
    public void postNoticeStatusReadSuccess(BaseResp response) {
        // A successful read post is only logged; nothing on screen changes.
        LogUtil.i("已读");
    }

    @Override
    public void postNoticeStatusReadFailed(String err, boolean login, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(err)) {
            ToastUtils.getInstance().showToast(err);
        }
    }

    /**
     * The contract callbacks from here to the end have empty bodies, so any such result is dropped
     * on this screen.
     */
    @Override
    public void postNoticeUnReaderSuccess(BaseResp response) {

    }

    @Override
    public void postNoticeUnReaderFailed(String err, boolean login, boolean tokenInvalid) {

    }

    @Override
    public void deleteNoticeSuccess(BaseResp response) {

    }

    @Override
    public void deleteNoticeFailed(String err, boolean login, boolean tokenInvalid) {

    }

    @Override
    public void postDocumentCopySuccess(BaseResp response) {

    }

    @Override
    public void postDocumentCopyFailed(String err, boolean login, boolean tokenInvalid) {

    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus response) {

    }

    @Override
    public void getProhibitedSpeechStatusFailed(String err, boolean login, boolean tokenInvalid) {}
}
