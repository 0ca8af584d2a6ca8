/*
 * Shows one notice whose body is HTML. rend reads the InfoNoticeItem out of the intent, fills the
 * title, sender and date views, and loads the body into the web view as a string. destroy releases
 * that web view when the screen goes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.persist.InfoNoticeItem;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

/**
 * 消息 - 通知详情 of a notice written as HTML (format "html"): title, sender and time, then the
 * content rendered in a web view. The notice comes as "notice" in the "data" bundle.
 */
public class InfoNoticeDetailWebActivity extends UBaseActivity implements MyKidConfig {

	private TextView tv_title;
	private TextView tv_info_from;
	private TextView tv_info_time;
	private WebView wv_content;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_info_notice_detail_web);
	}

	@Override
	public void find() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_info_from = (TextView) findViewById(R.id.tv_info_from);
		tv_info_time = (TextView) findViewById(R.id.tv_info_time);
		wv_content = (WebView) findViewById(R.id.wv_content);
	}

	@Override
	public void bind() {
	}

	@Override
	public void rend() {
		showTitleBar(true);
		setLeftTitle(" ", onClickListener);
		setLeftImage(R.mipmap.icon_back, onClickListener);
		setCenterTitle(getString(R.string.info_title_notice_detail));

		Bundle bundle = getIntent().getBundleExtra("data");
		// rend expects both the "data" bundle and its "notice" entry to be present.
		InfoNoticeItem notice = (InfoNoticeItem) bundle.get("notice");

		tv_title.setText(notice.getTitle());
		tv_info_from.setText(notice.getFrom());
		tv_info_time.setText(DateUtil.formatDateDM(notice.getCreateTime()));
		wv_content.getSettings().setJavaScriptEnabled(true);
		// A null body becomes an empty string, so the web view shows a blank page instead of
		// receiving null.
		String content = notice.getContent() != null ? notice.getContent() : "";
		// With a null base URL the page comes from this string alone, decoded as UTF-8.
		wv_content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

	@Override
	public void post() {
	}

	@Override
	public void destroy() {
		wv_content.destroy();
	}

	/**
	 * Shared by the left title text and the back image; either one closes the screen.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};
}
