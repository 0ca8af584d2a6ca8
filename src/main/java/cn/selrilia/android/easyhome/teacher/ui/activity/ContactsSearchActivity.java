/*
 * Shows a searchable contacts screen for a teacher. It asks ContactsSearchPresenter for the
 * address book filtered by keyWords, turns the returned schools into a three-level tree of
 * SchoolContacts, GroupContacts and ItemContact, and renders that tree through nested list
 * adapters. When hideGroup is false, the user's favourite chat groups from ChatManager are added
 * asynchronously before the adapter is refreshed. A search, the cancel icon, pull-to-refresh and a
 * RESULT_OK return from a details screen all send the same request again with the current
 * keyWords. Permission flags from the first school in the result are passed to the teacher and
 * student details screens opened from a row.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsSearchContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsSearchPresenter;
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
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchActivity extends BaseModuleActivity implements ContactsSearchContract.View, TeacherConfig {
    private MainerApplication m_application;
    private ContactsSearchPresenter presenter;
    /**
     * Request codes passed to startActivityForResult. onActivityResult treats all five the same
     * way and reloads the list when the result is RESULT_OK.
     */
    private static final int REQUEST_CHAT_GROUP = 1638;  //创建聊天群组
    private static final int REQUEST_TEACHER_ADD = 273;  //添加教师
    private static final int REQUEST_CHILD_ADD = 546;    //添加学生
    private static final int REQUEST_TEACHER_DETAILS = 819;    //教师详情
    private static final int REQUEST_CHILD_DETAILS = 1092;     //学生详情

    /**
     * Holds the current search term and is never null. An empty string requests the full address
     * book and, in getChatGroupList, keeps every favourite group. Only the IME search action and
     * the cancel icon change it.
     */
    private String keyWords = "";
    /**
     * These four permission flags are copied from the first school of the latest successful result
     * and forwarded to the details screens. They stay false until a load succeeds with at least
     * one school.
     */
    private boolean hasStudentMng = false;    //学生管理
    private boolean hasTeacherMng = false;    //教师管理
    private boolean hasAttendMng = false;     //考勤设置
    private boolean hasAttendFeat = false;    //考勤功能
    private boolean loadSuccess = false;
    private boolean hasClasses = false;       //是否有班级

    /**
     * These three flags are read once from the launching Intent in rend. Each one drops the
     * matching kind of group when the tree is built in getContactUsersSuccess or getChatGroupList.
     */
    private boolean hideTeacher = false; //true 隐藏教师 false 不隐藏
    private boolean hideChild = false;   //true 隐藏学生 false 不隐藏
    private boolean hideGroup = false;   //true 隐藏群组 false 不隐藏

    /**
     * Comes from the launching Intent rather than the server result, and is passed unchanged to
     * the teacher details screen.
     */
    private boolean hasAttendFaceMng = false;        //考勤人脸库管理权限


    @BindView(R.id.tb_contact)
    BaseTitleBar tbContact;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_address_cancel)
    ImageView ivAddressCancel;
    @BindView(R.id.sr_address)
    SmartRefreshLayout srAddress;
    @BindView(R.id.lv_address)
    ListView lvAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * m_list is the initial backing list of the outer adapter. Later loads go through
     * m_adapter.replaceAll followed by notifyDataSetChanged.
     */
    private BaseListViewAdapter<SchoolContacts>  m_adapter;
    private List<SchoolContacts> m_list;

    /** InputMethodManager */
    private InputMethodManager imm;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter must exist before bind, post or any listener runs, because each of them
        // calls presenter.getContactUsers.
        presenter = new ContactsSearchPresenter(this, m_application);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_search;
    }

    @Override
    public void find() {
        super.find();
        etAddress.setOnFocusChangeListener(editFocusChangeListener);
    }

    @Override
    public void bind() {
        super.bind();
        ivAddressCancel.setOnClickListener(onClickListener);
        etAddress.addTextChangedListener(textWatcher);
        etAddress.setOnEditorActionListener(onEditorActionListener);
        // Only pull-down refresh is used. onLoadMore stays empty because load-more is switched off
        // here.
        srAddress.setEnableLoadMore(false);
        srAddress.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                presenter.getContactUsers(keyWords);
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        String title = getIntent().getStringExtra("title");
        // Missing extras default to false, so a plain launch shows teachers, classes and chat
        // groups.
        hideTeacher =  getIntent().getBooleanExtra("hideTeacher", false);
        hideChild =  getIntent().getBooleanExtra("hideChild", false);
        hideGroup =  getIntent().getBooleanExtra("hideGroup", false);

        hasAttendFaceMng = getIntent().getBooleanExtra("hasAttendFaceMng", false);

        tbContact.setCenterTitle(StringUtils.isNotEmpty(title) ? title : "");
        tbContact.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbContact.setLeftOnclick(onClickListener);

        // The adapter is created here, and getContactUsersSuccess writes through it, so results
        // must not arrive before rend has run. post sends the first request.
        m_list = new ArrayList<SchoolContacts>();

        // Each outer row is one school. Its nested FixedListView lists the school's groups, and
        // each group row nests a further list of contacts. The nested adapters are rebuilt on
        // every bind, so any state that must survive a redraw, such as whether a group is
        // expanded, is kept on the GroupContacts model.
        m_adapter = new BaseListViewAdapter<SchoolContacts>(ContactsSearchActivity.this, m_list, R.layout.item_contact_new) {
            @Override
            public void convert(BaseViewHolder holder, final SchoolContacts item, int position) {
                holder.setVisible(R.id.ll_contact_school, false);       //学校
                holder.setVisible(R.id.ll_a_choose_group, false);       //选择班级
                holder.setVisible(R.id.ll_contact_qunzu, false);        //群组
                holder.setVisible(R.id.ll_address_apply, false);        //入驻申请
                holder.setVisible(R.id.vv_school_line, false);          //学校下边距

                // The member list of a school row is always visible, as its header cannot be
                // used to open it. The other school-level parts of the layout are always hidden
                // on this screen.
                holder.setVisible(R.id.lv_contact_class, true);//班级列表

                FixedListView classView = (FixedListView) holder.getView(R.id.lv_contact_class);

                List<SchoolContacts.GroupContacts> groupContactses = item.getGroupContactses();
                classView.setAdapter(new BaseListViewAdapter<SchoolContacts.GroupContacts>(ContactsSearchActivity.this, groupContactses, R.layout.item_contact_class_new){
                    @Override
                    public void convert(BaseViewHolder holder, final SchoolContacts.GroupContacts item, int position) {
                        // The header shows the name and the member count. For example, a group
                        // with 12 contacts reads "name ( 12 )", and a null contact list counts as
                        // 0.
                        holder.setText(R.id.tv_contact_clazz, item.getGroupName() + " ( " + (item.getItemContacts() != null ? item.getItemContacts().size() : 0) + " )");
                        // The toggle only flips the model flag and redraws the whole outer list.
                        // That re-runs this convert, which then applies the new arrow icon and
                        // list visibility.
                        holder.setOnClickListener(R.id.ll_contact_clazz, v -> {
                            item.setOpen(!item.isOpen());
                            m_adapter.notifyDataSetChanged();
                        });
                        List<SchoolContacts.ItemContact> itemContacts = item.getItemContacts();
                        FixedListView userView = (FixedListView) holder.getView(R.id.lv_contact_user);
                        holder.setImageResource(R.id.iv_contact_arrow, (item.isOpen() ? R.mipmap.icon_four_down : R.mipmap.icon_four_next));
                        holder.setVisible(R.id.lv_contact_user, item.isOpen());
                        userView.setAdapter(new BaseListViewAdapter<SchoolContacts.ItemContact>(ContactsSearchActivity.this, itemContacts, R.layout.item_contact_user) {
                            @Override
                            public void convert(BaseViewHolder holder, SchoolContacts.ItemContact item, int position) {
                                AvatarView avv = (AvatarView) holder.getView(R.id.av_contact_avatar);
                                // Chat groups use their portrait URL directly with a default round
                                // avatar. Users get a thumbnail URL and a text fallback for the
                                // avatar.
                                if(item.isChatGroup()){
                                    //群组
                                    avv.setAvatarImageUrl(ContactsSearchActivity.this, item.getIconfile(), R.mipmap.avatar_def_round);
                                }else {
                                    //用户
                                    String url = StringUtils.isNotEmpty(item.getIconfile()) ? m_application.getThumbImageUrl(item.getIconfile(), 1) : "";
                                    // The fallback text is the last two characters of the real
                                    // name. For example, "ABCD" gives "CD", a one-character name
                                    // is kept whole, and an empty or null name gives "未知".
                                    String name = StringUtils.isEmpty(item.getRealname()) ? "未知" :
                                            (item.getRealname().length() > 1 ? item.getRealname().substring(item.getRealname().length() - 2) : item.getRealname());
                                    avv.setAvatarContent(ContactsSearchActivity.this, url, name, item.getContactId());
                                }
                                holder.setText(R.id.tv_contact_name, item.getContactName());
                                // Hides the divider under the last contact only. For a list of 3,
                                // the line shows at positions 0 and 1 and is hidden at 2.
                                holder.setVisible(R.id.vv_contact_line, itemContacts.size() - 1 == position ? false : true);
                            }
                        });
                        // Rows are routed by kind. Chat groups open a conversation, while teachers
                        // and students open details screens for a result, so that a RESULT_OK
                        // return reloads the list.
                        userView.setOnItemClickListener((parent, view, position1, id) -> {
                            // The tap is handled only when ClickUtils.isFastClick() returns true;
                            // otherwise it is ignored.
                            if (ClickUtils.isFastClick()) {
                                Object object = parent.getItemAtPosition(position1); //获取点击项的数据对象
                                if (object == null) {
                                    return;
                                }
                                SchoolContacts.ItemContact item1 = (SchoolContacts.ItemContact) object;
                                // A chat group needs a non-empty ucid because that is the
                                // conversation target. With an empty ucid, its contactId of -1
                                // also keeps it out of both branches below, so nothing opens.
                                if(item1.isChatGroup() && StringUtils.isNotEmpty(item1.getUserucid())){
                                    //群聊
                                    Intent intent = ConversationActivity.buildConversationIntent(ContactsSearchActivity.this, Conversation.ConversationType.Group, item1.getUserucid(), 0);
                                    startActivity(intent);
                                }else
                                if(item1.isTeacher() && item1.getContactId() > 0){
                                    //教师
                                    Intent teacherDetailsIntent = new Intent(ContactsSearchActivity.this, ContactsTeacherDetailsActivity.class);
                                    teacherDetailsIntent.putExtra("hasTeacherManage", hasTeacherMng);
                                    teacherDetailsIntent.putExtra("hasAttendFaceMng", hasAttendFaceMng);
                                    teacherDetailsIntent.putExtra("userId", item1.getContactId());
                                    teacherDetailsIntent.putExtra("userUcid", item1.getUserucid());
                                    startActivityForResult(teacherDetailsIntent, REQUEST_TEACHER_DETAILS);
                                }else
                                if(!item1.isTeacher() && item1.getContactId() > 0){
                                    //学生
                                    Intent childDetailsIntent = new Intent(ContactsSearchActivity.this, ContactsChildDetailsActivity.class);
                                    childDetailsIntent.putExtra("hasStudentManage", hasStudentMng);
                                    childDetailsIntent.putExtra("hasAttendManage", hasAttendMng);
                                    childDetailsIntent.putExtra("hasAttendFeature", hasAttendFeat);
                                    childDetailsIntent.putExtra("studentId", item1.getContactId());
                                    childDetailsIntent.putExtra("userUcid", item1.getUserucid());
                                    childDetailsIntent.putExtra("canEdit", true);
                                    startActivityForResult(childDetailsIntent, REQUEST_CHILD_DETAILS);
                                }
                            }
                        });
                    }
                });
            }
        };
        lvAddress.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        //获取数据
        presenter.getContactUsers(keyWords);
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the list unchanged. Any of the listed request codes with
        // RESULT_OK re-runs the current search, so changes made in the child screen appear.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TEACHER_ADD: //教师添加
                case REQUEST_CHILD_ADD: //学生添加
                case REQUEST_TEACHER_DETAILS: //教师详情
                case REQUEST_CHILD_DETAILS: //学生详情
                case REQUEST_CHAT_GROUP: //创建群聊
                    presenter.getContactUsers(keyWords);
                    break;
            }
        }
    }

    @Override
    public void getContactUsersSuccess(AddressBook result) {
        // The refresh indicator is stopped on both success and failure, so a pull-to-refresh does
        // not keep spinning. The argument is a delay in milliseconds.
        if(srAddress != null){
            srAddress.finishRefresh(100);
        }
        LogUtil.i("[getContactUsersSuccess]");
        loadSuccess = true;
        // Read up front so the empty-state check below can match schools against the user's last
        // school id.
        User m_user = m_application.getUser_2();
        if(result != null){
            List<SchoolAddressBook> items = result.getItems(); //获取学校通讯录
            // Only the first school supplies the permission flags and hasClasses. A null or empty
            // items list leaves the previous values in place.
            if(items != null && items.size() > 0){
                hasStudentMng = items.get(0).isStudentMng();         //学生管理
                hasTeacherMng = items.get(0).isTeacherMng();         //教师管理
                hasAttendMng  = items.get(0).isAttendMng();          //考勤设置
                hasAttendFeat = items.get(0).isAttendFeature();      //考勤功能
                List<ClassAddressBook> classList = items.get(0).getClassList();
                hasClasses = (classList != null && classList.size() > 0);
            }
            List<SchoolContacts> schoolContactses = new ArrayList<SchoolContacts>();
            // Both flags span the whole loop. As a result, only the first school and the first
            // group across all schools start expanded, not the first group of each school.
            boolean isFirstSchool = false;
            boolean isFirstGroup = false;
            if(items != null){
            for(SchoolAddressBook schoolAddressBook : items){
                SchoolContacts schoolContacts = new SchoolContacts();
                // A null school entry still adds a SchoolContacts with no fields set, so the tree
                // has one row per entry in items.
                if(schoolAddressBook != null){
                    schoolContacts.setSchoolId(schoolAddressBook.getSchoolId());
                    schoolContacts.setSchoolName(schoolAddressBook.getSchoolName());
                    schoolContacts.setAttendFeature(schoolAddressBook.isAttendFeature());
                    schoolContacts.setAttendMng(schoolAddressBook.isAttendMng());
                    schoolContacts.setStudentMng(schoolAddressBook.isStudentMng());
                    schoolContacts.setTeacherMng(schoolAddressBook.isTeacherMng());
                    if(!isFirstSchool){
                        //第一次
                        schoolContacts.setOpen(true);
                        isFirstSchool = true;
                    }
                    List<SchoolContacts.GroupContacts> groupContactses = new  ArrayList<SchoolContacts.GroupContacts>();
                    // The teacher group gets id -1 and goes first in the school's list. It is
                    // skipped when hideTeacher is set or when the school has no teachers.
                    if(!hideTeacher && schoolAddressBook.getTeacherList() != null && schoolAddressBook.getTeacherList().size() > 0){
                        SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                        groupContacts.setGroupId(-1);
                        groupContacts.setGroupName("教师");
                        groupContacts.setTeacherGroup(true);
                        List<SchoolContacts.ItemContact> itemContacts = new  ArrayList<SchoolContacts.ItemContact>();
                        for(TeacherAddressBook item : schoolAddressBook.getTeacherList()){
                            SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                            itemContact.setContactId(item.getUserid());
                            itemContact.setContactName(item.getUsername());
                            itemContact.setIconfile(item.getIconfile());
                            itemContact.setUserucid(item.getUserucid());
                            itemContact.setRealname(item.getRealname());
                            itemContact.setTeacher(true);
                            itemContacts.add(itemContact);
                        }
                        groupContacts.setItemContacts(itemContacts);
                        if(!isFirstGroup){
                            //第一次
                            groupContacts.setOpen(true);
                            isFirstGroup = true;
                        }
                        groupContactses.add(groupContacts);
                    }

                    if(!hideChild && schoolAddressBook.getClassList() != null && schoolAddressBook.getClassList().size() > 0){
                        // Each class becomes its own group with its classId as the id, even when
                        // it has no students. In that case it shows a count of 0.
                        for(ClassAddressBook item: schoolAddressBook.getClassList()){
                            SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                            groupContacts.setGroupId(item.getClassId());
                            groupContacts.setGroupName(item.getClassName());
                            groupContacts.setTeacherGroup(false);
                            List<SchoolContacts.ItemContact> itemContacts = new  ArrayList<SchoolContacts.ItemContact>();
                            List<StudentAddressBook> studentAddressBooks = item.getStudentList();
                            if(studentAddressBooks != null && studentAddressBooks.size() > 0){
                                for(StudentAddressBook studentAddressBook : studentAddressBooks){
                                    SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                                    itemContact.setContactId(studentAddressBook.getStudentid());
                                    itemContact.setContactName(studentAddressBook.getStudentname());
                                    itemContact.setIconfile(studentAddressBook.getIconfile());
                                    itemContact.setAge(studentAddressBook.getAge());
                                    itemContact.setGender(studentAddressBook.getGender());
                                    itemContact.setRealname(studentAddressBook.getStudentname());
                                    itemContact.setTeacher(false);
                                    itemContacts.add(itemContact);
                                }
                            }
                            groupContacts.setItemContacts(itemContacts);
                            // With a search term, every class group opens so that matches are
                            // visible. Without one, only the first group built in this load opens.
                            // For example, with no keywords and a teacher group present, the
                            // teacher group opens and every class stays closed.
                            if(!isFirstGroup || StringUtils.isNotEmpty(keyWords)){
                                //第一次
                                groupContacts.setOpen(true);
                                isFirstGroup = true;
                            }
                            groupContactses.add(groupContacts);
                        }
                    }
                    schoolContacts.setGroupContactses(groupContactses);
                }
                schoolContactses.add(schoolContacts);
            }
            }

            // With chat groups enabled, the adapter update waits for the ChatManager callback;
            // otherwise it happens immediately.
            if(!hideGroup){
                //获取群组
                getChatGroupList(schoolContactses);
            } else {
                m_adapter.replaceAll(schoolContactses);
                m_adapter.notifyDataSetChanged();

                //判断是否显示 未加入班级的信息
                if(m_user != null){
                    // tvAddress is shown only when the school matching the user's last school id
                    // has no groups. If no school matches, or the user is null, its visibility is
                    // left unchanged.
                    for(SchoolContacts item : schoolContactses){
                        if(item.getSchoolId() == m_user.getLastSchoolId()){
                            List<SchoolContacts.GroupContacts> groupContactses = item.getGroupContactses();
                            if(tvAddress != null){
                                tvAddress.setVisibility(groupContactses.size() > 0 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the favourite chat groups, collects those that match keyWords into one open group
     * with id -2 at the front of the user's last school, then publishes the tree. Both callbacks
     * end with the same adapter refresh and empty-state check, so the address book still appears
     * when the fetch fails.
     */
    private void getChatGroupList(List<SchoolContacts> schoolContactses){
        // The user is read before the asynchronous call, and the callbacks use that snapshot.
        User m_user = m_application.getUser_2();
        ChatManager.Instance().getFavGroups(new GetGroupsCallback() {

            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
                if(groupInfos != null && groupInfos.size() > 0){
                    SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                    List<SchoolContacts.ItemContact> itemContacts = new  ArrayList<SchoolContacts.ItemContact>();
                    for(GroupInfo groupInfo : groupInfos){
                        SchoolContacts.ItemContact itemContact = null;
                        // With a search term, a group is kept only if its name contains the term,
                        // using the case-sensitive String.contains. A group with no name is
                        // dropped in that case. With an empty term, every group is kept.
                        if(StringUtils.isNotEmpty(keyWords) && StringUtils.isNotEmpty(groupInfo.name) && groupInfo.name.contains(keyWords)){
                            itemContact = new SchoolContacts.ItemContact();
                            // A contactId of -1 keeps the row out of the teacher and student
                            // branches of the click handler. The group target id serves as both
                            // the realname and the ucid, and the ucid is what opens the
                            // conversation.
                            itemContact.setContactId(-1);
                            itemContact.setContactName(groupInfo.name);
                            itemContact.setIconfile(groupInfo.portrait);
                            itemContact.setRealname(groupInfo.target);
                            itemContact.setUserucid(groupInfo.target);
                            itemContact.setChatGroup(true);
                            itemContacts.add(itemContact);
                        }else
                            if(StringUtils.isEmpty(keyWords)){
                            itemContact = new SchoolContacts.ItemContact();
                            itemContact.setContactId(-1);
                            itemContact.setContactName(groupInfo.name);
                            itemContact.setIconfile(groupInfo.portrait);
                            itemContact.setRealname(groupInfo.target);
                            itemContact.setUserucid(groupInfo.target);
                            itemContact.setChatGroup(true);
                            itemContacts.add(itemContact);
                        }
                    }

                    // The group's fields are set only when something matched. An empty group is
                    // never inserted, because the condition below also checks the size.
                    if(itemContacts.size() > 0){
                        groupContacts.setGroupId(-2);
                        groupContacts.setGroupName("群组");
                        groupContacts.setChatGroup(true);
                        groupContacts.setOpen(true);

                        groupContacts.setItemContacts(itemContacts);
                    }

                    //添加 群组 分组
                    if(m_user != null && m_user.getLastSchoolId() > 0 && itemContacts.size() > 0){
                        for(SchoolContacts schoolContacts : schoolContactses){
                            if(schoolContacts.getSchoolId() == m_user.getLastSchoolId()){
                                List<SchoolContacts.GroupContacts> groupContactses = schoolContacts.getGroupContactses();
                                groupContactses.add(0, groupContacts);
                                schoolContacts.setGroupContactses(groupContactses);
                            }
                        }
                    }
                }

                // Runs whether or not any groups matched, so an empty or null group list still
                // publishes the school tree.
                m_adapter.replaceAll(schoolContactses);
                m_adapter.notifyDataSetChanged();

                //判断是否显示 未加入班级的信息
                if(m_user != null){
                    for(SchoolContacts item : schoolContactses){
                        if(item.getSchoolId() == m_user.getLastSchoolId()){
                            List<SchoolContacts.GroupContacts> groupContactses = item.getGroupContactses();
                            if(tvAddress != null){
                                tvAddress.setVisibility(groupContactses.size() > 0 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode) {
                // The error code is only logged. The school tree built so far is still shown,
                // without chat groups.
                android.util.Log.i("xxaxx", "[errorCode]"+errorCode);
                m_adapter.replaceAll(schoolContactses);
                m_adapter.notifyDataSetChanged();

                //判断是否显示 未加入班级的信息
                if(m_user != null){
                    for(SchoolContacts item : schoolContactses){
                        if(item.getSchoolId() == m_user.getLastSchoolId()){
                            List<SchoolContacts.GroupContacts> groupContactses = item.getGroupContactses();
                            if(tvAddress != null){
                                tvAddress.setVisibility(groupContactses.size() > 0 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getContactUsersFailed(String msg, boolean show, boolean isTokenOut) {
        LogUtil.i("[getContactUsersFailed]");
        if(srAddress != null){
            srAddress.finishRefresh(100);
        }
        // isTokenOut takes precedence: tokenInvalid handles the expired session and no toast is
        // shown. Otherwise a non-empty msg is shown as a toast. On failure the list keeps its
        // previous content.
        if(isTokenOut){
            /** token过期 */
            tokenInvalid();
        }else {
            if(StringUtils.isNotEmpty(msg))
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * 点击事件处理
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the cancel icon and the title bar's left button, and the
            // two are told apart by view id.
            switch (v.getId()){
                case R.id.iv_address_cancel: //取消
                    // Clearing resets the search term as well as the text and reloads the full,
                    // unfiltered address book.
                    etAddress.setText("");
                    keyWords = "";
                    presenter.getContactUsers(keyWords);
                    ivAddressCancel.setVisibility(View.GONE);
                    break;
                case R.id.tv_title_left: //左返回
                    finish();
                    break;
            }
        }
    };

    /** Edittext watcher */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the cancel icon when this edit inserted characters. It hides the icon when an
            // edit inserted none, as in a deletion.
            ivAddressCancel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /** 软键盘监听 */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only the IME search action is handled. Other actions return false, so the default
            // handling applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索
                String content = etAddress.getText().toString().trim();
                // Input that is only whitespace trims to empty and leads to a full, unfiltered
                // reload.
                if(StringUtils.isNotEmpty(content)){
                    keyWords = content;
                }else {
                    keyWords = "";
                }
                // An analytics point for the search event is posted before the request is sent.
                String dev = getResultDevCode(ContactsSearchActivity.this);
                postPoint("EVENT_SEARCH", "WIDGET_TAB_CONTACT", null, dev);
                // The keyboard is hidden and focus is cleared so the results are not covered.
                if(imm != null && imm.isActive()){
                    imm.hideSoftInputFromWindow(etAddress.getWindowToken(), 0);
                }
                etAddress.clearFocus();
                presenter.getContactUsers(keyWords);
                // Returning true consumes the search action.
                return true;
            }
            return false;
        }
    };
}
