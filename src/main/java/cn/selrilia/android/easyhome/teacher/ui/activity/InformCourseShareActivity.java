/*
 * Lets the user write a message and send one courseware as a notice to their last group. prev
 * reads the courseware id, name and thumbnail name from the intent. rend shows the name and the
 * thumbnail preview, and post puts cancel and send actions in the title bar, both served by one
 * listener. Sending posts the text with a one-entry coursewares list to the school's notices
 * endpoint, and the screen closes once the server accepts it.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformCourseShareActivity extends UBaseActivity {

	private final static Logger logger = LoggerFactory.getLogger(InformCourseShareActivity.class);

	/**
	 * The left action cancels by finishing the screen, and the right action submits; other view
	 * ids do nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			case R.id.main_title_bar_right_txt:
				procSubmitCourseShare();
				break;
			}
		}
	};

	// views
	private EditText etcontent;
	private ImageView ivprevcontent;
	private TextView tvprevtitle;
	// data
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;
	/**
	 * Filled from ITEMID, ITEMNAME and ITEMIMAGE. A missing id reads as 0 and is still placed in
	 * the submitted Item.
	 */
	private long courseid;
	private String coursename;
	private String coursethum;
	private DisplayImageOptions options;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);

		logger.info("prev");

		init(R.layout.activity_inform_courseshare);

		m_application = (MyKidApplication) this.getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_inform_course_default).showImageForEmptyUri(R.drawable.bg_inform_course_default)
				.showImageOnFail(R.drawable.bg_inform_course_default).cacheInMemory(true).cacheOnDisk(true).build();

		Intent intent = getIntent();
		courseid = intent.getLongExtra("ITEMID", 0);
		coursename = intent.getStringExtra("ITEMNAME");
		coursethum = intent.getStringExtra("ITEMIMAGE");
	}

	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@Override
	public void find() {
		logger.info("find");

		etcontent = (EditText) findViewById(R.id.et_content);
		tvprevtitle = (TextView) findViewById(R.id.player_preview_title);
		ivprevcontent = (ImageView) findViewById(R.id.player_preview_content);

	}

	@Override
	public void bind() {
		logger.info("bind");

	}

	@Override
	public void rend() {
		logger.info("rend");

		tvprevtitle.setText(coursename);
		// The stored thumbnail name is turned into a full address. The default course picture
		// covers loading, an empty address and a failed load.
		String imageurl = m_application.getFileURL(coursethum);
		ImageLoader.getInstance().displayImage(imageurl, ivprevcontent, options);
	}

	@Override
	public void post() {
		logger.info("post");

		setCenterTitle("发送课件");
		setLeftTitle("取消", listener);
		setRightTitle("发送", listener);
	}

	// //////////////////////////////////////////////////////////////////////
	// private method
	// //////////////////////////////////////////////////////////////////////

	private void procSubmitCourseShare() {
		String content = etcontent.getText().toString();
		logger.info("content=" + content);
		// An empty message shows a toast and sends nothing. A missing user, or a last school or
		// grade id of 0, returns with no feedback, so the tap appears to do nothing.
		if (StringUtils.IsEmpty(content))
			Toast.makeText(getApplicationContext(), "分享内容不能为空哦", Toast.LENGTH_SHORT).show();
		else if (m_user == null || m_user.getLastSchoolId() == 0 || m_user.getLastGradeId() == 0)
			return;
		else {
			// coursewares always carries exactly one Item, holding this screen's course id.
			List<Item> data = new ArrayList<Item>();
			data.add(new Item(courseid));

			SmartParams params = new SmartParams();
			// The notice is addressed to the user's last group id, and its title is a fixed prefix
			// followed by the course name.
			params.put("recvgroupid", m_user.getLastGroupId());
			params.put("title", "分享课件: " + coursename);
			params.put("contents", content);
			params.put("noticetype", "courseware");
			params.put("coursewares", data);
			String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/notices";
			m_smartclient.post(url, params, new SmartCallback<Result>() {
				@Override
				public void onSuccess(int statusCode, Result result) {
					// Success shows a toast and finishes. On failure the screen stays open with
					// the text kept, and only codes 1006 and 4 go to tokenInvalid.
					Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
					finish();
				}

				@Override
				public void onFailure(int statusCode, String message) {
					logger.error("SubmitCourseShare failure : " + statusCode + "," + message);
					if (statusCode == 1006 || statusCode == 4)
						tokenInvalid();
				}
			}, Result.class);
		}
	}

	/**
	 * One entry of the coursewares parameter, wrapping a single courseware id.
	 */
	public static class Item {
		private long coursewareid;

		public Item(long id) {
			this.coursewareid = id;
		}

		public long getCoursewareid() {
			return coursewareid;
		}

		public void setCoursewareid(long coursewareid) {
			this.coursewareid = coursewareid;
		}
	}
}
