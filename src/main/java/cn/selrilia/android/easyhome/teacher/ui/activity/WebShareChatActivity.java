/*
 * Lets a web item (title, URL, content, file path and key) be shared as a chat message to contacts
 * chosen in the inherited multi-choice picker. When the picker confirms, it loads the school
 * address book from the server behind a progress overlay and builds teacher and class groups. It
 * then asks the chat SDK for favourite groups and puts them first. From all these groups it keeps
 * only contacts whose ucid was selected, merges duplicates, and shows a confirmation dialog with a
 * preview of the item. Confirming sends a cloud-drive message, plus an optional text, to each
 * listed conversation and finishes the activity.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.YunPanMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.imkit.viewmodel.MessageViewModel;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.ClassAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.response.persisit.StudentAddressBook;
import cn.selrilia.android.easyhome.teacher.response.persisit.StudentAddressParent;
import cn.selrilia.android.easyhome.teacher.response.persisit.TeacherAddressBook;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * wv-分享聊天入口
 */
public class WebShareChatActivity extends ChatMultipleChoiceContactActivity {

    /**
     * Ucids chosen in the picker, assigned in clickDetermine; getSelectedItems filters against
     * this list, so it must be set before the address book response is processed.
     */
    private List<String> m_selectedUcIds;
    /**
     * Progress overlay shown while data loads; each completion path of the request chain dismisses
     * it, and destroy dismisses it if it is still showing.
     */
    private KProgressHUD hud;

    /**
     * The five share fields are filled in rend from intent extras; getStringExtra returns null for
     * a missing extra, so an absent key replaces the "" default with null.
     */
    private String share_title = "";
    private String share_url = "";
    private String share_content = "";
    private String share_filePath = "";
    private String share_fileKey = "";
    /**
     * Kept as a field so the dialog buttons and destroy can dismiss the current dialog.
     */
    CustomDialog multipleDialog;

