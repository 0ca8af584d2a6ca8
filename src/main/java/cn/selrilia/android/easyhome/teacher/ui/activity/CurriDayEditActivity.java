/*
 * Lets a teacher change the textbook, chapter and remark of one teaching-plan entry and save them
 * to the server. prev reads the entry from the launching intent, and rend builds two tabs. The
 * book and chapter choosers report back through onActivityResult, and a book choice is followed by
 * a chapter lookup in getBookChapters. A choice that differs from the one shown when a chooser
 * opened swaps the tabs for placeholders, until a successful save in updateBookChapter rebuilds
 * them from the saved ids. The last* fields hold the saved state, so leaving with unsaved changes
 * brings up a confirmation dialog.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.android.wspace.widget.viewpagerindicator.TabPageIndicator;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.FragmentCurriAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Chapter;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolBookchapters;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentCurriCourseware;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentCurriNoContent;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentCurriTeaching;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.ArrayList;
import java.util.List;

public class CurriDayEditActivity extends UBaseFragemtActivity {

	private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory
			.getLogger(CurriDayEditActivity.class);

	/**
	 * Request codes for startActivityForResult; they must differ so onActivityResult can tell the
	 * chapter chooser's reply from the book chooser's.
	 */
	public static final int CHAPTER = 257;
	public static final int BOOK = 258;

	private View ll_title_left;// 后退

	private TextView tv_title_center;// 课本名称
	private TextView tv_chapter_name;// 教学章节名称
	private TextView tv_title_right;// 保存

	private TabPageIndicator indicator;// 指示器
	private ViewPager mPager;
	private List<Fragment> list;

	private FragmentCurriTeaching teachingFrag; // 教学
	private FragmentCurriCourseware coursewareFrag; // 课件

	private EditText et_memo;// 备注信息输入

	private View ll_chapter;// 调整章节

	private FragmentCurriAdapter adapter;

	private String bookName; // 相关教材

	private long bookId;

	private long chapterId;

	private String chapterName; // 相关教学章节

	private long teachplanId; // 本条记录教案ID

	private long focuseDate; // 用于教学计划页面定位的日期
	private int weekOrder; // 用于教学计划页面定位的周一周日

	private String subjectName;
	private String memo;

	private MyKidApplication m_application;

	private User m_user;
	private SmartClient m_smartclient;

	/**
	 * Values as last saved, or as received when the page opened; proc_back compares them with the
	 * current ones to decide whether to ask before leaving, and updateBookChapter moves them
	 * forward after each successful save.
	 */
	private long lastBookId;
	private long lastChapterId;
	private String lastMemo = "";

	/**
	 * Book and chapter shown when a chooser opened; its result is compared with them.
	 */
	private long openBookId;
	private long openChapterId;

	private CustomDialog dialog;

	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		init(R.layout.activity_curri_day_edit);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();
		Intent intent = getIntent();
		if (intent != null) {
			// Missing long extras become 0, which rend and the save checks treat as no selection.
			teachplanId = intent.getLongExtra("teachplanId", 0);
			bookId = intent.getLongExtra("bookId", 0);
			chapterId = intent.getLongExtra("chapterId", 0);
			chapterName = intent.getStringExtra("chaperName");
			bookName = intent.getStringExtra("bookName");
			subjectName = intent.getStringExtra("subjectName");
			memo = intent.getStringExtra("memo");
			lastBookId = bookId;
			lastChapterId = chapterId;
			// A null memo is stored as "" so that proc_back's equals call has a receiver and
			// matches the empty text rend puts in et_memo.
			lastMemo = (StringUtil.isNullOrEmpty(memo) ? "" : memo);
			focuseDate = intent.getLongExtra("focuseDate", 0L);
			weekOrder = intent.getIntExtra("weekOrder", 0);
		}
	}

	@Override
	public void find() {
		ll_title_left = findViewById(R.id.ll_left);
		tv_title_center = (TextView) findViewById(R.id.main_title_bar_center);
		tv_title_right = (TextView) findViewById(R.id.main_title_bar_right);
		tv_chapter_name = (TextView) findViewById(R.id.tv_chapter_name);
		ll_chapter = findViewById(R.id.ll_chapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		mPager = (ViewPager) findViewById(R.id.pager);
		et_memo = (EditText) findViewById(R.id.et_memo);

	}

	@Override
	public void bind() {
		ll_title_left.setOnClickListener(new Listener());
		tv_title_center.setOnClickListener(new Listener());
		tv_title_right.setOnClickListener(new Listener());
		ll_chapter.setOnClickListener(new Listener());
	}

	@Override
	public void rend() {
		logger.info("rend");
		ll_title_left.setOnClickListener(new Listener());
		tv_title_center.setOnClickListener(new Listener());
		list = new ArrayList<Fragment>();
		// Real tabs need all three ids. For example, an entry opened with chapterId 0 gets two
		// FragmentCurriNoContent tabs instead, and only the first successful save replaces them.
		if ((teachplanId != 0) && (bookId != 0) && (chapterId != 0)) {
			logger.info("获取推荐");
			teachingFrag = new FragmentCurriTeaching();
			teachingFrag.setTeachplanId(teachplanId);
			teachingFrag.setBookId(bookId);
			teachingFrag.setChapterId(chapterId);
			coursewareFrag = new FragmentCurriCourseware();
			coursewareFrag.setTeachplanId(teachplanId);
			coursewareFrag.setBookId(bookId);
			coursewareFrag.setChapterId(chapterId);

			list.add(teachingFrag);
			list.add(coursewareFrag);
		} else {
			logger.info("参数不合法");
			list.add(new FragmentCurriNoContent());
			list.add(new FragmentCurriNoContent());
		}

		// The adapter keeps this list; later code changes the tabs through adapter.clear and
		// addItem rather than setting a new adapter on the pager.
		adapter = new FragmentCurriAdapter(getSupportFragmentManager(), list);
		mPager.setAdapter(adapter);
		indicator.setViewPager(mPager);

		tv_title_center
				.setText(StringUtil.isNullOrEmpty(bookName) ? "请选择教材"
						: bookName);
		tv_chapter_name.setText(StringUtil.isNullOrEmpty(chapterName) ? "请选择章节"
				: chapterName);
		et_memo.setText(StringUtil.isNullOrEmpty(memo) ? "" : memo);

	}

	@Override
	public void post() {

	}

	@Override
	public void destroy() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		logger.info("onActivityResult");
		if (requestCode == CHAPTER) { // 教学章节
			if (RESULT_OK == resultCode && data != null) {
				// This local shadows the field, so the chapterName field keeps the value from the
				// intent; only the label shows the new name.
				String chapterName = data.getStringExtra("chapterName");
				chapterId = data.getLongExtra("chapterId", 0);
				bookName = data.getStringExtra("bookName");
				bookId = data.getLongExtra("bookId", 0);
				logger.info("chapterName=" + chapterName + ",chapterId="
						+ chapterId + ",bookName=" + bookName);
				tv_title_center.setText(bookName);
				tv_chapter_name.setText(chapterName);

				// Tabs are swapped only when the book or chapter differ from what was shown when
				// the chooser opened; for example, choosing chapter 12 while 12 was already shown
				// leaves the current tabs alone.
				if (openBookId != bookId || openChapterId != chapterId) {
					adapter.clear();
					adapter.addItem(new FragmentCurriNoContent());
					adapter.addItem(new FragmentCurriNoContent());
					adapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == BOOK) { // 教材
			if (RESULT_OK == resultCode && data != null) {
				bookName = data.getStringExtra("bookName");
				bookId = data.getLongExtra("bookId", 0);
				subjectName = data.getStringExtra("subjectName");
				logger.info("bookName=" + bookName + ",bookId=" + bookId
						+ ",subjectName=" + subjectName);
				tv_title_center.setText(bookName);
				// A book choice leaves chapterId pointing into the old book until getBookChapters
				// replaces it with the new book's first chapter.
				getBookChapters();
			}
		}
	}

	/**
	 * 获取课本章节
	 */
	private void getBookChapters() {
		logger.info("获取课本章节");
		// The spinner is shown before the checks, so the else branch has to cancel it when no
		// request is sent.
		UIProgressUtil.showProgress(this, true);
		// Without a user, a positive school id and a positive bookId, no request goes out and
		// chapterId is left as it was.
		if (m_user != null && m_user.getLastSchoolId() > 0L && bookId > 0L) {
			long schoolId = m_user.getLastSchoolId();
			final String url = new StringBuilder()
					.append(m_application.getApisServerURL())
					.append("/nsm/schools/").append(schoolId)
					.append("/bookchapters").toString();
			SmartParams params = new SmartParams();
			params.put("bookid", bookId);

			m_smartclient.get(url, params,
					new SmartCallback<NsmSchoolBookchapters>() {
						@Override
						public void onFailure(int statusCode, String message) {
							UIProgressUtil.cancelProgress();
							Toast.makeText(CurriDayEditActivity.this, message,
									Toast.LENGTH_SHORT).show();
							// Either of these two status codes leads to tokenInvalid after the
							// message is shown.
							if (statusCode == 1006 || statusCode == 4) {
								tokenInvalid();
							}
						}

						@Override
						public void onSuccess(int statusCode,
								NsmSchoolBookchapters result) {
							UIProgressUtil.cancelProgress();
							// With no chapters in the reply, the label and chapterId stay
							// unchanged and the tabs are not touched.
							if (result != null && result.getData() != null
									&& result.getData().getChapters() != null
									&& !result.getData().getChapters()
											.isEmpty()) {
								// The first chapter in the returned list becomes the selection.
								Chapter chapter = result.getData()
										.getChapters().get(0);
								tv_chapter_name.setText(chapter
										.getChaptername());
								chapterId = chapter.getChapterid();

								// Same rule as in onActivityResult: the tabs become placeholders
								// only when the book or chapter differ from the values recorded by
								// proc_choose_book.
								if (openBookId != bookId
										|| openChapterId != chapterId) {
									adapter.clear();
									adapter.addItem(new FragmentCurriNoContent());
									adapter.addItem(new FragmentCurriNoContent());
									adapter.notifyDataSetChanged();
								}
							}

						}
					}, NsmSchoolBookchapters.class);
		} else {
			UIProgressUtil.cancelProgress();
		}
	}

	/**
	 * 更新课本章节
	 */
	private void updateBookChapter() {
		logger.info("更新课本章节");
		UIProgressUtil.showProgress(this, true);
		// The server call needs all five values; if any is missing, the user sees a prompt to
		// choose a book and chapter and nothing is sent.
		if (m_user != null && m_user.getLastSchoolId() > 0L && teachplanId > 0L
				&& bookId > 0L && chapterId > 0L) {
			long schoolId = m_user.getLastSchoolId();
			final String url = new StringBuilder()
					.append(m_application.getApisServerURL())
					.append("/nsm/schools/").append(schoolId)
					.append("/teachplans/").append(teachplanId).toString();
			SmartParams params = new SmartParams();
			params.put("bookid", bookId);
			params.put("chapterid", chapterId);
			// The remark is read from the field at send time, not taken from the memo extra.
			params.put("remarks", et_memo.getText().toString());
			params.put("subject", subjectName);

			m_smartclient.post(url, params, new SmartCallback<Result>() {
				@Override
				public void onFailure(int statusCode, String message) {
					Toast.makeText(CurriDayEditActivity.this, message,
							Toast.LENGTH_SHORT).show();
					UIProgressUtil.cancelProgress();
					if (statusCode == 1006 || statusCode == 4) {
						tokenInvalid();
					}
				}

				@Override
				public void onSuccess(int statusCode, Result result) {
					UIProgressUtil.cancelProgress();
					logger.info("保存成功");
					// After a successful save the new ids become the saved state, so proc_back
					// will leave without asking. The tabs are rebuilt from the same ids, and the
					// fragments are created here if rend had used placeholders.
					if (bookId != 0 && chapterId != 0 && teachplanId != 0) {
						lastBookId = bookId;
						lastChapterId = chapterId;
						lastMemo = et_memo.getText().toString();
						adapter.clear();
						if (teachingFrag == null) {
							teachingFrag = new FragmentCurriTeaching();
						}
						if (coursewareFrag == null) {
							coursewareFrag = new FragmentCurriCourseware();
						}
						teachingFrag.setTeachplanId(teachplanId);
						teachingFrag.setBookId(bookId);
						teachingFrag.setChapterId(chapterId);
						coursewareFrag.setTeachplanId(teachplanId);
						coursewareFrag.setBookId(bookId);
						coursewareFrag.setChapterId(chapterId);
						adapter.addItem(teachingFrag);
						adapter.addItem(coursewareFrag);
						adapter.notifyDataSetChanged();
					}

				}
			}, Result.class);
		} else {
			Toast.makeText(this, "请选择教材和章节", Toast.LENGTH_SHORT).show();
			UIProgressUtil.cancelProgress();
		}
	}

	private class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One Listener class serves all four clickable views and routes by view id.
			switch (v.getId()) {
			case R.id.ll_left:
				proc_back();
				break;
			case R.id.main_title_bar_center:
				proc_choose_book();
				break;
			case R.id.main_title_bar_right:
				proc_save();
				break;
			case R.id.ll_chapter:
				proc_choose_chapter();
				break;
			}
		}
	}

	/**
	 * 选择教学章节
	 */
	private void proc_choose_chapter() {
		// The current selection is recorded so onActivityResult compares the
		// chooser's answer with what was shown when it opened.
		openBookId = bookId;
		openChapterId = chapterId;
		Intent intent = new Intent(CurriDayEditActivity.this,
				CurriChapterChooserActivity.class);
		intent.putExtra("bookId", bookId);
		intent.putExtra("bookName", bookName);
		intent.putExtra("chapterId", chapterId);
		startActivityForResult(intent, CHAPTER);
	}

	/**
	 * 选择大纲科目和教材
	 */
	private void proc_choose_book() {
		// The current selection is recorded as for the chapter chooser; getBookChapters compares
		// against it.
		openBookId = bookId;
		openChapterId = chapterId;
		Intent intent_subject = new Intent(CurriDayEditActivity.this,
				CurriBookChooserActivity.class);
		intent_subject.putExtra("bookId", bookId);
		intent_subject.putExtra("bookName", bookName);
		startActivityForResult(intent_subject, BOOK);
	}

	/**
	 * back
	 */
	private void proc_back() {
		// Leaving without a prompt needs book, chapter and remark all equal to the saved values;
		// for example, editing the remark from "" to "a" and pressing back opens the dialog
		// instead. The result intent carries focuseDate and weekOrder to the caller.
		if ((lastBookId == bookId && lastChapterId == chapterId)
				&& lastMemo.equals(et_memo.getText().toString())) {
			Intent intent = new Intent(CurriDayEditActivity.this,
					CurriDayActivity.class);
			intent.putExtra("focuseDate", focuseDate);
			intent.putExtra("weekOrder", weekOrder);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			cancelDialog();
		}
	}

	/**
	 * 保存修改教案并补充教学内容
	 */
	private void proc_save() {
		updateBookChapter();
	}

	/**
	 * 按返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		// Only the first back-key event is handled, so a held key does not run proc_back
		// repeatedly. Returning true keeps the default back handling from finishing the page
		// directly.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			proc_back();
			bRet = true;
		} else
			bRet = super.onKeyDown(keyCode, event);
		return bRet;
	};

	private void cancelDialog() {
		// A new dialog is built on each call and attached to whichever activity ViewStack reports
		// as current.
		dialog = new CustomDialog(ViewStack.instance().currentActivity(),
				R.style.cDialog);
		dialog.setContentView(R.layout.dialog_exit);
		Button bt_exit_determine = (Button) dialog
				.findViewById(R.id.bt_exit_determine); // 确定
		Button bt_exit_cancel = (Button) dialog
				.findViewById(R.id.bt_exit_cancel); // 取消
		TextView tv_exit_dialogcontent = (TextView) dialog
				.findViewById(R.id.tv_exit_dialogcontent);

		tv_exit_dialogcontent.setText("还未保存，是否取消此次编辑？");

		// 确定：放弃编辑并返回教学计划页面
		bt_exit_determine.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The result set here matches the one proc_back sets when nothing changed.
						Intent intent = new Intent(ViewStack.instance()
								.currentActivity(), CurriDayActivity.class);
						intent.putExtra("focuseDate", focuseDate);
						intent.putExtra("weekOrder", weekOrder);
						setResult(RESULT_OK, intent);
						finish();
					}
				});

		// 取消
		bt_exit_cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling only closes the dialog; the page and its unsaved edits stay.
				dialog.cancel();

			}
		});
		dialog.show();
	}
}
