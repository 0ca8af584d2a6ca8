/*
 * Keeps both read-statistics lists for one notice in the same container and shows one at a time.
 * rend creates the unread and read fragments with the same notice id and adds both, hiding the
 * read one, so each starts loading at once. After that the radio group only swaps which one is
 * visible.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentReadStatReaded;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentReadStatUnread;

/**
 * 阅读统计 of the notice "noticeid": two tabs, those who have not read it (with a resend) and those
 * who have. Both lists load at once; each writes its count onto its tab.
 */
public class InfoSendAnnounUnReaderActivity extends UBaseActivity {

	private RadioGroup rg_read;
	private Fragment unreadFragment;
	private Fragment readedFragment;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_info_send_announ_un_reader);
	}

	@Override
	public void find() {
		rg_read = (RadioGroup) findViewById(R.id.rg_read);
	}

	@Override
	public void bind() {
		rg_read.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than rb_read_readed shows the unread list.
				showTab(checkedId == R.id.rb_read_readed);
			}
		});
	}

	@Override
	public void rend() {
		String title = getIntent().getStringExtra("title");
		// A missing title leaves the bar empty.
		setCenterTitle(title != null ? title : "");
		setLeftImage(R.mipmap.icon_back, listener);
		setLeftTitle("  ", listener);

		Bundle args = new Bundle();
		// The extra is read as "noticeid" and handed to the fragments as "noticeId"; a missing
		// extra passes 0.
		args.putLong("noticeId", getIntent().getLongExtra("noticeid", 0));
		unreadFragment = new FragmentReadStatUnread();
		unreadFragment.setArguments(args);
		readedFragment = new FragmentReadStatReaded();
		readedFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_read_content, unreadFragment)
				.add(R.id.fl_read_content, readedFragment)
				.hide(readedFragment)
				.commit();
	}

	@Override
	public void post() {
	}

	@Override
	public void destroy() {
	}

	private void showTab(boolean readed) {
		// Showing and hiding, instead of replacing, keeps both fragments and their loaded lists
		// alive, so switching tabs does not reload them.
		getSupportFragmentManager().beginTransaction()
				.show(readed ? readedFragment : unreadFragment)
				.hide(readed ? unreadFragment : readedFragment)
				.commit();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
