/*
 * Lets the user pick students, grouped by class, from two nested lists: each class row has a check
 * mark, an expand arrow and an inner list of its students. The current choice lives in
 * m_selectStudents, seeded from the "selectStudents" intent extra and changed by class, student,
 * select-all, delete and clear clicks. After each change, refreshMAdapter recomputes the class
 * check marks and the selected-students panel, and refreshResultCount then updates the counter.
 * The presenter loads the class list in post and on pull-to-refresh, and reports back through the
 * success or failure callback. The confirm button passes the selection to clickDetermine, which
 * does nothing here and is left for subclasses.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneChooseChildContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZoneChooseChildPresenter;
import cn.selrilia.android.easyhome.teacher.response.UserStudentList;
import cn.selrilia.android.easyhome.teacher.response.persisit.UserClasses;
import cn.selrilia.android.easyhome.teacher.response.persisit.UserStudent;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassZoneChooseChildActivity extends BaseModuleActivity implements ClassZoneChooseChildContract.View {

    @BindView(R.id.tb_choose_child) BaseTitleBar tbChooseChild;
    @BindView(R.id.lv_choose_child) ListView lvChooseChild;
    @BindView(R.id.tv_choose_child) TextView tvChooseChild;
    @BindView(R.id.sr_choose_child) SmartRefreshLayout srChooseChild;
    @BindView(R.id.ll_select_delete) LinearLayout llSelectDelete;
    @BindView(R.id.lv_select_child) FixedListView lvSelectChild;
    @BindView(R.id.ll_select_mask) LinearLayout llSelectMask;
    @BindView(R.id.tv_selected_member_count) TextView tvSelectedMemberCount;
    @BindView(R.id.ll_selected_member) LinearLayout llSelectedMember;
    @BindView(R.id.tv_mute_group_member_determine) TextView tvMuteGroupMemberDetermine;

    /**
     * Created in prev and used by the refresh listener and by post, so prev must run before either
     * of them.
     */
    private ClassZoneChooseChildPresenter presenter;
    private MainerApplication m_application;

    /**
     * Backing list for the class adapter; load results replace its contents through replaceAll.
     */
    private List<UserClasses> m_list;
    private BaseListViewAdapter<UserClasses> m_adapter;

    /**
     * The single shared selection: both adapters read it, the click handlers change it, and
     * confirm hands it on. The clear and cancel paths replace it with a new list rather than
     * emptying it.
     */
    private List<UserStudent> m_selectStudents;
    /**
     * Initial backing list for the selected-students panel only; refreshMAdapter overwrites its
     * contents from m_selectStudents.
     */
    private List<UserStudent> m_selectList;
    private BaseListViewAdapter<UserStudent> m_selectAdapter;
    /**
     * Tracks whether the title's right action currently means "select all" or "cancel"; only that
     * action and the clear button change it.
     */
    private boolean isAllChoose = false;
    /**
     * Mirrors whether llSelectMask is visible, so the selected-member bar can toggle it.
     */
    private boolean isShowMask = false;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ClassZoneChooseChildPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // Only pull-to-refresh is enabled; each refresh reloads the whole class list rather than
        // appending pages.
        srChooseChild.setEnableLoadMore(false);
        srChooseChild.setOnRefreshListener(refreshLayout -> presenter.getUserChildList());
        tvMuteGroupMemberDetermine.setOnClickListener(onClickListener);
        llSelectedMember.setOnClickListener(onClickListener);
        llSelectMask.setOnClickListener(onClickListener);
        llSelectDelete.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbChooseChild.setCenterTitle("选择幼儿");
        tbChooseChild.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbChooseChild.setLeftOnclick(v -> finish());
        tbChooseChild.setRightTitle("全选");
        tbChooseChild.setRightOnclick(onClickListener);

        // If the activity is started without this extra, the selection falls back to an empty
        // list, so later add and remove calls never see null.
        m_selectStudents = getIntent().getParcelableArrayListExtra("selectStudents");
        if (m_selectStudents == null) {
            m_selectStudents = new ArrayList<>();
        }

        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<UserClasses>(this, m_list,
                R.layout.item_class_zone_choose_child) {
            @Override
            public void convert(BaseViewHolder holder, final UserClasses data, int position) {
                // The class check mark reflects the isSelect flag that refreshMAdapter computes,
                // not a fresh scan of the selection.
                holder.setBackgroundResource(R.id.iv_group_select, data.isSelect() ?
                        R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                holder.setBackgroundResource(R.id.iv_group_arrow, data.isOpen() ?
                        R.mipmap.icon_four_down : R.mipmap.icon_four_next);
                // Flips this class's expanded state and redraws the whole list, so convert runs
                // again and shows or hides the inner list.
                holder.setOnClickListener(R.id.ll_group_arrow, v -> {
                    data.setOpen(!data.isOpen());
                    m_adapter.notifyDataSetChanged();
                });
                holder.setOnClickListener(R.id.ll_group_select, v -> {
                    // A selected class removes every one of its students; an unselected class adds
                    // only those not already present by id, which avoids duplicates. Classes are
                    // matched by classid, so every entry sharing this class's id is processed.
                    if (data.isSelect()) {
                        for (UserClasses classes : m_adapter.getList()) {
                            if (classes != null && classes.getClassinfo() != null && data.getClassinfo() != null
                                    && classes.getClassinfo().getClassid() == data.getClassinfo().getClassid()) {
                                for (UserStudent item : classes.getStudents()) {
                                    m_selectStudents.remove(item);
                                }
                            }
                        }
                    } else {
                        for (UserClasses classes : m_adapter.getList()) {
                            if (classes != null && classes.getClassinfo() != null && data.getClassinfo() != null
                                    && classes.getClassinfo().getClassid() == data.getClassinfo().getClassid()) {
                                for (UserStudent item : classes.getStudents()) {
                                    if (!containerChild(m_selectStudents, item)) {
                                        m_selectStudents.add(item);
                                    }
                                }
                            }
                        }
                    }
                    refreshMAdapter();
                    refreshResultCount();
                    holder.setVisible(R.id.lv_group_item, data.isOpen());
                });
                String classname = "";
                if (data.getClassinfo() != null && StringUtils.isNotEmpty(data.getClassinfo().getClassname())) {
                    classname = data.getClassinfo().getClassname();
                }
                holder.setText(R.id.tv_group_name, classname);
                // A new inner adapter is built over this class's own student list on every
                // convert, so inner rows always show the current selection.
                FixedListView lvItemView = (FixedListView) holder.getView(R.id.lv_group_item);
                holder.setVisible(R.id.lv_group_item, data.isOpen());
                List<UserStudent> students = data.getStudents();
                lvItemView.setAdapter(new BaseListViewAdapter<UserStudent>(ClassZoneChooseChildActivity.this, students,
                        R.layout.item_class_zone_choose_child_info) {
                    @Override
                    public void convert(BaseViewHolder holder, UserStudent data, int position) {
                        String user_name = "";
                        if (StringUtils.isNotEmpty(data.getRealname())) {
                            user_name = data.getRealname();
                        }
                        holder.setText(R.id.tv_c_user_name, user_name);
                        // Unlike refreshMAdapter, the inner check mark tests membership by student
                        // id through containerChild.
                        holder.setBackgroundResource(R.id.iv_c_group_select, containerChild(m_selectStudents, data) ?
                                R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                        AvatarView avatarView = (AvatarView) holder.getView(R.id.av_c_group_avatar);
                        // A student with no head file gets an empty URL and relies on the name
                        // label in AvatarView.
                        String url = StringUtils.isNotEmpty(data.getHeadfile())
                                ? m_application.getThumbImageUrl(data.getHeadfile(), 1) : "";
                        // Avatar label: the last two characters of the name
                        String vname = StringUtils.isEmpty(data.getRealname())
                                ? "未知" : (data.getRealname().length() > 1)
                                ? data.getRealname().substring(data.getRealname().length() - 2) : data.getRealname();
                        avatarView.setAvatarContent(ClassZoneChooseChildActivity.this, url, vname, data.getStudentid());
                        holder.setOnClickListener(R.id.av_c_group_avatar, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // Toggles one student; refreshMAdapter then recomputes whether the whole
                        // class now counts as selected.
                        holder.setOnClickListener(R.id.ll_c_group_check, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (containerChild(m_selectStudents, data)) {
                                    m_selectStudents.remove(data);
                                } else {
                                    m_selectStudents.add(data);
                                }
                                refreshMAdapter();
                                refreshResultCount();
                            }
                        });
                    }
                });
            }
        };
        // The class list stays empty until the presenter's load succeeds.
        lvChooseChild.setAdapter(m_adapter);

        m_selectList = new ArrayList<>();
        m_selectAdapter = new BaseListViewAdapter<UserStudent>(this, m_selectList,
                R.layout.item_class_zone_select_child) {
            @Override
            public void convert(BaseViewHolder holder, final UserStudent data, int position) {
                String user_name = "";
                if (StringUtils.isNotEmpty(data.getRealname())) {
                    user_name = data.getRealname();
                }
                holder.setText(R.id.tv_select_name, user_name);
                AvatarView avatarView = (AvatarView) holder.getView(R.id.av_select_avatar);
                String url = StringUtils.isNotEmpty(data.getHeadfile())
                        ? m_application.getThumbImageUrl(data.getHeadfile(), 1) : "";
                // For example, "Lily" gives "ly", a one-character name is kept as is, and a null
                // or empty name shows "未知".
                String vname = StringUtils.isEmpty(data.getRealname())
                        ? "未知" : (data.getRealname().length() > 1)
                        ? data.getRealname().substring(data.getRealname().length() - 2) : data.getRealname();
                avatarView.setAvatarContent(ClassZoneChooseChildActivity.this, url, vname, data.getStudentid());
                holder.setOnClickListener(R.id.av_select_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Hides the divider under the last row only; with 3 rows, positions 0 and 1 show
                // it and position 2 hides it.
                holder.setVisible(R.id.vv_select_line, position != (m_selectAdapter.getCount() - 1));
                // Removes just this student from the selection; the clear-all path is the separate
                // llSelectDelete handler in onClickListener.
                holder.setOnClickListener(R.id.ll_select_delete, v -> {
                    if (containerChild(m_selectStudents, data)) {
                        m_selectStudents.remove(data);
                        refreshMAdapter();
                        refreshResultCount();
                    }
                });
            }
        };
        lvSelectChild.setAdapter(m_selectAdapter);
        // Draws the seeded selection in the panel and the counter before any class data has
        // arrived.
        refreshMAdapter();
        refreshResultCount();
    }

    @Override
    public void post() {
        presenter.getUserChildList();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    // Compares by student id rather than by object identity
    private boolean containerChild(List<UserStudent> selectStudents, UserStudent data) {
        // Returns false for a null or empty list. The loop scans the whole list and sets the flag
        // on any matching id.
        boolean is_contain = false;
        if (selectStudents != null && selectStudents.size() > 0) {
            for (UserStudent curData : selectStudents) {
                if (curData.getStudentid() == data.getStudentid()) {
                    is_contain = true;
                }
            }
        }
        return is_contain;
    }

    /**
     * Recomputes each class's flag: a class counts as selected only when every one of its students
     * is in the selection. For example, 2 of 3 selected leaves the class unselected.
     */
    private void refreshMAdapter() {
        List<UserClasses> classesList = m_adapter.getList();
        for (UserClasses classes : classesList) {
            boolean is_select = true;
            for (UserStudent item : classes.getStudents()) {
                // Here membership uses List.contains, that is UserStudent.equals, and not the id
                // comparison in containerChild.
                if (!m_selectStudents.contains(item)) {
                    is_select = false;
                }
            }
            // A class with no students keeps is_select true; the success callback drops such
            // classes before they reach the adapter.
            classes.setSelect(is_select);
        }
        // Replaces the adapter contents with its own list and notifies it, so the changed flags
        // redraw.
        m_adapter.replaceAll(classesList);
        m_adapter.notifyDataSetChanged();
        if (m_selectStudents != null) {
            // The panel shows the same list object that the click handlers change.
            m_selectAdapter.replaceAll(m_selectStudents);
            m_selectAdapter.notifyDataSetChanged();
        }
    }

    private void refreshResultCount() {
        int select_count = 0;
        if (m_selectStudents != null) {
            select_count = m_selectStudents.size();
        }
        // The view reference is checked because bindings can be cleared while a callback is still
        // pending.
        if (tvSelectedMemberCount != null) {
            tvSelectedMemberCount.setText("已选" + select_count + "人");
        }
    }

    /**
     * Called with the live selection list, not a copy; a subclass decides what confirming does.
     */
    protected void clickDetermine(List<UserStudent> list){};

    @Override
    public void getUserChildListSuccess(UserStudentList datas) {
        if (srChooseChild != null) {
            // Closes the refresh indicator after a delay of 1000 ms.
            srChooseChild.finishRefresh(1000);
        }
        if (datas != null) {
            List<UserClasses> childClasses = datas.getClasses();
            if (childClasses != null && childClasses.size() > 0) {
                boolean isFirst = false;
                Iterator<UserClasses> iterator = childClasses.iterator();
                while (iterator.hasNext()) {
                    UserClasses item = iterator.next();
                    List<UserStudent> students = item.getStudents();
                    // Classes without students are dropped through the iterator, which allows
                    // removal while looping.
                    if (students == null || students.size() <= 0) {
                        iterator.remove();
                    }
                    // Flags the first class the loop visits as open, so one class starts expanded.
                    if (!isFirst) {
                        isFirst = true;
                        item.setOpen(true);
                    }
                }
            }
            // Replaces the whole class list with the new data.
            m_adapter.replaceAll(childClasses);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUserChildListFailed(String msg, boolean isNeedRetry, boolean isTokenInvalid) {
        if (srChooseChild != null) {
            srChooseChild.finishRefresh(1000);
        }
        // An invalid token is handled before any message; a failure with an empty message shows
        // nothing.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * One listener serves the mask, the selected-member bar, the clear button, the title's right
     * action and confirm, and chooses its branch by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_select_mask:
                    llSelectMask.setVisibility(View.GONE);
                    isShowMask = false;
                    break;
                case R.id.ll_selected_member:
                    // Tapping the selected-member bar shows or hides the mask panel, and
                    // isShowMask follows it.
                    if (!isShowMask) {
                        llSelectMask.setVisibility(View.VISIBLE);
                        isShowMask = true;
                    } else {
                        llSelectMask.setVisibility(View.GONE);
                        isShowMask = false;
                    }
                    break;
                case R.id.ll_select_delete:
                    // Assigning a new list leaves the list that came from the intent untouched.
                    // This branch also resets the select-all title to "全选" and closes the panel.
                    m_selectStudents = new ArrayList<>();
                    refreshMAdapter();
                    refreshResultCount();
                    isAllChoose = false;
                    tbChooseChild.setRightTitle("全选");
                    llSelectMask.setVisibility(View.GONE);
                    isShowMask = false;
                    break;
                case R.id.tv_title_right:
                    // Select all adds every student of every loaded class not already in the list
                    // by equals; cancel drops the whole selection, including seeded students.
                    if (!isAllChoose) {
                        isAllChoose = true;
                        tbChooseChild.setRightTitle("取消");
                        for (UserClasses classes : m_adapter.getList()) {
                            if (classes != null && classes.getStudents() != null) {
                                for (UserStudent item : classes.getStudents()) {
                                    if (!m_selectStudents.contains(item)) {
                                        m_selectStudents.add(item);
                                    }
                                }
                            }
                        }
                    } else {
                        isAllChoose = false;
                        tbChooseChild.setRightTitle("全选");
                        m_selectStudents = new ArrayList<>();
                    }
                    refreshMAdapter();
                    refreshResultCount();
                    break;
                case R.id.tv_mute_group_member_determine:
                    // The button passes the current list; the subclass checks whether it is empty.
                    clickDetermine(m_selectStudents);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_choose_child;
    }

}