    @Override
    public void rend() {
        super.rend();
        // Extras are read after super.rend(); the dialog guards title and content with isNotEmpty,
        // but URL, path and key go into the message as read.
        share_title = getIntent().getStringExtra("shareTitle");
        share_url = getIntent().getStringExtra("shareUrl");
        share_content = getIntent().getStringExtra("shareContent");
        share_filePath = getIntent().getStringExtra("filePath");
        share_fileKey = getIntent().getStringExtra("fileKey");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both windows are dismissed here so neither stays attached once the activity is torn
        // down.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (multipleDialog != null && multipleDialog.isShowing()) {
            multipleDialog.dismiss();
        }
    }

    @Override
    protected void clickDetermine(List<SchoolContacts.ItemContact> selectedItems, ArrayList<String> global, ArrayList<String> selStudentList) {
        super.clickDetermine(selectedItems, global, selStudentList);
        // Of the three arguments, only global (the ucid list) is used past the base call.
        this.m_selectedUcIds = global;
        // A null or empty selection only shows a toast and sends no request.
        if (m_selectedUcIds != null && m_selectedUcIds.size() > 0) {
            // Not cancellable, so the user cannot close the overlay while the address book loads.
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel("正在生成，请稍等")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            User user = this.m_application.getUser_2();
            // With no user or a user id of 0 or below, no request is made and the overlay is
            // dismissed at once.
            if (user != null && user.getUserId() > 0) {
                Map<String, String> map = new HashMap<>();
                // schoolid is sent only when positive; otherwise the request carries an empty map.
                if (user.getLastSchoolId() > 0) {
                    map.put("schoolid", String.valueOf(user.getLastSchoolId()));
                }
                // The request runs on the io scheduler and results arrive on the main thread, so
                // the overlay and dialog are touched from the UI thread.
                RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                        .getContactUsers(user.getUserId(), map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<AddressBook>() {
                            @Override
                            public void onSuccess(BaseResp<AddressBook> resp) {
                                AddressBook data = resp.getData();
                                if (data != null) {
                                    List<SchoolAddressBook> items = data.getItems();
                                    if (items != null && items.size() > 0) {
                                        // One list for all schools, so a single dialog lists every
                                        // selected recipient.
                                        List<SchoolContacts.GroupContacts> schoolList = new ArrayList<>();
                                        for (SchoolAddressBook item : items) {
                                            // Each school adds its groups to the list: one teacher
                                            // group first, then one group per class. All groups are
                                            // marked selected.
                                            SchoolContacts groupContacts = new SchoolContacts();
                                            if (item != null) {
                                                groupContacts.setSchoolId(item.getSchoolId());
                                                groupContacts.setSchoolName(item.getSchoolName());
                                                groupContacts.setAttendFeature(item.isAttendFeature());
                                                groupContacts.setAttendMng(item.isAttendMng());
                                                groupContacts.setStudentMng(item.isStudentMng());
                                                groupContacts.setTeacherMng(item.isTeacherMng());

                                                // Teachers form one group with id -1; each teacher
                                                // contact carries its own ucid, which later decides
                                                // whether it was selected.
                                                if (item.getTeacherList() != null && item.getTeacherList().size() > 0) {
                                                    SchoolContacts.GroupContacts tlGroup = new SchoolContacts.GroupContacts();
                                                    tlGroup.setGroupId(-1);
                                                    tlGroup.setGroupName("教师");
                                                    tlGroup.setTeacherGroup(true);
                                                    List<SchoolContacts.ItemContact> tlList = new ArrayList<>();
                                                    for (TeacherAddressBook teacher : item.getTeacherList()) {
                                                        SchoolContacts.ItemContact contact = new SchoolContacts.ItemContact();
                                                        contact.setContactId(teacher.getUserid());
                                                        contact.setContactName(teacher.getUsername());
                                                        contact.setIconfile(teacher.getIconfile());
                                                        contact.setRealname(teacher.getRealname());
                                                        contact.setUserucid(teacher.getUserucid());
                                                        contact.setTeacher(true);
                                                        tlList.add(contact);
                                                    }
                                                    tlGroup.setItemContacts(tlList);
                                                    tlGroup.setSelect(true);
                                                    schoolList.add(tlGroup);
                                                }
                                                if (item.getClassList() != null && item.getClassList().size() > 0) {
                                                    // Each class becomes a group keyed by its class id;
                                                    // student contacts carry no ucid, so selection is
                                                    // matched through their parents.
                                                    for (ClassAddressBook classs : item.getClassList()) {
                                                        SchoolContacts.GroupContacts classGroup = new SchoolContacts.GroupContacts();
                                                        classGroup.setGroupId(classs.getClassId());
                                                        classGroup.setGroupName(classs.getClassName());
                                                        classGroup.setTeacherGroup(false);
                                                        List<SchoolContacts.ItemContact> classItemList = new ArrayList<>();
                                                        List<StudentAddressBook> students = classs.getStudentList();
                                                        if (students != null && students.size() > 0) {
                                                            for (StudentAddressBook studentAddressBook : students) {
                                                                SchoolContacts.ItemContact contact = new SchoolContacts.ItemContact();
                                                                contact.setContactId(studentAddressBook.getStudentid());
                                                                contact.setContactName(studentAddressBook.getStudentname());
                                                                contact.setIconfile(studentAddressBook.getIconfile());
                                                                contact.setAge(studentAddressBook.getAge());
                                                                contact.setGender(studentAddressBook.getGender());
                                                                contact.setRealname(studentAddressBook.getStudentname());
                                                                contact.setTeacher(false);
                                                                List<StudentAddressParent> parents = studentAddressBook.getParents();
                                                                for (StudentAddressParent parent : parents) {
                                                                    // Starting with "" forces string concatenation
                                                                    // instead of numeric addition; student 12 with
                                                                    // parent user 345 gives "12345".
                                                                    String other = "" + studentAddressBook.getStudentid() + parent.getUserid();
                                                                    parent.setStudentParentId(other);
                                                                }
                                                                contact.setParents(parents);
                                                                classItemList.add(contact);
                                                            }
                                                        }
                                                        classGroup.setItemContacts(classItemList);
                                                        classGroup.setSelect(true);
                                                        schoolList.add(classGroup);
                                                    }
                                                }
                                            }
                                        }
                                        // Runs once, after every school, passing all their groups
                                        // on to be merged with the chat groups.
                                        getChatGroupList(schoolList);
                                        // Returning skips the dismissal below; getChatGroupList
                                        // dismisses the overlay once the chat groups are merged.
                                        return;
                                    }
                                }
                                // Success without any school: no dialog, only the overlay is removed.
                                if (hud != null && hud.isShowing()) {
                                    hud.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                                // On failure only the overlay is removed; no toast or dialog is
                                // shown.
                                if (hud != null && hud.isShowing()) {
                                    hud.dismiss();
                                }
                            }
                        });

            } else {
                // No user: the overlay created just above is closed and nothing else happens.
                hud.dismiss();
            }
        } else {
            ToastUtils.getInstance().showToast("请选择发送对象后再发送");
        }
    }

    /**
     * Adds the chat SDK's favourite groups to the school groups. Whether the call returns groups,
     * returns none, or fails, it filters the combined list and shows the dialog, so school
     * contacts are still offered without chat groups.
     */
    private void getChatGroupList(List<SchoolContacts.GroupContacts> schoolList) {
        ChatManager.Instance().getFavGroups(new GetGroupsCallback() {
            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
                if (groupInfos != null && groupInfos.size() > 0) {
                    SchoolContacts.GroupContacts groupContacts = new SchoolContacts.GroupContacts();
                    // The chat-group section uses id -2, apart from the teacher group's -1 and
                    // real class ids.
                    groupContacts.setGroupId(-2);
                    groupContacts.setGroupName("群组");
                    groupContacts.setChatGroup(true);
                    groupContacts.setOpen(true);
                    List<SchoolContacts.ItemContact> groupList = new ArrayList<>();
                    for (GroupInfo groupInfo : groupInfos) {
                        SchoolContacts.ItemContact contact = new SchoolContacts.ItemContact();
                        // Group entries use contact id -1 and put the group target id in both
                        // realname and userucid, so selection matching and the later Group
                        // conversation both use that target.
                        contact.setContactId(-1);
                        contact.setContactName(groupInfo.name);
                        contact.setIconfile(groupInfo.portrait);
                        contact.setRealname(groupInfo.target);
                        contact.setUserucid(groupInfo.target);
                        contact.setChatGroup(true);
                        groupList.add(contact);
                    }
                    groupContacts.setItemContacts(groupList);
                    // Inserted at index 0 so chat groups come first in the filtered result and in
                    // the dialog grid.
                    schoolList.add(0, groupContacts);
                    ArrayList<SchoolContacts.ItemContact> selectedList = getSelectedItems(schoolList);
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    showMultipleDialog(selectedList);
                } else {
                    ArrayList<SchoolContacts.ItemContact> selectedList = getSelectedItems(schoolList);
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    showMultipleDialog(selectedList);
                }
            }

            @Override
            public void onFail(int i) {
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }
                ArrayList<SchoolContacts.ItemContact> selectedList = getSelectedItems(schoolList);
                showMultipleDialog(selectedList);
            }
        });
    }

    /**
     * Two passes. The first collects teachers and chat groups whose non-empty ucid is selected,
     * and builds a new selected entry for each selected parent of each student. The second keeps
     * the first entry per ucid; a later non-teacher duplicate appends "/" and its realname to the
     * kept name, so entries named "A" then realname "B" give "A/B". Teacher duplicates are dropped
     * unchanged.
     */
    private ArrayList<SchoolContacts.ItemContact> getSelectedItems(List<SchoolContacts.GroupContacts> schoolList) {
        ArrayList<SchoolContacts.ItemContact> relationList = new ArrayList<>();
        for (SchoolContacts.GroupContacts m_contacts : schoolList) {
            List<SchoolContacts.ItemContact> itemContacts = m_contacts.getItemContacts();
            for (SchoolContacts.ItemContact contact : itemContacts) {
                if ((contact.isTeacher() || contact.isChatGroup()) && StringUtils.isNotEmpty(contact.getUserucid()) && ArrayListStringUtils.contains(m_selectedUcIds, contact.getUserucid())) {
                    relationList.add(contact);
                }
                if (!contact.isTeacher() && !contact.isChatGroup()) {
                    // A parent who belongs to several students yields one entry per student here;
                    // the second pass folds these into one.
                    List<StudentAddressParent> parents = contact.getParents();
                    for (StudentAddressParent parent : parents) {
                        boolean contains = ArrayListStringUtils.contains(m_selectedUcIds, parent.getUserucid());
                        if (contains) {
                            SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                            itemContact.setContactId(parent.getUserid());
                            itemContact.setRealname(parent.getRealname());
                            itemContact.setUserucid(parent.getUserucid());
                            itemContact.setIconfile(parent.getIconfile());
                            itemContact.setContactName(parent.getUsername());
                            itemContact.setStudentParentId(parent.getStudentParentId());
                            itemContact.setTeacher(false);
                            itemContact.setSelect(true);
                            relationList.add(itemContact);
                        }
                    }
                }
            }
        }
        // Since data only ever holds distinct ucids, each incoming entry matches at most one kept
        // entry.
        ArrayList<SchoolContacts.ItemContact> data = new ArrayList<>();
        for (SchoolContacts.ItemContact contacts : relationList) {
            boolean isAdd = false;
            for (SchoolContacts.ItemContact single : data) {
                if (single.getUserucid().equals(contacts.getUserucid())) {
                    isAdd = true;
                    if (!contacts.isTeacher()) {
                        single.setContactName(single.getContactName() + "/" + contacts.getRealname());
                    }
                }
            }
            if (!isAdd) {
                data.add(contacts);
            }
        }
        return data;
    }

    /**
     * Builds a new dialog on each call and stores it in multipleDialog, replacing any earlier
     * reference.
     */
    private void showMultipleDialog(List<SchoolContacts.ItemContact> selectedItems) {
        multipleDialog = new CustomDialog(this, R.style.cDialog);
        multipleDialog.setContentView(R.layout.dialog_multiple_web_share);
        Button m_cancelBt = multipleDialog.findViewById(R.id.bt_dialog_cancel);
        Button m_determineBt = multipleDialog.findViewById(R.id.bt_dialog_determine);
        GridView m_multipleForwardGv = multipleDialog.findViewById(R.id.gv_multiple_forward);
        ImageView m_iconIv = multipleDialog.findViewById(R.id.iv_yun_pan_file);
        TextView m_nameTv = multipleDialog.findViewById(R.id.tv_yun_pan_name);
        TextView m_contentTv = multipleDialog.findViewById(R.id.tv_yun_pan_content);
        EditText m_messageEt = multipleDialog.findViewById(R.id.et_multiple_forward);
        BaseListViewAdapter<SchoolContacts.ItemContact> adapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(this, selectedItems, R.layout.dialog_item_member_info) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.ItemContact contacts, int position) {
                AvatarView portraitImageView = ((AvatarView) holder.getView(R.id.portraitImageView));
                // Chat-group portraits are loaded from the stored URL as is; people get a
                // thumbnail URL, a short name and a numeric id for the avatar.
                if (contacts.isChatGroup()) {
                    portraitImageView.setAvatarImageUrl(WebShareChatActivity.this, contacts.getIconfile(), R.mipmap.avatar_def_round);
                } else {
                    String portrait = "";
                    if (StringUtils.isNotEmpty(contacts.getIconfile())) {
                        portrait = m_application.getThumbImageUrl(contacts.getIconfile(), 1);
                    }
                    String name = "未知";
                    if (StringUtils.isNotEmpty(contacts.getRealname())) {
                        // The last two characters are shown, so a three-character name "abc"
                        // becomes "bc"; one character is kept whole, and an empty name leaves the
                        // "未知" default.
                        if (contacts.getRealname().length() > 1) {
                            name = contacts.getRealname().substring(contacts.getRealname().length() - 2);
                        } else {
                            name = contacts.getRealname();
                        }
                    }
                    long id = 0;
                    // Only ucids with the "u-" prefix give an id, so "u-1024" yields 1024; any
                    // other form leaves 0.
                    if (contacts.getUserucid() != null && contacts.getUserucid().startsWith("u-")) {
                        String idStr = contacts.getUserucid().substring(2);
                        id = Long.parseLong(idStr);
                    }
                    portraitImageView.setAvatarContent(WebShareChatActivity.this, portrait, name, id);
                }
                holder.setText(R.id.nameTextView, contacts.getContactName());
            }
        };
        m_multipleForwardGv.setAdapter(adapter);
        // The icon is picked from the extension of the share title, with the default icon as
        // placeholder and on error.
        GlideApp.with(this)
                .load(getFileIcon(share_title))
                .placeholder(R.mipmap.icon_s_default)
                .error(R.mipmap.icon_s_default)
                .into(m_iconIv);
        m_nameTv.setText(StringUtils.isNotEmpty(share_title) ? share_title : "");
        m_contentTv.setText(StringUtils.isNotEmpty(share_content) ? share_content : "");
        // The ViewModel is scoped to this activity and is shared by every send in the click
        // handler.
        MessageViewModel messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        m_determineBt.setOnClickListener(v -> {
            String inputText = m_messageEt.getText().toString().trim();
            for (SchoolContacts.ItemContact select : selectedItems) {
                Conversation conversation;
                if (select.isChatGroup()) {
                    conversation = new Conversation(Conversation.ConversationType.Group, select.getUserucid());
                } else {
                    conversation = new Conversation(Conversation.ConversationType.Single, select.getUserucid());
                }
                conversation.line = 0;
                messageViewModel.sendMessage(conversation, new YunPanMessageContent(share_title, share_content, share_url, share_filePath, share_fileKey, "yunpan"));
                if (StringUtils.isNotEmpty(inputText)) {
                    messageViewModel.sendTextMsg(conversation, new TextMessageContent(inputText));
                }
            }
            ToastUtils.getInstance().showToast("分享完成");
            multipleDialog.dismiss();
            finish();
        });
        m_cancelBt.setOnClickListener(v -> {
            // Cancel only closes the dialog, leaving the picker open so the user can confirm
            // again.
            multipleDialog.dismiss();
        });
        multipleDialog.show();
    }

    /**
     * Maps the extension of showName case-insensitively to an icon; an extension "DOCX" gives
     * icon_s_wps, while an empty or unlisted extension keeps icon_s_default.
     */
    private int getFileIcon(String showName) {
        String iconfileExt;
        int iconResId = R.mipmap.icon_s_default;
        if (StringUtils.isNotEmpty(StringUtils.getFileExt(showName))) {
            iconfileExt = StringUtils.getFileExt(showName);
            if ("doc".equalsIgnoreCase(iconfileExt) || "docx".equalsIgnoreCase(iconfileExt)) {
                iconResId = R.mipmap.icon_s_wps;
            } else if ("xls".equalsIgnoreCase(iconfileExt) || "xlsx".equalsIgnoreCase(iconfileExt)) {
                iconResId = R.mipmap.icon_s_xlsx;
            } else if ("ppt".equalsIgnoreCase(iconfileExt) || "pptx".equalsIgnoreCase(iconfileExt)) {
                iconResId = R.mipmap.icon_s_ppt;
            } else if ("zip".equalsIgnoreCase(iconfileExt) || "rar".equalsIgnoreCase(iconfileExt)) {
                iconResId = R.mipmap.icon_s_zip;
            } else if ("pdf".equalsIgnoreCase(iconfileExt)) {
                iconResId = R.mipmap.icon_s_pdf;
            } else {
                iconResId = R.mipmap.icon_s_default;
            }
        }
        return iconResId;
    }
}
