/*
 * Lets a teacher pick notice recipients by position group and returns the chosen ids to the
 * calling screen. rend() seeds two id lists from intent extras (teachers and students) plus a
 * contact list used only for display, and builds both adapters; post() asks the presenter for the
 * school's position groups, and the result arrives in getPositionTeacherListSuccess. Every
 * selection click edits m_selectTeachers or m_selectStudents, then refreshMAdapter recomputes each
 * group's all-selected flag and refreshResultCount redraws the counters. The selected-contacts
 * panel is rebuilt from m_AllList by matching ids, and the confirm button sends both id lists back
 * with RESULT_OK.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeSendChoosePositionContract;
import cn.selrilia.android.easyhome.teacher.presenter.NoticeSendChoosePositionPresenter;
import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.teacher.response.persisit.PositionGroup;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.response.persisit.Teacher;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送通知选择职务页面
 */
public class NoticeSendChoosePositionActivity extends BaseModuleActivity implements NoticeSendChoosePositionContract.View {

    @BindView(R.id.tb_a_choose_post)        //标题
            BaseTitleBar tbAChoosePost;
    @BindView(R.id.ll_head)
            LinearLayout llHead;
    @BindView(R.id.lv_sa_choose_post)       //职务群组
            ListView lvSaChoosePost;
    @BindView(R.id.tv_sa_choose_post)       //无群组
            TextView tvSaChoosePost;
    @BindView(R.id.ll_sa_choose_delete)     //清空
            LinearLayout llSaChooseDelete;
    @BindView(R.id.lv_sa_choose_select)     //已选人员列表
            FixedListView lvSaChooseSelect;
    @BindView(R.id.ll_sa_choose_mask)       //蒙层
            LinearLayout llSaChooseMask;
    @BindView(R.id.tv_sa_choose_selected)   //已选人数
            TextView tvSaChooseSelected;
    @BindView(R.id.ll_sa_choose_selected)   //已选人
            LinearLayout llSaChooseSelected;
    @BindView(R.id.tv_sa_choose_determine)  //确定
            TextView tvSaChooseDetermine;

    /**
     * True while the selected-contacts mask panel is showing; the selected bar flips it and a tap
     * on the mask clears it.
     */
    boolean showMask = false; //遮罩层是否显示
    private MainerApplication m_application;
    private NoticeSendChoosePositionPresenter presenter;

    /**
     * Empty backing list for the group adapter until a successful response replaces its contents
     * through replaceAll.
     */
    private List<PositionGroup> m_list;
    private BaseListViewAdapter<PositionGroup> m_adapter;


    /**
     * Teacher user ids kept as Integer objects, so remove(Integer) removes by value and not by
     * index.
     */
    private List<Integer> m_selectTeachers; //选择的老师
    private List<Integer> m_selectStudents; //选择的学生
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_selectAdapter;
    /**
     * Contacts shown in the selected panel, rebuilt from m_AllList each time the selected bar is
     * tapped.
     */
    private List<SchoolContacts.ItemContact> m_selectList;

    /**
     * Every contact group the caller passed in; it is read only to find display data for ids in
     * the two selection lists.
     */
    private List<SchoolContacts.GroupContacts> m_AllList;
    private boolean hasTeacherManage;




    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter reports back through getPositionTeacherListSuccess or
        // getPositionTeacherListFailed on this view.
        presenter = new NoticeSendChoosePositionPresenter(this,m_application);

    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // All four views share onClickListener, which dispatches on the clicked view's id.
        llSaChooseSelected.setOnClickListener(onClickListener);
        tvSaChooseDetermine.setOnClickListener(onClickListener);
        llSaChooseDelete.setOnClickListener(onClickListener);
        llSaChooseMask.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        // The extra may be absent; an empty ArrayList keeps the later contains, add, size and
        // ArrayList casts working.
        m_selectTeachers = getIntent().getIntegerArrayListExtra("selectTeachers");
        if (m_selectTeachers == null) {
            m_selectTeachers = new ArrayList<>();
        }

        m_selectStudents = getIntent().getIntegerArrayListExtra("selectStudents");
        if (m_selectStudents == null) {
            m_selectStudents = new ArrayList<>();
        }
        // Unchecked cast, so the caller must put a serializable List of GroupContacts under
        // "allList".
        m_AllList = (List<SchoolContacts.GroupContacts>) getIntent().getSerializableExtra("allList");
        if (m_AllList == null) {
            m_AllList = new ArrayList<>();
        }

        tbAChoosePost.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbAChoosePost.setCenterTitle(R.string.notice_choose_position);
        // The title's left click goes to the same shared listener as the bottom bar.
        tbAChoosePost.setLeftOnclick(onClickListener);

