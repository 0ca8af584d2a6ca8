/*
 * Shows one leave request and lets the teacher approve or reject it. rend reads "leaveId" from the
 * intent, and post asks LeaveDetailsPresenter for the details. The presenter answers through
 * getLeaveDetailsSuccess, which stores the record and calls renderUI to fill the views. The
 * approve and reject buttons send the leave id, the chosen status and the typed comment through
 * the presenter. On success a refresh event is posted on EventBus and the screen closes. Both
 * failure callbacks send an invalid token to tokenInvalid and otherwise toast the message.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshLeaveList;
import cn.selrilia.android.easyhome.teacher.moudle.LeaveDetailsContract;
import cn.selrilia.android.easyhome.teacher.presenter.LeaveDetailsPresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.LeaveDetails;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LeaveDetailsActivity extends BaseModuleActivity implements LeaveDetailsContract.View {

    @BindView(R.id.tb_leave_details) BaseTitleBar tbLeaveDetails;

    @BindView(R.id.av_leave_avatar) AvatarView avLeaveAvatar;
    @BindView(R.id.tv_leave_status) TextView tvLeaveStatus;
    @BindView(R.id.tv_leave_name) TextView tvLeaveName;
    @BindView(R.id.tv_leave_start) TextView tvLeaveStart;
    @BindView(R.id.tv_leave_end) TextView tvLeaveEnd;
    @BindView(R.id.tv_leave_type) TextView tvLeaveType;
    @BindView(R.id.tv_leave_reason) TextView tvLeaveReason;
    @BindView(R.id.tv_leave_order) TextView tvLeaveOrder;
    @BindView(R.id.et_leave_slove) EditText etLeaveSlove;
    @BindView(R.id.ll_leave_op) LinearLayout llLeaveOp;
    @BindView(R.id.bt_leave_passed) TextView btLeavePassed;
    @BindView(R.id.bt_leave_reject) TextView btLeaveReject;

    /**
     * Status codes used by getStatusInfo and renderUI; this screen only ever sends 1 or 2 in
     * approval calls.
     */
    private static final int STATUS_INIT = 0;
    private static final int STATUS_PASSED = 1;
    private static final int STATUS_REJECT = 2;
    private static final int STATUS_CANCEL = 3;

    /**
     * Leave type codes that getLeaveType maps to labels.
     */
    private static final int LEAVE_TYPE_NORMAL = 0;
    private static final int LEAVE_TYPE_THING = 1;
    private static final int LEAVE_TYPE_FALLILL = 2;

    private MainerApplication m_application;

    /**
     * Null until the first successful details call, so renderUI does nothing before then.
     */
    private LeaveDetails m_LeaveDetails = null;
    private LeaveDetailsPresenter presenter;
    /**
     * Stays 0 when the intent has no "leaveId" extra.
     */
    private long leaveId = 0;

    /**
     * Shared by both buttons and the title bar's left click. The comment text is read on every
     * click and is sent as an empty string when blank.
     */
    private View.OnClickListener onClickListener = v -> {

        String slove = etLeaveSlove.getText().toString();
        if(!StringUtils.isNotEmpty(slove))
            slove = "";

        switch (v.getId()){
            case R.id.tv_title_left:
                finish();
                break;

            case R.id.bt_leave_passed:
                presenter.leaveApproval(leaveId, STATUS_PASSED, slove);
            break;

            case R.id.bt_leave_reject:
                presenter.leaveApproval(leaveId, STATUS_REJECT, slove);
            break;
        }
    };


    @Override
    protected int layoutResourceId() {
        return R.layout.activity_leave_details;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);

        m_application = (MainerApplication)getApplication();
        // Created here so the presenter exists before post calls it.
        presenter = new LeaveDetailsPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        btLeavePassed.setOnClickListener(onClickListener);
        btLeaveReject.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();

        tbLeaveDetails.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbLeaveDetails.setLeftOnclick(onClickListener);
        tbLeaveDetails.setCenterTitle(R.string.leave);

        leaveId = getIntent().getLongExtra("leaveId", 0);
    }

    @Override
    public void post() {
        // The result arrives in getLeaveDetailsSuccess or getLeaveDetailsFailed.
        presenter.getLeaveDetails(leaveId);
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    private void renderUI(){

        if(m_LeaveDetails == null)
            return;

        int status = m_LeaveDetails.getStatus();

        String thumbImgUrl = "";
        String headfile = m_LeaveDetails.getHeadfile();
        if(StringUtils.isNotEmpty(headfile))
            thumbImgUrl = m_application.getThumbImageUrl(headfile, 1);

        String name = "未知";
        // The avatar text is the last two characters of the name, so a three-character name keeps
        // its final two. A one-character name stays whole, and an empty name gives "未知".
        if(!StringUtils.isEmpty(m_LeaveDetails.getName()))
            name = m_LeaveDetails.getName().length() > 1 ? m_LeaveDetails.getName().substring(m_LeaveDetails.getName().length() - 2) : m_LeaveDetails.getName();

        avLeaveAvatar.setAvatarContent(this, thumbImgUrl, name, m_LeaveDetails.getStudentid());

        tvLeaveStatus.setText(getStatusInfo(status));
        tvLeaveName.setText(StringUtils.isNotEmpty(m_LeaveDetails.getName()) ? m_LeaveDetails.getName() : "");
        // Times are epoch milliseconds; 0 or less leaves the field blank.
        tvLeaveStart.setText(m_LeaveDetails.getStarttime() > 0 ? getDateFormat(m_LeaveDetails.getStarttime()) : "");
        tvLeaveEnd.setText(m_LeaveDetails.getEndtime() > 0 ? getDateFormat(m_LeaveDetails.getEndtime()) : "");
        // The type label gets the disease appended in parentheses when one is given.
        tvLeaveType.setText(getLeaveType(m_LeaveDetails.getLeavetype())+(StringUtils.isNotEmpty(m_LeaveDetails.getDisease()) ? " (" + m_LeaveDetails.getDisease() + ")" : ""));
        tvLeaveReason.setText(StringUtils.isNotEmpty(m_LeaveDetails.getReason()) ? m_LeaveDetails.getReason() : "");
        // Shows the name followed by the relation, but only when a relation is given.
        tvLeaveOrder.setText(StringUtils.isNotEmpty(m_LeaveDetails.getRelation()) ? m_LeaveDetails.getName() + m_LeaveDetails.getRelation() : "");

        // A rejected leave with a stored message shows that message. Otherwise a pending leave
        // gets an empty box and any other status gets its label, so status 1 shows "已同意".
        if(m_LeaveDetails.getStatus() == 2 && StringUtils.isNotEmpty(m_LeaveDetails.getStatusmsg()))
            etLeaveSlove.setText(m_LeaveDetails.getStatusmsg());
        else
            etLeaveSlove.setText((m_LeaveDetails.getStatus() == STATUS_INIT) ? "" : getStatusInfo(m_LeaveDetails.getStatus()));


        // Once a leave is cancelled, passed or rejected, the box becomes read-only and the
        // approve/reject row is hidden. Pending or unknown statuses keep both.
        if(status == STATUS_CANCEL || status == STATUS_PASSED ||status == STATUS_REJECT ){
            etLeaveSlove.setFocusable(false);
            llLeaveOp.setVisibility(View.GONE);
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" with a new formatter on each call;
     * non-positive values give an empty string.
     */
    private String getDateFormat(long datetime){

        if(datetime <= 0)
            return "";

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
        return sf.format(new Date(datetime));
    }

    @Override
    public void getLeaveDetailsSuccess(LeaveDetails details) {

        // A null result leaves the screen unchanged.
        if(details == null)
            return;

        m_LeaveDetails = details;
        renderUI();
    }

    @Override
    public void getLeaveDetailsFailed(String errormsg, boolean hasData, boolean invaildToken) {
        if(invaildToken)
            tokenInvalid();
        else if(StringUtils.isNotEmpty(errormsg))
            ToastUtils.getInstance().showToast(errormsg);
    }

    @Override
    public void leaveApprovalSuccess(BaseResp baseResp) {
        // A null response does nothing, so the screen stays open.
        if(baseResp != null){
            ToastUtils.getInstance().showToast("处理成功");
            EventBus.getDefault().post(new EventRefreshLeaveList());
            finish();
        }
    }

    @Override
    public void leaveApprovalFailed(String errormsg, boolean hasData, boolean invaildToken) {
        if(invaildToken)
            tokenInvalid();
        else if(StringUtils.isNotEmpty(errormsg))
            ToastUtils.getInstance().showToast(errormsg);
    }

    /**
     * Maps 2 and 1 to the sick-leave and personal-leave labels; 0 and any other code give "未知".
     */
    private String getLeaveType(int type){

        String leaveType = "未知";
        switch (type){
            case LEAVE_TYPE_FALLILL:
                leaveType = "病假";
                break;

            case LEAVE_TYPE_THING:
                leaveType = "事假";
                break;

            case LEAVE_TYPE_NORMAL:
                break;
        }
        return leaveType;
    }

    /**
     * Maps status codes 0 to 3 to their labels; any other code gives "未知".
     */
    private String getStatusInfo(int status){
        String statusInfo = "未知";
        switch (status){
            case STATUS_CANCEL:{
                statusInfo = "已撤回";
            } break;

            case STATUS_INIT:{
                statusInfo = "待处理";
            } break;

            case STATUS_PASSED:{
                statusInfo = "已同意";
            } break;

            case STATUS_REJECT:{
                statusInfo = "不同意";
            } break;

        }
        return statusInfo;
    }
}
