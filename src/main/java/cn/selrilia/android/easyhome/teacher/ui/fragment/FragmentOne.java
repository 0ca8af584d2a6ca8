/*
 * Builds the teacher's home tab as a pull-to-refresh list of up to four stacked sections: a task
 * pager, school notices, the latest class notice with a read/unread pie, and class attendance
 * pies, each made of a title row and a content row. onViewCreated creates every section adapter
 * first, then draws the header, then starts loading. Loading starts with the user's class list,
 * and its success stores the school and class names before firing the notice, attendance and
 * task-URL requests side by side. Each response stores data in a field that the matching adapter
 * reads when it binds, and the attendance and task responses may drop their section by rebuilding
 * the adapter list. Event-bus messages update the unread badge or restart loading after a school
 * or class switch.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.base.BaseDelegateAdapter;
import cn.selrilia.android.easyhome.teacher.adapter.base.BaseViewHolder;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventChangSchool;
import cn.selrilia.android.easyhome.teacher.event.EventUnreadState;
import cn.selrilia.android.easyhome.teacher.persist.InfoNoticeItem;
import cn.selrilia.android.easyhome.teacher.response.HomeAttendanceResult;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;
import cn.selrilia.android.easyhome.teacher.response.NsmUsersLastNotice;
import cn.selrilia.android.easyhome.teacher.response.NsmUsersNotice;
import cn.selrilia.android.easyhome.teacher.response.WorkMangeUrlResult;
import cn.selrilia.android.easyhome.teacher.ui.activity.DiscoverMessageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.InfoAttendanceActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.InfoNoticeDetailActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.InfoNoticeDetailWebActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.InfoNoticesHistoryNewActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.InfoSendAnnouncementActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ProfileChooseClassesActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebViewer;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.NotificationProcessorUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.hyphenate.chat.EMClient;
import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.response.impl.NsmUsersClazzesGet;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.utility.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered on the default EventBus from onCreate to onDestroy, so both onEventMainThread
 * handlers can run at any point in that span, including while no view is bound and the ButterKnife
 * fields are null.
 */
public class FragmentOne extends UBaseFragment implements IConfig, MyKidConfig {


    /**
     * Index i colors pie slice i: two entries for the read and unread slices of the class-notice
     * chart, in that order.
     */
    public static final int[] PIE_COLORS = {Color.rgb(168, 134, 214), Color.rgb(225, 130, 150)};
    /**
     * Four colors for the arrival chart's four slices, in the order the attendance binder adds
     * them: arrived, not arrived, suspended, on leave.
     */
    public static final int[] ATTEND_TOGO_COLORS = {Color.rgb(169, 138, 216), Color.rgb(211, 197, 233), Color.rgb(253, 178, 115), Color.rgb(135, 245, 210)};
    /**
     * Four colors for the departure chart's slices in binder order: left, not left, suspended, on
     * leave; the last two match the arrival palette.
     */
    public static final int[] ATTEND_LEAVE_COLORS = {Color.rgb(108, 155, 227), Color.rgb(181, 205, 241), Color.rgb(253, 178, 115), Color.rgb(135, 245, 210)};

