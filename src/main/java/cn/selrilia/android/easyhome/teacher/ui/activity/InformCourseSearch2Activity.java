/*
 * Shows the chapters of one book as a tappable list and opens the courseware result screen for the
 * chosen chapter. prev reads the book id and name from the launching intent and starts the chapter
 * request. rend builds listadapter, which the request's success callback fills through replaceAll,
 * and post puts the book name in the title bar. Tapping a row sends the book id and name on,
 * together with the chapter's id and name, as intent extras.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Chapter;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolBookchapters;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformCourseSearch2Activity extends UBaseActivity {

	private final static Logger logger = LoggerFactory.getLogger(InformCourseSearch2Activity.class);

	/**
	 * Only the left title text closes the screen. post registers this listener for both the left
	 * title and the left image, and a click from any view with another id falls through the switch
	 * with no effect.
	 */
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
	private ZuvAdapter<Chapter> listadapter;
	// list
	private List<Chapter> lists = new ArrayList<Chapter>();
	// views
	private ListView container;
	// data
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;
	/**
	 * Read from the CATALOGID and CATALOGNAME extras, with a missing id reading as 0; both are
	 * passed unchanged to the result screen.
	 */
	private long bookid;
	private String bookname;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);

		logger.info("prev");

		init(R.layout.activity_inform_coursesearch1);

		m_application = (MyKidApplication) this.getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();

		Intent intent = getIntent();
		bookid = intent.getLongExtra("CATALOGID", 0);
		bookname = intent.getStringExtra("CATALOGNAME");

		this.initData();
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

		// Each row shows the chapter name and its courseware count, which String.valueOf turns
		// into text.
		listadapter = new ZuvAdapter<Chapter>(ViewStack.instance().currentActivity(), lists, R.layout.item_inform_common) {
			@Override
			public void convert(ZuvViewHolder viewholder, Chapter item, int position) {
				viewholder.setText(R.id.id_tv_title, item.getChaptername());
				viewholder.setText(R.id.id_tv_more, String.valueOf(item.getCoursewarescnt()));
			}
		};
		container.setAdapter(listadapter);
		container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				logger.info("pos : " + position);
				// The Chapter is taken from the adapter through the AdapterView, so it matches
				// whatever the adapter last received from replaceAll.
				Chapter item = (Chapter) parent.getItemAtPosition(position);
				if (item != null) {
					Intent intent = new Intent(ViewStack.instance().currentActivity(), InformCourseSearchResultActivity.class);
					intent.putExtra("CATALOGID", bookid);
					intent.putExtra("CATALOGNAME", bookname);
					intent.putExtra("ITEMID", item.getChapterid());
					intent.putExtra("ITEMNAME", item.getChaptername());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void post() {
		logger.info("post");

		setCenterTitle(bookname);
		setLeftTitle("返回", listener);
		setLeftImage(R.drawable.ic_main_title_back, listener);
	}

	// //////////////////////////////////////////////////////////////////////
	// init data
	// //////////////////////////////////////////////////////////////////////

	private void initData() {
		// No request is made unless a user is loaded with a non-zero last school id and class id;
		// otherwise the list stays empty. Only the school id goes into the path, so school 12
		// gives /nsm/schools/12/bookchapters, with bookid sent as a parameter.
		if (m_user == null || m_user.getLastSchoolId() == 0 || m_user.getLastClassId() == 0)
			return;

		SmartParams params = new SmartParams();
		params.put("bookid", bookid);
		String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/bookchapters";
		m_smartclient.get(url, params, new SmartCallback<NsmSchoolBookchapters>() {
			@Override
			public void onSuccess(int statusCode, NsmSchoolBookchapters result) {
				// A reply without data or chapters leaves the current rows untouched rather than
				// clearing them. Otherwise the whole chapter list is swapped in, which needs
				// listadapter from rend to exist.
				if (result.getData() == null || result.getData().getChapters() == null)
					return;

				listadapter.replaceAll(result.getData().getChapters());
			}

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("NsmSchoolTextbooks failure : " + statusCode + "," + message);
				// Codes 1006 and 4 are handed to tokenInvalid; any other failure is only logged
				// and the list stays as it was.
				if (statusCode == 1006 || statusCode == 4)
					tokenInvalid();
			}
		}, NsmSchoolBookchapters.class);
	}

}
