/*
 * Full-screen activity that hosts a single web-view fragment in fl_wv_content with a translucent
 * status bar. prev sets up the status bar and notch handling, and rend either reuses the fragment
 * already in the container or adds a new one with fixed arguments.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentWebView;
import cn.selrilia.android.easyhome.xfzcommon.notch.NotchTools;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;

public class WebTestActivity extends BaseModuleActivity {


    @BindView(R.id.fl_wv_content)
    FrameLayout flWvContent;
    private FragmentWebView fragmentWebView;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_base_webview;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The root does not fit system windows, so content is drawn under the translucent status
        // bar.
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkTheme(this, false);
        // The return value of this second call decides whether the fallback status-bar colour is
        // applied.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, false)) {
            //如果实在不支持黑色 statusbar 字体的手机，建议增加一个 statusbar 的黑色背景 view
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#20000000"));
        }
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
    public void post() {

    }

    @Override
    public void rend() {
        super.rend();
        // The fragment is reused if one exists; otherwise a new one is created with its
        // arguments and added.
        if (fragmentWebView == null) {
            // After recreation the fragment manager has already restored the earlier fragment into
            // the container; finding it first keeps a second one from being added.
            fragmentWebView = (FragmentWebView) getSupportFragmentManager()
                    .findFragmentById(R.id.fl_wv_content);
        }
        if (fragmentWebView == null) {
            fragmentWebView = new FragmentWebView();
            Bundle args = new Bundle();
            args.putString("title", "title");
            args.putString("url", "https://www.as-architecture.com/en/");
            args.putBoolean("gone", true);
            fragmentWebView.setArguments(args);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_wv_content, fragmentWebView)
                    .commit();
        }
        // Runs for both a new and a reused fragment.
        fragmentWebView.setIsActivity(false);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
