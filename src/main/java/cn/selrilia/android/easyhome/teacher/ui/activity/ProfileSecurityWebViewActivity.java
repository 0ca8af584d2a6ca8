/*
 * Shows one agreement or policy page in a web view. rend reads the title and url extras and sets
 * up the title bar and the web settings. post then loads the url if one was given. The back item
 * in the title bar closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/*
 * 用户协议 / 隐私政策: shows the page named by the "url" extra under the "title" extra.
 * */
public class ProfileSecurityWebViewActivity extends BaseModuleActivity {

    @BindView(R.id.tb_privacy)
    BaseTitleBar tbPrivacy;
    @BindView(R.id.wv_privacy)
    WebView wvPrivacy;

    /**
     * Starts empty, and getStringExtra gives null when the extra is missing; post checks for both
     * before loading.
     */
    private String url = "";

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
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
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // A missing title shows an empty bar rather than null.
        tbPrivacy.setCenterTitle(StringUtils.isNotEmpty(title) ? title : "");
        tbPrivacy.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbPrivacy.setLeftOnclick(onClickListener);

        WebSettings settings = wvPrivacy.getSettings();
        // Scripts on the loaded page run, and text with no declared charset is read as UTF-8.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Links inside the policy stay in this view.
        wvPrivacy.setWebViewClient(new WebViewClient());
    }

    @Override
    public void post() {
        if (StringUtils.isNotEmpty(url)) {
            wvPrivacy.loadUrl(url);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_security_web_view;
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            // Only the left title item is handled; clicks from other views do nothing.
            case R.id.tv_title_left:
                finish();
                break;
        }
    };

}
