/*
 * Shows a teacher's notices in one list with two tabs, posted and received. The list is loaded
 * page by page through the presenter, which reports back through the success and failure callbacks
 * of the contract's view. The tab strip exists twice: once as a list header that scrolls, and once
 * as a floating bar over the list. The scroll listener decides which of the two is seen, and the
 * click listener keeps both in the same selected state. The fields page, size and isReceive are
 * shared by the refresh, load-more, tab-click and event paths, so each request goes to the tab
 * shown and to the page that the adapter's count implies.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshNoticeList;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeManageNewContract;
import cn.selrilia.android.easyhome.teacher.presenter.NoticeManageNewPresenter;
import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeManageNewActivity extends BaseModuleActivity implements NoticeManageNewContract.View {
    @BindView(R.id.sr_notice)
    SmartRefreshLayout srNotice;
    @BindView(R.id.tb_notice_manage)
    BaseTitleBar tbNoticeManage;
    @BindView(R.id.lv_notice)
    ListView lvNotice;
    @BindView(R.id.tv_notice_posted)
    TextView tvNoticePosted;
    @BindView(R.id.tv_notice_receive)
    TextView tvNoticeReceive;
    @BindView(R.id.ll_notice_group)
    LinearLayout llNoticeGroup;
    @BindView(R.id.iv_notice_posted)
    ImageView ivNoticePosted;
    @BindView(R.id.iv_notice_receive)
    ImageView ivNoticeReceive;
    /**
     * Floating copy of the tab strip from the activity layout; onScroll shows it once the header
     * copy has scrolled up to or past the top of the list.
     */
    @BindView(R.id.rl_notice_float_tab)
    RelativeLayout rlNoticeFloatTab;

    private MainerApplication m_application;
    /**
     * Views of the tab strip inside the second list header, looked up in find; the _f views get
     * the same clicks and styling as the bound tab views.
     */
    private RelativeLayout rl_notice_header_tab;
    private LinearLayout ll_notice_group_f;
    private TextView tv_notice_posted_f;
    private TextView tv_notice_receive_f;
    private ImageView iv_notice_posted_f;
    private ImageView iv_notice_receive_f;

    private NoticeManageNewPresenter presenter;

    private ArrayList<Notice> m_list;
    private BaseListViewAdapter<Notice> m_adapter;
    /**
     * Zero-based page index for the next request; reset to 0 on refresh, tab change and bus event,
     * and recomputed from the adapter's count after each successful load.
     */
    private int page = 0;
    /**
     * Page size passed to the presenter, and also the divisor used to derive page from the item
     * count.
     */
    private int size = 10;
    /**
     * False while the posted tab is selected and true for received; it chooses the presenter call
     * and hides the read counter in rows.
     */
    private boolean isReceive = false;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new NoticeManageNewPresenter(this, m_application);
        // Registering here pairs with the unregister in destroy, and the presenter created above
        // must exist before any event or list request reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
        // Both headers are inflated without a parent; the second one holds the scrolling copy of
        // the tab strip, whose top drives the floating tab in onScroll.
        View m_header1 = LayoutInflater.from(this)
                .inflate(R.layout.header_notice_manage_new, null);
        View m_header2 = LayoutInflater.from(this)
                .inflate(R.layout.header_notice_manage_tab, null);
        rl_notice_header_tab = m_header2.findViewById(R.id.rl_notice_header_tab);
        ll_notice_group_f = m_header2.findViewById(R.id.ll_notice_group_f);
        tv_notice_posted_f = m_header2.findViewById(R.id.tv_notice_posted_f);
        tv_notice_receive_f = m_header2.findViewById(R.id.tv_notice_receive_f);
        iv_notice_posted_f = m_header2.findViewById(R.id.iv_notice_posted_f);
        iv_notice_receive_f = m_header2.findViewById(R.id.iv_notice_receive_f);

        // The headers take list positions 0 and 1, ahead of any notice row, and
        // addHeaderView(View) gives them null data, which onItemClickListener relies on.
        lvNotice.addHeaderView(m_header1);
        lvNotice.addHeaderView(m_header2);
    }

    @Override
    public void bind() {
        super.bind();
        lvNotice.setOnScrollListener(onScrollListener);
        tvNoticePosted.setOnClickListener(onClickListener);
        tvNoticeReceive.setOnClickListener(onClickListener);
        // These views are only looked up in find, so bind must run after find or they are still
        // null here.
        tv_notice_posted_f.setOnClickListener(onClickListener);
        tv_notice_receive_f.setOnClickListener(onClickListener);
        lvNotice.setOnItemClickListener(onItemClickListener);
        srNotice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the current page of whichever tab is shown; page was already
                // advanced by the last success callback, so it is not incremented here.
                if (!isReceive) {
                    presenter.getNoticePostedList(page, size);
                } else {
                    presenter.getNoticeReceiveList(page, size);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh turns load-more back on, since an earlier end-of-list result may have
                // turned it off. It restarts from page 0 so that the success callback replaces the
                // list instead of appending to it.
                srNotice.setEnableLoadMore(true);
                page = 0;
                if (!isReceive) {
                    presenter.getNoticePostedList(page, size);
                } else {
                    presenter.getNoticeReceiveList(page, size);
                }
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbNoticeManage.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbNoticeManage.setLeftOnclick(onClickListener);
        tbNoticeManage.setCenterTitle(R.string.notice_manage);
        tbNoticeManage.setRightTitleImage(R.mipmap.icon_add, 20, 20, onClickListener);
        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<Notice>(this, m_list,
                R.layout.item_notice_new_list) {
            @Override
            public void convert(BaseViewHolder helper, Notice item, int position) {
                // A null or empty title or sender becomes an empty string before it is set on the
                // row.
                helper.setText(R.id.tv_notice_title, StringUtils.isNotEmpty(item.getTitle()) ? item.getTitle() : "");
                helper.setText(R.id.tv_notice_form, StringUtils.isNotEmpty(item.getSenderdisplayname()) ? item.getSenderdisplayname() : "");
                helper.setText(R.id.tv_notice_date, DateUtil.formatDateCustom(item.getCreatetime(), "yyyy/MM/dd HH:mm"));
                helper.setText(R.id.tv_notice_type, getNoticeType(item.getNoticetype()));
                // isReceive is read each time a row is drawn, so the read counter, shown as
                // readers over recipients such as 3/12, appears only for the posted tab.
                helper.setVisible(R.id.tv_notice_read, !isReceive);
                helper.setText(R.id.tv_notice_read, item.getReadusercnt() + "/" + item.getRecvusercnt() + "阅读");
            }
        };
        lvNotice.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // The first load always asks for the posted tab, matching isReceive starting false.
        presenter.getNoticePostedList(page, size);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getNoticePostedListSuccess(int pageIndex, NoticeList data) {
        // Both the refresh and the load-more indicators are closed after 100 ms, whichever gesture
        // started the request, because the callback does not know which one it was.
        if (srNotice != null) {
            srNotice.finishRefresh(100);
            srNotice.finishLoadMore(100);
        }
        if (data != null && null != data.getNotices()) {
            int total = data.getTotalcnt();
            // For a later page, if the adapter already holds at least totalcnt items, load-more is
            // switched off and the response is dropped. For example, with a total of 23 and 23
            // rows shown, a request for page 2 stops here. The early return, which also skips the
            // page update, happens only when srNotice is bound.
            if (pageIndex != 0 && m_adapter.getCount() >= total) {
                if (srNotice != null) {
                    srNotice.setEnableLoadMore(false);
                    return;
                }
            }
            List<Notice> list = data.getNotices();
            // Page 0 comes from the first load, a refresh, a tab switch or a bus event, so the
            // list is replaced; any other page appends.
            if (pageIndex == 0) {
                m_adapter.replaceAll(list);//刷新
            } else {
                m_adapter.addAll(list);//加载
            }
            m_adapter.notifyDataSetChanged();
        }
        // page becomes the number of full pages held. With size 10, 20 rows give 2, so the next
        // load-more asks for page 2; 25 rows also give 2, and an empty list gives 0.
        page = m_adapter.getCount() > 0 ? m_adapter.getCount() / size : 0;
    }

    @Override
    public void getNoticePostedListFailed(String msg, boolean isBusinessError, boolean isTokenInvalid) {
        if (srNotice != null) {
            srNotice.finishRefresh(100);
            srNotice.finishLoadMore(100);
        }
        // A token failure goes to tokenInvalid and skips the toast; other errors show the message
        // only when it is non-empty, and isBusinessError is not read.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * Same handling as the posted callback. Both tabs share one adapter, so a page-0 result from
     * either tab replaces whatever rows are shown.
     */
    @Override
    public void getNoticeReceiveListSuccess(int pageIndex, NoticeList data) {
        if (srNotice != null) {
            srNotice.finishRefresh(100);
            srNotice.finishLoadMore(100);
        }
        if (data != null && null != data.getNotices()) {
            int total = data.getTotalcnt();
            if (pageIndex != 0 && m_adapter.getCount() >= total) {
                if (srNotice != null) {
                    srNotice.setEnableLoadMore(false);
                    return;
                }
            }
            List<Notice> list = data.getNotices();
            if (pageIndex == 0) {
                m_adapter.replaceAll(list);//刷新
            } else {
                m_adapter.addAll(list);//加载
            }
            m_adapter.notifyDataSetChanged();
        }
        page = m_adapter.getCount() > 0 ? m_adapter.getCount() / size : 0;
    }

    @Override
    public void getNoticeReceiveListFailed(String msg, boolean isBusinessError, boolean isTokenInvalid) {
        if (srNotice != null) {
            srNotice.finishRefresh(100);
            srNotice.finishLoadMore(100);
        }
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus data) {
        // NoticeSendActivity opens only when the user is not muted; otherwise a toast tells the
        // user to contact the system administrator.
        if (data.isMute()) {
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
        } else {
            startActivity(new Intent(this, NoticeSendActivity.class));
        }

    }

    /**
     * No refresh indicators are closed here, because this request comes from the title bar's add
     * button and not from the list.
     */
    @Override
    public void getProhibitedSpeechStatusFailed(String msg, boolean isBusinessError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            // The add button first checks whether the user may post at the school last used; with
            // no user, or a school id of 0 or less, nothing happens.
            case R.id.tv_title_right:
                User m_user = m_application.getUser_2();
                if (m_user != null && m_user.getLastSchoolId() > 0) {
                    presenter.getProhibitedSpeechStatus(m_user.getLastSchoolId());
                }
                break;
            // Each tab exists in both the header strip and the floating strip, so the two ids
            // share one case and all four images and labels are updated to keep the strips
            // identical.
            case R.id.tv_notice_posted_f:
            case R.id.tv_notice_posted:
                if (ivNoticePosted != null) {
                    ivNoticePosted.setVisibility(View.VISIBLE);
                }
                if (ivNoticeReceive != null) {
                    ivNoticeReceive.setVisibility(View.GONE);
                }
                if (iv_notice_posted_f != null) {
                    iv_notice_posted_f.setVisibility(View.VISIBLE);
                }
                if (iv_notice_receive_f != null) {
                    iv_notice_receive_f.setVisibility(View.GONE);
                }
                tvNoticePosted.setTextColor(ContextCompat.getColor(this, R.color.tab_text_selected));
                tvNoticeReceive.setTextColor(ContextCompat.getColor(this, R.color.tab_text_default));
                tv_notice_posted_f.setTextColor(ContextCompat.getColor(this, R.color.tab_text_selected));
                tv_notice_receive_f.setTextColor(ContextCompat.getColor(this, R.color.tab_text_default));
                // The tab state is set before the request, and page goes back to 0 so the success
                // callback replaces the other tab's rows.
                isReceive = false;
                page = 0;
                srNotice.setEnableLoadMore(true);
                presenter.getNoticePostedList(page, size);
                break;
            case R.id.tv_notice_receive_f:
            case R.id.tv_notice_receive:
                if (ivNoticePosted != null) {
                    ivNoticePosted.setVisibility(View.GONE);
                }
                if (ivNoticeReceive != null) {
                    ivNoticeReceive.setVisibility(View.VISIBLE);
                }
                if (iv_notice_posted_f != null) {
                    iv_notice_posted_f.setVisibility(View.GONE);
                }
                if (iv_notice_receive_f != null) {
                    iv_notice_receive_f.setVisibility(View.VISIBLE);
                }
                tvNoticePosted.setTextColor(ContextCompat.getColor(this, R.color.tab_text_default));
                tvNoticeReceive.setTextColor(ContextCompat.getColor(this, R.color.tab_text_selected));
                tv_notice_posted_f.setTextColor(ContextCompat.getColor(this, R.color.tab_text_default));
                tv_notice_receive_f.setTextColor(ContextCompat.getColor(this, R.color.tab_text_selected));
                isReceive = true;
                page = 0;
                srNotice.setEnableLoadMore(true);
                presenter.getNoticeReceiveList(page, size);
                break;
            case R.id.tv_title_left:
                finish();
                break;
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, p, id) -> {
        // The two headers carry null data, so a tap on them yields null here and is ignored;
        // notice rows return their Notice.
        Object obj = parent.getItemAtPosition(p);
        if (obj == null) {
            return;
        }
        Notice item = (Notice) obj;
        // A notice whose format is exactly html opens the web detail screen; any other format,
        // including null, opens the native one. Both receive the notice id under the key noticeId.
        Intent intent = new Intent(this,
                "html".equals(item.getFormat()) ? NoticeDetailsWebActivity.class :
                        NoticeDetailsActivity.class);
        intent.putExtra("noticeId", item.getNoticeid());
        startActivity(intent);
    };

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The floating tab stays hidden only while the header copy of the tab is below the top
            // of the list and the first header is still the first visible item. Once the header
            // copy reaches the top or scrolls out of view, the floating copy takes its place.
            if (rl_notice_header_tab.getTop() > 0 && firstVisibleItem < 1) {
                rlNoticeFloatTab.setVisibility(View.INVISIBLE);
            } else {
                rlNoticeFloatTab.setVisibility(View.VISIBLE);
            }
        }
    };

    private String getNoticeType(String type) {
        //attendance/考勤通知、plan/教学计划、courseware/课件、cookbook/菜谱、game/成长任务、sms/短信通知、normal/公告通知
        switch (type == null ? "" : type) {
            case "attendance":
                return "考勤通知";
            case "plan":
                return "教学计划";
            case "courseware":
                return "课件";
            case "cookbook":
                return "菜谱";
            case "game":
                return "成长任务";
            case "sms":
                return "短信通知";
            case "normal":
                return "公告通知";
            default:
                return "公告通知";
        }
    }

    /**
     * Delivered on the main thread, as the subscription asks. It reloads page 0 of the tab now
     * shown, so the success callback replaces the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshNoticeList event) {
        page = 0;
        if (!isReceive) {
            presenter.getNoticePostedList(page, size);
        } else {
            presenter.getNoticeReceiveList(page, size);
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_notice_manage_new;
    }
}
