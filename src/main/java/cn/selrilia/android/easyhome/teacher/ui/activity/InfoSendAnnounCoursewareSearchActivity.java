/*
 * Lets the user search the current school's coursewares by keyword, page through the results, tick
 * entries and hand the ticked ones back to the calling screen. An editor action stores the
 * keyword, resets the page index and calls loadData. Pulling up for more increments the page index
 * and calls loadData again. loadData's callback replaces the adapter list for page 0 and appends
 * for later pages, and rolls the page index back on failure. Tick state lives in the adapter's
 * isSelected map keyed by courseware id. The confirm button filters the adapter list through that
 * map and returns the result with RESULT_OK.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.InfoSendAnnounCoursewareAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolCoursewares;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfoSendAnnounCoursewareSearchActivity extends UBaseActivity implements XListView.IXListViewListener {
	
	private static final Logger logger = LoggerFactory.getLogger(InfoSendAnnounCoursewareSearchActivity.class);
	
	private Context context = this;
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;
	
	private EditText et_coursewaresearch_search;
	private ImageView iv_coursewaresearch_del;
	private TextView tv_coursewaresearch_cancel;
	private XListView xlv_coursewaresearch_announ;
	private Button bt_coursewaresearch_determine;
	
	private InfoSendAnnounCoursewareAdapter adapter;
	private List<Courseware> searchlist;
	private long schoolid = 0;
	private long classid = 0;
	/**
	 * Total number of matches reported by the server. It is compared with the pages fetched so far
	 * to decide when load-more is switched off.
	 */
	private long totalcount = 0;
	/**
	 * Zero-based page index sent with each request. onLoadMore raises it before fetching, and a
	 * failed fetch lowers it again.
	 */
	private int pagenum = 0;
	private int pagesize = 8;
	/**
	 * The keyword is kept apart from the text field, so every load-more page queries the term that
	 * started the search even if the field was edited since.
	 */
	private String search = "";

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_infosendannouncoursewaresearch);
		m_application = (MyKidApplication) this.getApplication();
		m_smartclient = new SmartClient(m_application);
	}

	@Override
	public void find() {
		et_coursewaresearch_search = (EditText) findViewById(R.id.et_coursewaresearch_search);
		iv_coursewaresearch_del = (ImageView) findViewById(R.id.iv_coursewaresearch_del);
		tv_coursewaresearch_cancel = (TextView) findViewById(R.id.tv_coursewaresearch_cancel);
		xlv_coursewaresearch_announ = (XListView) findViewById(R.id.xlv_coursewaresearch_announ);
		bt_coursewaresearch_determine = (Button) findViewById(R.id.bt_coursewaresearch_determine);
		xlv_coursewaresearch_announ.setPullLoadEnable(true);
		xlv_coursewaresearch_announ.setXListViewListener(this);
	}

	@Override
	public void bind() {
		iv_coursewaresearch_del.setOnClickListener(onClickListener);
		tv_coursewaresearch_cancel.setOnClickListener(onClickListener);
		bt_coursewaresearch_determine.setOnClickListener(onClickListener);
		et_coursewaresearch_search.setOnEditorActionListener(onEditorActionListener);
		xlv_coursewaresearch_announ.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void rend() {
		searchlist = new ArrayList<Courseware>();
		adapter = new InfoSendAnnounCoursewareAdapter(context, searchlist, m_application);
		xlv_coursewaresearch_announ.setAdapter(adapter);
		et_coursewaresearch_search.setFocusable(true);
		et_coursewaresearch_search.setFocusableInTouchMode(true);
		et_coursewaresearch_search.requestFocus();
		// Shows the soft keyboard about one second after focus is requested, from a Timer task
		// rather than immediately.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et_coursewaresearch_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_coursewaresearch_search, 0);
			}
		}, 998);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void post() {
	}

	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean flag = false;
			// Fires on the keyboard's send action or a hardware Enter key; event is null for pure
			// IME actions, hence the null check. The action is consumed even when the field is
			// empty and only the toast is shown.
			if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				if (TextUtils.isEmpty(et_coursewaresearch_search.getText())) {
					Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				} else {
					search = et_coursewaresearch_search.getText().toString();
					// a new search starts again from the first page
					pagenum = 0;
					// A previous search may have switched load-more off on its last page, so it is
					// turned back on for the new keyword.
					xlv_coursewaresearch_announ.setPullLoadEnable(true);
					loadData();
					InputMethodManager imm = (InputMethodManager) InfoSendAnnounCoursewareSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_coursewaresearch_search.getWindowToken(), 0);
				}
				flag = true;
			}
			return flag;
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_coursewaresearch_del:
					// Clearing shows an empty list but leaves search, pagenum and the adapter's
					// isSelected flags as they were.
					et_coursewaresearch_search.setText("");
					adapter.setList(new ArrayList<Courseware>());
					adapter.notifyDataSetChanged();
					break;
				case R.id.tv_coursewaresearch_cancel:
					finish();
					break;
				case R.id.bt_coursewaresearch_determine:
					new ArrayList<Courseware>();
					// Only ticked entries still present in the adapter's current list are
					// returned. The caller reads them under the extra key "searchList".
					List<Courseware> searchList = getSelsectedList(adapter.cslist, adapter.isSelected);
					Intent intent = new Intent();
					intent.putExtra("searchList", (Serializable) searchList);
					setResult(Activity.RESULT_OK, intent);
					finish();
					break;
				default:
					break;
			}
		}
	};
	
	private void loadData() {
		// The user is read on every load. Without a user no request is made and the list is left
		// as it is.
		m_user = m_application.getUser_2();
		if (m_user != null) {
			schoolid = m_user.getLastSchoolId();
			classid = m_user.getLastClassId();
			// The school id goes into the path and the class id into the query. Both come from the
			// user's last-used school and class.
			final String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolid + "/rccoursewares/search";
			SmartParams params = new SmartParams();
			params.put("classid", classid);
			params.put("search", search);
			params.put("pagenum", String.valueOf(pagenum));
			params.put("pagesize", String.valueOf(pagesize));
			searchlist = new ArrayList<Courseware>();
			m_smartclient.get(url, params, new SmartCallback<NsmSchoolCoursewares>() {

				@Override
				public void onFailure(int retCode, String retMsg) {
					logger.error("InfoSendAnnounCoursewareSearch failure : " + retCode + "," + retMsg);
					xlv_coursewaresearch_announ.stopRefresh();
					xlv_coursewaresearch_announ.stopLoadMore();
					// the failed page is asked for again on the next load-more
					if (pagenum > 0) {
						pagenum--;
					}
					// For either of these two return codes the base class's tokenInvalid() is
					// called after the list indicators are stopped.
					if (retCode == 1006 || retCode == 4) {
						tokenInvalid();
					}
				}

				@Override
				public void onSuccess(int retCode, NsmSchoolCoursewares result) {
					// A response without data or coursewares leaves the adapter untouched, but the
					// refresh and load-more indicators are still stopped below.
					if (result.getData() != null && result.getData().getCoursewares() != null) {
						searchlist = result.getData().getCoursewares();
						totalcount = result.getData().getTotalcnt();
						// Page 0 replaces whatever an earlier keyword left in the adapter, and
						// later pages extend it.
						if(pagenum > 0) {
							adapter.addList(searchlist);
						} else {
							adapter.setList(searchlist);
						}
						adapter.notifyDataSetChanged();
					}
					xlv_coursewaresearch_announ.stopRefresh();
					xlv_coursewaresearch_announ.stopLoadMore();
					xlv_coursewaresearch_announ.setRefreshTime(DateUtil.formatDateDT(System.currentTimeMillis()));
					// Load-more is switched off once the fetched pages cover the total. With
					// pagesize 8 and 20 matches, page 0 gives 8 and page 1 gives 16, both below
					// 20; page 2 gives 24, at least 20, so it is disabled.
					if((pagenum + 1) * pagesize >= totalcount) {
						xlv_coursewaresearch_announ.setPullLoadEnable(false);
					}
				}
			}, NsmSchoolCoursewares.class);
		}
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			List<Courseware> m_cslist = adapter.cslist;
			if (null != m_cslist && m_cslist.size() > 0) {
				// the list's header view takes position 0
				Courseware cs = m_cslist.get(position-1);
				boolean isCheck = false;
				// An id never tapped before counts as unticked, so the first tap stores true and
				// the next one false.
				if (adapter.isSelected.containsKey(cs.getCoursewareid())) {
					isCheck = adapter.isSelected.get(cs.getCoursewareid());
				}
				adapter.isSelected.put(cs.getCoursewareid(), !isCheck);
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	private List<Courseware> getSelsectedList(List<Courseware> cslist, Map<Long, Boolean> isSelected) {
		List<Courseware> searchlist = new ArrayList<Courseware>();
		// The result keeps the order of cslist. A courseware is added once for each map entry
		// whose key equals its id and whose value is true.
		for (Courseware cs : cslist) {
			for (Map.Entry<Long, Boolean> m : isSelected.entrySet()) {
				if (m.getValue() && cs.getCoursewareid() == m.getKey()){
					searchlist.add(cs);
				}
			}
		}
		return searchlist;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only closes the indicator. It does not refetch.
		xlv_coursewaresearch_announ.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before loading, so loadData asks for the next page and appends it.
		pagenum++;
		loadData();
	}
}
