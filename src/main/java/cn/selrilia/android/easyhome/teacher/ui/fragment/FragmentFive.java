/*
 * Shows a school contact directory as a three-level expandable list: schools, then a teacher group
 * and class groups, then individual teacher or child contacts. The presenter fetches contacts,
 * optionally filtered by a search keyword, and for teachers also fetches add and invite
 * permissions. The success callbacks turn each response into SchoolContacts trees and flag fields,
 * then refresh the adapter. Those flags decide which entries the top-right menu offers and are
 * passed as extras to the detail and add screens. Results from those screens and EventBus events
 * trigger a reload or an invite share, and share outcomes come back as toasts through the UI
 * handler.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.wildfirechat.model.ConversationInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventChangeSchool;
import cn.selrilia.android.easyhome.teacher.event.EventInviteChoice;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentFiveContract;
import cn.selrilia.android.easyhome.teacher.presenter.FragmentFivePresenter;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.teacher.response.AddressBookPer;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.ClassAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.ContactOpMenu;
import cn.selrilia.android.easyhome.teacher.response.persisit.InviteInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.response.persisit.StudentAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.TeacherAddressBook;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsAddChildActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsAddTeacherActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsApplyListActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsChatGroupActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsChildDetailsActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsCreateClassActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsCustomGroupActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsInviteDialogActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsPositionGroupActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsTeacherDetailsActivity;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.PopupWindowUtil;
import cn.selrilia.android.easyhome.teacher.util.ShareSDKUtils;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.mob.tools.utils.UIHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view side of FragmentFiveContract: the presenter calls back into the get...Success
 * and get...Failed methods below, and the fragment only calls presenter.getContactUsers and
 * presenter.getAddressBookPermission.
 */