    private Logger logger = LoggerFactory.getLogger(FragmentOne.class);
    /**
     * Cast from the hosting activity's Application in onCreate; supplies the current user, the API
     * base URL, the app type and user persistence to every request method.
     */
    private MyKidApplication m_application;
    private NotificationProcessorUtil m_noticeUtil;
    @BindView(R.id.ll_one_school)
    LinearLayout llOneSchool;
    @BindView(R.id.tv_one_title)
    TextView tvOneTitle;
    @BindView(R.id.tv_one_class)
    TextView tvOneClass;
    @BindView(R.id.fl_one_message)
    FrameLayout flOneMessage;
    @BindView(R.id.iv_one_message)
    ImageView ivOneMessage;
    @BindView(R.id.rv_one_content)
    RecyclerView rvOneContent;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_one_tip)
    ImageView ivOneTip;

    Unbinder unbinder;


    /**
     * Root adapter of the RecyclerView; refreshSortMAdapter hands it the ordered list of section
     * adapters that are currently visible.
     */
    private DelegateAdapter delegateAdapter;
    private BaseDelegateAdapter manage_titleAdapter;
    private BaseDelegateAdapter school_titleAdapter;
    private BaseDelegateAdapter class_titleAdapter;
    private BaseDelegateAdapter attend_titleAdapter;
    private BaseDelegateAdapter schoolNoticeAdapter;
    private BaseDelegateAdapter classNoticeAdapter;
    private BaseDelegateAdapter attendAdapter;
    private BaseDelegateAdapter manageAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Rebuilt as a fresh list on each refreshSortMAdapter call, so section order comes from that
     * method alone and never from earlier calls.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    private SmartClient m_smartclient;
    /**
     * Replaced wholesale by setSchoolNoticeList when a response arrives; the school notice binder
     * reads it by position, so positions past its size show the empty layout.
     */
    private ArrayList<InfoNoticeItem> schoolNoticeList;
    /**
     * Latest class notice. It starts as a blank Notice so the class-notice binder can run before
     * any response, and the binder shows the empty layout whenever the title is empty.
     */
    private InfoSendAnnounGetList.Notice infoNoticeItem;
    /**
     * Attendance payload read by the attendance binder; a value with null data makes that row show
     * its empty layout.
     */
    private HomeAttendanceResult attendance;
    /**
     * Cached user, re-read from the application at the start of every request method and in the
     * attendance title binder, so a school or class switch made elsewhere is picked up on the next
     * call.
     */
    private User m_user;
    /**
     * Task page URL opened by the "我的任务" title. While it is empty, tapping that title does
     * nothing; a failed URL request resets it to empty.
     */
    private String workManageUrl = "";
    /**
     * Section visibility flags read by refreshSortMAdapter; a true flag leaves that section's
     * title and content adapters out of the list.
     */
    private boolean school_invisable = false;
    private boolean class_invisable = false;
    private boolean attend_invisable = false;
    /**
     * Set from the task-URL response: true when the school lacks the work-manage feature, which
     * removes the task section from the top of the list.
     */
    private boolean manage_invisable = false;

    /**
     * Creates the helpers before any view exists and registers for events here, not in
     * onViewCreated, so school-change events are still received while the view is torn down.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_application = (MyKidApplication) getActivity().getApplication();
        m_noticeUtil = new NotificationProcessorUtil(m_application);
        m_smartclient = new SmartClient(m_application);
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates without attaching to the container (the fragment manager attaches it) and binds the
     * annotated view fields to this layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragement_one, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initVLayout creates all section adapters and placeholder data first,
        // because rend, post and the network callbacks call notifyDataSetChanged on those
        // adapters.
        initVLayout();
        rend();
        post();
    }

    /**
     * Wires the RecyclerView to vlayout: a VirtualLayoutManager positions the rows, and a
     * DelegateAdapter merges the per-section adapters into one list.
     */
    private void initVLayout() {
        layoutManager = new VirtualLayoutManager(getActivity());
        rvOneContent.setLayoutManager(layoutManager);
        // set Adapter
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Gives the list its own view pool and lets it keep up to 20 recycled views of view type
        // 0.
        rvOneContent.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        rvOneContent.setAdapter(delegateAdapter);

        // Placeholder data so that the first bind, which happens before any response, takes the
        // empty-state branches instead of reading null.
        schoolNoticeList=new ArrayList<>();
        infoNoticeItem = new InfoSendAnnounGetList.Notice();
        attendance=new HomeAttendanceResult();

        initAllTypeAdapter();
        // The first build shows all four sections, since every visibility flag starts false;
        // responses may remove sections later.
        refreshSortMAdapter();

    }

    /**
     * ButterKnife routes taps on the school header and the message icon here; the view id picks
     * which screen opens.
     */
    @OnClick({R.id.ll_one_school, R.id.fl_one_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_one_school://切换学校
                startActivity(new Intent(getActivity(), ProfileChooseClassesActivity.class));
                break;
            case R.id.fl_one_message://消息中心
                startActivity(new Intent(getActivity(), DiscoverMessageActivity.class));
                break;
        }
    }

    /**
     * Only swaps the reference; callers must call notifyDataSetChanged on schoolNoticeAdapter for
     * the rows to redraw.
     */
    public void setSchoolNoticeList(ArrayList<InfoNoticeItem> schoolNoticeList) {
        this.schoolNoticeList = schoolNoticeList;
    }

    public InfoSendAnnounGetList.Notice getInfoNoticeItem() {
        return infoNoticeItem;
    }

    public void setInfoNoticeItem(InfoSendAnnounGetList.Notice infoNoticeItem) {
        this.infoNoticeItem = infoNoticeItem;
    }

    public HomeAttendanceResult getAttendance() {
        return attendance;
    }

    public void setAttendance(HomeAttendanceResult attendance) {
        this.attendance = attendance;
    }

    /*****
     * 绘制界面
     *****/
    private void rend() {
        // Header text comes from the cached user. The school title is left untouched when the
        // school name is empty, while the class label is cleared and hidden.
        m_user = m_application.getUser_2();
        if (null != m_user && StringUtils.NotEmpty(m_user.getLastSchoolname())) {
            tvOneTitle.setText(m_user.getLastSchoolname());
        }
        tvOneClass.setText(null != m_user && StringUtils.NotEmpty(m_user.getLastClassName()) ? m_user.getLastClassName() : "");
        // INVISIBLE rather than GONE, so the header layout keeps the class label's space even when
        // no class is known.
        tvOneClass.setVisibility(null != m_user && StringUtils.NotEmpty(m_user.getLastClassName()) ? View.VISIBLE : View.INVISIBLE);

        // Asks the notification helper to gather unread state. The badge line below reads
        // allNoticeCount as it is at this moment, and later EventUnreadState messages update the
        // badge again.
        m_noticeUtil.getAllUnreadState();
        // The badge shows when chat messages or notices are unread. Example: 0 unread chat
        // messages and allNoticeCount 3 gives VISIBLE; both 0 gives GONE.
        ivOneTip.setVisibility(getUnreadMsgCountTotal() > 0 || allNoticeCount > 0 ? View.VISIBLE : View.GONE);
        initRefreshView();
    }

    private void initRefreshView() {
        // A pull to refresh repeats the whole load chain from the class list onward.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                post();
                // The spinner is cleared right after the requests are sent, so it does not stay
                // visible while responses are pending.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
        rvOneContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (refresh.isRefreshing()) {

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /*****
     * 网络请求族-post:
     *****/
    private void post() {
        // Single entry point for loading, used by onViewCreated, pull-to-refresh and school-change
        // events; every request chains from the class-list call.
        proc_getSchoolClassInfo();//获取用户学校班级信息
    }

    /*****
     * 网络请求族-校级公告列表
     *****/
    private void proc_SchoolNotices() {
        // Loads the first page (pagenum 0) of the user's normal school notices, at most 2 items.
        // It needs a user id and a school id above 0 and returns quietly otherwise.
        m_user = m_application.getUser_2();
        if (m_user == null || m_user.getUserId() <= 0 || m_user.getLastSchoolId() <= 0) {
            return;
        }
        String url = m_application.getApisServerURL() + "/nsm/users/" + m_user.getUserId() + "/notices/";
        SmartParams params = new SmartParams();
        params.put("schoolid", m_user.getLastSchoolId());
        params.put("type", "normal");
        params.put("pagenum", 0);
        params.put("pagesize", 2);
        // The callback rebuilds the list into InfoNoticeItem objects and swaps it in whole, so
        // rows from an earlier school do not linger after a switch.
        m_smartclient.get(url, params, new SmartCallback<NsmUsersLastNotice>() {
            @Override
            public void onSuccess(int statusCode, NsmUsersLastNotice result) {
                if (result != null && result.getData() != null) {
                    List<NsmUsersLastNotice.ResultItem> notices = result.getData().getNotices();
                    ArrayList<InfoNoticeItem> schoolNotices = new ArrayList<>();
                    InfoNoticeItem notice;
                    for (NsmUsersLastNotice.ResultItem item : notices) {
                        notice = new InfoNoticeItem(item.getNoticeid(), item.getTitle(), item.getSenderdisplayname(), item.getContents(), item.getContents(), item.getPhotos(), item.isIsread(), item.getCreatetime(), item.getFormat());
                        schoolNotices.add(notice);
                    }
                    setSchoolNoticeList(schoolNotices);
                    // The adapter is created in onViewCreated, and the null check covers a
                    // response that arrives before that point.
                    if (schoolNoticeAdapter != null) {
                        schoolNoticeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {

                // These two status codes are passed to tokenInvalid(); the toast below is shown
                // for every failure.
                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();
                }
                // getActivity() is null once the fragment is detached, and the toast needs a
                // context, so late failures skip it.
                if (null != getActivity()) {
                    Toast.makeText(getActivity(), "学校公告数据加载失败:" + message, Toast.LENGTH_SHORT).show();
                }
            }
        }, NsmUsersLastNotice.class, false);
    }

    /*****
     * 网络请求族-班级公告列表
     *****/
    private void proc_ClassNotices() {
        // Loads the newest normal notice for the whole school with viewtype user and pagesize 1.
        // Unlike the school-notice call it needs only the school id, not the user id.
        m_user = m_application.getUser_2();
        if (m_user == null || m_user.getLastSchoolId() <= 0) {
            return;
        }
        long schoolId = m_user.getLastSchoolId();
        String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId + "/notices/all";
        SmartParams params = new SmartParams();
        params.put("type", "normal");
        params.put("viewtype", "user");
        params.put("pagenum", 0);
        params.put("pagesize", 1);
        m_smartclient.get(url, params, new SmartCallback<InfoSendAnnounGetList>() {
            @Override
            public void onFailure(int statusCode, String message) {

                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();
                }
                if (null != getActivity()) {
                    Toast.makeText(getActivity(), "班级公告数据加载失败:" + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(int statusCode, InfoSendAnnounGetList result) {

                if (null != result.getData() && null != result.getData().getNotices()) {
                    List<InfoSendAnnounGetList.Notice> classNotices = result.getData().getNotices();
                    // When data arrives but the list is empty, a blank Notice replaces the old one
                    // so the row flips to its empty state instead of showing the previous class's
                    // notice.
                    if (classNotices != null && classNotices.size() > 0) {
                        InfoSendAnnounGetList.Notice classNotice = classNotices.get(0);
                        setInfoNoticeItem(classNotice);
                        classNoticeAdapter.notifyDataSetChanged();
                    } else {
                        setInfoNoticeItem(new InfoSendAnnounGetList.Notice());
                        classNoticeAdapter.notifyDataSetChanged();
                    }
                }

            }
        }, InfoSendAnnounGetList.class, false);
    }

    /*****
     * 网络请求族-班级考勤数量
     *****/
    private void proc_Attendance() {
        // Attendance needs both a school and a class id above 0; without them no request is sent
        // and the attendance row keeps its current data.
        m_user = m_application.getUser_2();
        if (null != m_user && m_user.getLastSchoolId() > 0 && m_user.getLastClassId() > 0) {
            long schoolId = m_user.getLastSchoolId();
            long classId = m_user.getLastClassId();
            String url = m_application.getApisServerURL() + "/pagehome/schools/" + schoolId + "/attend";
            SmartParams params = new SmartParams();
            params.put("classid", classId);
            m_smartclient.get(url, params, new SmartCallback<HomeAttendanceResult>() {
                @Override
                public void onFailure(int statusCode, String message) {
                    if (statusCode == 1006 || statusCode == 4) {
                        tokenInvalid();
                    }
                    if (null != getActivity()) {
                        Toast.makeText(getActivity(), "考勤数据加载失败:" + message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, HomeAttendanceResult attendance) {

                    if (attendance != null && null != attendance.getData()) {
                        // hasfeature false hides the attendance section. The data is still stored
                        // and the list is rebuilt, so a later response with hasfeature true brings
                        // the section back.
                        attend_invisable = !attendance.getData().isHasfeature();
                        setAttendance(attendance);
                        attendAdapter.notifyDataSetChanged();
                        // Rebuilding the adapter list is what actually adds or removes the
                        // section; notifyDataSetChanged alone only redraws rows already in the
                        // list.
                        refreshSortMAdapter();
                    }

                }
            }, HomeAttendanceResult.class);
        }
    }

    /*****
     * 网络请求族-班级信息
     *****/
    private void proc_getSchoolClassInfo() {
        // Checks the saved school and class against the user's class list, refreshes their display
        // names and group id, and then starts the four section requests. Any mismatch sends the
        // user to the class chooser.
        m_user = m_application.getUser_2();
        if (m_user == null || m_user.getUserId() <= 0) {
            return;
        }
        // With both a saved class and a saved school the class list is fetched; the else branch
        // opens the class chooser.
        if (m_user.getLastClassId() > 0 && m_user.getLastSchoolId() > 0 || null == getActivity()) {
            String url = m_application.getApisServerURL() + "/nsm/users/" + m_user.getUserId() + "/classes";
            SmartParams params = new SmartParams();
            m_smartclient.get(url, params, new SmartCallback<NsmUsersClazzesGet>() {
                @Override
                public void onSuccess(int statusCode, NsmUsersClazzesGet result) {
                    if (null != result.getData() && null != result.getData().getClasses()) {
                        List<NsmUsersClazzesGet.Item> list = result.getData().getClasses();
                        String schoolName = "";
                        String className = "";
                        long groupId = 0;

                        // The last matching item wins for each field. Example: saved school 7 and
                        // class 12, with an item {schoolid 7, classid 12, groupid 30}, gives that
                        // item's names and group 30; if no item has classid 12, className stays
                        // empty.
                        for (NsmUsersClazzesGet.Item item : list) {
                            if (m_user.getLastSchoolId() == item.getSchoolid()) {
                                schoolName = item.getSchoolname();
                            }
                            if (m_user.getLastClassId() == item.getClassid()) {
                                groupId = item.getGroupid();
                                className = item.getClassname();
                            }
                        }

                        // All three values must be found, so a class the user no longer belongs to
                        // (empty name or groupId 0) leads to the chooser rather than a stale home
                        // page.
                        if (StringUtils.NotEmpty(schoolName) && StringUtils.NotEmpty(className) && groupId > 0) {
                            m_user.setLastSchoolname(schoolName);
                            m_user.setLastGroupId(groupId);
                            m_user.setLastClassName(className);
                            // The updated user is saved to the application before the section
                            // requests run, because each of them re-reads the user from the
                            // application.
                            m_application.setUser(m_user);
                            // The view can be unbound when this response arrives after
                            // onDestroyView, so the header is updated only while the binding is
                            // alive.
                            if (null != tvOneTitle) {
                                tvOneTitle.setText(m_user.getLastSchoolname());
                            }
                            if (null != tvOneTitle) {
                                tvOneClass.setVisibility(View.VISIBLE);
                                tvOneClass.setText(m_user.getLastClassName());
                            }
                            // These four requests are independent and run side by side; each
                            // updates its own field and adapter, so their completion order does
                            // not matter.
                            proc_SchoolNotices();
                            proc_ClassNotices();
                            proc_Attendance();
                            getWorkManageUrl();
                        } else {
                            //切换学校班级
                            if (null != tvOneTitle) {
                                tvOneClass.setVisibility(View.INVISIBLE);
                            }
                            // Mismatch branch: the class label is hidden and the chooser opens; no
                            // section requests are sent.
                            startActivity(new Intent(getActivity(), ProfileChooseClassesActivity.class));
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    logger.error("getUserClass failure : " + statusCode + "," + message);
                    if (statusCode == 1006 || statusCode == 4) {
                        tokenInvalid();
                    }
                }
            }, NsmUsersClazzesGet.class);
        } else {
            // With no saved class or school there is nothing to load, so the user is sent to pick
            // one first.
            startActivity(new Intent(getActivity(), ProfileChooseClassesActivity.class));
        }
    }


    /****
     * 公告读取
     ****/
    private void proc_notice_state(final long noticeId) {
        // Posts a read receipt for one notice, stamped with the device's current time in
        // milliseconds. Without a logged-in user id above 0 nothing is sent.
        m_user = m_application.getUser_2();
        long userId = null != m_user ? m_user.getUserId() : 0;
        if (userId > 0) {
            String url = m_application.getApisServerURL() + "/nsm/users/" + userId + "/notices/" + noticeId + "/receipts";
            SmartParams params = new SmartParams();
            params.put("readtime", System.currentTimeMillis());
            // The receipt field is sent as an empty string; only the read time carries
            // information.
            params.put("receipt", "");

            m_smartclient.post(url, params, new SmartCallback<Result>() {
                @Override
                public void onFailure(int statusCode, String message) {

                    if (null != getActivity()) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    if (statusCode == 1006 || statusCode == 4) {
                        tokenInvalid();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Result result) {
                    // On success the application's cached unread state for this notice is updated.
                    // The long id is narrowed to int for this call, so only ids within int range
                    // pass through unchanged.
                    m_application.initPushInformCacheUnread((int) noticeId);
                }
            }, Result.class);
        }
    }

    /****
     * 公告详情
     ****/
    private void proc_notice(long noticeId) {
        // Fetches one notice from the saved school and opens its detail screen. Both notice rows
        // call this right after proc_notice_state, and the two requests are not ordered against
        // each other.
        m_user = m_application.getUser_2();
        if (m_user == null || m_user.getLastSchoolId() <= 0) {
            return;
        }
        String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/notices/" + noticeId;
        SmartParams params = new SmartParams();
        m_smartclient.get(url, params, new SmartCallback<NsmUsersNotice>() {
            @Override
            public void onFailure(int statusCode, String message) {
                if (null != getActivity()) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();
                }
            }

            @Override
            public void onSuccess(int statusCode, NsmUsersNotice result) {
                if (result != null && result.getData() != null) {
                    NsmUsersNotice.Data data = result.getData();
                    InfoNoticeItem noticeItem = new InfoNoticeItem(data.getNoticeid(), data.getTitle(), data.getSenderdisplayname(), data.getContents(), data.getContents(), data.getPhotos(), data.isIsread(), data.getCreatetime(), data.getFormat());
                    Intent intent = null;
                    // A missing format means no screen opens. "html" opens the web detail screen
                    // and any other value the native one, both receiving the notice as
                    // serializable "notice" inside a bundle under extra "data".
                    if (null != data.getFormat()) {
                        intent = new Intent(getActivity(), "html".equals(data.getFormat()) ? InfoNoticeDetailWebActivity.class : InfoNoticeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("notice", noticeItem);
                        intent.putExtra("data", bundle);
                        startActivity(intent);
                    }
                }
            }
        }, NsmUsersNotice.class);
    }


    /*****
     * 网络请求族-获取我的任务web页链接
     *****/
    private void getWorkManageUrl() {
        // Asks for the school's work-manage page URL for this app type. The result decides both
        // whether the task section is listed and what the task title opens.
        m_user = m_application.getUser_2();
        if (m_user != null && m_user.getLastSchoolId() > 0) {
            String url = m_application.getApisServerURL() + "/pagehome/schools/" + m_user.getLastSchoolId() + "/appurl";
            SmartParams params = new SmartParams();
            params.put("apptype", m_application.getAppType());
            params.put("subfeature", "WORK_MANAGE");
            m_smartclient.get(url, params, new SmartCallback<WorkMangeUrlResult>() {
                @Override
                public void onSuccess(int statusCode, WorkMangeUrlResult result) {
                    if (result != null && result.getData() != null) {
                        // hasfeature false sets manage_invisable, which removes the task section,
                        // the first one in the list, when the list is rebuilt below.
                        manage_invisable = !result.getData().isHasfeature();
                        // An empty weburl leaves any earlier URL in place; only a failure clears
                        // it.
                        if (StringUtils.NotEmpty(result.getData().getWeburl())) {
                            workManageUrl = result.getData().getWeburl();
                        }
                        manageAdapter.notifyDataSetChanged();
                        refreshSortMAdapter();
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    if (null != getActivity() && StringUtils.NotEmpty(message)) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    // Cleared on failure so the task title stops opening a page that may no longer
                    // apply.
                    workManageUrl = "";
                    if (statusCode == 1006 || statusCode == 4) {
                        tokenInvalid();
                    }
                }
            }, WorkMangeUrlResult.class);
        }
    }


    /**
     * 增加标题栏
     */
    private void initAllTypeAdapter() {
        // Creates a title adapter and a content adapter for each of the four sections. They must
        // all exist before refreshSortMAdapter, which adds them to the list by reference.
        initSchoolNotice();
        initClassNotice();
        initClassAttend();
        initWorkManage();
    }

    private void initSchoolNotice() {
        // initTitleView's type code picks the icon, title text and tap target: 1 school notices, 2
        // class notice, 3 attendance, 4 tasks.
        school_titleAdapter = initTitleView(getActivity(), 1, false);
        schoolNoticeAdapter = initSchoolNoticeList();
    }

    private void initClassNotice() {
        class_titleAdapter = initTitleView(getActivity(), 2, false);
        classNoticeAdapter = initClassNoticeDetails();
    }


    private void initClassAttend() {
        // Only the attendance title passes show = true, so it alone gets today's date written into
        // tv_date.
        attend_titleAdapter = initTitleView(getActivity(), 3, true);
        attendAdapter = initAttendanceDetails();
    }


    private void initWorkManage() {
        manage_titleAdapter = initTitleView(getActivity(), 4, false);
        manageAdapter = initWorkManageDetails();
    }

    /***
     * 刷新界面
     * **/
    private void refreshSortMAdapter() {
        // Rebuilds the visible section list in a fixed order (tasks, school notices, class notice,
        // attendance), each title directly before its content. Example: with only attend_invisable
        // true the list holds 6 adapters.
        mAdapters = new LinkedList<>();
        if (!manage_invisable) {
            mAdapters.add(manage_titleAdapter);
            mAdapters.add(manageAdapter);
        }
        if (!school_invisable) {
            mAdapters.add(school_titleAdapter);
            mAdapters.add(schoolNoticeAdapter);
        }
        if (!class_invisable) {
            mAdapters.add(class_titleAdapter);
            mAdapters.add(classNoticeAdapter);
        }
        if (!attend_invisable) {
            mAdapters.add(attend_titleAdapter);
            mAdapters.add(attendAdapter);
        }
        // setAdapters replaces the whole child list, and notifyDataSetChanged then redraws every
        // row under the new order.
        delegateAdapter.setAdapters(mAdapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * ****************************
     * 校级公告
     * ****************************
     **/
    private BaseDelegateAdapter initSchoolNoticeList() {
        // School notice section: a plain linear stack of rows, each bound by position to
        // schoolNoticeList.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The 2 matches the pagesize of 2 requested in proc_SchoolNotices; rows past the loaded
        // list size fall to the empty branch.
        BaseDelegateAdapter schoolNoticeAdapter = new BaseDelegateAdapter(getActivity(), linearLayoutHelper,
                R.layout.view_one_vlayout_schoolnotice, 2, 0) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);

                LinearLayout ll_one_notice_have = (LinearLayout) holder.getView(R.id.ll_one_notice_have);
                LinearLayout ll_one_notice_empty = (LinearLayout) holder.getView(R.id.ll_one_notice_empty);
                // Example: with one notice loaded, position 0 shows it and position 1 shows the
                // empty layout; with none loaded, both show the empty layout.
                if (schoolNoticeList.size() > position) {

                    final InfoNoticeItem infoNoticeItem = schoolNoticeList.get(position);

                    if (null != ll_one_notice_have) {
                        ll_one_notice_have.setVisibility(View.VISIBLE);
                        if (null != infoNoticeItem) {
                            holder.setText(R.id.tv_one_notice_title, infoNoticeItem.getTitle());
                            holder.setText(R.id.tv_one_notice_form, infoNoticeItem.getFrom());
                            holder.setText(R.id.tv_one_notice_date, DateUtil.formatDateCustom(infoNoticeItem.getCreateTime(), "yyyy/MM/dd HH:mm"));
                        }
                        // A tap marks the notice read on the server and opens its detail; the
                        // notice is fetched again rather than reusing the row's copy.
                        ll_one_notice_have.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                proc_notice_state(infoNoticeItem.getInfoId());
                                proc_notice(infoNoticeItem.getInfoId());
                            }
                        });
                    }
                    if (null != ll_one_notice_empty) {
                        ll_one_notice_empty.setVisibility(View.GONE);
                    }

                } else {
                    if (null != ll_one_notice_empty) {
                        ll_one_notice_empty.setVisibility(View.VISIBLE);
                    }
                    if (null != ll_one_notice_have) {
                        ll_one_notice_have.setVisibility(View.GONE);
                    }
                }


            }
        };
        return schoolNoticeAdapter;
    }

    /**
     * ****************************
     * 班级公告
     * ****************************
     **/
    private BaseDelegateAdapter initClassNoticeDetails() {
        // Class notice section: one row showing the latest school-wide notice held in
        // infoNoticeItem, with a read/unread pie.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        BaseDelegateAdapter classNoticeAdapter = new BaseDelegateAdapter(getActivity(), linearLayoutHelper,
                R.layout.view_one_vlayout_classnotice, 1, 0) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final InfoSendAnnounGetList.Notice notice = getInfoNoticeItem();
                LinearLayout ll_one_cnotice_have = (LinearLayout) holder.getView(R.id.ll_one_cnotice_have);
                LinearLayout ll_one_cnotice_empty = (LinearLayout) holder.getView(R.id.ll_one_cnotice_empty);
                // The title decides which layout shows, so the blank placeholder Notice and a
                // notice without a title both render as empty.
                if (notice != null && StringUtils.NotEmpty(notice.getTitle())) {

                    if (null != ll_one_cnotice_have) {
                        ll_one_cnotice_have.setVisibility(View.VISIBLE);

                        holder.setText(R.id.tv_one_cnotice_title, notice.getTitle());
                        // The type line is translated through getNoticeType, which turns unknown
                        // or missing types into a fixed label.
                        holder.setText(R.id.tv_one_cnotice_content, getNoticeType(notice.getNoticetype()));
                        holder.setText(R.id.tv_one_cnotice_date, DateUtil.formatDateCustom(notice.getCreatetime(), "yyyy/MM/dd HH:mm"));

                        PieChart pieChart = (PieChart) holder.getView(R.id.pc_one_cnotice_read);
                        ArrayList<PieEntry> entries = new ArrayList<>();
                        // Two slices from the notice's counts. Example: 18 read and 7 unread give
                        // slices labeled "18人" and "7人", colored by PIE_COLORS in the same order.
                        entries.add(new PieEntry(notice.getReadusercnt(), "已读"));
                        entries.add(new PieEntry(notice.getUnreadusercnt(), "未读"));
                        // The legend is on only for this chart; the attendance charts pass false.
                        drawLine(pieChart, entries, PIE_COLORS, true);

                        // Same tap behavior as a school notice row: a read receipt, then the
                        // detail fetch.
                        ll_one_cnotice_have.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                proc_notice_state(notice.getNoticeid());
                                proc_notice(notice.getNoticeid());
                            }
                        });

                    }
                    if (null != ll_one_cnotice_empty) {
                        ll_one_cnotice_empty.setVisibility(View.GONE);
                    }

                } else {
                    if (null != ll_one_cnotice_empty) {
                        ll_one_cnotice_empty.setVisibility(View.VISIBLE);
                    }
                    if (null != ll_one_cnotice_have) {
                        ll_one_cnotice_have.setVisibility(View.GONE);
                    }
                }

            }
        };
        return classNoticeAdapter;
    }

    /**
     * Maps the server's notice type to a display label. Matching is exact and case-sensitive, and
     * null or any other value gives "未知类型".
     */
    private String getNoticeType(String noticeType) {
        if ("normal".equals(noticeType)) {
            return "公告通知";
        } else if ("cookbook".equals(noticeType)) {
            return "营养菜谱";
        } else if ("game".equals(noticeType)) {
            return "成长任务";
        } else {
            return "未知类型";
        }
    }


    /**
     * Configures and fills one pie chart. It is called on every bind, so the 1500 ms sweep
     * animation replays each time a row is rebound, for example after notifyDataSetChanged.
     */
    private void drawLine(PieChart pieChart, ArrayList<PieEntry> entries, int[] colors, boolean show) {
        // Raw counts rather than percentages feed the value labels, which MyValueFormamtter then
        // formats.
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationAngle(120);

        pieChart.setCenterTextSize(5f);

        pieChart.setExtraOffsets(5, 5, 5, 5);
        // Slice labels are turned off; the entry labels reach the user only through the legend
        // when show is true.
        pieChart.setDrawSliceText(false);

        pieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);

        Legend legend = pieChart.getLegend();
        // With show false the legend is off, and the entry labels are then not displayed anywhere.
        legend.setEnabled(show);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);

        // setColors applies the palette by index, so the colors array should have at least as many
        // entries as there are slices to give each slice its own color.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueTextColor(Color.rgb(168, 134, 214));
        dataSet.setValueTextSize(8f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLineColor(Color.rgb(179, 192, 212));
        // Values sit outside the slices on leader lines, whose two segments are 0.3 and 0.4 of the
        // chart's set length.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setValueFormatter(new MyValueFormamtter());

        // invalidate after setData forces a redraw of a chart that may be reused from the recycle
        // pool.
        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(true);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }


    /**
     * Formats slice values as whole people counts for the pie labels.
     */
    class MyValueFormamtter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // The cast truncates toward zero: 12.0 becomes "12人" and 3.7 becomes "3人".
            return (int) value + "人";
        }
    }

    /**
     * ****************************
     * 班级考勤
     * ****************************
     **/
    private BaseDelegateAdapter initAttendanceDetails() {
        // Attendance section: one row with the class totals and two pies, one for arrivals and one
        // for departures.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        BaseDelegateAdapter attendAdapter = new BaseDelegateAdapter(getActivity(), linearLayoutHelper,
                R.layout.view_one_vlayout_attendance, 1, 2) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                HomeAttendanceResult attendance = getAttendance();
                LinearLayout ll_one_attend_have = (LinearLayout) holder.getView(R.id.ll_one_attend_have);
                LinearLayout ll_one_attend_empty = (LinearLayout) holder.getView(R.id.ll_one_attend_empty);
                // Only the presence of data is checked here; whether the section is listed at all
                // is handled by attend_invisable.
                if (null != attendance && null != attendance.getData()) {
                    if (null != ll_one_attend_have) {
                        ll_one_attend_have.setVisibility(View.VISIBLE);

                        holder.setText(R.id.tv_one_attend_scount, "学生总数：" + attendance.getData().getStudentsnum());
                        holder.setText(R.id.tv_one_attend_ccount, "绑定考勤卡人数：" + attendance.getData().getBandcardnum());
                        holder.setText(R.id.tv_one_attend_tcount, "停学总数：" + attendance.getData().getSuspendnum());

                        PieChart arrivedChart = (PieChart) holder.getView(R.id.pc_one_attend_arrived);
                        PieChart leaveChart = (PieChart) holder.getView(R.id.pc_one_attend_leave);

                        HomeAttendanceResult.ArriveSchoolItem arriveSchoolItem = attendance.getData().getArriveschoolitem();
                        HomeAttendanceResult.LeaveSchoolItem leaveSchoolItem = attendance.getData().getLeaveschoolitem();
                        ArrayList<PieEntry> arrivedEntries = new ArrayList<>();
                        // A missing arrive or leave item gives four zero slices instead of
                        // failing, so the row still shows the class totals.
                        arrivedEntries.add(new PieEntry(null != arriveSchoolItem ? arriveSchoolItem.getArrivednum() : 0, "已到校"));
                        arrivedEntries.add(new PieEntry(null != arriveSchoolItem ? arriveSchoolItem.getDisarrivenum() : 0, "未到校"));
                        arrivedEntries.add(new PieEntry(null != arriveSchoolItem ? arriveSchoolItem.getSuspendnum() : 0, "停学"));
                        arrivedEntries.add(new PieEntry(null != arriveSchoolItem ? arriveSchoolItem.getAskleavecnt() : 0, "请假"));
                        ArrayList<PieEntry> leaveEntries = new ArrayList<>();
                        leaveEntries.add(new PieEntry(null != leaveSchoolItem ? leaveSchoolItem.getLeavednum() : 0, "已离校"));
                        leaveEntries.add(new PieEntry(null != leaveSchoolItem ? leaveSchoolItem.getDisleavednum() : 0, "未离校"));
                        leaveEntries.add(new PieEntry(null != leaveSchoolItem ? leaveSchoolItem.getSuspendnum() : 0, "停学"));
                        leaveEntries.add(new PieEntry(null != leaveSchoolItem ? leaveSchoolItem.getAskleavecnt() : 0, "请假"));
                        // Slice order must follow the ATTEND_TOGO_COLORS and ATTEND_LEAVE_COLORS
                        // palettes index by index.
                        drawLine(arrivedChart, arrivedEntries, ATTEND_TOGO_COLORS, false);
                        drawLine(leaveChart, leaveEntries, ATTEND_LEAVE_COLORS, false);

                        // Tapping the filled row opens the full attendance screen, the same target
                        // as the attendance title.
                        ll_one_attend_have.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), InfoAttendanceActivity.class));
                            }
                        });
                    }
                    if (null != ll_one_attend_empty) {
                        ll_one_attend_empty.setVisibility(View.GONE);
                    }

                } else {
                    if (null != ll_one_attend_empty) {
                        ll_one_attend_empty.setVisibility(View.VISIBLE);
                    }
                    if (null != ll_one_attend_have) {
                        ll_one_attend_have.setVisibility(View.GONE);
                    }
                }

            }
        };
        return attendAdapter;
    }


    /**
     * Task section: one row hosting a two-page ViewPager (to do, done) kept in sync with a
     * RadioGroup of matching buttons.
     */
    private BaseDelegateAdapter initWorkManageDetails() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        BaseDelegateAdapter manageAdapter = new BaseDelegateAdapter(getActivity(), linearLayoutHelper,
                R.layout.view_one_vlayout_workmanage, 1, 3) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                final ViewPager vp_work = (ViewPager) holder.getView(R.id.vp_work);
                final RadioGroup rg_work_group = (RadioGroup) holder.getView(R.id.rg_work_group);
                final ImageView iv_work_needdealt = (ImageView) holder.getView(R.id.iv_work_needdealt);
                final ImageView iv_work_havedone = (ImageView) holder.getView(R.id.iv_work_havedone);
                // The child fragment manager scopes the page fragments to this fragment's
                // lifecycle. Each bind creates two new page fragments and a new pager adapter.
                FragmentManager fragmentManager = getChildFragmentManager();
                ArrayList<Fragment> fragments = new ArrayList<>();
                fragments.add(new FragmentWorkNeedDealt());
                fragments.add(new FragmentWorkHaveDone());
                FragmentAdapter mAdapter = new FragmentAdapter(fragmentManager, fragments);
                vp_work.setAdapter(mAdapter);

                // A radio choice moves the pager, swaps which underline image shows, and records
                // the page in pageIndex so a later rebind restores it.
                rg_work_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_work_needdealt:
                                vp_work.setCurrentItem(0);

                                if (null != iv_work_needdealt) {
                                    iv_work_needdealt.setVisibility(View.VISIBLE);
                                }
                                if (null != iv_work_havedone) {
                                    iv_work_havedone.setVisibility(View.GONE);
                                }
                                pageIndex = 0;
                                break;
                            case R.id.rb_work_havedone:
                                vp_work.setCurrentItem(1);

                                if (null != iv_work_needdealt) {
                                    iv_work_needdealt.setVisibility(View.GONE);
                                }
                                if (null != iv_work_havedone) {
                                    iv_work_havedone.setVisibility(View.VISIBLE);
                                }
                                pageIndex = 1;
                                break;
                        }
                    }
                });


                // Swiping the pager checks the matching radio button, whose listener then moves
                // the pager to that same page and updates the images and pageIndex.
                vp_work.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        switch (position) {
                            case 0:
                                rg_work_group.check(R.id.rb_work_needdealt);
                                break;
                            case 1:
                                rg_work_group.check(R.id.rb_work_havedone);
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Reapplies the last chosen tab, because a rebind has just built a fresh pager
                // adapter.
                vp_work.setCurrentItem(pageIndex);
            }
        };
        return manageAdapter;
    }


    /**
     * Pager adapter over a fixed fragment list given at construction; page i is fragment i.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; the RadioGroup supplies the tab labels.
            return "";
        }
    }

    /**
     * Builds the title row for one section. type selects icon, text and tap target, and show adds
     * today's date; both are captured by the anonymous adapter.
     */
    private BaseDelegateAdapter initTitleView(final Context context, final int type, final boolean show) {
        BaseDelegateAdapter titleAdapter = new BaseDelegateAdapter(context, new LinearLayoutHelper(),
                R.layout.view_one_vlayout_title, 1, 4) {

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Any type outside 1 to 4 leaves the row with whatever the layout itself provides.
                switch (type) {
                    case 1:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.icon_school_notice);
                        holder.setText(R.id.tv_title, "公告通知");
                        holder.setOnClickListener(R.id.ll_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), InfoNoticesHistoryNewActivity.class));
                            }
                        });
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.icon_notice);
                        holder.setText(R.id.tv_title, "班级公告");
                        // The class notice and task titles hide the vv_title view, which the
                        // school notice and attendance titles leave as the layout has it.
                        View notice_view = holder.getView(R.id.vv_title);
                        if (null != notice_view) {
                            notice_view.setVisibility(View.GONE);
                        }
                        holder.setOnClickListener(R.id.ll_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent_notice_class = new Intent(getActivity(), InfoSendAnnouncementActivity.class);
                                intent_notice_class.putExtra("announce_type", "normal");
                                startActivity(intent_notice_class);
                            }
                        });
                        break;
                    case 3:
                        // The attendance title shows the current class name, re-read from the
                        // application on each bind so a class switch is reflected after the list
                        // redraws.
                        m_user = m_application.getUser_2();
                        holder.setImageResource(R.id.iv_icon, R.mipmap.icon_attendance);
                        holder.setText(R.id.tv_title, null != m_user && StringUtils.NotEmpty(m_user.getLastClassName()) ? m_user.getLastClassName() : "");
                        // Both the date text and the whole title open the attendance screen.
                        holder.setOnClickListener(R.id.tv_date, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), InfoAttendanceActivity.class));
                            }
                        });
                        holder.setOnClickListener(R.id.ll_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), InfoAttendanceActivity.class));
                            }
                        });
                        break;
                    case 4:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.icon_workmanage);
                        holder.setText(R.id.tv_title, "我的任务");
                        View manage_view = holder.getView(R.id.vv_title);
                        if (null != manage_view) {
                            manage_view.setVisibility(View.GONE);
                        }
                        holder.setOnClickListener(R.id.ll_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nothing opens until getWorkManageUrl has stored a non-empty URL.
                                if (StringUtils.NotEmpty(workManageUrl)) {
                                    Intent workManage_intent = new Intent(getActivity(), WebViewer.class);
                                    workManage_intent.putExtra("WEBVIEW.TITLE", "我的任务");
                                    workManage_intent.putExtra("WEBVIEW.URL", workManageUrl);
                                    startActivity(workManage_intent);
                                }
                            }
                        });
                        break;
                }
                if (show) {
                    // The date is formatted at bind time, so it changes only when the title row is
                    // rebound.
                    String dateStr = DateUtil.formatDateCustom(System.currentTimeMillis(), "yyyy/MM/dd EEEE");
                    holder.setText(R.id.tv_date, dateStr);
                }

            }
        };
        return titleAdapter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding. The fragment may outlive its view, and late callbacks
        // then see null view fields, which their checks guard against.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy to pair with the registration in onCreate, so no events reach
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Selected task tab (0 to do, 1 done), kept on the fragment so it survives rebinds of the task
     * row.
     */
    int pageIndex = 0;

    /**
     * Runs on the main thread by EventBus naming convention. Only otType 100 is handled; its count
     * becomes allNoticeCount and the badge is recomputed with the chat unread count.
     */
    public void onEventMainThread(EventUnreadState res) {
        if (null != res) {
            switch (res.getOtType()) {
                case 100:
                    allNoticeCount = res.getUnreadCount();
                    if (null != ivOneTip) {
                        // ivOneTip is null when an event arrives while the view is unbound; the
                        // stored count is still updated and applied the next time rend runs.
                        ivOneTip.setVisibility(getUnreadMsgCountTotal() > 0 || allNoticeCount > 0 ? View.VISIBLE : View.GONE);
                    }
                    break;
            }
        }
    }

    public void onEventMainThread(EventChangSchool res) {
        if (null != res) {
            // A change of school or class restarts the full load chain, beginning with the
            // class-list check.
            if (res.isChangeSchool() || res.isChangeClass()) {
                post();
            }
        }
    }


    //总的未读消息数
    public int getUnreadMsgCountTotal() {
        // The badge combines this chat unread count with allNoticeCount, so either one alone can
        // show it.
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    /**
     * Unread notice count supplied by EventUnreadState type 100; it starts at 0, so the badge
     * depends only on chat messages until that event arrives.
     */
    private int allNoticeCount = 0;
}
