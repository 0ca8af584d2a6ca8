/*
 * Shows one courseware from a book, with its title, thumbnail and play button, above a grid of the
 * book's other coursewares. The book and the current courseware arrive as CATALOG and ITEM intent
 * extras read in prev, which then requests the book's courseware list. The reply fills the grid
 * through itemadapter, so the adapter built in rend must exist before the reply lands. Tapping a
 * grid item swaps it into the current-courseware fields and fetches again, so the refreshed grid
 * leaves out whichever one is on show. Play buttons resolve the video address with a header
 * request before opening a media intent, and the share button forwards the current fields.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformCourseDetailActivity extends UBaseActivity {

	private static final Logger logger = LoggerFactory.getLogger(InformCourseDetailActivity.class);

	private MyKidApplication m_application;

	private SmartClient m_smartclient;

	private User m_user;
	
	private DisplayImageOptions options;

	/**
	 * Book and current courseware. ItemListener rewrites the course fields, so the share intent
	 * and later fetches use whichever courseware is shown now rather than the one the screen
	 * opened with.
	 */
	private long bookid;
	private String bookname;
	private long courseid;
	private String coursename;
	private String coursethum;
	private String coursefile;
	
	private TextView tvcatalog;
	private TextView tvitemtitle;
	private ImageView ivitemprev;
	private ImageView ivitemoper;
	private GridView container;
	private ZuvAdapter<Courseware> itemadapter;

	/**
	 * The share intent copies the current fields under the same extra keys prev reads, so a
	 * courseware picked from the grid is the one shared.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			case R.id.main_title_bar_right_txt:
				Intent intent = new Intent(ViewStack.instance().currentActivity(), InformCourseShareActivity.class);
				intent.putExtra("CATALOGID", bookid);
				intent.putExtra("CATALOGNAME", bookname);
				intent.putExtra("ITEMID", courseid);
				intent.putExtra("ITEMNAME", coursename);
				intent.putExtra("ITEMIMAGE", coursethum);
				intent.putExtra("ITEMFILE", coursefile);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");
		init(R.layout.activity_inform_coursedetail);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_inform_course_default)
				.showImageForEmptyUri(R.drawable.bg_inform_course_default)
				.showImageOnFail(R.drawable.bg_inform_course_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// A missing extra gives 0 for an id and null for a string. A 0 bookid is still sent to the
		// server by initData.
		bookid = getIntent().getLongExtra("CATALOGID", 0L);
		bookname = getIntent().getStringExtra("CATALOGNAME");
		courseid = getIntent().getLongExtra("ITEMID", 0L);
		coursename = getIntent().getStringExtra("ITEMNAME");
		coursethum = getIntent().getStringExtra("ITEMIMAGE");
		coursefile = getIntent().getStringExtra("ITEMFILE");
		initData();
	}

	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@Override
	public void find() {
		logger.info("find");
		tvcatalog = (TextView) findViewById(R.id.id_tv_title);
		tvitemtitle = (TextView) findViewById(R.id.player_preview_title);
		ivitemprev = (ImageView) findViewById(R.id.player_preview_content);
		ivitemoper = (ImageView) findViewById(R.id.player_preview_button);
		container = (GridView) findViewById(R.id.layout_lv_container);
	}

	@Override
	public void bind() {
		logger.info("bind");
	}

	@Override
	public void rend() {
		logger.info("rend");
		tvcatalog.setText(bookname);
		tvitemtitle.setText(coursename);
		// The preview and play button start from the extras. ItemListener repeats these same steps
		// when another courseware is chosen from the grid.
		String imageurl = m_application.getFileURL(coursethum);
		ImageLoader.getInstance().displayImage(imageurl, ivitemprev, options);

		String videourl = m_application.getVideoURL(coursefile);
		ivitemoper.setOnClickListener(new VideoListener(videourl));

		// The adapter is built over the items field, which ItemListener also reads by position to
		// find the tapped courseware.
		itemadapter = new ZuvAdapter<Courseware>(ViewStack.instance().currentActivity(), items, R.layout.item_inform_courseitem) {
			@Override
			public void convert(ZuvViewHolder viewholder, Courseware item, int position) {
				viewholder.setText(R.id.player_preview_title, item.getWarename());
				String imageurl = m_application.getFileURL(item.getThumbfile());
				viewholder.setImageResource(R.id.player_preview_content, imageurl, options);
				String videourl = m_application.getVideoURL(item.getWarefile());
				viewholder.setOnClickListener(R.id.player_preview_button, new VideoListener(videourl));
			}
		};
		container.setAdapter(itemadapter);
		container.setOnItemClickListener(new ItemListener());
	}

	@Override
	public void post() {
		logger.info("post");
		setCenterTitle("课件详情");
		setLeftTitle("返回", listener);
		setLeftImage(R.drawable.ic_main_title_back, listener);
		setRightImage(R.drawable.ic_inform_course_share, listener);
	}

	private List<Courseware> items = new ArrayList<Courseware>();

	private void initData() {
		// Without a logged-in user whose last school id is nonzero, no request is made and the
		// grid stays empty.
		if (m_user != null && m_user.getLastSchoolId() != 0L) {

			SmartParams params = new SmartParams();
			params.put("viewtype", "book");
			params.put("bookid", bookid);
			params.put("chapterid", 0);
			String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/rccoursewares";
			m_smartclient.get(url, params, new SmartCallback<NsmSchoolCoursewares>() {

				@Override
				public void onSuccess(int statusCode, NsmSchoolCoursewares result) {
					if (result.getData() != null && result.getData().getCoursewares() != null) {
						// Clearing first makes each successful reply replace the grid rather than
						// append to it. A reply with no data or no courseware list leaves the
						// previous rows in place.
						itemadapter.clear();
						List<Courseware> coursewares = result.getData().getCoursewares();
						// list the other coursewares of the book, without the one shown
						for (Courseware item : coursewares) {
							// For example, with coursewares 5, 7 and 9 and courseid 7, the grid
							// shows 5 and 9. After the user taps 9, the next fetch shows 5 and 7.
							if (InformCourseDetailActivity.this.courseid != item.getCoursewareid()){
								itemadapter.add(item);
							}
						}
					}
				}

				@Override
				public void onFailure(int statusCode, String message) {
					logger.error("NsmSchoolCoursewares failure : " + statusCode + "," + message);
					// these codes mean the login is no longer valid
					if (statusCode == 1006 || statusCode == 4) {
						tokenInvalid();
					}
				}
			}, NsmSchoolCoursewares.class);
		}
	}

	/**
	 * Each click first sends a header request for the stored URL. A successful reply whose
	 * description is non-empty supplies the address that is actually played. Otherwise the
	 * original URL is used, and a failed request still opens the original URL.
	 */
	private class VideoListener implements View.OnClickListener {
		private String murl;

		public VideoListener(String url) {
			murl = url;
		}

		@Override
		public void onClick(View v) {
			m_smartclient.getheader(murl, null, new SmartCallback<Result>() {

				@Override
				public void onFailure(int statusCode, String message) {
					Intent intent = FileIntent.getMediaIntent(murl);
					startActivity(intent);
				}

				@Override
				public void onSuccess(int statusCode, Result result) {
					String vu = murl;
					// A null result, or an empty description, keeps murl. A description holding
					// another address replaces it.
					if (result != null && StringUtils.NotEmpty(result.getDescription())) {
						vu = result.getDescription();
					}
					Intent intent = FileIntent.getMediaIntent(vu);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Makes the tapped courseware the current one. Its fields, preview title, thumbnail and play
	 * button are updated, while the book title and bookid stay the same. initData then fetches the
	 * same book again, so the grid drops the new current item and shows the previous one again.
	 */
	private class ItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			logger.info("pos : " + position);
			Courseware item = items.get(position);
			if (item != null){
				courseid = item.getCoursewareid();
				coursename = item.getWarename();
				coursethum = item.getThumbfile();
				coursefile = item.getWarefile();
				tvitemtitle.setText(coursename);
				String imageurl = m_application.getFileURL(coursethum);
				ImageLoader.getInstance().displayImage(imageurl, ivitemprev, options);
				String videourl = m_application.getVideoURL(coursefile);
				ivitemoper.setOnClickListener(new VideoListener(videourl));
				initData();
			}
		}

	}
}
