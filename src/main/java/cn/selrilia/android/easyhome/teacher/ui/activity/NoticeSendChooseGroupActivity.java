/*
 * Lets the user pick teachers and students from custom contact groups and hands the picks back to
 * the caller as two integer ID lists. rend reads any earlier picks and a group list from the
 * intent and builds two adapters: one for the group rows and one for the panel of picked users.
 * post asks the presenter for the groups, and getContactsCustomGroupSuccess turns them into
 * GroupContacts holding ItemContacts before loading them into the group adapter. m_selectTeachers
 * and m_selectStudents hold the picks: the user rows take their checkmarks from them,
 * refreshMAdapter derives each group's select-all flag from them, and refreshResultCount shows
 * their combined size. Confirm returns both lists with RESULT_OK, while either back action returns
 * RESULT_CANCELED with no extras.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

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
import cn.selrilia.android.easyhome.teacher.moudle.NoticeSendChooseGroupContract;
import cn.selrilia.android.easyhome.teacher.presenter.NoticeSendChooseGroupPresenter;
import cn.selrilia.android.easyhome.teacher.response.CustomGroupList;
import cn.selrilia.android.easyhome.teacher.response.persisit.CustomGroup;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.response.persisit.Student;
import cn.selrilia.android.easyhome.teacher.response.persisit.Teacher;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择用户
 */
public class NoticeSendChooseGroupActivity extends BaseModuleActivity implements NoticeSendChooseGroupContract.View {
    /**
     * ButterKnife fills the BindView fields from the ids in the activity layout, so they stay null
     * until binding has run.
     */
    @BindView(R.id.tb_a_choose_group)
    BaseTitleBar tbAChooseGroup;
    @BindView(R.id.lv_sa_choose_group)
    ListView lvSaChooseGroup;
    /**
     * Empty-state text, shown instead of the group list when the server reports a total count of
     * zero.
     */
    @BindView(R.id.tv_sa_choose_group)
    TextView tvSaChooseGroup;
    /**
     * Confirm button whose label refreshResultCount sets to the picked count over allCount.
     */
    @BindView(R.id.tv_sa_choose_determine)
    TextView tvSaChooseDetermine;
    @BindView(R.id.tv_sa_choose_selected)
    TextView tvSaChooseSelected;
    /**
     * Rows of the picked-users panel, backed by m_selectList.
     */
    @BindView(R.id.lv_sa_choose_select)
    FixedListView lvSaChooseSelect;
    /**
     * Clears every pick at once.
     */
    @BindView(R.id.ll_sa_choose_delete)
    LinearLayout llSaChooseDelete;
    /**
     * Toggles the mask panel and rebuilds the picked-users list each time it is tapped.
     */
    @BindView(R.id.ll_sa_choose_selected)
    LinearLayout llSaChooseSelected;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    /**
     * Overlay holding the picked-users panel; tapping it only hides it.
     */
    @BindView(R.id.ll_sa_choose_mask)
    LinearLayout llSaChooseMask;

    /**
     * Sum of the member counts of all loaded groups, so a contact in two groups counts twice. It
     * stays 0 until the first successful load, so labels drawn earlier read "/0".
     */
    private int allCount = 0;
    private MainerApplication m_application;
    private NoticeSendChooseGroupPresenter presenter;
    /**
     * Starting backing list for the group adapter; loaded groups replace its contents through
     * replaceAll.
     */
    private List<SchoolContacts.GroupContacts> m_list;
    private BaseListViewAdapter<SchoolContacts.GroupContacts> m_adapter;
    /**
     * Group list passed in by the caller, used only to rebuild the picked-users panel, not to draw
     * the group rows.
     */
    private List<SchoolContacts.GroupContacts> m_AllList;
    // 选择的老师
    private List<Integer> m_selectTeachers;
    // 选择的学生
    private List<Integer> m_selectStudents;
    // 选择的用户
    private List<SchoolContacts.ItemContact> m_selectList;
    /**
     * Adapter for the picked-users panel; its rows are the contacts whose IDs are in the pick
     * lists at the time the panel was last opened.
     */
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_selectAdapter;
    /**
     * Tracks whether the mask panel is visible so the same tap can show or hide it.
     */
    private boolean showMask = false;

