/*
 * Shows the address book as an expandable list of sections, from which one teacher, one parent or
 * one chat group can be picked. The sections are a teacher section, one section per class, and,
 * when needChatGroup is set, a chat-group section. The presenter fetches contacts for the current
 * keyWords and answers through getContactUsersSuccess or getContactUsersFailed. The success path
 * turns each school into GroupContacts sections; when chat groups are wanted, it first waits for
 * an asynchronous fetch of favourite groups before refreshing. Only the school whose id matches
 * the logged-in user's last school id replaces the adapter's data. The search box, its clear icon
 * and the keyboard's search key all feed keyWords back into the presenter, and each pick is handed
 * to teacherClick, parentClick or chatGroupClick.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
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
 * Acts as the presenter's View, so the address book results come back through the two
 * getContactUsers callbacks below.
 */
public  class ChatSingleChoiceContactActivity extends BaseModuleActivity implements ChatCreateConversationContract.View {

    @BindView(R.id.tb_select_contacts)
    BaseTitleBar tbSelectContacts;
    @BindView(R.id.et_select_contacts)
    EditText etSelectContacts;

    @BindView(R.id.iv_select_cancel)
    ImageView ivSelectCancel;
    @BindView(R.id.lv_select_contacts)
    ListView lvSelectContacts;
    @BindView(R.id.tv_select_contacts)
    TextView tvSelectContacts;
    @BindView(R.id.sr_select_contacts)
    SmartRefreshLayout srSelectContacts;

    protected MainerApplication m_application;

    private ChatCreateConversationPresenter chatCreateConversationPresenter;
    private InputMethodManager imm;
    /**
     * Outer adapter with one row per section; getContactUsersSuccess and getChatGroupList swap its
     * contents through replaceAll.
     */
    private BaseListViewAdapter<SchoolContacts.GroupContacts> groupContactsChooseAdapter;
    /**
     * Starts empty when it is handed to the adapter in rend; the list of the same name in
     * getContactUsersSuccess is a separate local.
     */
    private List<SchoolContacts.GroupContacts> groupContactsList;
    private List<String> selectedUcIds;
    /**
     * Current search term, where empty means no filter. It is read when each request is sent and
     * again when favourite groups arrive, and a non-empty term opens every class section.
     */
    private String keyWords = "";
    /**
     * When true, a chat-group section is fetched and placed at the top of the list.
     */
    private boolean needChatGroup = false;


