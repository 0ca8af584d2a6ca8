/*
 * Lets a teacher pick the teachers and students who will receive a notice, using the contact book
 * of the school the user last used, and returns the chosen ids to the caller. The selection lives
 * in two integer id lists, m_selectTeachers and m_selectStudents. They are seeded from the
 * launching intent, changed by the group, contact, select-all and delete handlers, replaced by
 * results from the group and position picker screens, and returned on confirm. The presenter loads
 * contacts, filtered by keyWords when that is non-empty, and getContactUsersSuccess turns the
 * reply into groups for m_adapter. After every change to the id lists, the handlers call
 * refreshMAdapter to recompute the group check marks and refreshResultCount to update both
 * counters.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeSendChooseObjectContract;
import cn.selrilia.android.easyhome.teacher.presenter.NoticeSendChooseObjectPresenter;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.ClassAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.response.persisit.StudentAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.TeacherAddressBook;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View side of the contract: the presenter reports back through getContactUsersSuccess
 * and getContactUsersFailed, and the base activity's prev, bind, rend and post hooks set the
 * screen up.
 */
public class NoticeSendChooseObjectActivity extends BaseModuleActivity implements NoticeSendChooseObjectContract.View {

    /**
     * Request codes for the group and position pickers. onActivityResult treats both the same way:
     * it replaces the id lists with the ones the picker returns.
     */
    private final static int REQUEST_CHOOSE_GOURP=0x123;
    private final static int REQUEST_CHOOSE_POST=0x456;

    /**
     * These fields are injected by ButterKnife from the views with these ids. The search box and
     * its cancel icon drive filtered loading, and the title bar carries the back and select-all
     * actions.
     */
    @BindView(R.id.tb_a_choose_object)
    BaseTitleBar tbAChooseObject;
    @BindView(R.id.et_a_choose_object)
    EditText etAChooseObject;
    @BindView(R.id.iv_a_choose_cancel)
    ImageView ivAChooseCancel;

    /**
     * Entries that open the group and position pickers. The position entry is hidden unless the
     * first school in the loaded data reports isTeacherMng.
     */
    @BindView(R.id.ll_a_choose_fenzu)
    LinearLayout llAChooseFenzu;
    @BindView(R.id.ll_a_choose_zhiwu)
    LinearLayout llAChooseZhiwu;
    @BindView(R.id.lv_a_choose_object)
    ListView lvAChooseObject;