        // Runs before any data arrives, so allCount is still 0 and the button reads "确定 (n/0)"
        // until the success callback.
        refreshResultCount();

        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<PositionGroup>(NoticeSendChoosePositionActivity.this, m_list, R.layout.item_notice_send_choose_position) {
            @Override
            public void convert(BaseViewHolder holder, PositionGroup c, int position) {

                // The group checkmark follows the isSelct flag that refreshMAdapter recomputes,
                // not the clicks made on this row.
                holder.setBackgroundResource(R.id.iv_sa_choose_select, c.isSelct() ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                holder.setBackgroundResource(R.id.iv_sa_choose_arrow, c.isOpen() ? R.mipmap.icon_four_down : R.mipmap.icon_four_next);
                // Expanding only flips the flag and redraws; the nested list's visibility is
                // applied further down in convert.
                holder.setOnClickListener(R.id.ll_sa_choose_post, v -> {
                    c.setOpen(!c.isOpen());
                    m_adapter.notifyDataSetChanged();
                });
                // A checked group removes all its teachers and an unchecked one adds any that are
                // missing; the contains checks keep each id at most once. Example: group teachers
                // 5 and 7 with selection [7] is unchecked, so 5 is added giving [7, 5], and
                // refreshMAdapter then marks the group checked.
                holder.setOnClickListener(R.id.ll_sa_choose_select, v -> {
                    if (c.isSelct()) {
                        for (PositionGroup l : m_adapter.getList()) {
                            // The body runs once for every group sharing c's roleId, but it always
                            // walks c's own teacher list.
                            if (l.getRoleId() == c.getRoleId()) {
                                for (Teacher teacher : c.getTeacherList()) {
                                    if (m_selectTeachers.contains(Integer.valueOf((int) teacher.getUserid())))
                                        m_selectTeachers.remove(Integer.valueOf((int) teacher.getUserid()));

                                }
                            }
                        }

                    } else {
                        for (PositionGroup l : m_adapter.getList()) {

                            if (l.getRoleId() == c.getRoleId()) {
                                for (Teacher teacher : c.getTeacherList()) {
                                    if (!m_selectTeachers.contains(Integer.valueOf((int) teacher.getUserid())))
                                        m_selectTeachers.add(Integer.valueOf((int) teacher.getUserid()));

                                }
                            }
                        }

                    }
                    // Flags are recomputed rather than flipped, so another group that shares a
                    // teacher also updates its checkmark.
                    refreshMAdapter();
                    refreshResultCount();

                });

                List<Teacher> list = c.getTeacherList();
                holder.setVisible(R.id.lv_sa_choose_user, c.isOpen() ? true : false);
                FixedListView fixedListView = (FixedListView) holder.getView(R.id.lv_sa_choose_user);
                // Title is the role name followed by the teacher count, e.g. "班主任 (3)", or blank
                // when the role name is empty.
                holder.setText(R.id.tv_sa_choose_gname, StringUtils.isNotEmpty(c.getRoleName()) ? c.getRoleName() + " (" + (list != null ? list.size() : "0") + ")" : "");

                // A new nested adapter is created on each bind; its checkmarks read
                // m_selectTeachers directly, so redrawing m_adapter also refreshes them.
                fixedListView.setAdapter(new BaseListViewAdapter<Teacher>(NoticeSendChoosePositionActivity.this, list, R.layout.item_notice_send_choose_position_user) {
                    @Override
                    public void convert(BaseViewHolder holder1, Teacher u, int position) {
                        holder1.setText(R.id.tv_sa_choose_name, StringUtils.isNotEmpty(u.getTeachername()) ? u.getTeachername() : "");
                        holder1.setBackgroundResource(R.id.iv_sa_choose_select, m_selectTeachers.contains(Integer.valueOf((int) u.getUserid())) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                        AvatarView avatarView = (AvatarView) holder1.getView(R.id.av_sa_choose_avatar);
                        String imgUrl = StringUtils.isNotEmpty(u.getIconfile()) ? m_application.getThumbImageUrl(u.getIconfile(), 1) : "";
                        // Avatar text is the last two characters of the real name, e.g. "张小明"
                        // gives "小明"; a one-character name is used whole and an empty one shows
                        // "未知".
                        String name = StringUtils.isEmpty(u.getRealname()) ? "未知" : u.getRealname().length() > 1 ? u.getRealname().substring(u.getRealname().length() - 2) : u.getRealname();
                        avatarView.setAvatarContent(NoticeSendChoosePositionActivity.this, imgUrl, name, u.getUserid());
                        // Hides the divider under the last teacher of the group.
                        holder1.setVisible(R.id.vv_sa_choose_line, list != null && position != list.size() - 1);
                        holder1.setOnClickListener(R.id.av_sa_choose_avatar, v1 -> {
                            Intent intent1 = new Intent(NoticeSendChoosePositionActivity.this, ContactsTeacherDetailsActivity.class);
                            // Details open with teacher management turned off.
                            intent1.putExtra("hasTeacherManage",false);
                            intent1.putExtra("userId", u.getUserid());
                            startActivity(intent1);
                        });
                        // A single teacher toggles here, which can complete or break a group's
                        // all-selected state, so the group flags are recomputed afterwards.
                        holder1.setOnClickListener(R.id.ll_sa_choose_select, v1 -> {
                            if (m_selectTeachers.contains(Integer.valueOf((int) u.getUserid()))) {
                                m_selectTeachers.remove(Integer.valueOf((int) u.getUserid()));
                            } else {
                                m_selectTeachers.add(Integer.valueOf((int) u.getUserid()));
                            }
                            refreshMAdapter();
                            refreshResultCount();

                        });
                    }
                });
            }
        };
        lvSaChoosePost.setAdapter(m_adapter);


        m_selectList = new ArrayList<>();
        // Adapter for the selected panel; it holds both teachers and students, told apart by
        // isTeacher().
        m_selectAdapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(NoticeSendChoosePositionActivity.this, m_selectList, R.layout.item_choose_contact_user) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.ItemContact c, int position) {
                holder.setText(R.id.tv_select_name, StringUtils.isNotEmpty(c.getContactName()) ? c.getContactName() : "");
                AvatarView avatarView = (AvatarView) holder.getView(R.id.av_select_avatar);
                String imgUrl = StringUtils.isNotEmpty(c.getIconfile()) ? m_application.getThumbImageUrl(c.getIconfile(), 1) : "";
                String name = StringUtils.isEmpty(c.getRealname()) ? "未知" : c.getRealname().length() > 1 ? c.getRealname().substring(c.getRealname().length() - 2) : c.getRealname();
                avatarView.setAvatarContent(NoticeSendChoosePositionActivity.this, imgUrl, name, c.getContactId());
                // Hides the divider on the panel's last row.
                holder.setVisible(R.id.vv_select_line, position != m_selectAdapter.getCount() - 1);
                holder.setOnClickListener(R.id.av_select_avatar, v1 -> {
                    // Teachers open the teacher details screen and students open the child details
                    // screen, both with management off.
                    if (c.isTeacher()) {
                        Intent intent = new Intent(NoticeSendChoosePositionActivity.this, ContactsTeacherDetailsActivity.class);
                        intent.putExtra("hasTeacherManage",false);
                        intent.putExtra("userId", c.getContactId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(NoticeSendChoosePositionActivity.this, ContactsChildDetailsActivity.class);
                        intent.putExtra("hasStudentManage",false);
                        intent.putExtra("studentId", c.getContactId());
                        startActivity(intent);
                    }
                });
                // Removing a contact drops its id from the list that matches its kind, recomputes
                // the group flags, then takes the row out of the panel.
                holder.setOnClickListener(R.id.ll_select_delete, v -> {
                    if (c.isTeacher()) {
                        if (m_selectTeachers.contains(Integer.valueOf((int) c.getContactId()))) {
                            m_selectTeachers.remove(Integer.valueOf((int) c.getContactId()));
                        }
                    } else {
                        if (m_selectStudents.contains(Integer.valueOf((int) c.getContactId()))) {
                            m_selectStudents.remove(Integer.valueOf((int) c.getContactId()));
                        }
                    }
                    refreshMAdapter();
                    m_selectList.remove(c);
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    refreshResultCount();
                });
            }
        };
        lvSaChooseSelect.setAdapter(m_selectAdapter);
    }

