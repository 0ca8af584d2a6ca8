/*
 * Shows one teacher's card, loaded by ContactsTeacherDetailsPresenter: avatar, name, gender,
 * phone, roles, classes and an optional face photo. The intent extras read in rend decide what is
 * shown. post asks the presenter for the data, which comes back through getTeacherInfoSuccess or
 * getTeacherInfoFailed. The phone row opens a call dialog and the edit title opens
 * ContactsAddTeacherActivity for a result. The send row first asks whether the user is muted, then
 * opens a single chat with userUcid. Every way out of the screen sets RESULT_OK with an empty
 * intent.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsTeacherDetailsContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsTeacherDetailsPresenter;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.TeacherInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.TClazz;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师详情: a teacher's card from the address book ("userId", "userUcid"); "hasTeacherManage" offers
 * the edit screen, "hasAttendFaceMng" the face photo.
 */
public class ContactsTeacherDetailsActivity extends BaseModuleActivity implements ContactsTeacherDetailsContract.View {

    /**
     * Request code for the edit screen; onActivityResult acts only on answers that carry it.
     */
    private static final int REQUEST_MODIFY = 0x667;

    BaseTitleBar tbDTeacherDetails;
    AvatarView avDTeacherAvatar;
    TextView tvDTeacherName;
    TextView tvDTeacherGender;
    TextView tvDTeacherMobile;
    LinearLayout llDTeacherMobile;
    TextView tvDTeacherPost;
    TextView tvDTeacherClass;
    LinearLayout llDTeacherFace;
    CircleImageView ciDTeacherFace;
    LinearLayout llDTeacherSend;

    private ContactsTeacherDetailsPresenter presenter;
    private MainerApplication m_application;
    /**
     * 0 means no teacher was given; post then loads nothing.
     */
    private long m_userId = 0;
    private String userUcid = "";
    private boolean hasTeacherManage = false;
    private boolean hasAttendFaceMng = false;
    /**
     * Filled by the last load and used for the call dialog; both stay empty until
     * getTeacherInfoSuccess runs, and while the mobile is empty the phone row does nothing.
     */
    private String teacherName = "";
    private String teacherMobile = "";

