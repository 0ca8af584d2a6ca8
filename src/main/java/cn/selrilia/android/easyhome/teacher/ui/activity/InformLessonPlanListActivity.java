/*
 * Hosts a two-tab pager locked to portrait: one tab for lessons still to prepare and one for
 * prepared lessons. A right title icon opens textbook selection. prev fills the fragment and title
 * lists, and bind wraps them in a FragmentPagerAdapter and attaches the tab indicator to the
 * pager.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.android.wspace.widget.viewpagerindicator.PageIndicator;
import cc.zuv.android.wspace.widget.viewpagerindicator.TabPageIndicator;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentInformLessonPlan;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentInformTeachPlan;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformLessonPlanListActivity extends UBaseFragemtActivity {

    private final static Logger logger = LoggerFactory.getLogger(InformLessonPlanListActivity.class);

    private ViewPager mPager;
    private FragmentPagerAdapter mAdapter;
    private PageIndicator mIndicator;
    /**
     * Kept index-aligned with mFragmentTitles. The adapter returns entry i of each list for page
     * i, so both lists must grow together.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private List<String> mFragmentTitles = new ArrayList<String>();

    @Override

    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        logger.info("prev");

        // Fixes the screen to portrait before the layout is set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //屏幕为竖屏

        init(R.layout.activity_inform_lessonplanlist);

        mFragments.add(new FragmentInformTeachPlan());    //待备课
        mFragmentTitles.add("待备课");

        mFragments.add(new FragmentInformLessonPlan());    //已备课
        mFragmentTitles.add("已备课");

    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    @Override
    public void find() {
        logger.info("find");

        mPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
    }

    @Override
    public void bind() {
        logger.info("bind");

        // Page count follows mFragments, currently two, and each position returns the fragment
        // instance held in the list instead of building a new one.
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
                return mFragmentTitles.get(position);
            }
        };

        mPager.setAdapter(mAdapter);

        // The adapter is set on the pager first, so the indicator has pages and titles to show
        // when it is attached.
        mIndicator.setViewPager(mPager);

        // Registered on the indicator rather than on the pager; all three callbacks are empty, so
        // page changes trigger no extra work.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void rend() {
        logger.info("rend");
    }

    @Override
    public void post() {
        logger.info("post");

        setCenterTitle("电子教案");
        setLeftTitle("返回", listener);
        setLeftImage(R.drawable.ic_main_title_back, listener);
        // The right icon uses the same listener as the back controls.
        setRightImage(R.drawable.ic_inform_course_more, listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The right control opens textbook selection without waiting for a result; either left
            // control simply finishes.
            switch (v.getId()) {
                case R.id.main_title_bar_right_txt:
                    Intent intent = new Intent(ViewStack.instance().currentActivity(), InformLessonPlanSearch1Activity.class);
                    startActivity(intent);
                    break;

                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
            }
        }
    };

}
