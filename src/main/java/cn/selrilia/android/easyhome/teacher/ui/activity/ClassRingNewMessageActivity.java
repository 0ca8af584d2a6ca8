/*
 * Lists the current user's push attachments whose readed flag is 0, newest createDate first, then
 * sets all of them to read in the local database. The query and the update use the same where
 * clause and holder id. The query has to run first: if the two were swapped, the list would always
 * come up empty. The back arrow and the left title share one listener that closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.ClassRingNewMessageAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.persist.PushTopicAttach;

import java.util.List;

/**
 * 班圈新消息: the comments and flowers pushed to the user that are not seen yet, newest first. Once
 * shown they count as read.
 */
public class ClassRingNewMessageActivity extends UBaseActivity {

	private MyKidApplication m_application;
	private ListView lv_newmessage;
	private TextView tv_nocontent;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_class_ring_new_message);
		m_application = (MyKidApplication) getApplication();
	}

	@Override
	public void find() {
		lv_newmessage = (ListView) findViewById(R.id.lv_newmessage);
		tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
	}

	@Override
	public void bind() {
	}

	@Override
	public void rend() {
		setCenterTitle(R.string.classring_newmessage_title);
		setLeftImage(R.mipmap.icon_back, listener);
		setLeftTitle("  ", listener);
	}

	@Override
	public void post() {
		// The user id as text is the only bound argument of both the query and the update below.
		String holderId = String.valueOf(m_application.getUserId_2());
		List<PushTopicAttach> attachs = m_application.getDbHelper().findAllByWhere(PushTopicAttach.class,
				"holderId=? and readed=0", new String[] { holderId }, "createDate desc", null);
		lv_newmessage.setAdapter(new ClassRingNewMessageAdapter(this, attachs, m_application));
		// An empty result hides the list and shows tv_nocontent instead; any rows do the reverse.
		lv_newmessage.setVisibility(attachs.isEmpty() ? View.GONE : View.VISIBLE);
		tv_nocontent.setVisibility(attachs.isEmpty() ? View.VISIBLE : View.GONE);

		ContentValues values = new ContentValues();
		values.put("readed", 1);
		m_application.getDbHelper().update(PushTopicAttach.class, values, "holderId=? and readed=0", holderId);
	}

	@Override
	public void destroy() {
	}

	/**
	 * Field initializers run when the activity is constructed, so this listener already exists
	 * when rend hands it to the title bar.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
