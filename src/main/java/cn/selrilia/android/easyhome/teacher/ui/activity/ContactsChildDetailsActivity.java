/*
 * Shows one student's profile (avatar, name, gender, age, class, face photo) together with the
 * student's parents. From here the user can edit the student, open an IM chat with a parent, or
 * open the call dialog for a parent. post asks the presenter for the student by id.
 * getStudentInfoSuccess fills the header and then requests the parents, and
 * getStudentParentsSuccess fills the list. Returning from the edit screen either closes this
 * screen (when the student was deleted) or reloads it, and an EventBus refresh event reloads it as
 * well. Leaving by the back arrow or the back key always reports RESULT_OK.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshOtherFaceDiscern;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsChildDetailsContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsChildDetailsPresenter;
import cn.selrilia.android.easyhome.teacher.response.Parents;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Parent;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 孩子详情
 */
public class ContactsChildDetailsActivity extends BaseModuleActivity implements ContactsChildDetailsContract.View {

    /**
     * Request code for the edit screen, matched again in onActivityResult.
     */
    private static final int REQUEST_MODIFY = 0x666;

    @BindView(R.id.tb_d_child_details)
    BaseTitleBar tbDChildDetails;
    @BindView(R.id.av_d_child_avatar)
    AvatarView avDChildAvatar;
    @BindView(R.id.tv_d_child_name)
    TextView tvDChildName;
    @BindView(R.id.tv_d_child_gender)
    TextView tvDChildGender;
    @BindView(R.id.ll_d_child_age)
    LinearLayout llDChildAge;
    @BindView(R.id.tv_d_child_age)
    TextView tvDChildAge;
    @BindView(R.id.ll_d_child_class)
    LinearLayout llDChildClass;
    @BindView(R.id.tv_d_child_class)
    TextView tvDChildClass;
    @BindView(R.id.vv_d_child_face)
    View vvDChildFace;
    @BindView(R.id.ci_d_child_face)
    CircleImageView ciDChildFace;
    @BindView(R.id.ll_d_child_face)
    LinearLayout llDChildFace;
    @BindView(R.id.lv_d_child_parent)
    FixedListView lvDChildParent;
    @BindView(R.id.ll_d_child_send)
    LinearLayout llDChildSend;
    @BindView(R.id.ll_d_child_parent)
    LinearLayout llDChildParent;

