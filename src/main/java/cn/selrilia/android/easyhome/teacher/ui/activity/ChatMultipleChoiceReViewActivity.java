/*
 * Shows the contacts already picked for a chat so they can be reviewed and trimmed before
 * confirming. The caller passes ucids in the "selectedUcIds" extra. post asks the presenter for
 * the address book, and getContactUsersSuccess turns each school into teacher and class groups.
 * getChatGroupList then prepends favourite chat groups, and getSelectedItems keeps only the
 * teachers, groups and parents whose ucid is selected, merged by ucid. Tapping a row removes it
 * from both the list and selectedUcidList, and the confirm button hands selectedUcidList back
 * under "selectedList".
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ChatMultipleChoiceReviewContract;
import cn.selrilia.android.easyhome.teacher.presenter.ChatMultipleChoiceReviewPresenter;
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
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatMultipleChoiceReViewActivity extends BaseModuleActivity implements ChatMultipleChoiceReviewContract.View {

    @BindView(R.id.lv_choice_review)
    ListView lvChoiceReview;
    @BindView(R.id.tb_choice_review)
    BaseTitleBar tbChoiceReview;
    /**
     * Adapter over the reviewed contacts; its contents are swapped wholesale through replaceAll,
     * both after loading and after each row tap.
     */
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_adapter;
    /**
     * Ucids from the caller's intent. getSelectedItems uses it as the filter, and row taps remove
     * from it, so the list returned on confirm reflects every removal made here.
     */
    private ArrayList<String> selectedUcidList;
    /**
     * Starts empty and only seeds the adapter; the real entries arrive through replaceAll in
     * getChatGroupList.
     */
    private ArrayList<SchoolContacts.ItemContact> m_list;
    private ChatMultipleChoiceReviewPresenter presenter;
    private MainerApplication m_application;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The concrete application is needed both by the presenter and by row binding, which
        // builds avatar thumbnail urls through getThumbImageUrl.
        m_application = (MainerApplication) getApplication();
        // Created here because post calls it, so prev must have run before post.
        presenter = new ChatMultipleChoiceReviewPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();
        tbChoiceReview.setCenterTitle("选择联系人");
        tbChoiceReview.setLeftTitle(R.mipmap.icon_title_back, false, true);
        // Back finishes without setResult, so the caller receives RESULT_CANCELED and keeps its
        // own selection.
        tbChoiceReview.setLeftOnclick(v -> finish());
        // Confirm returns the same selectedUcidList that row taps have been shrinking, not the
        // rows still on screen.
        tbChoiceReview.setRightTitle(R.string.determine, v -> {
            Intent intent = new Intent();
            intent.putExtra("selectedList", selectedUcidList);
            setResult(RESULT_OK, intent);
            finish();
        });
        // Read before the adapter exists, because both the row click handler and getSelectedItems
        // read this field later.
        selectedUcidList = getIntent().getStringArrayListExtra("selectedUcIds");
        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(this, m_list, R.layout.item_multiple_choice_review) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.ItemContact data, int position) {
                AvatarView avatarView = holder.getView(R.id.av_multiple_choice_review);
                // Chat groups use their portrait url as is; people get a thumbnail url plus a text
                // fallback built from their real name.
                if (data.isChatGroup()) {
                    avatarView.setAvatarImageUrl(ChatMultipleChoiceReViewActivity.this, data.getIconfile(), R.mipmap.avatar_def_round);
                } else {
                    String thumbImageUrl = StringUtils.isNotEmpty(data.getIconfile()) ? m_application.getThumbImageUrl(data.getIconfile(), 1) : "";
                    // Keeps at most the last two characters of the real name: "ABC" gives "BC",
                    // "A" stays "A", and an empty name gives the fixed placeholder.
                    String realAliaseName = StringUtils.isEmpty(data.getRealname()) ? "未知" : data.getRealname().length() > 1 ? data.getRealname().substring(data.getRealname().length() - 2) : data.getRealname();
                    avatarView.setAvatarContent(ChatMultipleChoiceReViewActivity.this, thumbImageUrl, realAliaseName, data.getContactId());
                }
                holder.setText(R.id.tv_multiple_choice_review, StringUtils.isNotEmpty(data.getContactName()) ? data.getContactName() : "");
                // Tapping a row removes every list entry with that row's ucid and drops each ucid
                // from the selection.
                holder.setOnClickListener(R.id.ll_multiple_choice_review, v -> {
                    List<SchoolContacts.ItemContact> list = m_adapter.getList();
                    // An explicit iterator is used so entries can be removed during the walk
                    // without a ConcurrentModificationException.
                    Iterator<SchoolContacts.ItemContact> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        SchoolContacts.ItemContact ic = iterator.next();
                        if (data.getUserucid().equals(ic.getUserucid())) {
                            iterator.remove();
                            ArrayListStringUtils.removeString(selectedUcidList, ic.getUserucid());
                        }
                    }
                    // The trimmed list is pushed back into the adapter and redrawn.
                    m_adapter.replaceAll(list);
                    m_adapter.notifyDataSetChanged();
                });
            }
        };
        lvChoiceReview.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // The list stays empty until getChatGroupList's success callback fills the adapter.
        presenter.getContactUsers("");
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Builds a teacher group (id -1) plus one group per class for each non-null school, then
     * fetches chat groups. The groups of all schools are gathered first, and getChatGroupList runs
     * once for all of them.
     */
    @Override
    public void getContactUsersSuccess(AddressBook addressBook) {
        if (addressBook != null) {
            List<SchoolAddressBook> items = addressBook.getItems();
            // With a null address book or no schools, getChatGroupList is never called and the
            // list stays empty.
            if (items != null && items.size() > 0) {
                List<SchoolContacts.GroupContacts> allGroupContacts = new ArrayList<>();
                for (SchoolAddressBook schoolAddressBook : items) {
                    SchoolContacts schoolContacts = new SchoolContacts();
                    // A null school entry adds no groups.
                    if (schoolAddressBook != null) {
                        schoolContacts.setSchoolId(schoolAddressBook.getSchoolId());
                        schoolContacts.setSchoolName(schoolAddressBook.getSchoolName());
                        schoolContacts.setAttendFeature(schoolAddressBook.isAttendFeature());
                        schoolContacts.setAttendMng(schoolAddressBook.isAttendMng());
                        schoolContacts.setStudentMng(schoolAddressBook.isStudentMng());
                        schoolContacts.setTeacherMng(schoolAddressBook.isTeacherMng());
                        List<SchoolContacts.GroupContacts> groupContacts = new ArrayList<>();
                        if (schoolAddressBook.getTeacherList() != null && schoolAddressBook.getTeacherList().size() > 0) {
                            SchoolContacts.GroupContacts teacherGroupContacts = new SchoolContacts.GroupContacts();
                            // Id -1 marks the per-school teacher group; class groups use their
                            // class id and chat groups use -2.
                            teacherGroupContacts.setGroupId(-1);
                            teacherGroupContacts.setGroupName("教师");
                            teacherGroupContacts.setTeacherGroup(true);
                            List<SchoolContacts.ItemContact> teacherItemContacts = new ArrayList<>();
                            for (TeacherAddressBook teacherAddressBook : schoolAddressBook.getTeacherList()) {
                                SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                                itemContact.setContactId(teacherAddressBook.getUserid());
                                itemContact.setContactName(teacherAddressBook.getUsername());
                                itemContact.setIconfile(teacherAddressBook.getIconfile());
                                itemContact.setRealname(teacherAddressBook.getRealname());
                                // Teachers carry their own ucid, so getSelectedItems can match
                                // them directly.
                                itemContact.setUserucid(teacherAddressBook.getUserucid());
                                itemContact.setTeacher(true);
                                teacherItemContacts.add(itemContact);
                            }
                            teacherGroupContacts.setItemContacts(teacherItemContacts);
                            teacherGroupContacts.setSelect(true);
                            groupContacts.add(teacherGroupContacts);
                        }
                        if (schoolAddressBook.getClassList() != null && schoolAddressBook.getClassList().size() > 0) {
                            for (ClassAddressBook classAddressBook : schoolAddressBook.getClassList()) {
                                SchoolContacts.GroupContacts groupContacts1 = new SchoolContacts.GroupContacts();
                                groupContacts1.setGroupId(classAddressBook.getClassId());
                                groupContacts1.setGroupName(classAddressBook.getClassName());
                                groupContacts1.setTeacherGroup(false);
                                List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                                List<StudentAddressBook> studentList = classAddressBook.getStudentList();
                                if (studentList != null && studentList.size() > 0) {
                                    for (StudentAddressBook studentAddressBook : studentList) {
                                        SchoolContacts.ItemContact studentItemContact = new SchoolContacts.ItemContact();
                                        // Students get no ucid; a student is matched only through
                                        // the ucids of its parents.
                                        studentItemContact.setContactId(studentAddressBook.getStudentid());
                                        studentItemContact.setContactName(studentAddressBook.getStudentname());
                                        studentItemContact.setIconfile(studentAddressBook.getIconfile());
                                        studentItemContact.setAge(studentAddressBook.getAge());
                                        studentItemContact.setGender(studentAddressBook.getGender());
                                        studentItemContact.setRealname(studentAddressBook.getStudentname());
                                        studentItemContact.setTeacher(false);
                                        List<StudentAddressParent> addressParents = studentAddressBook.getParents();
                                        for (StudentAddressParent studentAddressParent : addressParents) {
                                            // The id is built by string concatenation, not
                                            // addition: student 12 with parent user 34 gives
                                            // "1234".
                                            studentAddressParent.setStudentParentId("" + studentAddressBook.getStudentid() + studentAddressParent.getUserid());
                                        }
                                        studentItemContact.setParents(addressParents);
                                        itemContacts.add(studentItemContact);
                                    }
                                }
                                groupContacts1.setItemContacts(itemContacts);
                                groupContacts1.setSelect(true);
                                groupContacts.add(groupContacts1);
                            }
                        }
                        allGroupContacts.addAll(groupContacts);
                    }
                }
                // Runs once, after the groups of every school have been gathered.
                getChatGroupList(allGroupContacts);
            }
        }
    }

    /**
     * Loads favourite chat groups from ChatManager. On success it inserts group -2 at index 0 of
     * the passed list, so group entries come before people, and then fills the adapter. On failure
     * it only logs, leaving the list empty.
     */
    private void getChatGroupList(List<SchoolContacts.GroupContacts> groupContacts) {
        ChatManager.Instance().getFavGroups(new GetGroupsCallback() {
            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
                // With no favourite groups only the selected teachers and parents are shown.
                if (groupInfos != null && groupInfos.size() > 0) {
                    SchoolContacts.GroupContacts groupContacts1 = new SchoolContacts.GroupContacts();
                    groupContacts1.setGroupId(-2);
                    groupContacts1.setGroupName("群组");
                    groupContacts1.setChatGroup(true);
                    groupContacts1.setOpen(true);
                    List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
                    for (GroupInfo groupInfo : groupInfos) {
                        SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                        // Groups have no contact id; their target is stored as the ucid so they
                        // match selectedUcidList by group target.
                        itemContact.setContactId(-1);
                        itemContact.setContactName(groupInfo.name);
                        itemContact.setIconfile(groupInfo.portrait);
                        itemContact.setRealname(groupInfo.target);
                        itemContact.setUserucid(groupInfo.target);
                        itemContact.setChatGroup(true);
                        itemContacts.add(itemContact);
                    }
                    groupContacts1.setItemContacts(itemContacts);
                    groupContacts.add(0, groupContacts1);
                }
                ArrayList<SchoolContacts.ItemContact> selectList = getSelectedItems(groupContacts);
                m_adapter.replaceAll(selectList);
                m_adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int i) {
                // Nothing is shown after a failure, because the adapter is filled only in
                // onSuccess.
                LogUtil.i("[获取群组错误]" + i);
            }
        });
    }

    /**
     * 获取分组中所有的selectList
     */
    private ArrayList<SchoolContacts.ItemContact> getSelectedItems(List<SchoolContacts.GroupContacts> groupContacts) {
        // First pass: collect every selected teacher, group or parent in group order. Duplicates
        // are allowed here.
        ArrayList<SchoolContacts.ItemContact> selectList = new ArrayList<>();
        for (SchoolContacts.GroupContacts groupContacts1 : groupContacts) {
            List<SchoolContacts.ItemContact> itemContacts = groupContacts1.getItemContacts();
            for (SchoolContacts.ItemContact itemContact : itemContacts) {
                // Teachers and chat groups match on their own non-empty ucid.
                if ((itemContact.isTeacher() || itemContact.isChatGroup()) && StringUtils.isNotEmpty(itemContact.getUserucid()) && ArrayListStringUtils.contains(selectedUcidList, itemContact.getUserucid())) {
                    selectList.add(itemContact);
                }
                // A student contributes a new ItemContact for each selected parent, not the
                // student itself, so a parent of two selected students appears twice.
                if (!itemContact.isTeacher() && !itemContact.isChatGroup()) {
                    for (StudentAddressParent studentAddressParent : itemContact.getParents()) {
                        if (ArrayListStringUtils.contains(selectedUcidList, studentAddressParent.getUserucid())) {
                            SchoolContacts.ItemContact itemContact1 = new SchoolContacts.ItemContact();
                            itemContact1.setContactId(studentAddressParent.getUserid());
                            itemContact1.setRealname(studentAddressParent.getRealname());
                            itemContact1.setUserucid(studentAddressParent.getUserucid());
                            itemContact1.setIconfile(studentAddressParent.getIconfile());
                            itemContact1.setContactName(studentAddressParent.getUsername());
                            // Carries the combined student-parent id built in
                            // getContactUsersSuccess.
                            itemContact1.setStudentParentId(studentAddressParent.getStudentParentId());
                            itemContact1.setTeacher(false);
                            itemContact1.setSelect(true);
                            selectList.add(itemContact1);
                        }
                    }
                }
            }
        }
        // Second pass: merge entries by ucid, keeping the first one seen. Its position in the list
        // stays fixed.
        ArrayList<SchoolContacts.ItemContact> justReview = new ArrayList<>();
        for (SchoolContacts.ItemContact itemContact : selectList) {
            boolean hasSameUser = false;
            for (SchoolContacts.ItemContact jrcdata : justReview) {
                if (jrcdata.getUserucid().equals(itemContact.getUserucid())) {
                    // A duplicate teacher is simply dropped. For other duplicates the later
                    // entry's real name is appended: a first entry named "mom01" and a second
                    // whose real name is "Wang Fang" become "mom01/Wang Fang".
                    if (!itemContact.isTeacher()) {
                        jrcdata.setContactName(jrcdata.getContactName() + "/" + itemContact.getRealname());
                    }
                    hasSameUser = true;
                }
            }
            if (!hasSameUser) {
                justReview.add(itemContact);
            }
        }
        return justReview;
    }

    @Override
    public void getContactUsersFailed(String message, boolean isNoToast, boolean isTokenOut) {
        LogUtil.i("[getContactUsersFailed]");
        // An expired token goes to tokenInvalid with no toast. Any other failure toasts the
        // message only when it is non-empty.
        if (isTokenOut) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_chat_multiple_choice_review;
    }
}
