/*
 * Shows two pages in a ViewPager, the parent invite list first and the teacher invite list second,
 * kept in step with a two-button radio group and a pair of indicator images. bind() links the
 * radio group and the pager in both directions. rend() sets up the title bar, builds the two
 * fragments and installs them through FragmentAdapter, opening on the page stored in pageIndex.
 * The radio listener is the only code that moves the pager by button, toggles the indicators and
 * updates pageIndex.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentInviteParent;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentInviteTeacher;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ContactsApplyListActivity extends BaseModuleActivity {
    @BindView(R.id.tb_invite_list)
    BaseTitleBar tbInviteList;
    @BindView(R.id.rb_invite_list_parent)
    RadioButton rbInviteListParent;
    @BindView(R.id.rb_invite_list_teacher)
    RadioButton rbInviteListTeacher;
    @BindView(R.id.rg_invite_list)
    RadioGroup rgInviteList;
    @BindView(R.id.vp_invite_list)
    ViewPager vpInviteList;
    @BindView(R.id.iv_invite_list_parent)
    ImageView ivInviteListParent;
    @BindView(R.id.iv_invite_list_teacher)
    ImageView ivInviteListTeacher;

    /**
     * Page chosen when rend() installs the adapter: 0 for the parent list, 1 for the teacher list;
     * it starts at 0 and only the radio listener changes it.
     */
    private int pageIndex = 0;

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
        super.bind();
        // The radio group changes the page, and swiping the pager checks the matching button so
        // the buttons and indicator images follow the page.
        rgInviteList.setOnCheckedChangeListener(onCheckedChangeListener);
        // Keeps the buttons in step with swipes. RadioGroup.check on the button that is already
        // checked does not fire the checked-change listener, and setCurrentItem on the current
        // page selects nothing new, so the pager and the group do not call each other endlessly.
        vpInviteList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 maps to the teacher button, which covers the only
                // other page.
                rgInviteList.check(position == 0 ? R.id.rb_invite_list_parent : R.id.rb_invite_list_teacher);
            }
        });
    }

    /**
     * Given to the title bar's left side in rend(); it finishes the activity only when the clicked
     * view has id tv_title_left and ignores any other id.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left: {
                finish();
            }
            break;
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId) -> {
        switch (checkedId) {
            case R.id.rb_invite_list_parent: {
                vpInviteList.setCurrentItem(0);
                // The null checks let the page switch go ahead even when an indicator field holds
                // no view.
                if (ivInviteListParent != null) {
                    ivInviteListParent.setVisibility(View.VISIBLE);
                }
                if (ivInviteListTeacher != null) {
                    ivInviteListTeacher.setVisibility(View.GONE);
                }
                // Stored so rend() can open this page when it installs the adapter.
                pageIndex = 0;

            }
            break;
            case R.id.rb_invite_list_teacher: {
                vpInviteList.setCurrentItem(1);
                if (ivInviteListParent != null) {
                    ivInviteListParent.setVisibility(View.GONE);
                }
                if (ivInviteListTeacher != null) {
                    ivInviteListTeacher.setVisibility(View.VISIBLE);
                }
                pageIndex = 1;
            }
            break;
        }
    };

    @Override
    public void rend() {
        super.rend();
        tbInviteList.setCenterTitle("新成员申请");
        tbInviteList.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbInviteList.setLeftOnclick(onClickListener);


        //创建FragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = new ArrayList<>();
        //家长邀请列表页面
        FragmentInviteParent fragmentInviteParent = new FragmentInviteParent();
        fragmentList.add(fragmentInviteParent);
        FragmentInviteTeacher fragmentInviteTeacher = new FragmentInviteTeacher();
        fragmentList.add(fragmentInviteTeacher);

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible fragment; the other is
        // held at the started state.
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        // With two pages, a limit of one keeps both fragments created whichever page is showing.
        vpInviteList.setOffscreenPageLimit(1);
        vpInviteList.setAdapter(adapter);
        // Opens on the page stored in pageIndex, which is 0 unless a button has been checked.
        vpInviteList.setCurrentItem(pageIndex);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_invite_list;
    }

    @Override
    public void post() {

    }


    /**
     * Pager adapter over a fixed list of fragments created up front: getItem returns the stored
     * instance rather than making a new one, and the count is the list size.
     */
    static class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        FragmentAdapter(FragmentManager fragmentManager, int behavior, List<Fragment> fragmentList) {
            super(fragmentManager, behavior);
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
        public boolean isViewFromObject(View view, Object object) {
            // A page's view matches its object only when it is that fragment's root view.
            return view == ((Fragment) object).getView();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED tells the pager that no page ever moves or disappears, so
            // notifyDataSetChanged() keeps the existing fragments where they are.
            return POSITION_UNCHANGED;
        }
    }
}
