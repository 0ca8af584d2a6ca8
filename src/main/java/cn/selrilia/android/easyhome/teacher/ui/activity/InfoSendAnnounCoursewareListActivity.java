/*
 * Lists school notices of the type named by the "announType" intent extra, in pages of four, with
 * pull-to-refresh and load-more through an XListView. find must come before bind and rend, because
 * both use the list view. rend builds the adapter and calls onRefresh for the first load.
 * onRefresh and onLoadMore set pagenum and call loadData, whose success callback replaces the
 * adapter's list for page 0 and appends for later pages. Two flags decide whether each request
 * passes useCache to the client: refresh uses it only the first time, and load-more uses it until
 * the second refresh.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.InfoSendAnnounCoursewareListAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 课件公告列表界面
 */

public class InfoSendAnnounCoursewareListActivity extends UBaseActivity
        implements MyKidConfig, XListView.IXListViewListener {

    private static final Logger logger = LoggerFactory
            .getLogger(InfoSendAnnounListActivity.class);
    private InfoSendAnnounCoursewareListAdapter adapter;
    private Context context = this;
    private MyKidApplication m_application;
    private XListView xlv_familygamelist_announ;
    private String announType;
    private User m_user;
    /**
     * Zero-based page index. onLoadMore increments it before requesting, and a failed request
     * steps it back.
     */
    private int pagenum = 0;// 页号
    private int pagesize = 4;// 每页记录数量

    private long schoolid = 0;// 拥有的学校编号

    private List<InfoSendAnnounGetList.Notice> notices;

    /**
     * Server total from the last successful response; it decides when load-more is turned off.
     */
    private long totalcount = 0;// 总记录数
    // 刷新时是否使用缓存(首次刷新后变为false)
    private boolean refreshCache = true;
    // 加载更多时是否使用缓存(第二次刷新后变为false)
    private boolean loadMoreCache = true;

    private SmartClient m_smartclient;

    /**
     * 返回按钮监听
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_txt:// 返回
                    finish();
                    break;

            }
        }
    };
    /**
     * 点击每项的事件监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };
    /**
     * Counts onRefresh calls; from the second call onward, loadMoreCache is cleared.
     */
    int refreshcount = 0;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);

        init(R.layout.activity_infosendannounlist);
        m_application = (MyKidApplication) getApplication();

        m_smartclient = new SmartClient(m_application);

        // The image gets no listener here, and onClick finishes only for main_title_bar_left_txt,
        // so only the back text closes the screen.
        setLeftImage(R.drawable.ic_main_title_back);
        setLeftTitle(getString(R.string.label_action_mainbar_back), listener);// 添加监听事件

    }

    @Override
    public void find() {

        xlv_familygamelist_announ = (XListView) findViewById(R.id.xlv_familygamelist_announ);

        xlv_familygamelist_announ.setPullLoadEnable(true);
        xlv_familygamelist_announ.setXListViewListener(this);
    }

    @Override
    public void bind() {
        xlv_familygamelist_announ.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void post() {

    }

    @Override
    public void rend() {
        announType = getIntent().getStringExtra("announType");
        // A missing type is sent as "" rather than null.
        announType = (announType != null) ? announType : "";
        setCenterTitle(getIntent().getStringExtra("title"));
        notices = new ArrayList<InfoSendAnnounGetList.Notice>();
        adapter = new InfoSendAnnounCoursewareListAdapter(context, notices,
                m_application);
        xlv_familygamelist_announ.setAdapter(adapter);
        // The first load goes through onRefresh, so it runs with refreshCache still true.
        onRefresh();// 调用刷新方法,为数据填充

    }

    /**
     * 加载数据
     *
     * @param useCache 标识是否使用缓存
     */
    private void loadData(boolean useCache) {
        m_user = m_application.getUser_2();
        // Without a user, school id 0 is placed in the URL.
        schoolid = (m_user != null) ? m_user.getLastSchoolId() : 0;

        // 接口访问URL
        String url = m_application.getApisServerURL() + "/nsm/schools/"
                + schoolid + "/notices";

        // 请求参数
        SmartParams params = new SmartParams();
        params.put("type", announType);
        params.put("pagenum", String.valueOf(pagenum));
        params.put("pagesize", String.valueOf(pagesize));

        notices = new ArrayList<InfoSendAnnounGetList.Notice>();

        // 请求
        m_smartclient.get(url, params, new SmartCallback<InfoSendAnnounGetList>() {
            @Override
            public void onFailure(int errid, String callmsg) {
                logger.error("InfoSendAnnounCourseware failure : " + errid
                        + "," + callmsg);
                // 加载更多失败时回退页号
                if (pagenum > 0) {
                    pagenum--;
                }
                xlv_familygamelist_announ.stopRefresh();
                xlv_familygamelist_announ.stopLoadMore();

                if (errid == 1006 || errid == 4) {// token过期
                    tokenInvalid();
                }
            }

            @Override
            public void onSuccess(int errid, InfoSendAnnounGetList result) {
                if (result.getData() != null
                        && result.getData().getNotices() != null) {

                    notices = result.getData().getNotices();
                    totalcount = (long) result.getData().getTotalcnt();

                    // 首页替换列表，后续页追加
                    if (pagenum > 0) {
                        adapter.addList(notices);
                    } else {
                        adapter.setList(notices);
                    }

                    // 通知列表更新
                    adapter.notifyDataSetChanged();
                }

                xlv_familygamelist_announ.stopRefresh();
                xlv_familygamelist_announ.stopLoadMore();

                xlv_familygamelist_announ
                        .setRefreshTime(DateUtil
                                .formatDateDT(System.currentTimeMillis()));

                // 是否打开加载更多
                if ((pagenum + 1) * pagesize >= totalcount) {
                    xlv_familygamelist_announ.setPullLoadEnable(false);
                }

            }
        }, InfoSendAnnounGetList.class, useCache);
    }

    // XListView刷新事件处理
    @Override
    public void onRefresh() {
        pagenum = 0;
        // The current flag value is passed first and then cleared, so only the first refresh
        // requests cached data.
        loadData(refreshCache);
        refreshCache = false;
        refreshcount++;
        if (refreshcount > 1) {
            loadMoreCache = false;
        }
        // Re-enabled on every refresh, undoing an earlier end-of-list disable; the success
        // callback may disable it again.
        xlv_familygamelist_announ.setPullLoadEnable(true);

    }

    // XListView更多事件处理
    @Override
    public void onLoadMore() {
        // Incremented before the request, so loadData sends the next page; onFailure rolls it
        // back.
        pagenum++;
        loadData(loadMoreCache);
    }
}
