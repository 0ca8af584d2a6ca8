/*
 * Shows a paged, pull-to-refresh list of teacher applications and lets the user accept or reject
 * the ones still pending. The presenter fetches pages and answers through the success and failure
 * callbacks below, which replace or append rows in one shared adapter and then recompute the page
 * field used by the next load-more. A review click goes to the presenter, and a successful review
 * reloads every row currently shown in a single request. An EventBus event restarts from the first
 * page. The presenter from fragmentPrev and the adapter from fragmentRend must both exist before
 * any refresh, event or callback runs.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshApplyTeacherList;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentInviteTeacherContract;
import cn.selrilia.android.easyhome.teacher.presenter.FragmentInviteTeacherPresenter;
import cn.selrilia.android.easyhome.teacher.response.PreTeacherList;
import cn.selrilia.android.easyhome.teacher.response.persisit.PreTeacher;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsApplyTeacherInfoActivity;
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

public class FragmentInviteTeacher extends BaseModuleFragment implements FragmentInviteTeacherContract.View{


    @BindView(R.id.lv_invite_teacher)
    ListView lvInviteTeacher;
    @BindView(R.id.sr_invite_teacher)
    SmartRefreshLayout srInviteTeacher;
    @BindView(R.id.tv_invite_teacher)
    TextView tvInviteTeacher;

    /**
     * Next page index to request: set to 0 on pull-to-refresh and on the refresh event, otherwise
     * recomputed from the loaded row count after each successful load.
     */
    private int page = 0;
    /**
     * Rows asked for per request, and also the divisor in the page recomputation.
     */
    private int size = 10;
    private MainerApplication m_application;
    private FragmentInviteTeacherPresenter presenter;
    /**
     * Backing list handed to the adapter; later changes go through the adapter's replaceAll and
     * addAll rather than through this field.
     */
    private List<PreTeacher> m_list;
    private BaseListViewAdapter<PreTeacher> m_adapter;


    @Override
    public void fragmentPrev(Bundle savedInstanceState) {
        // requireNonNull fails here at once if the fragment is not attached, instead of failing
        // later inside the presenter.
        m_application = (MainerApplication) Objects.requireNonNull(getActivity()).getApplication();
        presenter = new FragmentInviteTeacherPresenter(this,m_application);
        // Paired with the unregister in fragmentDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fragmentBind() {
        lvInviteTeacher.setOnItemClickListener(onItemClickListener);
        srInviteTeacher.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                srInviteTeacher.setEnableLoadMore(true);
                // Restarting at page 0 makes the success callback replace the rows instead of
                // appending them.
                page = 0;
                presenter.getInviteListTeacher(page,size);
            }
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses the page field as the last successful load left it, so the next batch
                // follows the rows already shown.
                presenter.getInviteListTeacher(page,size);
            }
        });
    }

    @Override
    public void fragmentFind() {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_invite_teacher;
    }

    @Override
    public void fragmentRend() {
        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<PreTeacher>(getActivity(),m_list,R.layout.item_invite_list) {
            @Override
            public void convert(BaseViewHolder holder, PreTeacher preTeacher, int position) {
                AvatarView av = holder.getView(R.id.av_apply_user);
                String avatar_url = preTeacher.getUserlogo();
                // Avatar text is a fallback label when the name is empty, the last two characters
                // for longer names, or the whole name otherwise; a three-character name gives its
                // last two, and a two-character name gives itself through substring(0).
                String avatar_txt = StringUtils.isEmpty(preTeacher.getUsername()) ? "未知"
                        : preTeacher.getUsername().length() > 1
                        ? preTeacher.getUsername().substring(preTeacher.getUsername().length() - 2) :
                        preTeacher.getUsername();
                long usrid = preTeacher.getUserid();
                av.setAvatarContent(getActivity(),avatar_url,avatar_txt,usrid);
                holder.setText(R.id.tv_apply_name,StringUtils.isNotEmpty(preTeacher.getUsername()) ? preTeacher.getUsername() : "");
                // Class names are joined with a trailing space, so ["A","B"] gives "A B "; a null
                // or empty list leaves the text empty.
                StringBuilder sb = new StringBuilder();
                if (preTeacher.getUserclassnames() != null){
                    for(String classname :preTeacher.getUserclassnames()){
                        sb.append(classname).append(" ");
                    }
                }
                String classnames = sb.toString();
                holder.setText(R.id.tv_apply_class_name,StringUtils.isNotEmpty(classnames) ? classnames : "");
                // showOp is reached only for a non-empty state, because it switches on the string
                // and would throw on null; the buttons appear only for INIT.
                holder.setVisible(R.id.ll_apply_op,StringUtils.isNotEmpty(preTeacher.getPresignstate()) && showOp(preTeacher.getPresignstate()));
                holder.setText(R.id.tv_apply_status,getApplyStatus(preTeacher.getPresignstate()));
                // Only the pending label gets the pending colour and background; every other
                // status, empty included, takes the audited style, and the empty one is then
                // hidden.
                holder.setTextColor(R.id.tv_apply_status,getApplyStatus(preTeacher.getPresignstate()).equals("待审核") ? R.color.text_color_4 : R.color.text_color_5);
                holder.setBackgroundResource(R.id.tv_apply_status,getApplyStatus(preTeacher.getPresignstate()).equals("待审核") ? R.drawable.bg_apply_list_corner_marker_pending : R.drawable.bg_apply_list_corner_marker_audited);
                holder.setVisible(R.id.tv_apply_status,StringUtils.isNotEmpty(getApplyStatus(preTeacher.getPresignstate())));
                holder.setOnClickListener(R.id.tv_apply_reject, view -> {
                    // The review call needs a positive id and non-null roles and classes;
                    // otherwise the click does nothing.
                    if (preTeacher.getId() > 0 && preTeacher.getUserroles() != null && preTeacher.getUserclasses() != null){
                        presenter.reviewTeacherApply(preTeacher.getId(),false,preTeacher.getUserroles(),preTeacher.getUserclasses());
                    }
                });
                holder.setOnClickListener(R.id.tv_apply_accept, view -> {
                    if (preTeacher.getId() > 0 && preTeacher.getUserroles() != null && preTeacher.getUserclasses() != null){
                        // Same guard as reject, with the accept flag set to true.
                        presenter.reviewTeacherApply(preTeacher.getId(),true,preTeacher.getUserroles(),preTeacher.getUserclasses());
                    }
                });

            }
        };
        lvInviteTeacher.setAdapter(m_adapter);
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
    public void fragmentPost() {
        presenter.getInviteListTeacher(page,size);
    }

    @Override
    public void fragmentDestroy() {
        EventBus.getDefault().unregister(this);
    }


    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) ->{
        // A null item ends the click with no navigation.
        Object obj = parent.getItemAtPosition(position);
        if (obj == null){
            return;
        }
        // getActivity is null once the fragment is detached, so a late click is ignored.
        if (getActivity() != null){
            PreTeacher preTeacher = (PreTeacher) obj;
            Intent intent = new Intent(getActivity(), ContactsApplyTeacherInfoActivity.class);
            // The whole row object travels in the Intent, so it goes through putExtra's
            // Serializable or Parcelable overload.
            intent.putExtra("preTeacher",preTeacher);
            startActivity(intent);
        }
    };

    /**
     * Maps the server state to a display label. NONE, unrecognised and null states give "".
     */
    private String getApplyStatus(String raw){
        String strStatus = "";
        if (raw == null){
            return strStatus;
        }
        switch (raw){
            case "INIT" :
                strStatus = "待审核";
                break;
            case "ACCEPT" :
                strStatus = "已同意";
                break;
            case "REJECT" :
                strStatus = "已拒绝";
                break;
            case "NONE" :
                break;
        }
        return strStatus;
    }

    /**
     * Returns true only for INIT. A null argument throws in the switch, so callers must check it
     * first.
     */
    private boolean showOp(String raw){
        boolean isShow = false;
        switch (raw){
            case "INIT" :
                isShow = true;
                break;
            case "ACCEPT" :
                break;
            case "REJECT" :
                break;
            case "NONE" :
                break;
        }
        return isShow;
    }

    /**
     * The page argument, not the field, chooses replace (0) or append. A null response or null
     * list leaves the rows as they are, but the spinners are still stopped and the page is still
     * recomputed. The page is the row count divided by size, rounded up: 10 rows give 1, 15 give
     * 2, and 0 give 0.
     */
    @Override
    public void getInviteListTeacherSuccess(PreTeacherList preTeacherList, int page) {
        if (preTeacherList != null && preTeacherList.getList() != null){
            int cnt = preTeacherList.getCount();
            List<PreTeacher> list = preTeacherList.getList();
            if (page == 0){
                m_adapter.replaceAll(list);
            }else {
                m_adapter.addAll(list);
            }
            m_adapter.notifyDataSetChanged();
        }
        if (srInviteTeacher != null){
            // Both indicators are finished whichever one started the load, after a 100 ms delay;
            // the null check skips this once unbind has cleared the view.
            srInviteTeacher.finishRefresh(100);
            srInviteTeacher.finishLoadMore(100);
        }
        // next page index derived from the number of loaded items
        this.page = m_adapter.getCount() > 0 ? (m_adapter.getCount() + size - 1) / size : 0;
    }

    @Override
    public void getInviteListTeacherFailed(String code, boolean showToast, boolean isTokenInvalid) {
        if (srInviteTeacher != null){
            srInviteTeacher.finishRefresh(100);
            srInviteTeacher.finishLoadMore(100);
        }
        // An invalid token takes precedence over the message; otherwise the code string itself is
        // shown as the toast text.
        if (isTokenInvalid){
            tokenInvalid();
        }else {
            if (StringUtils.isNotEmpty(code)){
                ToastUtils.getInstance().showToast(code);
            }
        }
    }

    @Override
    public void reviewTeacherApplySuccess(BaseResp baseResp) {
        if (baseResp != null){
            // Re-requests from page 0 with a size equal to the current row count, so every visible
            // row is refreshed in one replace; for example, 23 rows give getInviteListTeacher(0,
            // 23).
            presenter.getInviteListTeacher(0,m_adapter.getCount());
        }
    }

    @Override
    public void reviewTeacherApplyFailed(String code, boolean showToast, boolean isTokenInvalid) {
        // No spinner runs for a review, so only the error is reported.
        if (isTokenInvalid){
            tokenInvalid();
        }else {
            if (StringUtils.isNotEmpty(code)){
                ToastUtils.getInstance().showToast(code);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventRefreshApplyTeacherList onRefreshApplyList) {
        page = 0;
        presenter.getInviteListTeacher(page,size);
    }
}