    /**
     * Shows the selected count. Tapping its container toggles the overlay that lists the chosen
     * contacts.
     */
    @BindView(R.id.tv_a_choose_selected)
    TextView tvAChooseSelected;
    @BindView(R.id.ll_a_choose_selected)
    LinearLayout llAChooseSelected;
    /**
     * Confirm button. refreshResultCount sets its text to show the selected count out of allCount.
     */
    @BindView(R.id.tv_a_choose_determine)
    TextView tvAChooseDetermine;
    @BindView(R.id.vv_contact_line)
    View vvContactLine;
    /**
     * Overlay that holds the selected-contact list. Tapping the overlay hides it, and its delete
     * row clears the whole selection.
     */
    @BindView(R.id.ll_a_choose_mask)
    LinearLayout llAChooseMask;
    @BindView(R.id.lv_a_choose_select)
    FixedListView lvAChooseSelect;
    @BindView(R.id.ll_a_choose_delete)
    LinearLayout llAChooseDelete;

    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_a_choose_object)
    TextView tvAChooseObject;

    /**
     * Created in prev. Every contact load, initial or filtered, goes through getContactUsers with
     * the current keyWords.
     */
    private NoticeSendChooseObjectPresenter presenter;

    private MainerApplication m_application;
    /**
     * m_adapter shows the groups of the current load; m_list is only its initial empty backing
     * list. m_AllList keeps the groups of the last unfiltered load and is what the pickers and the
     * selected panel read.
     */
    private BaseListViewAdapter<SchoolContacts.GroupContacts> m_adapter;
    private List<SchoolContacts.GroupContacts> m_list;
    /**
     * Contacts shown in the selected panel. The list is rebuilt from m_AllList and the id lists
     * each time the panel is toggled.
     */
    private List<SchoolContacts.ItemContact> m_selectList;
    private List<SchoolContacts.GroupContacts> m_AllList;
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_selectAdapter;

    /**
     * Source of truth for the selection: contact check marks read these lists, not the item flags.
     * Teacher and student ids are kept apart, so a teacher and a student may share a number. The
     * handlers add an id only when it is absent. Every assignment yields an ArrayList, which the
     * ArrayList casts in the intent extras rely on.
     */
    private List<Integer> m_selectTeachers;
    private List<Integer> m_selectStudents;

    private InputMethodManager imm;

    /**
     * Current search filter. An empty value means a full load, and only a full load resets
     * allCount and replaces m_AllList.
     */
    private String keyWords = "";
    private boolean hasTeacherMng = false; // 是否可以按照职务选择

    /**
     * Total number of contacts in the last unfiltered load. It is the denominator shown on the
     * confirm button.
     */
    private int allCount = 0;

    @Override
    public void prev(Bundle state) {
        super.prev(state);
        // The presenter is given the application. m_application also supplies thumbnail urls and
        // the current user used to pick which school is shown.
        m_application = (MainerApplication) getApplication();
        presenter = new NoticeSendChooseObjectPresenter(this , m_application);

        // Used by the search action to hide the soft keyboard.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // All clickable views share onClickListener, which dispatches on the view id.
        llAChooseFenzu.setOnClickListener(onClickListener);
        llAChooseZhiwu.setOnClickListener(onClickListener);
        ivAChooseCancel.setOnClickListener(onClickListener);
        llAChooseSelected.setOnClickListener(onClickListener);
        llAChooseMask.setOnClickListener(onClickListener);
        tvAChooseDetermine.setOnClickListener(onClickListener);
        llAChooseDelete.setOnClickListener(onClickListener);
        // The watcher only toggles the cancel icon. Loading happens when the search key is
        // pressed, through onEditorActionListener.
        etAChooseObject.addTextChangedListener(textWatcher);
        etAChooseObject.setOnEditorActionListener(onEditorActionListener);
    }

    @Override
    public void rend() {
        super.rend();

        // onClickListener handles the left and right title actions under tv_title_left (finish)
        // and tv_title_right (toggle select-all).
        tbAChooseObject.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbAChooseObject.setCenterTitle(R.string.notice_choose_object);
        tbAChooseObject.setLeftOnclick(onClickListener);
        tbAChooseObject.setRightTitle(R.string.select_all, onClickListener);

        m_AllList = new ArrayList<>();
        m_selectList = new ArrayList<>();
        // Ids the caller had already chosen. A missing extra becomes an empty list, so the later
        // contains, add and remove calls need no null checks.
        m_selectTeachers = getIntent().getIntegerArrayListExtra("selectTeachers");
        m_selectStudents = getIntent().getIntegerArrayListExtra("selectStudents");
        if (m_selectTeachers == null) {
            m_selectTeachers = new ArrayList<>();
        }
        if (m_selectStudents == null) {
            m_selectStudents = new ArrayList<>();
        }

        m_list = new ArrayList<>();
        // Group row adapter. Each row shows a check mark from the group's flag and an arrow from
        // its open flag. When the group is open, the row also shows a nested list of its contacts.
        m_adapter = new BaseListViewAdapter<SchoolContacts.GroupContacts>(NoticeSendChooseObjectActivity.this,m_list, R.layout.item_notice_send_choose_object) {
            @Override
            public void convert(BaseViewHolder helper, final SchoolContacts.GroupContacts item, int position) {
                // 分组选中控件
                helper.setBackgroundResource(R.id.iv_a_choose_select,item.isSelect() ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                // 展开箭头
                helper.setBackgroundResource(R.id.iv_a_choose_arrow,item.isOpen() ? R.mipmap.icon_four_down : R.mipmap.icon_four_next);
                helper.setOnClickListener(R.id.ll_a_choose_object, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the header only expands or collapses the group. The whole
                        // adapter redraws so that the nested list is shown or hidden.
                        item.setOpen(!item.isOpen());
                        m_adapter.notifyDataSetChanged();
                    }
                });
                helper.setOnClickListener(R.id.ll_a_choose_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group's current flag, as set by refreshMAdapter, decides whether the
                        // tap clears or adds all its members. Every displayed group with the same
                        // id is affected; all teacher groups use id -1.
                        if (item.isSelect()) {
                            for (SchoolContacts.GroupContacts groupContacts : m_adapter.getList()) {
                                if (groupContacts.getGroupId() == item.getGroupId()) {
                                    for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                                        itemContact.setSelect(false);
                                        if (itemContact.isTeacher() && m_selectTeachers.contains((int)itemContact.getContactId())) {
                                            // The Integer cast makes remove drop the matching
                                            // value. With a plain int, List.remove would treat the
                                            // number as an index, so an id of 5 would remove the
                                            // sixth element instead.
                                            m_selectTeachers.remove((Integer)(int)itemContact.getContactId());
                                        }
                                        if (!itemContact.isTeacher() && m_selectStudents.contains((int)itemContact.getContactId())) {
                                            m_selectStudents.remove((Integer) (int)itemContact.getContactId());
                                        }
                                    }
                                }
                            }
                        } else {
                            for (SchoolContacts.GroupContacts groupContacts : m_adapter.getList()) {
                                if (groupContacts.getGroupId() == item.getGroupId()) {
                                    for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                                        itemContact.setSelect(true);
                                        // The contains checks keep an id from being added twice
                                        // when the contact was already chosen through another
                                        // group or a picker.
                                        if (itemContact.isTeacher() && !m_selectTeachers.contains((int)itemContact.getContactId())) {
                                            m_selectTeachers.add((int)itemContact.getContactId());
                                        }
                                        if (!itemContact.isTeacher() && !m_selectStudents.contains((int)itemContact.getContactId())) {
                                            m_selectStudents.add((int)itemContact.getContactId());
                                        }
                                    }
                                }
                            }
                        }
                        // Group flags are recomputed from the id lists rather than flipped
                        // directly, so a group reads as selected only when all of its ids are in
                        // the list for its kind.
                        refreshMAdapter();
                        refreshResultCount();
                    }
                });

                helper.setVisible(R.id.lv_a_choose_user,item.isOpen());
                final FixedListView listView = (FixedListView) helper.getView(R.id.lv_a_choose_user);
                final List<SchoolContacts.ItemContact> itemContactList = item.getItemContacts();
                // The label is the group name followed by its member count; a class of 25, for
                // example, shows the name followed by (25). An empty name leaves the label blank.
                helper.setText(R.id.tv_a_choose_gname,StringUtils.isNotEmpty(item.getGroupName()) ?
                        item.getGroupName()+" ("+(itemContactList != null ? itemContactList.size() : 0)+")" : "");
                // A new nested adapter is set on every bind of the group row, over that group's
                // own contact list.
                listView.setAdapter(new BaseListViewAdapter<SchoolContacts.ItemContact>(NoticeSendChooseObjectActivity.this,itemContactList,R.layout.item_choose_group_user) {
                    @Override
                    public void convert(BaseViewHolder helper, final SchoolContacts.ItemContact item, int position) {
                        helper.setText(R.id.tv_c_user_name,StringUtils.isNotEmpty(item.getContactName()) ? item.getContactName() : "");
                        // The contact check mark comes from the id lists, not the item flag. It
                        // therefore stays correct after a picker result replaces the lists, even
                        // though item flags are not updated then.
                        helper.setBackgroundResource(R.id.iv_c_group_select,
                                (item.isTeacher() && m_selectTeachers != null && m_selectTeachers.contains((int)item.getContactId())) ||
                                (!item.isTeacher() && m_selectStudents != null && m_selectStudents.contains((int)item.getContactId())) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                        AvatarView avatarView = (AvatarView) helper.getView(R.id.av_c_group_avatar);
                        String avatarUrl = StringUtils.isNotEmpty(item.getIconfile())
                                ? m_application.getThumbImageUrl(item.getIconfile(),1) : "";
                        // The avatar text is the last two characters of the real name, so a
                        // three-character name ABC gives BC and a one-character name is used
                        // whole. An empty name uses a fixed placeholder string.
                        String shortName = StringUtils.isEmpty(item.getRealname())?"\u672a\u77e5":item.getRealname().length() > 1 ? item.getRealname().substring(item.getRealname().length()-2) : item.getRealname();
                        avatarView.setAvatarContent(NoticeSendChooseObjectActivity.this,avatarUrl,shortName , item.getContactId());

                        // The divider is hidden under the last contact in the group.
                        helper.setVisible(R.id.vv_c_group_line,itemContactList != null && position != itemContactList.size()-1);

                        helper.setOnClickListener(R.id.av_c_group_avatar, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.isTeacher()) { // 老师
                                    // Opens the read-only details screen for this teacher or
                                    // student, keyed by the contact id.
                                    Intent intent_teacher = new Intent(NoticeSendChooseObjectActivity.this,ContactsTeacherDetailsActivity.class);
                                    intent_teacher.putExtra("hasTeacherManage", false); // 选择对象默认不可以编辑个人信息
                                    intent_teacher.putExtra("userId", item.getContactId());
                                    startActivity(intent_teacher);
                                } else { // 学生
                                    Intent intent_child = new Intent(NoticeSendChooseObjectActivity.this, ContactsChildDetailsActivity.class);
                                    intent_child.putExtra("hasStudentManage", false); // 选择对象默认不可以编辑个人信息
                                    intent_child.putExtra("studentId", item.getContactId());
                                    startActivity(intent_child);
                                }
                            }
                        });

                        helper.setOnClickListener(R.id.ll_c_group_select, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item flag is set to the opposite of the id lists' current
                                // state first, and the new value decides whether the id is added
                                // or removed. The contains checks keep each id in its list at
                                // most once.
                                boolean wasSelected = item.isTeacher() ? m_selectTeachers.contains((int)item.getContactId())
                                        : m_selectStudents.contains((int)item.getContactId());
                                item.setSelect(!wasSelected);
                                if (item.isSelect()) {
                                    if (item.isTeacher() && !m_selectTeachers.contains((int)item.getContactId())) {
                                        m_selectTeachers.add((int)item.getContactId());
                                    } else if (!item.isTeacher() && !m_selectStudents.contains((int)item.getContactId())) {
                                        m_selectStudents.add((int)item.getContactId());
                                    }
                                } else {
                                    if (item.isTeacher() && m_selectTeachers.contains((int)item.getContactId())) {
                                        m_selectTeachers.remove((Integer)(int)item.getContactId());
                                    } else if (!item.isTeacher() && m_selectStudents.contains((int)item.getContactId())) {
                                        m_selectStudents.remove((Integer)(int)item.getContactId());
                                    }
                                }
                                // The group flags and counters follow the id lists after the
                                // change.
                                refreshMAdapter();
                                refreshResultCount();
                            }
                        });
                    }
                });
            }
        };

        lvAChooseObject.setAdapter(m_adapter);

        m_selectList = new ArrayList<>();
        // Adapter for the selected panel, backed by m_selectList. Each row offers a details link
        // and a delete for that single contact.
        m_selectAdapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(NoticeSendChooseObjectActivity.this, m_selectList, R.layout.item_choose_contact_user) {
            @Override
            public void convert(BaseViewHolder helper, final SchoolContacts.ItemContact item, int position) {
                helper.setText(R.id.tv_select_name, StringUtils.isNotEmpty(item.getContactName()) ? item.getContactName() : "");
                AvatarView avatarView = (AvatarView) helper.getView(R.id.av_select_avatar);
                String avatarUrl = StringUtils.isNotEmpty(item.getIconfile()) ? m_application.getThumbImageUrl(item.getIconfile(),1)
                        : "";
                String shortName = StringUtils.isEmpty(item.getRealname())?"\u672a\u77e5":item.getRealname().length() > 1 ? item.getRealname().substring(item.getRealname().length()-2) : item.getRealname();
                avatarView.setAvatarContent(NoticeSendChooseObjectActivity.this,avatarUrl,shortName , item.getContactId());
                // The divider is hidden on the final row of the panel.
                helper.setVisible(R.id.vv_select_line, position != m_selectAdapter.getCount()-1);
                helper.setOnClickListener(R.id.av_select_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isTeacher()) { // 老师
                            Intent intent_teacher = new Intent(NoticeSendChooseObjectActivity.this,ContactsTeacherDetailsActivity.class);
                            intent_teacher.putExtra("hasTeacherManage", false); // 选择对象默认不可以编辑员工信息
                            intent_teacher.putExtra("userId", item.getContactId());
                            startActivity(intent_teacher);
                        } else { // 学生
                            Intent intent_child = new Intent(NoticeSendChooseObjectActivity.this, ContactsChildDetailsActivity.class);
                            intent_child.putExtra("hasStudentManage", false); // 选择对象默认不可以编辑学生信息
                            intent_child.putExtra("studentId", item.getContactId());
                            startActivity(intent_child);
                        }
                    }
                });
                helper.setOnClickListener(R.id.ll_select_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the id from the list that matches the contact's kind. As
                        // elsewhere, the Integer cast makes remove work by value rather than by
                        // index.
                        if (item.isTeacher() && m_selectTeachers.contains((int)item.getContactId())) {
                            m_selectTeachers.remove((Integer)(int)item.getContactId());
                        }
                        if (!item.isTeacher() && m_selectStudents.contains((int)item.getContactId())) {
                            m_selectStudents.remove((Integer)(int)item.getContactId());
                        }
                        // Clears the flag on every displayed copy of this contact. The match
                        // checks both kind and id, because teacher and student ids are separate
                        // spaces.
                        for (SchoolContacts.GroupContacts groupContacts : m_adapter.getList()) {
                            for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                                if (itemContact.isTeacher() == item.isTeacher() && itemContact.getContactId() == item.getContactId()) {
                                    if (itemContact.isSelect()) {
                                        itemContact.setSelect(false);
                                    }
                                }
                            }
                        }
                        refreshMAdapter();
                        // Drops the contact from the panel list and redraws the panel, then
                        // updates the counters.
                        m_selectList.remove(item);
                        m_selectAdapter.replaceAll(m_selectList);
                        m_selectAdapter.notifyDataSetChanged();
                        refreshResultCount();
                    }
                });
            }
        };
        lvAChooseSelect.setAdapter(m_selectAdapter);
    }

    @Override
    public void post() {

        // Initial load with empty keyWords, so allCount and m_AllList are filled from the full
        // contact book.
        presenter.getContactUsers(keyWords);

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 加载布局资源文件
     *
     * @return 布局资源文件 id
     */
    @Override
    protected int layoutResourceId() {
        return R.layout.activity_notice_send_choose_object;
    }

    /**
     * A single handler for every clickable view and the title bar, switched on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_a_choose_fenzu:
                    Intent intent_group = new Intent(NoticeSendChooseObjectActivity.this,NoticeSendChooseGroupActivity.class);
                    // The pickers receive the last unfiltered groups and the current id lists.
                    // Their results come back through onActivityResult.
                    intent_group.putExtra("allList",(Serializable)m_AllList);
                    intent_group.putIntegerArrayListExtra("selectTeachers",(ArrayList<Integer>) m_selectTeachers);
                    intent_group.putIntegerArrayListExtra("selectStudents",(ArrayList<Integer>) m_selectStudents);
                    startActivityForResult(intent_group,REQUEST_CHOOSE_GOURP);
                    break;
                case R.id.ll_a_choose_zhiwu:
                    Intent intent_post = new Intent(NoticeSendChooseObjectActivity.this,NoticeSendChoosePositionActivity.class);
                    intent_post.putExtra("allList",(Serializable)m_AllList);
                    intent_post.putIntegerArrayListExtra("selectTeachers",(ArrayList<Integer>) m_selectTeachers);
                    intent_post.putIntegerArrayListExtra("selectStudents",(ArrayList<Integer>) m_selectStudents);
                    startActivityForResult(intent_post,REQUEST_CHOOSE_POST);
                    break;
                case R.id.ll_a_choose_mask:
                    llAChooseMask.setVisibility(View.GONE);
                    break;
                case R.id.tv_title_left:
                    finish();
                    break;
                case R.id.tv_title_right:
                    // isAllSelect flips on each tap. It acts only on the groups now in m_adapter,
                    // so during a search only the matching contacts are added or removed.
                    isAllSelect = !isAllSelect;
                    List<SchoolContacts.GroupContacts> list = m_adapter.getList();
                    for (SchoolContacts.GroupContacts groupContacts : list) {
                        if (isAllSelect) { // 全选
                            groupContacts.setSelect(true);
                            for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                                itemContact.setSelect(true);
                                if (itemContact.isTeacher() && !m_selectTeachers.contains((int)itemContact.getContactId())) {
                                    m_selectTeachers.add((int)itemContact.getContactId());
                                }
                                if (!itemContact.isTeacher() && !m_selectStudents.contains((int)itemContact.getContactId())) {
                                    m_selectStudents.add((int)itemContact.getContactId());
                                }
                            }
                        } else { // 取消全选
                            groupContacts.setSelect(false);
                            for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                                itemContact.setSelect(false);
                                if (itemContact.isTeacher() && m_selectTeachers.contains((int)itemContact.getContactId())) {
                                    m_selectTeachers.remove((Integer)(int)itemContact.getContactId());
                                }
                                if (!itemContact.isTeacher() && m_selectStudents.contains((int)itemContact.getContactId())) {
                                    m_selectStudents.remove((Integer)(int)itemContact.getContactId());
                                }
                            }
                        }
                    }
                    // The right title text switches to one of two fixed labels according to the
                    // new isAllSelect value.
                    tbAChooseObject.setRightTitle(isAllSelect ? "\u53d6\u6d88" : "\u5168\u9009");
                    refreshMAdapter();
                    refreshResultCount();
                    break;
                case R.id.ll_a_choose_selected:
                    // Toggles the overlay and rebuilds the panel list from m_AllList. The panel
                    // therefore shows chosen contacts from the full unfiltered book, not just the
                    // current search results.
                    llAChooseMask.setVisibility((!showMask) ? View.VISIBLE : View.GONE);
                    showMask = !showMask;
                    m_selectList = new ArrayList<>();
                    for (SchoolContacts.GroupContacts groupContacts : m_AllList) {
                        for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                            if (itemContact.isTeacher() && m_selectTeachers.contains((int)itemContact.getContactId())) {
                                m_selectList.add(itemContact);
                            }
                            if (!itemContact.isTeacher() && m_selectStudents.contains((int)itemContact.getContactId())) {
                                m_selectList.add(itemContact);
                            }
                        }
                    }
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_a_choose_determine:
                    // Confirm returns the two id lists with RESULT_OK and closes the screen. With
                    // nothing chosen, it shows a toast and stays open.
                    int selectCount = (m_selectTeachers != null ? m_selectTeachers.size() : 0)
                            + (m_selectStudents != null ? m_selectStudents.size() : 0);
                    if (selectCount <= 0) { // 没有选择
                        ToastUtils.getInstance().showToast("\u60a8\u8fd8\u672a\u9009\u62e9\u5bf9\u8c61");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("selectTeachers",(ArrayList<Integer>) m_selectTeachers);
                    intent.putIntegerArrayListExtra("selectStudents",(ArrayList<Integer>) m_selectStudents);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case R.id.ll_a_choose_delete:
                    // Clears the whole selection. Item flags are left as they are, but contact
                    // check marks read the id lists, and refreshMAdapter recomputes the group
                    // flags.
                    m_selectTeachers.clear();
                    m_selectStudents.clear();
                    refreshMAdapter();
                    m_selectList.clear();
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    refreshResultCount();
                    break;
                case R.id.iv_a_choose_cancel:
                    // Clearing the search reloads the unfiltered contacts, which again resets
                    // allCount and replaces m_AllList.
                    etAChooseObject.setText("");
                    keyWords = "";
                    presenter.getContactUsers(keyWords);
                    ivAChooseCancel.setVisibility(View.GONE);
                    break;
                default:break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of characters the latest edit inserted. The icon therefore shows
            // after typing and hides after a deletion.
            ivAChooseCancel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * showMask tracks the overlay state as toggled from the selected-count row. isAllSelect tracks
     * the select-all state used by the title's right action.
     */
    boolean showMask = false;
    boolean isAllSelect = false;

    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled and consumed. Returning false for any other action
            // leaves it to the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                //获取搜索框内容
                String searchContent = etAChooseObject.getText().toString().trim();
                // The text is trimmed first, so input that is only whitespace falls back to an
                // unfiltered load.
                if (StringUtils.isNotEmpty(searchContent)) {
                    keyWords = searchContent;
                }else {
                    keyWords = "";
                }
                //隐藏软键盘
                if (imm.isActive()){
                    imm.hideSoftInputFromWindow(etAChooseObject.getWindowToken(), 0);
                }
                etAChooseObject.clearFocus();
                // 按关键字重新加载联系人
                presenter.getContactUsers(keyWords);
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the two pickers are applied. A cancelled picker keeps the
        // current selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHOOSE_GOURP || requestCode == REQUEST_CHOOSE_POST) {
                if (data == null) {
                    return;
                }
                // The returned lists replace the current ones entirely. A missing extra means an
                // empty selection for that kind.
                m_selectTeachers = data.getIntegerArrayListExtra("selectTeachers");
                m_selectStudents = data.getIntegerArrayListExtra("selectStudents");

                if (m_selectTeachers == null) {
                    m_selectTeachers = new ArrayList<>();
                }
                if (m_selectStudents == null) {
                    m_selectStudents = new ArrayList<>();
                }
                refreshMAdapter();
                refreshResultCount();
            }
        }
    }

    /**
     * Marks each displayed group as selected when every contact id in it is in the list for its
     * kind, then redraws. For example, a class with ids 3 and 7 is selected only if both are in
     * m_selectStudents.
     */
    private void refreshMAdapter() {
        if (m_adapter.getList() == null) {
            return;
        }
        for (SchoolContacts.GroupContacts groupContacts : m_adapter.getList()) {
            List<Integer> itemIds = new ArrayList<>();
            for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                itemIds.add((int)itemContact.getContactId());
            }
            if (groupContacts.isTeacherGroup()) {
                groupContacts.setSelect(m_selectTeachers.containsAll(itemIds));
            } else {
                groupContacts.setSelect(m_selectStudents.containsAll(itemIds));
            }
        }
        m_adapter.notifyDataSetChanged();
    }

    /**
     * Sums both id lists. For example, 3 teachers and 5 students with allCount 49 make the confirm
     * text end in (8/49), and the selected label shows 8.
     */
    private void refreshResultCount() {
        int selectCount = (m_selectTeachers != null ? m_selectTeachers.size() : 0)
                + (m_selectStudents != null ? m_selectStudents.size() : 0);
        if (tvAChooseDetermine != null) {
            tvAChooseDetermine.setText("\u786e\u5b9a ("+Math.max(selectCount, 0)+"/"+Math.max(allCount, 0)+")");
        }
        if (tvAChooseSelected != null) {
            tvAChooseSelected.setText("\u5df2\u9009"+Math.max(selectCount, 0)+"\u4eba");
        }
    }

    @Override
    public void getContactUsersSuccess(AddressBook addressBook) {
        // A null reply, or a reply without a school list, changes nothing on screen.
        if (addressBook == null) {
            return;
        }
        if (addressBook.getItems() == null) {
            return;
        }

        // Only an unfiltered load recounts the total. A search keeps the previous allCount, so the
        // denominator still refers to the full book.
        if (StringUtils.isEmpty(keyWords)) {
            allCount = 0;
        }

        List<SchoolAddressBook> list = addressBook.getItems();
        if (list != null && list.size() > 0) {
            // 是否可以按照职务选择(取第一个学校对应的权限)
            hasTeacherMng = list.get(0).isTeacherMng();
            if (llAChooseZhiwu != null) {
                llAChooseZhiwu.setVisibility(hasTeacherMng ? View.VISIBLE : View.GONE);
            }

            // groupOpened marks the first school as open. teacherOpened makes only the first group
            // start expanded, and class groups share that flag: with a teacher group present,
            // classes start collapsed. During a search, every class group opens.
            boolean teacherOpened = false;
            boolean groupOpened = false;
            for (SchoolAddressBook schoolAddressBook : list) {
                SchoolContacts contacts = new SchoolContacts();
                if (schoolAddressBook != null) {
                    contacts.setSchoolId(schoolAddressBook.getSchoolId());
                    contacts.setSchoolName(schoolAddressBook.getSchoolName());
                    contacts.setAttendFeature(schoolAddressBook.isAttendFeature());
                    contacts.setAttendMng(schoolAddressBook.isAttendMng());
                    contacts.setStudentMng(schoolAddressBook.isStudentMng());
                    contacts.setTeacherMng(schoolAddressBook.isTeacherMng());
                    if (groupOpened == false) {
                        contacts.setOpen(true);
                        groupOpened = true;
                    }

                    List<SchoolContacts.GroupContacts> groupContactsList = new ArrayList<>();

                    if (schoolAddressBook.getTeacherList() != null && schoolAddressBook.getTeacherList().size() > 0) {

                        SchoolContacts.GroupContacts teacherGroup = new SchoolContacts.GroupContacts();
                        // The teacher group uses the fixed id -1 and a fixed name, and each
                        // teacher of the school is placed in it.
                        teacherGroup.setGroupId(-1);
                        teacherGroup.setGroupName("\u6559\u5e08");
                        teacherGroup.setTeacherGroup(true);

                        List<SchoolContacts.ItemContact> itemContactList = new ArrayList<>();
                        for (TeacherAddressBook teacherAddressBook : schoolAddressBook.getTeacherList()) {
                            SchoolContacts.ItemContact item = new SchoolContacts.ItemContact();
                            item.setContactId(teacherAddressBook.getUserid());
                            item.setContactName(teacherAddressBook.getUsername());
                            item.setIconfile(teacherAddressBook.getIconfile());
                            item.setRealname(teacherAddressBook.getRealname());
                            item.setTeacher(true);
                            // An item starts flagged when its id was already chosen, so the
                            // selection carries over across reloads and searches.
                            if (m_selectTeachers.contains((int)teacherAddressBook.getUserid())) {
                                item.setSelect(true);
                            }
                            itemContactList.add(item);
                        }
                        // allCount is set to the teacher count here, and the class sizes are added
                        // below. For example, 4 teachers and classes of 20 and 25 give 49.
                        if (StringUtils.isEmpty(keyWords)) {
                            allCount = itemContactList.size();
                        }
                        teacherGroup.setItemContacts(itemContactList);
                        if (teacherOpened == false) {
                            teacherGroup.setOpen(true);
                            teacherOpened = true;
                        }
                        groupContactsList.add(teacherGroup);
                    }

                    if (schoolAddressBook.getClassList() != null && schoolAddressBook.getClassList().size() > 0) {
                        for (ClassAddressBook classAddressBook : schoolAddressBook.getClassList()) {
                            SchoolContacts.GroupContacts studentGroup = new SchoolContacts.GroupContacts();
                            // Each class becomes a student group keyed by its class id. A class
                            // without students still yields a group, with an empty contact list.
                            studentGroup.setGroupId(classAddressBook.getClassId());
                            studentGroup.setGroupName(classAddressBook.getClassName());
                            studentGroup.setTeacherGroup(false);

                            List<SchoolContacts.ItemContact> itemContactList = new ArrayList<>();
                            if (classAddressBook.getStudentList() != null && classAddressBook.getStudentList().size() > 0) {
                                for (StudentAddressBook studentAddressBook : classAddressBook.getStudentList()) {
                                    SchoolContacts.ItemContact item = new SchoolContacts.ItemContact();
                                    item.setContactId(studentAddressBook.getStudentid());
                                    item.setContactName(studentAddressBook.getStudentname());
                                    item.setIconfile(studentAddressBook.getIconfile());
                                    item.setAge(studentAddressBook.getAge());
                                    item.setGender(studentAddressBook.getGender());
                                    item.setRealname(studentAddressBook.getStudentname());
                                    item.setTeacher(false);
                                    if (m_selectStudents.contains((int) studentAddressBook.getStudentid())) {
                                        item.setSelect(true);
                                    }
                                    itemContactList.add(item);
                                }
                            }
                            if (StringUtils.isEmpty(keyWords)) {
                                allCount += itemContactList.size();
                            }
                            studentGroup.setItemContacts(itemContactList);

                            // During a search, every class group is opened so that the matches are
                            // visible without tapping.
                            if (teacherOpened == false || StringUtils.isNotEmpty(keyWords)) {
                                studentGroup.setOpen(true);
                                teacherOpened = true;
                            }

                            groupContactsList.add(studentGroup);
                        }
                    }
                    // Only the school whose id equals the user's last school id reaches the
                    // screen. Groups built for any other school are dropped.
                    User user = m_application.getUser_2();
                    if (contacts.getSchoolId() == user.getLastSchoolId()) {
                        if (StringUtils.isEmpty(keyWords)) {
                            // m_AllList changes only on unfiltered loads, so the pickers and the
                            // selected panel keep working from the full book during a search.
                            m_AllList = groupContactsList;
                        }
                        // The shown groups are replaced, then refreshMAdapter sets their flags
                        // from the id lists.
                        m_adapter.replaceAll(groupContactsList);
                        refreshMAdapter();
                    }
                    refreshResultCount(); // 刷新结果
                }
            }

        }
   }

    @Override
    public void getContactUsersFailed(String message, boolean needClearUser, boolean needLogout) {
        // The logout flag takes priority: tokenInvalid, inherited from the base activity, handles
        // it. Otherwise a non-empty message is shown as a toast.
        if (needLogout) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }


}
