package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.InfoNoticesHistoryAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.InfoNoticeItem;
import cn.selrilia.android.easyhome.teacher.response.NsmUsersLastNotice;
import cn.selrilia.android.easyhome.teacher.response.NsmUsersNotice;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.PushInform;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfoNoticesActivity extends UBaseActivity implements IConfig {
	private static final Logger logger = LoggerFactory.getLogger(InfoNoticesActivity.class);
	private static final int	DEFAULT_PAGE_SIZE = 8;

	private List<InfoNoticeItem>        items;
	private InfoNoticesHistoryAdapter   adapter;
	private XListView	lv_history;
	private MyKidApplication   m_application;
	private SmartClient        m_smartclient;

	private boolean isLoadFinsh = false;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_info_notices_history);

		items = new ArrayList<InfoNoticeItem>();
		adapter = new InfoNoticesHistoryAdapter(this, items);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);
	}

	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@Override
	public void find() {
		lv_history = (XListView)findViewById(R.id.lv_history);
		lv_history.setAdapter(adapter);
		lv_history.setPullLoadEnable(true);
	}

	@Override
	public void bind() {
		lv_history.setOnItemClickListener(new Listener());
		lv_history.setXListViewListener(new Listener());
	}

	@Override
	public void rend() {
		showTitleBar(true);
		setLeftImage(R.drawable.ic_main_title_back, new Listener());
		setLeftTitle(getString(R.string.label_action_mainbar_back), new Listener());
		setCenterTitle(R.string.info_title_notice);
	}

	@Override
	public void post() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.clearItems();
		loadDatas(0,DEFAULT_PAGE_SIZE);
	}

	private void loadDatas(int pagenum, int pagesize){
		proc_noticelist(pagenum,pagesize);

		lv_history.stopRefresh();
		lv_history.stopLoadMore();
		lv_history.setRefreshTime(DateUtil.formateDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
	}

	private void proc_noticelist(int startIndex, int pageSize) {
		String where = "holderId=" + m_application.getUserId_2() + " and readed=0";
		String orderBy = "createDate desc";
		String limit = startIndex + "," + pageSize;
		List<PushInform> results = m_application.getDbHelper().findAllByWhere(PushInform.class, where, orderBy, limit);

		if (results != null && !results.isEmpty()) {
			InfoNoticeItem notice = null;

			for (PushInform info : results) {
				notice = new InfoNoticeItem(
						info.getId(), info.getInfromId(), info.getTitle(),
						info.getFromUserName(), info.getContent(), info.getContent(),
						new ArrayList<NsmUsersLastNotice.PhotoItem>(), info.isReaded(), info.getCreateDate()
				);
				adapter.addItem(notice);
			}

			if (results.size() < DEFAULT_PAGE_SIZE) {
				lv_history.setPullLoadEnable(false);
			}
			adapter.notifyDataSetChanged();
			lv_history.setSelection(adapter.getCount() - results.size());
		} else {
			Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
		}

		isLoadFinsh = true;
	}

	private void proc_notice(long noticeId) {
		long schoolid = m_application.getUser_2().getLastSchoolId();
		String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolid + "/notices/" + noticeId;
		SmartParams params = new SmartParams();

		m_smartclient.get(url, params, new SmartCallback<NsmUsersNotice>() {

			@Override
			public void onFailure(int statusCode, String message) {
				Toast.makeText(InfoNoticesActivity.this, message, Toast.LENGTH_SHORT).show();
				if (statusCode == 1006 || statusCode == 4) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int statusCode, NsmUsersNotice result) {
				if (result != null && result.getData() != null) {
					NsmUsersNotice.Data data = result.getData();
					InfoNoticeItem noticeItem = new InfoNoticeItem(
							data.getNoticeid(), data.getTitle(), data.getSenderdisplayname(),
							data.getContents(), data.getContents(), data.getPhotos(),
							data.isIsread(), data.getCreatetime()
					);
					Intent intent = new Intent(InfoNoticesActivity.this, InfoNoticeDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("notice", noticeItem);
					intent.putExtra("data", bundle);
					startActivity(intent);
				}
			}

		}, NsmUsersNotice.class);
	}

	private void proc_notice_state(long noticeId) {
		long userId = m_application.getUser_2().getUserId();
		String url = m_application.getApisServerURL() + "/nsm/users/" + userId + "/notices/" + noticeId + "/receipts";
		SmartParams params = new SmartParams();
		
		params.put("readtime", System.currentTimeMillis());
		params.put("receipt", "");
		
		m_smartclient.post(url, params, new SmartCallback<Result>() {

			@Override
			public void onFailure(int statusCode, String message) {
				Toast.makeText(ViewStack.instance().currentActivity(), message, Toast.LENGTH_SHORT).show();
				if (statusCode == 1006 || statusCode == 4) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int statusCode, Result result) {
				logger.info("公告" + noticeId + "已阅");
				m_application.initPushInformCacheUnread((int)noticeId);
			}

		}, Result.class);
	}

	class Listener implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				InfoNoticesActivity.this.finish();
				break;

			default:
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			logger.info("onItemClick");
			InfoNoticeItem notice = (InfoNoticeItem)parent.getItemAtPosition(position);
			if (notice != null) {
				if(!notice.isReaded()){
					proc_notice_state(notice.getInfoId());
				}
				proc_notice(notice.getInfoId());
			}
		}


		@Override
		public void onLoadMore() {
			logger.info("onLoadMore");
			if (isLoadFinsh) {
				isLoadFinsh = false;
				loadDatas(adapter.getCount(), DEFAULT_PAGE_SIZE);
			} else {
				Toast.makeText(InfoNoticesActivity.this, "上次加载正在进行", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onRefresh() {
			lv_history.setPullLoadEnable(true);
			logger.info("onRefresh");
			adapter.clearItems();
			loadDatas(0,DEFAULT_PAGE_SIZE);
		}

	}

}
