/*
 * Lets a teacher pick a chat partner from the school address book and hands the chosen person back
 * to the host activity. The presenter loads the contacts, filtered by keyWords.
 * getContactUsersSuccess turns the result into a tree of schools, groups and contacts, which
 * nested list adapters draw. Tapping a teacher looks up that teacher's IM UserInfo and returns it
 * as the activity result. Tapping a student first fetches the student's parents: a single parent
 * is returned at once, and several are offered in a dialog. The search box, the cancel icon,
 * pull-to-refresh and returning activities all reload through presenter.getContactUsers.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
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

import cn.wildfirechat.model.UserInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentPickConversationUserContract;
import cn.selrilia.android.easyhome.teacher.presenter.FragmentPickConversationUserPresenter;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.teacher.response.Parents;
import cn.selrilia.android.easyhome.teacher.response.persisit.ClassAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.Parent;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.response.persisit.StudentAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.TeacherAddressBook;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the contract's View: the presenter built in fragmentPrev reports back through
 * getContactUsersSuccess and getContactUsersFailed.
 */
public class FragmentPickConversationUser extends BaseModuleFragment implements FragmentPickConversationUserContract.View, TeacherConfig {

    private static final String TAG = "FragtPickConverUser";

    /**
     * These four codes are only compared in onActivityResult, where a RESULT_OK answer to any of
     * them reloads the list with the current keyword.
     */
    private static final int REQUEST_CHILD_ADD = 546;
    private static final int REQUEST_TEACHER_ADD = 273;
    private static final int REQUEST_CHILD_DETAILS = 1092;
    private static final int REQUEST_TEACHER_DETAILS = 819;

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_address_cancel)
    ImageView ivAddressCancel;
    @BindView(R.id.lv_address)
    ListView lvAddress;
    @BindView(R.id.sr_address)
    SmartRefreshLayout srAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private MainerApplication m_application;
    private FragmentPickConversationUserPresenter presenter;
    /**
     * Current search keyword, empty when not searching. The search action sets it and the cancel
     * icon clears it. onActivityResult reuses it for reloads, and while it is non-empty
     * getContactUsersSuccess expands every class.
     */
    private String keyWords = "";
    private InputMethodManager imm;
    /**
     * Backing list given to m_adapter; results reach the adapter through replaceAll, and this
     * field is never reassigned after fragmentRend.
     */
    private List<SchoolContacts> m_list;
    private BaseListViewAdapter<SchoolContacts> m_adapter;
    /**
     * Held in a field so the dialog's own item click can cancel it.
     */
    private CustomDialog sendMessageDialog;

    @Override
    public void fragmentPrev(Bundle savedInstanceState) {

        // Objects.requireNonNull throws NullPointerException if the fragment is not attached to an
        // activity at this point.
        this.m_application = (MainerApplication) Objects.requireNonNull(getActivity()).getApplication();
        // The presenter created here is used by every later listener and reload, so it must exist
        // before any of them fires.
        this.presenter = new FragmentPickConversationUserPresenter(this, m_application);

        imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    @Override
    public void fragmentFind() {

        // Only the cancel icon gets a click listener; the edit text gets both the watcher that
        // shows or hides that icon and the search-key handler.
        ivAddressCancel.setOnClickListener(onClickListener);
        etAddress.addTextChangedListener(textWatcher);
        etAddress.setOnEditorActionListener(onEditorActionListener);

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_address_cancel) {
                // setText("") also fires the text watcher with zero inserted characters, which
                // already hides the icon; the explicit GONE below makes the result certain.
                etAddress.setText("");
                keyWords = "";
                // With the keyword reset to empty, this reload brings back the unfiltered address
                // book.
                presenter.getContactUsers(keyWords);
                ivAddressCancel.setVisibility(View.GONE);
            }
        }
    };

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            boolean result = false;
            // Only the keyboard's search action is handled; for any other action the method
            // returns false, so the default handling still runs.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed, so input made only of spaces gives an empty keyword and
                // loads the full list.
                String keyWord = etAddress.getText().toString().trim();
                if (StringUtils.isNotEmpty(keyWord)) {
                    keyWords = keyWord;
                } else {
                    keyWords = "";
                }

                // The keyboard is hidden only when the input method manager exists and reports
                // itself active.
                if (imm != null) {
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(etAddress.getWindowToken(), 0);
                    }
                }

                etAddress.clearFocus();
                presenter.getContactUsers(keyWords);
                // Returning true marks the search action as consumed.
                result = true;

            }
            return result;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int length) {
            // The fourth argument counts the characters that replaced the changed span. Typing one
            // letter gives 1 and shows the cancel icon; deleting a letter gives 0 and hides it.
            if (length > 0) {
                ivAddressCancel.setVisibility(View.VISIBLE);
            } else {
                ivAddressCancel.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void fragmentBind() {
        // Load-more is switched off, so the list is a single page and onLoadMore stays empty.
        srAddress.setEnableLoadMore(false);
        srAddress.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always reloads with an empty keyword, whatever text is still
                // in the search box or stored in keyWords.
                presenter.getContactUsers("");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void fragmentRend() {
        setTvTitle("选取会话");

        m_list = new ArrayList<>();
        // Three nested adapters are used. Each school row builds a class adapter for its
        // FixedListView, and each class row builds a contact adapter, so every redraw of the outer
        // adapter rebuilds both inner levels from the model's open flags.
        this.m_adapter = new BaseListViewAdapter<SchoolContacts>(getActivity(), this.m_list, R.layout.item_conversation_contact) {
            @Override
            public void convert(BaseViewHolder viewHolder, SchoolContacts item, final int position) {
                // A school's group list is visible only when that school's open flag is set;
                // getContactUsersSuccess sets the flag only on the first school.
                viewHolder.setVisible(R.id.lv_contact_class, item.isOpen());
                final FixedListView itemClassFixedListView = viewHolder.getView(R.id.lv_contact_class);
                List<SchoolContacts.GroupContacts> classAddressBooks = item.getGroupContactses();
                BaseListViewAdapter<SchoolContacts.GroupContacts> mClassAdapter = new BaseListViewAdapter<SchoolContacts.GroupContacts>(getActivity(), classAddressBooks, R.layout.item_contact_class) {
                    @Override
                    public void convert(BaseViewHolder classViewHolder, final SchoolContacts.GroupContacts classItem, final int classIndex) {
                        // The label shows the group name and its contact count, for example
                        // "Teachers ( 12 )". A null contact list counts as 0.
                        classViewHolder.setText(R.id.tv_contact_clazz, classItem.getGroupName() + " ( " + (classItem.getItemContacts() != null ? classItem.getItemContacts().size() : 0) + " )");
                        classViewHolder.setOnClickListener(R.id.ll_contact_clazz, view -> {
                            // Toggling only flips the model flag; notifying the outer adapter then
                            // redraws every school row, and that redraw re-reads the flag for the
                            // arrow icon and the list visibility.
                            classItem.setOpen(!classItem.isOpen());
                            m_adapter.notifyDataSetChanged();
                        });
                        final List<SchoolContacts.ItemContact> childAddressBooks = classItem.getItemContacts();
                        FixedListView itemListView = classViewHolder.getView(R.id.lv_contact_user);
                        classViewHolder.setImageResource(R.id.iv_contact_arrow, classItem.isOpen() ? R.mipmap.icon_four_down : R.mipmap.icon_four_next);
                        classViewHolder.setVisible(R.id.lv_contact_user, classItem.isOpen());
                        BaseListViewAdapter<SchoolContacts.ItemContact> mItemAdapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(getActivity(), childAddressBooks, R.layout.item_contact_user) {
                            @Override
                            public void convert(BaseViewHolder itemViewHolder, SchoolContacts.ItemContact subItem, int subIndex) {

                                AvatarView mAvatarView = itemViewHolder.getView(R.id.av_contact_avatar);
                                // A thumbnail URL is built only when the contact has an icon file;
                                // otherwise an empty file name is passed to the avatar.
                                String fileName = StringUtils.isNotEmpty(subItem.getIconfile()) ? m_application.getThumbImageUrl(subItem.getIconfile(), 1) : "";
                                // The avatar text is the last two characters of the real name:
                                // "ABCD" gives "CD", and a one-character name is used whole. An
                                // empty real name gives the placeholder string.
                                String shortName = StringUtils.isEmpty(subItem.getRealname()) ? "未知" : (subItem.getRealname().length() > 1 ? subItem.getRealname().substring(subItem.getRealname().length() - 2) : subItem.getRealname());
                                // The avatar is filled only while the fragment still has an
                                // activity.
                                if (getActivity() != null) mAvatarView.setAvatarContent(getActivity(), fileName, shortName, subItem.getContactId());
                                itemViewHolder.setText(R.id.tv_contact_name, subItem.getContactName());
                                // The divider is hidden on the last row only: with 3 contacts,
                                // rows 0 and 1 show it and row 2 does not.
                                itemViewHolder.setVisible(R.id.vv_contact_line, subIndex != childAddressBooks.size() - 1);
                            }
                        };
                        itemListView.setAdapter(mItemAdapter);
                        itemListView.setOnItemClickListener((parent, view1, itemIndex, id1) -> {
                            // The tap is handled only when ClickUtils.isFastClick() returns true.
                            if (ClickUtils.isFastClick()) {
                                Object subItemObj = parent.getItemAtPosition(itemIndex);
                                if (subItemObj == null) return;
                                SchoolContacts.ItemContact child = (SchoolContacts.ItemContact) subItemObj;
                                if (child != null) {
                                    // Teachers carry their own IM id; students never get one in
                                    // getContactUsersSuccess, so student taps go through the
                                    // parent lookup instead.
                                    if (child.isTeacher()) {
                                        if (StringUtils.isNotEmpty(child.getUserucid())) {
                                            // The IM user is fetched from the chat manager by the
                                            // contact's IM id; a null answer shows a toast and
                                            // leaves the screen open.
                                            UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(child.getUserucid(), true);
                                            if (userInfo != null) {
                                                // The chosen user goes back to the caller under the
                                                // "userInfo" extra with RESULT_OK, and the host
                                                // activity then finishes.
                                                Intent result = new Intent();
                                                result.putExtra("userInfo", userInfo);
                                                getActivity().setResult(Activity.RESULT_OK, result);
                                                getActivity().finish();
                                            } else {
                                                ToastUtils.getInstance().showToast("没有找到IM用户");
                                            }

                                        } else {
                                            ToastUtils.getInstance().showToast("非法的IM用户ID");
                                        }
                                    } else {
                                        // Student ids must be positive; getStudentParents repeats
                                        // this check before calling the server.
                                        if (child.getContactId() > 0) {
                                            //获取家长用户
                                            getStudentParents(child.getContactId());
                                        } else {
                                            ToastUtils.getInstance().showToast("非法的学生用户");
                                        }
                                    }
                                }
                            }
                        });
                    }
                };
                itemClassFixedListView.setAdapter(mClassAdapter);
            }
        };
        lvAddress.setAdapter(m_adapter);

    }

    @Override
    public void fragmentPost() {

        // The first load uses an empty keyword, so the full address book is shown.
        presenter.getContactUsers("");

    }

    @Override
    public void fragmentDestroy() {

    }

    @Override
    public void ivLeftClick() {
        // The four header callbacks only write a log line.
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

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_pick_conversation_user;
    }

    /**
     * Shows one row per parent, with the relation and the phone number. Picking a row resolves
     * that parent's IM id the same way a teacher tap does.
     */
    private void showSendMessageDialog(List<Parent> childList) {
        sendMessageDialog = new CustomDialog(getContext(), R.style.cDialog);
        sendMessageDialog.setContentView(R.layout.dialog_choose_send_user);
        ListView lvSendMessage = sendMessageDialog.findViewById(R.id.lv_send_message);
        lvSendMessage.setAdapter(new BaseListViewAdapter<Parent>(getContext(), childList, R.layout.item_contact_send_message) {
            @Override
            public void convert(BaseViewHolder holder, Parent item, int position) {
                holder.setText(R.id.tv_send_name, item.getRelation());
                holder.setText(R.id.tv_send_number, item.getParentphone());
            }
        });
        lvSendMessage.setOnItemClickListener((parent, view, position, id) -> {
            // The row is read back from the adapter; a null entry ends the click without
            // cancelling the dialog.
            Object childObj = parent.getItemAtPosition(position);
            if (childObj == null) return;
            Parent child = (Parent) childObj;
            if (StringUtils.isNotEmpty(child.getUserucid())) {
                UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(child.getUserucid(), true);
                if (userInfo != null) {
                    Intent result = new Intent();
                    result.putExtra("userInfo", userInfo);
                    getActivity().setResult(Activity.RESULT_OK, result);
                    getActivity().finish();
                } else {
                    ToastUtils.getInstance().showToast("没有找到IM用户");
                }

            } else {
                ToastUtils.getInstance().showToast("非法的IM用户ID");
            }
            // The dialog is cancelled after every pick that gets this far, whether the user was
            // found, missing or had an empty IM id; on success the activity has already been asked
            // to finish.
            sendMessageDialog.cancel();
        });
        sendMessageDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新地址列表
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_TEACHER_ADD || requestCode == REQUEST_CHILD_ADD || requestCode == REQUEST_TEACHER_DETAILS || requestCode == REQUEST_CHILD_DETAILS)) {
            presenter.getContactUsers(keyWords);
        }
    }

    @Override
    public void getContactUsersSuccess(AddressBook addressBook) {
        // The refresh indicator is closed after 100 ms; the null check covers a callback that
        // arrives after the views are unbound.
        if (srAddress != null) srAddress.finishRefresh(100);
        LogUtil.i("[getContactUsersSuccess]");
        if (addressBook != null) {
            //1、提取所有联系人信息
            List<SchoolAddressBook> schoolList = addressBook.getItems();
            List<SchoolContacts> contactsList = new ArrayList<>();
            // Both flags are shared across all schools, so by default only the first school and
            // its first group start open. For example, two schools that each have teachers and two
            // classes give: school 1 open, school 1's teacher group open, and every class closed.
            boolean isCurrentSchoolOpen = false;
            boolean isCurrentGroupOpen = false;
            for (SchoolAddressBook sItem : schoolList) {
                SchoolContacts schoolContacts = new SchoolContacts();
                // A null school entry still adds an empty SchoolContacts row. The open flag is not
                // consumed, so the next real school is the one opened.
                if (sItem != null) {
                    schoolContacts.setSchoolId(sItem.getSchoolId());
                    schoolContacts.setSchoolName(sItem.getSchoolName());
                    schoolContacts.setAttendFeature(sItem.isAttendFeature());
                    schoolContacts.setAttendMng(sItem.isAttendMng());
                    schoolContacts.setStudentMng(sItem.isStudentMng());
                    schoolContacts.setTeacherMng(sItem.isTeacherMng());
                    if (!isCurrentSchoolOpen) {
                        schoolContacts.setOpen(true);
                        isCurrentSchoolOpen = true;
                    }
                    List<SchoolContacts.GroupContacts> classAddressBooks = new ArrayList<>();
                    //设置老师
                    if (sItem.getTeacherList() != null && sItem.getTeacherList().size() > 0) {
                        SchoolContacts.GroupContacts mClass = new SchoolContacts.GroupContacts();
                        // The teacher group gets -1 as its group id and the teacher-group flag,
                        // and it is placed before the classes.
                        mClass.setGroupId(-1);
                        mClass.setGroupName("教师");
                        mClass.setTeacherGroup(true);
                        List<SchoolContacts.ItemContact> tertiaryAddressBooks = new ArrayList<>();
                        for (TeacherAddressBook teacher : sItem.getTeacherList()) {
                            SchoolContacts.ItemContact mTeacher = new SchoolContacts.ItemContact();
                            mTeacher.setContactId(teacher.getUserid());
                            mTeacher.setContactName(teacher.getUsername());
                            mTeacher.setIconfile(teacher.getIconfile());
                            mTeacher.setUserucid(teacher.getUserucid());
                            mTeacher.setRealname(teacher.getRealname());
                            mTeacher.setTeacher(true);
                            tertiaryAddressBooks.add(mTeacher);
                        }
                        mClass.setItemContacts(tertiaryAddressBooks);
                        //如果当前没有分组展开则展开该分组
                        if (!isCurrentGroupOpen) {
                            mClass.setOpen(true);
                            isCurrentGroupOpen = true;
                        }
                        classAddressBooks.add(mClass);
                    }
                    //设置班级
                    if (sItem.getClassList() != null && sItem.getClassList().size() > 0) {
                        for (ClassAddressBook cItem : sItem.getClassList()) {
                            SchoolContacts.GroupContacts mClass = new SchoolContacts.GroupContacts();
                            mClass.setGroupId(cItem.getClassId());
                            mClass.setGroupName(cItem.getClassName());
                            mClass.setTeacherGroup(false);
                            List<SchoolContacts.ItemContact> tertiaryAddressBooks = new ArrayList<>();
                            List<StudentAddressBook> studentList = cItem.getStudentList();
                            if (studentList != null && studentList.size() > 0) {
                                for (StudentAddressBook student : studentList) {
                                    SchoolContacts.ItemContact mStudent = new SchoolContacts.ItemContact();
                                    mStudent.setContactId(student.getStudentid());
                                    mStudent.setContactName(student.getStudentname());
                                    mStudent.setIconfile(student.getIconfile());
                                    mStudent.setAge(student.getAge());
                                    mStudent.setGender(student.getGender());
                                    // A student's real name is copied from the student name, so
                                    // the avatar text comes from it.
                                    mStudent.setRealname(student.getStudentname());
                                    mStudent.setTeacher(false);
                                    tertiaryAddressBooks.add(mStudent);
                                }
                            }
                            mClass.setItemContacts(tertiaryAddressBooks);
                            //如果当前没有分组展开或正在搜索，则展开该班级
                            if (!isCurrentGroupOpen || StringUtils.isNotEmpty(keyWords)) {
                                mClass.setOpen(true);
                                isCurrentGroupOpen = true;
                            }
                            classAddressBooks.add(mClass);
                        }
                    }
                    schoolContacts.setGroupContactses(classAddressBooks);
                }
                contactsList.add(schoolContacts);
            }
            //2、设置有数据的班级
            m_adapter.replaceAll(contactsList);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getContactUsersFailed(String error, boolean isNetConnection, boolean isTokenInvalid) {
        LogUtil.i("[getContactUsersFailed]");
        if (srAddress != null) srAddress.finishRefresh(100);
        // An invalid token goes to tokenInvalid() and shows no toast; otherwise a toast appears
        // only for a non-empty error text.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    private void getStudentParents(long studentId) {
        User user = m_application.getUser_2();
        // With no user, no last school id above 0 or no positive student id, nothing is requested
        // and the tap has no visible effect.
        if (user != null && user.getLastSchoolId() > 0 && studentId > 0) {
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where the dialog and the activity result are handled.
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getStudentParents(user.getLastSchoolId(), studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Parents>() {
                        @Override
                        public void onSuccess(BaseResp<Parents> response) {
                            // A null or empty parent list, or an answer after the user has left,
                            // ends the pick silently.
                            if (getActivity() != null && response != null && response.getData() != null && response.getData().getItems() != null && response.getData().getItems().size() > 0) {
                                List<Parent> childList = response.getData().getItems();
                                // More than one parent opens the chooser dialog; exactly one is
                                // resolved directly, with the same lookup and toasts as a teacher
                                // tap.
                                if (childList.size() > 1) {
                                    showSendMessageDialog(childList);
                                } else {
                                    Parent child = childList.get(0);
                                    if (StringUtils.isNotEmpty(child.getUserucid())) {
                                        UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(child.getUserucid(), true);
                                        if (userInfo != null) {
                                            Intent result = new Intent();
                                            result.putExtra("userInfo", userInfo);
                                            getActivity().setResult(Activity.RESULT_OK, result);
                                            getActivity().finish();
                                        } else {
                                            ToastUtils.getInstance().showToast("没有找到IM用户");
                                        }

                                    } else {
                                        ToastUtils.getInstance().showToast("非法的IM用户ID");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, String msg, boolean isNetworkError, boolean tokenInvalid) {
                            // On a network error two toasts are shown: the general message first,
                            // then the network hint.
                            ToastUtils.getInstance().showToast("获取家长信息失败：" + msg);
                            if (isNetworkError) {
                                ToastUtils.getInstance().showToast("获取家长信息失败：请检查网络");
                            }
                            if (tokenInvalid) {
                                // The outer instance is named because the observer is an anonymous
                                // class.
                                FragmentPickConversationUser.this.tokenInvalid();
                            }
                        }
                    });
        }
    }
}
