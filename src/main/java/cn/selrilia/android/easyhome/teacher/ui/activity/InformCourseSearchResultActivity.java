/*
 * Lists the coursewares of one book chapter in a grid, each tile with a thumbnail, a title and a
 * play button. prev reads the book and chapter ids from the intent, builds the shared image
 * options and requests the coursewares; the success callback fills itemadapter, which rend builds.
 * The play button first looks up the video address with a header request and then launches a media
 * intent. Tapping the tile itself opens the courseware detail screen, using the item's own book
 * and file data.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolCoursewares;
import cn.selrilia.android.easyhome.teacher.util.FileIntent;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformCourseSearchResultActivity extends UBaseActivity {

	private final static Logger logger = LoggerFactory.getLogger(InformCourseSearchResultActivity.class);

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			}
		}
	};

	// adapter
	private ZuvAdapter<Courseware> itemadapter;
	// list
	private List<Courseware> items = new ArrayList<Courseware>();
	// views
	private GridView container;
	// data
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;
	/**
	 * bookid and chapterid come from the CATALOGID and ITEMID extras and default to 0 when absent.
	 * CATALOGNAME is not read here, and the title shows the chapter name instead.
	 */
	private long bookid;
	private long chapterid;
	private String chaptername;
	/**
	 * Shared by every tile and built once in prev. The same default course picture shows while
	 * loading, for an empty URI and on failure, and loaded images are cached both in memory and on
	 * disk.
	 */
	private DisplayImageOptions options;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);

		logger.info("prev");

		init(R.layout.activity_inform_coursesearchresult);

		m_application = (MyKidApplication) this.getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();

		Intent intent = getIntent();
		bookid = intent.getLongExtra("CATALOGID", 0);
		chapterid = intent.getLongExtra("ITEMID", 0);
		chaptername = intent.getStringExtra("ITEMNAME");

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_inform_course_default).showImageForEmptyUri(R.drawable.bg_inform_course_default)
				.showImageOnFail(R.drawable.bg_inform_course_default).cacheInMemory(true).cacheOnDisk(true).build();

		this.initData();
	}

	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@Override
	public void find() {
		logger.info("find");

		container = (GridView) findViewById(R.id.layout_gv_container);

	}

	@Override
	public void bind() {
		logger.info("bind");

	}

	@Override
	public void rend() {
		logger.info("rend");

		itemadapter = new ZuvAdapter<Courseware>(ViewStack.instance().currentActivity(), items, R.layout.item_inform_courseitem) {
			@Override
			public void convert(ZuvViewHolder viewholder, Courseware item, int position) {
				viewholder.setText(R.id.player_preview_title, item.getWarename());
				// The stored thumbnail and video file names become full addresses through the
				// application before they are used.
				String imageurl = m_application.getFileURL(item.getThumbfile());
				viewholder.setImageResource(R.id.player_preview_content, imageurl, options);

				// Declared final so the click listener below captures the address computed for
				// this row's item.
				final String videourl = m_application.getVideoURL(item.getWarefile());
				viewholder.setOnClickListener(R.id.player_preview_button, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A header request on the video address runs before playback. If it fails,
						// the original address is played anyway, so a failed lookup still starts
						// the player.
						m_smartclient.getheader(videourl, null, new SmartCallback<Result>() {
							@Override
							public void onFailure(int statusCode, String message) {
								Intent intent = FileIntent.getMediaIntent(videourl);
								startActivity(intent);
							}

							@Override
							public void onSuccess(int statusCode, Result result) {
								String vu = videourl;
								// A non-empty description in the reply becomes the address to
								// play; a null result or an empty description keeps videourl.
								if (result != null && StringUtils.NotEmpty(result.getDescription()))
									vu = result.getDescription();

								Intent intent = FileIntent.getMediaIntent(vu);
								startActivity(intent);
							}
						});
					}
				});
			}
		};
		container.setAdapter(itemadapter);
		// Tile taps go to ItemListener, while the play button has its own listener set per row in
		// convert.
		container.setOnItemClickListener(new ItemListener());
	}

	@Override
	public void post() {
		logger.info("post");

		setCenterTitle(chaptername);
		setLeftTitle("返回", listener);
		setLeftImage(R.drawable.ic_main_title_back, listener);
	}

	// //////////////////////////////////////////////////////////////////////
	// init data
	// //////////////////////////////////////////////////////////////////////

	private void initData() {
		// Without a user, or with a last school id of 0, no request is made. bookid and chapterid
		// are sent even when they are 0, alongside viewtype book.
		if (m_user == null || m_user.getLastSchoolId() == 0)
			return;

		SmartParams params = new SmartParams();
		params.put("viewtype", "book");
		params.put("bookid", bookid);
		params.put("chapterid", chapterid);
		String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/rccoursewares";
		m_smartclient.get(url, params, new SmartCallback<NsmSchoolCoursewares>() {
			@Override
			public void onSuccess(int statusCode, NsmSchoolCoursewares result) {
				// Missing data or coursewares leaves the grid as it was; otherwise the whole list
				// is replaced.
				if (result.getData() == null || result.getData().getCoursewares() == null)
					return;
				itemadapter.replaceAll(result.getData().getCoursewares());
			}

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("failure : " + statusCode + "," + message);
				// Only codes 1006 and 4 reach tokenInvalid; other failures are just logged.
				if (statusCode == 1006 || statusCode == 4)
					tokenInvalid();
			}
		}, NsmSchoolCoursewares.class);
	}

	// //////////////////////////////////////////////////////////////////////
	//
	// //////////////////////////////////////////////////////////////////////

	private class ItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			logger.info("pos : " + position);
			// The item is read from items by position rather than from the adapter, so this relies
			// on items holding the same entries the grid shows. The book id and name come from the
			// courseware itself, not from this screen's bookid. The thumbnail and ware file names
			// are passed as stored, before any URL conversion.
			Courseware item = items.get(position);
			if (item != null) {
				Intent intent = new Intent(ViewStack.instance().currentActivity(), InformCourseDetailActivity.class);
				intent.putExtra("CATALOGID", item.getBookid());
				intent.putExtra("CATALOGNAME", item.getBookname());
				intent.putExtra("ITEMID", item.getCoursewareid());
				intent.putExtra("ITEMNAME", item.getWarename());
				intent.putExtra("ITEMIMAGE", item.getThumbfile());
				intent.putExtra("ITEMFILE", item.getWarefile());
				startActivity(intent);
			}
		}
	}
}
