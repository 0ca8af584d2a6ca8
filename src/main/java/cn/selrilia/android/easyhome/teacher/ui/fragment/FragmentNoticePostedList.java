/*
 * Shows the notices the user has posted as a paged grid with pull-to-refresh and load-more, and
 * opens a detail screen on tap. The presenter reports each load with a type flag: 0 replaces the
 * rows, and any other value appends them, unless the server total is already held. In that case
 * load-more is switched off until the next pull-to-refresh. The page field is recomputed from the
 * row count after each success and reset to 0 by the first load, by refresh and by an EventBus
 * event.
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
import cn.selrilia.android.easyhome.teacher.moudle.FragmentNoticePostedContract;
import cn.selrilia.android.easyhome.teacher.presenter.FragmentNoticePostedPresenter;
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

public class FragmentNoticePostedList extends BaseModuleFragment implements FragmentNoticePostedContract.View {

    /**
     * lvNoticeList is a GridView, not a ListView, and takes the same item listener and adapter.
     */
    @BindView(R.id.lv_notice_list)
    GridView lvNoticeList;
    @BindView(R.id.sr_notice_list)
    SmartRefreshLayout srNoticeList;
    @BindView(R.id.tv_notice_list)
    TextView tvNoticeList;
    @BindView(R.id.ll_notice_list)
    LinearLayout llNoticeList;

    /**
     * Page index for the next load-more, derived from loaded rows in the success callback.
     */
    private int page = 0;
    private int size = 10;
    private ArrayList<Notice> m_list;
    private BaseListViewAdapter<Notice> m_adapter;
    private MainerApplication m_application;
    private FragmentNoticePostedPresenter presenter;


    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_notice_list;
    }


    @Override
    public void fragmentPrev(Bundle savedInstanceState) {
        m_application = (MainerApplication) Objects.requireNonNull(getActivity()).getApplication();
        presenter = new FragmentNoticePostedPresenter(this,m_application);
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
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more, which the success callback switches off once the server
                // total is reached.
                srNoticeList.setEnableLoadMore(true);
                page = 0;
                presenter.getNoticePostedList(page,size);
            }
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the page field as the last success left it.
                presenter.getNoticePostedList(page,size);
            }
        });

    }

    @Override
    public void fragmentRend() {

        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<Notice>(getActivity(),m_list,R.layout.item_notice_list) {
            @Override
            public void convert(BaseViewHolder holder, Notice notice, int position) {
                holder.setText(R.id.tv_notice_title,StringUtils.isNotEmpty(notice.getTitle()) ? notice.getTitle() : "");
                holder.setText(R.id.tv_notice_form,StringUtils.isNotEmpty(notice.getSenderdisplayname()) ? notice.getSenderdisplayname() : "");
                holder.setText(R.id.tv_notice_date,DateUtil.formatDateCustom(notice.getCreatetime(),"yyyy/MM/dd HH:mm"));
                holder.setText(R.id.tv_notice_type,getNoticeType(notice.getNoticetype()));
                // Shows read over recipient counts followed by the label, for example "3/20" plus
                // the label.
                holder.setText(R.id.tv_notice_read,notice.getReadusercnt() + "/" + notice.getRecvusercnt() + "阅读");
            }
        };
        lvNoticeList.setAdapter(m_adapter);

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
    public void fragmentPost() {
        // The initial load always starts from page 0, so it replaces the rows.
        page = 0;
        presenter.getNoticePostedList(page, size);
    }

    @Override
    public void fragmentDestroy() {
        EventBus.getDefault().unregister(this);
    }




    private AdapterView.OnItemClickListener onItemClickListener = (adapterView, selectedItemView, position, id) -> {
        Object obj = adapterView.getItemAtPosition(position);
        if (obj == null) {
            return;
        }
        if (getActivity() != null) {
            Notice notice = (Notice) obj;
            Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
            // The constant-first equals tolerates a null format, which then opens the native
            // detail screen.
            if ("html".equals(notice.getFormat())){
                intent = new Intent(getActivity(), NoticeDetailsWebActivity.class);
            }
            // Only the notice id is passed to either detail screen.
            intent.putExtra("noticeId", notice.getNoticeid());
            startActivity(intent);
        }
    };

    @Override
    public void getNoticePostedListSuccess(int type, NoticeList noticeList) {
        if (noticeList != null && noticeList.getNotices() != null){
            int cnt = noticeList.getTotalcnt();
            if (srNoticeList != null){
                srNoticeList.finishRefresh(100);
                srNoticeList.finishLoadMore(100);
            }
            // For an append, this compares rows already held, before this response is added, against the server
            // total. When the total is reached, load-more is disabled and the response is
            // discarded. The return only happens while the refresh layout is bound; otherwise the
            // list is still applied.
            if (type != 0 && m_adapter.getCount() >= cnt){
                // Returns before the rows change only when the refresh layout is still bound.
                if (srNoticeList != null){
                    srNoticeList.setEnableLoadMore(false);
                    return;
                }
            }
            List<Notice> list = noticeList.getNotices();
            if (type == 0){
                m_adapter.replaceAll(list);
            }else {
                m_adapter.addAll(list);
            }
            m_adapter.notifyDataSetChanged();
        }
        // next page index derived from the number of loaded items
        this.page = m_adapter.getCount() > 0 ? m_adapter.getCount() / size : 0;
    }

    @Override
    public void getNoticePostedListFailed(String code, boolean showToast, boolean isTokenInvalid) {
        // Failure stops both indicators before reporting, whichever one started the load.
        if (srNoticeList != null){
            srNoticeList.finishRefresh(100);
            srNoticeList.finishLoadMore(100);
        }
        // An invalid token takes precedence; otherwise the code string is shown as the toast text.
        if (isTokenInvalid){
            tokenInvalid();
        }else {
            if (StringUtils.isNotEmpty(code)){
                ToastUtils.getInstance().showToast(code);
            }
        }
    }


    /**
     * Unrecognised types, and a null type, fall back to the same label as "normal".
     */
    private String getNoticeType(String type){
        String noticeType = "公告通知";
        // A null type is switched as "" so the switch does not throw, and it falls through to the
        // default label.
        switch (type == null ? "" : type){
            case "attendance" :
                noticeType = "考勤通知";
                break;
            case "plan" :
                noticeType = "教学计划";
                break;
            case "courseware" :
                noticeType = "课件";
                break;
            case "cookbook" :
                noticeType = "菜谱";
                break;
            case "game" :
                noticeType = "成长任务";
                break;
            case "sms" :
                noticeType = "短信通知";
                break;
            case "normal" :
                noticeType = "公告通知";
                break;
        }
        return noticeType;
    }

    /**
     * MAIN thread mode delivers this on the UI thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshNoticeList eventRefreshNoticeList) {
        page = 0;
        presenter.getNoticePostedList(page, size);
    }


}