    private List<Parent> m_parentList;
    private BaseListViewAdapter<Parent> m_adapter;
    private ContactsChildDetailsPresenter presenter;
    private MainerApplication m_application;
    private CustomDialog sendMessageDialog;
    /**
     * The value 0 means no student id was passed, and post and the event handler skip loading
     * unless the id is positive.
     */
    private long m_studentId = 0;
    private boolean hasStudentManage = false;
    private boolean hasAttendManage = false;
    private boolean hasAttendFeature = false;
    /**
     * Holds the full real name once student info has loaded, and stays "" until then. It prefixes
     * the parent's relation in the call dialog title.
     */
    private String studentName = "";
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            // The caller always receives RESULT_OK with an empty intent, whether or not anything
            // changed.
            case R.id.tv_title_left:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.tv_title_right: // 编辑
                // The hasStudentManage flag is passed on under the key "hasSchoolStuMng", and the
                // result comes back under REQUEST_MODIFY.
                Intent intent = new Intent(this, ContactsAddChildActivity.class);
                intent.putExtra("studentId", this.m_studentId);
                intent.putExtra("hasSchoolStuMng", hasStudentManage);
                intent.putExtra("hasAttendManage", hasAttendManage);
                intent.putExtra("hasAttendFeature", hasAttendFeature);
                startActivityForResult(intent, REQUEST_MODIFY);
                break;
            case R.id.ll_d_child_send: // 发消息
                // More than one parent opens a chooser dialog, exactly one opens the chat
                // directly, and an empty or null list does nothing.
                List<Parent> list = m_adapter.getList();
                if (list != null && list.size() > 1) {
                    showSendMessageDialog();
                } else if (list != null && list.size() == 1) {
                    Parent parent = list.get(0);
                    String uid = parent.getUserucid();
                    // A parent without an IM user id gets a toast, and no chat is opened.
                    if (!StringUtils.isNotEmpty(uid)) {
                        ToastUtils.getInstance().showToast("非法的IM用户ID");
                        return;
                    }
                    Intent conversationIntent = new Intent(this, ConversationActivity.class);
                    Conversation conversation = new Conversation(Conversation.ConversationType.Single, uid, 0);
                    conversationIntent.putExtra("conversation", conversation);
                    startActivity(conversationIntent);
                    // This screen closes once the chat starts, so leaving the chat does not return
                    // here.
                    finish();
                }
                break;
        }
    };
    /**
     * Opens the call dialog titled with studentName followed by the relation. Before info loads,
     * studentName is "" and the title is just the relation.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object object = parent.getItemAtPosition(position);
        if (object == null) return;
        Parent item = (Parent) object;
        Intent intent = new Intent(this, ContactsCallDialogActivity.class);
        intent.putExtra("userName", studentName + item.getRelation());
        intent.putExtra("userMobile", item.getParentphone());
        startActivity(intent);
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_child_detils;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsChildDetailsPresenter(this, m_application);
        // Registered here and unregistered in destroy; onEventMainThread receives events only in
        // between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        llDChildSend.setOnClickListener(onClickListener);
        lvDChildParent.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        // Permission flags default to false and studentId defaults to 0 when the launching intent
        // lacks them.
        this.hasStudentManage = getIntent().getBooleanExtra("hasStudentManage", false);
        this.hasAttendManage = getIntent().getBooleanExtra("hasAttendManage", false);
        this.hasAttendFeature = getIntent().getBooleanExtra("hasAttendFeature", false);
        this.m_studentId = getIntent().getLongExtra("studentId", 0);

        boolean canEdit = getIntent().getBooleanExtra("canEdit", false);

        tbDChildDetails.setCenterTitle(R.string.contacts_child_details);
        tbDChildDetails.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbDChildDetails.setLeftOnclick(onClickListener);
        // The edit button appears when either canEdit or hasStudentManage is true.
        if (canEdit || hasStudentManage)tbDChildDetails.setRightTitle("编辑", onClickListener);

        m_parentList = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<Parent>(this, m_parentList, R.layout.item_contact_child_parent_details) {
            @Override
            public void convert(BaseViewHolder holder, Parent item, int position) {
                holder.setText(R.id.tv_d_parent_name, item.getRelation());
                holder.setText(R.id.tv_d_parent_mobile, item.getParentphone());

                CircleImageView ciDParentFace = holder.getView(R.id.ci_d_parent_face);
                // The default icon is set before any load. If facefile is present, its thumbnail
                // is loaded with that same icon as placeholder and error image; otherwise the icon
                // itself is loaded.
                ciDParentFace.setImageResource(R.mipmap.icon_profile_discern);
                if (StringUtils.isNotEmpty(item.getFacefile())) {
                    String url = m_application.getThumbImageUrl(item.getFacefile(), 1);
                    GlideApp.with(ContactsChildDetailsActivity.this).load(url).placeholder(R.mipmap.icon_profile_discern)
                            .error(R.mipmap.icon_profile_discern).into(ciDParentFace);
                } else {
                    GlideApp.with(ContactsChildDetailsActivity.this).load(R.mipmap.icon_profile_discern).into(ciDParentFace);
                }
            }
        };
        lvDChildParent.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // Without a positive id, nothing is requested and the page stays empty.
        if (m_studentId > 0) {
            presenter.getStudentInfo(m_studentId);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is read without a null check, so the edit
        // screen must return an Intent along with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MODIFY:
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    // On delete, this screen also closes with RESULT_OK. Otherwise the student
                    // info is reloaded, and the parents follow through getStudentInfoSuccess.
                    if (isDelete) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        presenter.getStudentInfo(m_studentId);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh dialog on each call, listing the same parent list that the page adapter
     * holds. A tap on a parent with an IM id opens the chat and closes this screen; a tap without
     * one shows a toast. In both cases the dialog is cancelled.
     */
    private void showSendMessageDialog() {
        sendMessageDialog = new CustomDialog(this, R.style.cDialog);
        sendMessageDialog.setContentView(R.layout.dialog_choose_send_user);
        ListView lv = sendMessageDialog.findViewById(R.id.lv_send_message);
        List<Parent> list = m_adapter.getList();
        lv.setAdapter(new BaseListViewAdapter<Parent>(this, list, R.layout.item_contact_send_message) {
            @Override
            public void convert(BaseViewHolder holder, Parent item, int position) {
                holder.setText(R.id.tv_send_name, item.getRelation());
                holder.setText(R.id.tv_send_number, item.getParentphone());
            }
        });
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Object object = parent.getItemAtPosition(position);
            if (object == null) return;
            Parent item = (Parent) object;
            if (!StringUtils.isNotEmpty(item.getUserucid())) {
                ToastUtils.getInstance().showToast("非法的IM用户ID");
            } else {
                Intent conversationIntent = new Intent(this, ConversationActivity.class);
                Conversation conversation = new Conversation(Conversation.ConversationType.Single, item.getUserucid(), 0);
                conversationIntent.putExtra("conversation", conversation);
                startActivity(conversationIntent);
                finish();
            }

            sendMessageDialog.cancel();
        });
        sendMessageDialog.show();
    }

    @Override
    public void getStudentInfoSuccess(StudentInfo studentInfo) {
        if (studentInfo == null) return;
        String facefile = "";
        if (StringUtils.isNotEmpty(studentInfo.getHeadfile()))
            facefile = m_application.getThumbImageUrl(studentInfo.getHeadfile(), 1);
        String studentName = studentInfo.getRealname();
        // Avatar text is the last two characters of the real name, the whole name if it has one
        // character, or "未知" if it is empty. For example, "abcd" gives "cd".
        if (StringUtils.isEmpty(studentName)) {
            studentName = "未知";
        } else {
            if (studentName.length() > 1) {
                studentName = studentName.substring(studentName.length() - 2);
            }
        }
        avDChildAvatar.setAvatarContent(this, facefile, studentName, studentInfo.getStudentid());
        String name = StringUtils.isNotEmpty(studentInfo.getRealname()) ? studentInfo.getRealname() : "";
        // The field keeps the full name, not the shortened avatar text held by the local variable
        // of the same name.
        this.studentName = name;
        tvDChildName.setText(name);
        // Any gender value other than exactly "male", including null, is shown as "女".
        String gender = "male".equals(studentInfo.getGender()) ? "男" : "女";
        tvDChildGender.setText(gender);
        int age = DateUtil.getAge(studentInfo.getBirthday());
        // The age text is blank unless the computed age is positive, and the whole row is hidden
        // when the birthday is empty.
        tvDChildAge.setText(age > 0 ? String.valueOf(age) : "");
        llDChildAge.setVisibility(StringUtils.isNotEmpty(studentInfo.getBirthday()) ? View.VISIBLE : View.GONE);
        tvDChildClass.setText(StringUtils.isNotEmpty(studentInfo.getClassname()) ? studentInfo.getClassname() : "");
        llDChildClass.setVisibility(StringUtils.isNotEmpty(studentInfo.getClassname()) ? View.VISIBLE : View.GONE);
        // Unlike the avatar, the face image has no emptiness check; the discern icon serves as
        // both placeholder and error image.
        String imgUrl = m_application.getThumbImageUrl(studentInfo.getFacefile(), 1);
        GlideApp.with(this).load(imgUrl).placeholder(R.mipmap.icon_profile_discern)
                .error(R.mipmap.icon_profile_discern).into(ciDChildFace);
        // Parents are requested only after student info succeeds, so a failed info request leaves
        // the parent list as it was.
        presenter.getStudentParents(m_studentId);
    }

    @Override
    public void getStudentInfoFailed(String error, boolean success, boolean tokenInvalid) {
        // An invalid token goes to the base class's tokenInvalid handler. Any other failure shows
        // the error text, if there is any.
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public void getStudentParentsSuccess(Parents parents) {
        if (parents == null) return;
        List<Parent> parentList = parents.getItems();
        // The parent section and the send button are hidden when the list is empty. When the list
        // is null their visibility is left unchanged.
        if (parentList != null) {
            llDChildParent.setVisibility(parentList.size() > 0 ? View.VISIBLE : View.GONE);
            llDChildSend.setVisibility(parentList.size() > 0 ? View.VISIBLE : View.GONE);
        }
        m_adapter.replaceAll(parentList);
        m_adapter.notifyDataSetChanged();
    }

    @Override
    public void getStudentParentsFailed(String error, boolean success, boolean tokenInvalid) {
        // Handled in the same way as a student-info failure.
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK in the same way as the title bar's back arrow.
        setResult(RESULT_OK, new Intent());
        finish();
        super.onBackPressed();
    }

    @Subscribe
    public void onEventMainThread(EventRefreshOtherFaceDiscern event) {
        Log.i("xxbxx", "[EventRefreshOtherFaceDiscern]");
        if (m_studentId > 0) {
            presenter.getStudentInfo(m_studentId);
        }
    }

}