    @Override
    public void post() {
        User user = m_application.getUser_2();
        // The request is only sent when the user has a positive last school id; otherwise the
        // group list stays empty.
        if (user.getLastSchoolId() > 0) {
            presenter.getPositionTeacherList(user.getLastSchoolId());
        }

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_sa_choose_mask:  //蒙层
                    // Tapping the mask only hides the panel and leaves the selection as it is.
                    showMask = false;
                    llSaChooseMask.setVisibility(View.GONE);
                    break;
                case R.id.ll_sa_choose_delete: //清空
                    // Clears the student ids passed in by the caller too, not only the teachers
                    // chosen here.
                    m_selectTeachers.clear();
                    m_selectStudents.clear();
                    refreshMAdapter();
                    m_selectList = new ArrayList<>();
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    refreshResultCount();
                    break;
                case R.id.ll_sa_choose_selected: //已选
                    // The panel list is rebuilt on every tap, including the tap that closes it, so
                    // it always matches the current id lists.
                    showMask = !showMask;
                    llSaChooseMask.setVisibility(showMask ? View.VISIBLE : View.GONE);
                    m_selectList = new ArrayList<>();
                    for (SchoolContacts.GroupContacts groupContacts : m_AllList) {
                        for (SchoolContacts.ItemContact contact : groupContacts.getItemContacts()) {
                            // Teacher and student ids are checked against separate lists, so the
                            // same number used as both a teacher id and a student id cannot match
                            // the wrong contact.
                            if (contact.isTeacher() && m_selectTeachers.contains(Integer.valueOf((int) contact.getContactId()))) {
                                m_selectList.add(contact);
                            }
                            if (!contact.isTeacher() && m_selectStudents.contains(Integer.valueOf((int) contact.getContactId()))) {
                                m_selectList.add(contact);
                            }
                        }
                    }
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_title_left: //返回
                    Intent i = new Intent();
                    // Leaves without returning any selection, the same as the back key.
                    setResult(Activity.RESULT_CANCELED, i);
                    finish();
                    break;
                case R.id.tv_sa_choose_determine: //确定
                    Intent intent = new Intent();
                    // The casts hold because both lists are either the ArrayList from
                    // getIntegerArrayListExtra or a new ArrayList made in rend.
                    intent.putIntegerArrayListExtra("selectTeachers", (ArrayList<Integer>) m_selectTeachers);
                    intent.putIntegerArrayListExtra("selectStudents", (ArrayList<Integer>) m_selectStudents);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新各职务群组的全选状态
     */
    private void refreshMAdapter() {
        // Returns when the adapter has no list, so there are no groups to mark.
        if (m_adapter.getList() == null) return;

        for (PositionGroup g : m_adapter.getList()) {
            // A null teacher list counts as empty, so select stays true and a group with no
            // teachers shows as checked.
            List<Teacher> users = g.getTeacherList() != null ? g.getTeacherList() : new ArrayList<>();
            boolean select = true;
            for (Teacher u : users) {
                if (!m_selectTeachers.contains(Integer.valueOf((int) u.getUserid()))) {
                    select = false;
                }

            }
            // A group is checked only when every one of its teachers is selected. Example:
            // teachers 5 and 7 with selection [5] gives false.
            g.setSelct(select);
        }

        m_adapter.notifyDataSetChanged();

    }

    /**
     * 刷新已选人数
     */
    private void refreshResultCount() {
        // Counts teachers and students together, while allCount holds only group teachers.
        // Example: 3 teachers and 2 students selected with allCount 10 shows "确定 (5/10)" and
        // "已选5人".
        int selectCount = (m_selectTeachers != null ? m_selectTeachers.size() : 0) + (m_selectStudents != null ? m_selectStudents.size() : 0);
        tvSaChooseDetermine.setText("确定 (" + selectCount + "/" + allCount + ")");
        tvSaChooseSelected.setText("已选" + selectCount + "人");

    }

    /**
     * Sum of the teacher list sizes across all groups, set only by the success callback; a teacher
     * who is in two groups is counted twice.
     */
    int allCount = 0;

    @Override
    public void getPositionTeacherListSuccess(PositionGroupList positionGroupList) {
        // A null response leaves the screen unchanged.
        if (positionGroupList != null) {
            allCount = 0;
            // The server's totalCnt, not the summed allCount, decides whether the list or the
            // empty-group text is shown.
            int totalCnt = positionGroupList.getTotalCnt();
            hasTeacherManage = positionGroupList.isTeacherMng();
            List<PositionGroup> list = positionGroupList.getRoleList();
            for (PositionGroup group : list) {
                int cnt = group.getTeacherList() != null ? group.getTeacherList().size() : 0;
                allCount += cnt;
            }
            if (totalCnt > 0) {
                lvSaChoosePost.setVisibility(View.VISIBLE);
                tvSaChoosePost.setVisibility(View.GONE);
            } else {
                lvSaChoosePost.setVisibility(View.GONE);
                tvSaChoosePost.setVisibility(View.VISIBLE);
            }
            // Group flags are recomputed after loading, so teachers preselected by the caller show
            // their groups as checked.
            m_adapter.replaceAll(list);
            refreshMAdapter();
            refreshResultCount();
        }
    }

    @Override
    public void getPositionTeacherListFailed(String msg, boolean netError, boolean tokenError) {
        // A token error goes to tokenInvalid(); any other failure only shows the message when it
        // is non-empty.
        if (tokenError) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key returns RESULT_CANCELED, the same as the title back button.
            case KeyEvent.KEYCODE_BACK:
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
                break;
        }

        return false;
    }

    @Override
    protected int layoutResourceId() {
        // Layout that holds all the views bound by @BindView.
        return R.layout.activity_notice_send_choose_position;
    }


}
