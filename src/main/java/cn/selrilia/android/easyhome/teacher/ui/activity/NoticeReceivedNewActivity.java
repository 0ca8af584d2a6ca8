/*
 * Shows received notices in a pull-to-refresh ListView with a header row, fetching them through
 * the presenter ten at a time. Pull-to-refresh resets page to zero and turns load-more back on,
 * while load-more asks for the current page. The success callback either replaces the adapter's
 * rows (refreshType 0) or appends to them, then works out page again from the row count. The
 * failure callback stops the spinners and either handles an invalid token or shows the message.
 * Tapping a row opens a web or native detail screen for that notice id.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentNoticeReceiveContract;
import cn.selrilia.android.easyhome.teacher.presenter.FragmentNoticeReceivePresenter;
import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter gets this activity as its view and sends results back through
 * getNoticeReceiveListSuccess and getNoticeReceiveListFailed.
 */
public class NoticeReceivedNewActivity extends BaseModuleActivity implements FragmentNoticeReceiveContract.View {

    @BindView(R.id.tb_notice_received)
    BaseTitleBar tbNoticeReceived;
    @BindView(R.id.lv_notice_received)
    ListView lvNoticeReceived;
    @BindView(R.id.sr_notice_received)
    SmartRefreshLayout srNoticeReceived;

    /**
     * Created in prev; post and both refresh callbacks call it, so it must exist before any of
     * them runs.
     */
    private FragmentNoticeReceivePresenter presenter;
    private MainerApplication m_application;

    private ArrayList<Notice> m_list;
    private BaseListViewAdapter<Notice> m_adapter;

    /**
     * Zero-based page to request next. It is not incremented; each successful load sets it again
     * from the adapter count.
     */
    private int page = 0;
    /**
     * Page size sent with every request and also used to turn the row count back into a page
     * number.
     */
    private int size = 10;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_notice_received_new;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new FragmentNoticeReceivePresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
        // With a null parent, the inflated root's layout_* attributes are not applied.
        View header = LayoutInflater.from(this).inflate(R.layout.header_notice_receive_new, null);
        // The header takes ListView position 0, so list positions and adapter indexes differ by
        // one.
        lvNoticeReceived.addHeaderView(header);
    }

    @Override
    public void bind() {
        super.bind();
        lvNoticeReceived.setOnItemClickListener(onItemClickListener);
        srNoticeReceived.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The success path may have turned load-more off when every notice was loaded, so
                // a refresh turns it back on.
                srNoticeReceived.setEnableLoadMore(true);
                page = 0;
                presenter.getNoticeReceiveList(page, size);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests whatever page the last successful load set.
                presenter.getNoticeReceiveList(page, size);
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbNoticeReceived.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbNoticeReceived.setLeftOnclick(onClickListener);
        tbNoticeReceived.setCenterTitle(R.string.notice);
        m_list = new ArrayList<>();
        // The adapter is built on m_list, and convert fills one row, showing "" when the title or
        // sender is empty.
        m_adapter = new BaseListViewAdapter<Notice>(this, m_list, R.layout.item_notice_new_list) {
            @Override
            public void convert(BaseViewHolder holder, Notice item, int position) {
                holder.setText(R.id.tv_notice_title, StringUtils.isNotEmpty(item.getTitle()) ? item.getTitle() : "");
                holder.setText(R.id.tv_notice_form, StringUtils.isNotEmpty(item.getSenderdisplayname()) ? item.getSenderdisplayname() : "");
                holder.setText(R.id.tv_notice_date, DateUtil.formatDateCustom(item.getCreatetime(),"yyyy/MM/dd HH:mm"));
                holder.setText(R.id.tv_notice_type, getNoticeType(item.getNoticetype()));
            }
        };
        lvNoticeReceived.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // First request, for page 0 unless a load has already changed page.
        presenter.getNoticeReceiveList(page, size);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * A null type is treated like an unknown value. Any unknown value, like
     * "normal", gets the default label.
     */
    private String getNoticeType(String type) {
        String str = "";
        // A switch on a null String throws NullPointerException, so null is mapped to "" first.
        switch (type == null ? "" : type) {
            case "attendance":
                str = "考勤通知";
                break;
            case "plan":
                str = "教学计划";
                break;
            case "courseware":
                str = "课件";
                break;
            case "cookbook":
                str = "菜谱";
                break;
            case "game":
                str = "成长任务";
                break;
            case "sms":
                str = "短信通知";
                break;
            case "normal":
            default:
                str = "公告通知";
                break;
        }
        return str;
    }

    /**
     * Only the title bar's left view reacts; clicks on any other id are ignored.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        // getItemAtPosition takes the header offset into account, and the header row itself gives
        // null, so a tap on it does nothing.
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        Notice notice = (Notice) item;
        // "html".equals is null-safe: a null or any other format opens the native detail screen.
        Intent intent = new Intent(this, "html".equals(notice.getFormat()) ? NoticeDetailsWebActivity.class : NoticeDetailsActivity.class);
        intent.putExtra("noticeId", notice.getNoticeid());
        startActivity(intent);
    };

    @Override
    public void getNoticeReceiveListSuccess(int refreshType, NoticeList noticeList) {
        // Both spinners are stopped after 100 ms because either a refresh or a load-more may have
        // started this call. The view may be null once its binding is cleared.
        if (srNoticeReceived != null) {
            srNoticeReceived.finishRefresh(100);
            srNoticeReceived.finishLoadMore(100);
        }
        // If the response or its notice list is null, the rows stay as they are, but page is still
        // worked out below.
        if (noticeList != null && noticeList.getNotices() != null) {
            int totalcnt= noticeList.getTotalcnt();
            // When the adapter already holds at least totalcnt items, load-more is disabled and
            // the response is not applied, except for refreshes.
            if (refreshType != 0 && m_adapter.getCount() >= totalcnt&&srNoticeReceived!=null) {
                srNoticeReceived.setEnableLoadMore(false);
                return;
            }
            List<Notice> list = noticeList.getNotices();
            // Type 0 means a refresh, which replaces every row; any other type appends.
            if (refreshType == 0) {
                m_adapter.replaceAll(list);
            } else {
                m_adapter.addAll(list);
            }
            m_adapter.notifyDataSetChanged();
        }
        // For example, 20 rows with size 10 give page 2, and 25 rows also give 2 because of
        // integer division, so the next load-more asks for page 2.
        page = m_adapter.getCount() > 0 ? m_adapter.getCount() / size : 0;
    }

    @Override
    public void getNoticeReceiveListFailed(String message, boolean isNet, boolean isTokenInvalidMsg) {
        if (srNoticeReceived != null) {
            srNoticeReceived.finishRefresh(100);
            srNoticeReceived.finishLoadMore(100);
        }
        // An invalid token takes priority over the message, and an empty message shows no toast.
        if (isTokenInvalidMsg) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }
}
