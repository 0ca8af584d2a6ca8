/*
 * Lets the user tick several contacts from a school address book and collects their ucids. The
 * presenter loads contacts in post() and on each search, and getContactUsersSuccess builds groups
 * for teachers and classes, with favourite chat groups added in front when asked for. Only the
 * list for the user's last school reaches the adapter. Every click handler edits m_selectedUcIds
 * and then calls refreshMAdapter, which sets each tick flag from that list, and
 * refreshResultCount. getSelectList turns the selected ucids into a flat list of contacts using
 * m_AllList, the unfiltered copy, and the confirm button passes the result to clickDetermine. rend
 * must create both adapters before any load result arrives, because the result handlers write into
 * m_adapter without a null check.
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

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ChatCreateConversationContract;
import cn.selrilia.android.easyhome.teacher.presenter.ChatCreateConversationPresenter;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.ClassAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.response.persisit.StudentAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.StudentAddressParent;
import cn.selrilia.android.easyhome.teacher.response.persisit.TeacherAddressBook;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  多选联系人
 *
 */
public class ChatMultipleChoiceContactActivity extends BaseModuleActivity implements ChatCreateConversationContract.View {

    /**
     * Title bar whose left button goes through onClickListener and closes the screen.
     */
    @BindView(R.id.tb_select_contacts)
    BaseTitleBar tbSelectContacts;
    @BindView(R.id.sr_select_contacts)
    SmartRefreshLayout srSelectContacts;
    @BindView(R.id.lv_select_contacts)
    ListView lvSelectContacts;
    @BindView(R.id.et_select_contacts)
    EditText etSelectContacts;
    @BindView(R.id.iv_select_cancel)
    ImageView ivSelectCancel;
    @BindView(R.id.tv_select_contacts)
    TextView tvSelectContacts;
    /**
     * Tapping this bar shows or hides the selected-contacts panel (llSelectMask) and rebuilds its
     * flat list.
     */
    @BindView(R.id.ll_selected_contacts)
    LinearLayout llSelectedContacts;
    @BindView(R.id.lv_selected_contacts)
    FixedListView lvSelectedContacts;
    @BindView(R.id.tv_choose_determine)
    TextView tvChooseDetermine;
    /**
     * Clears every selection at once. The handler is the ll_select_delete case of onClickListener,
     * which is a different view from the per-chip delete inside m_selectAdapter rows.
     */
    @BindView(R.id.ll_select_delete)
    LinearLayout llSelectDelete;
    /**
     * Shows the selection count written by refreshResultCount. It is null-checked there.
     */
    @BindView(R.id.tv_selected_count)
    TextView tvSelectedCount;
    /**
     * Overlay holding the selected list. Tapping the overlay itself only hides it.
     */
    @BindView(R.id.ll_select_mask)
    LinearLayout llSelectMask;

    /**
     * Used for thumbnail image URLs and for the current user, whose last school id decides which
     * school's contacts are shown.
     */
    protected MainerApplication m_application;
    private InputMethodManager imm;
    private ChatCreateConversationPresenter presenter;
    /**
     * Current search term. When it is empty, a load counts as unfiltered: it resets allCount and
     * replaces m_AllList. With a term, only the visible list changes.
     */
    private String keyWords = "";
    /**
     * Member total of an unfiltered load. The teacher count is assigned first and each class's
     * student count is then added to it.
     */
    private int allCount = 0;
    /**
     * Starting backing list for m_adapter. Later loads swap the adapter's contents through
     * replaceAll.
     */
    private List<SchoolContacts.GroupContacts> m_list;
    /**
     * Groups from the last unfiltered load of the current school. getSelectList reads it so that
     * selections made before a search still appear while a filtered list is shown. It stays null
     * until the first such load.
     */
    private List<SchoolContacts.GroupContacts> m_AllList;
    private BaseListViewAdapter<SchoolContacts.GroupContacts> m_adapter;
    private  List<SchoolContacts.ItemContact> m_selectList;  // 点击选中的所有数据（扁平化）
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_selectAdapter;

    private ArrayList<String> m_selectedUcIds; // 选择后的ucids
    private List<String> m_unChoiceIds; // 默认不能被选择的ucids
    private boolean needChatGroup = false; // 是否需要群聊
    /**
     * Upper bound on the size of m_selectedUcIds. A value of 0 or less, which is the default when
     * the extra is missing, means no limit, because every check first tests m_max_select <= 0 or
     * m_max_select > 0.
     */
    private int m_max_select;
    /**
     * Remembers whether the selected panel was last toggled open by the ll_selected_contacts
     * click.
     */
    boolean showMask = false;

