/*
 * Builds the address-book tab, with a different set of sections for teachers and for other users.
 * The fragment is the view for FragmentFivePresenter: fragmentPost asks it for permissions
 * (teachers only) and contacts, and the presenter calls back the matching *Success or *Failed
 * method. Those callbacks fill shared fields such as the permission flags, counts, teacherList,
 * recentList and inviteInfoList. refreshSortMAdapter then rebuilds the DelegateAdapter's section
 * list, so each section's bind code reads the fields fresh. EventBus events for a school change,
 * an invite choice and refreshed recent contacts re-run the same loads or the share flow. Menu and
 * list taps open other screens or start a share.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.adapter.BaseDelegateAdapter;
import cn.selrilia.android.easyhome.teacher.base.adapter.BaseRecyclerViewHolder;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventChangeSchool;
import cn.selrilia.android.easyhome.teacher.event.EventInviteChoice;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshRecentContacts;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListViewModelFactory;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.user.UserViewModel;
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
import cn.selrilia.android.easyhome.teacher.response.persisit.TeacherAddressBook;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsAddChildActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsAddTeacherActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsApplyListActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsChatGroupActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsCreateClassActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsCustomGroupActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsInviteDialogActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsPositionGroupActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsSearchActivity;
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.mob.tools.utils.UIHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as FragmentFiveContract.View, so every result from the presenter arrives through the
 * overridden callbacks below and is applied to the fields and adapters.
 */
public class FragmentFiveNew extends BaseModuleFragment implements FragmentFiveContract.View, TeacherConfig {
    private final static String TAG = "FragmentFiveNew";
    /**
     * These request codes only need to differ from one another: onActivityResult switches on them
     * to decide whether a finished screen should cause a contacts reload.
     */
    private final static int REQUEST_TEACHER_ADD = 0x0111;
    private final static int REQUEST_CHILD_ADD = 0x0222;
    private final static int REQUEST_CREATE_CLASS = 0x0555;
    private final static int REQUEST_TEACHER_DETAILS = 0x0333;
    private final static int REQUEST_CHILD_DETAILS = 0x0444;

    private MainerApplication m_application;

