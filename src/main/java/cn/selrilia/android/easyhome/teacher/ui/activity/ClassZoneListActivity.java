/*
 * Shows a teacher's class space as a scrolling topic feed with pull-to-refresh and load-more, and
 * acts as the view half of ClassZoneContract while ClassZonePresenter fetches the data and reports
 * back through the callbacks below. prev builds the presenter and registers for EventBus, bind
 * wires the refresh listener, rend sets up the title bar, list and adapter, post issues the first
 * load, and destroy unregisters. Paging is anchored on topic create times: refresh passes the
 * first shown topic's create time and load-more passes the last one's.
 * getClassZoneTopicListSuccess then replaces, prepends or appends the results according to its
 * flags. Topic details either patch counters in place after the details screen returns, or open a
 * web page or the details screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventDeleteTopic;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneList;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZonePresenter;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.teacher.response.CocChildList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.ui.adapter.ClassZoneListAdapter;
import cn.selrilia.android.easyhome.teacher.ui.view.decoration.ItemDecorationPowerful;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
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

/**
 * 班级空间列表界面
 */

public class ClassZoneListActivity extends BaseModuleActivity implements ClassZoneContract.View, TeacherConfig{
    /**
     * Created in prev and also handed to the adapter, so list items and this screen issue requests
     * through the same presenter.
     */
    private ClassZonePresenter presenter;
    private MainerApplication m_application;

    @BindView(R.id.tb_class_zone)
    BaseTitleBar tbClassZone;
    @BindView(R.id.rc_class_zone)
    RecyclerView rcClassZone;
    @BindView(R.id.sr_class_zone)
    SmartRefreshLayout srClassZone;
    @BindView(R.id.tv_class_zone)
    TextView tvClassZone;

    /**
     * Passed unchanged to every list request; page is only ever reset to 0, in the delete-topic
     * handler.
     */
    private int page = 0;
    private int size = 10;

