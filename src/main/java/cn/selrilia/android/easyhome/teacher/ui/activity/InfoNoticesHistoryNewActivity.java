/*
 * Shows a paged, pull-to-refresh list of the current user's "normal" notices, and opens a notice's
 * detail screen when a row is tapped. prev prepares the HTTP client and image options, bind wires
 * the list listeners, and rend reads the user and builds the adapter. post then requests page 0,
 * so it must come after rend, because the request reads m_user and its response fills m_adapter.
 * Refresh and load-more both go through loadData to proc_noticeList, where the isLoading flag
 * allows one list request at a time. Tapping a row posts a read receipt if the notice is unread,
 * fetches the full notice, and starts a web or plain detail screen according to its format.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.android.wspace.widget.xlistview.XListView;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.InfoNoticeItem;
import cn.selrilia.android.easyhome.teacher.response.NsmUsersLastNotice;
import cn.selrilia.android.easyhome.teacher.response.NsmUsersNotice;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.NotificationProcessorUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 历史通知 界面
 * <p>
 * 1.点击其中一个forward,显示对应通知详细界面
 * 2.发送回执--proc_notice_state
 * 3.上拉获取历史数据--proc_noticeList
 * </p>
 */
public class InfoNoticesHistoryNewActivity extends UBaseActivity implements IConfig {
    private static final Logger logger = LoggerFactory
            .getLogger(InfoNoticesHistoryNewActivity.class);
    @BindView(R.id.lv_history)
    XListView lvHistory;
    private List<NsmUsersLastNotice.ResultItem> m_list;
    private ZuvAdapter<NsmUsersLastNotice.ResultItem> m_adapter;
    private MyKidApplication m_application;
    private NotificationProcessorUtil m_noticeUtil;
    private SmartClient m_smartClient;
    /**
     * Zero-based page index sent as "pagenum": onRefresh resets it to 0 and onLoadMore derives it
     * from how many rows are loaded.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private User m_user = null;
    private DisplayImageOptions options;
    /**
     * Taken from the "moveSchoolId" intent extra; when true, the list request omits the schoolid
     * parameter, so results are not limited to the user's last school.
     */
    private boolean moveSchoolId=false;//切换身份
    /**
     * Set before a list request and cleared in both callbacks; while it is set, proc_noticeList,
     * onRefresh and onLoadMore return without sending anything.
     */
    private boolean isLoading = false;//正在加载中

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_info_notices_history);
        m_application = (MyKidApplication) getApplication();
        m_noticeUtil = new NotificationProcessorUtil(m_application);
        m_smartClient = new SmartClient(m_application);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.em_empty_photo)
                .showImageForEmptyUri(R.drawable.em_empty_photo)
                .showImageOnFail(R.drawable.em_empty_photo)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // Must follow init, which sets the layout that lvHistory is bound from; bind and rend both
        // dereference lvHistory afterwards.
        ButterKnife.bind(this);
    }

    @Override
    public void find() {

    }

    @Override
    public void bind() {
        // Listener keeps no state of its own, so separate instances for each role behave the same
        // as one shared instance.
        lvHistory.setOnItemClickListener(new Listener());
        lvHistory.setXListViewListener(new Listener());
    }

    @Override
    public void rend() {
        setLeftImage(R.mipmap.icon_back, new Listener());
        setLeftTitle("  ", new Listener());
        setCenterTitle(R.string.info_title_notice_list);
        m_user = m_application.getUser_2();
        // Read here rather than in prev; it must be set before post sends the first list request,
        // which checks it.
        moveSchoolId=getIntent().getBooleanExtra("moveSchoolId",false);
        //更新首页信息栏未读通知为已读
        m_noticeUtil.updateUnreadState(101);

        lvHistory.setPullLoadEnable(true);
        lvHistory.setPullRefreshEnable(true);

        m_list = new ArrayList<NsmUsersLastNotice.ResultItem>();
        m_adapter = new ZuvAdapter<NsmUsersLastNotice.ResultItem>(this, m_list,
                R.layout.activity_info_notices_list_item) {
            @Override
            public void convert(ZuvViewHolder holder, final NsmUsersLastNotice.ResultItem i,
                                final int position) {
                //取第一张图片
                List<NsmUsersLastNotice.PhotoItem> photos=i.getPhotos();
                // A null or empty photo list hides the image; otherwise only the first photo is
                // shown. Visibility is set in both branches so a row view reused for another item
                // does not keep the previous item's state.
                if(photos!=null&&photos.size()>0){
                    holder.setVisible(R.id.iv_info_item_content,true);
                    String filename=photos.get(0).getFilename();
                    // A null or empty filename is passed to getFileURL as "" instead of null.
                    holder.setImageResource(R.id.iv_info_item_content, m_application.getFileURL(StringUtils.NotEmpty(filename) ? filename : "", 1), options);
                }else{
                    //不显示图片
                    holder.setVisible(R.id.iv_info_item_content,false);

                }
                // A null or empty sender name or title is shown as an empty string.
                holder.setText( R.id.tv_info_item_from, StringUtils.NotEmpty(i.getSenderdisplayname()) ? i.getSenderdisplayname()
                        : "");
                holder.setText(R.id.tv_info_item_title, StringUtils.NotEmpty(i.getTitle()) ? i.getTitle() : "");
                holder.setText(R.id.tv_info_item_time, DateUtil.getDate(InfoNoticesHistoryNewActivity.this, i.getCreatetime()));

            }
        };
        lvHistory.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // Starts at page 0, so the success handler replaces the adapter's contents instead of
        // appending.
        loadData(pageNum, pageSize);//加载历史数据
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    /**
     * 获取历史数据
     * @param pageNum 页数
     * @param pageSize 页大小
     */
    private void loadData(int pageNum, int pageSize) {
        proc_noticeList(pageNum, pageSize);
    }

    /**
     * 获取历史通知列表
     */
    private void proc_noticeList(final int pageNum, int pageSzie) {
        if (isLoading)
            return;
        isLoading = true;
        // No request is made without a user with a positive id and a positive last school id.
        if (m_user == null || m_user.getUserId() <= 0 || m_user.getLastSchoolId() <= 0)
            return;
        long userid = m_user.getUserId();
        // For example, user id 42 gives the API base URL followed by "/nsm/users/42/notices/".
        String url = m_application.getApisServerURL() + "/nsm/users/" + userid + "/notices/";
        SmartParams params = new SmartParams();
        if(!moveSchoolId) {
            params.put("schoolid",m_user.getLastSchoolId());
        }
        params.put("type", "normal");
        params.put("pagenum", pageNum);
        params.put("pagesize", pageSzie);
        m_smartClient.get(url, params, new SmartCallback<NsmUsersLastNotice>() {
            @Override
            public void onFailure(int statusCode, final String message) {
                // Both callbacks clear the flag and stop the header and footer spinners before
                // anything else, so the list can be pulled again whatever the outcome.
                isLoading = false;
                lvHistory.stopRefresh();
                lvHistory.stopLoadMore();
                lvHistory.setRefreshTime(DateUtil.formateDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                Toast.makeText(InfoNoticesHistoryNewActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                // Status codes 4 and 1006 are treated as an invalid token and handed to
                // tokenInvalid, in addition to the generic failure toast.
                if (statusCode == 4 || statusCode == 1006) {
                    tokenInvalid();
                }
            }

            @Override
            public void onSuccess(int statusCode, NsmUsersLastNotice result) {
                isLoading = false;
                lvHistory.stopRefresh();
                lvHistory.stopLoadMore();
                lvHistory.setRefreshTime(DateUtil.formateDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

                // A response without notices leaves the list as it was; the loading state has
                // already been reset above.
                if (result == null || result.getData() == null || result.getData().getNotices() == null)
                    return;
                int totalCount = result.getData().getTotalcnt();
                List<NsmUsersLastNotice.ResultItem> notices = result.getData().getNotices();

                // Uses the captured pageNum parameter, not the field: page 0 replaces every row,
                // and any later page is appended.
                if (pageNum == 0) {
                    m_adapter.replaceAll(notices);
                } else {
                    m_adapter.addAll(notices);
                }
                m_adapter.notifyDataSetChanged();

                // Load-more is turned off once the adapter holds the server total. For example,
                // with totalcnt 23, a count of 23 disables it and a count of 20 keeps it on.
                if (m_adapter.getCount() >= totalCount) {
                    lvHistory.setPullLoadEnable(false);
                } else {
                    lvHistory.setPullLoadEnable(true);
                }
            }
        }, NsmUsersLastNotice.class, false);
    }

    /**
     * 根据noticeid读取最新消息
     */
    private void proc_notice(long noticeId) {
        // Re-reads the user to get the current last school, because this detail URL is scoped by
        // school rather than by user.
        m_user = m_application.getUser_2();
        if (m_user == null || m_user.getLastSchoolId() <= 0)
            return;
        long schoolId = m_user.getLastSchoolId();
        String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId + "/notices/" + noticeId;
        SmartParams params = new SmartParams();
        m_smartClient.get(url, params, new SmartCallback<NsmUsersNotice>() {
            @Override
            public void onFailure(int statusCode, final String message) {
                Toast.makeText(InfoNoticesHistoryNewActivity.this, message, Toast.LENGTH_SHORT).show();
                if (statusCode == 4 || statusCode == 1006) {
                    tokenInvalid();
                }
            }

            @Override
            public void onSuccess(int statusCode, NsmUsersNotice result) {
                if (result == null || result.getData() == null)
                    return;
                NsmUsersNotice.Data data = result.getData();
                // The notice contents are passed twice, as both the fourth and fifth constructor
                // arguments.
                InfoNoticeItem noticeItem = new InfoNoticeItem(data.getNoticeid(), data.getTitle(), data.getSenderdisplayname(), data.getContents(), data.getContents(), data.getPhotos(), data.isIsread(), data.getCreatetime(), data.getFormat());

                // A null format opens nothing. "html" opens the web detail screen, and any other
                // value opens the plain detail screen.
                if (data.getFormat() != null) {
                    Intent intent = new Intent(InfoNoticesHistoryNewActivity.this, "html".equals(data.getFormat()) ? InfoNoticeDetailWebActivity.class : InfoNoticeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The notice is sent as a Serializable under "notice" inside a Bundle, and
                    // that Bundle is stored as the intent extra "data".
                    bundle.putSerializable("notice", noticeItem);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                }
            }
        }, NsmUsersNotice.class);
    }

    /**
     * 回执
     * 向消息发送人表明受件人已经阅读该消息，用于接口通知消息
     */
    private void proc_notice_state(final long noticeId) {
        long userId = m_application.getUser_2().getUserId();
        String url = m_application.getApisServerURL() + "/nsm/users/" + userId + "/notices/" + noticeId + "/receipts";
        SmartParams params = new SmartParams();
        // The read time is the current epoch time in milliseconds, and the receipt text is sent
        // empty.
        params.put("readtime", System.currentTimeMillis());
        params.put("receipt", "");
        m_smartClient.post(url, params, new SmartCallback<Result>() {
            @Override
            public void onFailure(int statusCode, final String message) {
                // The toast is shown on whatever activity ViewStack reports as current, not
                // necessarily this one.
                Toast.makeText(ViewStack.instance().currentActivity(), message, Toast.LENGTH_SHORT).show();
                if (statusCode == 4 || statusCode == 1006) {
                    tokenInvalid();
                }
            }

            @Override
            public void onSuccess(int statusCode, Result result) {
                logger.info("公告" + noticeId + "已阅");
                // The notice id is narrowed to int for the application's unread-push cache.
                m_application.initPushInformCacheUnread((int) noticeId);
            }
        }, Result.class);
    }

    /**
     * A single class handles title-bar clicks, row taps, and the XListView pull-to-refresh and
     * load-more events.
     */
    class Listener implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    InfoNoticesHistoryNewActivity.this.finish();
                    break;
            }
        }

        /**
         * 点击一条历史记录，回执＋显示详细通知信息
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The item is read through the AdapterView rather than m_list, and a null item is
            // ignored.
            Object obj = arg0.getItemAtPosition(arg2);
            if (obj != null) {
                NsmUsersLastNotice.ResultItem notice = (NsmUsersLastNotice.ResultItem) obj;
                // The receipt and the detail fetch are independent requests; an unread notice
                // fires both at once, and a read one fires only the fetch.
                if (!notice.isIsread()) {
                    proc_notice_state(notice.getNoticeid()); //回执
                }
                proc_notice(notice.getNoticeid());
            }
        }

        @Override
        public void onRefresh() {
            logger.info("onRefresh");
            if (isLoading)
                return;
            // Resetting to page 0 makes the success handler replace the list instead of appending
            // to it.
            pageNum = 0;
            loadData(pageNum, pageSize);
        }

        @Override
        public void onLoadMore() {
            logger.info("onLoadMore");
            if (isLoading)
                return;
            // Integer division of the loaded count by the page size gives the next page. For
            // example, 20 loaded rows with pageSize 10 request page 2, and an empty adapter
            // requests page 0.
            pageNum = m_adapter.getCount() > 0 ? m_adapter.getCount() / pageSize : 0;
            loadData(pageNum, pageSize);
        }
    }
}
