/*
 * Lets a user pick a chapter from a textbook's chapter list and returns the choice to the calling
 * screen. prev reads the book and the chapter from the launch intent, find and rend build the
 * title bar and the list, and onResume fetches the chapters from the server for the current
 * bookId. Tapping the title opens a book chooser; its result replaces bookId, so the next onResume
 * loads the new book's chapters. Tapping a chapter returns the chapter and book details with
 * RESULT_OK and closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Chapter;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolBookchapters;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CurriChapterChooserActivity extends UBaseActivity {

	private static final Logger logger = LoggerFactory.getLogger(CurriChapterChooserActivity.class);

	private SmartClient m_smartclient;

	private MyKidApplication m_application;
	private User m_user;

	private ListView lv_chapters;
	private TextView tv_nocontent;

	private ZuvAdapter<Chapter> itemadapter;
	private List<Chapter> items = new ArrayList<Chapter>();
	/**
	 * Id of the chapter shown with a check mark. It starts as the caller's "chapterId" extra (0 if
	 * absent) and changes when a row is tapped.
	 */
	private long chapterId;

	private View ll_center;
	private TextView tv_title_center;

	// 通过上级Activity传递下来的值
	private String bookName;
	private long bookId;
	private String subjectName;

	/**
	 * Request code for the book chooser; onActivityResult only accepts results that carry this
	 * code.
	 */
	public static final int BOOK = 259;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(
				// 依附布局
				R.layout.activity_curri_choose_chapter);

		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);

		m_user = m_application.getUser_2();

		Intent intent = getIntent();
		if (intent != null) {
			// A missing "bookId" extra leaves bookId at 0, which makes getBookChapters refuse to
			// query and show the empty state.
			bookId = intent.getLongExtra("bookId", 0);
			bookName = intent.getStringExtra("bookName");
			chapterId = intent.getLongExtra("chapterId", 0);
			subjectName = intent.getStringExtra("subjectName");
		}
	}

	@Override
	public void find() {
		lv_chapters = (ListView) findViewById(R.id.lv_data);
		// The title view is inflated with a throwaway LinearLayout as the parent and attachToRoot
		// set to false. rend later places it in the title bar with setCenterView.
		ll_center = LayoutInflater.from(this).inflate(R.layout.activity_curri_titlebar_center,
				new LinearLayout(ViewStack.instance().currentActivity()), false);
		tv_title_center = (TextView) ll_center.findViewById(R.id.tv_title);
		tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
	}

	private class Listener implements AdapterView.OnItemClickListener, View.OnClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Object item = arg0.getItemAtPosition(arg2);
			if (item != null) {
				Chapter cls = (Chapter) item;
				chapterId = cls.getChapterid();

				Intent intent_back = new Intent(CurriChapterChooserActivity.this, CurriDayEditActivity.class);

				intent_back.putExtra("chapterName", cls.getChaptername());
				intent_back.putExtra("chapterId", cls.getChapterid());
				intent_back.putExtra("bookName", bookName);
				intent_back.putExtra("bookId", bookId);
				intent_back.putExtra("subjectName", subjectName);

				setResult(Activity.RESULT_OK, intent_back);
				finish();
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			// 选择教材
			case R.id.rl_center:
				proc_choose_book();
				break;
			}
		}
	}

	@Override
	public void rend() {
		showTitleBar(true);
		setLeftImage(R.drawable.ic_main_title_back, new Listener());
		setLeftTitle(getString(R.string.label_action_mainbar_back), new Listener());

		// An empty or null bookName shows a placeholder prompt in place of a book title.
		tv_title_center.setText(StringUtil.isNullOrEmpty(bookName) ? "选择教材" : bookName);
		setCenterView(ll_center);
		ll_center.setOnClickListener(new Listener());

		// 初始化Adapter
		itemadapter = new ZuvAdapter<Chapter>(ViewStack.instance().currentActivity(), items,
				R.layout.activity_curri_chapter_item) {

			@Override
			public void convert(ZuvViewHolder viewholder, Chapter item, int position) {

				viewholder.setText(R.id.tv_chapter_name, item.getChaptername());
				// Only rows whose id equals chapterId show the check mark. For example, with
				// chapterId 12, only the chapter with id 12 is marked.
				viewholder.setVisible(R.id.iv_checked, (chapterId == item.getChapterid()));

			}
		};
		lv_chapters.setAdapter(itemadapter);
		lv_chapters.setOnItemClickListener(new Listener());
	}

	@Override
	public void post() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void bind() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The chapters are reloaded on every resume. Android delivers onActivityResult before
		// onResume, so a book picked in the chooser is fetched immediately.
		getBookChapters();
	}

	private void getBookChapters() {
		// The progress indicator is shown before the check, so each branch below must cancel it.
		UIProgressUtil.showProgress(this, true);

		// The request needs a logged-in user with a positive last school id and a positive bookId.
		// Otherwise it shows a toast and the empty state.
		if ((m_user != null && m_user.getLastSchoolId() > 0) && bookId > 0) {
			long school_id = m_user.getLastSchoolId();

			String baseServerURL = m_application.getApisServerURL();
			// For example, school id 7 gives base + "/nsm/schools/7/bookchapters", with the book
			// sent as the "bookid" query parameter.
			String url = baseServerURL + "/nsm/schools/" + school_id + "/bookchapters";

			SmartParams params = new SmartParams();
			params.put("bookid", bookId);

			m_smartclient.get(url, params, new SmartCallback<NsmSchoolBookchapters>() {
				@Override
				public void onFailure(int file, String message) {
					UIProgressUtil.cancelProgress();

					tv_nocontent.setVisibility(View.VISIBLE);
					lv_chapters.setVisibility(View.GONE);

					// Failure codes 1006 and 4 are passed to tokenInvalid(), after the empty state
					// has already been shown.
					if (file == 1006 || file == 4) {
						tokenInvalid();
						return;
					}
				}

				@Override
				@SuppressWarnings("unchecked")
				public void onSuccess(int fileCode, NsmSchoolBookchapters result) {
					UIProgressUtil.cancelProgress();

					// A null result, a null payload or an empty chapter list all count as no
					// content.
					if (result == null || result.getData() == null || result.getData().getChapters() == null
							|| result.getData().getChapters().isEmpty()) {
						tv_nocontent.setVisibility(View.VISIBLE);
						lv_chapters.setVisibility(View.GONE);
						return;
					}

					tv_nocontent.setVisibility(View.GONE);
					lv_chapters.setVisibility(View.VISIBLE);

					@SuppressWarnings("rawtypes")
					List chapters = result.getData().getChapters();

					// The adapter is cleared before the fetched chapters are added, so a repeated
					// onResume does not duplicate rows.
					itemadapter.clear();
					for (Iterator iterator = chapters.iterator(); iterator.hasNext();) {
						Chapter chapter = (Chapter) iterator.next();
						itemadapter.add(chapter);
					}
					itemadapter.notifyDataSetChanged();
				}
			}, NsmSchoolBookchapters.class);
		} else {
			UIProgressUtil.cancelProgress();
			Toast.makeText(CurriChapterChooserActivity.this, "请求参数不合法", Toast.LENGTH_SHORT).show();
			tv_nocontent.setVisibility(View.VISIBLE);
			lv_chapters.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == BOOK && Activity.RESULT_OK == resultCode && data != null) {
			bookName = data.getStringExtra("bookName");
			bookId = data.getLongExtra("bookId", 0);
			subjectName = data.getStringExtra("subjectName");

			logger.info("bookName=" + bookName + ",bookId=" + bookId + ",subjectName=" + subjectName);
			// Only the title and the stored book fields change here. chapterId keeps its old
			// value, so a check mark appears only if the new book has a chapter with the same id.
			tv_title_center.setText(bookName);
		}
	}

	private void proc_choose_book() {
		Intent intent_subject = new Intent(this, CurriBookChooserActivity.class);

		intent_subject.putExtra("bookId", bookId);
		intent_subject.putExtra("bookName", bookName);

		// The chooser's answer comes back through onActivityResult, matched by the BOOK request
		// code.
		startActivityForResult(intent_subject, BOOK);
	}

}
