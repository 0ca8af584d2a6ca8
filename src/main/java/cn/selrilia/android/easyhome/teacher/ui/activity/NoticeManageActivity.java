/*
 * Shows two notice lists, posted and received, as pages of a ViewPager, with a radio group above
 * it acting as tabs. The group's listener and the pager's page listener each set the same state
 * for a page: which indicator image is visible, which radio label is blue, and pageIndex. This
 * keeps tapping and swiping in step. rend sets up the title bar and the two-fragment adapter, then
 * opens the page held in pageIndex. The title bar's left and right items share one click listener,
 * which closes the screen or opens NoticeSendActivity.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentNoticePostedList;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentNoticeReceiveList;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告管理Activity
 */
public class NoticeManageActivity extends BaseModuleActivity {

	@BindView(R.id.tb_notice_manage)
	BaseTitleBar tbNoticeManage;
	@BindView(R.id.rb_notice_posted)
	RadioButton rbNoticePosted;
	@BindView(R.id.rb_notice_receive)
	RadioButton rbNoticeReceive;
	@BindView(R.id.rg_notice_group)
	RadioGroup rgNoticeGroup;
	@BindView(R.id.iv_notice_posted)
	ImageView ivNoticePosted;
	@BindView(R.id.iv_notice_receive)
	ImageView ivNoticeReceive;
	@BindView(R.id.vp_notice)
	ViewPager vpNotice;

	/**
	 * Page last selected: 0 for posted, 1 for received. Both listeners write it, and rend reads it
	 * to choose the page shown after the adapter is set.
	 */
	private int pageIndex = 0;

	/**
	 * The title bar's back and add items share this listener, which dispatches on view id and
	 * ignores any other id. Inside the lambda, this is the activity, so it can finish itself or
	 * start the send screen.
	 */
	private View.OnClickListener onClickListener =  v -> {
		switch (v.getId()){
			case R.id.tv_title_left:
				finish();
				break;
			case R.id.tv_title_right:
				startActivity(new Intent(this, NoticeSendActivity.class));
				break;
			default:
				break;
		}
	};

	@Override
	protected int layoutResourceId() {
		return R.layout.activity_notice_manage;
	}

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
	}

	@Override
	public void find() {
		super.find();
	}

	@Override
	public void bind() {
		// The listener field registered next is already set here, because field initializers run
		// when the activity is constructed, before bind.
		super.bind();
		//切换页面
		rgNoticeGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		//页面切换
		vpNotice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Mirrors the radio listener for swipes. Position 0 shows the posted indicator and
				// highlights its label, and position 1 does the same for the received ones. Any
				// other position changes nothing, since the adapter holds only two pages.
				switch (position){
					case 0:
						if (ivNoticePosted != null) {
							ivNoticePosted.setVisibility(View.VISIBLE);
						}
						if (ivNoticeReceive != null) {
							ivNoticeReceive.setVisibility(View.GONE);
						}
						rbNoticePosted.setTextColor(ContextCompat.getColor(NoticeManageActivity.this, R.color.public_color_blue_1));
						rbNoticeReceive.setTextColor(ContextCompat.getColor(NoticeManageActivity.this, R.color.text_color_public_1));
						pageIndex = 0;
						// Checking the button keeps the radio group matching the swiped page. If
						// the button was not already checked, this fires the radio listener, which
						// repeats the same settings for the same page.
						rbNoticePosted.setChecked(true);
						break;
					case 1:
						if (ivNoticePosted != null) {
							ivNoticePosted.setVisibility(View.GONE);
						}
						if (ivNoticeReceive != null) {
							ivNoticeReceive.setVisibility(View.VISIBLE);
						}
						rbNoticePosted.setTextColor(ContextCompat.getColor(NoticeManageActivity.this, R.color.text_color_public_1));
						rbNoticeReceive.setTextColor(ContextCompat.getColor(NoticeManageActivity.this, R.color.public_color_blue_1));
						pageIndex = 1;
						rbNoticeReceive.setChecked(true);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void rend() {
		super.rend();
		tbNoticeManage.setLeftTitle(R.mipmap.icon_title_back, false, true);
		tbNoticeManage.setLeftOnclick(onClickListener);
		tbNoticeManage.setCenterTitle(R.string.notice_manage);
		tbNoticeManage.setRightTitleImage(R.mipmap.icon_add, 20, 20, onClickListener);
		//页面显示设置
		FragmentManager fm = getSupportFragmentManager();
		// The order sets the page positions: index 0 is the posted list and index 1 the received
		// list, matching the cases in both listeners.
		List<Fragment> fragmentList = new ArrayList<>();
		fragmentList.add(new FragmentNoticePostedList());
		fragmentList.add(new FragmentNoticeReceiveList());

		FragmentAdapter adapter = new FragmentAdapter(fm, fragmentList);
		vpNotice.setAdapter(adapter);
		// Opens the page held in pageIndex, which is 0 unless a listener has already changed it.
		vpNotice.setCurrentItem(pageIndex);
	}

	@Override
	public void post() {

	}

	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * Tapping a tab first moves the pager to that position. It then sets the same indicator,
	 * colors and pageIndex that onPageSelected sets for that position.
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId) -> {
		switch (checkedId){
			case R.id.rb_notice_posted:
				vpNotice.setCurrentItem(0);
				if (ivNoticePosted != null) {
					ivNoticePosted.setVisibility(View.VISIBLE);
				}
				if (ivNoticeReceive != null) {
					ivNoticeReceive.setVisibility(View.GONE);
				}
				rbNoticePosted.setTextColor(ContextCompat.getColor(NoticeManageActivity.this, R.color.public_color_blue_1));
				rbNoticeReceive.setTextColor(ContextCompat.getColor(NoticeManageActivity.this, R.color.text_color_public_1));
				pageIndex = 0;
				break;
			case R.id.rb_notice_receive:
				vpNotice.setCurrentItem(1);
				if (ivNoticePosted != null) {
					ivNoticePosted.setVisibility(View.GONE);
				}
				if (ivNoticeReceive != null) {
					ivNoticeReceive.setVisibility(View.VISIBLE);
				}
				rbNoticePosted.setTextColor(ContextCompat.getColor(NoticeManageActivity.this, R.color.text_color_public_1));
				rbNoticeReceive.setTextColor(ContextCompat.getColor(NoticeManageActivity.this, R.color.public_color_blue_1));
				pageIndex = 1;
				break;
			default:
				break;
		}
	};

	/**
	 * Serves fragments from the list it is given, in list order. getCount is the list size, so the
	 * pager asks only for positions inside the list.
	 */
	class FragmentAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragmentList;

		FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Every page gets an empty title, since the radio group labels the pages rather than
			// the pager.
			return "";
		}
	}

}
