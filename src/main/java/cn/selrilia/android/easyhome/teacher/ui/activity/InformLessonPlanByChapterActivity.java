/*
 * Lists the lesson plans written for one book chapter and opens the plan detail screen when a row
 * is tapped. Each row shows the chapter, the author, and the flower and comment counts. prev only
 * reads the book id, chapter id and chapter name from the intent; the first load runs from post,
 * not prev. The list reloads when a result arrives with request code 17 and result code 1, and
 * each load replaces all rows with the server's list.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.LessonPlan;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolLeasonplans;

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

public class InformLessonPlanByChapterActivity extends UBaseActivity {

	private final static Logger logger = LoggerFactory.getLogger(InformLessonPlanByChapterActivity.class);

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
	private ZuvAdapter<LessonPlan> listadapter;
	// list
	private List<LessonPlan> lists = new ArrayList<LessonPlan>();
	// views
	private ListView container;
	// data
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;
	/**
	 * bookid and chapterid come from CATALOGID and ITEMID and are 0 when absent. A bookid of 0
	 * stops initData from loading anything.
	 */
	private long bookid;
	private long chapterid;
	private String chaptername;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);

		logger.info("prev");

		init(R.layout.activity_inform_lessonplanbyteachplan);

		m_application = (MyKidApplication) this.getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();

		Intent intent = getIntent();
		bookid = intent.getLongExtra("CATALOGID", 0);
		chapterid = intent.getLongExtra("ITEMID", 0);
		chaptername = intent.getStringExtra("ITEMNAME");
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

		// The counts are concatenated onto an empty string to turn them into text, and the author
		// line carries a fixed label before the author name.
		listadapter = new ZuvAdapter<LessonPlan>(ViewStack.instance().currentActivity(), lists, R.layout.item_inform_lessonplanlist) {
			@Override
			public void convert(ZuvViewHolder viewholder, LessonPlan item, int position) {
				viewholder.setText(R.id.id_tv_top, item.getChapter());
				viewholder.setText(R.id.id_tv_bottom, "作者: " + item.getAuthorname());
				viewholder.setText(R.id.id_tv_flower, "" + item.getFlowerscnt());
				viewholder.setText(R.id.id_tv_comment, "" + item.getCommentscnt());
				// The selected flower icon shows when the current user has already given a flower,
				// else the plain one, as rows are reused.
				if (item.isHasmyflower())
					viewholder.setImageResource(R.id.id_iv_flower, R.mipmap.icon_flower_selected);
				else
					viewholder.setImageResource(R.id.id_iv_flower, R.mipmap.icon_flower_default);
			}
		};
		container.setAdapter(listadapter);
		container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				logger.info("pos : " + position);
				// The row is read from lists by position, so this relies on lists holding the
				// entries the adapter shows. Only the plan id and plan type are passed to the
				// detail screen.
				LessonPlan item = lists.get(position);
				if (item != null) {
					Intent intent = new Intent(ViewStack.instance().currentActivity(), InformLessonPlanDetailActivity.class);
					intent.putExtra("ITEMID", item.getLessonplanid());
					intent.putExtra("ITEMTYPE", item.getLessonplantype());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void post() {
		logger.info("post");

		setCenterTitle(chaptername);
		setLeftTitle("返回", listener);
		setLeftImage(R.drawable.ic_main_title_back, listener);

		this.initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 17 together with result code 1 triggers a reload; any other pair is
		// ignored and the rows stay as they are.
		switch (requestCode) {
		case 17:
			if (resultCode == 1) {
				initData();
			}
			break;
		default:
			break;
		}
	}

	// //////////////////////////////////////////////////////////////////////
	// init data
	// //////////////////////////////////////////////////////////////////////

	private void initData() {
		// No request is made without a user, or when the last school id or bookid is 0. chapterid
		// is sent even when it is 0, alongside viewtype book.
		if (m_user == null || m_user.getLastSchoolId() == 0 || bookid == 0)
			return;

		SmartParams params = new SmartParams();
		params.put("viewtype", "book");
		params.put("bookid", bookid);
		params.put("chapterid", chapterid);
		String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/rclessonplans";
		m_smartclient.get(url, params, new SmartCallback<NsmSchoolLeasonplans>() {
			@Override
			public void onSuccess(int statusCode, NsmSchoolLeasonplans result) {
				// Missing data or lessonplans keeps the current rows; otherwise the whole list is
				// replaced.
				if (result.getData() == null || result.getData().getLessonplans() == null)
					return;
				listadapter.replaceAll(result.getData().getLessonplans());
			}

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("NsmSchoolLeasonplans failure : " + statusCode + "," + message);
				// Unlike the other failure paths in these screens, this one shows the server
				// message in a toast on the current activity before the token check for codes 1006
				// and 4.
				Toast.makeText(ViewStack.instance().currentActivity(), message, Toast.LENGTH_SHORT).show();
				if (statusCode == 1006 || statusCode == 4)
					tokenInvalid();
			}
		}, NsmSchoolLeasonplans.class);
	}
}
