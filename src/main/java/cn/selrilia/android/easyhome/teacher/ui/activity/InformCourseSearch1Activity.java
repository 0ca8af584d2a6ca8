/*
 * Lists the textbooks of the user's last class for the first term and lets the user pick one. prev
 * requests the books, and the reply replaces the rows of listadapter, which rend builds over the
 * lists field. A tap reads the Textbook through the list view and opens
 * InformCourseSearch2Activity with that book's id and name as CATALOGID and CATALOGNAME.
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
import cn.selrilia.android.easyhome.teacher.persist.Textbook;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolTextbooks;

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

public class InformCourseSearch1Activity extends UBaseActivity {

	private static final Logger logger = LoggerFactory.getLogger(InformCourseSearch1Activity.class);

	private MyKidApplication m_application;

	private SmartClient m_smartclient;

	private User m_user;

	private ListView container;
	private ZuvAdapter<Textbook> listadapter;

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the left title text's id is matched here. It finishes the screen and returns to
			// the courseware list.
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			}
		}
	};

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");
		init(R.layout.activity_inform_coursesearch1);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();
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
		// Each row shows only the book name. The tap handler below needs nothing else from the
		// row.
		listadapter = new ZuvAdapter<Textbook>(ViewStack.instance().currentActivity(), lists, R.layout.item_inform_common) {
			@Override
			public void convert(ZuvViewHolder viewholder, Textbook item, int position) {
				viewholder.setText(R.id.id_tv_title, item.getBookname());
			}
		};
		container.setAdapter(listadapter);
		container.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				logger.info("pos : " + position);
				// Position counts the list view's pull header too, so the row is read through the
				// list view (the header reads as null).
				Textbook item = (Textbook) parent.getItemAtPosition(position);
				if (item != null){
					// Only the book's id and name are passed on, under the same keys the detail
					// and list screens use for a book.
					Intent intent = new Intent(ViewStack.instance().currentActivity(), InformCourseSearch2Activity.class);
					intent.putExtra("CATALOGID", item.getBookid());
					intent.putExtra("CATALOGNAME", item.getBookname());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void post() {
		logger.info("post");
		setCenterTitle("选择教材");
		setLeftTitle("返回", listener);
		setLeftImage(R.drawable.ic_main_title_back, listener);
	}

	private List<Textbook> lists = new ArrayList<Textbook>();

	private void initData() {
		// A request needs a user with nonzero school and class ids. Without them no request is
		// made and the list stays empty.
		if (m_user != null && m_user.getLastSchoolId() != 0L && m_user.getLastClassId() != 0L) {

			SmartParams params = new SmartParams();
			// The query is fixed to the first term and to the user's last class, with the
			// classbook view type.
			params.put("viewtype", "classbook");
			params.put("classid", m_user.getLastClassId());
			params.put("term", "first");
			String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/textbooks";
			m_smartclient.get(url, params, new SmartCallback<NsmSchoolTextbooks>() {

				@Override
				public void onSuccess(int statusCode, NsmSchoolTextbooks result) {
					if (result.getData() != null && result.getData().getBooks() != null) {
						// replaceAll swaps in the whole book list. A reply with no data or no book
						// list keeps the rows already shown.
						listadapter.replaceAll(result.getData().getBooks());
					}
				}

				@Override
				public void onFailure(int statusCode, String message) {
					// Failures are only logged. No message is shown unless the code marks the
					// login as expired.
					logger.error("failure : " + statusCode + "," + message);
					// these codes mean the login is no longer valid
					if (statusCode == 1006 || statusCode == 4) {
						tokenInvalid();
					}
				}
			}, NsmSchoolTextbooks.class);
		}
	}
}
