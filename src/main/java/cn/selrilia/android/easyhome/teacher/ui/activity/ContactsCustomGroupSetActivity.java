/*
 * Runs a screen for creating or editing a custom contacts group, made up of a name field, a member
 * list mixing teachers and students, and a footer row for deleting the group. The group id comes
 * from the launching intent. A positive id marks an existing group, whose members are requested in
 * post and delivered to getCustomGroupDetailsSuccess; 0 marks a new group. The chooser screen's
 * result replaces the members as a whole, and saving or deleting goes through the presenter, whose
 * success callbacks set a result for the caller and finish. The adapter's list is the one record
 * of current members, read by validation, by the save parameters and by the rule for showing the
 * save button.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsCustomGroupSetContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsCustomGroupSetPresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.CustomGroup;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.response.persisit.Student;
import cn.selrilia.android.easyhome.teacher.response.persisit.Teacher;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义通讯录分组设置详情页面
 */
public class ContactsCustomGroupSetActivity extends BaseModuleActivity implements ContactsCustomGroupSetContract.View {

    @BindView(R.id.tb_c_set_name)
    BaseTitleBar tbCSetName;
    @BindView(R.id.et_c_set_name)
    EditText etCSetName;
    @BindView(R.id.ll_c_set_add)
    LinearLayout llCSetAdd;
    @BindView(R.id.tv_c_set_count)
    TextView tvCSetCount;
    @BindView(R.id.lv_contact_set)
    FixedListView lvContactSet;
    private LinearLayout lllvSetDelete;