    @BindView(R.id.titleBar)
    LinearLayout titleBar;            //上方布局
    @BindView(R.id.tv_left)
    TextView tvLeft;                //左边文字
    @BindView(R.id.iv_left)
    ImageView ivLeft;                //左边图片
    @BindView(R.id.tv_title)
    TextView tvTitle;                //中间文字
    @BindView(R.id.iv_sep)
    ImageView ivSep;
    @BindView(R.id.tv_right)
    TextView tvRight;                //右边文字
    @BindView(R.id.iv_right)
    ImageView ivRight;                //右边图片

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_address_cancel)
    ImageView ivAddressCancel;
    @BindView(R.id.iv_address_menu)
    ImageView ivAddressMenu;
    @BindView(R.id.sr_address)
    SmartRefreshLayout srAddress;
    @BindView(R.id.rc_address)
    RecyclerView rcAddress;

    private FragmentFivePresenter presenter;
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private List<DelegateAdapter.Adapter> mAdapters;
    private BaseDelegateAdapter teacherMenuAdapter;
    private BaseDelegateAdapter teacherContAdapter;
    private BaseDelegateAdapter parentContAdapter;
    private BaseDelegateAdapter groupChatAdapter;
    private BaseDelegateAdapter memberApplyAdapter;
    private BaseDelegateAdapter recentContAdapter;

    private UserViewModel userViewModel;
    private GroupViewModel groupViewModel;

    private boolean isPermSuccess = false;
    /**
     * These flags are set only in getAddressBookPermissionSuccess. That request is sent for
     * teachers in fragmentPost and on any school change. They decide which entries the add menu
     * lists and whether the invite row is visible.
     */
    private boolean isAddClass = false;
    private boolean isAddStudent = false;
    private boolean isAddTeacher = false;
    private boolean isAddShare = false;

    /**
     * These flags are read from the first school item of each contacts response and forwarded as
     * intent extras to the screens opened from this tab.
     */
    private boolean hasSchoolStuMng = false;//园所管理员权限
    private boolean hasStudentMng = false;//入园管理员权限
    private boolean hasTeacherMng = false;//行政管理员
    private boolean hasAttendMng = false;
    private boolean hasAttendFaceMng = false;
    private boolean hasAttendFeat = false;
    /**
     * Becomes true on a successful contacts response and is never set back to false in this class.
     * Taps that need loaded data check it and either show a wait toast or do nothing.
     */
    private boolean loadSuccess = false;//数据获取成功判断
    private boolean hasClasses = false;
    /**
     * These counts are reset to zero at the start of every contacts response and shown as text in
     * the contact header sections.
     */
    private int teacherCount = 0;
    private int childCount = 0;

    private String schoolName = "";
    /**
     * Replaced with a new list on each contacts load. The parent-contacts list adapter wraps
     * whichever list object this field holds at bind time.
     */
    private List<SchoolContacts.ItemContact> teacherList;
    private List<ConversationInfo> recentList;
    /**
     * Decides whether fragmentPost requests address-book permissions. refreshSortMAdapter reads
     * the user type again on its own rather than using this field.
     */
    private boolean isTeacher = false;
    private long m_schoolId = 0;


    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_five_new;
    }

    @Override
    public void fragmentPrev(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment has no activity at this point, so this method must
        // run while the fragment is attached.
        m_application = (MainerApplication) Objects.requireNonNull(getActivity()).getApplication();
        presenter = new FragmentFivePresenter(this, m_application);

        // This registration is paired with the unregister in fragmentDestroy. Until then the
        // @Subscribe methods below receive school-change, invite and recent-contact events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fragmentFind() {

    }

    @Override
    public void fragmentRend() {
        setTvTitle(R.string.label_tv_five);
        // With no stored user, isTeacher stays false and the school id stays 0. Taps that forward
        // the school id then pass 0.
        User user = m_application.getUser_2();
        if (user != null) {
            isTeacher = UserTypeUtils.isTeacher(user.getUserType());
            m_schoolId = user.getLastSchoolId();
        }

        if (getActivity() != null) {
            layoutManager = new VirtualLayoutManager(getActivity());
            rcAddress.setLayoutManager(layoutManager);
        }

        // The list gets a recycled-view pool of its own, sized here for view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rcAddress.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        teacherList = new ArrayList<>();
        recentList = new ArrayList<>();

        // delegateAdapter must exist before refreshSortMAdapter runs, because that method calls
        // setAdapters and notifyDataSetChanged on it.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        rcAddress.setAdapter(delegateAdapter);

        // The section adapters are created once here. Later refreshes only rebuild the list that
        // orders them, so these calls must come before refreshSortMAdapter.
        initAllTypeAdapter();

        refreshSortMAdapter();
    }

    @Override
    public void fragmentBind() {
        ivAddressMenu.setOnClickListener(onClickListener);
        etAddress.setOnClickListener(onClickListener);
        // Pull-to-refresh repeats the same requests as the first load. Both the success and the
        // failure callbacks call finishRefresh to stop the spinner.
        srAddress.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                fragmentPost();
            }
        });
    }

    @Override
    public void fragmentPost() {
        // Only teachers fetch permissions, so for other users every isAdd* flag stays false and
        // the add menu never opens.
        if (isTeacher) {
            presenter.getAddressBookPermission();
        }
        presenter.getContactUsers("");
    }


    @Override
    public void ivLeftClick() {

    }

    @Override
    public void ivRightClick() {

    }

    @Override
    public void tvLeftClick() {

    }

    @Override
    public void tvRightClick() {

    }

    @Override
    public void fragmentDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * One listener serves both the search field and the menu icon, and the view id picks the
     * branch.
     */
    private View.OnClickListener onClickListener = (v) -> {
        switch (v.getId()) {
            // The search field works as a button: tapping it opens the search screen with only a
            // title extra and no section filters.
            case R.id.et_address:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ContactsSearchActivity.class);
                    intent.putExtra("title", "查询");
                    startActivity(intent);
                }
                break;
            case R.id.iv_address_menu:
                // The menu ignores taps until contacts have loaded and at least one add permission
                // is granted. This gives no toast, unlike the section taps.
                if (!loadSuccess) {
                    return;
                }
                if (!isAddStudent && !isAddTeacher && !isAddClass) {
                    return;
                }
                // Each entry's icon resource id also acts as its action key: the item click
                // handler below switches on getResId().
                List<ContactOpMenu> menuList = new ArrayList<>();
                if (isAddStudent) {
                    menuList.add(new ContactOpMenu(R.mipmap.icon_menu_child, "添加幼儿"));
                }
                if (isAddTeacher) {
                    menuList.add(new ContactOpMenu(R.mipmap.icon_menu_teacher, "添加教师"));
                }
                if (isAddClass) {
                    menuList.add(new ContactOpMenu(R.mipmap.icon_menu_class, "创建班级"));
                }
                // The dismiss callback sets the window alpha back to 1.0, undoing the dimming
                // applied right after show().
                PopupWindowUtil popupWindowUtil = new PopupWindowUtil(getActivity(), menuList, () -> {
                    Log.i(TAG, "winDismiss");
                    WindowManager.LayoutParams params = Objects.requireNonNull(getActivity()).getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(params);
                });
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // The horizontal offset is taken from the icon's on-screen x position, so the
                // popup lines up under the icon wherever it sits.
                popupWindowUtil.setOff(location[0] - 350, 20);
                popupWindowUtil.setItemClickListener((parent, view, position, id) -> {
                    Object dataAdapter = parent.getItemAtPosition(position);
                    if (dataAdapter == null) {
                        return;
                    }
                    ContactOpMenu menu = (ContactOpMenu) dataAdapter;
                    // The action runs only when ClickUtils.isFastClick() returns true and the
                    // entry has a positive resource id. Otherwise the popup stays open.
                    if (ClickUtils.isFastClick() && menu.getResId() > 0) {
                        switch (menu.getResId()) {
                            case R.mipmap.icon_menu_child:
                                //添加幼儿
                                if (getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), ContactsAddChildActivity.class);
                                    intent.putExtra("hasSchoolStuMng", hasSchoolStuMng);
                                    intent.putExtra("hasAttendManage", hasAttendMng);
                                    intent.putExtra("hasAttendFeature", hasAttendFeat);
                                    // Started for a result so that RESULT_OK with
                                    // REQUEST_CHILD_ADD reloads the contacts in onActivityResult.
                                    startActivityForResult(intent, REQUEST_CHILD_ADD);
                                }
                                break;
                            case R.mipmap.icon_menu_teacher:
                                //添加教师
                                if (getActivity() != null) {
                                    startActivityForResult(new Intent(getActivity(), ContactsAddTeacherActivity.class), REQUEST_TEACHER_ADD);
                                }
                                break;
                            case R.mipmap.icon_menu_class:
                                //创建班级
                                if (getActivity() != null) {
                                    startActivityForResult(new Intent(getActivity(), ContactsCreateClassActivity.class), REQUEST_CREATE_CLASS);
                                }
                                break;
                            default:
                                break;
                        }
                        popupWindowUtil.dismiss();
                    }
                });
                // The window is dimmed to half alpha only after the popup is shown. The dismiss
                // callback above restores it.
                popupWindowUtil.show(v, 5);
                if (getActivity() != null) {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getActivity().getWindow().setAttributes(params);
                }
                break;
        }
    };

    /**
     * the all types view*
     */
    private void initAllTypeAdapter() {
        // Each init method returns an anonymous adapter whose bind code reads fragment fields when
        // it binds, not when it is created. Later field changes show up after the next notify.
        teacherMenuAdapter = initTeacherMenu();
        teacherContAdapter = initTeacherContacts();
        parentContAdapter = initParentContacts();
        groupChatAdapter = initGroupChat();
        memberApplyAdapter = initNewMemberApply();
        recentContAdapter = initRecentContacts();
    }

    /**
     * the delegateAdapter bind adapter*
     */
    private void refreshSortMAdapter() {
        // A fresh list is built on every call. If there is no stored user, it stays empty and the
        // page shows no sections.
        mAdapters = new LinkedList<>();
        User user = m_application.getUser_2();
        if (user != null) {
            // Teachers get the menu, contacts, member-apply and recent sections. Other users get
            // the parent contacts, group chat and recent sections. Recent contacts come last in
            // both cases.
            boolean isHighRole = UserTypeUtils.isTeacher(user.getUserType());
            if (isHighRole) {
                mAdapters.add(teacherMenuAdapter);//教师管理
                mAdapters.add(teacherContAdapter);
                mAdapters.add(memberApplyAdapter);//成员申请
                mAdapters.add(recentContAdapter);//最近联系
            } else {
                mAdapters.add(parentContAdapter);
                mAdapters.add(groupChatAdapter);
                mAdapters.add(recentContAdapter);
            }
        }
        // setAdapters replaces the whole section list, and the notify makes the RecyclerView
        // rebind every section against the current field values.
        delegateAdapter.setAdapters(mAdapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * the teacher menu*
     */
    private BaseDelegateAdapter initTeacherMenu() {
        // A single-item section holding the teacher shortcuts: custom groups, position groups and
        // group chat.
        LinearLayoutHelper teacherMenuHelper = new LinearLayoutHelper();
        return new BaseDelegateAdapter(getActivity(), teacherMenuHelper, R.layout.view_five_teacher_menu, 1, 1) {
            @Override
            public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The custom and position group screens need the school id and the manager flags
                // from a loaded response, so they wait for loadSuccess. Group chat below needs
                // neither.
                holder.setOnClickListener(R.id.ll_menu_custom, (v) -> {
                    //自定义组
                    if (!loadSuccess) {
                        ToastUtils.getInstance().showToast("正在加载数据，请稍后再试");
                        return;
                    }
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), ContactsCustomGroupActivity.class);
                        intent.putExtra("hasTeacherManage", hasTeacherMng);
                        intent.putExtra("hasStudentManage", hasStudentMng);
                        intent.putExtra("schoolId", m_schoolId);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.ll_menu_post, (v) -> {
                    //职务组
                    if (!loadSuccess) {
                        ToastUtils.getInstance().showToast("正在加载数据，请稍后再试");
                        return;
                    }
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), ContactsPositionGroupActivity.class);
                        intent.putExtra("hasAttendFaceMng", hasAttendFaceMng);
                        intent.putExtra("schoolId", m_schoolId);
                        startActivity(intent);
                    }
                });
                // Group chat opens without any loaded data or permission check.
                holder.setOnClickListener(R.id.ll_menu_group, (v) -> {
                    //群聊
                    if (getActivity() != null) {
                        startActivity(new Intent(getActivity(), ContactsChatGroupActivity.class));
                    }
                });
            }
        };
    }

    /**
     * the teacher contacts*
     */
    private BaseDelegateAdapter initTeacherContacts() {
        LinearLayoutHelper teacherContHelper = new LinearLayoutHelper();
        return new BaseDelegateAdapter(getActivity(), teacherContHelper, R.layout.view_five_teacher_contacts, 1, 2) {
            @Override
            public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Visibility follows isAddShare, which is why getAddressBookPermissionSuccess
                // notifies this adapter after setting it.
                holder.setVisible(R.id.ll_contact_invite, isAddShare);//分享权限
                holder.setText(R.id.tv_contacts_kindergarten, StringUtils.isNotEmpty(schoolName) ? schoolName : "");
                // A zero count shows as "0" rather than an empty text.
                holder.setText(R.id.tv_contacts_teacher_count, teacherCount > 0 ? String.valueOf(teacherCount) : "0");
                holder.setText(R.id.tv_contacts_parent_count, childCount > 0 ? String.valueOf(childCount) : "0");
                holder.setOnClickListener(R.id.ll_contact_invite, (v) -> {
                    // inviteInfoList stays null until a permission response with a body arrives,
                    // so earlier taps do nothing.
                    if (inviteInfoList == null) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ContactsInviteDialogActivity.class);
                    boolean hasTeacherInfo = false;
                    boolean hasParentInfo = false;
                    // Type 1 and type 2 are the same codes that the EventInviteChoice handler
                    // matches. For example, a list with types [2, 2] sets only hasParentInfo, and
                    // the dialog gets hasTeacherInvite=false.
                    for (InviteInfo inviteInfo : inviteInfoList) {
                        if (inviteInfo.getInviteType() == 1) {
                            hasTeacherInfo = true;
                        }
                        if (inviteInfo.getInviteType() == 2) {
                            hasParentInfo = true;
                        }
                    }
                    // If the list holds no entry of either type, the user gets a toast instead of
                    // the dialog.
                    if (!hasTeacherInfo && !hasParentInfo) {
                        ToastUtils.getInstance().showToast("请联系管理人员配置相关信息");
                    } else {
                        intent.putExtra("hasTeacherInvite", hasTeacherInfo);
                        intent.putExtra("hasParentInvite", hasParentInfo);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.ll_contacts_teacher, (v) -> {
                    //教师列表
                    if (!loadSuccess) {
                        ToastUtils.getInstance().showToast("正在加载数据，请稍后再试");
                        return;
                    }
                    if (getActivity() != null) {
                        // Reuses the search screen with only the teacher section shown. The child
                        // screen below hides teachers and groups instead.
                        Intent intent = new Intent(getActivity(), ContactsSearchActivity.class);
                        intent.putExtra("title", "教师");
                        intent.putExtra("hideTeacher", false);
                        intent.putExtra("hideChild", true);
                        intent.putExtra("hideGroup", true);
                        intent.putExtra("hasAttendFaceMng", hasAttendFaceMng);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.ll_contacts_parent, (v) -> {
                    //幼儿列表
                    if (!loadSuccess) {
                        ToastUtils.getInstance().showToast("正在加载数据，请稍后再试");
                        return;
                    }
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), ContactsSearchActivity.class);
                        intent.putExtra("title", "幼儿");
                        intent.putExtra("hideTeacher", true);
                        intent.putExtra("hideChild", false);
                        intent.putExtra("hideGroup", true);
                        startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * Toggled by tapping the teacher header. Because it lives on the fragment, it keeps its value
     * across rebinds and drives both the arrow icon and the list's visibility.
     */
    private boolean isOpenList = false;

    /**
     * the parent contacts*
     */
    private BaseDelegateAdapter initParentContacts() {
        LinearLayoutHelper parentContHelper = new LinearLayoutHelper();
        return new BaseDelegateAdapter(getActivity(), parentContHelper, R.layout.view_five_parent_contacts, 1, 3) {
            @Override
            public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_contacts_kindergarten, StringUtils.isNotEmpty(schoolName) ? schoolName : "");
                holder.setText(R.id.tv_contacts_teacher_count, teacherCount > 0 ? String.valueOf(teacherCount) : "0");
                // Shows the down arrow while the list is open and the next arrow while it is
                // closed.
                holder.setImageResource(R.id.iv_contacts_teacher_open, isOpenList ? R.mipmap.icon_four_down : R.mipmap.icon_four_next);
                FixedListView listViewTeachers = holder.getView(R.id.lv_contacts_teachers);
                holder.setVisible(R.id.lv_contacts_teachers, isOpenList);
                // A new ListView adapter is created on every bind over the current teacherList, so
                // a reload is picked up at the next rebind.
                listViewTeachers.setAdapter(new BaseListViewAdapter<SchoolContacts.ItemContact>(getActivity(), teacherList, R.layout.item_contact_user) {
                    @Override
                    public void convert(BaseViewHolder holder, SchoolContacts.ItemContact contact, int position) {
                        AvatarView avatarView = holder.getView(R.id.av_contact_avatar);
                        String avatarUrl = StringUtils.isNotEmpty(contact.getIconfile()) ? m_application.getThumbImageUrl(contact.getIconfile(), 1) : "";
                        // The avatar label is the last two characters of the real name. For
                        // example, "ABCD" gives "CD", a one-character name is kept as is, and an
                        // empty name gives the fixed placeholder.
                        String showName = StringUtils.isEmpty(contact.getRealname()) ? "未知" : (contact.getRealname().length() > 1 ? contact.getRealname().substring(contact.getRealname().length() - 2) : contact.getRealname());
                        if (getActivity() != null) {
                            avatarView.setAvatarContent(getActivity(), avatarUrl, showName, contact.getContactId());
                        }
                        holder.setText(R.id.tv_contact_name, contact.getContactName());

                        // The separator line is hidden only on the last row.
                        holder.setVisible(R.id.vv_contact_line, position != teacherList.size() - 1);
                    }
                });
                holder.setOnClickListener(R.id.ll_contacts_teachers, (v) -> {
                    //展开子列表
                    isOpenList = !isOpenList;
                    // Notifying this section rebinds it, which re-runs the code above with the
                    // flipped isOpenList.
                    notifyDataSetChanged();
                });
                listViewTeachers.setOnItemClickListener((parent, view, itemPosition, id) -> {
                    //教师详情
                    if (!loadSuccess) {
                        ToastUtils.getInstance().showToast("正在加载数据，请稍后再试");
                        return;
                    }
                    Object obj = parent.getItemAtPosition(itemPosition);
                    if (obj == null) {
                        return;
                    }
                    SchoolContacts.ItemContact contact = (SchoolContacts.ItemContact) obj;
                    // Every contact built in getContactUsersSuccess has teacher set to true. A row
                    // is skipped only if its id is not positive.
                    if (!contact.isTeacher()) {
                        return;
                    }
                    if (contact.getContactId() <= 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ContactsTeacherDetailsActivity.class);
                    intent.putExtra("hasTeacherManage", hasTeacherMng);
                    intent.putExtra("hasAttendFaceMng", hasAttendFaceMng);
                    intent.putExtra("userId", contact.getContactId());
                    intent.putExtra("userUcid", contact.getUserucid());
                    // Started for a result so that RESULT_OK with REQUEST_TEACHER_DETAILS reloads
                    // the contacts.
                    startActivityForResult(intent, REQUEST_TEACHER_DETAILS);
                });
            }
        };
    }

    /**
     * the group chat*
     */
    private BaseDelegateAdapter initGroupChat() {
        LinearLayoutHelper groupChatHelper = new LinearLayoutHelper();
        // A single-item section with a group chat entry, shown only in the non-teacher layout.
        return new BaseDelegateAdapter(getActivity(), groupChatHelper, R.layout.view_five_parent_group_chat, 1, 4) {
            @Override
            public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setOnClickListener(R.id.ll_contacts_group_chat, (v) -> {
                    //群聊
                    if (getActivity() != null) {
                        startActivity(new Intent(getActivity(), ContactsChatGroupActivity.class));
                    }
                });
            }
        };
    }

    /**
     * the new member apply*
     */
    private BaseDelegateAdapter initNewMemberApply() {
        LinearLayoutHelper memberApplyHelper = new LinearLayoutHelper();
        // A single-item section, shown to teachers, that opens the member application list.
        return new BaseDelegateAdapter(getActivity(), memberApplyHelper, R.layout.view_five_teacher_member_apply, 1, 5) {
            @Override
            public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setOnClickListener(R.id.ll_contacts_member_apply, (v) -> {
                    //申请列表
                    if (getActivity() != null) {
                        startActivity(new Intent(getActivity(), ContactsApplyListActivity.class));
                    }
                });
            }
        };
    }

    /**
     * the recent contact*
     */
    private BaseDelegateAdapter initRecentContacts() {
        // The view models are created once, when the adapters are built, and the recent-contact
        // rows use them for every lookup.
        userViewModel = new UserViewModel();
        groupViewModel = new GroupViewModel();
        LinearLayoutHelper recentContHelper = new LinearLayoutHelper();
        return new BaseDelegateAdapter(getActivity(), recentContHelper, R.layout.view_five_contacts_recent, 1, 6) {
            @Override
            public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                FixedListView listView = holder.getView(R.id.lv_contacts_recent);
                // The adapter wraps whatever recentList holds at bind time, so getRecentList must
                // run before the rebind.
                listView.setAdapter(new BaseListViewAdapter<ConversationInfo>(getActivity(), recentList, R.layout.item_contact_user) {
                    @Override
                    public void convert(BaseViewHolder holder, ConversationInfo conversationInfo, int position) {
                        Conversation conversation = conversationInfo.conversation;
                        AvatarView recentAvatar = holder.getView(R.id.av_contact_avatar);
                        // Single chats show user details. Every other conversation type goes to
                        // the group branch.
                        if (conversation.type == Conversation.ConversationType.Single) {
                            // If the lookup returns null, the code sets neither the avatar nor the
                            // name for this row.
                            UserInfo userInfo = userViewModel.getUserInfo(conversation.target, true);
                            if (userInfo != null) {
                                String showName = StringUtils.isEmpty(userInfo.displayName) ? "未知" : (userInfo.displayName.length() > 3 ? userInfo.displayName.substring(userInfo.displayName.length() - 4, userInfo.displayName.length() - 2) : userInfo.displayName);
                                int uid = 0;
                                try {
                                    // A uid like "u-42" yields 42. Any uid without the "u-" prefix
                                    // gives an empty string, parseInt throws, and uid stays 0.
                                    String uidStr = userInfo.uid.startsWith("u-") ? userInfo.uid.substring(2) : "";
                                    uid = Integer.parseInt(uidStr);
                                } catch (NumberFormatException e) {
                                    //不处理
                                }
                                recentAvatar.setAvatarContent(getActivity(), userInfo.portrait, showName, uid);
                                holder.setText(R.id.tv_contact_name, userViewModel.getUserDisplayName(userInfo));
                            }
                        } else {
                            // The group avatar falls back to the group icon resource when the
                            // portrait URL cannot be used.
                            GroupInfo groupInfo = groupViewModel.getGroupInfo(conversation.target, false);
                            if (groupInfo != null) {
                                recentAvatar.setAvatarImageUrl(getActivity(), groupInfo.portrait, R.mipmap.ic_group_cheat);
                                holder.setText(R.id.tv_contact_name, groupInfo.name);
                            }
                        }
                    }
                });
                listView.setOnItemClickListener((parent, view, itemPosition, id) -> {
                    Object obj = parent.getItemAtPosition(itemPosition);
                    if (obj == null) {
                        return;
                    }
                    ConversationInfo info = (ConversationInfo) obj;
                    User user = m_application.getUser_2();
                    // A tap is ignored unless a user with a positive last school id is stored,
                    // since the mute check is asked per school.
                    if (user == null || user.getLastSchoolId() <= 0) {
                        return;
                    }
                    // The chat is not opened here. getProhibitedSpeechStatusSuccess receives the
                    // same info and opens the conversation only if the user is not muted.
                    presenter.getProhibitedSpeechStatus(user.getLastSchoolId(), info);
                });
            }
        };
    }

    @Override
    public void getContactUsersSuccess(AddressBook addressBook) {
        if (srAddress != null) {
            // Ends the pull-to-refresh animation when this load came from a pull. The null check
            // covers a call after the views are gone.
            srAddress.finishRefresh(100);
        }
        // loadSuccess is set and the counts are cleared before the null check, so a null body
        // still unlocks the gated taps.
        loadSuccess = true;
        teacherCount = 0;
        childCount = 0;
        teacherList = new ArrayList<>();
        // On a null body the method returns before refreshSortMAdapter, so the sections keep
        // showing their last bound values.
        if (addressBook == null) {
            return;
        }
        List<SchoolAddressBook> items = addressBook.getItems();
        if (items != null && items.size() > 0) {
            // Every manager flag is read from the first school item only, and each is false when
            // that item is null.
            hasSchoolStuMng = items.get(0) != null && items.get(0).isSchoolStudentMng();
            hasStudentMng = items.get(0) != null && items.get(0).isStudentMng();
            hasTeacherMng = items.get(0) != null && items.get(0).isTeacherMng();
            hasAttendMng = items.get(0) != null && items.get(0).isAttendMng();
            hasAttendFaceMng = items.get(0) != null && items.get(0).isAttendFaceMng();
            hasAttendFeat = items.get(0) != null && items.get(0).isAttendFeature();
            List<ClassAddressBook> classList = items.get(0) != null ? items.get(0).getClassList() : new ArrayList<>();
            hasClasses = classList != null && classList.size() > 0;
            // This line only hides the menu. The later permission callback can make it visible
            // again.
            if (!hasClasses && !hasStudentMng && !hasTeacherMng) {
                ivAddressMenu.setVisibility(View.GONE);
            }
        }
        if (items != null) {
            for (SchoolAddressBook addressBook1 : items) {
                if (addressBook1 != null) {
                    // The school name is overwritten for each non-null school, so the last one in
                    // the list sets the header text.
                    schoolName = addressBook1.getSchoolName();
                    if (addressBook1.getTeacherList() != null && addressBook1.getTeacherList().size() > 0) {
                        // teacherCount takes each school's list size in turn, while teacherList
                        // gathers teachers from every school. For example, schools with 3 and 2
                        // teachers give a list of 5 and a count of 2.
                        teacherCount = addressBook1.getTeacherList().size();
                        for (TeacherAddressBook book : addressBook1.getTeacherList()) {
                            SchoolContacts.ItemContact contact = new SchoolContacts.ItemContact();
                            contact.setContactId(book.getUserid());
                            contact.setContactName(book.getUsername());
                            contact.setIconfile(book.getIconfile());
                            contact.setUserucid(book.getUserucid());
                            contact.setRealname(book.getRealname());
                            contact.setTeacher(true);
                            teacherList.add(contact);
                        }

                    }
                    if (addressBook1.getClassList() != null && addressBook1.getClassList().size() > 0) {
                        // The count is reset and then summed over this school's classes. For
                        // example, classes with 3 and 4 students give 7.
                        childCount = 0;
                        for (ClassAddressBook book : addressBook1.getClassList()) {
                            if (book.getStudentList() != null && book.getStudentList().size() > 0) {
                                childCount = childCount + book.getStudentList().size();
                            }
                        }
                    }
                }
            }
        }

        // The recent conversations are re-read before the rebind, so that section also refreshes
        // on every contacts load.
        recentList = getRecentList();

        refreshSortMAdapter();
    }

    private List<ConversationInfo> getRecentList() {
        List<ConversationInfo> infoList = new ArrayList<>();
        // ViewModelProviders returns the same view model for this fragment on later calls, so the
        // factory only takes effect the first time.
        ConversationListViewModel conversationListViewModel = ViewModelProviders.of(this, new ConversationListViewModelFactory
                (Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group), Arrays.asList(0))).get(ConversationListViewModel.class);
        List<ConversationInfo> conversationInfos = conversationListViewModel.getConversationList(Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group), Arrays.asList(0));
        if (conversationInfos != null && conversationInfos.size() != 0) {
            for (int i = 0; i < conversationInfos.size(); i++) {
                ConversationInfo conversationInfo = conversationInfos.get(i);
                // Entries with no conversation or an empty target are skipped.
                if (conversationInfo == null || conversationInfo.conversation == null || StringUtils.isEmpty(conversationInfo.conversation.target)) {
                    continue;
                }
                // group chats go to the top, others are appended
                if (!conversationInfo.conversation.target.startsWith("r-")) {
                    // Targets starting with "r-" are left out by the check above. Because add(0,
                    // ...) puts each later group in front, source order [G1, S1, G2] becomes [G2,
                    // G1, S1].
                    if (conversationInfo.conversation.type == Conversation.ConversationType.Group) {
                        infoList.add(0, conversationInfo);
                    } else {
                        infoList.add(conversationInfo);
                    }
                }
            }
        }
        return infoList;
    }

    /**
     * Filled by getAddressBookPermissionSuccess and read by the invite row and the invite-choice
     * event handler.
     */
    private List<InviteInfo> inviteInfoList;

    @Override
    public void getContactUsersFailed(String msg, boolean isShowAlert, boolean isTokenInvalid) {
        // A failure leaves loadSuccess and all loaded data as they were, so an earlier successful
        // load stays usable.
        LogUtil.i("[getContactUsersFailed]");
        if (srAddress != null) {
            srAddress.finishRefresh(100);
        }
        // An invalid token is handled by the base class's tokenInvalid, and the message toast is
        // shown only when that case does not apply.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    @Override
    public void getAddressBookPermissionSuccess(AddressBookPer per) {
        isPermSuccess = true;
        // Re-reads the user type and school id, since the stored user may have changed since
        // fragmentRend ran.
        User user = m_application.getUser_2();
        if (user != null) {
            isTeacher = UserTypeUtils.isTeacher(user.getUserType());
            m_schoolId = user.getLastSchoolId();
        }
        // A null body leaves every permission flag, the menu visibility and the invite list as
        // they were.
        if (per != null) {
            isAddClass = per.getAddClass();
            isAddStudent = per.getAddStudent();
            isAddTeacher = per.getAddTeacher();
            isAddShare = per.getAddShare();
            boolean hasPermission = isAddClass || isAddStudent || isAddTeacher || isAddShare;
            // This visibility and the hide in getContactUsersSuccess come from two separate
            // requests, so whichever callback arrives later sets the final state.
            ivAddressMenu.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
            inviteInfoList = per.getShareList();
            // Rebinding the contacts section applies the new isAddShare to the invite row.
            teacherContAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAddressBookPermissionFailed(String msg, boolean isShowAlert, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus status, ConversationInfo info) {
        // status must be non-null here. A muted user gets a toast, and no chat is opened.
        if (status.isMute()) {
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
            return;
        }
        if (info.conversation.type == Conversation.ConversationType.Group) {
            // Group chats open through the factory intent with the target id. Single chats pass
            // the whole conversation as an extra. Other types open nothing.
            startActivity(ConversationActivity.buildConversationIntent(getActivity(), Conversation.ConversationType.Group, info.conversation.target, 0));
        } else if (info.conversation.type == Conversation.ConversationType.Single) {
            Intent intent = new Intent(getActivity(), ConversationActivity.class);
            intent.putExtra("conversation", info.conversation);
            startActivity(intent);
        }
    }

    @Override
    public void getProhibitedSpeechStatusFailed(String msg, boolean isShowAlert, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens trigger nothing. On RESULT_OK, only the request codes listed
        // below reload the contacts.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TEACHER_ADD:
                case REQUEST_CHILD_ADD:
                case REQUEST_TEACHER_DETAILS:
                case REQUEST_CHILD_DETAILS:
                    //刷新数据
                    presenter.getContactUsers("");
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventChangeSchool event) {
        Log.i(TAG, "EventChangeSchool");
        if (event != null) {
            presenter.getAddressBookPermission();
            etAddress.setText("");
            presenter.getContactUsers("");
        }
    }

    @Subscribe
    public void onEventMainThread(EventInviteChoice choice) {
        if (choice == null) {
            return;
        }
        // The fallback share image, used when an invite entry has no image of its own.
        String url = "https://assets.example/logo.png";
        int inviteType = choice.getInviteType();
        switch (inviteType) {
            case 1:
                //教师
                if (getActivity() == null || inviteInfoList == null || inviteInfoList.size() <= 0) {
                    ToastUtils.getInstance().showToast("请联系管理人员配置相关信息");
                    return;
                }
                // Only the first entry of type 1 is used: the break ends the loop after it even
                // when its URL is empty, and then nothing is shared. With no stored user, the
                // method returns silently.
                for (InviteInfo info : inviteInfoList) {
                    if (info.getInviteType() != 1) {
                        continue;
                    }
                    if (m_application.getUser_2() == null) {
                        return;
                    }
                    if (StringUtils.isNotEmpty(info.getInviteUrl())) {
                        String imageUrl = StringUtils.isNotEmpty(info.getInviteImage()) ? info.getInviteImage() : url;
                        Log.i("sharexxx", "[getInviteDesc]" + info.getInviteDesc());
                        Log.i("sharexxx", "[imageUrl]" + imageUrl);
                        // The invite description is used as both the title and the text. Each
                        // share gets a new PlatListener to report its result.
                        ShareSDKUtils.showShare(new PlatListener(), getActivity(), info.getInviteDesc(), info.getInviteDesc(), imageUrl, info.getInviteUrl(), "weixin");
                    }
                    break;
                }
                break;
            case 2:
                //家长
                if (getActivity() == null || inviteInfoList == null || inviteInfoList.size() <= 0) {
                    ToastUtils.getInstance().showToast("请联系管理人员配置相关信息");
                    return;
                }
                // Mirrors the teacher branch for type 2, without the log lines.
                for (InviteInfo info : inviteInfoList) {
                    if (info.getInviteType() != 2) {
                        continue;
                    }
                    if (m_application.getUser_2() == null) {
                        return;
                    }
                    if (StringUtils.isNotEmpty(info.getInviteUrl())) {
                        String imageUrl = StringUtils.isNotEmpty(info.getInviteImage()) ? info.getInviteImage() : url;
                        ShareSDKUtils.showShare(new PlatListener(), getActivity(), info.getInviteDesc(), info.getInviteDesc(), imageUrl, info.getInviteUrl(), "weixin");
                    }
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventRefreshRecentContacts event) {
        // Re-reads the recent conversations and rebuilds every section so the recent list shows
        // them.
        recentList = getRecentList();
        refreshSortMAdapter();
    }

    /**
     * The listener is static, so it holds no reference to the fragment. Each share callback
     * becomes a message with its own code that handleMessage turns into a toast.
     */
    private static class PlatListener implements PlatformActionListener, Handler.Callback {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Message msg = new Message();
            msg.what = 18;
            msg.obj = platform;
            // UIHandler.sendMessage hands the message back to this object's handleMessage, so the
            // toast is shown from there rather than inside the share callback.
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Message msg = new Message();
            msg.what = 19;
            msg.obj = platform;
            Log.i("xxaxx", "[邀请 error -- what]" + msg.what + "[-- obj]" + platform);
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            String text;
            // Code 18 comes from onComplete and shows the success toast, 19 comes from onError and
            // shows the failure toast, and 17 comes from onCancel and shows the cancel toast. Any
            // other code shows nothing but is still reported as handled.
            switch (msg.what) {
                case 18:
                    text = "分享成功";
                    ToastUtils.getInstance().showToast(text);
                    break;
                case 19:
                    text = "分享失败";
                    ToastUtils.getInstance().showToast(text);
                    break;
                case 17:
                    text = "用户取消";
                    ToastUtils.getInstance().showToast(text);
                    break;
            }
            return true;
        }
    }

}
