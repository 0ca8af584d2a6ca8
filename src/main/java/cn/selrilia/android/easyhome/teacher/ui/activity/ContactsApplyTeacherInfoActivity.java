/*
 * Shows one teacher's membership application and lets the reviewer accept or reject it; the
 * application arrives as a serialized PreTeacher intent extra. Setup creates the presenter, wires
 * both action buttons and the title back arrow to one click listener, and fills the screen from
 * the extra. The status code decides whether the status badge or the accept/reject bar is shown. A
 * button click sends the application id, roles and classes to the presenter, which answers through
 * the contract's success or failure callbacks. On success the activity posts a refresh event on
 * EventBus and closes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshApplyTeacherList;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsApplyTeacherInfoContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsApplyTeacherInfoPresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.PreTeacher;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import org.greenrobot.eventbus.EventBus;

public class ContactsApplyTeacherInfoActivity extends BaseModuleActivity implements ContactsApplyTeacherInfoContract.View {

    @BindView(R.id.tb_apply_info)
    BaseTitleBar tbApplyInfo;
    @BindView(R.id.tv_apply_create_time)
    TextView tvApplyCreateTime;
    @BindView(R.id.tv_apply_review_time)
    TextView tvApplyReviewTime;
    @BindView(R.id.tv_apply_review_name)
    TextView tvApplyReviewName;
    @BindView(R.id.tv_apply_status)
    TextView tvApplyStatus;
    @BindView(R.id.rl_apply_status)
    RelativeLayout rlApplyStatus;
    @BindView(R.id.tv_apply_teacher_name)
    TextView tvApplyTeacherName;
    @BindView(R.id.tv_apply_teacher_mobile)
    TextView tvApplyTeacherMobile;
    @BindView(R.id.tv_apply_teacher_gender)
    TextView tvApplyTeacherGender;
    @BindView(R.id.tv_apply_teacher_post)
    TextView tvApplyTeacherPost;
    @BindView(R.id.tv_apply_teacher_class)
    TextView tvApplyTeacherClass;
    @BindView(R.id.tv_apply_reject)
    TextView tvApplyReject;
    @BindView(R.id.tv_apply_accept)
    TextView tvApplyAccept;
    @BindView(R.id.ll_apply_op)
    LinearLayout llApplyOp;

    /**
     * Application object cast from getApplication(); it is only passed on to the presenter.
     */
    private MainerApplication m_application;

    /**
     * Created in prev(). The click listener needs it to be set before either review button is
     * pressed.
     */
    private ContactsApplyTeacherInfoPresenter presenter;

    /**
     * Read from the intent in rend(). If the extra is missing it stays null: the screen is left
     * unfilled and the review buttons do nothing.
     */
    private PreTeacher preTeacher;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_apply_teacher_info;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsApplyTeacherInfoPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        tvApplyAccept.setOnClickListener(onClickListener);
        tvApplyReject.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbApplyInfo.setCenterTitle("新成员申请");
        tbApplyInfo.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbApplyInfo.setLeftOnclick(onClickListener);

        // The extra must have been put under the key "preTeacher" as a PreTeacher; any other
        // Serializable type throws ClassCastException here.
        preTeacher = (PreTeacher) getIntent().getSerializableExtra("preTeacher");
        if (preTeacher != null) {
            // Only INIT shows the accept/reject bar, so a finished application can't be reviewed
            // again. Every other state shows the status row instead; for example, a null state
            // maps to "NONE" and counts as reviewed.
            if (isReviewed(preTeacher.getPresignstate())) {
                rlApplyStatus.setVisibility(View.VISIBLE);
                llApplyOp.setVisibility(View.GONE);
            } else {
                rlApplyStatus.setVisibility(View.GONE);
                llApplyOp.setVisibility(View.VISIBLE);
            }

            // 刷新信息
            tvApplyStatus.setText(StringUtils.isNotEmpty(preTeacher.getPresignstate()) ? getApplyStatus(preTeacher.getPresignstate()) : "");
            // getApplyStatus never returns null, so this equals call is safe. Only INIT gets the
            // pending background; every other state, including an empty one, gets the audited
            // background.
            tvApplyStatus.setBackgroundResource(getApplyStatus(preTeacher.getPresignstate()).equals("待审核") ? R.drawable.bg_apply_list_corner_marker_pending : R.drawable.bg_apply_list_corner_marker_audited);
            // Hides the badge for null or unrecognised states, because those map to an empty
            // label.
            tvApplyStatus.setVisibility(StringUtils.isNotEmpty(getApplyStatus(preTeacher.getPresignstate())) ? View.VISIBLE : View.GONE);

            // A timestamp of zero or below counts as unset and is shown blank.
            tvApplyCreateTime.setText(preTeacher.getCtime() > 0 ? DateUtil.formatDateDT(preTeacher.getCtime()) : "");
            tvApplyReviewTime.setText(preTeacher.getMtime() > 0 ? DateUtil.formatDateDT(preTeacher.getMtime()) : "");
            tvApplyReviewName.setText(StringUtils.isNotEmpty(preTeacher.getPreusername()) ? preTeacher.getPreusername() : "");
            tvApplyTeacherName.setText(StringUtils.isNotEmpty(preTeacher.getUsername()) ? preTeacher.getUsername() : "");
            tvApplyTeacherMobile.setText(StringUtils.isNotEmpty(preTeacher.getUsermobile()) ? preTeacher.getUsermobile() : "");
            // The emptiness check keeps null away from getGender, whose switch would throw on
            // null. Unrecognised values show as blank.
            tvApplyTeacherGender.setText(StringUtils.isNotEmpty(preTeacher.getUsergender()) ? getGender(preTeacher.getUsergender()) : "");
            // Each role is followed by one space, so ["A", "B"] gives "A B ". A null list leaves
            // the field empty.
            StringBuilder userltRole = new StringBuilder();
            if (preTeacher.getUserroles() != null) {
                for (String userltRoleI : preTeacher.getUserroles()) {
                    userltRole.append(userltRoleI).append(" ");
                }
            }
            tvApplyTeacherPost.setText(userltRole.toString());
            StringBuilder userclassnames = new StringBuilder();
            if (preTeacher.getUserclassnames() != null) {
                for (String userclassname : preTeacher.getUserclassnames()) {
                    userclassnames.append(userclassname).append(" ");
                }
            }
            // Classes are joined the same way as roles; an empty result shows blank.
            String userclassnameS = userclassnames.toString();
            tvApplyTeacherClass.setText(StringUtils.isNotEmpty(userclassnameS) ? userclassnameS : "");
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = v -> {
        // The whole listener, including the back arrow, acts only when ClickUtils.isFastClick()
        // returns true.
        if (ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.tv_title_left:
                    finish();
                    break;
                case R.id.tv_apply_reject:
                    // Both buttons need a positive id and non-null role and class lists. If any is
                    // missing, the click is ignored without any message.
                    if (preTeacher != null
                            && preTeacher.getId() > 0
                            && preTeacher.getUserroles() != null
                            && preTeacher.getUserclasses() != null ) {
                        // The boolean carries the decision: false here rejects, true below
                        // accepts. The same roles and classes are sent either way.
                        presenter.reviewTeacherApply(preTeacher.getId(), false
                                , preTeacher.getUserroles(), preTeacher.getUserclasses());
                    }
                    break;
                case R.id.tv_apply_accept:
                    if (preTeacher != null
                            && preTeacher.getId() > 0
                            && preTeacher.getUserroles() != null
                            && preTeacher.getUserclasses() != null ) {
                        presenter.reviewTeacherApply(preTeacher.getId(), true
                                , preTeacher.getUserroles(), preTeacher.getUserclasses());
                    }
                    break;
            }
        }
    };

    /**
     * Maps the server state code to its label: INIT gives pending review, ACCEPT gives agreed,
     * REJECT gives refused. Null and unknown codes give an empty string.
     */
    private String getApplyStatus(String presignstate) {
        // Null is replaced by "NONE" because switching on a null String throws
        // NullPointerException.
        switch (presignstate == null ? "NONE" : presignstate) {
            case "INIT":
                return "待审核";
            case "ACCEPT":
                return "已同意";
            case "REJECT":
                return "已拒绝";
            case "NONE":
            default:
                return "";
        }
    }

    /**
     * Only INIT counts as not yet reviewed. Null, unknown codes, ACCEPT and REJECT all return
     * true.
     */
    private boolean isReviewed(String presignstate) {
        switch (presignstate == null ? "NONE" : presignstate) {
            case "ACCEPT":
                return true;
            case "REJECT":
                return true;
            case "INIT":
                return false;
            case "NONE":
            default:
                return true;
        }
    }

    /**
     * The caller must pass a non-null value. "male" and "female" map to their labels; anything
     * else maps to blank.
     */
    private String getGender(String gender) {
        switch (gender) {
            case "male":
                return "男";
            case "female":
                return "女";
            default:
                return "";
        }
    }

    @Override
    public void reviewTeacherApplySuccess(BaseResp response) {
        // A null response is ignored and the screen stays open.
        if (response != null) {
            // The event carries no data, so subscribers must reload on their own to see the new
            // state.
            EventBus.getDefault().post(new EventRefreshApplyTeacherList());
            finish();
        }
    }

    @Override
    public void reviewTeacherApplyFailed(String errorMsg, boolean accept, boolean isTokenInvalid) {
        // An invalid token goes to the base class's tokenInvalid() instead of a toast. Otherwise
        // an empty message shows nothing, and the screen stays open so the reviewer can try again.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }
}
