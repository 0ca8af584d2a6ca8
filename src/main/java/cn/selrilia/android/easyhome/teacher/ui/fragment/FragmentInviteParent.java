/*
 * Lists PreParent entries page by page, lets the user accept or reject entries still in the INIT
 * state, and opens a detail screen when a row is tapped. FragmentInviteParentPresenter sends the
 * requests and reports back through the getInviteListParent and reviewParentApply success and
 * failure callbacks. The fragment keeps the current page, fills a BaseListViewAdapter and drives
 * the SmartRefreshLayout's refresh and load-more states. A successful review and an
 * EventRefreshApplyParentList event both reload from page 0, and the fragment stays on the default
 * EventBus from fragmentPrev until fragmentDestroy.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshApplyParentList;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentInviteParentContract;
import cn.selrilia.android.easyhome.teacher.presenter.FragmentInviteParentPresenter;
import cn.selrilia.android.easyhome.teacher.response.PreParentList;
import cn.selrilia.android.easyhome.teacher.response.persisit.PreParent;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsApplyParentInfoActivity;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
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

public class FragmentInviteParent extends BaseModuleFragment implements FragmentInviteParentContract.View {

    @BindView(R.id.lv_invite_parent)
    ListView lvInviteParent;

    @BindView(R.id.sr_invite_parent)
    SmartRefreshLayout srInviteParent;

    @BindView(R.id.tv_invite_parent)
    TextView tvInviteParent;

    private FragmentInviteParentPresenter presenter;

    private MainerApplication m_application;

    private BaseListViewAdapter<PreParent> m_adapter;

    private List<PreParent> m_list;

    /**
     * Next page index to request; it is reset to 0 on refresh and recomputed from the row count
     * after each successful load.
     */
    private int page = 0;
    /**
     * Rows per request; a response shorter than this turns load-more off.
     */
    private int size = 10;

    @Override
    public void fragmentPrev(Bundle bundle) {

        this.m_application = (MainerApplication) Objects.requireNonNull(getActivity()).getApplication();

        // The listeners set in fragmentBind and the load in fragmentPost both call this presenter,
        // so this hook must run before them.
        presenter = new FragmentInviteParentPresenter(this, m_application);

        // Paired with the unregister in fragmentDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fragmentFind() {

    }

    @Override
    public void fragmentBind() {

        lvInviteParent.setOnItemClickListener(onItemClickListener);

        srInviteParent.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An earlier short page may have disabled load-more, so a pull-to-refresh turns it
                // back on before reloading page 0.
                srInviteParent.setEnableLoadMore(true);

                page = 0;

                presenter.getInviteListParent(page, size);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.getInviteListParent(page, size);
            }
        });
    }

    @Override
    public void fragmentRend() {

        m_list = new ArrayList<>();

        m_adapter = new BaseListViewAdapter<PreParent>(getActivity(), m_list, R.layout.item_invite_list) {

            @Override
            public void convert(BaseViewHolder viewHolder, PreParent preParent, int index) {

                //头像
                AvatarView av = viewHolder.getView(R.id.av_apply_user);

                String headimage = preParent.getUserlogo();
                String name = "未知";

                if (StringUtils.isEmpty(preParent.getStudentname())) {
                    name = "未知";
                } else {
                    // The avatar gets at most the last two characters of the student name: a
                    // three-character name gives its last two, a one-character name is used whole,
                    // and an empty one gives the fixed fallback text.
                    name = preParent.getStudentname().length() > 1 ? preParent.getStudentname().substring(preParent.getStudentname().length() - 2) : preParent.getStudentname();
                }

                av.setAvatarContent(getActivity(), headimage, name, preParent.getUserid());

                viewHolder.setText(R.id.tv_apply_name, StringUtils.isNotEmpty(preParent.getStudentname()) ? preParent.getStudentname() + preParent.getUserrelation() : "");
                viewHolder.setText(R.id.tv_apply_class_name, StringUtils.isNotEmpty(preParent.getStudentclassname()) ? preParent.getStudentclassname() : "");

                // The isNotEmpty check comes first, so showOp, whose switch would throw on a null
                // string, only sees a value; only INIT shows the accept and reject buttons.
                viewHolder.setVisible(R.id.ll_apply_op, StringUtils.isNotEmpty(preParent.getPresignstate()) && showOp(preParent.getPresignstate()));
                viewHolder.setText(R.id.tv_apply_status, getApplyStatus(preParent.getPresignstate()));
                // Rows with the pending label get text_color_4 and the pending background; every
                // other label gets text_color_5 and the audited background.
                viewHolder.setTextColor(R.id.tv_apply_status, getApplyStatus(preParent.getPresignstate()).equals("待审核") ? R.color.text_color_4 : R.color.text_color_5);
                viewHolder.setBackgroundResource(R.id.tv_apply_status, !getApplyStatus(preParent.getPresignstate()).equals("待审核") ? R.drawable.bg_apply_list_corner_marker_audited : R.drawable.bg_apply_list_corner_marker_pending);
                // getApplyStatus returns a non-empty label for every input, so the status stays
                // visible.
                viewHolder.setVisible(R.id.tv_apply_status, StringUtils.isNotEmpty(getApplyStatus(preParent.getPresignstate())));

                viewHolder.setOnClickListener(R.id.tv_apply_reject, v -> {
                    // The review is sent only when both the entry id and its class id are
                    // positive; otherwise the tap does nothing.
                    if (preParent.getId() > 0 && preParent.getStudentclass() > 0) {
                        presenter.reviewParentApply(preParent.getId(), false, preParent.getStudentclass());
                    }
                });

                viewHolder.setOnClickListener(R.id.tv_apply_accept, v -> {
                    if (preParent.getId() > 0 && preParent.getStudentclass() > 0) {
                        presenter.reviewParentApply(preParent.getId(), true, preParent.getStudentclass());
                    }
                });
            }
        };

        lvInviteParent.setAdapter(m_adapter);
    }

    @Override
    public void fragmentPost() {
        presenter.getInviteListParent(page, size);
    }

    @Override
    public void fragmentDestroy() {

        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps a state to a label: INIT, NONE, null and any unknown value give the pending label,
     * while REJECT and ACCEPT each get their own.
     */
    private String getApplyStatus(String status) {
        switch (status == null ? "" : status) {
            case "INIT":
                return "待审核";
            case "NONE":
                return "待审核";
            case "REJECT":
                return "已拒绝";
            case "ACCEPT":
                return "已同意";
            default:
                return "待审核";
        }
    }

    /**
     * Returns true only for INIT; callers must not pass null, since a switch on a null String
     * throws NullPointerException.
     */
    private boolean showOp(String status) {
        switch (status) {
            case "INIT":
                return true;
            case "NONE":
                return false;
            case "REJECT":
                return false;
            case "ACCEPT":
                return false;
            default:
                return false;
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {

        Object item = parent.getItemAtPosition(position);

        if (item == null) {
            return;
        }

        // Skipped when the fragment is no longer attached, because the intent needs the activity
        // as context; the row's PreParent goes to ContactsApplyParentInfoActivity under the key
        // preParent.
        if (this.getActivity() != null) {

            PreParent preParent = (PreParent) item;

            Intent intent = new Intent(this.getActivity(), ContactsApplyParentInfoActivity.class);
            intent.putExtra("preParent", preParent);
            this.startActivity(intent);
        }
    };

    @Override
    public void getInviteListParentSuccess(PreParentList list, int index) {

        // A null response or list leaves the rows unchanged but still finishes the refresh
        // indicators and recomputes page below.
        if (list != null && list.getList() != null) {

            list.getCount();
            List<PreParent> preParents = list.getList();

            // Index 0 replaces all rows; any other index appends the new page.
            if (index == 0)
                m_adapter.replaceAll(preParents);
            else
                m_adapter.addAll(preParents);

            // A short page means there are no further rows to load.
            if (srInviteParent != null && preParents.size() < size)
                srInviteParent.setEnableLoadMore(false);

            m_adapter.notifyDataSetChanged();
        }

        // This null check covers callbacks that arrive after the view binding has been cleared,
        // which sets the field to null.
        if (srInviteParent != null) {
            srInviteParent.finishRefresh(100);
            srInviteParent.finishLoadMore(100);
        }

        // Page follows the loaded row count: with size 10, both 20 rows and 25 rows give page 2,
        // and an empty list gives 0.
        page = m_adapter.getCount() > 0 ? m_adapter.getCount() / size : 0;
    }

    @Override
    public void getInviteListParentFailed(String errMsg, boolean request, boolean isInvalidToken) {

        if (srInviteParent != null) {
            srInviteParent.finishRefresh(100);
            srInviteParent.finishLoadMore(100);
        }

        // An invalid token goes to tokenInvalid instead of a toast; otherwise a message is shown
        // only when it is non-empty.
        if (isInvalidToken) {
            this.tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg)) {
                ToastUtils.getInstance().showToast(errMsg);
            }
        }
    }

    @Override
    public void reviewParentApplySuccess(BaseResp baseResp) {

        if (baseResp != null) {
            // Passes page 0 and the current row count as the size, so the reload asks for as many
            // rows as are shown now.
            presenter.getInviteListParent(0, m_adapter.getCount());
        }
    }

    @Override
    public void reviewParentApplyFailed(String errMsg, boolean request, boolean isInvalidToken) {

        if (isInvalidToken) {
            this.tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg)) {
                ToastUtils.getInstance().showToast(errMsg);
            }
        }
    }

    @Subscribe()
    public void onEventMainThread(EventRefreshApplyParentList event) {
        // Resets paging and reloads the first page each time an EventRefreshApplyParentList is
        // posted.
        page = 0;
        presenter.getInviteListParent(0, size);
    }

    @Override
    public void ivLeftClick() {

    }

    @Override
    public void tvLeftClick() {

    }

    @Override
    public void ivRightClick() {

    }

    @Override
    public void tvRightClick() {

    }

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_invite_parent;
    }

}
