/*
 * Shows a paged list of student leave requests fetched from the server, with pull-to-refresh,
 * load-more and a tap-through to each request's detail screen. The field page_curr is shared by
 * the pull listener, the event handler, post and the request callbacks: each caller sets it before
 * calling initData, and the failure callback may roll it back. initData does nothing until rend
 * has set m_user, and rend also builds the adapter that the callbacks fill, so rend has to run
 * before any request is made. Each row gets an avatar, the dates, and a status label coloured by
 * status.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.android.wspace.widget.xlistview.XListView;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.LeaveCase;
import cn.selrilia.android.easyhome.teacher.response.NsmLeaveCase;
import cn.selrilia.android.easyhome.teacher.util.NotificationProcessorUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.event.EventNotifyUI;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverLeaveCaseListActivity extends UBaseActivity implements IConfig {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverLeaveCaseListActivity.class);

    /**
     * Sent as the "size" parameter, and also used in onSuccess to decide whether another page
     * exists.
     */
    private static final int PAGE_SIZE = 6;

    /**
     * These codes are compared with item.getStatus(); getStatusInfo maps them to labels and
     * convert maps them to colours.
     */
    private static final int STATUS_INIT = 0; /* 待处理 */

    private static final int STATUS_PASSED = 1; /* 已同意 */

    private static final int STATUS_REJECT = 2; /* 不同意 */

    private static final int STATUS_CANCEL = 3; /* 已撤回 */

    /**
     * When true, initData leaves out the schoolid parameter; its value comes from the intent extra
     * read in rend.
     */
    private boolean moveSchoolId = false;

    /**
     * Zero-based index of the page last requested; refresh and EventNotifyUI reset it to 0, and
     * load-more increments it before the request is sent.
     */
    private int page_curr = 0;

    /**
     * Total record count from the last successful response, compared against the pages loaded so
     * far.
     */
    private long rec_total = 0;

    private SmartClient m_smartclient;

    private User m_user;

    private MyKidApplication m_application;

    private NotificationProcessorUtil m_noticeUtil;

    private DisplayImageOptions options;

    private ZuvAdapter<LeaveCase> itemadapter;

    private XListView container;

    private View emptyView;

    private XListView.IXListViewListener xllistener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            page_curr = 0;
            initData(page_curr);
        }

        @Override
        public void onLoadMore() {
            page_curr = page_curr + 1;
            initData(page_curr);
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_discover_leavecase_list);
        // Registration lets onEventMainThread receive EventNotifyUI; destroy unregisters it.
        EventBus.getDefault().register(this);
        m_application = (MyKidApplication) getApplication();
        m_noticeUtil = new NotificationProcessorUtil(m_application);
        m_smartclient = new SmartClient(m_application);
        // The placeholder appears while loading, for an empty URI and on failure, and loaded
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_default_hp)
            .showImageForEmptyUri(R.drawable.icon_default_hp)
            .showImageOnFail(R.drawable.icon_default_hp)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    }

    @Override
    public void destroy() {
        logger.info("destroy");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void find() {
        logger.info("find");
        emptyView = findViewById(R.id.layout_emptyview);
        container = (XListView) findViewById(R.id.layout_lv_container);
        // The list shows emptyView whenever the adapter has no rows.
        container.setEmptyView(emptyView);
        // Load-more starts enabled; each successful response then sets it from the page count.
        container.setPullLoadEnable(true);
    }

    @Override
    public void bind() {
        logger.info("bind");
        container.setXListViewListener(xllistener);
    }

    @Override
    public void post() {
        logger.info("post");
        page_curr = 0;
        initData(page_curr);
    }

    @Override
    public void rend() {
        logger.info("rend");
        setCenterTitle("请假");
        setLeftTitle("  ", listener);
        setLeftImage(R.mipmap.icon_back, listener);

        moveSchoolId = getIntent().getBooleanExtra("moveSchoolId", false);
        m_noticeUtil.updateUnreadState(103);

        // Until this runs, m_user is null and initData returns without sending a request.
        m_user = m_application.getUser_2();
        // The adapter starts with no data; rows arrive only through replaceAll or addAll in
        // onSuccess.
        itemadapter = new ZuvAdapter<LeaveCase>(ViewStack.instance().currentActivity(), null, R.layout.item_discover_leavecase_list) {

            @Override
            public void convert(ZuvViewHolder viewholder, LeaveCase item, int position) {
                long createdate = item.getCreatetime();
                long starttime = item.getStarttime();
                long endtime = item.getEndtime();
                int status = item.getStatus();
                String avatar = null;

                String headFile = item.getHeadfile();
                if (StringUtils.NotEmpty(headFile)) {
                    avatar = m_application.getFileURL(headFile, 1);
                } else {
                    avatar = "drawable://2130903112";
                }
                viewholder.setImageResource(R.id.ci_leave_avatar, avatar, options);
                viewholder.setText(R.id.tv_leave_name, item.getName());
                viewholder.setText(R.id.tv_leave_class, item.getClsname());
                viewholder.setText(R.id.id_leave_date, getDateFormat(createdate, false));
                viewholder.setText(R.id.id_leave_datestart, "开始时间：" + getDateFormat(starttime, true));
                viewholder.setText(R.id.id_leave_dateend, "结束时间：" + getDateFormat(endtime, true));
                viewholder.setText(R.id.id_leave_status, getStatusInfo(status));
                // STATUS_INIT, STATUS_CANCEL and any unknown status all keep this default colour.
                int statusColor = R.color.leavecase_status_normar_color;
                if (status == STATUS_PASSED) {
                    statusColor = R.color.leavecase_status_positive_color;
                } else if (status == STATUS_REJECT) {
                    statusColor = R.color.leavecase_status_assertive_color;
                } else if (status == STATUS_CANCEL) {
                    statusColor = R.color.leavecase_status_normar_color;
                }
                viewholder.setTextColor(R.id.id_leave_status, getResources().getColor(statusColor));
            }
        };
        container.setAdapter(itemadapter);
        container.setOnItemClickListener(new ItemListener());
    }

    /**
     * Any EventNotifyUI reloads from page 0, so the current rows are replaced rather than appended
     * to.
     */
    public void onEventMainThread(EventNotifyUI event) {
        page_curr = 0;
        initData(page_curr);
    }

    private class ItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            logger.info("pos : " + position);
            // the list header takes position 0
            LeaveCase leave = (LeaveCase) itemadapter.getItem(position - 1);
            if (leave != null) {
                // The detail screen receives only the leave id, under the extra name "id".
                Intent intent = new Intent(ViewStack.instance().currentActivity(), DiscoverLeaveCaseDetailActivity.class);
                intent.putExtra("id", leave.getId());
                startActivity(intent);
            }
        }
    }

    private void initData(final int pagenum) {

        // No request is sent without a user and a positive school id.
        if (m_user == null || m_user.getLastSchoolId() <= 0) {
            return;
        }

        SmartParams params = new SmartParams();
        if (!moveSchoolId) params.put("schoolid", m_user.getLastSchoolId());
        params.put("page", pagenum);
        params.put("size", PAGE_SIZE);

        String url = m_application.getApisServerURL() + "/nsm/leaves/students";
        m_smartclient.get(url, params, new SmartCallback<NsmLeaveCase>() {

            @Override
            public void onSuccess(int statusCode, NsmLeaveCase result) {
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
                container.stopRefresh();
                container.stopLoadMore();
                if (result.getData() != null && result.getData().getItems() != null) {
                    rec_total = result.getData().getTotalcnt();
                    List<LeaveCase> items = result.getData().getItems();
                    if (items.size() > 0) {
                        // Page 0 replaces the rows and later pages append to them; an empty page
                        // leaves the current rows unchanged.
                        if (pagenum == 0) itemadapter.replaceAll(items);
                        else itemadapter.addAll(items);
                    }
                    // Load-more stays on only while the rows requested so far are fewer than the
                    // total, e.g. page 1 with size 6 covers 12 rows: a total of 13 gives 12 < 13,
                    // so it stays on, while a total of 12 turns it off.
                    boolean flag = ((pagenum + 1) * PAGE_SIZE < rec_total);
                    container.setPullLoadEnable(flag);
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("NsmLeaveCase failure : " + statusCode + "," + message);
                Toast.makeText(ViewStack.instance().currentActivity(), message, Toast.LENGTH_SHORT).show();
                container.stopRefresh();
                container.stopLoadMore();
                // Moves the index back so the next load-more asks for the same page again, e.g. a
                // failed request for page 2 leaves page_curr at 1; this happens only if no refresh
                // or later load-more has changed page_curr in the meantime.
                if (pagenum > 0 && page_curr == pagenum) page_curr = pagenum - 1;
                // Status codes 1006 and 4 are passed to tokenInvalid.
                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();
                }
            }
        }, NsmLeaveCase.class);
    }

    /**
     * A date of zero or less gives an empty string; full gives e.g. "2020/03/05 14:30", and short
     * gives the month, "月" and the day, formatted in the device's default time zone.
     */
    private String getDateFormat(long date, boolean full) {
        if (date <= 0) {
            return "";
        } else {
            String pattern = (full) ? "yyyy/MM/dd HH:mm" : "MM月dd";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
            return sdf.format(new Date(date));
        }
    }

    /**
     * Any status outside the four known codes is shown as "未知".
     */
    private String getStatusInfo(int status) {
        switch (status) {
        case STATUS_INIT:
            return "待处理";
        case STATUS_PASSED:
            return "已同意";
        case STATUS_REJECT:
            return "不同意";
        case STATUS_CANCEL:
            return "已撤回";
        default:
            return "未知";
        }
    }

}
