/*
 * Shows the attendance screen for the teacher's most recent class as two swipeable pages, arrival
 * first and departure second, kept in step with a two-button RadioGroup and its indicator images.
 * prev inflates the layout and binds the annotated views through ButterKnife. bind attaches the
 * page and radio listeners, and rend builds the title, title-bar actions, fragments and adapter,
 * so all three depend on the views bound in prev. Checking a button moves the pager, and swiping
 * the pager checks the matching button, which in turn updates the indicators. The right title-bar
 * text opens the attendance history screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentInfoAttendaceToGetToSchool;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentInfoAttendanceLeaveSchool;

import com.mykidedu.android.common.application.MainerApplication;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.ui.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 考勤
 */
public class InfoAttendanceActivity extends UBaseActivity {
    private final static Logger logger = LoggerFactory.getLogger(InfoAttendanceActivity.class);
    /**
     * Set by casting the Application in prev; rend uses it to read the current user and to look up
     * that user's last class.
     */
    private MainerApplication m_application;
    private User m_user;
    @BindView(R.id.vp_attend_content)
    ViewPager vpAttendContent;
    @BindView(R.id.rg_attend_group)
    RadioGroup rgAttendGroup;
    @BindView(R.id.rb_attend_toget)
    RadioButton rbAttendToget;
    @BindView(R.id.rb_attend_leave)
    RadioButton rbAttendLeave;
    @BindView(R.id.iv_attend_leave)
    ImageView ivAttendLeave;
    @BindView(R.id.iv_attend_toget)
    ImageView ivAttendToget;
    @BindView(R.id.layout_main_title_bar)
    RelativeLayout layoutMainTitleBar;
    @BindView(R.id.main_title_bar_left_txt)
    TextView mainTitleBarLeftTxt;
    @BindView(R.id.tv_title_close)
    TextView tvTitleClose;
    @BindView(R.id.id_main_title_bar_left)
    LinearLayout idMainTitleBarLeft;
    @BindView(R.id.container_title)
    FrameLayout containerTitle;
    @BindView(R.id.main_title_bar_right_txt)
    TextView mainTitleBarRightTxt;
    @BindView(R.id.id_main_title_bar_right)
    LinearLayout idMainTitleBarRight;
    @BindView(R.id.id_main_title_bar_center)
    LinearLayout idMainTitleBarCenter;
    @BindView(R.id.label_tv_title)
    TextView labelTvTitle;

    /**
     * Position in this list is the page index: 0 is arrival and 1 is departure. The radio and page
     * listeners hard-code that same mapping.
     */
    private List<Fragment> mFragments;

    private FragmentPagerAdapter mAdapter;

    /**
     * radiogroup选中监听
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Maps the checked button id to a page index and shows only the indicator image under
            // that tab. Any other id leaves the pager and images unchanged.
            switch (checkedId) {
                case R.id.rb_attend_toget:
                    // If this changes the page, onPageSelected fires and checks the same button
                    // again. RadioGroup ignores a check of the already-checked id, so the two
                    // listeners do not loop.
                    vpAttendContent.setCurrentItem(0);
                    ivAttendToget.setVisibility(View.VISIBLE);
                    ivAttendLeave.setVisibility(View.GONE);
                    break;
                case R.id.rb_attend_leave:
                    vpAttendContent.setCurrentItem(1);
                    ivAttendLeave.setVisibility(View.VISIBLE);
                    ivAttendToget.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * viewpager滑动监听
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swiping only checks a button here. The indicator images change because the check
            // triggers onCheckedChanged above, which also calls setCurrentItem on the page already
            // shown.
            switch (position) {
                case 0:
                    rgAttendGroup.check(R.id.rb_attend_toget);
                    break;
                case 1:
                    rgAttendGroup.check(R.id.rb_attend_leave);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both left ids close the screen, since setLeftTitle and setLeftImage register this
            // same listener. The right text opens the history screen, and any other id does
            // nothing.
            switch (view.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
                case R.id.main_title_bar_right_txt: {

                    Intent intent_attend_more = new Intent(ViewStack.instance().currentActivity(), InformAttendHistoryActivity.class);
                    startActivity(intent_attend_more);

                    break;
                }
            }
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        logger.info("prev");
        // The layout is set up before ButterKnife.bind so the required views can be found. A view
        // missing from the layout makes the binding throw.
        init(R.layout.activity_infoattendance);
        m_application = (MainerApplication) getApplication();
        ButterKnife.bind(this);
    }

    @Override
    public void find() {


    }

    @Override
    public void bind() {
        // Depends on vpAttendContent and rgAttendGroup having been bound in prev.
        vpAttendContent.setOnPageChangeListener(onPageChangeListener);
        rgAttendGroup.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    @Override
    public void rend() {

        m_user = m_application.getUser_2();

        String title_str = "";
        // The class name is used only when the user exists, the last class id is positive, the
        // class is found and its name is non-empty. getClazz is looked up again for each check.
        if (null != m_user
                && m_user.getLastClassId() > 0
                && null != m_application.getClazz(m_user.getLastClassId())
                && StringUtils.NotEmpty(m_application.getClazz(m_user.getLastClassId()).getClassName())) {
            title_str = m_application.getClazz(m_user.getLastClassId()).getClassName();
        }

        // For a class named "X", the title becomes "X考勤". With no usable name it is just "考勤".
        if (StringUtils.NotEmpty(title_str)) {
            title_str = title_str + "考勤";
        } else {
            title_str = "考勤";
        }

        setCenterTitle(title_str);

        setLeftTitle(" ", listener);
        setLeftImage(R.mipmap.icon_back, listener);

        // The "历史" text routes through the listener's main_title_bar_right_txt case to open the
        // history screen.
        setRightTitle("历史", listener);

        // The order of these adds fixes arrival at index 0 and departure at index 1.
        mFragments = new ArrayList<Fragment>();
        FragmentInfoAttendaceToGetToSchool fragment_attendance_toget = new FragmentInfoAttendaceToGetToSchool();
        mFragments.add(fragment_attendance_toget);
        FragmentInfoAttendanceLeaveSchool fragment_attendance_leave = new FragmentInfoAttendanceLeaveSchool();
        mFragments.add(fragment_attendance_leave);

        // getItem hands back the pre-built instances, and getCount is always 2. The page titles
        // are empty because the tabs come from the RadioGroup, not from the adapter.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }


        };
        vpAttendContent.setAdapter(mAdapter);
    }

    @Override
    public void post() {
        logger.info("post");
    }

    @Override
    public void destroy() {

    }
}
