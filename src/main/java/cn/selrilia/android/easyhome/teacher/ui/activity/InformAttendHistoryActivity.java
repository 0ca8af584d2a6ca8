/*
 * Shows a paged, pull-to-refresh list of daily attendance counts for the user's last class,
 * fetched from the school's "/attends/students/daystats" endpoint. rend() sets the title and
 * adapter, and post() loads page 0. onRefresh() and onLoadMore() share pageNum, totalcount and the
 * isLoading guard with the HTTP callbacks. Page 0 replaces the list, later pages append, and
 * load-more is turned off once all rows are held.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.AttendHistory;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolAttendsHistory;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.mykidedu.android.common.ui.utility.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformAttendHistoryActivity extends UBaseActivity implements XListView.IXListViewListener {
    private static final Logger logger = LoggerFactory.getLogger(InformAttendHistoryActivity.class);

    private MyKidApplication m_application;
    private SmartClient m_smartclient;
    private User m_user;
    private XListView container;
    private ZuvAdapter<AttendHistory> listadapter;

    /**
     * Total number of day records reported by the server, compared against the adapter count to
     * stop paging.
     */
    private long totalcount = 0;
    private int pageNum = 0;
    private int pageSize = 10;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.main_title_bar_left_txt:
                finish();
                break;
            }
        }
    };
    private List<AttendHistory> lists = new ArrayList<AttendHistory>();
    /**
     * Set when a request starts and cleared in both callbacks, so overlapping loads are skipped.
     */
    private boolean isLoading = false;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        logger.info("prev");
        init(R.layout.activity_inform_coursesearch1);

        m_application = (MyKidApplication) this.getApplication();
        m_smartclient = new SmartClient(m_application);
    }

    @Override
    public void find() {
        logger.info("find");
        container = (XListView) findViewById(R.id.layout_lv_container);
    }

    @Override
    public void bind() {
        container.setPullLoadEnable(true);
        container.setXListViewListener(this);
    }

    @Override
    public void rend() {
        m_user = m_application.getUser_2();
        String className;
        // The class name is used only if the user has a positive last class ID whose class is
        // known and has a non-empty name. Otherwise the title falls back to the bare history
        // label.
        if (m_user != null && m_user.getLastClassId() > 0 && m_application.getClazz(m_user.getLastClassId()) != null
                && StringUtils.NotEmpty(m_application.getClazz(m_user.getLastClassId()).getClassName())) {
            className = m_application.getClazz(m_user.getLastClassId()).getClassName();
        } else {
            className = "";
        }
        setCenterTitle(StringUtils.NotEmpty(className) ? (className + "历史考勤") : "历史考勤");
        setLeftTitle("  ", listener);
        setLeftImage(R.mipmap.icon_back, listener);
        // The adapter is bound to the list held in lists, and its context comes from the
        // ViewStack's current activity.
        listadapter = new ZuvAdapter<AttendHistory>(ViewStack.instance().currentActivity(), lists,
                R.layout.item_inform_attendhistory) {

            @Override
            public void convert(ZuvViewHolder viewholder, AttendHistory bean, int position) {
                viewholder.setText(R.id.id_tv_title, StringUtils.NotEmpty(bean.getDate()) ? bean.getDate() : "");
                viewholder.setText(R.id.id_tv_all, "应到" + bean.getTotalcnt() + "人");
                viewholder.setText(R.id.id_tv_tingxue, "停学" + bean.getSuspendcnt() + "人");
                viewholder.setText(R.id.id_tv_weidao, "未到" + bean.getNoattendancecnt() + "人");
                viewholder.setText(R.id.id_tv_qingjia, "请假" + bean.getLeavecnt() + "人");
                viewholder.setText(R.id.id_tv_yidao, "已到" + bean.getAttendancecnt() + "人");
            }
        };
        container.setAdapter(listadapter);
    }

    @Override
    public void post() {
        loadData();
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    private void loadData() {
        // Requires the m_user set in rend() with positive school and class IDs. Otherwise no
        // request is sent and isLoading is left false.
        if (m_user != null && m_user.getLastSchoolId() > 0 && m_user.getLastClassId() > 0) {
            if (!isLoading) {
                isLoading = true;
                SmartParams params = new SmartParams();
                params.put("schoolid", m_user.getLastSchoolId());
                params.put("classid", m_user.getLastClassId());
                // Asks for all records from time 0 up to the current time.
                params.put("starttime", 0);
                params.put("endtime", (new Date()).getTime());
                params.put("pagenum", pageNum);
                params.put("pagesize", pageSize);
                String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId()
                        + "/attends/students/daystats";
                m_smartclient.get(url, params, new SmartCallback<NsmSchoolAttendsHistory>() {

                    @Override
                    public void onSuccess(int statusCode, NsmSchoolAttendsHistory response) {
                        isLoading = false;
                        container.stopRefresh();
                        container.stopLoadMore();
                        container.setRefreshTime(DateUtil.formatDateDT(System.currentTimeMillis()));
                        if (response != null && response.getData() != null) {
                            totalcount = response.getData().getTotalcnt();

                            List<AttendHistory> historyList = response.getData().getItems();
                            // Reads the field pageNum when the response arrives, so appending
                            // happens for any page above 0.
                            if (pageNum > 0) {
                                listadapter.addAll(historyList);
                            } else {
                                listadapter.replaceAll(historyList);
                            }

                            listadapter.notifyDataSetChanged();
                            // Example: with totalcnt 12, the second page of 10 brings the count to
                            // 12 and load-more is switched off.
                            if (listadapter.getCount() >= totalcount) {
                                container.setPullLoadEnable(false);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String strMessage) {
                        isLoading = false;
                        container.stopRefresh();
                        container.stopLoadMore();
                        container.setRefreshTime(DateUtil.formatDateDT(System.currentTimeMillis()));
                        logger.error("failure : " + statusCode + "," + strMessage);
                        // Status codes 1006 and 4 are handed to tokenInvalid(). Other failures are
                        // only logged.
                        if (statusCode == 1006||statusCode == 4) {
                            tokenInvalid();
                        }
                    }
                }, NsmSchoolAttendsHistory.class);
            }
        }

    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            // Load-more is re-enabled before reloading page 0, since an earlier full load may have
            // disabled it.
            container.setPullLoadEnable(true);
            pageNum = 0;
            loadData();
        }

    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            // The next page is the row count divided by 10, e.g. 10 rows gives page 1 and 15 rows
            // also gives page 1.
            pageNum = listadapter.getCount() > 0 ? listadapter.getCount() / pageSize : 0;
            loadData();
        }

    }

}