    private MainerApplication m_application;
    private ContactsCustomGroupSetPresenter presenter;
    /**
     * Holds the current members; validation, save parameters, the count label and the save button
     * all read membership from here.
     */
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_adapter;
    private List<SchoolContacts.ItemContact> m_list;
    /**
     * Request code passed when starting the chooser and checked again in onActivityResult, so only
     * that screen's result replaces the members.
     */
    private static final int REQUEST_CHOOSE_OBJECT = 291;
    private List<SchoolContacts.ItemContact> m_selectItems;//选中的联系人列表
    /**
     * 0, the intent default, marks a new group: the delete row stays hidden and the save
     * parameters carry no groupId.
     */
    private long m_groupId = 0;//分组id
    private CustomDialog deleteDialog, cancelDialog;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_custom_group_set;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsCustomGroupSetPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
        // Inflated with the list as parent but attachToRoot false, so it takes the list's layout
        // params and is attached only by addFooterView.
        View footView = getLayoutInflater().inflate(R.layout.footview_contact_custom_group_set, lvContactSet, false);
        lllvSetDelete = footView.findViewById(R.id.ll_lv_set_delete);
        lvContactSet.addFooterView(footView);
    }

    @Override
    public void bind() {
        super.bind();
        llCSetAdd.setOnClickListener(onClickListener);
        // Relies on find having run first, since lllvSetDelete is assigned only there.
        lllvSetDelete.setOnClickListener(onClickListener);
        etCSetName.addTextChangedListener(textWatcher);
    }

    @Override
    public void rend() {
        super.rend();
        tbCSetName.setCenterTitle(R.string.contacts_group_set);
        tbCSetName.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbCSetName.setLeftOnclick(onClickListener);
        tbCSetName.setRightTitle("保存", onClickListener);

        m_groupId = getIntent().getLongExtra("groupId", 0);
        m_selectItems = new ArrayList<>();
        lllvSetDelete.setVisibility(m_groupId > 0 ? View.VISIBLE : View.GONE);

        m_list = new ArrayList<>();
        // Each row shows the contact name and an avatar, and opens the detail screen that matches
        // the contact's kind.
        m_adapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(this, m_list, R.layout.item_group_custom_user_item) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.ItemContact itemContact, final int position) {
                holder.setText(R.id.tv_c_user_name, StringUtils.isNotEmpty(itemContact.getContactName()) ? itemContact.getContactName() : "");
                AvatarView avatarView = holder.getView(R.id.av_c_group_avatar);
                String header = StringUtils.isNotEmpty(itemContact.getIconfile()) ? m_application.getThumbImageUrl(itemContact.getIconfile(), 1) : "";
                // Avatar text is the last two characters of the real name: "ABC" gives "BC", a
                // one-character name is used whole, and an empty name shows 未知.
                String pName = StringUtils.isEmpty(itemContact.getRealname()) ? "未知" : (itemContact.getRealname()).length() > 1 ?
                        itemContact.getRealname().substring(itemContact.getRealname().length() - 2) : itemContact.getRealname();
                avatarView.setAvatarContent(ContactsCustomGroupSetActivity.this, header, pName, itemContact.getContactId());
                // Exactly one of the two divider views shows per row: with 3 rows, positions 0 and
                // 1 show vv_c_group_line and position 2 shows vv_c_group_line1.
                holder.setVisible(R.id.vv_c_group_line, position != m_adapter.getCount() - 1);
                holder.setVisible(R.id.vv_c_group_line1, position == m_adapter.getCount() - 1);
                holder.setOnClickListener(R.id.ll_c_group_user, view -> {
                    // Teachers and students open different detail screens under different id extra
                    // names; both pass false for their manage flag and pass the contact's
                    // userUcid.
                    if (itemContact.isTeacher()) {
                        Intent intent = new Intent(ContactsCustomGroupSetActivity.this, ContactsTeacherDetailsActivity.class);
                        intent.putExtra("hasTeacherManage", false);
                        intent.putExtra("userId", itemContact.getContactId());
                        intent.putExtra("userUcid", itemContact.getUserucid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ContactsCustomGroupSetActivity.this, ContactsChildDetailsActivity.class);
                        intent.putExtra("hasStudentManage", false);
                        intent.putExtra("studentId", itemContact.getContactId());
                        intent.putExtra("userUcid", itemContact.getUserucid());
                        startActivity(intent);
                    }
                });
            }
        };
        lvContactSet.setAdapter(m_adapter);

        // The watcher on this field reads m_adapter.getCount(), so the name is filled in only
        // after the adapter is created above.
        String groupName = getIntent().getStringExtra("groupName");
        etCSetName.setText(StringUtils.isNotEmpty(groupName) ? groupName : "");
    }

    @Override
    public void post() {
        // Results arrive in getCustomGroupDetailsSuccess or getCustomGroupDetailsFailed.
        presenter.getCustomGroupDetails(m_groupId);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Shared handler for the title bar's back and save buttons, the add-member row and the footer
     * delete row, chosen by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_left://返回
                    showCancelDialog();
                    break;
                case R.id.tv_title_right://提交
                    // Save needs a non-empty name and at least one member; the same presenter call
                    // serves create and update, told apart by whether the parameters include
                    // groupId.
                    if (StringUtils.isEmpty(etCSetName.getText().toString())) {
                        ToastUtils.getInstance().showToast("请输入分组姓名");
                        return;
                    }
                    if (m_adapter.getCount() <= 0) {
                        ToastUtils.getInstance().showToast("请添加分组人员");
                        return;
                    }
                    presenter.addContactsCustomGroup(getAddCustomGroupParams());
                    break;
                case R.id.ll_c_set_add://添加人员
                    Intent intent = new Intent(ContactsCustomGroupSetActivity.this, ContactsChooseObjectActivity.class);
                    // Current members go to the chooser so it starts from them; its result
                    // replaces the list whole, so anyone removed there is dropped here too.
                    intent.putExtra("selectItems", (Serializable) m_adapter.getList());
                    startActivityForResult(intent, REQUEST_CHOOSE_OBJECT);
                    break;
                case R.id.ll_lv_set_delete://删除分组
                    showDeleteDialog();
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
            // Save shows only when the name is non-empty and the group has members; the same rule
            // is applied again whenever the member list changes.
            tbCSetName.setRightVisibility(s.length() > 0 && m_adapter.getCount() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one with no data leaves the members untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_OBJECT && null != data) {
            // The chooser's list becomes the adapter content, and the count label and save button
            // are then recomputed from it.
            m_selectItems = (List<SchoolContacts.ItemContact>) data.getSerializableExtra("selectItems");
            m_adapter.replaceAll(m_selectItems);
            m_adapter.notifyDataSetChanged();
            tvCSetCount.setText("组内成员 (" + m_adapter.getCount() + ")");
            lllvSetDelete.setVisibility(m_groupId > 0 ? View.VISIBLE : View.GONE);
            String name = etCSetName.getText().toString();
            tbCSetName.setRightVisibility(StringUtils.isNotEmpty(name) && m_adapter.getCount() > 0);
        }
    }

    /*获取添加自定义分组参数*/
    private Map<String, Object> getAddCustomGroupParams() {
        // Splits members by kind: teacher contact ids go under userIds and student contact ids
        // under studentIds, and either may be empty. For example, group 12 with teacher 5 and
        // student 9 gives groupId 12, userIds [5], studentIds [9] plus the typed name; a new group
        // gets no groupId key.
        List<Long> userIds = new ArrayList<>();//所选联系人id列表
        List<Long> ucIds = new ArrayList<>();//所选学生id列表
        List<SchoolContacts.ItemContact> selectUsers = m_adapter.getList();//所选联系人列表
        if (selectUsers != null && selectUsers.size() > 0) {
            for (SchoolContacts.ItemContact itemContact : selectUsers) {
                if (itemContact.isTeacher()) {
                    userIds.add(itemContact.getContactId());
                } else {
                    ucIds.add(itemContact.getContactId());
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        if (m_groupId > 0) {
            params.put("groupId", m_groupId);
        }
        params.put("groupName", etCSetName.getText().toString());
        params.put("userIds", userIds);
        params.put("studentIds", ucIds);
        return params;
    }

    /*删除提示弹窗*/
    private void showDeleteDialog() {
        // A new dialog is built on each call; confirming asks the presenter to delete m_groupId
        // and closes the dialog without waiting for the reply.
        deleteDialog = new CustomDialog(this, R.style.cDialog);
        deleteDialog.setContentView(R.layout.dialog_public_determine);
        Button bt_dialog_cancel = deleteDialog.findViewById(R.id.bt_dialog_cancel);
        Button bt_dialog_determine = deleteDialog.findViewById(R.id.bt_dialog_determine);
        TextView tv_dialog_content = deleteDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("确定要删除该分组吗？");
        bt_dialog_determine.setOnClickListener(view -> {
            presenter.deleteContactsCustomGroup(m_groupId);
            deleteDialog.cancel();
        });
        bt_dialog_cancel.setOnClickListener(view -> deleteDialog.cancel());
        deleteDialog.show();
    }

    /*取消提示弹窗*/
    private void showCancelDialog() {
        // Confirming leaves with RESULT_CANCELED and drops unsaved edits; cancelling only closes
        // the dialog.
        cancelDialog = new CustomDialog(this, R.style.cDialog);
        cancelDialog.setContentView(R.layout.dialog_public_determine);
        Button bt_dialog_cancel = cancelDialog.findViewById(R.id.bt_dialog_cancel);
        Button bt_dialog_determine = cancelDialog.findViewById(R.id.bt_dialog_determine);
        TextView tv_dialog_content = cancelDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("您还未保存，确定要返回？");
        bt_dialog_determine.setOnClickListener(view -> {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        });
        bt_dialog_cancel.setOnClickListener(view -> cancelDialog.cancel());
        cancelDialog.show();
    }

    @Override
    public void getCustomGroupDetailsSuccess(CustomGroup customGroup) {
        // Rebuilds the member list from the server group, teachers first and then students, each
        // turned into an ItemContact flagged by kind.
        List<SchoolContacts.ItemContact> selectUsers = new ArrayList<>();//所选联系人列表
        if (customGroup != null) {
            List<Teacher> teachers = customGroup.getTeacherList();//教师列表
            if (teachers != null && teachers.size() > 0) {
                for (Teacher teacher : teachers) {
                    SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                    itemContact.setTeacher(true);
                    itemContact.setContactId(teacher.getUserid());
                    itemContact.setContactName(teacher.getTeachername());
                    itemContact.setIconfile(teacher.getIconfile());
                    itemContact.setRealname(teacher.getRealname());
                    selectUsers.add(itemContact);
                }
            }
            List<Student> students = customGroup.getStudentList();//所选学生列表
            if (students != null && students.size() > 0) {
                for (Student student : students) {
                    SchoolContacts.ItemContact itemContact = new SchoolContacts.ItemContact();
                    itemContact.setTeacher(false);
                    itemContact.setContactId(student.getStudentid());
                    itemContact.setContactName(student.getStudentname());
                    itemContact.setIconfile(student.getIconfile());
                    // The student name also feeds the avatar text, since the student's real name
                    // is taken from the same field.
                    itemContact.setRealname(student.getStudentname());
                    selectUsers.add(itemContact);
                }
            }
            m_adapter.replaceAll(selectUsers);
            m_adapter.notifyDataSetChanged();
            lllvSetDelete.setVisibility(m_groupId > 0 ? View.VISIBLE : View.GONE);
            String name = etCSetName.getText().toString();
            tbCSetName.setRightVisibility(StringUtils.isNotEmpty(name) && m_adapter.getCount() > 0);
        }
        // A null group leaves the list as it was, but the count label is still refreshed from the
        // adapter.
        tvCSetCount.setText("组内成员 (" + m_adapter.getCount() + ")");
    }

    @Override
    public void getCustomGroupDetailsFailed(String error, boolean isCache, boolean isTokenInvalid) {
        // A token failure goes to tokenInvalid; any other error is toasted only when it has a
        // message.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public void addContactsCustomGroupSuccess(BaseResp baseResp) {
        // A null response leaves the screen open; otherwise the caller gets RESULT_OK with an
        // empty intent.
        if (baseResp != null) {
            if (StringUtils.isNotEmpty(baseResp.getDescription())) {
                ToastUtils.getInstance().showToast(baseResp.getDescription());
            }
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void addContactsCustomGroupFailed(String error, boolean isCache, boolean isTokenInvalid) {
        // Handled the same way as a failed details request.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public void deleteContactsCustomGroupSuccess(BaseResp baseResp) {
        if (baseResp != null) {
            if (StringUtils.isNotEmpty(baseResp.getDescription())) {
                ToastUtils.getInstance().showToast(baseResp.getDescription());
            }
            // isDelete lets the caller tell a deletion from a save, since both return RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("isDelete", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void deleteContactsCustomGroupFailed(String error, boolean isCache, boolean isTokenInvalid) {
        // Handled the same way as the other failure callbacks.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same unsaved-changes dialog as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
        }
        return false;
    }

}