public class FragmentFive extends BaseModuleFragment
        implements FragmentFiveContract.View, TeacherConfig {

    private static final String TAG = "FragmentFive";

    /**
     * Request codes for the add-child and add-teacher screens; onActivityResult reloads the
     * contact list when either returns RESULT_OK.
     */
    private static final int REQUEST_CHILD_ADD = 546;
    private static final int REQUEST_TEACHER_ADD = 273;

    /**
     * Request codes for the child and teacher detail screens opened from a contact row; a
     * RESULT_OK from either also triggers a reload with the current keyword.
     */
    private static final int REQUEST_CHILD_DETAILS = 1092;
    private static final int REQUEST_TEACHER_DETAILS = 819;

    /**
     * Request code for the create-class screen started from the popup menu.
     */
    private static final int REQUEST_CREATE_CLASS = 1365;

    /**
     * Pull-to-refresh container; only refresh is used, because fragmentBind switches load-more
     * off.
     */
    @BindView(R.id.sr_address)
    SmartRefreshLayout srAddress;

    /**
     * Search box; its text becomes keyWords only when the keyboard's search action fires, not on
     * each keystroke.
     */
    @BindView(R.id.et_address)
    EditText etAddress;

    /**
     * Clear button for the search box; the text watcher shows or hides it, and tapping it resets
     * the keyword and reloads.
     */
    @BindView(R.id.iv_address_cancel)
    ImageView ivAddressCancel;

    /**
     * Menu button; getContactUsersSuccess can hide it and getAddressBookPermissionSuccess can show
     * or hide it, so whichever callback runs last decides its visibility.
     */
    @BindView(R.id.iv_address_menu)
    ImageView ivAddressMenu;

    /**
     * Top-level list with one row per school; each row holds its own nested lists of groups and
     * contacts.
     */
    @BindView(R.id.lv_address)
    ListView lvAddress;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    private FragmentFivePresenter presenter;

    /**
     * Backing list handed to m_adapter at creation; later loads swap its content through
     * replaceAll.
     */
    private List<SchoolContacts> m_list;

    private BaseListViewAdapter<SchoolContacts> m_adapter;

    private MainerApplication m_application;
    /**
     * Current search keyword, where an empty string means no filter; reloads after screen results
     * and school changes reuse it, so a filtered view survives those reloads.
     */
    private String keyWords = "";

    /**
     * Used only to hide the soft keyboard after a search; it can be null if the system service
     * lookup returns nothing, which the editor listener checks.
     */
    private InputMethodManager imm;

    /**
     * Flags taken from the first school of the latest contact response; they are forwarded to
     * detail and add screens and gate menu entries, and loadSuccess turns true on any successful
     * contact response, even one with no data.
     */
    private boolean hasStudentMng = false, hasTeacherMng = false, hasAttendMng = false, hasAttendFeat = false, loadSuccess = false, hasClasses = false;

    private boolean isLoadSuccess = false;
    /**
     * Add and share permissions from getAddressBookPermissionSuccess; they stay false until that
     * call succeeds, and it is only made for teachers, so non-teachers never see add or invite
     * entries.
     */
    private boolean isAddClass = false;
    private boolean isAddStudent = false;
    private boolean isAddTeacher = false;
    private boolean isAddShare = false;


    /**
     * Set in fragmentRend from the logged-in user; false when there is no user, and it gates both
     * the group shortcuts row and the permission request.
     */
    private boolean isTeacher = false;

    /**
     * Share entries from the permission response; null until that arrives, and the menu and the
     * invite event both look up entries by inviteType 1 or 2.
     */
    private List<InviteInfo> inviteInfoList;

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_five;
    }

    /**
     * Sets up the application, presenter and input manager, then registers for EventBus events,
     * paired with the unregister in fragmentDestroy; requireNonNull throws if the fragment has no
     * activity at this point.
     */
    @Override
    public void fragmentPrev(Bundle savedInstanceState) {
        m_application = (MainerApplication) Objects.requireNonNull(getActivity()).getApplication();

        presenter = new FragmentFivePresenter(this, m_application);

        imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);

        EventBus.getDefault().register(this);

    }

    /**
     * Wires the search box, clear and menu buttons and the refresh callback; the listeners used
     * here are field initialisers, so they already exist when this runs.
     */
    @Override
    public void fragmentBind() {
        ivAddressCancel.setOnClickListener(onClickListener);

        ivAddressMenu.setOnClickListener(onClickListener);

        etAddress.addTextChangedListener(textWatcher);

        etAddress.setOnEditorActionListener(onEditorActionListener);

        // Load-more is disabled, which is why onLoadMore is left empty.
        srAddress.setEnableLoadMore(false);
        srAddress.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always requests the unfiltered list; keyWords itself is not
                // changed, so later reloads from results or events use the stored keyword again.
                presenter.getContactUsers("");
            }
        });
    }

    /**
     * Builds the nested adapters: each bind of a school row creates a class adapter, and each bind
     * of a class row creates a user adapter, so expansion state lives on the model objects rather
     * than on the views.
     */
    @Override
    public void fragmentRend() {
        setTvTitle(R.string.label_tv_five);

        User mUser = m_application.getUser_2();
        // A null user yields false, so the group shortcuts row is hidden and fragmentPost skips
        // the permission call.
        isTeacher = mUser != null && UserTypeUtils.isTeacher(mUser.getUserType());

        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<SchoolContacts>(getActivity(), m_list, R.layout.item_contact) {
            @Override
            public void convert(final BaseViewHolder holder, final SchoolContacts item, int position) {
                holder.setText(R.id.tv_contact_schoolname, item.getSchoolName());
                // The row of group shortcuts (custom group, position, chat group, applications) is
                // shown only to teachers.
                holder.setVisible(R.id.ll_a_choose_group, isTeacher);
                // The management flags are read when the click happens, so the custom group screen
                // gets the values from the most recent contact load.
                holder.setOnClickListener(R.id.ll_contact_fenzu, v -> {
                    Intent intent = new Intent(getActivity(), ContactsCustomGroupActivity.class);
                    intent.putExtra("hasTeacherManage", hasTeacherMng);
                    intent.putExtra("hasStudentManage", hasStudentMng);
                    intent.putExtra("schoolId", item.getSchoolId());
                    startActivity(intent);
                });
                holder.setOnClickListener(R.id.ll_contact_zhiwu, view -> {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), ContactsPositionGroupActivity.class);
                        intent.putExtra("schoolId", item.getSchoolId());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.ll_contact_qunzu, v -> {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), ContactsChatGroupActivity.class);
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.ll_address_apply, v -> {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), ContactsApplyListActivity.class);
                        startActivity(intent);
                    }
                });
                // A collapsed school hides both its separator and its class list; only the first
                // non-null school starts open.
                holder.setVisible(R.id.vv_school_line, item.isOpen());
                holder.setVisible(R.id.lv_contact_class, item.isOpen());

                FixedListView lvContactClass = ((FixedListView) holder.getView(R.id.lv_contact_class));
                List<SchoolContacts.GroupContacts> groupContactses = item.getGroupContactses();
                // A new adapter is created on every bind of the school row, fed directly with that
                // school's group list.
                BaseListViewAdapter<SchoolContacts.GroupContacts> classAdapter = new BaseListViewAdapter<SchoolContacts.GroupContacts>(getActivity(), groupContactses, R.layout.item_contact_class) {
                    @Override
                    public void convert(BaseViewHolder holder, final SchoolContacts.GroupContacts item, int position) {
                        // Label is the group name plus its contact count, for example a class with
                        // 12 children reads "name ( 12 )"; a null contact list counts as 0.
                        holder.setText(R.id.tv_contact_clazz, item.getGroupName() + " ( " + (item.getItemContacts() != null ? item.getItemContacts().size() : 0) + " )");
                        holder.setOnClickListener(R.id.ll_contact_clazz, v -> {
                            // Toggling flips the flag on the model and rebinds the whole outer
                            // list, which recreates this adapter and reads the new flag for the
                            // arrow and user list visibility.
                            item.setOpen(!item.isOpen());
                            m_adapter.notifyDataSetChanged();
                        });

                        List<SchoolContacts.ItemContact> itemContacts = item.getItemContacts();
                        FixedListView lvContactUser = ((FixedListView) holder.getView(R.id.lv_contact_user));
                        holder.setImageResource(R.id.iv_contact_arrow, item.isOpen() ? R.mipmap.icon_four_down : R.mipmap.icon_four_next);
                        holder.setVisible(R.id.lv_contact_user, item.isOpen());
                        BaseListViewAdapter<SchoolContacts.ItemContact> userAdapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(getActivity(), itemContacts, R.layout.item_contact_user) {
                            @Override
                            public void convert(BaseViewHolder holder, SchoolContacts.ItemContact item, int position) {
                                final AvatarView avatarView = (AvatarView) holder.getView(R.id.av_contact_avatar);
                                // Uses a thumbnail URL built from the icon file with size argument
                                // 1; with no icon file the avatar gets an empty URL and falls back
                                // on the text content.
                                String userIcon = StringUtils.isNotEmpty(item.getIconfile()) ? m_application.getThumbImageUrl(item.getIconfile(), 1) : "";
                                // Avatar text is the last two characters of the real name, for
                                // example "Anna" gives "na"; a one-character name is used whole
                                // and an empty name gives the fixed placeholder.
                                String content = StringUtils.isEmpty(item.getRealname()) ? "未知" : item.getRealname().length() > 1 ? item.getRealname().substring(item.getRealname().length() - 2) : item.getRealname();
                                if (getActivity() != null) {
                                    avatarView.setAvatarContent(getActivity(), userIcon, content, item.getContactId());
                                }
                                holder.setText(R.id.tv_contact_name, item.getContactName());
                                // Hides the separator under the last row only; with 3 contacts,
                                // positions 0 and 1 show a line and position 2 does not.
                                holder.setVisible(R.id.vv_contact_line, position != itemContacts.size() - 1);
                            }
                        };

                        lvContactUser.setAdapter(userAdapter);

                        lvContactUser.setOnItemClickListener((parent, view, itemPosition, id) -> {
                            // The click goes ahead only when ClickUtils.isFastClick() returns
                            // true, which debounces repeated taps.
                            if (ClickUtils.isFastClick()) {
                                Object itemAtPosition = parent.getItemAtPosition(itemPosition);
                                if (itemAtPosition == null) return;

                                SchoolContacts.ItemContact itemContact = (SchoolContacts.ItemContact) itemAtPosition;
                                // Teacher rows open teacher details and other rows open child
                                // details; rows whose contactId is 0 or negative are ignored, as
                                // is any row whose item is null.
                                if (itemContact.isTeacher() && itemContact.getContactId() > 0) {
                                    //教师详情
                                    Intent intent = new Intent(getActivity(), ContactsTeacherDetailsActivity.class);
                                    intent.putExtra("hasTeacherManage", hasTeacherMng);
                                    intent.putExtra("userId", itemContact.getContactId());
                                    intent.putExtra("userUcid", itemContact.getUserucid());
                                    startActivityForResult(intent, REQUEST_TEACHER_DETAILS);
                                } else if (!itemContact.isTeacher() && itemContact.getContactId() > 0) {
                                    //幼儿详情
                                    Intent intent = new Intent(getActivity(), ContactsChildDetailsActivity.class);
                                    intent.putExtra("hasStudentManage", hasStudentMng);
                                    intent.putExtra("hasAttendManage", hasAttendMng);
                                    intent.putExtra("hasAttendFeature", hasAttendFeat);
                                    intent.putExtra("studentId", itemContact.getContactId());
                                    intent.putExtra("userUcid", itemContact.getUserucid());
                                    // Child details are always opened in editable mode from this
                                    // list.
                                    intent.putExtra("canEdit", true);
                                    startActivityForResult(intent, REQUEST_CHILD_DETAILS);
                                }

                            }
                        });
                    }
                };

                lvContactClass.setAdapter(classAdapter);

            }
        };
        lvAddress.setAdapter(m_adapter);
    }


    /**
     * Requests permissions only for teachers, then loads the unfiltered contact list; the two
     * responses can arrive in either order.
     */
    @Override
    public void fragmentPost() {
        if (isTeacher)
            presenter.getAddressBookPermission();
        presenter.getContactUsers("");
    }

    @Override
    public void fragmentFind() {
    }

    /**
     * Unregisters from EventBus to balance the register call in fragmentPrev.
     */
    @Override
    public void fragmentDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The title bar callbacks required by the base class only log here.
     */
    @Override
    public void ivLeftClick() {
        LogUtil.i("ivLeftClick");
    }

    @Override
    public void tvLeftClick() {
        LogUtil.i("tvLeftClick");
    }

    @Override
    public void ivRightClick() {
        LogUtil.i("ivRightClick");
    }

    @Override
    public void tvRightClick() {
        LogUtil.i("tvRightClick");
    }

    /**
     * Reloads with the current keyword only when an add or detail screen returns RESULT_OK; a
     * cancelled screen or any other request code leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TEACHER_ADD || requestCode == REQUEST_CHILD_ADD || requestCode == REQUEST_TEACHER_DETAILS || requestCode == REQUEST_CHILD_DETAILS) {
                presenter.getContactUsers(keyWords);
            }
        }
    }

    /**
     * Converts the address book response into SchoolContacts trees and replaces the adapter data;
     * a null response only stops the refresh and sets loadSuccess.
     */
    @Override
    public void getContactUsersSuccess(AddressBook dataobj) {
        if (srAddress != null) {
            // The view may already be unbound when a late response arrives, hence the null check;
            // the refresh indicator is closed with a 100 ms delay.
            srAddress.finishRefresh(100);
        }
        LogUtil.i("[getContactUsersSuccess]");
        loadSuccess = true;
        if (dataobj != null) {
            List<SchoolAddressBook> schoolAddressBookList = dataobj.getItems();
            if (schoolAddressBookList != null && schoolAddressBookList.size() > 0) {
                // Only the first school sets the permission and class flags, even when the
                // response lists several schools.
                hasStudentMng = schoolAddressBookList.get(0).isStudentMng();
                hasTeacherMng = schoolAddressBookList.get(0).isTeacherMng();
                List<ClassAddressBook> classAddressBookList = schoolAddressBookList.get(0).getClassList();
                hasClasses = classAddressBookList != null && classAddressBookList.size() > 0;
                hasAttendMng = schoolAddressBookList.get(0).isAttendMng();
                hasAttendFeat = schoolAddressBookList.get(0).isAttendFeature();
                // The menu is hidden when the first school has no classes and no student or
                // teacher management; nothing in this method makes it visible again.
                if (!hasClasses && !hasStudentMng && !hasTeacherMng) {
                    ivAddressMenu.setVisibility(View.GONE);
                }
            }
            // A null item list is treated as empty, so the adapter is cleared instead of keeping
            // stale schools.
            if (schoolAddressBookList == null) {
                schoolAddressBookList = new ArrayList<>();
            }
            List<SchoolContacts> schoolContactsList = new ArrayList<>();
            // Only the first school and the first group start expanded; while searching every class group is expanded
            boolean isFirstSchool = false, isFirstGroup = false;
            for (SchoolAddressBook schoolAddressBook : schoolAddressBookList) {
                SchoolContacts schoolContacts = new SchoolContacts();
                // A null school entry still adds an empty SchoolContacts row, so the row count
                // matches the response.
                if (schoolAddressBook != null) {
                    schoolContacts.setSchoolId(schoolAddressBook.getSchoolId());
                    schoolContacts.setSchoolName(schoolAddressBook.getSchoolName());
                    schoolContacts.setAttendFeature(schoolAddressBook.isAttendFeature());
                    schoolContacts.setAttendMng(schoolAddressBook.isAttendMng());
                    schoolContacts.setStudentMng(schoolAddressBook.isStudentMng());
                    schoolContacts.setTeacherMng(schoolAddressBook.isTeacherMng());
                    if (!isFirstSchool) {
                        schoolContacts.setOpen(true);
                        isFirstSchool = true;
                    }

                    List<SchoolContacts.GroupContacts> groupContactsList = new ArrayList<>();
                    // The teacher group is added only when the school has teachers, and the fixed
                    // group id -1 sets it apart from class ids.
                    if (schoolAddressBook.getTeacherList() != null && schoolAddressBook.getTeacherList().size() > 0) {
                        List<TeacherAddressBook> teacherAddressBookList = schoolAddressBook.getTeacherList();
                        SchoolContacts.GroupContacts teacherContacts = new SchoolContacts.GroupContacts();
                        teacherContacts.setGroupId(-1L);
                        teacherContacts.setGroupName("教师");
                        teacherContacts.setTeacherGroup(true);

                        List<SchoolContacts.ItemContact> itemContactList = new ArrayList<>();
                        for (TeacherAddressBook teacherAddressBook : teacherAddressBookList) {
                            SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                            itemContact.setContactId(teacherAddressBook.getUserid());
                            itemContact.setContactName(teacherAddressBook.getUsername());
                            itemContact.setIconfile(teacherAddressBook.getIconfile());
                            itemContact.setUserucid(teacherAddressBook.getUserucid());
                            itemContact.setRealname(teacherAddressBook.getRealname());
                            itemContact.setTeacher(true);
                            itemContactList.add(itemContact);
                        }

                        teacherContacts.setItemContacts(itemContactList);

                        // isFirstGroup spans all schools, so only the first group created across
                        // the whole response opens, not the first group of each school.
                        if (!isFirstGroup) {
                            teacherContacts.setOpen(true);
                            isFirstGroup = true;
                        }

                        groupContactsList.add(teacherContacts);
                    }
                    if (schoolAddressBook.getClassList() != null && schoolAddressBook.getClassList().size() > 0) {
                        List<ClassAddressBook> classAddressBookList = schoolAddressBook.getClassList();
                        for (ClassAddressBook classAddressBook : classAddressBookList) {
                            SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                            groupContacts.setGroupId(classAddressBook.getClassId());
                            groupContacts.setGroupName(classAddressBook.getClassName());
                            groupContacts.setTeacherGroup(false);

                            List<SchoolContacts.ItemContact> itemContactList = new ArrayList<>();
                            // A class with no students still gets a group with an empty contact
                            // list, shown with a count of 0.
                            List<StudentAddressBook> studentAddressBookList = classAddressBook.getStudentList();
                            if (studentAddressBookList != null && studentAddressBookList.size() > 0) {
                                for (StudentAddressBook studentAddressBook : studentAddressBookList) {
                                    SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                                    itemContact.setContactId(studentAddressBook.getStudentid());
                                    itemContact.setContactName(studentAddressBook.getStudentname());
                                    itemContact.setIconfile(studentAddressBook.getIconfile());
                                    itemContact.setAge(studentAddressBook.getAge());
                                    itemContact.setGender(studentAddressBook.getGender());
                                    // Children have no separate real name here, so the student
                                    // name also drives the avatar text.
                                    itemContact.setRealname(studentAddressBook.getStudentname());
                                    itemContact.setTeacher(false);
                                    itemContactList.add(itemContact);
                                }
                            }
                            groupContacts.setItemContacts(itemContactList);
                            // With a keyword every class group opens so matches are visible;
                            // teacher groups still follow the first-group rule only.
                            if (!isFirstGroup || StringUtils.isNotEmpty(keyWords)) {
                                groupContacts.setOpen(true);
                                isFirstGroup = true;
                            }
                            groupContactsList.add(groupContacts);
                        }
                    }
                    schoolContacts.setGroupContactses(groupContactsList);
                }
                schoolContactsList.add(schoolContacts);
            }
            // replaceAll swaps the backing data, and the explicit notify refreshes the list view
            // afterwards.
            m_adapter.replaceAll(schoolContactsList);
            m_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the refresh indicator; an invalid token goes to tokenInvalid(), otherwise a non-empty
     * message is toasted; the current list and loadSuccess stay as they were.
     */
    @Override
    public void getContactUsersFailed(String info, boolean isServerError, boolean isTokenInvalid) {
        LogUtil.i("[getContactUsersFailed]");
        if (srAddress != null) {
            srAddress.finishRefresh(100);
        }
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(info)) {
                ToastUtils.getInstance().showToast(info);
            }
        }
    }

    /**
     * Stores the add and share flags and shows the menu if any is true; for example, only addShare
     * true shows the button with just the invite entry. A null response changes nothing.
     */
    @Override
    public void getAddressBookPermissionSuccess(AddressBookPer addressBookPer) {
        if (addressBookPer != null) {
            isLoadSuccess = true;
            isAddClass = addressBookPer.getAddClass();
            isAddStudent = addressBookPer.getAddStudent();
            isAddTeacher = addressBookPer.getAddTeacher();
            isAddShare = addressBookPer.getAddShare();
            boolean isShow = isAddClass || isAddStudent || isAddTeacher || isAddShare;
            ivAddressMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
            inviteInfoList = addressBookPer.getShareList();
        }
    }

    /**
     * Same error handling as the contact load, with no refresh indicator to stop.
     */
    @Override
    public void getAddressBookPermissionFailed(String info, boolean isServerError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(info)) {
                ToastUtils.getInstance().showToast(info);
            }
        }
    }


    /**
     * A school change reloads the contacts with the current keyword so the list matches the newly
     * selected school.
     */
    @Subscribe
    public void onEventMainThread(EventChangeSchool event) {
        Log.i(TAG, "EventChangeSchool");
        presenter.getContactUsers(keyWords);
    }

    /**
     * Shares the invite that matches the chosen type, 1 or 2; only the first entry of that type is
     * used, and an empty or missing list or a detached fragment shows the contact-administrator
     * toast instead.
     */
    @Subscribe
    public void onEventMainThread(EventInviteChoice event) {
        if (event != null) {
            switch (event.getInviteType()) {
                case 1:
                    if (getActivity() != null && inviteInfoList != null && inviteInfoList.size() > 0) {
                        for (InviteInfo inviteInfo : inviteInfoList) {
                            if (inviteInfo.getInviteType() == 1) {
                                // Nothing is shared, and no toast appears, when no user is logged
                                // in or the matching entry has no URL.
                                if (m_application.getUser_2() != null && StringUtils.isNotEmpty(inviteInfo.getInviteUrl())) {
                                    // Falls back to a fixed logo when the entry has no image.
                                    String imageUrl = StringUtils.isNotEmpty(inviteInfo.getInviteImage()) ? inviteInfo.getInviteImage() : "https://static.example/logo.png";
                                    // The invite description is passed twice to
                                    // ShareSDKUtils.showShare, and the last argument names the
                                    // target platform.
                                    ShareSDKUtils.showShare(new PlatListener(), getActivity(), inviteInfo.getInviteDesc(), inviteInfo.getInviteDesc(), imageUrl, inviteInfo.getInviteUrl(), "weixin");
                                }
                                // This break leaves only the for loop, so later entries of the
                                // same type are skipped; the switch's own break follows.
                                break;
                            }
                        }
                    } else {
                        ToastUtils.getInstance().showToast("请联系管理人员配置相关信息");
                    }
                    break;
                case 2:
                    if (getActivity() != null && inviteInfoList != null && inviteInfoList.size() > 0) {
                        for (InviteInfo inviteInfo : inviteInfoList) {
                            if (inviteInfo.getInviteType() == 2) {
                                if (m_application.getUser_2() != null && StringUtils.isNotEmpty(inviteInfo.getInviteUrl())) {
                                    String imageUrl = StringUtils.isNotEmpty(inviteInfo.getInviteImage()) ? inviteInfo.getInviteImage() : "https://static.example/logo.png";
                                    ShareSDKUtils.showShare(new PlatListener(), getActivity(), inviteInfo.getInviteDesc(), inviteInfo.getInviteDesc(), imageUrl, inviteInfo.getInviteUrl(), "weixin");
                                }
                                break;
                            }
                        }
                    } else {
                        ToastUtils.getInstance().showToast("请联系管理人员配置相关信息");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The speech status callbacks of the contract have no use in this screen and are left empty.
     */
    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus prohibitedSpeechStatus, ConversationInfo conversationInfo) {

    }

    @Override
    public void getProhibitedSpeechStatusFailed(String info, boolean isServerError, boolean isTokenInvalid) {

    }


    /**
     * Static nested class, so it holds no reference to the fragment; each share callback is posted
     * as a Message through UIHandler with this object as its callback, and handleMessage turns it
     * into a toast.
     */
    private static class PlatListener implements PlatformActionListener, Handler.Callback {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            Message msg = new Message();
            // Code 19 stands for an error; handleMessage maps 17, 18 and 19 to the cancel, success
            // and failure toasts.
            msg.what = 19;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            Message msg = new Message();
            msg.what = 18;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 17: {
                    ToastUtils.getInstance().showToast("用户取消");
                }
                break;
                case 18: {
                    ToastUtils.getInstance().showToast("分享成功");
                }
                break;
                case 19: {
                    ToastUtils.getInstance().showToast("分享失败");
                }
                break;
                default:
                    break;
            }
            // Returns true for every message, marking it as handled.
            return true;
        }
    }


    /**
     * Handles the clear and menu buttons; the menu branch builds a popup whose entries depend on
     * both the permission flags and the contact load flags.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Clearing resets both the text and keyWords before reloading, so the reload is
                // unfiltered.
                case R.id.iv_address_cancel:
                    etAddress.setText("");
                    keyWords = "";
                    presenter.getContactUsers(keyWords);
                    ivAddressCancel.setVisibility(View.GONE);
                    break;
                case R.id.ll_address_apply:
                    ToastUtils.getInstance().showToast("新成员申请");
                    break;
                case R.id.iv_address_menu:
                    // The menu opens only after a successful contact load and when the first
                    // school has classes or teacher management; otherwise the tap does nothing.
                    if (loadSuccess && (hasClasses || hasTeacherMng)) {
                        List<ContactOpMenu> contactOpMenuList = new ArrayList<>();
                        // Add child needs both the permission and at least one class, and add
                        // teacher needs the permission and teacher management; for example,
                        // isAddStudent true with hasClasses false leaves that entry out.
                        if (isAddStudent && hasClasses)
                            contactOpMenuList.add(new ContactOpMenu(R.mipmap.icon_add_child, "添加幼儿"));
                        if (isAddTeacher && hasTeacherMng)
                            contactOpMenuList.add(new ContactOpMenu(R.mipmap.icon_add_teacher, "添加教师"));
                        if (isAddClass)
                            contactOpMenuList.add(new ContactOpMenu(R.mipmap.icon_create_class, "创建班级"));
                        if (isAddShare)
                            contactOpMenuList.add(new ContactOpMenu(R.mipmap.icon_invite, "邀请&#8194;&#8194;&#8194;&#8194;"));

                        // The dismiss callback restores full window alpha, undoing the 0.5 dimming
                        // applied after show.
                        PopupWindowUtil menuPopupWindow = new PopupWindowUtil(getActivity(), contactOpMenuList, () -> {
                            Log.i(TAG, "winDismiss");
                            WindowManager.LayoutParams params = Objects.requireNonNull(getActivity()).getWindow().getAttributes();
                            params.alpha = 1f;
                            Objects.requireNonNull(getActivity()).getWindow().setAttributes(params);
                        });
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // The popup offset is taken from the button's on-screen x position minus
                        // 350, with 20 as the second value.
                        menuPopupWindow.setOff(location[0] - 350, 20);

                        menuPopupWindow.setItemClickListener((parent, view, position, id) -> {
                            Object itemAtPosition = parent.getItemAtPosition(position);
                            if (itemAtPosition == null) return;
                            ContactOpMenu opMenu = (ContactOpMenu) itemAtPosition;
                            // Entries are dispatched by their icon resource id, and the popup is
                            // dismissed only when the debounce check lets the click through.
                            if (ClickUtils.isFastClick() && opMenu.getResId() > 0) {
                                switch (opMenu.getResId()) {
                                    case R.mipmap.icon_add_child:
                                        if (getActivity() != null) {
                                            Intent intent = new Intent(getActivity(), ContactsAddChildActivity.class);
                                            intent.putExtra("hasStudentManage", hasStudentMng);
                                            intent.putExtra("hasAttendManage", hasAttendMng);
                                            intent.putExtra("hasAttendFeature", hasAttendFeat);
                                            startActivityForResult(intent, REQUEST_CHILD_ADD);
                                        }
                                        break;
                                    case R.mipmap.icon_add_teacher:
                                        if (getActivity() != null) {
                                            Intent intent = new Intent(getActivity(), ContactsAddTeacherActivity.class);
                                            startActivityForResult(intent, REQUEST_TEACHER_ADD);
                                        }
                                        break;
                                    case R.mipmap.icon_create_class:
                                        if (getActivity() != null) {
                                            Intent intent = new Intent(getActivity(), ContactsCreateClassActivity.class);
                                            startActivityForResult(intent, REQUEST_CREATE_CLASS);
                                        }
                                        break;
                                    case R.mipmap.icon_invite:
                                        // Checks which invite types exist and passes both flags to
                                        // the dialog screen; if neither type exists the
                                        // contact-administrator toast is shown, and a null list
                                        // does nothing.
                                        if (inviteInfoList != null && getActivity() != null) {
                                            boolean hasTeacherInvite = false, hasParentInvite = false;
                                            for (InviteInfo inviteInfo : inviteInfoList) {
                                                if (inviteInfo.getInviteType() == 1)
                                                    hasTeacherInvite = true;
                                                if (inviteInfo.getInviteType() == 2)
                                                    hasParentInvite = true;
                                            }
                                            if (hasTeacherInvite || hasParentInvite) {
                                                Intent intent = new Intent(getActivity(), ContactsInviteDialogActivity.class);
                                                intent.putExtra("hasTeacherInvite", hasTeacherInvite);
                                                intent.putExtra("hasParentInvite", hasParentInvite);
                                                startActivity(intent);
                                            } else {
                                                ToastUtils.getInstance().showToast("请联系管理人员配置相关信息");
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                menuPopupWindow.dismiss();
                            }
                        });
                        menuPopupWindow.show(v, 5);
                        // The window is dimmed to half opacity while the popup is up; this relies
                        // on the fragment still being attached.
                        WindowManager.LayoutParams params = Objects.requireNonNull(getActivity()).getWindow().getAttributes();
                        params.alpha = 0.5f;
                        Objects.requireNonNull(getActivity()).getWindow().setAttributes(params);
                    }
                    break;
            }
        }
    };

    /**
     * Only the keyboard's search action is handled and consumed by returning true; other actions
     * return false for default handling.
     */
    private TextView.OnEditorActionListener onEditorActionListener = (tv, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimmed input becomes the keyword, and blank input resets it to an empty string,
            // which gives an unfiltered load.
            String searchString = etAddress.getText().toString().trim();
            if (StringUtils.isNotEmpty(searchString)) {
                keyWords = searchString;
            } else {
                keyWords = "";
            }
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(etAddress.getWindowToken(), 0);
            }
            etAddress.clearFocus();
            presenter.getContactUsers(keyWords);
            return true;
        }
        return false;
    };

    /**
     * Only toggles the clear button; the keyword itself changes only through the search action or
     * the clear button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of characters just inserted, so typing "a" shows the button,
            // while a deletion reports 0 and hides it even if text remains.
            ivAddressCancel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
