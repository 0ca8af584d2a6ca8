/*
 * Shows the notices a teacher has received as a paged list that can be pulled to refresh or
 * scrolled to load more. Every fetch goes through the presenter with a page index and a fixed page
 * size of 10. The presenter reports back through the success or failure callback, which stops the
 * refresh indicators and then either replaces or extends the adapter's list. The shared page field
 * is reset to 0 for a fresh load and is otherwise recalculated from the adapter's item count after
 * each successful result. An EventRefreshNoticeList posted on the event bus reloads the first
 * page, and tapping a row opens a detail screen chosen by the notice's format.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshNoticeList;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentNoticeReceiveContract;
import cn.selrilia.android.easyhome.teacher.presenter.FragmentNoticeReceivePresenter;
import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.teacher.ui.activity.NoticeDetailsActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.NoticeDetailsWebActivity;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentNoticeReceiveList extends BaseModuleFragment implements FragmentNoticeReceiveContract.View {

    @BindView(R.id.lv_notice_list)
    GridView lvNoticeList;
    @BindView(R.id.sr_notice_list)
    SmartRefreshLayout srNoticeList;
    @BindView(R.id.tv_notice_list)
    TextView tvNoticeList;
    @BindView(R.id.ll_notice_list)
    LinearLayout llNoticeList;

    /**
     * Backed by m_list, with rows filled by convert below; its item count drives both the
     * end-of-list check and the next page index.
     */
    private BaseListViewAdapter<Notice> m_adapter;
    private ArrayList<Notice> m_list;
    private FragmentNoticeReceivePresenter presenter;
    private MainerApplication m_application;
    /**
     * Zero-based page index sent to the presenter; it is written by refresh, the initial load, the
     * event handler and the success callback.
     */
    private int page = 0;
    private int size = 10;

    @Override
    public void fragmentPrev(Bundle savedInstanceState) {
        // requireNonNull fails fast with a NullPointerException if the fragment is not attached to
        // an activity at this point.
        m_application = (MainerApplication) Objects.requireNonNull(getActivity()).getApplication();
        presenter = new FragmentNoticeReceivePresenter(this, m_application);
        // Paired with the unregister in fragmentDestroy, so the bus keeps no reference to this
        // fragment after it is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fragmentFind() {
    }

    @Override
    public void fragmentBind() {
        lvNoticeList.setOnItemClickListener(onItemClickListener);
        srNoticeList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more may have been switched off after the total count was reached, so a
                // refresh turns it back on before reloading page 0.
                srNoticeList.setEnableLoadMore(true);
                page = 0;
                presenter.getNoticeReceiveList(page ,size);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the page value last computed in getNoticeReceiveListSuccess, so no
                // increment happens here.
                presenter.getNoticeReceiveList(page, size);
            }
        });
    }

    @Override
    public void fragmentRend() {
        m_list = new ArrayList<Notice>();
        m_adapter = new BaseListViewAdapter<Notice>(getActivity(), m_list, R.layout.item_notice_list) {
            @Override
            public void convert(BaseViewHolder holder, Notice notice, int position) {
                // An empty title or sender name is shown as blank text instead of the raw value
                // being passed to the view.
                holder.setText(R.id.tv_notice_title, StringUtils.isNotEmpty(notice.getTitle()) ? notice.getTitle() : "");
                holder.setText(R.id.tv_notice_form, StringUtils.isNotEmpty(notice.getSenderdisplayname()) ? notice.getSenderdisplayname() : "");
                holder.setText(R.id.tv_notice_date, DateUtil.formatDateCustom(notice.getCreatetime(), "yyyy/MM/dd HH:mm"));
                holder.setText(R.id.tv_notice_type, getNoticeType(notice.getNoticetype()));
            }
        };
        lvNoticeList.setAdapter(m_adapter);
    }

    @Override
    public void fragmentPost() {
        // The initial load always starts from the first page, which the success callback treats as
        // a replace rather than an append.
        page = 0;
        presenter.getNoticeReceiveList(page, size);
    }

    @Override
    public void fragmentDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void ivLeftClick() {
        LogUtil.i("ivLeftClick");
    }

    @Override
    public void tvLeftClick() {
        LogUtil.i("tvLeftClick");
    }

    @Override
    public void ivRightClick() {
        LogUtil.i("ivRightClick");
    }

    @Override
    public void tvRightClick() {
        LogUtil.i("tvRightClick");
    }

    @Override
    public void getNoticeReceiveListSuccess(int start, NoticeList noticeList) {
        // The view fields are cleared when the bindings are released, so a response that arrives
        // after that must not touch the refresh layout.
        if (srNoticeList != null) {
            // Both indicators are finished after a 100 ms delay, because this one callback serves
            // both refresh and load-more requests.
            srNoticeList.finishRefresh(100);
            srNoticeList.finishLoadMore(100);
        }
        if (noticeList != null && noticeList.getNotices() != null) {
            int totalCount = noticeList.getTotalcnt();
            // When appending and the adapter already holds totalcnt or more items, the incoming
            // notices are dropped and load-more is turned off.
            if (start != 0 && m_adapter.getCount() >= totalCount && srNoticeList != null) {
                srNoticeList.setEnableLoadMore(false);
                return;
            }
            List<Notice> noticeArrayList = noticeList.getNotices();
            // A start of 0 means the first page, so the list is replaced; any other start appends
            // to what is already shown.
            if (start == 0) m_adapter.replaceAll(noticeArrayList);
            else m_adapter.addAll(noticeArrayList);
            m_adapter.notifyDataSetChanged();
        }

        // The next page index is the number of whole pages held: 20 items give 2, 25 items also
        // give 2 because of integer division, and an empty adapter gives 0. The early return above
        // leaves page unchanged.
        page = m_adapter.getCount() > 0 ? m_adapter.getCount() / size : 0;
    }

    @Override
    public void getNoticeReceiveListFailed(String errorCode,boolean errorMsg, boolean errInfo) {
        if (srNoticeList != null) {
            srNoticeList.finishRefresh(100);
            srNoticeList.finishLoadMore(100);
        }
        // errInfo takes priority and triggers the token-invalid handling; otherwise the errorCode
        // string itself becomes the toast text when it is not empty.
        if (errInfo) tokenInvalid();
        else if (StringUtils.isNotEmpty(errorCode)) ToastUtils.getInstance().showToast(errorCode);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_notice_list;
    }

    /**
     * 根据通知类型获取显示名称
     *
     * @ 名字       ：getNoticeType
     */
    private String getNoticeType(String type) {
        String noticeType = null;
        // A null type is treated like an unknown one.
        switch (type == null ? "" : type) {
            case "attendance":
                noticeType = "考勤通知";
                break;
            case "plan":
                noticeType = "教学计划";
                break;
            case "courseware":
                noticeType = "课件";
                break;
            case "cookbook":
                noticeType = "菜谱";
                break;
            case "game":
                noticeType = "成长任务";
                break;
            case "sms":
                noticeType = "短信通知";
                break;
            case "normal":
                noticeType = "公告通知";
                break;
            // Any code not listed above falls back to the same label as "normal".
            default:
                noticeType = "公告通知";
                break;
        }
        return noticeType;
    }

    /**
     * Taps resolve the notice from the adapter; a null item, or a fragment no longer attached to
     * an activity, makes the tap do nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = ((parent, view, position, id) -> {
        Object object = parent.getItemAtPosition(position);
        if (object == null) return;
        if (getActivity() != null) {
            Notice courseware = (Notice) object;
            // Notices whose format is exactly "html" open the web-based detail screen; any other
            // format, including null, opens the native one.
            Intent intent = new Intent(getActivity(), "html".equals(courseware.getFormat()) ? NoticeDetailsWebActivity.class : NoticeDetailsActivity.class);
            // Only the notice id is passed, as the "noticeId" extra, not the Notice object itself.
            intent.putExtra("noticeId", courseware.getNoticeid());
            startActivity(intent);
        }
    });

    /**
     * Runs on the main thread whatever thread posted the event, and reloads from page 0 like a
     * pull-to-refresh but without re-enabling load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshNoticeList event) {
        page = 0;
        presenter.getNoticeReceiveList(page, size);
    }
}