    @Override
    protected int layoutResourceId() {
        return R.layout.activity_chat_choice_conversation_single;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The cast requires the app's Application to be a MainerApplication, otherwise it throws
        // ClassCastException.
        m_application = (MainerApplication) getApplication();
        // The presenter is given this activity as its View, so results arrive in the callbacks of
        // this class.
        chatCreateConversationPresenter = new ChatCreateConversationPresenter(this, m_application);

        // Kept only so the search action can hide the soft keyboard.
        imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        setUseKeyboardListener(true);
        // One shared click listener serves both the clear icon and the title bar's back button,
        // choosing by view id.
        etSelectContacts.addTextChangedListener(textWatcher);
        ivSelectCancel.setOnClickListener(onClickListener);
        etSelectContacts.setOnEditorActionListener(editorActionListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbSelectContacts.setCenterTitle("选择联系人");
        tbSelectContacts.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbSelectContacts.setLeftOnclick(onClickListener);

        selectedUcIds = getIntent().getStringArrayListExtra("selectedUserIds");
        // Defaults to false when the extra is absent, which leaves out the chat-group section.
        needChatGroup = getIntent().getBooleanExtra("needChatGroup", false);
        if (null == selectedUcIds) {
            selectedUcIds = new ArrayList<>();
        }
        groupContactsList = new ArrayList<>();
        // Each convert call builds fresh nested adapters, one for the section's contacts and one
        // for each contact's parents. This way, after notifyDataSetChanged, every row reflects the
        // current data and open flags.
        groupContactsChooseAdapter = new BaseListViewAdapter<SchoolContacts.GroupContacts>(this,
                groupContactsList, R.layout.item_choose_group_chat_single) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.GroupContacts data, int pos) {

                holder.setBackgroundResource(R.id.iv_group_arrow, data.isOpen() ? R.mipmap.icon_four_down : R.mipmap.icon_four_next);
                // Flips the section's open flag and refreshes the whole list, so convert redraws
                // the arrow and shows or hides the nested list.
                holder.setOnClickListener(R.id.ll_group_arrow, v -> {
                    data.setOpen(!data.isOpen());
                    groupContactsChooseAdapter.notifyDataSetChanged();
                });
                holder.setVisible(R.id.lv_group_item, data.isOpen());
                FixedListView lv_group_item = holder.getView(R.id.lv_group_item);
                List<SchoolContacts.ItemContact> itemContacts = data.getItemContacts();

                // The header is the name plus the contact count; for example, a class named Class
                // A with 25 students shows "Class A (25)". A null contact list counts as 0, and an
                // empty name leaves the header blank.
                holder.setText(R.id.tv_group_name, StringUtils.isNotEmpty(data.getGroupName()) ?
                        data.getGroupName() + " (" + (null != itemContacts ? itemContacts.size() : "0") + ")" : "");
                lv_group_item.setAdapter(new BaseListViewAdapter<SchoolContacts.ItemContact>(ChatSingleChoiceContactActivity.this, itemContacts,
                        R.layout.item_choose_group_user_chat_single) {
                    @Override
                    public void convert(BaseViewHolder itemHolder, SchoolContacts.ItemContact userData, int index) {

                        itemHolder.setText(R.id.tv_c_user_name,
                                StringUtils.isNotEmpty(userData.getContactName()) ? userData.getContactName() : "");
                        AvatarView c_group_avatar = itemHolder.getView(R.id.av_c_group_avatar);
                        // Chat groups use the raw icon value as the image; people get a thumbnail
                        // URL plus fallback text drawn in the avatar.
                        if (userData.isChatGroup()) {
                            c_group_avatar.setAvatarImageUrl(ChatSingleChoiceContactActivity.this, userData.getIconfile(), R.mipmap.avatar_def_round);
                        } else {
                            String imgUrl = StringUtils.isNotEmpty(userData.getIconfile()) ? m_application.getThumbImageUrl(userData.getIconfile(), 1) : "";
                            // The fallback is the last two characters of the real name: a
                            // three-character name ABC gives BC, a one-character name is used
                            // whole, and an empty name gives 未知.
                            String defChar = StringUtils.isEmpty(userData.getRealname()) ? "未知" :
                                    (userData.getRealname().length() > 1 ? userData.getRealname().substring(userData.getRealname().length() - 2) : userData.getRealname());

                            c_group_avatar.setAvatarContent(ChatSingleChoiceContactActivity.this, imgUrl, defChar, userData.getContactId());
                        }

                        // Student rows use the full-width divider and teacher rows use the other
                        // one. Both are hidden on the last row, so with 3 contacts only indexes 0
                        // and 1 show a divider.
                        itemHolder.setVisible(R.id.vv_c_group_line_all, !userData.isTeacher() && null != itemContacts && index != itemContacts.size() - 1);
                        itemHolder.setVisible(R.id.vv_c_group_line, userData.isTeacher() && null != itemContacts && index != itemContacts.size() - 1);

                        FixedListView lv_c_group_parents = itemHolder.getView(R.id.lv_c_group_parents);
                        List<StudentAddressParent> parents = userData.getParents();
                        lv_c_group_parents.setAdapter(new BaseListViewAdapter<StudentAddressParent>(ChatSingleChoiceContactActivity.this, parents,
                                R.layout.item_choose_group_user_parent_single) {
                            @Override
                            public void convert(BaseViewHolder holder, StudentAddressParent parent, int pos) {

                                holder.setText(R.id.tv_p_user_name, StringUtils.isNotEmpty(parent.getRealname()) ?
                                        parent.getRealname() : "");
                                // A parent without a ucid cannot be picked; the tap does nothing.
                                holder.setOnClickListener(R.id.ll_p_group_select, v -> {
                                    if(StringUtils.isNotEmpty(parent.getUserucid())) {
                                        String imgUrl = StringUtils.isNotEmpty(parent.getIconfile()) ? m_application.getThumbImageUrl(parent.getIconfile(), 1) : "";
                                        UserInfo userInfo = new UserInfo();
                                        userInfo.uid = parent.getUserucid();//家长ucid
                                        userInfo.name = parent.getUsername();//家长用户名
                                        userInfo.displayName = parent.getRealname();//家长真实名
                                        userInfo.portrait = imgUrl;//头像
                                        // The role travels in extra as "parent"; teacher picks
                                        // carry "teacher".
                                        userInfo.extra = "parent";
                                        userInfo.type = 0;
                                        userInfo.deleted = 0;
                                        parentClick(userInfo);
                                    }
                                });
                            }
                        });

                        // Tapping an avatar opens a details screen for teachers or students;
                        // chat-group avatars ignore the tap.
                        itemHolder.setOnClickListener(R.id.av_c_group_avatar, v -> {
                            if (!userData.isChatGroup()) {
                                if (userData.isTeacher()) {
                                    Intent intent = new Intent(ChatSingleChoiceContactActivity.this, ContactsTeacherDetailsActivity.class);
                                    intent.putExtra("hasTeacherManage", false);
                                    intent.putExtra("userId", userData.getContactId());
                                    intent.putExtra("userUcid", userData.getUserucid());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ChatSingleChoiceContactActivity.this, ContactsChildDetailsActivity.class);
                                    intent.putExtra("hasStudentManage", false);
                                    intent.putExtra("studentId", userData.getContactId());
                                    intent.putExtra("userUcid", userData.getUserucid());
                                    startActivity(intent);
                                }
                            }
                        });

                        // A row tap picks only teachers and chat groups that have a ucid. Student
                        // rows do nothing here, because their parents are picked from the nested
                        // list.
                        itemHolder.setOnClickListener(R.id.ll_c_group_select, v -> {
                            if(userData.isTeacher() && StringUtils.isNotEmpty(userData.getUserucid())) {
                                String imgUrl = StringUtils.isNotEmpty(userData.getIconfile()) ? m_application.getThumbImageUrl(userData.getIconfile(), 1) : "";
                                UserInfo userInfo = new UserInfo();
                                userInfo.uid = userData.getUserucid();//老师ucid
                                userInfo.name = userData.getRealname();//老师真实名
                                userInfo.displayName = userData.getContactName();//别名
                                userInfo.portrait = imgUrl;//头像
                                userInfo.extra = "teacher";
                                userInfo.type = 0;
                                userInfo.deleted = 0;
                                teacherClick(userInfo);
                            } else if(userData.isChatGroup() && StringUtils.isNotEmpty(userData.getUserucid())) {
                                String imgUrl = StringUtils.isNotEmpty(userData.getIconfile()) ? m_application.getThumbImageUrl(userData.getIconfile(), 1) : "";
                                GroupInfo groupInfo = new GroupInfo();
                                groupInfo.target = userData.getUserucid();//组id
                                // Group picks carry the raw icon value as the portrait, not the
                                // thumbnail URL that person picks get.
                                groupInfo.portrait = userData.getIconfile();//组头像
                                groupInfo.name = userData.getContactName();//组名
                                chatGroupClick(groupInfo);
                            }
                        });
                    }
                });
            }
        };
        lvSelectContacts.setAdapter(groupContactsChooseAdapter);
    }

    /**
     * The first load uses the initial empty keyWords, so it is unfiltered.
     */
    @Override
    public void post() {

        //预加载通讯录数据
        chatCreateConversationPresenter.getContactUsers(keyWords);
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    /**
     * Empty selection hook, so picking a teacher does nothing unless a subclass overrides it. The
     * UserInfo is built from the tapped row.
     */
    protected void teacherClick(UserInfo user) {

    }

    /**
     * Empty hook for a parent pick, reached only when the parent has a ucid.
     */
    protected void parentClick(UserInfo user) {

    }

    /**
     * Empty hook for a chat-group pick; the GroupInfo carries the group id in target.
     */
    protected void chatGroupClick(GroupInfo group) {

    }

    /**
     * A null book or an empty items list changes nothing, and the previous list stays on screen.
     */
    @Override
    public void getContactUsersSuccess(AddressBook addressBook) {
        //加载通讯录
        if (addressBook != null) {
            List<SchoolAddressBook> schoolList = addressBook.getItems();
            if (schoolList != null && schoolList.size() > 0) {
                // Both flags live outside the school loop. So without a search, only the first
                // school and the first section across all schools start open.
                boolean hasExpand = false;
                boolean hasGroupExpand = false;
                for (SchoolAddressBook school : schoolList) {
                    SchoolContacts schoolContacts = new SchoolContacts();
                    // A null school entry is skipped and yields no sections.
                    if (school != null) {
                        schoolContacts.setSchoolId(school.getSchoolId());//学校id
                        schoolContacts.setSchoolName(school.getSchoolName());//学校名
                        schoolContacts.setAttendFeature(school.isAttendFeature());
                        schoolContacts.setAttendMng(school.isAttendMng());//考勤权限标识
                        schoolContacts.setStudentMng(school.isStudentMng());//学生管理标识
                        schoolContacts.setTeacherMng(school.isTeacherMng());//教师管理标识

                        if (!hasExpand) {
                            schoolContacts.setOpen(true);
                            hasExpand = true;
                        }

                        // This local list shadows the field of the same name; it reaches the
                        // screen only through replaceAll.
                        List<SchoolContacts.GroupContacts> groupContactsList = new ArrayList<>();
                        //老师list
                        List<TeacherAddressBook> teacherList = school.getTeacherList();
                        if (teacherList != null && teacherList.size() > 0) {
                            SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                            // -1 marks the teacher section; class sections use real class ids, and
                            // the chat-group section uses -2.
                            groupContacts.setGroupId(-1);
                            groupContacts.setGroupName("教师");
                            groupContacts.setTeacherGroup(true);
                            List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                            for (TeacherAddressBook teacher : teacherList) {
                                SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                                itemContact.setContactId(teacher.getUserid());//老师ID
                                itemContact.setContactName(teacher.getUsername());//老师用户名（名称）
                                itemContact.setIconfile(teacher.getIconfile());//老师用户头像
                                itemContact.setRealname(teacher.getRealname());//老师真实名称
                                itemContact.setUserucid(teacher.getUserucid());//老师用户ucid
                                itemContact.setTeacher(true);

                                itemContacts.add(itemContact);
                            }

                            groupContacts.setItemContacts(itemContacts);

                            if (!hasGroupExpand) {
                                groupContacts.setOpen(true);
                                hasGroupExpand = true;
                            }

                            groupContacts.setSelect(true);

                            groupContactsList.add(groupContacts);
                        }

                        //班级list
                        List<ClassAddressBook> classList = school.getClassList();
                        if (classList != null && classList.size() > 0) {
                            for (ClassAddressBook bClass : classList) {
                                SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                                groupContacts.setGroupId(bClass.getClassId());//班级ID
                                groupContacts.setGroupName(bClass.getClassName());//班级名称
                                groupContacts.setTeacherGroup(false);
                                List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                                List<StudentAddressBook> studentList = bClass.getStudentList();

                                // A class with no students still gets a section, with an empty
                                // contact list and a header count of 0.
                                if (studentList != null && studentList.size() > 0) {
                                    for (StudentAddressBook student : studentList) {
                                        SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                                        itemContact.setContactId(student.getStudentid());//学生ID
                                        itemContact.setContactName(student.getStudentname());//学生姓名
                                        itemContact.setIconfile(student.getIconfile());//学生头像
                                        itemContact.setAge(student.getAge());//学生年龄
                                        itemContact.setGender(student.getGender());//学生性别
                                        itemContact.setRealname(student.getStudentname());//名字
                                        itemContact.setTeacher(false);

                                        List<StudentAddressParent> parents = student.getParents();//家长list
                                        // Each parent gets an id made by joining the student id
                                        // and the parent's user id as text; student 12 and parent
                                        // 345 give "12345". The empty string forces text joining
                                        // instead of numeric addition.
                                        for (StudentAddressParent p : parents) {
                                            p.setStudentParentId(student.getStudentid() + "" + p.getUserid());
                                        }

                                        itemContact.setParents(parents);

                                        itemContacts.add(itemContact);
                                    }
                                }
                                groupContacts.setItemContacts(itemContacts);

                                // With a search term every class section opens. Otherwise only the
                                // first section overall opens: with teachers present and no
                                // search, the teacher section is open and all classes are closed.
                                if (!hasGroupExpand || StringUtils.isNotEmpty(keyWords)) {
                                    groupContacts.setOpen(true);
                                    hasGroupExpand = true;
                                }

                                groupContacts.setSelect(true);
                                groupContactsList.add(groupContacts);
                            }
                        }

                        // With chat groups, the refresh waits for the asynchronous group fetch;
                        // without them, it happens here at once.
                        if(needChatGroup) {
                            getChatGroupList(groupContactsList, schoolContacts);
                        } else {
                            // Schools other than the user's last school are built but dropped, so
                            // with several schools only the matching one is shown. A null user
                            // means no refresh at all.
                            User user = m_application.getUser_2();
                            if (user != null) {
                                //更新的是用户当前所在学校,如果对应上,就刷新页面
                                if (schoolContacts.getSchoolId() == user.getLastSchoolId()) {
                                    groupContactsChooseAdapter.replaceAll(groupContactsList);
                                    groupContactsChooseAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * 获取群列表
     */
    private void getChatGroupList(List<SchoolContacts.GroupContacts> groupContactsList, SchoolContacts schoolContacts){
        // Both the success and the failure callback end in the same refresh, so teacher and class
        // sections still appear when the group fetch fails.
        ChatManager.Instance().getFavGroups(new GetGroupsCallback() {

            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {

                // A null or empty group list adds no group section, but the refresh below still
                // runs.
                if(groupInfos != null && groupInfos.size() > 0){

                    SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                    groupContacts.setGroupId(-2);
                    groupContacts.setGroupName("群组");
                    groupContacts.setChatGroup(true);
                    groupContacts.setOpen(true);

                    List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                    for(GroupInfo groupInfo : groupInfos){

                        // A search keeps only groups whose name contains the term, and an empty
                        // search keeps all of them. With keyWords "math", "math club" is kept
                        // while "art" and unnamed groups are dropped. If nothing matches, the
                        // section is still added with a count of 0.
                        if(StringUtils.isNotEmpty(keyWords) &&
                                StringUtils.isNotEmpty(groupInfo.name) && groupInfo.name.contains(keyWords)) {

                            SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                            // Contact id -1 marks a group item; the group id is stored in both
                            // realname and userucid.
                            itemContact.setContactId(-1);
                            itemContact.setContactName(groupInfo.name);//群名
                            itemContact.setIconfile(groupInfo.portrait);//群头像
                            itemContact.setRealname(groupInfo.target);
                            itemContact.setUserucid(groupInfo.target);//群id
                            itemContact.setChatGroup(true);
                            itemContacts.add(itemContact);
                        } else if(StringUtils.isEmpty(keyWords)){

                            SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                            itemContact.setContactId(-1);
                            itemContact.setContactName(groupInfo.name);//群名
                            itemContact.setIconfile(groupInfo.portrait);//群头像
                            itemContact.setRealname(groupInfo.target);
                            itemContact.setUserucid(groupInfo.target);//群id
                            itemContact.setChatGroup(true);
                            itemContacts.add(itemContact);
                        }
                    }


                    groupContacts.setItemContacts(itemContacts);
                    // Index 0 puts the group section above the teacher and class sections.
                    groupContactsList.add(0, groupContacts);
                }

                User user = m_application.getUser_2();
                if (user != null) {
                    //更新的是用户当前所在学校,如果对应上,就刷新页面
                    if (schoolContacts.getSchoolId() == user.getLastSchoolId()) {
                        groupContactsChooseAdapter.replaceAll(groupContactsList);
                        groupContactsChooseAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(int errorCode) {

                User user = m_application.getUser_2();
                if (user != null) {
                    //更新的是用户当前所在学校,如果对应上,就刷新页面
                    if (schoolContacts.getSchoolId() == user.getLastSchoolId()) {
                        groupContactsChooseAdapter.replaceAll(groupContactsList);
                        groupContactsChooseAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void getContactUsersFailed(String message, boolean offline, boolean userByOther) {
        // When the session is taken over elsewhere, tokenInvalid runs. Any other failure only
        // shows the message when it is non-empty, and offline is not checked.
        if (userByOther) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    private View.OnClickListener onClickListener = view -> {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_select_cancel:
                // Clearing the text also fires onTextChanged with count 0, and keyWords is reset
                // before the reload, so the later group filter sees no term either.
                etSelectContacts.setText("");
                keyWords = "";
                chatCreateConversationPresenter.getContactUsers("");
                ivSelectCancel.setVisibility(View.GONE);
                break;
            case R.id.tv_title_left:
                // tv_title_left is the back button set on the title bar in rend, and it closes the
                // screen.
                finish();
                break;

        }

    };


    boolean showMask = false;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        // Visibility follows count, which is the number of characters inserted by this edit, not
        // the field's length. Typing a letter shows the icon, and a backspace hides it.
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            //显示或隐藏清除按钮
            ivSelectCancel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            boolean handled = false;
            // Only the keyboard's search action is consumed; other actions return false, so the
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // Input is trimmed, so a search of only spaces becomes an empty term and reloads
                // the full list.
                String message = etSelectContacts.getText().toString().trim();
                if (StringUtils.isNotEmpty(message)) {
                    keyWords = message;
                } else {
                    keyWords = "";
                }
                // Hides the keyboard and drops focus before the request, so the results are not
                // covered by the keyboard.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etSelectContacts.getWindowToken(), 0);
                }
                etSelectContacts.clearFocus();

                chatCreateConversationPresenter.getContactUsers(keyWords);
                handled = true;
            }
            return handled;
        }
    };
}
