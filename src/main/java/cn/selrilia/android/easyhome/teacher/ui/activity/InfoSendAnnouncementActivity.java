/*
 * Shows a pull-to-refresh, paged list of school notices of the type given by the "announce_type"
 * intent extra, fetched from the server's "/notices/all" endpoint for the user's last school.
 * rend() reads the type and builds the adapter, then post() loads page 0. onRefresh() and
 * onLoadMore() reload or append pages, and both EventBus handlers reload from page 0. isLoading,
 * pageNum and totalCount are shared by these paths and by the HTTP callbacks. Tapping a row opens
 * the notice dialog, and the title bar's right button opens the posting screen for "game" or
 * "normal" notices.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.event.EventCacheAnnouncementRes;
import com.mykidedu.android.common.event.EventNotifyUI;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.mykidedu.android.common.ui.utility.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfoSendAnnouncementActivity extends UBaseActivity implements MyKidConfig, XListView.IXListViewListener {
	private static final Logger logger = LoggerFactory.getLogger("SendNotice");
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;

	private ZuvAdapter<InfoSendAnnounGetList.Notice> m_adapter;
	private ArrayList<InfoSendAnnounGetList.Notice> m_list;

	private Context context = this;
	private XListView xlv_sendannoun_announ;
	private DisplayImageOptions options;
	/**
	 * Total notice count reported by the last successful response. Once the adapter holds at least
	 * this many rows, pull-to-load-more is switched off.
	 */
	private long totalCount = 0;
	/**
	 * Zero-based page index. Page 0 replaces the whole list and any other page is appended.
	 */
	private int pageNum = 0;
	private int pageSize = 10;
	/**
	 * Set just before a request is sent and cleared in both callbacks, so refresh, load-more and
	 * event reloads cannot start a second request while one is pending.
	 */
	private boolean isLoading = false;
	/**
	 * Read from the intent in rend(). It picks the title and the posting screen and is sent as the
	 * "type" query parameter.
	 */
	private String notice_type;

	private AdapterView.OnItemClickListener m_OnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object obj_p = parent.getItemAtPosition(position);
			// Rows that have no data item are ignored.
			if (obj_p == null)
				return;
			InfoSendAnnounGetList.Notice notice = (InfoSendAnnounGetList.Notice) obj_p;
			Intent intent = new Intent(context, InformNoticesClickDialogActivity.class);
			// The dialog is asked to show read statistics unless the notice's reader type is
			// exactly "teacher".
			intent.putExtra("showStat", "teacher".equals(notice.getReadertype()) ? false : true);
			intent.putExtra("announType", notice.getNoticetype());
			intent.putExtra("noticeid", notice.getNoticeid());
			startActivity(intent);

		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			case R.id.main_title_bar_right_txt:
				// Only the "game" and "normal" types open the posting screen; any other or missing
				// type makes the button do nothing. The matching cameratype constant and the type
				// are passed along.
				if ("game".equalsIgnoreCase(notice_type)|| "normal".equalsIgnoreCase(notice_type)) {
					int cameratype=0;
					if("game".equalsIgnoreCase(notice_type)){
						cameratype=2306;
					}else if("normal".equalsIgnoreCase(notice_type)){
						cameratype=2308;
					}
					m_application.clearSelectedImages();
					Intent intent = new Intent(context, InfoSendAnnounPostingActivity.class);
					intent.putExtra("cameratype",cameratype);
					intent.putExtra("announce_type", notice_type);
					startActivity(intent);
				}
				break;
			}
		}
	};

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_infosendannouncement);
		// Registered here and unregistered in destroy(), so the onEventMainThread handlers only
		// run while the activity exists.
		EventBus.getDefault().register(this);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);
		// A single options object is shared by every row's thumbnail load.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.em_empty_photo) // 加载图片时的图片
				.showImageForEmptyUri(R.drawable.em_empty_photo) // 没有图片资源时的默认图片
				.showImageOnFail(R.drawable.em_empty_photo) // 加载失败时的图片
				.cacheInMemory(true)// 启用内存缓存
				.cacheOnDisk(true)// 启用外存缓存
				.build();
	}

	@Override
	public void find() {
		xlv_sendannoun_announ = (XListView) findViewById(R.id.xlv_sendannoun_announ);

	}

	@Override
	public void bind() {
		xlv_sendannoun_announ.setXListViewListener(this);
		xlv_sendannoun_announ.setOnItemClickListener(m_OnItemClickListener);
	}

	@Override
	public void rend() {
		Intent intent = getIntent();
		// If the extra is absent, no center title is set and the add button stays inert.
		notice_type = intent.getStringExtra("announce_type");
		if ("game".equalsIgnoreCase(notice_type)) {
			setCenterTitle(R.string.label_title_growup);
		} else if ("normal".equalsIgnoreCase(notice_type)) {
			setCenterTitle(R.string.label_title_announce);
		}
		setLeftImage(R.mipmap.icon_back);
		setLeftTitle("  ", listener);
		setRightImage(R.mipmap.icon_add, listener);
		m_user = m_application.getUser_2();
		xlv_sendannoun_announ.setPullLoadEnable(true);
		m_list = new ArrayList<InfoSendAnnounGetList.Notice>();
		m_adapter = new ZuvAdapter<InfoSendAnnounGetList.Notice>(context, m_list, R.layout.item_infosendannounlist) {
			@Override
			public void convert(ZuvViewHolder holder, InfoSendAnnounGetList.Notice item, int position) {
				holder.setText(R.id.tv_sendannoun_title, StringUtils.NotEmpty(item.getTitle()) ? item.getTitle() : "");
				holder.setText(R.id.tv_sendannoun_from,
						StringUtils.NotEmpty(item.getSenderdisplayname()) ? item.getSenderdisplayname() : "");
				holder.setText(R.id.tv_sendannoun_date, DateUtil.getDate(context, item.getCreatetime()));

				holder.setText(R.id.tv_sendannoun_class,
						StringUtils.NotEmpty(item.getRecvgroupname()) ? item.getRecvgroupname() : "");
				String type = item.getReadertype();
				String readStatus = "";
				// Example: 3 of 20 recipients read and 17 unread gives "3/20" plus the reading
				// label; 0 unread gives the all-read label instead.
				if (item.getUnreadusercnt() == 0) {
					readStatus =  "全部已读";
				} else {
					readStatus = item.getReadusercnt() + "/" + item.getRecvusercnt() + "幼儿阅读";
				}
				// Notices whose reader type is "teacher" show no read status.
				holder.setText(R.id.tv_sendannoun_read, "teacher".equals(type) ? "" :readStatus);
				holder.setText(R.id.tv_sendannoun_type,
						StringUtils.NotEmpty(item.getReadertype()) ? getReadType(type) : "");
				// Courseware notices show the first courseware's thumbnail; every other type shows
				// its first photo. When the chosen list is null or empty, the image view is
				// hidden.
				if ("courseware".equals(item.getNoticetype())) {
					List<Courseware> list = item.getCoursewares();
					if (list != null && list.size() > 0) {
						holder.setVisible(R.id.img_sendannoun_photo, true);
						String filename = list.get(0).getThumbfile();
						holder.setImageResource(R.id.img_sendannoun_photo,
								m_application.getFileURL(StringUtils.NotEmpty(filename) ? filename : "", 1), options);
					} else {
						holder.setVisible(R.id.img_sendannoun_photo, false);
					}

				} else {
					List<InfoSendAnnounGetList.Photo> list = item.getPhotos();
					if (list != null && list.size() > 0) {
						holder.setVisible(R.id.img_sendannoun_photo, true);

						String filename = list.get(0).getFilename();
						holder.setImageResource(R.id.img_sendannoun_photo,
								m_application.getFileURL(StringUtils.NotEmpty(filename) ? filename : "", 1), options);
					} else {
						holder.setVisible(R.id.img_sendannoun_photo, false);
					}
				}
			}
		};
		xlv_sendannoun_announ.setAdapter(m_adapter);
	}

	/**
	 * Turns a reader type into a display label, using endsWith as written. An unmatched type gives
	 * an empty string.
	 */
	private String getReadType(String type) {
		if ("teacher".endsWith(type)) {
			return "老师";
		} else if ("parent".endsWith(type)) {
			return "家长";
		} else if ("teacherparent".endsWith(type)) {
			return "家长 老师";
		} else {
			return "";
		}
	}

	@Override
	public void post() {
		loadData(pageNum, pageSize);
	}

	@Override
	public void destroy() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The parameter shadows the field and is final, so the callback decides between replace and
	 * append using the page this request was made for, not the field's later value.
	 */
	private void loadData(final int pageNum, int pageSize) {
		// With no user nothing is sent and isLoading stays false.
		if (m_application.getUser_2() != null) {
			long schoolId = m_application.getUser_2().getLastSchoolId();
			String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId + "/notices/all";
			if (!isLoading) {
				isLoading = true;
				SmartParams params = new SmartParams();
				params.put("type", notice_type);
				params.put("viewtype", "student");
				params.put("pagenum", pageNum);
				params.put("pagesize", pageSize);
				m_smartclient.get(url, params, new SmartCallback<InfoSendAnnounGetList>() {
					@Override
					public void onFailure(int statusCode, String strMessage) {
						logger.error("InfoSendAnnouncement failure : " + statusCode + "," + strMessage);
						// The spinners are stopped on failure as well, so the list does not stay
						// in its refreshing state.
						isLoading = false;
						xlv_sendannoun_announ.stopRefresh();
						xlv_sendannoun_announ.stopLoadMore();
						xlv_sendannoun_announ.setRefreshTime(
								DateUtil.formateDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
						// Status codes 1006 and 4 are handed to tokenInvalid(). Other failures are
						// only logged.
						if (statusCode == 1006||statusCode == 4) {
							tokenInvalid();
						}
					}

					@Override
					public void onSuccess(int statusCode, InfoSendAnnounGetList response) {
						isLoading = false;
						xlv_sendannoun_announ.stopRefresh();
						xlv_sendannoun_announ.stopLoadMore();
						xlv_sendannoun_announ.setRefreshTime(
								DateUtil.formateDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
						
						// If data or notices are null, the list is left as it was, but isLoading
						// and the spinners were already reset above.
						if (response.getData() != null) {
							if (response.getData().getNotices() != null) {
								totalCount = response.getData().getTotalcnt();
								List<InfoSendAnnounGetList.Notice> m_notices = response.getData().getNotices();
								if (pageNum == 0) {
									m_adapter.replaceAll(m_notices);
								} else {
									m_adapter.addAll(m_notices);
								}
								m_adapter.notifyDataSetChanged();
								// Example: with totalcnt 25, the third page brings the count to
								// 25, so load-more is disabled.
								if (m_adapter.getCount() >= totalCount) {
									xlv_sendannoun_announ.setPullLoadEnable(false);
								}
								
							}
						}

					}
				}, InfoSendAnnounGetList.class,false);
			}
		}

	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			pageNum = 0;
			loadData(pageNum,pageSize);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			// The next page comes from the row count, e.g. 20 rows gives page 2. Integer division
			// means 25 rows also gives page 2.
			pageNum = m_adapter.getCount() > 0 ? m_adapter.getCount() / pageSize : 0;
			loadData(pageNum, pageSize);
		}
	}
	@SuppressWarnings("unused")
	public void onEventMainThread(EventCacheAnnouncementRes res) {
		// Result code 1 shows the message, re-enables load-more and reloads from page 0. Any other
		// code only shows the message.
		if(res.getResultCode()==1){
			Toast.makeText(context, res.getResultMsg(), Toast.LENGTH_SHORT).show();
			xlv_sendannoun_announ.setPullLoadEnable(true);
			pageNum=0;
			loadData(pageNum, pageSize);
		}else{
			Toast.makeText(context, res.getResultMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	public void onEventMainThread(EventNotifyUI event) {
		// Re-enabled because an earlier full load may have turned load-more off.
		xlv_sendannoun_announ.setPullLoadEnable(true);
		pageNum = 0;
		loadData(pageNum, pageSize);
	}

}
