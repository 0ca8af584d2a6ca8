/*
 * Lets the user pick teachers and students from a school address book and hands the picks back to
 * the caller. It starts from the contacts passed in the "selectItems" extra and, on confirm,
 * returns the chosen contacts under the same key with RESULT_OK. Two ID lists, teacher user IDs
 * and student IDs, hold the selection. The select flags on the shown contacts and groups are kept
 * in line with those lists, and refreshMAdapter recomputes every group's flag from them. The
 * presenter loads the address book for a search keyword. getContactUsersSuccess turns the reply
 * into one teacher group plus one group per class, and only the current user's last school is
 * shown. A fetch with an empty keyword also saves the full group list and the total head count,
 * which later searches keep. The adapters are built in rend, and the success callback writes into
 * them, so rend must run before any reply from post is handled.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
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
import cn.selrilia.android.easyhome.teacher.moudle.ContactsChooseObjectContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsChooseObjectPresenter;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录控制器-选择人员
 */
public class ContactsChooseObjectActivity extends BaseModuleActivity implements ContactsChooseObjectContract.View {

    /**
     * The views below are injected by ButterKnife from the layout given by layoutResourceId. They
     * are only used from bind and rend onward, after the base class has done the binding.
     */
    @BindView(R.id.tb_choose_object)
    BaseTitleBar tbChooseObject;
    @BindView(R.id.et_choose_object)
    EditText etChooseObject;
    @BindView(R.id.iv_choose_cancel)
    ImageView ivChooseCancel;
    @BindView(R.id.ll_choose_selected)
    LinearLayout llChooseSelected;
    @BindView(R.id.sr_choose_object)
    SmartRefreshLayout srChooseObject;
    @BindView(R.id.lv_choose_object)
    ListView lvChooseObject;
    @BindView(R.id.tv_choose_determine)
    TextView tvChooseDetermine;//确定id为：R.id.tv_choose_determine
    @BindView(R.id.tv_choose_selected)
    TextView tvChooseSelected;
    @BindView(R.id.ll_choose_mask)
    LinearLayout llChooseMask;
    @BindView(R.id.ll_choose_delete)
    LinearLayout llChooseDelete;
    @BindView(R.id.tv_choose_object)
    TextView tvChooseObject;
    /**
     * Holds the list inside the mask panel that shows the contacts chosen so far. It is fed by
     * m_selectAdapter.
     */
    @BindView(R.id.lv_choose_select)
    FixedListView lvChooseSelect;

    private MainerApplication m_application;
    private ContactsChooseObjectPresenter presenter;
    /**
     * An empty keyword means the fetch is unfiltered. Only an unfiltered reply resets allCount and
     * replaces m_AllList.
     */
    private String keyWords = "";//搜索关键字
    /**
     * Holds the groups now on screen, which may be a search result. The group select, per-item
     * delete and refreshMAdapter all walk this list.
     */
    private List<SchoolContacts.GroupContacts> m_list;
    /**
     * Holds the last unfiltered group list for the current school. The confirm result and the
     * selected panel are built from it, so picks hidden by a search are still included.
     */
    private List<SchoolContacts.GroupContacts> m_AllList;
    private BaseListViewAdapter<SchoolContacts.GroupContacts> m_adapter;


    /**
     * Holds the contacts shown in the selected panel. It is rebuilt from m_AllList each time the
     * selected bar is tapped, and shrinks as single entries are deleted.
     */
    private List<SchoolContacts.ItemContact> m_selectList;
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_selectAdapter;
    /**
     * Contact IDs are narrowed to int when stored, so every lookup casts getContactId() to int in
     * the same way. Teachers and students are kept in separate lists so equal numbers in the two
     * roles never clash.
     */
    private List<Integer> m_selectTeachers;//Teacher UserId
    private List<Integer> m_selectStudents;//Student Id
    private InputMethodManager imm;//软键盘管理器
    /**
     * Counts the members of the teacher group and of all class groups from the last unfiltered
     * reply. It is the denominator of the confirm button label.
     */
    private int allCount = 0;//地址簿用户的总数

