/*
 * Lets a teacher compose an announcement with a title, text, up to four photos and an SMS flag,
 * then hands it off over EventBus for sending. Text watchers cap the title at 20 characters and
 * the content at 500, and keep live counters up to date. Draft text is kept in the application
 * object: record saves it before the photo picker or browser opens, and onResume restores it.
 * onResume also rebuilds the photo grid from the application's selected images, with a trailing
 * add slot. Leaving with any input first asks for confirmation in cancelDialog.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.ClassRingPostingAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;

import com.mykidedu.android.common.EventIdRender;
import com.mykidedu.android.common.event.EventCacheAnnouncementReq;
import com.mykidedu.android.common.event.EventNotifyUI;
import com.mykidedu.android.common.persist.CacheAnnouncement;
import com.mykidedu.android.common.persist.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InfoSendAnnounPostingActivity extends UBaseActivity implements
		MyKidConfig {

	private Context context = this;
	private MyKidApplication m_application;
	private User m_user;
	private GridView gv_sendannoun_posting;
	private CheckBox cb_posting;
	private ClassRingPostingAdapter adapter;
	private ArrayList<String> imageList;
	/**
	 * Screen mode read from the launching Intent. The values 2306, 2307 and 2308 select both the
	 * centre title and the announcement type string. The mode is also forwarded to the camera and
	 * image-browser screens.
	 */
	private int cameratype;
	private EditText et_sendannoun_title;
	private EditText et_sendannoun_content;
	private TextView tv_sendannoun_tcount, tv_sendannoun_pcount;
	private TextView tv_sendannoun_receiver;
	private TextView tv_bar_right;
	private CustomDialog dialog;
	/**
	 * Mirrors the SMS checkbox and is copied into the announcement on send.
	 */
	private boolean isSendSMS = false;
	// 标题和内容最大长度
	private final static int TITLE_MAX_LENGTH = 20;
	private final static int CONTENT_MAX_LENGTH = 500;
	private String announce_type;

	private android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The title-bar back button follows the same exit rule as the hardware back key in
			// onKeyDown.
			case R.id.main_title_bar_left_txt:
				//当输入框和照片均为空时直接推出
				if (m_application.getSelectedImages().isEmpty()
						&& TextUtils.isEmpty(et_sendannoun_title.getText())
						&& TextUtils.isEmpty(et_sendannoun_content.getText())) {
					finish();
				} else {
					cancelDialog();
				}
				break;
			case R.id.main_title_bar_right_txt:
				// Disabled at once to block repeat taps. Each validation failure below re-enables
				// it, while a completed send leaves it disabled.
				tv_bar_right.setClickable(false);
				tv_bar_right.setEnabled(false);
				// Drops empty entries, including the grid's trailing add slot, so only real photo
				// paths are counted and attached.
				List<String> m_imageList = fileMapToPhotos(imageList);
				// 限制照片数量最大为4张
				if (m_imageList != null && m_imageList.size() > 4) {
					Toast.makeText(context, "照片超出最大限制 4张，请筛选后重发！", Toast.LENGTH_SHORT)
							.show();
					tv_bar_right.setClickable(true);
					tv_bar_right.setEnabled(true);
				} else if (TextUtils.isEmpty(et_sendannoun_title.getText())) {
					Toast.makeText(context, "请填写公告标题", Toast.LENGTH_SHORT).show();
					tv_bar_right.setClickable(true);
					tv_bar_right.setEnabled(true);
				} else if (TextUtils.isEmpty(et_sendannoun_content.getText())
						&& fileMapToPhotos(imageList).size() == 0) {
					// Content may be left empty only when at least one photo is attached.
					Toast.makeText(context, "请设置公告内容", Toast.LENGTH_SHORT).show();
					tv_bar_right.setClickable(true);
					tv_bar_right.setEnabled(true);
				} else {
					// Sent as an empty courseware list; only photos are attached to the
					// announcement.
					List<Long> announCourseware = new ArrayList<Long>();
					m_user = m_application.getUser_2();
					// The school, group and holder ids all come from this user, so the
					// announcement is built and posted only when a user is returned.
					if (null != m_user) {
						CacheAnnouncement cacheAnnouncement = new CacheAnnouncement();
						cacheAnnouncement
								.setAnnounType(getAnnounType(cameratype));
						cacheAnnouncement.setSchoolId(m_user.getLastSchoolId());
						// Recipients are the single group the user last used.
						cacheAnnouncement
								.setRecvgroupids(new long[] { m_user
										.getLastGroupId() });
						cacheAnnouncement.setHolderId(m_user.getUserId());
						cacheAnnouncement.setEventId(String
								.valueOf(EventIdRender.render()));
						cacheAnnouncement
								.setAnnounTitle(et_sendannoun_title.getText()
										.toString());
						cacheAnnouncement
								.setAnnounContent(et_sendannoun_content
										.getText().toString());
						cacheAnnouncement.setSubmitNum(0);
						cacheAnnouncement
								.setAnnounCourseware(announCourseware);
						cacheAnnouncement.setAnnounPhotos(m_imageList);
						cacheAnnouncement.setCreateDate(System
								.currentTimeMillis());
						cacheAnnouncement.setReadertype("parent");
						cacheAnnouncement.setSendSMS(isSendSMS);

						EventCacheAnnouncementReq mEvent = new EventCacheAnnouncementReq();
						mEvent.setCacheAnnouncement(cacheAnnouncement);
						// The announcement is not sent from here. It is posted as a request event,
						// and any EventBus subscriber for that event type takes it over.
						EventBus.getDefault().post(mEvent);

						// The stored draft is cleared once it has been handed off, so the next
						// posting screen does not restore old text.
						m_application.clearPostTitle();
						m_application.clearPostContent();

						EventBus.getDefault().post(new EventNotifyUI("提交成功"));

						Intent intent = new Intent(
								InfoSendAnnounPostingActivity.this,
								InfoSendAnnouncementActivity.class);
						startActivity(intent);
					}
				}
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()

	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 保持输入的内容
			record();
			// The last grid cell is the add slot appended in onResume, so tapping it opens the
			// camera/album picker. Any other cell opens the browser at that photo. Example: two
			// photos give cells 0 and 1 plus the add slot at 2.
			if (adapter.getCount() != 0
					&& position == (adapter.getCount() - 1)) {
				Intent intent = new Intent();
				intent.putExtra("cameratype", cameratype);
				intent.setClass(context, CameraAlbumActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, ClassRingImageBrowserActivity.class);
				intent.putExtra("cameratype", cameratype);
				intent.putExtra("position", position);
				intent.setFlags(1 << 30);
				startActivity(intent);
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Only the posting checkbox updates the SMS flag.
			if (buttonView.getId() == R.id.cb_posting) {
				InfoSendAnnounPostingActivity.this.isSendSMS = isChecked;
			}
		}
	};

	// 输入框文字变化监听器
	private TextWatcher title_textwatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Text longer than 20 characters is cut back to its first 20 and the cursor is moved
			// to the end. Example: pasting 25 characters keeps the first 20. Otherwise the counter
			// shows the length against the limit, such as 7/20.
			if (s.length() > TITLE_MAX_LENGTH) {
				et_sendannoun_title.setText(s.subSequence(0, TITLE_MAX_LENGTH));
				et_sendannoun_title.setSelection(TITLE_MAX_LENGTH);
				tv_sendannoun_tcount.setText(TITLE_MAX_LENGTH + "/"
						+ TITLE_MAX_LENGTH);
				tv_sendannoun_tcount
						.setTextColor(getResources().getColor(R.color.red));
			} else {
				tv_sendannoun_tcount.setText(s.length() + "/" + TITLE_MAX_LENGTH);
				tv_sendannoun_tcount.setTextColor(getResources().getColor(
						R.color.text_color_3));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// 输入框文字变化监听器
	private TextWatcher content_textwatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Same truncation as the title watcher, using the 500-character limit. A 12-character
			// body shows 12/500.
			if (s.length() > CONTENT_MAX_LENGTH) {
				et_sendannoun_content.setText(s.subSequence(0,
						CONTENT_MAX_LENGTH));
				et_sendannoun_content.setSelection(CONTENT_MAX_LENGTH);
				tv_sendannoun_pcount.setText(CONTENT_MAX_LENGTH + "/"
						+ CONTENT_MAX_LENGTH);
				tv_sendannoun_pcount
						.setTextColor(getResources().getColor(R.color.red));
			} else {
				tv_sendannoun_pcount.setText(s.length() + "/"
						+ CONTENT_MAX_LENGTH);
				tv_sendannoun_pcount.setTextColor(getResources().getColor(
						R.color.text_color_3));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_infosendannounposting);
		m_application = (MyKidApplication) getApplication();
	}

	@Override
	public void find() {
		et_sendannoun_title = (EditText) findViewById(R.id.et_sendannoun_title);
		et_sendannoun_content = (EditText) findViewById(R.id.et_sendannoun_posting);
		tv_sendannoun_receiver = (TextView) findViewById(R.id.tv_sendannoun_receiver);
		tv_sendannoun_tcount = (TextView) findViewById(R.id.tv_sendannoun_tcount);
		tv_sendannoun_pcount = (TextView) findViewById(R.id.tv_sendannoun_pcount);
		gv_sendannoun_posting = (GridView) findViewById(R.id.gv_sendannoun_posting);
		tv_bar_right = (TextView) findViewById(R.id.main_title_bar_right_txt);
		cb_posting = (CheckBox) findViewById(R.id.cb_posting);
	}

	@Override
	public void bind() {
		gv_sendannoun_posting.setOnItemClickListener(onItemClickListener);
		et_sendannoun_title.addTextChangedListener(title_textwatcher);
		et_sendannoun_content.addTextChangedListener(content_textwatcher);
		cb_posting.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void post() {
	}

	@Override
	public void rend() {
		setLeftImage(R.mipmap.icon_back, listener);
		setLeftTitle(" ", listener);
		setRightTitle(getString(R.string.label_action_posting), listener);

		m_user = m_application.getUser_2();
		String className = "";
		// Falls back to an empty class name when there is no user or the user has no last class
		// name.
		className = (m_user != null && StringUtils.NotEmpty(m_user
				.getLastClassName())) ? m_user.getLastClassName() : className;
		tv_sendannoun_receiver.setText("接收方: " + className);

		cameratype = getIntent().getIntExtra("cameratype", 0);
		announce_type = getIntent().getStringExtra("announce_type");
		int title = getTitle(cameratype);
		setCenterTitle(title);
		imageList = new ArrayList<String>();
		adapter = new ClassRingPostingAdapter(context, imageList);
		gv_sendannoun_posting.setAdapter(adapter);
	}

	/**
	 * Maps the screen mode to a string resource id; any value other than the three cases returns
	 * 0.
	 */
	private int getTitle(int cameratype) {
		int strid = 0;
		switch (cameratype) {
		case 2306:
			strid = R.string.info_sendannoun_familygame;
			break;
		case 2307:
			strid = R.string.info_sendannoun_courseware;
			break;
		case 2308:
			strid = R.string.info_sendannoun_otherannoun;
			break;
		}
		return strid;
	}

	/**
	 * Maps the screen mode to the type string stored in the announcement; any value other than the
	 * three cases yields an empty string.
	 */
	private String getAnnounType(int cameratype) {
		String type = "";
		switch (cameratype) {
		case 2306:
			type = "game";
			break;
		case 2307:
			type = "courseware";
			break;
		case 2308:
			type = "normal";
			break;
		}
		return type;
	}

	/**
	 * 返回一个图片的路径数组
	 */
	private List<String> fileMapToPhotos(List<String> imageList) {
		// Copies only non-null, non-empty paths and keeps their order, so [a, b, ""] becomes [a,
		// b].
		List<String> photos = new ArrayList<String>();
		for (String photo : imageList) {
			if (photo != null && !"".equals(photo)) {
				photos.add(photo);
			}
		}
		return photos;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key in every case. It exits directly only when there are no selected
		// images and both fields are empty; otherwise it asks for confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (m_application.getSelectedImages().isEmpty()
					&& TextUtils.isEmpty(et_sendannoun_title.getText())
					&& TextUtils.isEmpty(et_sendannoun_content.getText())) {
				finish();
			} else {
				cancelDialog();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void cancelDialog() {

		// A new dialog is built on each call. Confirming discards the stored draft title and
		// content and finishes the activity; cancelling only closes the dialog.
		dialog = new CustomDialog(context, R.style.cDialog);
		dialog.setContentView(R.layout.dialog_exit);
		Button bt_exit_determine = (Button) dialog
				.findViewById(R.id.bt_exit_determine);
		Button bt_exit_cancel = (Button) dialog.findViewById(R.id.bt_exit_cancel);
		TextView tv_exit_dialogcontent = (TextView) dialog
				.findViewById(R.id.tv_exit_dialogcontent);
		tv_exit_dialogcontent.setText("退出此次编辑？");
		bt_exit_determine.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_application.clearPostTitle();
				m_application.clearPostContent();
				finish();
			}
		});
		bt_exit_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores draft text stored in the application, for example by record before the photo
		// screens opened. An empty stored value leaves the field as it is.
		if (!"".equals(m_application.getPostTitle()))
			et_sendannoun_title.setText(m_application.getPostTitle());
		if (!"".equals(m_application.getPostContent()))
			et_sendannoun_content.setText(m_application.getPostContent());
		// 用已选图片重建列表，末尾留一个添加位
		adapter.getImagelist().clear();
		// The grid is refilled from the application's selected images on every resume, so photos
		// picked on other screens show up here.
		if (!m_application.getSelectedImages().isEmpty()) {
			for (String photo : m_application.getSelectedImages()) {
				adapter.getImagelist().add(photo);
			}
		}
		// This empty entry is the add slot: onItemClick treats the last cell as it, and
		// fileMapToPhotos skips it.
		adapter.getImagelist().add("");
		adapter.notifyDataSetChanged();
	}

	/**
	 * Saves the title and the content to the application, each only if it is non-empty, so that
	 * onResume can put them back after another screen returns.
	 */
	private void record() {
		if (StringUtils.NotEmpty(et_sendannoun_title.getText().toString()))
			m_application.setPostTitle(et_sendannoun_title.getText().toString());
		if (StringUtils.NotEmpty(et_sendannoun_content.getText().toString()))
			m_application.setPostContent(et_sendannoun_content.getText()
					.toString());
	}

}