    /**
     * Creates the presenter with this activity as its view, and the input method manager the
     * search action uses to hide the keyboard.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ChatCreateConversationPresenter(this, m_application);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void find() {
        super.find();

    }

    /**
     * Sends the five clickable views to the single onClickListener. The text watcher only toggles
     * the clear-search icon; the search itself runs from the editor action.
     */
    @Override
    public void bind() {
        super.bind();
        llSelectedContacts.setOnClickListener(onClickListener);
        llSelectDelete.setOnClickListener(onClickListener);
        llSelectMask.setOnClickListener(onClickListener);
        tvChooseDetermine.setOnClickListener(onClickListener);
        ivSelectCancel.setOnClickListener(onClickListener);
        etSelectContacts.addTextChangedListener(textWatcher);
        etSelectContacts.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Reads the launch extras and builds the grouped contact adapter and the selected-contacts
     * adapter that the rest of the class works on.
     */
    @Override
    public void rend() {
        super.rend();
        tbSelectContacts.setCenterTitle("选择联系人");
        tbSelectContacts.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbSelectContacts.setLeftOnclick(onClickListener);
        // 获取未能选中的ucids
        m_unChoiceIds = getIntent().getStringArrayListExtra("unChoiceIds");
        // Ucids selected before opening. This same list object is added to and removed from for
        // the rest of the screen's life.
        m_selectedUcIds = getIntent().getStringArrayListExtra("selectedUcIds");
        needChatGroup = getIntent().getBooleanExtra("needChatGroup", false);
        // 0 when absent, which turns off the selection limit.
        m_max_select = getIntent().getIntExtra("maxSelect", 0);
        // Both lists are replaced with empty ones when missing, so contains, add and remove calls
        // later never run on null.
        if (m_selectedUcIds == null) {
            m_selectedUcIds = new ArrayList<>();
        }
        if (m_unChoiceIds == null) {
            m_unChoiceIds = new ArrayList<>();
        }

        /**
         *  选择的联系人（普通列表样式）
         */
        m_list = new ArrayList<>();
        // One row per group. Each call to convert builds fresh nested adapters for the group's
        // members and for each student's parents, so the nested views only reflect the flags as
        // they stood at the last notifyDataSetChanged.
        m_adapter = new BaseListViewAdapter<SchoolContacts.GroupContacts>(ChatMultipleChoiceContactActivity.this, m_list, R.layout.item_choose_group_chat) {
            @Override
            public void convert(BaseViewHolder helper, SchoolContacts.GroupContacts item, int position) {
                // 选择圆圈按钮
                helper.setBackgroundResource(R.id.iv_group_select, item.isSelect()
                                ? R.mipmap.icon_check_round_selected
                                : R.mipmap.icon_check_round_default);
                // The arrow shows isOpen, which also controls whether the nested member list is
                // visible further down.
                helper.setBackgroundResource(R.id.iv_group_arrow, item.isOpen()
                                ? R.mipmap.icon_four_down
                                : R.mipmap.icon_four_next);
                // Flips open state and rebinds all rows so the member list appears or disappears.
                helper.setOnClickListener(R.id.ll_group_arrow, view -> {
                    item.setOpen(!item.isOpen());
                    m_adapter.notifyDataSetChanged();
                });
                // 点击选择/取消选择
                helper.setOnClickListener(R.id.ll_group_select, view -> {
                    // 需要取消选中的
                    if (item.isSelect()) {
                        // Deselecting a whole group removes each member's ucid: the member's own
                        // ucid for teachers and chat groups, and each parent's ucid for students.
                        // The first locked ucid (found in m_unChoiceIds) stops the loop, refreshes
                        // and returns. So with members A, B (locked) and C all selected, A is
                        // removed, the loop stops at B, and C stays selected.
                        for (SchoolContacts.GroupContacts model : m_adapter.getList()) { // adapter全部数据
                            // 拿到当前选中的一组数据
                            if (model.getGroupId() == item.getGroupId()) {
                                // 每组中的成员
                                for (SchoolContacts.ItemContact item2 : model.getItemContacts()) {
                                    // 成员为教师或群聊
                                    if (item2.isTeacher() || item2.isChatGroup()) {
                                        if (ArrayListStringUtils.contains(m_selectedUcIds, item2.getUserucid())) {
                                            if (!ArrayListStringUtils.contains(m_unChoiceIds, item2.getUserucid())) {
                                                ArrayListStringUtils.removeString(m_selectedUcIds, item2.getUserucid());
                                            } else {
                                                refreshMAdapter();
                                                refreshResultCount();
                                                return; // 当前人无法被取消
                                            }
                                        }
                                    }
                                    // 家长
                                    if (!item2.isTeacher() && !item2.isChatGroup()) {
                                        // Students are represented only by their parents' ucids. A
                                        // student row has no tick of its own, and its parents are
                                        // ticked or unticked instead.
                                        for (StudentAddressParent parent : item2.getParents()) {
                                            if (ArrayListStringUtils.contains(m_selectedUcIds, parent.getUserucid())) {
                                                if (!ArrayListStringUtils.contains(m_unChoiceIds, parent.getUserucid())) {
                                                    ArrayListStringUtils.removeString(m_selectedUcIds, parent.getUserucid());
                                                } else {
                                                    refreshMAdapter();
                                                    refreshResultCount();
                                                    return; // 当前人无法被取消
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // 需要选中的（未选中）
                        int userCount = 0; // 可选择的人
                        // The limit check runs only when a positive limit was given. Otherwise
                        // every member is added.
                        if (m_max_select > 0) {
                            // m_max_select 最多可被选择数 - 已经选中数 = 实际可选中人数
                            userCount = m_max_select - m_selectedUcIds.size();
                            // Counts the members that selecting the whole group would add, using
                            // the isSelect flags refreshMAdapter last set. For example, two
                            // unticked teachers count 2, and a student with one ticked and one
                            // unticked parent adds 1.
                            int selctCount = 0; // 全选需要的人
                            for (SchoolContacts.GroupContacts model : m_adapter.getList()) {
                                if (model.getGroupId() == item.getGroupId()) {
                                    for (SchoolContacts.ItemContact item2 : model.getItemContacts()) {
                                        if (item2.isTeacher() || item2.isChatGroup()) {
                                            if (!item2.isSelect()) {
                                                selctCount++; // 每遇到一个新的数据需要的人员数++
                                            }
                                        }
                                        // 家长成员
                                        if (!item2.isTeacher() && !item2.isChatGroup()) {
                                            for (StudentAddressParent parent : item2.getParents()) {
                                                if (!parent.isSelect()) {
                                                    selctCount++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // With 3 free slots and 4 needed, the toast shows and nothing is
                            // added. An exact fit, 3 needed with 3 free, passes. The toast reads
                            // that select-all exceeds the limit of maxSelect.
                            if (userCount < selctCount) { // 可选择的人小于需要(全选)的人！→超过最多上限
                                ToastUtils.getInstance().showToast("全选已超出选择上限" + m_max_select + "个");
                                return;
                            }
                        }
                        // Adds each non-empty ucid not already present. This keeps the list free
                        // of duplicates, so a person reachable through two groups takes up one
                        // slot.
                        for (SchoolContacts.GroupContacts model : m_adapter.getList()) {
                            if (model.getGroupId() == item.getGroupId()) {
                                for (SchoolContacts.ItemContact item2 : model.getItemContacts()) {
                                    // 老师和群聊
                                    if (item2.isTeacher() || item2.isChatGroup()) {
                                        if (StringUtils.isNotEmpty(item2.getUserucid())) {
                                            if (!ArrayListStringUtils.contains(m_selectedUcIds, item2.getUserucid())) {
                                                m_selectedUcIds.add(item2.getUserucid());
                                            }
                                        }
                                    }
                                    // 家长
                                    if (!item2.isTeacher() && !item2.isChatGroup()) {
                                        for (StudentAddressParent parent : item2.getParents()) {
                                            if (StringUtils.isNotEmpty(parent.getUserucid())) {
                                                if (!ArrayListStringUtils.contains(m_selectedUcIds, parent.getUserucid())) {
                                                    m_selectedUcIds.add(parent.getUserucid());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Any successful change rederives every tick flag from m_selectedUcIds and
                    // updates the count label.
                    refreshMAdapter();
                    refreshResultCount();
                });
                // The member list is shown only for open groups.
                helper.setVisible(R.id.lv_group_item, item.isOpen());
                FixedListView lvUsers = (FixedListView) helper.getView(R.id.lv_group_item);
                List<SchoolContacts.ItemContact> users = item.getItemContacts();
                // The label is the group name followed by its member count, for example Class A
                // (25). A group without a name gets an empty label.
                helper.setText(R.id.tv_group_name, StringUtils.isNotEmpty(item.getGroupName())
                        ? item.getGroupName() + " (" + (users != null ? users.size() : "0") + ")"
                        : "");
                // Member rows of this group, bound to the group's own item list.
                BaseListViewAdapter<SchoolContacts.ItemContact> userAdapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(ChatMultipleChoiceContactActivity.this, users, R.layout.item_choose_group_user_chat) {
                    @Override
                    public void convert(BaseViewHolder helper, SchoolContacts.ItemContact itemAuth, int pos) {
                        helper.setText(R.id.tv_c_user_name, StringUtils.isNotEmpty(itemAuth.getContactName()) ? itemAuth.getContactName() : "");
                        helper.setBackgroundResource(R.id.iv_c_group_select, itemAuth.isSelect()
                                ? R.mipmap.icon_check_round_selected
                                : R.mipmap.icon_check_round_default);
                        // Only teachers and chat groups show a tick. Students are selected through
                        // their parents below.
                        helper.setVisible(R.id.iv_c_group_select, itemAuth.isTeacher() || itemAuth.isChatGroup());
                        AvatarView avatarView = (AvatarView) helper.getView(R.id.av_c_group_avatar);
                        // A chat group's portrait is used as an image URL directly. People get a
                        // thumbnail URL and a text fallback.
                        if (itemAuth.isChatGroup()) {
                            avatarView.setAvatarImageUrl(ChatMultipleChoiceContactActivity.this, itemAuth.getIconfile(), R.mipmap.avatar_def_round);
                        } else {
                            String thumpPathUrl = StringUtils.isNotEmpty(itemAuth.getIconfile()) ?
                                    m_application.getThumbImageUrl(itemAuth.getIconfile(), 1) : "";
                            // The avatar text is the last two characters of the real name: ABC
                            // gives BC, a one-character name is kept whole, and an empty name
                            // gives the text for unknown.
                            String username = StringUtils.isEmpty(itemAuth.getRealname()) ? "未知" :
                                    (itemAuth.getRealname().length() > 1
                                            ? itemAuth.getRealname().substring(itemAuth.getRealname().length() - 2)
                                            : itemAuth.getRealname());
                            avatarView.setAvatarContent(ChatMultipleChoiceContactActivity.this, thumpPathUrl, username, itemAuth.getContactId());
                        }

                        // Picks one divider view for non-teacher rows and another for teacher
                        // rows. Neither is shown on the last member row.
                        helper.setVisible(R.id.vv_c_group_line_all,
                                !itemAuth.isTeacher() && users != null && pos != users.size() - 1);
                        helper.setVisible(R.id.vv_c_group_line,
                                itemAuth.isTeacher() && users != null && pos != users.size() - 1);

                        FixedListView lvParents = (FixedListView) helper.getView(R.id.lv_c_group_parents);
                        List<StudentAddressParent> parents = itemAuth.getParents();
                        // One row per parent of this student, each with its own tick.
                        BaseListViewAdapter<StudentAddressParent> parentAdapter = new BaseListViewAdapter<StudentAddressParent>(ChatMultipleChoiceContactActivity.this, parents, R.layout.item_choose_group_user_parent) {
                            @Override
                            public void convert(BaseViewHolder helper, StudentAddressParent item, int position) {
                                helper.setText(R.id.tv_p_user_name, StringUtils.isNotEmpty(item.getRealname()) ? item.getRealname() : "");
                                helper.setBackgroundResource(R.id.iv_p_group_select, item.isSelect()
                                        ? R.mipmap.icon_check_round_selected
                                        : R.mipmap.icon_check_round_default);
                                // Tapping a parent removes their ucid unless it is locked; a
                                // locked one returns without any refresh. Otherwise the ucid is
                                // added while a slot is free: with maxSelect 5 and 5 already
                                // selected, the toast shows instead.
                                helper.setOnClickListener(R.id.ll_p_group_select, view -> {
                                    if (item.isSelect()) {
                                        // When the flag is set but the ucid is empty or no longer
                                        // in the list, nothing is removed, but the refresh below
                                        // still runs and corrects the flags.
                                        if (StringUtils.isNotEmpty(item.getUserucid()) &&
                                                ArrayListStringUtils.contains(m_selectedUcIds, item.getUserucid())) {
                                            if (!ArrayListStringUtils.contains(m_unChoiceIds, item.getUserucid())) {
                                                ArrayListStringUtils.removeString(m_selectedUcIds, item.getUserucid());
                                            } else {
                                                return;
                                            }
                                        }
                                    } else {
                                        // This passes when there is no limit or at least one slot
                                        // is left. A parent with an empty ucid or one already in
                                        // the list is not added, but the refresh still runs.
                                        if (m_max_select <= 0 || (m_max_select - m_selectedUcIds.size()) > 0) {
                                            if (StringUtils.isNotEmpty(item.getUserucid()) &&
                                                    !ArrayListStringUtils.contains(m_selectedUcIds, item.getUserucid())) {
                                                m_selectedUcIds.add(item.getUserucid());
                                            }
                                        } else {
                                            ToastUtils.getInstance().showToast("已超出选择上限" + m_max_select + "个");
                                            return;
                                        }
                                    }
                                    refreshMAdapter();
                                    refreshResultCount();
                                });
                            }
                        };
                        lvParents.setAdapter(parentAdapter);

                        // The avatar opens a details screen with management turned off: a
                        // teacher's details for teachers and a child's details for students. Chat
                        // groups do nothing.
                        helper.setOnClickListener(R.id.av_c_group_avatar, view -> {
                            // 排除群聊
                            if (itemAuth.isChatGroup()) {
                                return;
                            }
                            if (itemAuth.isTeacher()) {
                                Intent intent = new Intent(ChatMultipleChoiceContactActivity.this, ContactsTeacherDetailsActivity.class);
                                intent.putExtra("hasTeacherManage", false);
                                intent.putExtra("userId", itemAuth.getContactId());
                                intent.putExtra("userUcid", itemAuth.getUserucid());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ChatMultipleChoiceContactActivity.this, ContactsChildDetailsActivity.class);
                                intent.putExtra("hasStudentManage", false);
                                intent.putExtra("studentId", itemAuth.getContactId());
                                intent.putExtra("userUcid", itemAuth.getUserucid());
                                startActivity(intent);
                            }
                        });
                        // A teacher or chat group whose ucid is already selected is removed unless
                        // locked. Every other click takes the add path, limited only by the
                        // free-slot check. Unlike the parent handler, that path adds without
                        // checking for an empty or duplicate ucid.
                        helper.setOnClickListener(R.id.ll_c_group_select, view -> {
                            if ((itemAuth.isTeacher() || itemAuth.isChatGroup()) &&
                                    StringUtils.isNotEmpty(itemAuth.getUserucid()) &&
                                    ArrayListStringUtils.contains(m_selectedUcIds, itemAuth.getUserucid())) {
                                if (!ArrayListStringUtils.contains(m_unChoiceIds, itemAuth.getUserucid())) {
                                    ArrayListStringUtils.removeString(m_selectedUcIds, itemAuth.getUserucid());
                                } else {
                                    return;
                                }
                            } else {
                                if (m_max_select <= 0 || (m_max_select - m_selectedUcIds.size()) > 0) {
                                    m_selectedUcIds.add(itemAuth.getUserucid());
                                } else {
                                    ToastUtils.getInstance().showToast("已超出选择上限" + m_max_select + "个");
                                    return;
                                }
                            }
                            refreshMAdapter();
                            refreshResultCount();
                        });
                    }
                };
                lvUsers.setAdapter(userAdapter);
            }
        };
        lvSelectContacts.setAdapter(m_adapter);
        /**
         *  已选联系人（图标样式）
         */
        m_selectList = new ArrayList<>();
        // The flat list shown in the selected panel. It is filled by getSelectList, so parents
        // appear here as built contacts rather than their student rows.
        m_selectAdapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(ChatMultipleChoiceContactActivity.this, m_selectList, R.layout.item_choose_contact_user) {
            @Override
            public void convert(BaseViewHolder helper, SchoolContacts.ItemContact itemAuth, int pos) {
                // 姓名显示
                helper.setText(R.id.tv_select_name, StringUtils.isNotEmpty(itemAuth.getContactName()) ? itemAuth.getContactName() : "");
                // 头像显示
                AvatarView avatarView = (AvatarView) helper.getView(R.id.av_select_avatar);
                if (itemAuth.isChatGroup()) {
                    avatarView.setAvatarImageUrl(ChatMultipleChoiceContactActivity.this, itemAuth.getIconfile(), R.mipmap.avatar_def_round);
                } else {
                    // 设置头像路径
                    String thumpPathUrl = StringUtils.isNotEmpty(itemAuth.getIconfile()) ?
                            m_application.getThumbImageUrl(itemAuth.getIconfile(), 1) : "";
                    String username = StringUtils.isEmpty(itemAuth.getRealname()) ? "未知" :
                            (itemAuth.getRealname().length() > 1
                                    ? itemAuth.getRealname().substring(itemAuth.getRealname().length() - 2)
                                    : itemAuth.getRealname());
                    avatarView.setAvatarContent(ChatMultipleChoiceContactActivity.this, thumpPathUrl, username, itemAuth.getContactId());
                }
                // 设置分割线是否显示
                helper.setVisible(R.id.vv_select_line, pos != m_selectAdapter.getCount() - 1);
                helper.setOnClickListener(R.id.av_select_avatar, view -> {
                });
                // 点击取消选择-互斥部分
                helper.setOnClickListener(R.id.ll_select_delete, view -> {
                    // A locked ucid cannot be removed from its chip. Otherwise every chip with
                    // that ucid is filtered out, the ucid is dropped from m_selectedUcIds, and the
                    // grouped list and count are refreshed.
                    if (!m_unChoiceIds.contains(itemAuth.getUserucid())) { // 互斥条件1：不属于选择后不可自动取消选择的ids
                        if (ArrayListStringUtils.contains(m_selectedUcIds, itemAuth.getUserucid())) {
                            List<SchoolContacts.ItemContact> tempSelList = new ArrayList<>();   // 创造一个新的list用来装载已经存在的数据
                            for (SchoolContacts.ItemContact tempItem: m_selectAdapter.getList()) { // 拿到所有已经被选择的数据
                                if (!itemAuth.getUserucid().equals(tempItem.getUserucid())) { // 选中需要删除的数据对象
                                    tempSelList.add(tempItem); // 将数据装入
                                }
                            }
                            m_selectAdapter.replaceAll(tempSelList);
                            m_selectAdapter.notifyDataSetChanged();
                            ArrayListStringUtils.removeString(m_selectedUcIds, itemAuth.getUserucid()); // 真正删除数据
                            refreshMAdapter();
                            refreshResultCount();
                        }
                    }
                });
            }
        };
        lvSelectedContacts.setAdapter(m_selectAdapter);
    }

    /**
     * The first load uses the empty keyword, so it counts as unfiltered and fills m_AllList.
     */
    @Override
    public void post() {
        /**
         *  获取联系人列表接口
         */
        presenter.getContactUsers(keyWords);
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_chat_create_conversation;
    }

    /**
     * One listener for all bound views, switched on view id. Ids not listed are ignored.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            // Each toggle rebuilds the flat list from m_AllList, so it reflects every selection
            // made since the panel was last shown.
            case R.id.ll_selected_contacts:
                // 弹出已选联系人
                showMask = !showMask;
                llSelectMask.setVisibility(showMask ? View.VISIBLE : View.GONE);
                m_selectList = getSelectList();
                m_selectAdapter.replaceAll(m_selectList);
                m_selectAdapter.notifyDataSetChanged();
                break;
            // finUcids is the selection minus locked ucids. For example, selected [a, b, c] with
            // unChoiceIds [b] gives [a, c]. clickDetermine receives the flat contacts, the full
            // list and this reduced list.
            case R.id.tv_choose_determine:
                // 点击完成
                ArrayList<String> finUcids = new ArrayList<>();
                for (String ucid : m_selectedUcIds) {
                    if (!ArrayListStringUtils.contains(m_unChoiceIds, ucid)) {
                        finUcids.add(ucid);
                    }
                }
                clickDetermine(getSelectList(), m_selectedUcIds, finUcids);
                break;
            // Clears the whole selection, including preselected and locked ucids, then empties the
            // panel, refreshes and hides the overlay.
            case R.id.ll_select_delete:
                // 点击清空数据
                m_selectedUcIds.clear();
                m_selectList = new ArrayList<>();
                m_selectAdapter.replaceAll(m_selectList);
                m_selectAdapter.notifyDataSetChanged();
                refreshMAdapter();
                refreshResultCount();
                llSelectMask.setVisibility(View.GONE);
                break;
            case R.id.ll_select_mask:
                llSelectMask.setVisibility(View.GONE);
                break;
            // Clearing the search reloads the unfiltered contacts, which also resets m_AllList and
            // allCount.
            case R.id.iv_select_cancel:
                // 清空搜索框数据
                etSelectContacts.setText("");
                keyWords = "";
                presenter.getContactUsers(keyWords);
                ivSelectCancel.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    };

    /**
     * Only onTextChanged does anything. The clear icon shows when the latest edit inserted
     * characters (count above 0) and hides otherwise, for example after deleting a character.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            ivSelectCancel.setVisibility(i2 > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    // 搜索框实现
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        // Runs only on the keyboard's search action and returns false for others, so other actions
        // keep their default handling. A blank or all-space entry becomes an empty keyword, which
        // means an unfiltered reload.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWord = etSelectContacts.getText().toString().trim();
                if (StringUtils.isNotEmpty(keyWord)) {
                    keyWords = keyWord;
                } else {
                    keyWords = "";
                }
                // The keyboard is hidden and focus cleared before the request so the list is
                // visible when results come back.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etSelectContacts.getWindowToken(), 0);
                }
                etSelectContacts.clearFocus();
                presenter.getContactUsers(keyWords);
                return true;
            }
            return false;
        }
    };

    /**
     * Builds the flat selection from m_AllList rather than the adapter, so a search that hides
     * contacts does not drop them from the panel. Teachers and chat groups are reused as they are.
     * Each selected parent becomes a new contact built from the parent's fields and marked
     * selected. A parent listed under two students therefore gives two entries. The result is also
     * stored in m_selectList.
     */
    protected List<SchoolContacts.ItemContact> getSelectList() {
        m_selectList = new ArrayList<>();
        // Before any unfiltered load there is nothing to flatten, and an empty list is returned.
        if (m_AllList == null) {
            m_AllList = new ArrayList<>();
        }
        // 解决被选择的联系人扁平化
        for (SchoolContacts.GroupContacts model : m_AllList) {
            for (SchoolContacts.ItemContact item1 : model.getItemContacts()) {
                if (item1.isTeacher() || item1.isChatGroup()) {
                    if (StringUtils.isNotEmpty(item1.getUserucid()) &&
                            ArrayListStringUtils.contains(m_selectedUcIds, item1.getUserucid())) {
                        m_selectList.add(item1);
                    }
                }
                if (!item1.isTeacher() && !item1.isChatGroup()) {
                    for (StudentAddressParent parent : item1.getParents()) {
                        if (ArrayListStringUtils.contains(m_selectedUcIds, parent.getUserucid())) {
                            SchoolContacts.ItemContact userAuth = new SchoolContacts.ItemContact();
                            userAuth.setContactId(parent.getUserid());
                            userAuth.setRealname(parent.getRealname());
                            userAuth.setUserucid(parent.getUserucid());
                            userAuth.setIconfile(parent.getIconfile());
                            userAuth.setContactName(parent.getUsername());
                            userAuth.setStudentParentId(parent.getStudentParentId());
                            userAuth.setTeacher(false);
                            userAuth.setSelect(true);
                            m_selectList.add(userAuth);
                        }
                    }
                }
            }
        }
        return m_selectList;
    }

    /**
     * Recomputes every tick flag from m_selectedUcIds and then rebinds the rows. Teacher and chat
     * groups test their members' own ucids. Class groups test only parents' ucids, so a class
     * whose students have no parents stays at -1 and shows unticked.
     */
    private void refreshMAdapter() {
        if (m_adapter != null && m_adapter.getList() != null) {
            for (SchoolContacts.GroupContacts item : m_adapter.getList()) {
                if (item.isTeacherGroup() || item.isChatGroup()) {
                    // Once selectionState reaches 2 it never goes back to 1, so a single unselected member
                    // clears the group. For example, A selected then B not gives selectionState 2, and the
                    // group is shown unselected. A group with no members stays at -1 and is also
                    // shown unselected.
                    int selectionState = -1; // 1 全部选中，2 有未选中
                    for (SchoolContacts.ItemContact itemUser : item.getItemContacts()) {
                        if (ArrayListStringUtils.contains(m_selectedUcIds, itemUser.getUserucid())) {
                            itemUser.setSelect(true);
                            if (selectionState < 1) {
                                selectionState = 1;
                            }
                        } else {
                            itemUser.setSelect(false);
                            if (selectionState < 2) {
                                selectionState = 2;
                            }
                        }
                    }
                    item.setSelect(selectionState == 1);
                } else {
                    // The same rule as above, applied to parents: a class is ticked only when
                    // every parent of every student is selected.
                    int selectionState = -1; // 1 全部选中，2 有未选中
                    for (SchoolContacts.ItemContact itemUser : item.getItemContacts()) {
                        for (StudentAddressParent parent : itemUser.getParents()) {
                            if (ArrayListStringUtils.contains(m_selectedUcIds, parent.getUserucid())) {
                                parent.setSelect(true);
                                if (selectionState < 1) {
                                    selectionState = 1;
                                }
                            } else {
                                parent.setSelect(false);
                                if (selectionState < 2) {
                                    selectionState = 2;
                                }
                            }
                        }
                    }
                    item.setSelect(selectionState == 1);
                }
            }
            // Hands the adapter its own list and notifies it, so every group row and its nested
            // adapters are rebuilt with the new flags.
            m_adapter.replaceAll(m_adapter.getList());
            m_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the flat contacts, all selected ucids, and the ucids minus the locked ones. The
     * body here is empty, so confirming does nothing further unless a subclass overrides it.
     */
    protected void clickDetermine(List<SchoolContacts.ItemContact> itemContacts, ArrayList<String> ucids, ArrayList<String> exceptUcids) {

    }

    /**
     * Counts every entry of m_selectedUcIds, including preselected and locked ones. With three
     * entries the label reads that 3 people are selected.
     */
    private void refreshResultCount() {
        int selectCount = 0;
        if (m_selectedUcIds != null) {
            selectCount = m_selectedUcIds.size();
        }
        if (tvSelectedCount != null) {
            tvSelectedCount.setText("已选" + selectCount + "人");
        }
    }

    /**
     * Turns the address book into group lists, one school at a time. Each school's list is
     * published only if its id matches the user's last school id, so other schools are built and
     * then dropped. A null book or empty item list leaves the screen unchanged.
     */
    @Override
    public void getContactUsersSuccess(AddressBook addressBook) {
        if (addressBook != null) {
            if (StringUtils.isEmpty(keyWords)) {
                // Only unfiltered loads reset the total, so a search does not change it.
                allCount = 0;
            }
            List<SchoolAddressBook> itemSchoolAdministrativeLiss = addressBook.getItems();
            if (itemSchoolAdministrativeLiss != null && itemSchoolAdministrativeLiss.size() > 0) {
                boolean isFirst = true; // 由于允许多学校管理者，默认选中第一个学校
                boolean hasSelect = false; // 是否有group被选择
                for (SchoolAddressBook schoolAdministrative: itemSchoolAdministrativeLiss) {
                    SchoolContacts schoolContacts = new SchoolContacts();
                    if (schoolAdministrative != null) {
                        schoolContacts.setSchoolId(schoolAdministrative.getSchoolId());
                        schoolContacts.setSchoolName(schoolAdministrative.getSchoolName());
                        schoolContacts.setAttendFeature(schoolAdministrative.isAttendFeature());
                        schoolContacts.setAttendMng(schoolAdministrative.isAttendMng());
                        schoolContacts.setStudentMng(schoolAdministrative.isStudentMng());
                        schoolContacts.setTeacherMng(schoolAdministrative.isTeacherMng());
                        if (isFirst) {
                            schoolContacts.setOpen(true);
                            isFirst = false;
                        }
                        List<SchoolContacts.GroupContacts> list = new ArrayList<>();
                        // The teacher group uses group id -1, which the whole-group click handler
                        // matches against. The first group built for a load opens by default.
                        if (schoolAdministrative.getTeacherList() != null && schoolAdministrative.getTeacherList().size() > 0) {
                            SchoolContacts.GroupContacts groupClasses = new SchoolContacts.GroupContacts();
                            groupClasses.setGroupId(-1);
                            groupClasses.setGroupName("教师");
                            groupClasses.setTeacherGroup(true);

                            List<SchoolContacts.ItemContact> itemAuthList = new ArrayList<>();
                            for (TeacherAddressBook itemTeacherAdministrative : schoolAdministrative.getTeacherList()) {
                                SchoolContacts.ItemContact userAuth = new SchoolContacts.ItemContact();
                                userAuth.setContactId(itemTeacherAdministrative.getUserid());
                                userAuth.setContactName(itemTeacherAdministrative.getUsername());
                                userAuth.setIconfile(itemTeacherAdministrative.getIconfile());
                                userAuth.setRealname(itemTeacherAdministrative.getRealname());
                                userAuth.setUserucid(itemTeacherAdministrative.getUserucid());
                                userAuth.setTeacher(true);
                                itemAuthList.add(userAuth);
                            }
                            // 如果无关键字需要算出所有数据的数量
                            if (StringUtils.isEmpty(keyWords)) allCount = itemAuthList.size();
                            groupClasses.setItemContacts(itemAuthList);
                            if (!hasSelect) {
                                groupClasses.setOpen(true);
                                hasSelect = true;
                            }
                            // Initial tick. refreshMAdapter overwrites it from m_selectedUcIds
                            // once the list is shown.
                            groupClasses.setSelect(true);
                            list.add(groupClasses);
                        }
                        if (schoolAdministrative.getClassList() != null && schoolAdministrative.getClassList().size() > 0) {
                            for (ClassAddressBook itemClassAdministrative : schoolAdministrative.getClassList()) {
                                SchoolContacts.GroupContacts groupClasses = new SchoolContacts.GroupContacts();
                                // Class groups use the class id as group id. Students carry no
                                // ucid of their own, only parents do.
                                groupClasses.setGroupId(itemClassAdministrative.getClassId());
                                groupClasses.setGroupName(itemClassAdministrative.getClassName());
                                groupClasses.setTeacherGroup(false);

                                List<SchoolContacts.ItemContact> itemAdminList = new ArrayList<>();
                                List<StudentAddressBook> itemStudentList = itemClassAdministrative.getStudentList();
                                if (itemStudentList != null && itemStudentList.size() > 0) {
                                    for (StudentAddressBook itemStudent : itemStudentList) {
                                        SchoolContacts.ItemContact userAuth = new SchoolContacts.ItemContact();
                                        userAuth.setContactId(itemStudent.getStudentid());
                                        userAuth.setContactName(itemStudent.getStudentname());
                                        userAuth.setIconfile(itemStudent.getIconfile());
                                        userAuth.setAge(itemStudent.getAge());
                                        userAuth.setGender(itemStudent.getGender());
                                        userAuth.setRealname(itemStudent.getStudentname());
                                        userAuth.setTeacher(false);
                                        List<StudentAddressParent> itemParentList = itemStudent.getParents();
                                        for (StudentAddressParent parent : itemParentList) {
                                            // Key made from the student id followed by the
                                            // parent's user id. For example, student 12 and parent
                                            // 345 give 12345. It is carried onto the parent
                                            // entries that getSelectList builds.
                                            parent.setStudentParentId("" + itemStudent.getStudentid() + parent.getUserid()); // 唯一标识
                                        }
                                        userAuth.setParents(itemParentList);
                                        itemAdminList.add(userAuth);
                                    }
                                }
                                if (StringUtils.isEmpty(keyWords)) allCount += itemAdminList.size();
                                groupClasses.setItemContacts(itemAdminList);
                                // During a search every class group opens so that matches are
                                // visible. Without one, only the first group of the load opens.
                                if (!hasSelect || StringUtils.isNotEmpty(keyWords)) {
                                    groupClasses.setOpen(true);
                                    hasSelect = true;
                                }
                                groupClasses.setSelect(true);
                                list.add(groupClasses);
                            }
                        }
                        // With chat groups the list is published from the asynchronous callback in
                        // getChatGroupList. Without them it is published here right away.
                        if (needChatGroup) {
                            // 需要获取聊天站关注的群
                            getChatGroupList(list, schoolContacts);
                        } else {
                            User user = m_application.getUser_2();
                            if (user != null && schoolContacts.getSchoolId() == user.getLastSchoolId()) {
                                // Only an unfiltered result replaces the copy that getSelectList
                                // reads.
                                if (StringUtils.isEmpty(keyWords)) {//如果无关键词，那么列表数据保存所有数据
                                    m_AllList = list;
                                }
                                m_adapter.replaceAll(list);
                                refreshMAdapter();
                            }
                            refreshResultCount();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches favourite groups from the chat SDK and, if any come back, puts a chat group section
     * with group id -2 at the top of the list. Each group's target string is used as its ucid.
     * Success and failure both publish the list for the current school; on failure it has no chat
     * section.
     */
    private void getChatGroupList(List<SchoolContacts.GroupContacts> list, SchoolContacts schoolContacts) {
        ChatManager.Instance().getFavGroups(new GetGroupsCallback() {
            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
                if (groupInfos != null && groupInfos.size() > 0) {
                    SchoolContacts.GroupContacts groupClasses = new SchoolContacts.GroupContacts();
                    groupClasses.setGroupId(-2);
                    groupClasses.setGroupName("群组");
                    groupClasses.setChatGroup(true);
                    groupClasses.setOpen(true);

                    List<SchoolContacts.ItemContact> itemAuthList = new ArrayList<>();
                    for (GroupInfo groupInfo : groupInfos) {
                        // With a keyword, only groups whose name contains it as an exact,
                        // case-sensitive substring are kept, and groups with an empty name are
                        // left out. Without a keyword every group is listed.
                        if (StringUtils.isNotEmpty(keyWords)) {
                            if (StringUtils.isNotEmpty(groupInfo.name)) {
                                if (groupInfo.name.contains(keyWords)) { // 群名称包含关键字就取出
                                    SchoolContacts.ItemContact userAuth = new SchoolContacts.ItemContact();
                                    userAuth.setContactId(-1);
                                    userAuth.setContactName(groupInfo.name);
                                    userAuth.setIconfile(groupInfo.portrait);
                                    userAuth.setRealname(groupInfo.target);
                                    userAuth.setUserucid(groupInfo.target);
                                    userAuth.setChatGroup(true);
                                    itemAuthList.add(userAuth);
                                }
                            }
                        } else {
                            // 将群聊的群全部取出
                            SchoolContacts.ItemContact userAuth = new SchoolContacts.ItemContact();
                            userAuth.setContactId(-1);
                            userAuth.setContactName(groupInfo.name);
                            userAuth.setIconfile(groupInfo.portrait);
                            userAuth.setRealname(groupInfo.target);
                            userAuth.setUserucid(groupInfo.target);
                            userAuth.setChatGroup(true);
                            itemAuthList.add(userAuth);
                        }
                    }
                    groupClasses.setItemContacts(itemAuthList);
                    // Inserted at index 0 so chat groups come before the teacher and class groups.
                    list.add(0, groupClasses);
                }
                User user = m_application.getUser_2();
                if (user != null && schoolContacts.getSchoolId() == user.getLastSchoolId()) {
                    if (StringUtils.isEmpty(keyWords)) {//如果无关键词，那么列表数据保存所有数据
                        m_AllList = list;
                    }
                    m_adapter.replaceAll(list);
                    refreshMAdapter();
                }
                refreshResultCount();
            }

            @Override
            public void onFail(int errorCode) {
                User user = m_application.getUser_2();
                if (user != null && schoolContacts.getSchoolId() == user.getLastSchoolId()) {
                    if (StringUtils.isEmpty(keyWords)) {//如果无关键词，那么列表数据保存所有数据
                        m_AllList = list;
                    }
                    m_adapter.replaceAll(list);
                    refreshMAdapter();
                }
                refreshResultCount();
            }
        });
    }

    /**
     * An invalid token goes to the base class's tokenInvalid handling. Other failures show the
     * message when there is one. The adapter and selection are left unchanged.
     */
    @Override
    public void getContactUsersFailed(String message, boolean flag, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }
}