    /**
     * Creates the presenter, which reports back through this activity's View callbacks, and caches
     * the input method manager used when a search is submitted.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsChooseObjectPresenter(this, m_application);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void find() {
        super.find();
    }

    /**
     * The title bar's back button is wired in rend, not here, and is sent to the same shared click
     * listener.
     */
    @Override
    public void bind() {
        super.bind();
        tvChooseDetermine.setOnClickListener(onClickListener);
        llChooseSelected.setOnClickListener(onClickListener);
        llChooseMask.setOnClickListener(onClickListener);
        llChooseDelete.setOnClickListener(onClickListener);
        ivChooseCancel.setOnClickListener(onClickListener);
        etChooseObject.addTextChangedListener(textWatcher);

        etChooseObject.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Sets up the title bar, turns the incoming selection into the two ID lists, and builds both
     * list adapters. No contact data is shown until the presenter replies.
     */
    @Override
    public void rend() {
        super.rend();
        tbChooseObject.setCenterTitle(R.string.contacts_choose_object);
        tbChooseObject.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbChooseObject.setLeftOnclick(onClickListener);

        // This is an unchecked cast of the serializable extra. When the caller passes nothing, the
        // activity starts with nothing selected.
        List<SchoolContacts.ItemContact> selectItems = (List<SchoolContacts.ItemContact>) getIntent().getSerializableExtra("selectItems");
        m_AllList = new ArrayList<>();
        m_selectTeachers = new ArrayList<>();
        m_selectStudents = new ArrayList<>();
        if (selectItems != null) {
            for (SchoolContacts.ItemContact contact : selectItems) {
                if (contact.isTeacher()) {
                    m_selectTeachers.add((int) contact.getContactId());
                } else {
                    m_selectStudents.add((int) contact.getContactId());
                }
            }
        }
        // m_list starts empty and is the adapter's first backing list, so the group list shows no
        // rows until the first successful fetch.
        m_list = new ArrayList<>();
        // Each group row draws its select check and its expand arrow, and hosts a nested
        // FixedListView that lists the group's members.
        m_adapter = new BaseListViewAdapter<SchoolContacts.GroupContacts>(ContactsChooseObjectActivity.this, m_list, R.layout.item_choose_group) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.GroupContacts contacts, int position) {
                //选中、展开
                holder.setBackgroundResource(R.id.iv_group_select, contacts.isSelect() ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                holder.setBackgroundResource(R.id.iv_group_arrow, contacts.isOpen() ? R.mipmap.icon_four_down : R.mipmap.icon_four_next);
                // Expanding or collapsing only flips the open flag and redraws. Nothing is fetched
                // again.
                holder.setOnClickListener(R.id.ll_group_arrow, v -> {
                    //展开办法
                    contacts.setOpen(!contacts.isOpen());
                    ContactsChooseObjectActivity.this.m_adapter.notifyDataSetChanged();
                });

                //班级级别：点击全选、反选
                holder.setOnClickListener(R.id.ll_group_select, v -> {
                    // When the group is already selected, a tap clears every member and removes
                    // their IDs. Otherwise it selects every member and adds any missing IDs. The
                    // group is found in m_list by group ID, and the teacher group uses -1. For
                    // example, a class with students 5 and 7 while m_selectStudents is [5] shows
                    // as unselected; a tap adds 7, and refreshMAdapter then marks the group
                    // selected.
                    if (contacts.isSelect()) {
                        //反选，删除当前班级所有item
                        for (SchoolContacts.GroupContacts target : ContactsChooseObjectActivity.this.m_list) {
                            //寻找班级
                            if (target.getGroupId() == contacts.getGroupId()) {
                                for (SchoolContacts.ItemContact itemContact : target.getItemContacts()) {
                                    itemContact.setSelect(false);

                                    if (itemContact.isTeacher()) {
                                        if (m_selectTeachers.contains((int) itemContact.getContactId())) {
                                            // The Integer.valueOf boxing makes this call
                                            // remove(Object), removing the ID value. A plain int
                                            // would call remove(int index) instead.
                                            m_selectTeachers.remove(Integer.valueOf((int) itemContact.getContactId()));
                                        }
                                    } else {
                                        if (m_selectStudents.contains((int) itemContact.getContactId())) {
                                            m_selectStudents.remove(Integer.valueOf((int) itemContact.getContactId()));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        //全选，添加当前班级所有的item
                        for (SchoolContacts.GroupContacts target : ContactsChooseObjectActivity.this.m_list) {
                            //寻找班级
                            if (target.getGroupId() == contacts.getGroupId()) {
                                for (SchoolContacts.ItemContact itemContact : target.getItemContacts()) {
                                    itemContact.setSelect(true);
                                    if (itemContact.isTeacher()) {
                                        // The contains check keeps the ID lists free of
                                        // duplicates, so their sizes equal the number of people
                                        // selected, which refreshResultCount relies on.
                                        if (!m_selectTeachers.contains((int) itemContact.getContactId())) {
                                            m_selectTeachers.add((int) itemContact.getContactId());
                                        }
                                    } else {
                                        if (!m_selectStudents.contains((int) itemContact.getContactId())) {
                                            m_selectStudents.add((int) itemContact.getContactId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Recomputes every group's flag, since the same IDs decide all groups, then
                    // updates the counters.
                    refreshMAdapter();
                    refreshResultCount();
                });
                holder.setVisible(R.id.lv_group_item, contacts.isOpen());
                FixedListView lvChooseGroup = (FixedListView) holder.getView(R.id.lv_group_item);
                List<SchoolContacts.ItemContact> itemContacts = contacts.getItemContacts();
                // Shows the group name with its member count, for example "Class A (3)". When the
                // group name is empty, the label is blank.
                holder.setText(R.id.tv_group_name, StringUtils.isNotEmpty(contacts.getGroupName()) ? contacts.getGroupName() + " (" + (itemContacts != null ? itemContacts.size() : "0") + ")" : "");
                //加载班级的item用户数据
                lvChooseGroup.setAdapter(new BaseListViewAdapter<SchoolContacts.ItemContact>(ContactsChooseObjectActivity.this, itemContacts, R.layout.item_choose_group_user) {
                    @Override
                    public void convert(BaseViewHolder holder, SchoolContacts.ItemContact contact, int position) {
                        holder.setText(R.id.tv_c_user_name, StringUtils.isNotEmpty(contact.getContactName()) ? contact.getContactName() : "");
                        //选中
                        holder.setBackgroundResource(R.id.iv_c_group_select, contact.isSelect() ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                        AvatarView avatarView = (AvatarView) holder.getView(R.id.av_c_group_avatar);
                        // A thumbnail URL is built only when the contact has an icon file.
                        // Otherwise an empty URL goes to the avatar view along with the fallback
                        // name.
                        String avatarUrl = StringUtils.isNotEmpty(contact.getIconfile()) ? m_application.getThumbImageUrl(contact.getIconfile(), 1) : "";
                        // The fallback avatar text is the last two characters of the real name, so
                        // "张小明" becomes "小明". A one-character name is used whole, and an empty
                        // name gives "未知".
                        String defaultName = StringUtils.isEmpty(contact.getRealname()) ? "未知" : (contact.getRealname().length() > 1 ? contact.getRealname().substring(contact.getRealname().length() - 2) : contact.getRealname());
                        avatarView.setAvatarContent(ContactsChooseObjectActivity.this, avatarUrl, defaultName, contact.getContactId());
                        //如果是倒数第一个，就不显示横线
                        holder.setVisible(R.id.vv_c_group_line, !(itemContacts == null || (position == itemContacts.size() - 1)));
                        //跳转到详情
                        holder.setOnClickListener(R.id.av_c_group_avatar, v -> {
                            //跳转至教师信息详情
                            if (contact.isTeacher()) {
                                Intent intent = new Intent(ContactsChooseObjectActivity.this, ContactsTeacherDetailsActivity.class);
                                intent.putExtra("hasTeacherManage", false);
                                intent.putExtra("userId", contact.getContactId());
                                intent.putExtra("userUcid", contact.getUserucid());
                                startActivity(intent);
                            } else {
                                //跳转至学生信息详情
                                Intent intent = new Intent(ContactsChooseObjectActivity.this, ContactsChildDetailsActivity.class);
                                intent.putExtra("hasStudentManage", false);
                                intent.putExtra("studentId", contact.getContactId());
                                intent.putExtra("userUcid", contact.getUserucid());
                                startActivity(intent);
                            }
                        });

                        //选中与取消选中
                        holder.setOnClickListener(R.id.ll_c_group_select, v -> {
                            // The flag is flipped first, and the ID list is then updated to match
                            // the new state. The contains checks stop duplicate adds and skip
                            // removes that would do nothing.
                            contact.setSelect(!contact.isSelect());

                            //选中
                            if (contact.isSelect()) {
                                if (contact.isTeacher() && !m_selectTeachers.contains((int) contact.getContactId())) {
                                    m_selectTeachers.add((int) contact.getContactId());
                                } else if (!contact.isTeacher() && !m_selectStudents.contains((int) contact.getContactId())) {
                                    m_selectStudents.add((int) contact.getContactId());
                                }
                            } else {
                                if (contact.isTeacher() && m_selectTeachers.contains((int) contact.getContactId())) {
                                    m_selectTeachers.remove(Integer.valueOf((int) contact.getContactId()));
                                } else if (!contact.isTeacher() && m_selectStudents.contains((int) contact.getContactId())) {
                                    m_selectStudents.remove(Integer.valueOf((int) contact.getContactId()));
                                }
                            }
                            // Deselecting one member makes refreshMAdapter clear its group's
                            // check, and selecting the last missing member sets it.
                            refreshMAdapter();
                            refreshResultCount();
                        });
                    }
                });
            }
        };
        lvChooseObject.setAdapter(m_adapter);

        //选中adapter
        m_selectList = new ArrayList<>();
        // Rows of the selected panel show the name and avatar, open the detail page on an avatar
        // tap, and offer a delete button.
        m_selectAdapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(ContactsChooseObjectActivity.this, m_selectList, R.layout.item_choose_contact_user) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.ItemContact contact, int position) {
                holder.setText(R.id.tv_select_name, StringUtils.isNotEmpty(contact.getContactName()) ? contact.getContactName() : "");
                AvatarView avatarView = (AvatarView) holder.getView(R.id.av_select_avatar);
                String avatarUrl = StringUtils.isNotEmpty(contact.getIconfile()) ? m_application.getThumbImageUrl(contact.getIconfile(), 1) : "";
                String defaultName = StringUtils.isEmpty(contact.getRealname()) ? "未知" : (contact.getRealname().length() > 1 ? contact.getRealname().substring(contact.getRealname().length() - 2) : contact.getRealname());
                avatarView.setAvatarContent(ContactsChooseObjectActivity.this, avatarUrl, defaultName, contact.getContactId());
                //如果是倒数第一个，就不显示横线
                holder.setVisible(R.id.vv_select_line, !(position == m_selectAdapter.getCount() - 1));
                // 跳转到详情
                holder.setOnClickListener(R.id.av_select_avatar, v -> {
                    //跳转至教师信息详情
                    if (contact.isTeacher()) {
                        Intent intent = new Intent(ContactsChooseObjectActivity.this, ContactsTeacherDetailsActivity.class);
                        intent.putExtra("hasTeacherManage", false);
                        intent.putExtra("userId", contact.getContactId());
                        intent.putExtra("userUcid", contact.getUserucid());
                        startActivity(intent);
                    } else {
                        //跳转至学生信息详情
                        Intent intent = new Intent(ContactsChooseObjectActivity.this, ContactsChildDetailsActivity.class);
                        intent.putExtra("hasStudentManage", false);
                        intent.putExtra("studentId", contact.getContactId());
                        intent.putExtra("userUcid", contact.getUserucid());
                        startActivity(intent);
                    }
                });
                //删除
                holder.setOnClickListener(R.id.ll_select_delete, v -> {
                    if (contact.isTeacher() && m_selectTeachers.contains((int) contact.getContactId())) {
                        m_selectTeachers.remove(Integer.valueOf((int) contact.getContactId()));
                    }
                    if (!contact.isTeacher() && m_selectStudents.contains((int) contact.getContactId())) {
                        m_selectStudents.remove(Integer.valueOf((int) contact.getContactId()));
                    }
                    //从地址簿用户中移除
                    for (SchoolContacts.GroupContacts target : ContactsChooseObjectActivity.this.m_list) {
                        for (SchoolContacts.ItemContact itemContact : target.getItemContacts()) {
                            // Matches by role and ID, not by object. The panel's contacts come
                            // from m_AllList, and after a search m_list holds different objects
                            // for the same people.
                            if (itemContact.isTeacher() == contact.isTeacher() && itemContact.getContactId() == contact.getContactId()) {
                                if (itemContact.isSelect()) {
                                    itemContact.setSelect(false);
                                }
                            }
                        }
                    }
                    refreshMAdapter();
                    // The entry is removed from m_selectList before replaceAll, so the panel
                    // redraws without it.
                    m_selectList.remove(contact);
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    refreshResultCount();
                });
            }
        };
        lvChooseSelect.setAdapter(m_selectAdapter);
    }

    //刷新mAdapter地址簿用户列表
    private void refreshMAdapter() {
        // Guards against a call before rend has created the list.
        if (m_list == null) return;
        //班级状态的改变
        for (SchoolContacts.GroupContacts groupContacts : m_list) {
            List<Integer> ids = new ArrayList<>();
            for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                ids.add((int) itemContact.getContactId());
            }
            if (groupContacts.isTeacherGroup()) {
                groupContacts.setSelect(m_selectTeachers.containsAll(ids));
            } else {
                groupContacts.setSelect(m_selectStudents.containsAll(ids));
            }
        }
        m_adapter.notifyDataSetChanged();
    }

    //刷新选择的结果
    private void refreshResultCount() {
        // Counts the entries in both ID lists. For example, 2 teachers and 3 students with
        // allCount 40 give "确定 (5/40)" and "已选5人".
        int selected = 0;

        selected += m_selectTeachers != null ? m_selectTeachers.size() : 0;
        selected += m_selectStudents != null ? m_selectStudents.size() : 0;

        tvChooseDetermine.setText("确定 (" + selected + "/" + allCount + ")");
        tvChooseSelected.setText("已选" + selected + "人");
    }


    /**
     * The first request uses the empty keyword, so its reply fills m_AllList and allCount.
     */
    @Override
    public void post() {
        presenter.getContactUsers(keyWords);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_choose_object;
    }

    /**
     * Flips each time the selected bar is tapped, and decides whether that tap shows or hides the
     * mask panel.
     */
    boolean showMask = false;
    /**
     * One listener serves the back button, confirm, the selected bar, the mask, delete-all and
     * clear-search, and branches on the view ID.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_left:
                    finish();
                    break;
                // Builds the result by walking m_AllList in list order, not the order of picking.
                // A selected ID with no matching contact in m_AllList is not returned.
                case R.id.tv_choose_determine://确定
                    Intent intent = new Intent();
                    List<SchoolContacts.ItemContact> selectItems = new ArrayList<>();
                    for (SchoolContacts.GroupContacts groupContacts : m_AllList) {
                        for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                            if (itemContact.isTeacher()) {
                                if (m_selectTeachers.contains((int) itemContact.getContactId())) {
                                    selectItems.add(itemContact);
                                }
                            } else {
                                if (m_selectStudents.contains((int) itemContact.getContactId())) {
                                    selectItems.add(itemContact);
                                }
                            }
                        }
                    }
                    // The cast is needed for putExtra's Serializable overload, and ArrayList
                    // implements Serializable.
                    intent.putExtra("selectItems", (Serializable) selectItems);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                // Toggles the mask panel and rebuilds the panel list from m_AllList and the two ID
                // lists on every tap.
                case R.id.ll_choose_selected://已选
                    showMask = !showMask;
                    llChooseMask.setVisibility(showMask ? View.VISIBLE : View.GONE);

                    m_selectList = new ArrayList<>();
                    //加入已选的老师和学生
                    for (SchoolContacts.GroupContacts groupContacts : m_AllList) {
                        for (SchoolContacts.ItemContact itemContact : groupContacts.getItemContacts()) {
                            if (itemContact.isTeacher() && m_selectTeachers.contains((int) itemContact.getContactId())) {
                                m_selectList.add(itemContact);
                            }
                            if (!itemContact.isTeacher() && m_selectStudents.contains((int) itemContact.getContactId())) {
                                m_selectList.add(itemContact);
                            }
                        }
                    }
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    break;
                // A tap on the mask background hides the panel.
                case R.id.ll_choose_mask:
                    llChooseMask.setVisibility(View.GONE);
                    break;
                // Clears both ID lists and then the flags on every shown contact. refreshMAdapter
                // therefore unchecks all groups before the panel and the counters are reset.
                case R.id.ll_choose_delete://删除所有
                    m_selectStudents.clear();
                    m_selectTeachers.clear();
                    //从地址簿用户中移除所有选中状态
                    for (SchoolContacts.GroupContacts target : m_adapter.getList()) {
                        for (SchoolContacts.ItemContact itemContact : target.getItemContacts()) {
                            itemContact.setSelect(false);
                        }
                    }
                    refreshMAdapter();
                    m_selectList = new ArrayList<>();
                    m_selectAdapter.replaceAll(m_selectList);
                    m_selectAdapter.notifyDataSetChanged();
                    refreshResultCount();
                    break;
                // Empties the field and the keyword, then fetches again without a filter, which
                // refreshes m_AllList and allCount.
                case R.id.iv_choose_cancel://清理搜索内容
                    etChooseObject.setText("");
                    keyWords = "";
                    presenter.getContactUsers(keyWords);
                    ivChooseCancel.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Visibility follows count, the number of characters just inserted by this change, not
            // the total length of the field.
            ivChooseCancel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled. Returning false for other actions leaves them to
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索
                String keywords = etChooseObject.getText().toString().trim();
                // Input is trimmed first, so whitespace-only input becomes the empty keyword, an
                // unfiltered fetch.
                if (StringUtils.isNotEmpty(keywords)) {
                    keyWords = keywords;
                } else {
                    keyWords = "";
                }
                //隐藏键盘&&快速清除焦点
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etChooseObject.getWindowToken(), 0);
                }
                etChooseObject.clearFocus();

                presenter.getContactUsers(keyWords);
                return true;
            }
            return false;
        }
    };

    @Override
    public void getContactUsersSuccess(AddressBook response) {
        // A null reply is ignored, and the current list and counters stay as they are.
        if (response != null) {
            // allCount is reset only for an unfiltered fetch, so during a search the total from
            // the earlier full list stays the denominator.
            if (StringUtils.isEmpty(keyWords)) {
                allCount = 0;
            }
            List<SchoolAddressBook> addressBooks = response.getItems();
            if (addressBooks != null && addressBooks.size() > 0) {
                boolean haveSelected = false;
                boolean haveGroupSelected = false;
                for (SchoolAddressBook addressBook : addressBooks) {
                    SchoolContacts schoolContacts = new SchoolContacts();
                    if (addressBook != null) {
                        //学校级别
                        schoolContacts.setSchoolId(addressBook.getSchoolId());
                        schoolContacts.setSchoolName(addressBook.getSchoolName());
                        schoolContacts.setAttendFeature(addressBook.isAttendFeature());
                        schoolContacts.setAttendMng(addressBook.isAttendMng());
                        schoolContacts.setStudentMng(addressBook.isStudentMng());
                        schoolContacts.setTeacherMng(addressBook.isTeacherMng());

                        // Only the first school in the reply is marked open.
                        if (!haveSelected) {
                            schoolContacts.setOpen(true);
                            haveSelected = true;
                        }

                        List<SchoolContacts.GroupContacts> groupContactsList = new ArrayList<>();
                        //班级级别
                        //老师班级
                        if (addressBook.getTeacherList() != null && addressBook.getTeacherList().size() > 0) {
                            SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                            // The ID -1 marks the teacher group, so the group-select lookup by ID
                            // can tell it apart from class groups.
                            groupContacts.setGroupId(-1L);
                            groupContacts.setGroupName("教师");
                            groupContacts.setTeacherGroup(true);

                            //班级成员级别
                            List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                            for (TeacherAddressBook teacherAddressBook : addressBook.getTeacherList()) {
                                SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                                itemContact.setContactId(teacherAddressBook.getUserid());
                                itemContact.setContactName(teacherAddressBook.getUsername());
                                itemContact.setIconfile(teacherAddressBook.getIconfile());
                                itemContact.setRealname(teacherAddressBook.getRealname());
                                itemContact.setTeacher(true);
                                // Selection survives a new fetch because each new contact is
                                // flagged from the stored ID lists.
                                if (m_selectTeachers.contains((int) teacherAddressBook.getUserid())) {
                                    itemContact.setSelect(true);
                                }
                                itemContacts.add(itemContact);
                            }

                            if (StringUtils.isEmpty(keyWords)) {
                                // The teacher total is assigned here, not added, and class sizes
                                // are added below. For example, 4 teachers and classes of 20 and
                                // 18 give 42.
                                allCount = itemContacts.size();
                            }

                            groupContacts.setItemContacts(itemContacts);
                            // Only the first group built, teachers or a class, is opened by
                            // default.
                            if (!haveGroupSelected) {
                                groupContacts.setOpen(true);
                                haveGroupSelected = true;
                            }
                            groupContactsList.add(groupContacts);
                        }

                        //学生班级
                        if (addressBook.getClassList() != null && addressBook.getClassList().size() > 0) {
                            for (ClassAddressBook classAddressBook : addressBook.getClassList()) {
                                SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                                groupContacts.setGroupId(classAddressBook.getClassId());
                                groupContacts.setGroupName(classAddressBook.getClassName());
                                groupContacts.setTeacherGroup(false);

                                List<StudentAddressBook> studentList = classAddressBook.getStudentList();
                                List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                                if (studentList != null && studentList.size() > 0) {
                                    //班级成员级别
                                    for (StudentAddressBook studentAddressBook : studentList) {
                                        SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                                        itemContact.setContactId(studentAddressBook.getStudentid());
                                        itemContact.setContactName(studentAddressBook.getStudentname());
                                        itemContact.setIconfile(studentAddressBook.getIconfile());
                                        itemContact.setAge(studentAddressBook.getAge());
                                        itemContact.setGender(studentAddressBook.getGender());
                                        itemContact.setRealname(studentAddressBook.getStudentname());
                                        itemContact.setTeacher(false);
                                        if (m_selectStudents.contains((int) studentAddressBook.getStudentid())) {
                                            itemContact.setSelect(true);
                                        }
                                        itemContacts.add(itemContact);
                                    }
                                }

                                if (StringUtils.isEmpty(keyWords)) {
                                    allCount = allCount + itemContacts.size();
                                }

                                groupContacts.setItemContacts(itemContacts);

                                // During a search every class group is opened so matches are
                                // visible. Otherwise only the first group opens.
                                if (!haveGroupSelected || StringUtils.isNotEmpty(keyWords)) {
                                    groupContacts.setOpen(true);
                                    haveGroupSelected = true;
                                }
                                groupContactsList.add(groupContacts);
                            }
                        }

                        //如果当前获取下来的是当前的学校
                        User user = m_application.getUser_2();
                        if (user != null && schoolContacts.getSchoolId() == user.getLastSchoolId()) {
                            //未搜索时保存完整列表
                            if (StringUtils.isEmpty(keyWords)) {
                                // m_AllList is replaced only by an unfiltered reply, so confirm
                                // and the selected panel still see every contact while a search is
                                // shown.
                                m_AllList = groupContactsList;
                            }
                            m_list = groupContactsList;
                            // The adapter's data is replaced first, and refreshMAdapter then
                            // recomputes the group flags from the ID lists and redraws.
                            m_adapter.replaceAll(groupContactsList);
                            refreshMAdapter();
                        }
                        // Runs for each non-null school in the reply, so the label reflects
                        // allCount as it stands after that school.
                        refreshResultCount();
                    }

                }
            }

        }
    }

    @Override
    public void getContactUsersFailed(String msg, boolean networkFail, boolean isTokenInvalid) {
        // An invalid token is handed to the base class's tokenInvalid. For any other failure, a
        // message is shown as a toast only when one is present.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg))
                ToastUtils.getInstance().showToast(msg);
        }
    }
}
