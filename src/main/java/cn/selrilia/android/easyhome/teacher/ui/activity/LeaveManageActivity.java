/*
 * Shows a paged, refreshable list of student leave requests for the signed-in user's last school.
 * prev creates the presenter and registers for events, rend builds the list adapter, bind wires
 * refresh, load-more and item taps, and post requests the first page. Requests go through
 * LeaveManagePresenter, which answers through getStudentLeaveListSuccess or
 * getStudentLeaveListFailed. Those callbacks replace or extend the adapter and recompute page from
 * how many items it holds. An EventRefreshLeaveList event, or tapping a row to open
 * LeaveDetailsActivity, also changes what the list shows.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshLeaveList;
import cn.selrilia.android.easyhome.teacher.moudle.LeaveManageContract;
import cn.selrilia.android.easyhome.teacher.presenter.LeaveManagePresenter;
import cn.selrilia.android.easyhome.teacher.response.LeaveList;
import cn.selrilia.android.easyhome.teacher.response.persisit.Leave;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveManageActivity extends BaseModuleActivity implements LeaveManageContract.View {

    /**
     * Status codes compared against Leave.getStatus(): 0 to 3 get labels in getStatusInfo, and
     * only 0 to 2 get their own text color in the row.
     */
    private static final int STATUS_INIT = 0;
    private static final int STATUS_PASSED = 1;
    private static final int STATUS_REJECT = 2;
    private static final int STATUS_CANCEL = 3;

    @BindView(R.id.tb_manage_leave)
    BaseTitleBar tbManageLeave;

    @BindView(R.id.lv_manage_leave)
    ListView lvManageLeave;

    @BindView(R.id.sr_manage_leave)
    SmartRefreshLayout srManageLeave;

    @BindView(R.id.tv_manage_leave)
    TextView tvManageLeave;

    private MainerApplication m_application;

    private LeaveManagePresenter presenter;

    private BaseListViewAdapter<Leave> m_adapter;

    /**
     * Stays 0 until post reads the user's last school, so any request made before post is sent
     * with school id 0.
     */
    private long schoolId = 0;

    private ArrayList<Leave> m_list;

    /**
     * page is a page index, not an item count: after each response it is adapter count divided by
     * size, for example 20 items with size 10 gives page 2.
     */
    private int page = 0;
    private int size = 10;

    /**
     * Only the title bar's left item is handled; it closes this screen.
     */
    private View.OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.tv_title_left) {
            finish();
        }
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_leave_manage;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter is given this activity as its view, so its results come back through the
        // two getStudentLeaveList callbacks.
        presenter = new LeaveManagePresenter(this, m_application);
        // Registration is what lets onMessageEvent receive refresh events; destroy unregisters it
        // again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // Refresh re-enables load-more, which the success callback turns off when no more items
        // remain, and resets page to 0 so the response replaces the list. Load-more sends the page
        // derived from the current count.
        srManageLeave.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                srManageLeave.setEnableLoadMore(true);
                page = 0;
                presenter.getStudentLeaveList(schoolId, page, size);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.getStudentLeaveList(schoolId, page, size);
            }
        });

        lvManageLeave.setOnItemClickListener(((parent, view, position, id) -> {
            Leave leave ;
            // A null item at the tapped position is ignored, so nothing opens.
            Object item = parent.getItemAtPosition(position);
            if (item == null) {
                return;
            }
            leave = (Leave) item;
            List<Leave> list = m_adapter.getList();
            // Marks every adapter entry with the tapped id as read and redraws, so its unread tip
            // disappears before the detail screen opens with that id under "leaveId".
            for (Leave leave1: list){
                if (leave1.getId() == leave.getId()) {
                    leave1.setReaded(true);
                }
            }
            m_adapter.replaceAll(list);
            m_adapter.notifyDataSetChanged();
            Intent intent = new Intent(LeaveManageActivity.this, LeaveDetailsActivity.class);
            intent.putExtra("leaveId", leave.getId());
            startActivity(intent);
        }));
    }

    @Override
    public void rend() {
        super.rend();
        tbManageLeave.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbManageLeave.setLeftOnclick(onClickListener);
        tbManageLeave.setCenterTitle(R.string.leave_manage);
        m_list = new ArrayList<>();
        // The adapter starts on the empty m_list; convert fills one row per Leave.
        m_adapter = new BaseListViewAdapter<Leave>(this, m_list, R.layout.item_leave_list) {
            @Override
            public void convert(BaseViewHolder holder, Leave leave, int position) {
                long createtime = leave.getCreatetime();
                long starttime = leave.getStarttime();
                long endtime = leave.getEndtime();
                int status = leave.getStatus();
                String headImage = leave.getHeadfile();
                AvatarView avatarView = (AvatarView) holder.getView(R.id.av_leave_avatar);

                // A thumbnail URL is built only when the head file name is non-empty; otherwise an
                // empty URL is passed to the avatar.
                String imageUrl = StringUtils.isNotEmpty(headImage) ? m_application.getThumbImageUrl(headImage, 1) : "";

                // The avatar label is the name's last two characters, for example "张小明" gives
                // "小明". A one-character name is used as is, and an empty name falls back to "未知".
                String tagName = "未知";

                if (StringUtils.isEmpty(leave.getName())) {
                    tagName = "未知";
                } else if (leave.getName().length() > 1) {
                    tagName = leave.getName().substring(leave.getName().length()-2);
                } else {
                    tagName = leave.getName();
                }

                avatarView.setAvatarContent(LeaveManageActivity.this, imageUrl, tagName, leave.getStudentid());

                // The tip marker shows only while the entry is unread.
                holder.setVisible(R.id.iv_leave_tip, !leave.isReaded());
                holder.setText(R.id.tv_leave_name, leave.getName());
                holder.setText(R.id.tv_leave_class, leave.getClsname());
                // The creation time shows month and day only, while start and end times show full
                // date and time.
                holder.setText(R.id.id_leave_date, getDateFormat(createtime, false));
                holder.setText(R.id.id_leave_datestart, "开始时间：" + getDateFormat(starttime, true));
                holder.setText(R.id.id_leave_dateend, "结束时间：" + getDateFormat(endtime, true));

                holder.setText(R.id.id_leave_status, getStatusInfo(status));

                int res = R.color.leave_status_normal_color;

                // STATUS_CANCEL and any unknown code keep the normal color set just above.
                switch (status) {
                    case STATUS_INIT:
                        res = R.color.leave_status_normal_color;
                        break;
                    case STATUS_PASSED:
                        res = R.color.leave_status_positive_color;
                        break;
                    case STATUS_REJECT:
                        res = R.color.leave_status_assertive_color;
                        break;
                }
                holder.setTextColor(R.id.id_leave_status, ContextCompat.getColor(LeaveManageActivity.this, res));
            }
        };

        lvManageLeave.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // Starting at page 0 makes the success callback replace the adapter contents rather than
        // append to them.
        User user = m_application.getUser_2();
        page = 0;
        schoolId = user.getLastSchoolId();
        presenter.getStudentLeaveList(schoolId,page, size);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    private String getDateFormat(long date, boolean isHasTime) {
        // Zero or negative timestamps render as an empty string. Other values are taken as epoch
        // milliseconds.
        if (date <= 0) {
            return "";
        }

        String pattern = "MM月dd";
        if (isHasTime) {
            pattern = "yyyy/MM/dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
        return sdf.format(new Date(date));
    }

    @Override
    public void getStudentLeaveListSuccess(int pageIndex, LeaveList leaveList) {
        List<Leave> list = null;
        // With no usable items, the list is left as is, page is recomputed from what is already
        // held, and both indicators are stopped.
        if (leaveList == null || leaveList.getItems() == null) {
            page =  m_adapter.getCount() > 0 ?  m_adapter.getCount() / size: 0;
            srManageLeave.finishRefresh(100);
            srManageLeave.finishLoadMore(100);
            return;
        }

        int total = leaveList.getTotalcnt();
        // On a later page, once the adapter holds at least totalcnt items, load-more is disabled
        // and the response is not applied.
        if (pageIndex != 0 && m_adapter.getCount() >= total) {
            srManageLeave.setEnableLoadMore(false);
            return;
        }

        list = leaveList.getItems();

        // Page 0 (from refresh, post or a refresh event) replaces the rows; any later page is
        // appended.
        if (pageIndex == 0) {
            m_adapter.replaceAll(list);
        } else {
            m_adapter.addAll(list);
        }

        m_adapter.notifyDataSetChanged();

        // For example, after a first page of 10 items page becomes 1, so the next load-more asks
        // for page 1.
        page =  m_adapter.getCount() > 0 ?  m_adapter.getCount() / size: 0;
        srManageLeave.finishRefresh(100);
        srManageLeave.finishLoadMore(100);
    }

    @Override
    public void getStudentLeaveListFailed(String msg, boolean isError, boolean isTokenExpire) {
        // Both indicators are stopped first. An expired token goes to tokenInvalid; otherwise a
        // non-empty message is shown as a toast and an empty one is dropped.
        srManageLeave.finishRefresh(100);
        srManageLeave.finishLoadMore(100);
        if (isTokenExpire) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshLeaveList eventRefreshLeaveList) {
        page = 0;
        presenter.getStudentLeaveList(schoolId,page, size);
    }

    /**
     * Maps status codes to display labels; any code outside 0 to 3 shows "未知".
     */
    private String getStatusInfo(int status) {
        switch (status) {
            case STATUS_INIT: return "待处理";
            case STATUS_PASSED: return "已同意";
            case STATUS_REJECT: return "不同意";
            case STATUS_CANCEL: return "已撤回";
            default: return "未知";
        }
    }
}