    /**
     * Runs before the views are used and creates the presenter that post and the success callback
     * depend on.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new NoticeSendChooseGroupPresenter(this, m_application);
    }

    /**
     * Adds nothing to the base lookup; views come from ButterKnife.
     */
    @Override
    public void find() {
        super.find();
    }

    /**
     * Wires the panel, confirm, clear and mask clicks to the shared listener; the title back click
     * is wired in rend.
     */
    @Override
    public void bind() {
        super.bind();
        llSaChooseSelected.setOnClickListener(onClickListener);
        tvSaChooseDetermine.setOnClickListener(onClickListener);
        llSaChooseDelete.setOnClickListener(onClickListener);
        llSaChooseMask.setOnClickListener(onClickListener);
    }

    /**
     * Sets up the title bar, restores picks from the intent and builds both adapters before any
     * data arrives.
     */
    @Override
    public void rend() {
        super.rend();
        tbAChooseGroup.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbAChooseGroup.setCenterTitle(R.string.notice_choose_group);
        tbAChooseGroup.setLeftOnclick(onClickListener);

        // The extra is absent on a first visit and this returns null; an empty ArrayList keeps
        // later contains, add and remove calls from failing and keeps the ArrayList cast in the
        // confirm case valid.
        m_selectTeachers = getIntent().getIntegerArrayListExtra("selectTeachers");
        if (m_selectTeachers == null) {
            m_selectTeachers = new ArrayList<>();
        }
        m_selectStudents = getIntent().getIntegerArrayListExtra("selectStudents");
        if (m_selectStudents == null) {
            m_selectStudents = new ArrayList<>();
        }
        // Unchecked cast of a serializable extra; a missing extra becomes an empty list, so the
        // panel stays empty.
        m_AllList = (List<SchoolContacts.GroupContacts>) getIntent().getSerializableExtra("allList");
        if (m_AllList == null) {
            m_AllList = new ArrayList<>();
        }
        // Shows the restored pick count at once, over an allCount that is still 0.
        refreshResultCount();

        // 全部联系人
        m_list = new ArrayList<>();
        // Group row adapter: each row has a header, a select-all checkmark and a nested user list
        // that opens and closes.
        m_adapter = new BaseListViewAdapter<SchoolContacts.GroupContacts>(this, m_list, R.layout.item_notice_send_choose_group) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.GroupContacts item, int position) {
                // The checkmark reads the group's select flag, which refreshMAdapter recomputes
                // from the ID lists after each change.
                holder.setBackgroundResource(R.id.iv_sa_choose_select, item.isSelect() ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                holder.setBackgroundResource(R.id.iv_sa_choose_arrow, item.isOpen() ? R.mipmap.icon_four_down : R.mipmap.icon_four_next);
                // Tapping the header flips the open flag and redraws the whole list so the nested
                // list shows or hides.
                holder.setOnClickListener(R.id.ll_sa_choose_group, v -> {
                    item.setOpen(!item.isOpen());
                    m_adapter.notifyDataSetChanged();
                });
                // 全选
                holder.setOnClickListener(R.id.ll_sa_choose_select, v -> {
                    // The loop matches groups by groupId, so every entry with the tapped group's
                    // id is changed, and each member is added to or removed from the teacher or
                    // student list by its type.
                    if (item.isSelect()) { // 当前是全选，改成全不选
                        for (SchoolContacts.GroupContacts gc : m_adapter.getList()) {
                            if (gc.getGroupId() == item.getGroupId()) {
                                for (SchoolContacts.ItemContact ic : gc.getItemContacts()) {
                                    ic.setSelect(false);
                                    if (ic.isTeacher()) {
                                        if (m_selectTeachers.contains((int) ic.getContactId())) {
                                            // The (Integer) cast calls remove(Object) so the ID
                                            // value is removed; a bare int would call remove(int)
                                            // and treat the ID as a list index.
                                            m_selectTeachers.remove((Integer)(int) ic.getContactId());
                                        }
                                    } else {
                                        if (m_selectStudents.contains((int) ic.getContactId())) {
                                            m_selectStudents.remove((Integer) (int) ic.getContactId());
                                        }
                                    }
                                }
                            }
                        }
                    } else { // 当前不是全选，改成全选
                        for (SchoolContacts.GroupContacts gc : m_adapter.getList()) {
                            if (gc.getGroupId() == item.getGroupId()) {
                                for (SchoolContacts.ItemContact ic : gc.getItemContacts()) {
                                    ic.setSelect(true);
                                    if (ic.isTeacher()) {
                                        // The contains check stops duplicate IDs when a contact
                                        // was already picked through another group, so the list
                                        // sizes stay a true count.
                                        if (!m_selectTeachers.contains((int) ic.getContactId())) {
                                            m_selectTeachers.add((int) ic.getContactId());
                                        }
                                    } else {
                                        if (!m_selectStudents.contains((int) ic.getContactId())) {
                                            m_selectStudents.add((int) ic.getContactId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every group's flag is recomputed, not just this one, because the same
                    // contact may belong to other groups.
                    refreshMAdapter();
                    refreshResultCount();
                });
                // The nested user list is visible only while the group is open.
                holder.setVisible(R.id.lv_sa_choose_user, item.isOpen());
                // 适配器
                FixedListView lv = (FixedListView) holder.getView(R.id.lv_sa_choose_user);
                List<SchoolContacts.ItemContact> itemContactList = item.getItemContacts();
                // Header reads the group name followed by the member count, e.g. a name with 3
                // members becomes "name (3)"; an empty name gives an empty header even when the
                // group has members.
                holder.setText(R.id.tv_sa_choose_gname, StringUtils.isNotEmpty(item.getGroupName()) ? item.getGroupName() + " (" + (itemContactList != null ? itemContactList.size() : "0") + ")" : "");
                // A new nested adapter is built on every bind of the group row, over the group's
                // own contact list.
                lv.setAdapter(new BaseListViewAdapter<SchoolContacts.ItemContact>(NoticeSendChooseGroupActivity.this, itemContactList, R.layout.item_notice_send_choose_group_user) {
                    @Override
                    public void convert(BaseViewHolder holder, SchoolContacts.ItemContact item, int position) {
                        holder.setText(R.id.tv_sa_choose_name, StringUtils.isNotEmpty(item.getContactName()) ? item.getContactName() : "");
                        // The checkmark comes from the ID lists rather than the item's select
                        // flag, so a contact picked in one group also shows as picked in every
                        // other group holding it.
                        holder.setBackgroundResource(R.id.iv_sa_choose_select, (item.isTeacher() && m_selectTeachers.contains((int) item.getContactId())) || (!item.isTeacher() && m_selectStudents.contains((int) item.getContactId())) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                        AvatarView realname = (AvatarView) holder.getView(R.id.av_sa_choose_avatar);
                        // Builds a thumbnail URL only when an icon file name exists; otherwise the
                        // avatar gets an empty icon string.
                        String icon = StringUtils.isNotEmpty(item.getIconfile()) ? m_application.getThumbImageUrl(item.getIconfile(), 1) : "";
                        // Avatar text is the last two characters of realname, e.g. "ABCD" gives
                        // "CD"; a one-character name is kept whole and an empty one gives "未知".
                        String symbol = StringUtils.isEmpty(item.getRealname()) ? "未知" : item.getRealname().length() > 1 ? item.getRealname().substring(item.getRealname().length() - 2) : item.getRealname();
                        realname.setAvatarContent(NoticeSendChooseGroupActivity.this, icon, symbol, item.getContactId());
                        // Hides the divider under the last contact of the group.
                        holder.setVisible(R.id.vv_sa_choose_line, position != itemContactList.size() - 1); // 底线
                        // Avatar tap opens teacher details with userId or child details with
                        // studentId, passing false for the management flag.
                        holder.setOnClickListener(R.id.av_sa_choose_avatar, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (item.isTeacher()) {
                                    Intent intent = new Intent(NoticeSendChooseGroupActivity.this, ContactsTeacherDetailsActivity.class);
                                    intent.putExtra("hasTeacherManage", false);
                                    intent.putExtra("userId", item.getContactId());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(NoticeSendChooseGroupActivity.this, ContactsChildDetailsActivity.class);
                                    intent.putExtra("hasStudentManage", false);
                                    intent.putExtra("studentId", item.getContactId());
                                    startActivity(intent);
                                }
                            }
                        });
                        // A row tap adds the ID to its type's list if absent, or removes it if
                        // present.
                        holder.setOnClickListener(R.id.ll_sa_choose_select, v -> {
                            if (item.isTeacher()) {
                                if (m_selectTeachers.contains((int) item.getContactId())) {
                                    m_selectTeachers.remove((Integer) (int) item.getContactId());
                                } else {
                                    m_selectTeachers.add((int) item.getContactId());
                                }
                            } else {
                                if (m_selectStudents.contains((int) item.getContactId())) {
                                    m_selectStudents.remove((Integer) (int) item.getContactId());
                                } else {
                                    m_selectStudents.add((int) item.getContactId());
                                }
                            }
                            // Redraws the group rows so the select-all flags and nested checkmarks
                            // follow the change, then updates the counts.
                            refreshMAdapter();
                            refreshResultCount();
                        });
                    }
                });
            }
        };
        lvSaChooseGroup.setAdapter(m_adapter);

        // 已选择用户
        m_selectList = new ArrayList<>();
        // Picked-users adapter; its rows show name and avatar the same way as the nested rows and
        // add a delete button.
        m_selectAdapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(this, m_selectList, R.layout.item_choose_contact_user) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.ItemContact item, int position) {
                holder.setText(R.id.tv_select_name, StringUtils.isNotEmpty(item.getContactName()) ? item.getContactName() : "");
                AvatarView realname = (AvatarView) holder.getView(R.id.av_select_avatar);
                String icon = StringUtils.isNotEmpty(item.getIconfile()) ? m_application.getThumbImageUrl(item.getIconfile(), 1) : "";
                String symbol = StringUtils.isEmpty(item.getRealname()) ? "未知" : item.getRealname().length() > 1 ? item.getRealname().substring(item.getRealname().length() - 2) : item.getRealname();
                realname.setAvatarContent(NoticeSendChooseGroupActivity.this, icon, symbol, item.getContactId());
                // Uses the adapter's current count so the last picked row hides its divider.
                holder.setVisible(R.id.vv_select_line, position != m_selectAdapter.getCount() - 1); // 底线
                holder.setOnClickListener(R.id.av_select_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.isTeacher()) {
                            Intent intent = new Intent(NoticeSendChooseGroupActivity.this, ContactsTeacherDetailsActivity.class);
                            intent.putExtra("hasTeacherManage", false);
                            intent.putExtra("userId", item.getContactId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(NoticeSendChooseGroupActivity.this, ContactsChildDetailsActivity.class);
                            intent.putExtra("hasStudentManage", false);
                            intent.putExtra("studentId", item.getContactId());
                            startActivity(intent);
                        }
                    }
                });
                // 删除已选择用户
                holder.setOnClickListener(R.id.ll_select_delete, v -> {
                    // Delete drops the ID from its type's list, then drops the row from the panel.
                    if (item.isTeacher()) {
                        if (m_selectTeachers.contains((int) item.getContactId())) {
                            m_selectTeachers.remove((Integer) (int) item.getContactId());
                        }
                    } else {
                        if (m_selectStudents.contains((int) item.getContactId())) {
                            m_selectStudents.remove((Integer) (int) item.getContactId());
                        }
                    }
                    // Group flags are recomputed first so the main list unticks, then the row is
                    // removed and the panel adapter is refilled from the trimmed list.
                    refreshMAdapter();
                    m_selectList.remove(item);
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    refreshResultCount();
                });
            }
        };
        lvSaChooseSelect.setAdapter(m_selectAdapter);
    }

    /**
     * Starts the group fetch; the presenter answers through getContactsCustomGroupSuccess or
     * getContactsCustomGroupFailed.
     */
    @Override
    public void post() {
        presenter.getContactsCustomGroup();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Layout that supplies every view bound above.
     */
    @Override
    protected int layoutResourceId() {
        return R.layout.activity_notice_send_choose_group;
    }

    // 刷新适配器
    private void refreshMAdapter() {
        // Leaves the flags alone if the adapter has no list yet.
        if (m_adapter.getList() == null) {
            return;
        }

        for (SchoolContacts.GroupContacts gc : m_adapter.getList()) {
            // 组中所有用户
            List<SchoolContacts.ItemContact> allUserList = gc.getItemContacts();
            boolean isSelectAll = true;
            // A group is all picked only when each member's ID is in the list for its type; a
            // group with no members keeps true because the loop never runs.
            for (SchoolContacts.ItemContact ic : allUserList) {
                if (ic.isTeacher()) {
                    if (!m_selectTeachers.contains((int) ic.getContactId())) {
                        isSelectAll = false;
                    }
                } else {
                    if (!m_selectStudents.contains((int) ic.getContactId())) {
                        isSelectAll = false;
                    }
                }
            }
            gc.setSelect(isSelectAll);
        }
        m_adapter.notifyDataSetChanged();
    }

    // 刷新选择的数量
    private void refreshResultCount() {
        // Sums both list sizes, e.g. 2 teachers and 3 students with allCount 12 gives "确定 (5/12)"
        // and "已选5人".
        int selectCount = (m_selectTeachers != null ? m_selectTeachers.size() : 0) + (m_selectStudents != null ? m_selectStudents.size() : 0);
        tvSaChooseDetermine.setText("确定 (" + selectCount + "/" + allCount + ")");
        tvSaChooseSelected.setText("已选" + selectCount + "人");
    }

    /**
     * One listener shared by the title back button, confirm, clear, the panel toggle and the mask.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Title back leaves with RESULT_CANCELED and no extras, so the caller gets no
                // picks.
                case R.id.tv_title_left: // 返回
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    break;
                case R.id.tv_sa_choose_determine: // 确定
                    Intent intent1 = new Intent();
                    // The casts hold because both lists were created as ArrayList in rend.
                    intent1.putIntegerArrayListExtra("selectTeachers", (ArrayList<Integer>) m_selectTeachers);
                    intent1.putIntegerArrayListExtra("selectStudents", (ArrayList<Integer>) m_selectStudents);
                    setResult(RESULT_OK, intent1);
                    finish();
                    break;
                // Clears both ID lists in place, unticks every group, empties the panel and resets
                // the counts.
                case R.id.ll_sa_choose_delete: // 清空
                    m_selectTeachers.clear();
                    m_selectStudents.clear();
                    refreshMAdapter();
                    m_selectList = new ArrayList<>();
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    refreshResultCount();
                    break;
                case R.id.ll_sa_choose_selected: // 已选
                    // The panel is rebuilt on every tap, including the tap that hides it.
                    showMask = !showMask;
                    llSaChooseMask.setVisibility(showMask ? View.VISIBLE : View.GONE);
                    m_selectList = new ArrayList<>();
                    // 查询选择用户
                    for (SchoolContacts.GroupContacts gc : m_AllList) {
                        List<SchoolContacts.ItemContact> ics = gc.getItemContacts();
                        for (SchoolContacts.ItemContact ic : ics) {
                            if (ic.isTeacher() && m_selectTeachers.contains((int) ic.getContactId())) {
                                m_selectList.add(ic);
                            }
                            if (!ic.isTeacher() && m_selectStudents.contains((int) ic.getContactId())) {
                                m_selectList.add(ic);
                            }
                        }
                    }
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    break;
                // The mask tap only hides the panel; showMask is reset so the next panel tap shows
                // it again.
                case R.id.ll_sa_choose_mask:
                    showMask = false;
                    llSaChooseMask.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Hardware back ends the screen with RESULT_CANCELED; false is returned for every key, the
     * back key included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // The hardware back key returns RESULT_CANCELED with no extras, as the title back
            // button does. Either way the caller receives no selection.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
        return false;
    }

    @Override
    public void getContactsCustomGroupSuccess(CustomGroupList custom) {
        // A null response changes nothing; allCount is reset so a second load does not add to the
        // first.
        if (custom != null) {
            allCount = 0;
            // The server's total count, not the computed allCount, decides whether the list or the
            // empty-state text is shown.
            int totalCount = custom.getTotalCnt();
            List<CustomGroup> groups = custom.getItems();
            List<SchoolContacts.GroupContacts> allList = new ArrayList<>();
            for (CustomGroup g : groups) {
                SchoolContacts.GroupContacts gc = new SchoolContacts.GroupContacts();
                gc.setGroupId(g.getGroupId());
                gc.setGroupName(g.getGroupName());
                List<Teacher> teachers = g.getTeacherList();
                List<Student> students = g.getStudentList();
                List<SchoolContacts.ItemContact> itemUserList = new ArrayList<>();
                SchoolContacts.ItemContact itemUser;
                // Teachers are added before students; a teacher's name and realname come from
                // separate fields, while a student's studentname fills both.
                for (Teacher teacher : teachers) {
                    itemUser = new SchoolContacts.ItemContact();
                    itemUser.setIconfile(teacher.getIconfile());
                    itemUser.setContactName(teacher.getTeachername());
                    itemUser.setContactId(teacher.getUserid());
                    itemUser.setRealname(teacher.getRealname());
                    itemUser.setTeacher(true); // 老师
                    itemUserList.add(itemUser);
                }
                for (Student student : students) {
                    itemUser = new SchoolContacts.ItemContact();
                    itemUser.setIconfile(student.getIconfile());
                    itemUser.setContactName(student.getStudentname());
                    itemUser.setContactId(student.getStudentid());
                    itemUser.setRealname(student.getStudentname());
                    itemUser.setTeacher(false); // 学生
                    itemUserList.add(itemUser);
                }
                // Adds this group's members to the total, so shared contacts count once per group.
                allCount += itemUserList.size();
                gc.setItemContacts(itemUserList);
                allList.add(gc);
            }
            if (totalCount > 0) {
                lvSaChooseGroup.setVisibility(View.VISIBLE);
                tvSaChooseGroup.setVisibility(View.GONE);
            } else {
                lvSaChooseGroup.setVisibility(View.GONE);
                tvSaChooseGroup.setVisibility(View.VISIBLE);
            }
            // Group flags are recomputed after the rows are replaced so picks restored from the
            // intent tick their groups.
            m_adapter.replaceAll(allList);
            refreshMAdapter();
            refreshResultCount();
        }
    }

    @Override
    public void getContactsCustomGroupFailed(String message, boolean isCloseDialog, boolean isTokenTimeout) {
        // An expired token goes to tokenInvalid; otherwise a non-empty message is shown as a
        // toast, and an empty one is dropped silently.
        if (isTokenTimeout) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }
}
