/*
 * Shows one parent application, passed in as a serialized PreParent under the intent key
 * "preParent", and lets the teacher accept or reject it. rend() reads that object and fills the
 * status marker, times, names, child details and mobile number. It shows either the status block
 * or the accept and reject buttons, depending on whether the state is INIT. A button click sends
 * the decision through ContactsApplyParentInfoPresenter, which reports back through
 * reviewParentApplySuccess or reviewParentApplyFailed; success posts an
 * EventRefreshApplyParentList on EventBus and closes the screen. The presenter is created in
 * prev(), so prev() must run before any click.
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
import cn.selrilia.android.easyhome.teacher.event.EventRefreshApplyParentList;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsApplyParentInfoContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsApplyParentInfoPresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.PreParent;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import org.greenrobot.eventbus.EventBus;

public class ContactsApplyParentInfoActivity extends BaseModuleActivity implements ContactsApplyParentInfoContract.View {
    @BindView(R.id.tb_apply_info)
    BaseTitleBar tbApplyInfo;
    @BindView(R.id.tv_apply_status)
    TextView tvApplyStatus;
    @BindView(R.id.tv_apply_create_time)
    TextView tvApplyCreateTime;
    @BindView(R.id.tv_apply_review_time)
    TextView tvApplyReviewTime;
    @BindView(R.id.tv_apply_review_name)
    TextView tvApplyReviewName;
    @BindView(R.id.tv_apply_child_name)
    TextView tvApplyChildName;
    @BindView(R.id.tv_apply_child_gender)
    TextView tvApplyChildGender;
    @BindView(R.id.tv_apply_child_birthday)
    TextView tvApplyChildBirthday;
    @BindView(R.id.tv_apply_child_class)
    TextView tvApplyChildClass;
    @BindView(R.id.tv_apply_child_relation)
    TextView tvApplyChildRelation;
    @BindView(R.id.tv_apply_user_mobile)
    TextView tvApplyUserMobile;
    @BindView(R.id.ll_apply_op)
    LinearLayout llApplyOp;
    @BindView(R.id.tv_apply_accept)
    TextView tvApplyAccept;
    @BindView(R.id.tv_apply_reject)
    TextView tvApplyReject;
    @BindView(R.id.rl_apply_status)
    RelativeLayout rlApplyStatus;

    /**
     * Set only in rend() from the intent; if the extra is missing it stays null, the fields keep
     * their layout text and both buttons do nothing.
     */
    private PreParent preParent;


    private MainerApplication m_application;
    /**
     * Created in prev() with this activity as its view, so results come back through the two
     * review callbacks below.
     */
    private ContactsApplyParentInfoPresenter presenter;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsApplyParentInfoPresenter(this, m_application);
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

    private View.OnClickListener onClickListener = v -> {
        // A click is handled only when ClickUtils.isFastClick() returns true; otherwise it is
        // dropped.
        if (ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.tv_title_left: {
                    finish();
                }
                break;
                case R.id.tv_apply_accept: {
                    // Both the application id and the class id must be positive before a review is
                    // sent; a PreParent with either at zero or below is ignored without feedback.
                    if (preParent != null && preParent.getId() > 0 && preParent.getStudentclass() > 0) {
                        // true accepts; the reject branch below passes false with the same id and
                        // class.
                        presenter.reviewParentApply(preParent.getId(), true, preParent.getStudentclass());
                    }
                }
                break;
                case R.id.tv_apply_reject: {
                    if (preParent != null && preParent.getId() > 0 && preParent.getStudentclass()>0) {
                        presenter.reviewParentApply(preParent.getId(), false,preParent.getStudentclass());
                    }
                }
                break;
            }
        }
    };

    @Override
    public void rend() {
        super.rend();
        tbApplyInfo.setCenterTitle("新成员申请");
        tbApplyInfo.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbApplyInfo.setLeftOnclick(onClickListener);
        // Read before any view is filled; the click handlers use this same field.
        preParent = (PreParent) getIntent().getSerializableExtra("preParent");
        if (preParent != null) {
            // Example: a presignstate of INIT gives false, so the status block is hidden and the
            // buttons show; ACCEPT, REJECT, null or any other string gives true and hides the
            // buttons.
            boolean isReviewed = isReviewed(preParent.getPresignstate());
            if (isReviewed) {
                rlApplyStatus.setVisibility(View.VISIBLE);
                llApplyOp.setVisibility(View.GONE);
            } else {
                rlApplyStatus.setVisibility(View.GONE);
                llApplyOp.setVisibility(View.VISIBLE);
            }
            tvApplyStatus.setText(StringUtils.isNotEmpty(preParent.getPresignstate()) ? getApplyStatus(preParent.getPresignstate()) : "");
            // getApplyStatus returns an empty string for null or unknown states, so only INIT gets
            // the pending background and every other state, empty included, gets the audited one.
            tvApplyStatus.setBackgroundResource(!getApplyStatus(preParent.getPresignstate()).equals("待审核") ? R.drawable.bg_apply_list_corner_marker_audited : R.drawable.bg_apply_list_corner_marker_pending);
            // The marker is hidden when the mapped label is empty, that is for null or
            // unrecognised states.
            tvApplyStatus.setVisibility(!StringUtils.isNotEmpty(getApplyStatus(preParent.getPresignstate())) ? View.GONE : View.VISIBLE);
            // A time of zero or less is shown as empty rather than formatted.
            tvApplyCreateTime.setText(preParent.getCtime() > 0 ? DateUtil.formatDateDT(preParent.getCtime()) : "");
            tvApplyReviewTime.setText(preParent.getMtime() > 0 ? DateUtil.formatDateDT(preParent.getMtime()) : "");
            tvApplyReviewName.setText(StringUtils.isNotEmpty(preParent.getPreusername()) ? preParent.getPreusername() : "");
            tvApplyChildName.setText(StringUtils.isNotEmpty(preParent.getStudentname()) ? preParent.getStudentname() : "");
            // The emptiness check keeps null out of getGender, whose switch on a String throws
            // NullPointerException for null.
            tvApplyChildGender.setText(StringUtils.isNotEmpty(preParent.getStudentgender()) ? getGender(preParent.getStudentgender()) : "");
            tvApplyChildBirthday.setText(StringUtils.isNotEmpty(preParent.getStudentbirth()) ? preParent.getStudentbirth() : "");
            tvApplyChildClass.setText(StringUtils.isNotEmpty(preParent.getStudentclassname()) ? preParent.getStudentclassname() : "");
            tvApplyChildRelation.setText(StringUtils.isNotEmpty(preParent.getUserrelation()) ? preParent.getUserrelation() : "");
            tvApplyUserMobile.setText(StringUtils.isNotEmpty(preParent.getUsermobile()) ? preParent.getUsermobile() : "");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_apply_parent_info;
    }

    @Override
    public void post() {

    }

    /**
     * Maps the state in two steps: INIT, ACCEPT and REJECT become codes 0 to 2 and then the
     * pending, accepted and rejected labels. Null becomes code 3 and any other string stays at -1,
     * and both of those fall through to an empty label.
     */
    private String getApplyStatus(String status) {
        int state = -1;
        switch (status == null ? "NONE" : status) {
            case "INIT":
                state = 0;
                break;
            case "ACCEPT":
                state = 1;
                break;
            case "REJECT":
                state = 2;
                break;
            case "NONE":
                state = 3;
                break;
        }
        String presignstate = "";
        switch (state) {
            case 0: {
                presignstate = "待审核";
            }
            break;
            case 1: {
                presignstate = "已同意";
            }
            break;
            case 2: {
                presignstate = "已拒绝";
            }
            break;
        }
        return presignstate;
    }

    /**
     * Only INIT maps to code 4, so the result is false for INIT alone and true for everything
     * else, null included.
     */
    private boolean isReviewed(String status) {
        int state = -1;
        switch (status == null ? "NONE" : status) {
            case "INIT":
                state = 4;
                break;
            case "ACCEPT":
                state = 0;
                break;
            case "REJECT":
                state = 1;
                break;
            case "NONE":
                state = 2;
                break;
        }
        return state != 4;
    }

    /**
     * Maps "male" and "female" to their one-character labels and anything else to an empty string;
     * the caller must not pass null.
     */
    private String getGender(String gender) {
        int genderCode = -1;
        switch (gender) {
            case "male":
                genderCode = 0;
                break;
            case "female":
                genderCode = 1;
                break;
        }
        String genderStr = "";
        switch (genderCode) {
            case 0: {
                genderStr = "男";
            }
            break;
            case 1: {
                genderStr = "女";
            }
            break;
        }
        return genderStr;
    }

    @Override
    public void reviewParentApplySuccess(BaseResp baseResp) {
        // A null response neither refreshes the list nor closes the screen.
        if (baseResp != null) {
            // Posted before finish() so a subscriber to EventRefreshApplyParentList can reload its
            // list with the new state.
            EventBus.getDefault().post(new EventRefreshApplyParentList());
            finish();
        }
    }

    @Override
    public void reviewParentApplyFailed(String errorMsg, boolean isCode, boolean isTokenInvalid) {
        // An invalid token goes to tokenInvalid() and no message is shown; isCode is not
        // consulted.
        if (isTokenInvalid) {
            tokenInvalid();
            return;
        }
        // Empty messages are skipped so that no blank toast appears.
        if (StringUtils.isNotEmpty(errorMsg)) {
            ToastUtils.getInstance().showToast(errorMsg);
        }
    }


}
