/*
 * Hosts a FragmentWebView that loads the title and url passed in the launching Intent. Back-key
 * presses go to the web view's history first, and voice-recording results are passed on to the
 * fragment. The activity subscribes to EventBus to recolor the status bar when an
 * EventSetStatusColor arrives. On destroy it unregisters and asks the presenter for the H5
 * version, which comes back through getWebViewVersionSuccess (stored on the application) or
 * getWebViewVersionFailed. The presenter and application set in prev must exist before destroy and
 * the version callbacks run, and the fragment set in rend is what recordVoiceFinished and
 * onKeyDown reach.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventSetStatusColor;
import cn.selrilia.android.easyhome.teacher.moudle.BaseWebViewContract;
import cn.selrilia.android.easyhome.teacher.presenter.BaseWebViewPresenter;
import cn.selrilia.android.easyhome.teacher.response.WebVersion;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentWebView;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseWebViewActivity extends BaseModuleActivity implements BaseWebViewContract.View {

    private static final String TAG = "BaseWebViewActivity";

    /**
     * Container the fragment is added into; filled in by BaseWebViewActivity_ViewBinding.
     */
    @BindView(R.id.fl_wv_content)
    FrameLayout flWvContent;

    /**
     * Both defaults are replaced in rend by the Intent extras, which are null when the extra is
     * absent; those nulls go into the fragment's arguments as they are.
     */
    private String title = "";
    private String url = "";

    private FragmentWebView fragmentWebView;

    /**
     * Reports back to this activity through the BaseWebViewContract.View callbacks below.
     */
    private BaseWebViewPresenter presenter;
    private MainerApplication m_application;

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        // Kept so a fetched H5 version can be stored on the application.
        m_application = (MainerApplication) getApplication();
        presenter = new BaseWebViewPresenter(this, m_application);
        //注册订阅
        EventBus.getDefault().register(this);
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
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        Log.i(TAG, "title=" + title + ", url=" + url);
        // If rend runs again, or the activity is recreated, the existing fragment is reused and is
        // not added again.
        if (fragmentWebView == null) {
            // After recreation the FragmentManager has already restored the fragment into this
            // container, so looking it up by container id finds it.
            fragmentWebView = (FragmentWebView) getSupportFragmentManager().findFragmentById(R.id.fl_wv_content);
        }
        if (fragmentWebView == null) {
            fragmentWebView = new FragmentWebView();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            fragmentWebView.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_wv_content, fragmentWebView)
                    .commit();
        }
        // Runs for both a newly added and a reused fragment.
        fragmentWebView.setIsActivity(false);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
        //获取H5版本号
        presenter.getWebViewVersion();
        //反注册订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void recordVoiceFinished(String message) {
        super.recordVoiceFinished(message);
        // Null or empty messages are dropped.
        if (fragmentWebView != null && StringUtils.isNotEmpty(message)) {
            fragmentWebView.recordVoiceFinished(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's own history, and only when there is none does the base
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = fragmentWebView.getWvWeb();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onEventMainThread(EventSetStatusColor eventSetStatusColor) {
        // The color must be a string Color.parseColor accepts, such as "#RRGGBB", or parsing
        // throws.
        if (eventSetStatusColor != null) {
            final String color = eventSetStatusColor.getColor();
            final boolean isDarkTheme = eventSetStatusColor.isDarkTheme();
            // A plain @Subscribe handler runs on the posting thread, so the status bar work is
            // moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtils.setStatusBarDarkTheme(BaseWebViewActivity.this, isDarkTheme);
                    StatusBarUtils.setStatusBarColor(BaseWebViewActivity.this, Color.parseColor(color));
                }
            });
        }
    }

    @Override
    public void getWebViewVersionSuccess(WebVersion webVersion) {
        // A null or empty version is not stored, and the earlier value stays.
        if (webVersion != null && StringUtils.isNotEmpty(webVersion.getVersion())) {
            m_application.setH5Version(webVersion.getVersion());
        }
    }

    @Override
    public void getWebViewVersionFailed(String message, boolean timeOut, boolean tokenInvalid) {
        // An invalid token takes precedence over the message; the timeOut flag is not consulted.
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_base_webview;
    }

}
