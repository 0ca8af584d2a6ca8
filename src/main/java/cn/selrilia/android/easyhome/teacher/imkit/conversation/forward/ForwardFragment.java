/*
 * Shows recent one-to-one conversations as forwarding targets and lets the user pick either a
 * single target, which goes straight to the hosting ForwardActivity, or up to nine targets in
 * multiple-choice mode. The mode is switched by an EventForwardType event received through
 * EventBus, which toggles the adapter and the bottom bar. Selections are kept as a list of ucid
 * strings in selectedUcidList, which is shared with the adapter and with the picker and review
 * activities; those activities send back a replacement list through onActivityResult. On confirm,
 * the contact address book is fetched from the server and turned into grouped contacts, and
 * favourite chat groups are put in front. getSelectedItems then matches the ucid list against
 * these groups, and the matched contacts go to ForwardActivity.showForwardMultiple. The hosting
 * activity must be a ForwardActivity, since every hand-off casts getActivity() to it.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.event.EventForwardType;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListViewModelFactory;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.ClassAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.response.persisit.StudentAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.StudentAddressParent;
import cn.selrilia.android.easyhome.teacher.response.persisit.TeacherAddressBook;
import cn.selrilia.android.easyhome.teacher.ui.activity.ChatForwardActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ChatForwardMultipleActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ChatMultipleChoiceReViewActivity;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForwardFragment extends Fragment implements ForwardAdapter.OnConversationItemClickListener, ForwardAdapter.OnNewConversationItemClickListener {

    /**
     * Request codes that onActivityResult uses to tell apart the single-target picker (100), the
     * multiple-target picker (200) and the selection review screen (300); 200 and 300 share one
     * branch because both return a selectedList extra.
     */
    private static final int REQUEST_CODE_PICK_CONVERSATION_TARGET = 100;
    private static final int REQUEST_CODE_MULTIPLE_CONVERSATION_TARGET = 200;
    private static final int REQUEST_CODE_MULTIPLE_REVIEW_TARGET = 300;
    /**
     * Upper bound on selectedUcidList, enforced in onConversationItemClick and passed to the
     * multiple picker as maxSelect, so both places use the same limit.
     */
    private static final int MAX_SELECT_OBJECT = 9;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in init with this fragment and then given each new selection list and mode, so the
     * highlighted rows follow selectedUcidList.
     */
    private ForwardAdapter adapter;
    @BindView(R.id.tv_forward_multiple_count)
    TextView tvForwardMultipleCount;
    @BindView(R.id.ll_forward_multiple_selected)
    LinearLayout llForwardMultipleSelected;
    @BindView(R.id.tv_forward_multiple_determine)
    TextView tvForwardMultipleDetermine;
    @BindView(R.id.ll_forward_multiple)
    LinearLayout llForwardMultiple;
    @BindView(R.id.vv_forward_multiple)
    View vvForwardMultiple;
    /**
     * False until an EventForwardType event turns it on; it decides whether a conversation tap
     * toggles a selection or forwards at once, and which picker the new-conversation item opens.
     */
    private boolean isMultipleChoice = false;

    /**
     * Created empty in init and emptied again when multiple-choice mode is turned off; it is
     * replaced as a whole by the list returned from the picker or review activities, and the same
     * instance is handed to the adapter.
     */
    private ArrayList<String> selectedUcidList; // 多选时，选中的人的 ucid 列表

    private MainerApplication m_application;

    /**
     * Kept as a field so that the asynchronous request and group callbacks, and onDestroy, can
     * dismiss the dialog started by the confirm button.
     */
    private KProgressHUD hud;

    /**
     * Views are bound before init runs, because init uses recyclerView and the multiple-choice
     * bar; the EventBus registration here is balanced by the unregister in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.forward_fragment, container, false);
        ButterKnife.bind(this, root);

        //注册事件
        EventBus.getDefault().register(this);

        // The application is cached here so the confirm flow can later read the logged-in user for
        // the contact request.
        m_application = (MainerApplication) getActivity().getApplication();

        init();
        return root;
    }

    /**
     * Unregistering stops mode events from reaching this fragment once it is gone, and a dialog
     * still on screen is dismissed so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑事件
        EventBus.getDefault().unregister(this);

        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    /**
     * Sets up the empty selection list, the conversation view model and the adapter, then reads
     * the conversation list once, filters it and hands it to the adapter.
     */
    private void init() {

        selectedUcidList = new ArrayList<>();

        // The factory gets single and group types with a lines list holding only 0, the same
        // arguments passed to getConversationList below.
        List<Conversation.ConversationType> types = Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group);
        List<Integer> lines = Arrays.asList(0);
        ConversationListViewModel conversationListViewModel = ViewModelProviders.of(this, new ConversationListViewModelFactory(types, lines)).get(ConversationListViewModel.class);

        adapter = new ForwardAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        List<ConversationInfo> conversationInfos = conversationListViewModel.getConversationList(Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group), Arrays.asList(0));
        List<ConversationInfo> localConversationInfos = new ArrayList<>();
        // A null or empty result leaves localConversationInfos empty, so the adapter still gets a
        // non-null list; for example, a Single conversation with target "abc" is kept, while one
        // whose target starts with "r-", or any Group conversation, is dropped.
        if (conversationInfos != null && conversationInfos.size() != 0) {
            for (int i = 0; i < conversationInfos.size(); i++) {
                ConversationInfo conversationInfo = conversationInfos.get(i);
                // 过滤掉 target 为空或以 "r-" 开头的会话，以及群会话
                if (conversationInfo != null && conversationInfo.conversation != null && StringUtils
                        .isNotEmpty(conversationInfo.conversation.target)
                        && !conversationInfo.conversation.target.startsWith("r-")
                        && conversationInfo.conversation.type != Conversation.ConversationType.Group) {

                    localConversationInfos.add(conversationInfo);
                }
            }
        }

        // This fragment implements both click interfaces and is given to both setters;
        // notifyDataSetChanged then redraws the rows with the filtered list.
        adapter.setConversations(localConversationInfos);
        adapter.setOnConversationItemClickListener(this);
        adapter.setNewConversationItemClickListener(this);
        adapter.notifyDataSetChanged();

        // Both bar views share the one onClickListener, which branches on the view id.
        llForwardMultipleSelected.setOnClickListener(onClickListener);
        tvForwardMultipleDetermine.setOnClickListener(onClickListener);

    }

    /**
     * The selected-count area opens the review screen with the current ucid list; the confirm
     * button turns the selected ucids into contacts through a network request followed by a
     * favourite-group lookup.
     */
    private View.OnClickListener onClickListener = v -> {
        int vId = v.getId();
        if (vId == R.id.ll_forward_multiple_selected) {
            Intent intent = new Intent(getActivity(), ChatMultipleChoiceReViewActivity.class);
            intent.putExtra("selectedUcIds", selectedUcidList);
            startActivityForResult(intent, REQUEST_CODE_MULTIPLE_REVIEW_TARGET);
        } else if (vId == R.id.tv_forward_multiple_determine) {
            // Returns early when the fragment has no activity, since the progress dialog below
            // needs one as its context.
            if (getActivity() == null) {
                return;
            }
            // With nothing selected, only a toast is shown and no request is made.
            if (selectedUcidList == null || selectedUcidList.size() <= 0) {
                ToastUtils.getInstance().showToast("请选择发送对象后再发送");
                return;
            }

            // The dialog cannot be cancelled by the user and stays up until one of the later
            // callbacks dismisses it.
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel("正在生成，请稍等")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            User user = m_application.getUser_2();
            // A missing user, or a user id of zero or less, ends the flow here: the dialog is
            // dismissed and no request is sent.
            if (user == null || user.getUserId() <= 0) {
                hud.dismiss();
                return;
            }

            Map<String, String> options = new HashMap<>();
            // The schoolid option is sent only when the last school id is positive; otherwise the
            // options map goes out empty.
            if (user.getLastSchoolId() > 0) {
                options.put("schoolid", String.valueOf(user.getLastSchoolId()));
            }
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // so the callbacks can touch the dialog and the views directly.
            RetrofitHelper.getInstance()
                    .initRetrofit(XFZApi.class)
                    .getContactUsers(user.getUserId(), options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<AddressBook>() {
                        @Override
                        public void onSuccess(BaseResp<AddressBook> res) {
                            AddressBook addressBook = res.getData();
                            // With no data or no schools, the dialog is dismissed here, and the
                            // null and empty checks below then return without building anything.
                            if (addressBook == null || addressBook.getItems() == null || addressBook.getItems().size() <= 0) {
                                if (hud != null && hud.isShowing()) {
                                    hud.dismiss();
                                }
                            }
                            if (addressBook != null) {

                                List<SchoolAddressBook> schoolAddressBookList = addressBook.getItems();
                                if (schoolAddressBookList == null || schoolAddressBookList.size() <= 0) {
                                    return;
                                }

                                // Each school gets its own list of groups, and getChatGroupList is
                                // called once for each non-null school; a response with two
                                // schools therefore leads to two favourite-group lookups and two
                                // showForwardMultiple calls.
                                for (SchoolAddressBook schoolAddressBook : schoolAddressBookList) {
                                    SchoolContacts schoolContacts = new SchoolContacts();
                                    if (schoolAddressBook != null) {
                                        schoolContacts.setSchoolId(schoolAddressBook.getSchoolId());
                                        schoolContacts.setSchoolName(schoolAddressBook.getSchoolName());
                                        schoolContacts.setAttendFeature(schoolAddressBook.isAttendFeature());
                                        schoolContacts.setAttendMng(schoolAddressBook.isAttendMng());
                                        schoolContacts.setStudentMng(schoolAddressBook.isStudentMng());
                                        schoolContacts.setTeacherMng(schoolAddressBook.isTeacherMng());
                                        // 分组数据
                                        List<SchoolContacts.GroupContacts> groupList = new ArrayList<>();
                                        // Teachers form one group with the fixed id -1, flagged as
                                        // the teacher group and marked selected.
                                        if (schoolAddressBook.getTeacherList() != null && schoolAddressBook.getTeacherList().size() > 0) {
                                            SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                                            groupContacts.setGroupId(-1);
                                            groupContacts.setGroupName("教师");
                                            groupContacts.setTeacherGroup(true);
                                            List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                                            for (TeacherAddressBook teacherAddressBook : schoolAddressBook.getTeacherList()) {
                                                SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                                                itemContact.setContactId(teacherAddressBook.getUserid());
                                                itemContact.setContactName(teacherAddressBook.getUsername());
                                                itemContact.setIconfile(teacherAddressBook.getIconfile());
                                                itemContact.setRealname(teacherAddressBook.getRealname());
                                                itemContact.setUserucid(teacherAddressBook.getUserucid());

                                                // The teacher flag lets getSelectedItems match this
                                                // contact by its own ucid rather than through
                                                // parents, and keeps the name unchanged when
                                                // duplicates are merged.
                                                itemContact.setTeacher(true);
                                                itemContacts.add(itemContact);
                                            }
                                            groupContacts.setItemContacts(itemContacts);
                                            groupContacts.setSelect(true);
                                            groupList.add(groupContacts);
                                        }
                                        // Each class becomes a group keyed by its class id;
                                        // student contacts get no ucid of their own and can only
                                        // be reached through their parents.
                                        if (schoolAddressBook.getClassList() != null && schoolAddressBook.getClassList().size() > 0) {
                                            for (ClassAddressBook classAddressBook : schoolAddressBook.getClassList()) {
                                                SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                                                groupContacts.setGroupId(classAddressBook.getClassId());
                                                groupContacts.setGroupName(classAddressBook.getClassName());
                                                groupContacts.setTeacherGroup(false);
                                                List<StudentAddressBook> studentList = classAddressBook.getStudentList();
                                                List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                                                if (studentList != null && studentList.size() > 0) {
                                                    for (StudentAddressBook studentAddressBook : studentList) {
                                                        SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                                                        itemContact.setContactId(studentAddressBook.getStudentid());
                                                        itemContact.setContactName(studentAddressBook.getStudentname());
                                                        itemContact.setIconfile(studentAddressBook.getIconfile());
                                                        itemContact.setAge(studentAddressBook.getAge());
                                                        itemContact.setGender(studentAddressBook.getGender());
                                                        itemContact.setRealname(studentAddressBook.getStudentname());
                                                        itemContact.setTeacher(false);
                                                        List<StudentAddressParent> parents = studentAddressBook.getParents();
                                                        // Each parent gets a composite id made by joining
                                                        // the student id and the parent user id as strings,
                                                        // for example student 12 and parent 345 give
                                                        // "12345"; getSelectedItems copies this id onto the
                                                        // parent's contact.
                                                        for (StudentAddressParent parent : parents) {
                                                            parent.setStudentParentId("" + studentAddressBook.getStudentid() + parent.getUserid());
                                                        }
                                                        itemContact.setParents(parents);
                                                        itemContacts.add(itemContact);
                                                    }
                                                }
                                                groupContacts.setItemContacts(itemContacts);
                                                groupContacts.setSelect(true);
                                                groupList.add(groupContacts);
                                            }
                                        }
                                        getChatGroupList(groupList);
                                    }
                                }
                            }
                        }

                        // On a failed request the dialog is dismissed and nothing is passed to the
                        // activity, so the selection is left as it was.
                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean networkError, boolean acceptable) {
                            if (hud != null && hud.isShowing()) {
                                hud.dismiss();
                            }
                        }
                    });


        }
    };

    /**
     * Adds the user's favourite chat groups, if there are any, as a leading group with the fixed
     * id -2, then hands the resolved selection to ForwardActivity; a success with no groups and a
     * failure both skip the extra group but still hand over a selection resolved from the school
     * groups alone.
     */
    private void getChatGroupList(List<SchoolContacts.GroupContacts> l) {
        // 获取收藏的群组
        ChatManager.Instance().getFavGroups(new GetGroupsCallback() {
            @Override
            public void onSuccess(List<GroupInfo> groups) {
                if (groups != null && groups.size() > 0) {
                    SchoolContacts.GroupContacts g = new SchoolContacts.GroupContacts();
                    g.setGroupId(-2);
                    g.setGroupName("群组");
                    g.setChatGroup(true);
                    g.setOpen(true);
                    List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                    for (GroupInfo groupInfo : groups) {
                        SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                        // Chat-group entries use the group target as both ucid and realname and
                        // have a contact id of -1; the chat-group flag makes getSelectedItems
                        // match them by that ucid, the same way as teachers.
                        itemContact.setContactId(-1);
                        itemContact.setContactName(groupInfo.name);
                        itemContact.setIconfile(groupInfo.portrait);
                        itemContact.setRealname(groupInfo.target);
                        itemContact.setUserucid(groupInfo.target);
                        itemContact.setChatGroup(true);
                        itemContacts.add(itemContact);
                    }
                    g.setItemContacts(itemContacts);
                    // Inserted at index 0, so the chat-group matches come before teacher and
                    // parent matches in the resolved list.
                    l.add(0, g);
                    // The selection is resolved before the dialog is dismissed, so the dialog
                    // stays up until the list is ready for the activity.
                    ArrayList<SchoolContacts.ItemContact> selectList = getSelectedItems(l);
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    ((ForwardActivity) getActivity()).showForwardMultiple(selectList);
                } else {
                    ArrayList<SchoolContacts.ItemContact> selectList = getSelectedItems(l);
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    ((ForwardActivity) getActivity()).showForwardMultiple(selectList);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }
                // Here the dialog is dismissed first, and then the school groups alone are
                // resolved and handed over.
                ArrayList<SchoolContacts.ItemContact> selectList = getSelectedItems(l);
                ((ForwardActivity) getActivity()).showForwardMultiple(selectList);
            }
        });
    }

    /**
     * Resolves selectedUcidList against the built groups in two passes: the first collects every
     * teacher, chat group and student parent whose ucid is in the list, and the second merges
     * entries that share a ucid so each ucid appears once, keeping the first entry found.
     */
    private ArrayList<SchoolContacts.ItemContact> getSelectedItems(List<SchoolContacts.GroupContacts> l) {
        // 收件人
        ArrayList<SchoolContacts.ItemContact> mSelectedAddreseeList = new ArrayList<>();
        // 添加选中的收件人到集合
        for (SchoolContacts.GroupContacts g : l) {
            List<SchoolContacts.ItemContact> itemContacts = g.getItemContacts();
            for (SchoolContacts.ItemContact i : itemContacts) {
                // Teachers and chat groups match by their own ucid, and an empty ucid never
                // matches.
                if ((i.isTeacher() || i.isChatGroup()) && StringUtils.isNotEmpty(i.getUserucid())
                        && ArrayListStringUtils.contains(selectedUcidList, i.getUserucid())) {
                    mSelectedAddreseeList.add(i);
                }
                // A student row is never added itself; instead each selected parent becomes a new
                // contact, so a parent listed under two children is collected twice here and
                // merged in the next pass.
                if (!i.isTeacher() && !i.isChatGroup()) {
                    for (StudentAddressParent parent : i.getParents()) {
                        if (ArrayListStringUtils.contains(selectedUcidList, parent.getUserucid())) {
                            SchoolContacts.ItemContact item = new SchoolContacts.ItemContact();
                            item.setContactId(parent.getUserid());
                            item.setRealname(parent.getRealname());
                            item.setUserucid(parent.getUserucid());
                            item.setIconfile(parent.getIconfile());
                            item.setContactName(parent.getUsername());
                            item.setStudentParentId(parent.getStudentParentId());
                            item.setTeacher(false);
                            item.setSelect(true);
                            mSelectedAddreseeList.add(item);
                        }
                    }
                }
            }
        }
        // When a later entry has the same ucid as one already kept and is not a teacher, its
        // realname is added to the kept entry's name after a slash; for example, a kept name "A"
        // and a later realname "B" give "A/B", and the contact is listed once.
        ArrayList<SchoolContacts.ItemContact> selectedList = new ArrayList<>();
        boolean canAdd;
        for (SchoolContacts.ItemContact item : mSelectedAddreseeList) {
            canAdd = true;
            for (SchoolContacts.ItemContact c : selectedList) {
                if (c.getUserucid().equals(item.getUserucid())) {
                    if (!item.isTeacher()) {
                        c.setContactName(c.getContactName() + "/" + item.getRealname());
                    }
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                selectedList.add(item);
            }
        }
        return selectedList;
    }

    /**
     * In multiple-choice mode a tap adds or removes the conversation target in selectedUcidList
     * and refreshes the rows and the count; otherwise the conversation is forwarded at once
     * through ForwardActivity.
     */
    @Override
    public void onConversationItemClick(ConversationInfo conversationInfo) {
        if (isMultipleChoice) {
            if (ArrayListStringUtils.contains(selectedUcidList, conversationInfo.conversation.target)) {
                ArrayListStringUtils.removeString(selectedUcidList, conversationInfo.conversation.target);
            } else {
                // The limit is checked only when adding, so removing still works at the limit;
                // with nine selected, a tenth tap shows the limit toast and changes nothing.
                if (selectedUcidList.size() >= MAX_SELECT_OBJECT) {
                    ToastUtils.getInstance().showToast("已达到多选上限" + MAX_SELECT_OBJECT + "个");
                    return;
                }
                selectedUcidList.add(conversationInfo.conversation.target);
            }
            LogUtil.i("[conversationInfo.conversation]" + conversationInfo.conversation);
            adapter.setSelectedList(selectedUcidList);
            adapter.notifyDataSetChanged();
            refreshSelectedCount();
        } else {
            ((ForwardActivity) getActivity()).forward(conversationInfo.conversation);
        }
    }

    /**
     * The count label is written only in multiple-choice mode, for example three selected ucids
     * put 3 into the text; outside that mode the label is left as it was.
     */
    private void refreshSelectedCount() {
        if (isMultipleChoice && selectedUcidList != null) {
            tvForwardMultipleCount.setText("已选" + selectedUcidList.size() + "人");
        }
    }

    /**
     * Opens the picker that matches the current mode; the multiple picker gets the current ucids
     * and the limit, so it starts from the same selection, and its result comes back in
     * onActivityResult.
     */
    @Override
    public void onNewConversationItemClick() {
        if (isMultipleChoice) {
            Intent intent = new Intent(getActivity(), ChatForwardMultipleActivity.class);
            intent.putExtra("needChatGroup", true);
            intent.putExtra("selectedUcIds", selectedUcidList);
            intent.putExtra("maxSelect", MAX_SELECT_OBJECT);
            startActivityForResult(intent, REQUEST_CODE_MULTIPLE_CONVERSATION_TARGET);
        } else {
            Intent intent1 = new Intent(getActivity(), ChatForwardActivity.class);
            intent1.putExtra("needChatGroup", true);
            startActivityForResult(intent1, REQUEST_CODE_PICK_CONVERSATION_TARGET);
        }
    }

    /**
     * A single-pick result forwards a group if one came back and otherwise a user; multiple-pick
     * and review results replace the selection, then refresh the rows and count; any other code,
     * or a result that is not OK, falls through to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_CONVERSATION_TARGET && resultCode == Activity.RESULT_OK) {
            GroupInfo groupInfo = data.getParcelableExtra("groupInfo");
            if (groupInfo != null) {
                ((ForwardActivity) getActivity()).forward(groupInfo);
            } else {
                UserInfo userInfo = data.getParcelableExtra("userInfo");
                if (userInfo != null) {
                    ((ForwardActivity) getActivity()).forward(userInfo);
                }
            }
        } else if ((requestCode == REQUEST_CODE_MULTIPLE_CONVERSATION_TARGET || requestCode == REQUEST_CODE_MULTIPLE_REVIEW_TARGET)
                && resultCode == Activity.RESULT_OK) {
            // When no list comes back, the old selection is kept, and the adapter and count are
            // still refreshed from it.
            ArrayList<String> list = data.getStringArrayListExtra("selectedList");
            if (list != null) {
                selectedUcidList = list;
            }
            adapter.setSelectedList(selectedUcidList);
            adapter.notifyDataSetChanged();
            refreshSelectedCount();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by EventBus with the mode switch; turning multiple choice off discards the selection
     * by putting in a new empty list, and the bar and its divider are shown only while the mode is
     * on.
     */
    @Subscribe
    public void onEventMainThread(EventForwardType type) {
        if (type != null) {
            isMultipleChoice = type.isMultipleChoice();
            if (!isMultipleChoice) {
                selectedUcidList = new ArrayList<>();
            }
            adapter.setIsMultipleChoice(isMultipleChoice);
            adapter.notifyDataSetChanged();
            llForwardMultiple.setVisibility(isMultipleChoice ? View.VISIBLE : View.GONE);
            vvForwardMultiple.setVisibility(isMultipleChoice ? View.VISIBLE : View.GONE);
        }
    }
}
