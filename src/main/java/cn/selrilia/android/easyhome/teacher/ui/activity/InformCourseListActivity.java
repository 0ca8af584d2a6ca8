/*
 * Lists the coursewares planned for the next day for the user's last class, each row with its
 * name, subject, start date, thumbnail and play button. prev requests the list, and the reply
 * replaces the rows of itemadapter, which rend builds over the items field. Tapping a row reads
 * that same list by position and opens InformCourseDetailActivity with the courseware's book and
 * item as extras. The title bar's right button opens the textbook picker,
 * InformCourseSearch1Activity.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.persist.TeachPlan;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolCoursewaresNextday;
import cn.selrilia.android.easyhome.teacher.util.FileIntent;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformCourseListActivity extends UBaseActivity {

	private static final Logger logger = LoggerFactory.getLogger(InformCourseListActivity.class);

	private MyKidApplication m_application;

	private SmartClient m_smartclient;

	private User m_user;
	
	private DisplayImageOptions options;

	private ListView container;
	private ZuvAdapter<NsmSchoolCoursewaresNextday.Item> itemadapter;

	/**
	 * Both the back button and the back text finish the screen. The right title id opens the
	 * textbook picker.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			case R.id.main_title_bar_right_txt:
				Intent intent = new Intent(ViewStack.instance().currentActivity(), InformCourseSearch1Activity.class);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");
		init(R.layout.activity_inform_courselist);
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
		
		initData();
	}

	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@Override
	public void find() {
		logger.info("find");
		container = (ListView) findViewById(R.id.layout_lv_container);
	}

	@Override
	public void bind() {
		logger.info("bind");
	}

	@Override
	public void rend() {
		logger.info("rend");
		
		itemadapter = new ZuvAdapter<NsmSchoolCoursewaresNextday.Item>(ViewStack.instance().currentActivity(), items, R.layout.item_inform_courselist) {
			@Override
			public void convert(ZuvViewHolder viewholder, NsmSchoolCoursewaresNextday.Item item, int position) {

				// A row gets text, an image and a play handler only when its item has both a
				// courseware and a teaching plan.
				Courseware courseware = item.getCourseware();
				TeachPlan teachplan = item.getTeachplan();
				
				if (courseware != null && teachplan != null) {
					
					final String videourl = m_application.getVideoURL(courseware.getWarefile());
					String subject = teachplan.getSubjectname();
					// A start time of 0 or less leaves the date empty rather than formatting the
					// epoch.
					String date = "";
					long starttime = teachplan.getStarttime();
					if (starttime > 0L) {
						date = getDateFormat(starttime);
					}
					
					viewholder.setText(R.id.id_tv_title, courseware.getWarename());
					viewholder.setText(R.id.id_tv_date, date);
					viewholder.setText(R.id.id_tv_subject, subject);
					
					String imageurl = m_application.getFileURL(courseware.getThumbfile());
					viewholder.setImageResource(R.id.player_preview_content, imageurl, options);
					
					// The video address is resolved as on the detail screen. A header request goes
					// to the video URL, and a non-empty description in a successful reply replaces
					// that URL. A failed request plays the original URL.
					viewholder.setOnClickListener(R.id.player_preview_button, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							m_smartclient.getheader(videourl, null, 
									new SmartCallback<Result>() {
										@Override
										public void onFailure(int statusCode, String message) {
											Intent intent = FileIntent.getMediaIntent(videourl);
											startActivity(intent);
										}
										
										@Override
										public void onSuccess(int statusCode, Result result) {
											String vu = videourl;
											if (result != null && StringUtils.NotEmpty(result.getDescription())) {
												vu = result.getDescription();
											}
											Intent intent = FileIntent.getMediaIntent(vu);
											startActivity(intent);
										}
						});
						}});
				}
			}
		};
		container.setAdapter(itemadapter);
		container.setOnItemClickListener(new ItemListener());
	}

	@Override
	public void post() {
		logger.info("post");
		setCenterTitle("课件");
		setLeftTitle("返回", listener);
		setLeftImage(R.drawable.ic_main_title_back, listener);
		setRightImage(R.drawable.ic_inform_course_more, listener);
	}

	/**
	 * The adapter and ItemListener share this list. The local list of the same name in onSuccess
	 * shadows it.
	 */
	private List<NsmSchoolCoursewaresNextday.Item> items = new ArrayList<NsmSchoolCoursewaresNextday.Item>();

	private void initData() {
		// A request needs a user with nonzero school and class ids. Without them the list stays
		// empty.
		if (m_user != null && m_user.getLastSchoolId() != 0L && m_user.getLastClassId() != 0L) {

			SmartParams params = new SmartParams();
			params.put("classid", m_user.getLastClassId());
			String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/rccoursewares/nextday";
			m_smartclient.get(url, params, new SmartCallback<NsmSchoolCoursewaresNextday>() {

				@Override
				public void onSuccess(int statusCode, NsmSchoolCoursewaresNextday result) {
					if (result.getData() != null && result.getData().getCoursewares() != null) {
						List<NsmSchoolCoursewaresNextday.Item> items = result.getData().getCoursewares();
						// An empty list in the reply keeps the rows already shown instead of
						// clearing them.
						if (items.size() > 0) {
							itemadapter.replaceAll(items);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, String message) {
					logger.error("NsmSchoolTextbooks failure : " + statusCode + "," + message);
					// The server's message is shown as a toast before the status code is checked
					// for an expired login.
					Toast.makeText(ViewStack.instance().currentActivity(), message, Toast.LENGTH_SHORT).show();
					// these codes mean the login is no longer valid
					if (statusCode == 1006 || statusCode == 4) {
						tokenInvalid();
					}
				}
			}, NsmSchoolCoursewaresNextday.class);
		}
	}
	
	/**
	 * Formats epoch milliseconds in the device's default time zone as a two-digit month and day
	 * with the Chinese month and day marks, followed by the weekday name in Chinese. For example,
	 * a start time on the fifth of March gives 03月05日 and then that day's weekday.
	 */
	private String getDateFormat(long date){
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E", Locale.CHINESE);
		return sdf.format(new Date(date));
	} 

	private class ItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			logger.info("pos : " + position);
			NsmSchoolCoursewaresNextday.Item itemcombin = items.get(position);
			if (itemcombin != null && itemcombin.getCourseware() != null){
				Courseware item = itemcombin.getCourseware();
				// These extras use the keys InformCourseDetailActivity reads in prev. The book
				// therefore sets that screen's title and grid query, and the tapped courseware
				// becomes the one previewed there.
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