    /**
     * Starts as the adapter's backing list; getTopicDetailsSuccess later points it at whatever
     * list the adapter returns.
     */
    private List<Topic> m_list;
    private ClassZoneListAdapter m_adapter;
    /**
     * Used both as the request code for the details screen and as its "type" extra;
     * onActivityResult only reacts when this code comes back.
     */
    private static final int REQUEST_TOPIC_DETAILS = 291;
    /**
     * Sent with every list request; nothing in this class changes it from 0, and the same holds
     * for userType.
     */
    private int selectedId = 0;
    private int userType = 0;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_list;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The cast requires the application object to be a MainerApplication, or it throws
        // ClassCastException.
        m_application = (MainerApplication) getApplication();
        presenter = new ClassZonePresenter(this, m_application);
        // Must be balanced by the unregister in destroy, because the two @Subscribe methods below
        // keep this activity reachable while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        srClassZone.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override

            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more, since a non-refresh load that reports a total count of 0
                // switches it off in getClassZoneTopicListSuccess.
                srClassZone.setEnableLoadMore(true);
                List<Topic> topicList = m_adapter.getList();
                if (topicList != null && topicList.size() > 0) {
                    // The first topic's create time is the anchor. A non-positive value returns
                    // without sending any request.
                    long topicId = topicList.get(0).getCreatetime();
                    if (topicId <= 0) {
                        return;
                    }
                    presenter.getClassZoneTopicList(topicId, true, selectedId, userType, -1, page, size, false);

                } else {
                    // With nothing shown, this falls back to a first-page load anchored at the
                    // current time with the refresh flag false, so the results are appended to the
                    // empty list.
                    presenter.getClassZoneTopicList(System.currentTimeMillis(), false, selectedId, userType, -1, page, size,false);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                List<Topic> topicList = m_adapter.getList();
                if (topicList != null && topicList.size() > 0) {
                    // The last topic's create time anchors the next older page. A non-positive
                    // value again returns without sending a request.
                    long topicId = topicList.get(topicList.size() - 1).getCreatetime();
                    if (topicId <= 0) {
                        return;
                    }
                    presenter.getClassZoneTopicList(topicId, false, selectedId, userType, -1, page, size,false);
                } else {
                    // With no topics there is nothing to page past, so the footer is closed after
                    // 100 ms.
                    srClassZone.finishLoadMore(100);
                }

            }
        });
    }

    @Override
    public void rend() {
        super.rend();

        tbClassZone.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbClassZone.setLeftOnclick(onClickListener);
        tbClassZone.setCenterTitle(R.string.class_zone);
        tbClassZone.setRightTitleImage(R.mipmap.icon_add, 20, 20, onClickListener);
        // A staggered grid with one span lays the topics out as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rcClassZone.setLayoutManager(staggeredGridLayoutManager);
        rcClassZone.addItemDecoration(new ItemDecorationPowerful(2,
                ContextCompat.getColor(this, R.color.public_background_color), 20));
        // The adapter is created here, and both refresh handlers call m_adapter.getList(), so rend
        // has to have run before the user can pull.
        m_list = new ArrayList<>();
        m_adapter = new ClassZoneListAdapter(this, m_application, m_list, presenter);
        rcClassZone.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // Initial load: anchored at the current time, not a refresh and not clean, so the topics
        // are appended to the still-empty adapter.
        presenter.getClassZoneTopicList(System.currentTimeMillis(), false, selectedId, userType, -1, page, size,false);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getClassZoneTopicListSuccess(boolean isRefresh, ClassZoneList classZone, boolean clean) {
        if (classZone != null && classZone.getTopics() != null) {
            int count = classZone.getTotalcnt();
            // A load-more or initial load whose total count is 0 ends paging. Both indicators are
            // closed and load-more is disabled until the next pull-to-refresh turns it back on.
            // The early return happens only when the layout is still bound.
            if (!isRefresh && count == 0) {
                if (srClassZone != null) {
                    srClassZone.finishRefresh(100);
                    srClassZone.finishLoadMore(100);
                    srClassZone.setEnableLoadMore(false);
                    return;
                }
            }
            List<Topic> list = classZone.getTopics();
            if (clean){
                m_adapter.replaceAll(list);
            } else if (isRefresh) {
                m_adapter.addAll(0,list);
            } else {
                m_adapter.addAll(list);
            }
            m_adapter.notifyDataSetChanged();
        }

        // The indicators are closed even when the response or its topic list is null, so the
        // spinner never stays up on an empty reply.
        if (srClassZone != null) {
            srClassZone.finishRefresh(100);
            srClassZone.finishLoadMore(100);
        }


    }

    @Override
    public void getClassZoneTopicListFailed(String error, boolean isRefresh, boolean isTokenInvilad) {
        // Closes the indicators before reporting. An invalid token is handed to tokenInvalid
        // instead of showing the error, and empty messages are not toasted.
        if (srClassZone != null) {
            srClassZone.finishRefresh(100);
            srClassZone.finishLoadMore(100);
        }
        if (isTokenInvilad) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public void getTopicDetailsSuccess(Topic topic, boolean isRefresh) {
        if (topic != null) {
            if (isRefresh) {
                List<Topic> topics = m_adapter.getList();
                for (Topic newTopic : topics) {
                    if (topic.getTopicid() == newTopic.getTopicid()) {
                        newTopic.setHasmyflower(topic.isHasmyflower());
                        newTopic.setFlowers(topic.getFlowers());
                        newTopic.setComments(topic.getComments());
                        newTopic.setReadcnt(topic.getReadcnt());
                    }
                }
                // Points m_list at the adapter's list before redrawing.
                m_list = topics;
                m_adapter.notifyDataSetChanged();
            } else {
                if (topic.getPagetype() == 2 && StringUtils.isNotEmpty(topic.getUrl())) {
                    Intent webview = new Intent(this, BaseWebViewActivity.class);
                    webview.putExtra("title", "详情");
                    webview.putExtra("url", topic.getUrl());
                    startActivity(webview);
                }
                if (topic.getPagetype()==1 && topic.getType()==1){
                    Intent details = new Intent(this, ClassZoneTopicDetailsActivity.class);
                    details.putExtra("type", REQUEST_TOPIC_DETAILS);
                    details.putExtra("topicId", topic.getTopicid());
                    startActivityForResult(details, REQUEST_TOPIC_DETAILS);
                }
            }

        }
    }

    @Override
    public void getTopicDetailsFailed(String error, boolean isRefresh, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus prohibited) {

    }

    @Override
    public void getProhibitedSpeechStatusFailed(String error, boolean isRefresh, boolean isTokenInvalid) {

    }

    @Override
    public void getUserChildListSuccess(CocChildList childList) {

    }

    @Override
    public void getUserChildListFailed(String error, boolean isRefresh, boolean isTokenInvalid) {

    }

    @Override
    public void getUserClassListSuccess(ClassesSelect classesSelect) {

    }

    @Override
    public void getUserClassListFailed(String error, boolean isRefresh, boolean isTokenInvalid) {

    }

    @Override
    public void addFlowerSuccess(long topicId, FlowerId flowerId) {

    }

    @Override
    public void addFlowerFailed(String error, boolean isRefresh, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public void deleteFlowerSuccess(long topicId, long myFlowerId, BaseResp baseResp) {
        if (baseResp != null) {
            List<Topic> topics = m_adapter.getList();
            for (Topic newTopic : topics) {
                if (topicId == newTopic.getTopicid()) {
                    newTopic.setHasmyflower(false);
                    newTopic.setMyflowerid(0);
                    long flowers = newTopic.getFlowers() > 1 ? newTopic.getFlowers() - 1 : 0;
                    newTopic.setFlowers(flowers);
                }
            }
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteFlowerFailed(String error, boolean isRefresh, boolean isTokenInvalid) {
        // Only logs a marker; the handling after it matches the other failure callbacks.
        LogUtil.i("[deleteFlowerFailed]]");
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public void deleteTopicSuccess(long topicId, BaseResp baseResp) {

    }

    @Override
    public void deleteTopicFailed(String error, boolean isRefresh, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    public void hasFeatureSuccess(String phone, HasFeature hasFeature) {

    }

    @Override
    public void hasFeatureFailed(String error, boolean isRefresh, boolean isTokenInvalid) {

    }

    @Override
    public void addTopicReadCountSuccess(BaseResp baseResp) {
        // On success, only the server's description is logged; the list itself is not touched.
        if (baseResp != null) {
            LogUtil.i("[阅读数添加成功]" + baseResp.getDescription());
        }
    }

    @Override
    public void addTopicReadCountFailed(String error, boolean isRefresh, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TOPIC_DETAILS && data != null) {
                long topicId = data.getLongExtra("topicId", 0);
                presenter.getTopicDetails(topicId, true);
            }

        }
    }

    /**
     * Shared by both title-bar buttons and dispatched on view id: the left one closes the screen
     * and the right one opens the compose screen.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent=new Intent(this,ClassZoneSendActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshClassZoneList event) {
        if (event != null) {
            new Handler().postDelayed(() -> srClassZone.autoRefresh(), 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeleteTopic event) {
        if (event != null) {
            new Handler().postDelayed(() -> {
                page = 0;
                presenter.getClassZoneTopicList(System.currentTimeMillis(), false, selectedId, userType, -1, page, size,true);
            }, 1000);
        }
    }
}
