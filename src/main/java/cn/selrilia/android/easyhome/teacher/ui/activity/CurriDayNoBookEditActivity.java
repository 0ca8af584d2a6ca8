/*
 * Edits the remark of a teaching-plan entry that has no chapter, plus its textbook when the entry
 * uses one. prev reads the entry from the intent, and rend makes the title a book chooser when
 * inteachbook is set or otherwise shows activityName. Leaving by the back image, its label or the
 * back key goes through proc_back. When the user and entry allow it, proc_back sends book, remark
 * and subject to the server, then closes the page without waiting for the reply.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

public class CurriDayNoBookEditActivity extends UBaseActivity {

	private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory
			.getLogger(CurriDayNoBookEditActivity.class);

	public static final int BOOK = 258;

	private View ll_center;

	private TextView tv_title_center;

	private EditText et_memo;// 备注信息输入

	private MyKidApplication m_application;

	private User m_user;

	private SmartClient m_smartclient;

	private boolean inteachbook; // 是否有教材

	private String bookName; // 相关教材

	private long bookId;

	private String activityName; // 活动名称，无教材时作为标题

	private long teachplanId; // 本条记录教案ID

	private String subjectName;

	private String memo;

	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_curri_day_no_book_edit);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();
		Intent intent = getIntent();
		if (intent != null) {
			teachplanId = intent.getLongExtra("teachplanId", 0);
			bookId = intent.getLongExtra("bookId", 0);
			bookName = intent.getStringExtra("bookName");
			subjectName = intent.getStringExtra("subjectName");
			activityName = intent.getStringExtra("activityName");
			inteachbook = intent.getBooleanExtra("inteachbook", false);
			memo = intent.getStringExtra("memo");
		}
	}

	@Override
	public void find() {
		// The center view is inflated against a throwaway LinearLayout only for its layout params
		// and is not attached; rend hands it to setCenterView when inteachbook is true.
		ll_center = LayoutInflater.from(this).inflate(
				R.layout.activity_curri_titlebar_center,
				new LinearLayout(ViewStack.instance().currentActivity()),
				false);
		tv_title_center = (TextView) ll_center.findViewById(R.id.tv_title);
		et_memo = (EditText) findViewById(R.id.et_memo);
	}

	@Override
	public void bind() {

	}

	@Override
	public void rend() {
		showTitleBar(true);
		setLeftImage(R.drawable.ic_main_title_back, new Listener());
		setLeftTitle(getString(R.string.label_action_mainbar_back),
				new Listener());
		// Only in the textbook case is the center view installed and given a listener, so
		// proc_choose_book is reachable only when inteachbook is true.
		if (inteachbook) {
			tv_title_center.setText(StringUtil.isNullOrEmpty(bookName) ? "选择教材"
					: bookName);
			setCenterView(ll_center);
			ll_center.setOnClickListener(new Listener());
		} else {
			setCenterTitle(activityName);
		}
		et_memo.setText(memo);
	}

	@Override
	public void post() {

	}

	@Override
	public void destroy() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == BOOK) { // 教材
			if (RESULT_OK == resultCode && data != null) {
				// A chosen book replaces bookName, bookId and subjectName, but it is sent only
				// when the user leaves through proc_back.
				bookName = data.getStringExtra("bookName");
				bookId = data.getLongExtra("bookId", 0);
				subjectName = data.getStringExtra("subjectName");
				logger.info("bookName=" + bookName + ",bookId=" + bookId);
				tv_title_center.setText(bookName);
			}
		}
	}

	private class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				proc_back();
				break;
			case R.id.rl_center:
				proc_choose_book();
				break;
			}
		}
	}

	/**
	 * 选择大纲科目和教材
	 */
	private void proc_choose_book() {
		Intent intent_subject = new Intent(CurriDayNoBookEditActivity.this,
				CurriBookChooserActivity.class);
		intent_subject.putExtra("bookId", bookId);
		intent_subject.putExtra("bookName", bookName);
		startActivityForResult(intent_subject, BOOK);
	}

	/**
	 * back
	 */
	private void proc_back() {
		// updateBookChapter reads m_user without a check, so this guard is its precondition; when
		// the guard fails, the page closes without saving.
		if ((m_user != null) && (m_user.getLastSchoolId() > 0L)
				&& (teachplanId > 0L))
			updateBookChapter();
		// finish is called straight after the request is started, without waiting for its reply.
		finish();
	}

	/**
	 * 按返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		// As in the chapter editor, only the first back-key event counts, and it is consumed so
		// the page closes only through proc_back.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			proc_back();
			bRet = true;
		} else
			bRet = super.onKeyDown(keyCode, event);
		return bRet;
	};

	/**
	 * 更新课本章节
	 */
	private void updateBookChapter() {
		logger.info("更新课本章节");
		UIProgressUtil.showProgress(this, true);
		long schoolId = m_user.getLastSchoolId();
		final String url = new StringBuilder()
				.append(m_application.getApisServerURL())
				.append("/nsm/schools/").append(schoolId)
				.append("/teachplans/").append(teachplanId).toString();
		SmartParams params = new SmartParams();
		// No chapterid is sent here; a bookId of 0 is sent as it is when no book was chosen.
		params.put("bookid", bookId);
		params.put("remarks", et_memo.getText().toString());
		params.put("subject", subjectName);

		m_smartclient.post(url, params, new SmartCallback<Result>() {
			@Override
			public void onFailure(int statusCode, String message) {
				Toast.makeText(CurriDayNoBookEditActivity.this, message,
						Toast.LENGTH_SHORT).show();
				UIProgressUtil.cancelProgress();
				// Either of these two status codes leads to tokenInvalid after the message is
				// shown.
				if ((statusCode == 1006) || (statusCode == 4))
					tokenInvalid();
			}

			@Override
			public void onSuccess(int statusCode, Result result) {
				UIProgressUtil.cancelProgress();
				logger.info("保存成功");
			}
		}, Result.class);
	}
}
