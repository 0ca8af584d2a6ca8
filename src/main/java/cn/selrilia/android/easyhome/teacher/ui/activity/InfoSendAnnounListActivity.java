/*
 * Shows a paged, pull-to-refresh list of school notices of one type and opens a detail screen for
 * a tapped notice. rend reads the type and title from the launching Intent, attaches an empty
 * adapter and calls onRefresh. onRefresh and onLoadMore set pagenum and then call loadData. The
 * loadData callback either replaces or appends adapter rows, and it turns pull-to-load off once
 * the last page has arrived. rend relies on the list view that find looks up.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.InfoSendAnnounListAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfoSendAnnounListActivity extends UBaseActivity implements
		MyKidConfig, XListView.IXListViewListener {

    private static final Logger logger = LoggerFactory
            .getLogger(InfoSendAnnounListActivity.class);
	private Context context = this;
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
    private User m_user;
	/**
	 * School whose notices are fetched. It is re-read from the current user on every loadData
	 * call, and is 0 when no user is available.
	 */
	private long schoolid = 0L;

	/**
	 * Zero-based page index sent to the server. onRefresh resets it to 0, onLoadMore increments
	 * it, and a failed request steps it back.
	 */
	private int pagenum = 0;
	private int pagesize = 10;
	/**
	 * Total notice count reported by the last successful response, used to decide whether another
	 * page exists.
	 */
	private long totalcount = 0L;
	private boolean refreshCache = true;
	private boolean loadMoreCache = true;

	private XListView xlv_familygamelist_announ;
	private InfoSendAnnounListAdapter adapter;
	private List<InfoSendAnnounGetList.Notice> notices;
	private String announType;

	private android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_txt:
				InfoSendAnnounListActivity.this.finish();
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, View view,
				final int position, long id) {
			// The row item is the Notice itself. Its noticeid and this screen's announType are
			// what the detail screen receives.
			InfoSendAnnounGetList.Notice nFixed = (InfoSendAnnounGetList.Notice) parent.getItemAtPosition(position);
			if (null != nFixed) {
                Intent intent = new Intent(context,InfoSendAnnounDetailActivity.class);
                intent.putExtra("announType",announType);
                intent.putExtra("noticeid",nFixed.getNoticeid());
                startActivity(intent);
            }
		}
	};

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_infosendannounlist);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);

		setLeftImage(R.drawable.ic_main_title_back);
		setLeftTitle(getString(R.string.label_action_mainbar_back), listener);
	}

	@Override
	public void find() {
		xlv_familygamelist_announ = (XListView) findViewById(R.id.xlv_familygamelist_announ);
		xlv_familygamelist_announ.setPullLoadEnable(true);
		xlv_familygamelist_announ.setXListViewListener(this);
	}

	@Override
	public void bind() {
		xlv_familygamelist_announ
				.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void rend() {
		announType = getIntent().getStringExtra("announType");
		// Defaults to an empty string so the "type" request parameter and the detail Intent extra
		// are not null.
		announType = announType != null ? announType : "";
		setCenterTitle(getIntent().getStringExtra("title"));
		notices = new ArrayList<InfoSendAnnounGetList.Notice>();
		adapter = new InfoSendAnnounListAdapter(context,notices);
		xlv_familygamelist_announ.setAdapter(adapter);
		onRefresh();
	}

	@Override
	public void destroy() {
	}

	@Override
	public void post() {
	}

	/**
	 * Sends a GET to the notices endpoint of the user's last school, asking for page pagenum of
	 * size pagesize with the student view type.
	 */
	private void loadData(boolean useCache) {
        m_user = m_application.getUser_2();
        schoolid = m_user != null ? m_user.getLastSchoolId() : 0L;
		String apiPath = m_application.getApisServerURL() + "/nsm/schools/" + schoolid + "/notices";
        SmartParams params = new SmartParams();
        params.put("type", announType);
        params.put("viewtype", "student");
        params.put("pagenum", String.valueOf(pagenum));
        params.put("pagesize", String.valueOf(pagesize));
        notices = new ArrayList<>();

        m_smartclient.get(apiPath, params, new SmartCallback<InfoSendAnnounGetList>() {

            @Override
            public void onFailure(int statusCode, String message) {

                logger.error("InfoSendAnnounList failure : {},{}", statusCode, message);
                xlv_familygamelist_announ.stopRefresh();
                xlv_familygamelist_announ.stopLoadMore();
                // Undoes the increment made by onLoadMore so the next pull asks for the same page
                // again instead of skipping it.
                if (pagenum > 0) {
                    pagenum--;
                }
                // Failure codes 1006 and 4 are also handed to tokenInvalid(), on top of stopping
                // the list animations.
                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();
                }
            }

            @Override
            public void onSuccess(int statusCode, InfoSendAnnounGetList result) {

                if (result.getData() != null && result.getData().getNotices() != null) {
                    notices = result.getData().getNotices();
                    totalcount = result.getData().getTotalcnt();
                    // Page 0 comes from onRefresh and replaces the rows; higher pages come from
                    // onLoadMore and are appended.
                    if (pagenum > 0) {
                        adapter.addList(notices);
                    } else {
                        adapter.setList(notices);
                    }
                    adapter.notifyDataSetChanged();
                }
                xlv_familygamelist_announ.stopRefresh();
                xlv_familygamelist_announ.stopLoadMore();
                xlv_familygamelist_announ.setRefreshTime(DateUtil.formatDateDT(System.currentTimeMillis()));
                // 判断是否还有更多
                if ((pagenum + 1) * pagesize >= totalcount) {
                    // Example: pagenum 2, pagesize 10 and totalcount 25 give 30 >= 25, so
                    // pull-to-load is turned off until the next onRefresh turns it back on.
                    xlv_familygamelist_announ.setPullLoadEnable(false);
                }
            }
        }, InfoSendAnnounGetList.class);
    }

	int refreshcount = 0;

	@Override
	public void onRefresh() {
		// Starts over from the first page, then re-enables pull-to-load, which the success
		// callback may have switched off after the last page.
		pagenum = 0;
		loadData(refreshCache);
		refreshCache = false;
		refreshcount++;
		if (refreshcount > 1)
			loadMoreCache = false;
		xlv_familygamelist_announ.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore() {
		// Advances to the next page before loading. onFailure decrements it again if the request
		// fails.
		pagenum++;
		loadData(loadMoreCache);
	}
}
