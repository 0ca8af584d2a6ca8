/*
 * Runs as a UBaseActivity whose hooks set it up: prev sets the layout, find and bind wire the
 * WebView and its client, rend fills the title bar and reads the address from the intent, and post
 * loads that address. The address passes from rend to post through the url field, so post loads
 * nothing unless rend has stored it first.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the page "WEBVIEW.URL" under the title "WEBVIEW.TITLE". Links open in place; back goes
 * through the page history before leaving.
 */
public class WebViewer extends UBaseActivity {

	private static final Logger logger = LoggerFactory.getLogger(WebViewer.class);

	private WebView wv_viewer;
	private String url;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_web_viewer);
	}

	@Override
	public void find() {
		wv_viewer = (WebView) findViewById(R.id.wv_viewer);
	}

	@Override
	public void bind() {
		// Script and DOM storage apply to every page loaded in this view, including links followed
		// in place.
		wv_viewer.getSettings().setJavaScriptEnabled(true);
		wv_viewer.getSettings().setDomStorageEnabled(true);
		wv_viewer.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this activity
				// instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The progress indicator spans every page load, including each link followed in
				// place.
				showProgress(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				showProgress(false);
			}
		});
	}

	@Override
	public void rend() {
		setLeftImage(R.drawable.ic_main_title_back, listener);
		setLeftTitle(getString(R.string.label_action_mainbar_back), listener);
		String title = getIntent().getStringExtra("WEBVIEW.TITLE");
		// A missing title leaves the centre title empty rather than null.
		setCenterTitle(title != null ? title : "");
		url = getIntent().getStringExtra("WEBVIEW.URL");
	}

	@Override
	public void post() {
		logger.info("url=" + url);
		// A missing or empty address leaves the view blank; nothing is loaded.
		if (StringUtils.NotEmpty(url)) {
			wv_viewer.loadUrl(url);
		}
	}

	@Override
	public void destroy() {
		wv_viewer.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history, and the default back handling runs only when
		// there is no page left to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_viewer.canGoBack()) {
			wv_viewer.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back icon and label close the screen directly, skipping the page history that
			// the hardware back key walks.
			finish();
		}
	};
}