    /**
     * One listener serves the title bar and both rows, told apart by view id.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // Leaving by the back title reports RESULT_OK, the same as onBackPressed.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.tv_title_right: // 编辑
                Intent intent = new Intent(this, ContactsAddTeacherActivity.class);
                // userId and hasAttendFaceMng are passed on so the edit screen opens on the same
                // teacher with the same face option.
                intent.putExtra("userId", m_userId);
                intent.putExtra("hasAttendFaceMng", hasAttendFaceMng);
                startActivityForResult(intent, REQUEST_MODIFY);
                break;
            case R.id.ll_d_teacher_mobile:
                if (StringUtils.isEmpty(teacherMobile)) return;
                Intent call = new Intent(this, ContactsCallDialogActivity.class);
                call.putExtra("userName", teacherName);
                call.putExtra("userMobile", teacherMobile);
                startActivity(call);
                break;
            case R.id.ll_d_teacher_send: // 发消息: only when the user is not muted
                User user = m_application.getUser_2();
                // With no user, or a lastSchoolId of 0 or less, there is no school to ask about,
                // so the tap is ignored.
                if (user == null || user.getLastSchoolId() <= 0) return;
                // The chat does not open here; it opens later, in
                // getProhibitedSpeechStatusSuccess, once the mute status is back.
                presenter.getProhibitedSpeechStatus(user.getLastSchoolId());
                break;
        }
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_teacher_details;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsTeacherDetailsPresenter(this, m_application);
    }

    @Override
    public void find() {
        // super.find runs first; the fields below are plain findViewById lookups, not annotation
        // bindings.
        super.find();
        tbDTeacherDetails = findViewById(R.id.tb_d_teacher_details);
        avDTeacherAvatar = findViewById(R.id.av_d_teacher_avatar);
        tvDTeacherName = findViewById(R.id.tv_d_teacher_name);
        tvDTeacherGender = findViewById(R.id.tv_d_teacher_gender);
        tvDTeacherMobile = findViewById(R.id.tv_d_teacher_mobile);
        llDTeacherMobile = findViewById(R.id.ll_d_teacher_mobile);
        tvDTeacherPost = findViewById(R.id.tv_d_teacher_post);
        tvDTeacherClass = findViewById(R.id.tv_d_teacher_class);
        llDTeacherFace = findViewById(R.id.ll_d_teacher_face);
        ciDTeacherFace = findViewById(R.id.ci_d_teacher_face);
        llDTeacherSend = findViewById(R.id.ll_d_teacher_send);
    }

    @Override
    public void bind() {
        super.bind();
        llDTeacherMobile.setOnClickListener(onClickListener);
        llDTeacherSend.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        // Missing extras fall back to false and 0. For example, an intent without
        // "hasTeacherManage" gets no edit title, and one without "userId" never loads data.
        hasTeacherManage = getIntent().getBooleanExtra("hasTeacherManage", false);
        hasAttendFaceMng = getIntent().getBooleanExtra("hasAttendFaceMng", false);
        m_userId = getIntent().getLongExtra("userId", 0);
        userUcid = getIntent().getStringExtra("userUcid");

        tbDTeacherDetails.setCenterTitle(R.string.contacts_teacher_details);
        tbDTeacherDetails.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbDTeacherDetails.setLeftOnclick(onClickListener);
        if (hasTeacherManage) tbDTeacherDetails.setRightTitle("编辑", onClickListener);
        // The face row appears only when face management is allowed; it also gates the face option
        // passed to the edit screen.
        llDTeacherFace.setVisibility(hasAttendFaceMng ? View.VISIBLE : View.GONE);
        // Without an IM id there is no one to write to.
        llDTeacherSend.setVisibility(StringUtils.isNotEmpty(userUcid) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void post() {
        // Only a positive id is loaded; the views keep their layout defaults otherwise.
        if (m_userId > 0) {
            presenter.getTeacherInfo(m_userId);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_MODIFY) {
            // A deleted teacher closes this screen too; an edit reloads it.
            if (data != null && data.getBooleanExtra("isDelete", false)) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                // Any other OK answer from the edit screen reloads the card with the same id.
                presenter.getTeacherInfo(m_userId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press also reports RESULT_OK with an empty intent before the normal back
        // handling.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public void getTeacherInfoSuccess(TeacherInfo info) {
        // A null result leaves the screen unchanged, including teacherName and teacherMobile.
        if (info == null) return;
        String name = StringUtils.isNotEmpty(info.getName()) ? info.getName() : "";
        teacherName = name;
        teacherMobile = StringUtils.isNotEmpty(info.getPhone()) ? info.getPhone() : "";
        // The avatar shows the last two characters of the name, as in the child details.
        String shortName = name.length() > 1 ? name.substring(name.length() - 2) : StringUtils.isNotEmpty(name) ? name : "未知";
        // faceUrl is empty when there is no face file; the same url feeds both the avatar and the
        // face photo below.
        String faceUrl = StringUtils.isNotEmpty(info.getFacefile()) ? m_application.getThumbImageUrl(info.getFacefile(), 1) : "";
        // The avatar text is the last two characters of the name: "ABC" gives "BC", a
        // one-character name is used whole, and an empty name gives 未知.
        avDTeacherAvatar.setAvatarContent(this, faceUrl, shortName, m_userId);
        tvDTeacherName.setText(name);
        // Only the exact text "male" shows 男; any other gender, null included, shows 女.
        tvDTeacherGender.setText("male".equals(info.getGender()) ? "男" : "女");
        tvDTeacherMobile.setText(teacherMobile);
        // splitStringList gets the role list and '、' as the separator; the class names below go
        // through it the same way.
        tvDTeacherPost.setText(StringUtils.splitStringList(info.getRoles(), '、'));
        List<String> classNames = new ArrayList<>();
        // A null class list leaves classNames empty, so no class names are shown.
        if (info.getClasses() != null) {
            for (TClazz clazz : info.getClasses()) classNames.add(clazz.getClassname());
        }
        tvDTeacherClass.setText(StringUtils.splitStringList(classNames, '、'));
        GlideApp.with(this).load(faceUrl).placeholder(R.mipmap.icon_profile_discern)
                .error(R.mipmap.icon_profile_discern).into(ciDTeacherFace);
    }

    @Override
    public void getTeacherInfoFailed(String errorMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        // An invalid token goes to tokenInvalid with no toast; otherwise a message is shown only
        // when it is not empty.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errorMsg)) {
            ToastUtils.getInstance().showToast(errorMsg);
        }
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus status) {
        // A null status counts as not muted, so the chat opens.
        if (status != null && status.isMute()) {
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
            return;
        }
        Intent intent = new Intent(this, ConversationActivity.class);
        // The chat is a single conversation with userUcid; rend shows the send row only when
        // userUcid is not empty.
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, userUcid, 0));
        startActivity(intent);
    }

    @Override
    public void getProhibitedSpeechStatusFailed(String errorMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errorMsg)) {
            ToastUtils.getInstance().showToast(errorMsg);
        }
    }
}
