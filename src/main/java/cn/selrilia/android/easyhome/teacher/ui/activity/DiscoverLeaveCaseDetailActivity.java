/*
 * Shows one leave request fetched by id and lets the user approve or reject it. rend reads the id
 * from the launching intent, and post calls loadData, which GETs the record, stores it in
 * leavecase and has renderUI fill the views from that field. The two buttons go through the shared
 * listener to procLeaveCaseSlove, which POSTs the chosen status and a message to the audit
 * endpoint, posts an EventNotifyUI and closes the screen. Both requests return early unless rend
 * has already set m_user and a non-zero leaveid, and bind relies on ButterKnife.bind in prev
 * having filled the button fields.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.LeaveCase;
import cn.selrilia.android.easyhome.teacher.response.NsmLeaveCaseItem;

import com.mykidedu.android.common.event.EventNotifyUI;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverLeaveCaseDetailActivity extends UBaseActivity {
    private static final Logger logger = LoggerFactory
            .getLogger(DiscoverLeaveCaseDetailActivity.class);

    /**
     * Values of the record's leavetype field, turned into display labels by getLeaveType.
     */
    private static final int LEAVE_TYPE_NORMAL = 0;
    private static final int LEAVE_TYPE_THING = 1;
    private static final int LEAVE_TYPE_FALLILL = 2;

    /**
     * Status codes shared by the fetched record and the audit request; PASSED and REJECT are the
     * two values the buttons send.
     */
    private static final int STATUS_INIT = 0;
    private static final int STATUS_PASSED = 1;
    private static final int STATUS_REJECT = 2;
    private static final int STATUS_CANCEL = 3;

    @BindView(R.id.ci_leave_avatar)
    CircleImageView ciLeaveAvatar;

    @BindView(R.id.tv_leave_name)
    TextView tvLeaveName;

    @BindView(R.id.tv_leave_status)
    TextView tvLeaveStatus;

    @BindView(R.id.tv_leave_start)
    TextView tvLeaveStart;

    @BindView(R.id.tv_leave_end)
    TextView tvLeaveEnd;

    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;

    @BindView(R.id.tv_leave_reason)
    TextView tvLeaveReason;

    @BindView(R.id.tv_leave_order)
    TextView tvLeaveOrder;

    @BindView(R.id.et_leave_slove)
    EditText etLeaveSlove;

    @BindView(R.id.bt_leave_passed)
    Button btLeavePassed;

    @BindView(R.id.bt_leave_reject)
    Button btLeaveReject;

    @BindView(R.id.ll_leave_op)
    LinearLayout llLeaveOp;

    private MyKidApplication m_application;
    private SmartClient m_smartClient;

    private User m_user;
    /**
     * Zero when the intent carries no "id" extra; both requests treat zero as nothing to act on.
     */
    private long leaveid;

    /**
     * Null until loadData succeeds, and renderUI does nothing while it is null.
     */
    private LeaveCase leavecase;

    private ImageLoader imageLoader;
    /**
     * Shows the default avatar while loading, for an empty URI and on failure, and caches
     * downloads in memory and on disk.
     */
    private DisplayImageOptions options;

    @Override
    public void prev(Bundle savedInstanceState) {
        logger.info("prev");

        super.prev(savedInstanceState);

        init(R.layout.activity_discover_leavecase_detail);

        m_application = (MyKidApplication) this.getApplication();
        m_smartClient = new SmartClient(m_application);

        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_user_avatar)                 //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.icon_user_avatar)              //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.icon_user_avatar)
                .cacheInMemory(true)                                           //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                                             //设置下载的图片是否缓存在SD卡中
                .build();                                                      //创建配置过的DisplayImageOption对象

        // Fills the @BindView fields through the generated binding class; bind() sets listeners on
        // the buttons, so this has to run before it.
        ButterKnife.bind(this);
    }

    @Override
    public void find() {
        logger.info("find");
    }

    @Override
    public void bind() {
        logger.info("bind");

        btLeavePassed.setOnClickListener(listener);
        btLeaveReject.setOnClickListener(listener);
    }

    @Override
    public void rend() {
        logger.info("rend");

        setCenterTitle("请假");
        // The left title slot gets the shared listener, whose main_title_bar_left_txt case
        // finishes the activity.
        setLeftTitle("  ", listener);
        setLeftImage(R.mipmap.icon_back, listener);

        m_user = m_application.getUser_2();
        leaveid = this.getIntent().getLongExtra("id",0);
    }

    @Override
    public void post() {
        logger.info("post");

        loadData();
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    /**
     * 设置页面数据
     */
    private void renderUI(){
        // Guards against a call before any data has arrived.
        if(leavecase == null)
            return ;

        int status = leavecase.getStatus();

        String headFile = leavecase.getHeadfile();
        // An empty head file name falls back to a fixed drawable URI; otherwise the application
        // builds the full file URL from the name.
        String avatar = StringUtils.NotEmpty(headFile) ? m_application.getFileURL(headFile, 1) : "drawable://2130903112";
        imageLoader.displayImage(avatar, ciLeaveAvatar, options);

        tvLeaveStatus.setText(getStatusInfo(status));
        tvLeaveName.setText(StringUtils.NotEmpty(leavecase.getName())?leavecase.getName():"");

        // Times are epoch milliseconds; zero or negative values leave the field blank, matching
        // what getDateFormat returns for them.
        tvLeaveStart.setText(leavecase.getStarttime()>0 ? getDateFormat(leavecase.getStarttime()) : "");

        tvLeaveEnd.setText((leavecase.getEndtime()>0) ? getDateFormat(leavecase.getEndtime()) : "");

        // Example: leavetype 2 with disease "fever" gives "病假 (fever)"; leavetype 1 with an empty
        // disease gives just "事假".
        String leaveType = getLeaveType(leavecase.getLeavetype()) + (StringUtils.NotEmpty(leavecase.getDisease()) ? " (" + leavecase.getDisease() + ")" : "");
        tvLeaveType.setText(leaveType);

        tvLeaveReason.setText(StringUtils.NotEmpty(leavecase.getReason())?leavecase.getReason():"");

        // The name and relation are joined with no separator, so name N and relation "妈妈" show
        // "N妈妈"; an empty relation blanks the field even when a name exists.
        String relation = StringUtils.NotEmpty(leavecase.getRelation()) ? leavecase.getName()+leavecase.getRelation() : "";
        tvLeaveOrder.setText(relation);

        // A rejected request with a stored message shows that message; otherwise the box shows the
        // status label, or stays empty while the status is INIT.
        if((leavecase.getStatus() == STATUS_REJECT) && StringUtils.NotEmpty(leavecase.getStatusmsg())){
            etLeaveSlove.setText(leavecase.getStatusmsg());
        } else {
            String leaveSlove = leavecase.getStatus() != STATUS_INIT  ? getStatusInfo(leavecase.getStatus()) : "";
            etLeaveSlove.setText(leaveSlove);
        }

        // Once a request is cancelled, passed or rejected, the text box becomes read-only and the
        // approve/reject bar is hidden; INIT and unknown codes keep both usable.
        if((status == STATUS_CANCEL) || (status == STATUS_PASSED) || (status == STATUS_REJECT) ){
            etLeaveSlove.setFocusable(false);
            llLeaveOp.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // Needs rend to have run first; without a user or an id no request is sent and the views
        // keep their layout defaults.
        if(m_user == null || leaveid==0)
            return ;

        SmartParams params = new SmartParams();

        String url = m_application.getApisServerURL() + "/nsm/leaves/" + leaveid;
        // SmartClient parses the response into the class given as the last argument and hands it
        // to onSuccess.
        m_smartClient.get(url, params,
                new SmartCallback<NsmLeaveCaseItem>() {
                    @Override
                    public void onSuccess(int statusCode, NsmLeaveCaseItem result) {
                        // A success with no data payload leaves leavecase and the views unchanged.
                        if(result.getData() != null){
                            leavecase = result.getData();
                            renderUI();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        logger.error("NsmLeaveCaseItem failure : "+statusCode+","+message);
                        // The toast is shown on whichever activity ViewStack reports as current;
                        // codes 1006 and 4 also hand control to tokenInvalid.
                        Toast.makeText(ViewStack.instance().currentActivity(),message,Toast.LENGTH_SHORT).show();
                        if((statusCode == 1006) || (statusCode == 4)) {
                            tokenInvalid();
                        }
                    }
                }, NsmLeaveCaseItem.class);
    }

    /**
     * 处理请假申请
     * @param status 审核结果状态
     */
    private void procLeaveCaseSlove(int status){
        // The reviewer's text becomes the audit message; when it is blank it defaults to "同意" for
        // PASSED and "不同意" for any other status.
        String slove = etLeaveSlove.getText().toString();
        if(StringUtils.IsEmpty(slove)){
            if(status == STATUS_PASSED){
                slove = "同意";
            } else {
                slove = "不同意";
            }
        }

        // Same guard as loadData; the default message above is computed even when this returns.
        if(m_user == null || leaveid==0)
            return ;

        SmartParams params = new SmartParams();
        // Example: pressing reject with an empty box posts status 2 with statusmsg "不同意".
        params.put("status", status);
        params.put("statusmsg", slove);

        String url = m_application.getApisServerURL() + "/nsm/leaves/" + leaveid + "/" + "audit";
        m_smartClient.post(url, params,
                new SmartCallback<Result>() {
                    @Override
                    public void onSuccess(int statusCode, Result result) {
                        Toast.makeText(DiscoverLeaveCaseDetailActivity.this.getApplicationContext(), "处理成功", Toast.LENGTH_SHORT).show();
                        // Subscribers on the default EventBus receive an EventNotifyUI carrying
                        // "处理成功" before this screen finishes.
                        EventBus.getDefault().post(new EventNotifyUI("处理成功"));
                        DiscoverLeaveCaseDetailActivity.this.finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        logger.error("procLeaveCaseSlove failure : "+statusCode+","+message);
                        // On failure the screen stays open with the typed text intact, so the same
                        // audit can be sent again.
                        Toast.makeText(DiscoverLeaveCaseDetailActivity.this.getApplicationContext(), "处理失败:"+message, Toast.LENGTH_LONG).show();
                        if((statusCode == 1006) || (statusCode == 4)) {
                            tokenInvalid();
                        }
                    }
                }, Result.class);
    }

    /**
     * One listener serves the title bar text and both buttons, choosing by view id; any other id
     * is ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.main_title_bar_left_txt: {
                    finish();
                    break;
                }
                case R.id.bt_leave_passed: {
                    procLeaveCaseSlove(STATUS_PASSED);
                    break;
                }
                case R.id.bt_leave_reject: {
                    procLeaveCaseSlove(STATUS_REJECT);
                    break;
                }
            }
        }
    };

    /**
     * Returns "" for zero or negative millis; otherwise it formats year-month-day and 24-hour time
     * to the minute, in the device's default time zone.
     */
    private String getDateFormat(long date) {
        String s_date = "";
        if(date <= 0)
            return s_date;
        String sdate_pattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdate_pattern,
                Locale.CHINESE);
        s_date = simpleDateFormat.format(new Date(date));
        return s_date;
    }

    /**
     * Maps a status code to its display label; any code outside 0–3 gives "未知".
     */
    private String getStatusInfo(int status){
        String s_status = "";
        switch (status) {
            case STATUS_INIT:
                s_status = "待处理";
                break;
            case STATUS_PASSED:
                s_status = "已同意";
                break;
            case STATUS_REJECT:
                s_status = "不同意";
                break;
            case STATUS_CANCEL:
                s_status = "已撤回";
                break;
            default:
                s_status = "未知";
                break;
        }
        return s_status;
    }

    /**
     * Maps 1 to "事假" and 2 to "病假"; every other code, LEAVE_TYPE_NORMAL included, gives "未知".
     */
    private String getLeaveType(int type){
        String s_type = "";
        switch (type) {
            case LEAVE_TYPE_THING:
                s_type = "事假";
                break;
            case LEAVE_TYPE_FALLILL:
                s_type = "病假";
                break;
            default:
                s_type = "未知";
                break;
        }
        return s_type;
    }
}
