/*
 * Shows one child's growth album as a list of topics: the student comes from the launching intent,
 * and the presenter is asked for topics keyed by a creation-time cursor together with the student
 * id and filter values. Presenter results come back through the contract's success and failure
 * callbacks. These merge rows into the one adapter list, refresh the header from the returned
 * student info, and update per-topic counters in place. Taps open detail, media, operation and
 * share screens, and their results return through onActivityResult. EventBus events trigger
 * single-topic refreshes, delayed full reloads and sharing. rend creates m_adapter, which every
 * list callback and the refresh listener read, so it must have run before any of them fire.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventDeleteTopic;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshAlbumClassStudents;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneList;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshSingleTopic;
import cn.selrilia.android.easyhome.teacher.event.EventShareClassZone;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.TimeUtils;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumChildContract;
import cn.selrilia.android.easyhome.teacher.presenter.AlbumChildPresenter;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.RedirectUrlUtil;
import cn.selrilia.android.easyhome.teacher.util.ShareSDKUtils;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

import com.mob.tools.utils.UIHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级空间查看幼儿成长相册
 */
public class AlbumChildActivity extends BaseModuleActivity implements AlbumChildContract.View, TeacherConfig {

    /**
     * View fields in this block are injected from the layout by ButterKnife. Several callbacks
     * still null-check them before touching them.
     */
    @BindView(R.id.vv_status_background)
    View vvStatusBackground;
    @BindView(R.id.tb_album_child)
    BaseTitleBar tbAlbumChild;
    @BindView(R.id.av_album_child)
    AvatarView avAlbumChild;
    @BindView(R.id.iv_zone_album_mask)
    ImageView ivZoneAlbumMask;
    @BindView(R.id.iv_zone_album_refresh)
    ImageView ivZoneAlbumRefresh;
    @BindView(R.id.tv_album_child_scan)
    TextView tvAlbumChildScan;
    @BindView(R.id.tv_album_child_name)
    TextView tvAlbumChildName;
    @BindView(R.id.tv_album_child_photo)
    TextView tvAlbumChildPhoto;
    @BindView(R.id.tv_album_child_video)
    TextView tvAlbumChildVideo;
    @BindView(R.id.ll_album_child_header)
    LinearLayout llAlbumChildHeader;
    @BindView(R.id.sr_album_child)
    SmartRefreshLayout srAlbumChild;
    @BindView(R.id.lv_album_child)
    ListView lvAlbumChild;
    @BindView(R.id.ll_album_child_null)
    LinearLayout llAlbumChildNull;


    /**
     * Sent unchanged with every list request and only ever set back to zero here. The position in
     * the feed is carried by the creation-time cursor passed next to it.
     */
    private int page = 0;
    /**
     * Number of topics asked for per request. It is passed alongside page on every call to
     * getClassZoneTopicList.
     */
    private int size = 10;
    /**
     * Pixel width of the default display, measured in rend. The four-photo layout uses it to
     * compute its right margin.
     */
    private int screenWidth = 0;
    /**
     * Starts from the intent extra, but each successful list response overwrites it with the
     * server's manage flag. The row's more/share button and the extras sent to the detail and
     * media screens read it.
     */
    private boolean hasManage = false;

    private AlbumChildPresenter presenter;
    private MainerApplication m_application;
    private User m_user;
    private ArrayList<Topic> m_list;
    private BaseListViewAdapter<Topic> m_adapter;
    /**
     * Topic whose more/share button was tapped most recently. The share event handler only acts
     * when the event's topic id matches this one.
     */
    private Topic tempTopic = null;
    /**
     * Filter values passed with every list request. They default to 0, 0 and -1 and take the
     * values returned from the filter screen under the same defaults.
     */
    private int selectedId = 0;
    private int userType = 0;
    private int statusType = -1;
    /**
     * Distinct request codes, so onActivityResult can tell which launched screen is returning.
     */
    private static final int MR_REQUEST_CODE = 837;
    private static final int CR_REQUEST_CODE = 564;
    private static final int FILTER_OBJECTS = 1110;
    private static final int REQUEST_TOPIC_DETAILS = 291;
    private static final int DISCERN_REQUEST_CODE = 2457;
    private static final int REQUEST_FACE_DISCERN = 1929;
    /**
     * Set by the two feature checks. Every launch that sends verNo combines them as 2 when the
     * newer profile is present, else 1 when the older one is, else 0.
     */
    private boolean hasGrowthProfile = false;
    private boolean hasGrowthProfile2 = false;
    /**
     * Makes the empty placeholder attach to the list only once, after the first response arrives.
     * This keeps the placeholder hidden while the initial request is still in flight.
     */
    private boolean isSetEmptyView = false;
    /**
     * Student whose album is shown, read from the intent with 0 as default. It goes into every
     * list request and every screen launched from here.
     */
    private long studentId = 0;
    private String studentName;
    /**
     * Student info from the latest list response. classId and className are forwarded to launched
     * screens only while it is non-null.
     */
    private ClassZoneList.StudentInfo mStudent;
    private boolean showJoin = false;
    /**
     * Taken from each list response and forwarded to the topic operation screen.
     */
    private String syncUrl = "";
    /**
     * Kept in a field so destroy can dismiss it if it is still showing when the activity goes
     * away.
     */
    private CustomDialog deleteTopicDialog;
    /**
     * Camera and storage permissions that must all be granted before the face capture screen
     * opens.
     */
    final String[] Permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Runs setup that needs no intent data: it creates the presenter, subscribes to EventBus, and
     * makes the status bar transparent with light icons over the album header colour.
     */
    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        m_application = (MainerApplication) getApplication();
        presenter = new AlbumChildPresenter(this, m_application);
        // Paired with the unregister in destroy. Without it, none of the onMessageEvent handlers
        // below would receive events.
        EventBus.getDefault().register(this);
        //沉浸式状态栏
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        StatusBarUtils.setStatusBarDarkTheme(this, false);
        // The status bar area is a plain view painted with the same colour as the title bar, so
        // the header looks continuous under the transparent bar.
        vvStatusBackground.setBackgroundResource(R.color.album_header_color);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // Both directions use a creation-time cursor taken from the adapter's rows rather than the
        // page number.
        srAlbumChild.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more, which the success callback switches off when a non-refresh
                // response reports a total of zero.
                srAlbumChild.setEnableLoadMore(true);
                List<Topic> list = m_adapter.getList();
                if (null != list && list.size() > 0) {
                    // A pull on a non-empty list sends the first row's creation time with isRef
                    // true, and the success callback prepends the result. With an empty list the
                    // current time and isRef false are sent, so the result is appended to the
                    // empty list.
                    long time = list.get(0).getCreatetime();
                    // A first row with no usable creation time stops the request from being sent
                    // at all.
                    if (time <= 0) {
                        return;
                    }
                    presenter.getClassZoneTopicList(time, true, selectedId, userType, statusType, page, size, false, studentId);
                } else {
                    presenter.getClassZoneTopicList(System.currentTimeMillis(), false, selectedId, userType, statusType, page, size, false, studentId);
                }

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                List<Topic> list = m_adapter.getList();
                if (null != list && list.size() > 0) {
                    // Paging down sends the last row's creation time with isRef false, so the
                    // success callback appends the next batch.
                    long time = list.get(list.size() - 1).getCreatetime();
                    if (time <= 0) {
                        return;
                    }
                    presenter.getClassZoneTopicList(time, false, selectedId, userType, statusType, page, size, false, studentId);
                } else {
                    // With nothing loaded there is no cursor to page past, so the indicator is
                    // just closed after 100 ms.
                    srAlbumChild.finishLoadMore(100);
                }

            }
        });

        // A row tap opens a web page for link topics (pagetype 2 with a URL) and the detail screen
        // for pagetype 1, type 1 topics. The two checks are independent ifs, and other
        // combinations do nothing.
        lvAlbumChild.setOnItemClickListener((parent, view, position, id) -> {
            // Continues only when ClickUtils.isFastClick returns true, which drops rapid repeated
            // taps.
            if (!ClickUtils.isFastClick()) {
                return;
            }
            Object obj = parent.getItemAtPosition(position);
            // A null item returns early before the cast, for example a position that maps to no
            // topic.
            if (obj == null) {
                return;
            }
            Topic topic = (Topic) obj;
            if (topic.getPagetype() == 2 && StringUtils.isNotEmpty(topic.getUrl())) {
                Intent intent = new Intent(AlbumChildActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "详情");
                intent.putExtra("url", topic.getUrl());
                startActivity(intent);
            }
            if (topic.getPagetype() == 1 && topic.getType() == 1) {
                Intent intent = new Intent(AlbumChildActivity.this, AlbumChildDetailsActivity.class);
                // The detail screen is started for result with REQUEST_TOPIC_DETAILS. On RESULT_OK
                // its returned topicId makes onActivityResult re-fetch that topic's counters.
                intent.putExtra("type", REQUEST_TOPIC_DETAILS);
                intent.putExtra("topicId", topic.getTopicid());
                intent.putExtra("hasManage", hasManage);
                intent.putExtra("isChildAlbum", true);
                intent.putExtra("studentId", studentId);
                intent.putExtra("studentName", studentName);
                intent.putExtra("showJoin", false);
                if (null != mStudent) {
                    intent.putExtra("classId", mStudent.getClassid());
                    intent.putExtra("className", mStudent.getClassname());
                }
                // Example: with only the older profile present, hasGrowthProfile2 is false and
                // hasGrowthProfile is true, so verNo is 1.
                intent.putExtra("verNo", hasGrowthProfile2 ? 2 : (hasGrowthProfile ? 1 : 0));
                startActivityForResult(intent, REQUEST_TOPIC_DETAILS);
            }

        });
        // The face capture button runs the permission flow in toFaceDiscern, not the capture
        // screen directly.
        tvAlbumChildScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFaceDiscern();
            }
        });
    }

    /**
     * Reads the intent extras, styles the title bar, measures the screen, resolves the logged-in
     * user and builds the adapter that every list callback depends on.
     */
    @Override
    public void rend() {
        super.rend();
        // A missing extra leaves studentId at 0, and that value is still sent to the server.
        studentId = getIntent().getLongExtra("studentId", 0);
        studentName = getIntent().getStringExtra("studentName");
        showJoin = getIntent().getBooleanExtra("showJoin", false);
        hasManage = getIntent().getBooleanExtra("hasManage", false);
        tbAlbumChild.setLeftTitle(R.mipmap.icon_title_back_white, false, true);
        tbAlbumChild.setLeftOnclick(onClickListener);
        // A provisional title from the intent name. The first successful response replaces it with
        // the server's real name.
        tbAlbumChild.setCenterTitle(studentName + "相册");

        tbAlbumChild.setBackgroundColor(ContextCompat.getColor(this, R.color.album_header_color));
        tbAlbumChild.setCenterTitleColor(ContextCompat.getColor(this, R.color.white));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // A null user hides the face capture button here and makes post skip the first list
        // request.
        m_user = m_application.getUser_2();

        if (null != tvAlbumChildScan) {
            // Only teacher accounts see the face capture button.
            tvAlbumChildScan.setVisibility((null != m_user && UserTypeUtils.isTeacher(m_user.getUserType())) ? View.VISIBLE : View.GONE);
        }

        m_list = new ArrayList<>();
        // Binds one topic row. It rebuilds the media grid, counters, audit marks and button
        // handlers on every call, because rows are recycled by the ListView.
        m_adapter = new BaseListViewAdapter<Topic>(this, m_list, R.layout.item_class_zone_topic_list) {
            @Override
            public void convert(BaseViewHolder holder, final Topic item, int position) {
                AvatarView avAvatar = (AvatarView) holder.getView(R.id.av_topic_avatar);
                // The poster's avatar uses a thumbnail URL only when a head file exists. Otherwise
                // an empty URL is passed and the avatar shows the text below.
                String avatarUrl = (StringUtils.isNotEmpty(item.getHeadfile())
                        ? m_application.getThumbImageUrl(item.getHeadfile(), 1) : "");
                // Avatar text is the poster's name cut to its last two characters. A
                // three-character name keeps characters two and three, a one-character name is
                // used whole, and an empty name becomes the word for unknown.
                String title = (StringUtils.isEmpty(item.getRealname()) ?
                        "未知"
                        :
                        (item.getRealname().length() > 1 ? item.getRealname().substring(item.getRealname().length() - 2) : item.getRealname()));
                avAvatar.setAvatarContent(AlbumChildActivity.this, avatarUrl,
                        title, item.getUserid());

                holder.setText(R.id.tv_topic_class_top, StringUtils.isNotEmpty(item.getClassname()) ? item.getClassname() : "");
                holder.setText(R.id.tv_topic_from, StringUtils.isNotEmpty(item.getDisplayname()) ? item.getDisplayname() : "");
                // Creation time is formatted for display by TimeUtils.getMsgFormatTime4.
                holder.setText(R.id.tv_topic_time, TimeUtils.getMsgFormatTime4(item.getCreatetime()));

                // The class tag is hidden when the topic has no class name, rather than showing a
                // bare "#".
                if (StringUtils.isNotEmpty(item.getClassname())) {
                    holder.setVisible(R.id.tv_topic_class, true);
                    holder.setText(R.id.tv_topic_class, "#" + item.getClassname());
                } else {
                    holder.setVisible(R.id.tv_topic_class, false);
                }

                boolean ishasmyflower = item.isHasmyflower();
                // The flower icon is the selected one when the current user has already given a
                // flower.
                holder.setImageResource(R.id.iv_topic_flower, ishasmyflower ? R.mipmap.icon_flower_selected_1 : R.mipmap.icon_flower_default_1);

                long flowers = item.getFlowers();
                // Zero or negative flower counts are shown as "0". The comment and read counters
                // below follow the same rule.
                holder.setText(R.id.tv_topic_flower, flowers > 0 ? String.valueOf(item.getFlowers()) : "0");

                holder.setText(R.id.tv_topic_comment, item.getComments() > 0 ? String.valueOf(item.getComments()) : "0");
                holder.setText(R.id.tv_topic_read_count1, item.getReadcnt() > 0 ? String.valueOf(item.getReadcnt()) : "0");
                // Audit status 1 shows the audit block and hides the icon. Status 2 shows the none
                // icon, and any other value shows the waiting icon.
                holder.setImageResource(R.id.iv_topic_audit, item.getAuditstatus() == 2 ? R.mipmap.icon_audit_none : R.mipmap.icon_audit_wait);
                holder.setVisible(R.id.iv_topic_audit, item.getAuditstatus() != 1);
                holder.setVisible(R.id.ll_topic_audit, item.getAuditstatus() == 1);
                // Toggles the current user's flower. The row's flag decides whether to remove the
                // stored flower id or add a new one, and the success callbacks then update the
                // counts in place.
                holder.setOnClickListener(R.id.ll_topic_flower, v -> {
                    if (item.isHasmyflower()) {
                        presenter.deleteFlower(item.getTopicid(), item.getMyflowerid());
                    } else {
                        presenter.addFlower(item.getTopicid());
                    }
                });

                // The comment button uses the same navigation as a row tap, except that it
                // forwards the intent's showJoin instead of false.
                holder.setOnClickListener(R.id.ll_topic_comment, v -> {
                    if (item.getPagetype() == 2 && StringUtils.isNotEmpty(item.getUrl())) {
                        Intent intent = new Intent(AlbumChildActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("title", "详情");
                        intent.putExtra("url", item.getUrl());
                        startActivity(intent);
                    }
                    if (item.getPagetype() == 1 && item.getType() == 1) {
                        Intent intent = new Intent(AlbumChildActivity.this, AlbumChildDetailsActivity.class);
                        intent.putExtra("type", REQUEST_TOPIC_DETAILS);
                        intent.putExtra("topicId", item.getTopicid());
                        intent.putExtra("hasManage", hasManage);
                        intent.putExtra("studentId", studentId);
                        intent.putExtra("isChildAlbum", true);
                        intent.putExtra("studentName", studentName);
                        intent.putExtra("showJoin", showJoin);
                        intent.putExtra("hasManage", hasManage);
                        if (null != mStudent) {
                            intent.putExtra("classId", mStudent.getClassid());
                            intent.putExtra("className", mStudent.getClassname());
                        }
                        intent.putExtra("verNo", hasGrowthProfile2 ? 2 : (hasGrowthProfile ? 1 : 0));
                        startActivityForResult(intent, REQUEST_TOPIC_DETAILS);
                    }
                });

                // Builds one media list per topic. Each video becomes a Photo flagged as video and
                // is inserted at index 0, so videos come first in reverse order, followed by the
                // photos. Example: videos A, B and photos p1, p2 give B, A, p1, p2.
                List<Topic.Photo> list = new ArrayList<>();
                List<Topic.Video> videos = item.getVideoList();
                if (videos != null && videos.size() > 0) {
                    for (Topic.Video video : videos) {
                        Topic.Photo p = new Topic.Photo();
                        p.setVideo(true);
                        p.setPhotoid(video.getPhotoid());
                        p.setFilename(video.getPicname());
                        p.setVideoname(video.getVideoname());
                        p.setTransvideoname(video.getTransvideoname());
                        p.setStudentList(video.getStudentList());
                        list.add(0, p);
                    }
                }
                list.addAll(item.getPhotos());
                if (list.size() > 0) {
                    final int length = list.size();
                    // A single item is shown large. A video cover is centred and a photo is
                    // aligned to the start, and the URL falls back from the file name to the video
                    // name.
                    if (length == 1) {
                        holder.setVisible(R.id.ll_topic_video, list.get(0).isVideo());
                        ((ImageView) holder.getView(R.id.iv_topic_photo)).setScaleType(list.get(0).isVideo() ?
                                ImageView.ScaleType.FIT_CENTER
                                :
                                ImageView.ScaleType.FIT_START);
                        String url = (StringUtils.isNotEmpty(list.get(0).getFilename()) ?
                                list.get(0).getFilename()
                                :
                                list.get(0).getVideoname());
                        // An empty URL yields an empty image URL, so the default placeholder image
                        // is shown.
                        String imageUrl = (StringUtils.isNotEmpty(url)
                                ? m_application.getImageURL(url) : "");
                        holder.setVisible(R.id.ll_topic_photos_one, true);
                        holder.setVisible(R.id.ll_topic_photos_four, false);
                        holder.setVisible(R.id.ll_topic_photos_nine, false);
                        holder.setImageResource(R.id.iv_topic_photo, imageUrl, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    } else {
                        holder.setVisible(R.id.ll_topic_photos_one, false);
                        List<Topic.Photo> photos = new ArrayList<>();
                        // At most nine items go into the grid. Example: 12 items put the first 9
                        // in the grid, while list keeps all 12 for the viewers.
                        if (length > 9) {
                            for (int i = 0; i < list.size(); i++) {
                                if (i < 9) {
                                    photos.add(list.get(i));
                                }
                            }
                        } else {
                            photos.addAll(list);
                        }
                        // Exactly four items use the dedicated four-cell grid. Any other count
                        // from two up uses the nine-cell grid.
                        holder.setVisible(R.id.ll_topic_photos_four, list.size() == 4);
                        holder.setVisible(R.id.ll_topic_photos_nine, list.size() != 4);
                        FixedGridView gridView = list.size() == 4 ? (FixedGridView) holder.getView(R.id.gv_topic_photos_four) : (FixedGridView) holder.getView(R.id.gv_topic_photos_nine);
                        if (photos.size() == 4) {
                            LinearLayout llTopicFourPhoto = (LinearLayout) holder.getView(R.id.ll_topic_photos_four);
                            // Right margin for the four-photo block. Example: a 1080 px screen
                            // where 30 dp is 90 px gives (1080 - 90) / 3 = 330 px.
                            int margin = (screenWidth - DeviceUtils.dp2px(AlbumChildActivity.this, 30)) / 3;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, 0, margin, 0);
                            llTopicFourPhoto.setLayoutParams(lp);
                        }
                        // A new inner adapter is created on every bind, so recycled rows never
                        // keep the previous topic's cells.
                        gridView.setAdapter(new BaseListViewAdapter<Topic.Photo>(AlbumChildActivity.this, photos, R.layout.item_class_zone_topic_photos) {
                            @Override
                            public void convert(BaseViewHolder helper1, Topic.Photo item1, int position1) {
                                String url1 = "";
                                if (StringUtils.isNotEmpty(item1.getFilename())) {
                                    // Grid cells use thumbnails built from the file name only. A
                                    // video without a cover file name shows the default image.
                                    url1 = m_application.getThumbImageUrl(item1.getFilename(), 1);
                                }
                                if (StringUtils.isNotEmpty(url1)) {
                                    helper1.setImageResource(R.id.iv_topic_photo, url1, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                                } else {
                                    helper1.setImageResource(R.id.iv_topic_photo, R.mipmap.icon_default_hp);
                                }
                                helper1.setVisible(R.id.ll_topic_video, item1.isVideo());

                                // When more than nine items exist, the ninth cell (index 8) shows
                                // the total. Example: 12 items put "12" on that cell.
                                if (position1 == 8 && length > 9) {
                                    helper1.setVisible(R.id.tv_topic_photo, true);
                                    helper1.setText(R.id.tv_topic_photo, String.valueOf(length));
                                } else {
                                    helper1.setVisible(R.id.tv_topic_photo, false);
                                }
                            }
                        });
                    }
                } else {
                    holder.setVisible(R.id.ll_topic_photos_one, false);
                    holder.setVisible(R.id.ll_topic_photos_four, false);
                    holder.setVisible(R.id.ll_topic_photos_nine, false);
                }
                // Tapping a four-grid cell plays a video or opens the image browser. Videos prefer
                // the transcoded name over the original.
                holder.setViewOnItemClickListener(R.id.gv_topic_photos_four, (AdapterView<?> parent, View view, int gridPosition, long id) -> {
                    Object gridItem = parent.getItemAtPosition(gridPosition);
                    if (gridItem == null) {
                        return;
                    }
                    Topic.Photo photo = (Topic.Photo) gridItem;
                    if (photo.isVideo()) {
                        String videoName = (StringUtils.isNotEmpty(photo.getTransvideoname()) ?
                                photo.getTransvideoname()
                                :
                                photo.getVideoname());
                        // No player is opened when both video names are empty, but the read count
                        // below is still reported.
                        if (StringUtils.isNotEmpty(videoName)) {
                            Intent intent = new Intent(AlbumChildActivity.this, AlbumVideoPlayerFromClassZoneActivity.class);
                            intent.putExtra("video", photo);
                            intent.putExtra("video_url", m_application.getFileURL(videoName));
                            intent.putExtra("isChildAlbum", true);
                            intent.putExtra("studentId", studentId);
                            intent.putExtra("studentName", studentName);
                            intent.putExtra("showJoin", showJoin);
                            intent.putExtra("hasManage", hasManage);
                            startActivity(intent);
                        }
                    } else {
                        if (list.size() <= 0) {
                            return;
                        }
                        // The image browser gets URLs for the non-video items only, in list order,
                        // plus the full media list. Example: B, A, p1, p2 with p2 tapped at grid
                        // position 3 gives count 2 and index 1, which is p2 in [p1, p2].
                        List<String> imageList = new ArrayList<>();
                        int count = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isVideo()) {
                                count++;
                            } else {
                                imageList.add(m_application.getImageURL(list.get(i).getFilename()));
                            }
                        }
                        String[] images = new String[imageList.size()];
                        for (int i = 0; i < imageList.size(); i++) {
                            images[i] = imageList.get(i);
                        }
                        Intent intent = new Intent(AlbumChildActivity.this, ImageBrowserFromClassZoneActivity.class);
                        // The cast holds because list is always created as an ArrayList in this
                        // method.
                        intent.putParcelableArrayListExtra("photoList", (ArrayList<? extends Parcelable>) list);
                        intent.putExtra("imageList", images);
                        intent.putExtra("index", Math.max(gridPosition - count, 0));
                        intent.putExtra("isChildAlbum", true);
                        intent.putExtra("studentId", studentId);
                        intent.putExtra("studentName", studentName);
                        intent.putExtra("showJoin", showJoin);
                        intent.putExtra("hasManage", hasManage);
                        startActivity(intent);
                    }
                    // Each grid tap that finds an item reports a read on the server, whichever
                    // branch ran.
                    presenter.addTopicReadCount(item.getTopicid());
                });
                // Same flow as the four-photo grid, for topics with two, three or five to nine
                // items shown.
                holder.setViewOnItemClickListener(R.id.gv_topic_photos_nine, (AdapterView<?> parent, View view, int gridPosition, long id) -> {
                    Object gridItem = parent.getItemAtPosition(gridPosition);
                    if (gridItem == null) {
                        return;
                    }
                    Topic.Photo photo = (Topic.Photo) gridItem;
                    if (photo.isVideo()) {
                        String videoName = (StringUtils.isNotEmpty(photo.getTransvideoname()) ?
                                photo.getTransvideoname()
                                :
                                photo.getVideoname());
                        if (StringUtils.isNotEmpty(videoName)) {
                            Intent intent = new Intent(AlbumChildActivity.this, AlbumVideoPlayerFromClassZoneActivity.class);
                            intent.putExtra("video", photo);
                            intent.putExtra("video_url", m_application.getFileURL(videoName));
                            intent.putExtra("isChildAlbum", true);
                            intent.putExtra("studentId", studentId);
                            intent.putExtra("studentName", studentName);
                            intent.putExtra("showJoin", showJoin);
                            intent.putExtra("hasManage", hasManage);
                            startActivity(intent);
                        }
                    } else {
                        if (list.size() <= 0) {
                            return;
                        }
                        List<String> imageList = new ArrayList<>();
                        int count = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isVideo()) {
                                count++;
                            } else {
                                imageList.add(m_application.getImageURL(list.get(i).getFilename()));
                            }
                        }
                        String[] images = new String[imageList.size()];
                        for (int i = 0; i < imageList.size(); i++) {
                            images[i] = imageList.get(i);
                        }
                        Intent intent = new Intent(AlbumChildActivity.this, ImageBrowserFromClassZoneActivity.class);
                        intent.putParcelableArrayListExtra("photoList", (ArrayList<? extends Parcelable>) list);
                        intent.putExtra("imageList", images);
                        // This is the same mapping as in the four-photo grid. The grid holds the
                        // first nine entries of list in order, so gridPosition minus the video count
                        // is the picture's index in images.
                        intent.putExtra("index", Math.max(gridPosition - count, 0));
                        intent.putExtra("isChildAlbum", true);
                        intent.putExtra("studentId", studentId);
                        intent.putExtra("studentName", studentName);
                        intent.putExtra("showJoin", showJoin);
                        intent.putExtra("hasManage", hasManage);
                        startActivity(intent);
                    }
                    presenter.addTopicReadCount(item.getTopicid());
                });

                // The large single-item view handles only a one-item list. The read count is
                // reported after every tap.
                holder.setOnClickListener(R.id.ll_topic_photos_one, v -> {
                    if (list.size() == 1) {
                        Topic.Photo photo = list.get(0);
                        if (photo.isVideo()) {
                            String videoName = (StringUtils.isNotEmpty(photo.getTransvideoname()) ?
                                    photo.getTransvideoname()
                                    :
                                    photo.getVideoname());
                            if (StringUtils.isNotEmpty(videoName)) {
                                Intent intent = new Intent(AlbumChildActivity.this, AlbumVideoPlayerFromClassZoneActivity.class);
                                intent.putExtra("video", photo);
                                intent.putExtra("video_url", m_application.getFileURL(videoName));
                                intent.putExtra("isChildAlbum", true);
                                intent.putExtra("studentId", studentId);
                                intent.putExtra("studentName", studentName);
                                intent.putExtra("showJoin", showJoin);
                                intent.putExtra("hasManage", hasManage);
                                startActivity(intent);
                            }
                        } else {
                            if (list.size() <= 0) {
                                return;
                            }
                            // The list has exactly one entry here, so the array holds one image
                            // URL and the browser opens at index 0.
                            String[] images = new String[list.size()];
                            images[0] = m_application.getImageURL(list.get(0).getFilename());
                            Intent intent = new Intent(AlbumChildActivity.this, ImageBrowserFromClassZoneActivity.class);
                            intent.putParcelableArrayListExtra("photoList", (ArrayList<? extends Parcelable>) list);
                            intent.putExtra("imageList", images);
                            intent.putExtra("index", 0);
                            intent.putExtra("isChildAlbum", true);
                            intent.putExtra("studentId", studentId);
                            intent.putExtra("studentName", studentName);
                            intent.putExtra("showJoin", showJoin);
                            intent.putExtra("hasManage", hasManage);
                            startActivity(intent);
                        }
                    }
                    presenter.addTopicReadCount(item.getTopicid());
                });

                //管理相关
                holder.setVisible(R.id.ll_topic_read_more, hasManage || item.isCanaudit() || (item.getAuditstatus() == 1) || (null != m_user && item.getUserid() == m_user.getUserId()));
                // It is labelled more for managers, auditors and the author, and share otherwise.
                // So someone else's topic awaiting audit gets a share button.
                holder.setText(R.id.tv_topic_read_more, (hasManage || item.isCanaudit() || (null != m_user && item.getUserid() == m_user.getUserId())) ? "更多" : "分享");
                holder.setOnClickListener(R.id.ll_topic_read_more, v -> {
                    // Stored before branching so the share event handler can match the event
                    // against this topic.
                    tempTopic = item;
                    // The more path opens the operation screen for result, and a RESULT_OK return
                    // re-fetches the topic by id. The share path posts an event that this
                    // activity's own subscriber turns into a share sheet.
                    if (hasManage || item.isCanaudit() || (null != m_user && item.getUserid() == m_user.getUserId())) {
                        Intent intent = new Intent(AlbumChildActivity.this, ClassZoneTopicDetailsOpDialogActivity.class);
                        intent.putExtra("topicId", item.getTopicid());
                        intent.putExtra("topic", item);
                        intent.putExtra("verNo", hasGrowthProfile2 ? 2 : (hasGrowthProfile ? 1 : 0));
                        intent.putExtra("canAudit", item.isCanaudit());
                        intent.putExtra("auditStatus", item.getAuditstatus());
                        intent.putExtra("hasManage", hasManage);
                        intent.putExtra("usedCnt", item.getUsedCnt());
                        // identify is true only for a teacher who manages the class or authored
                        // this topic.
                        intent.putExtra("identify", null != m_user && UserTypeUtils.isTeacher(m_user.getUserType()) && (hasManage || m_user.getUserId() == item.getUserid()));
                        intent.putExtra("isChildAlbum", true);
                        intent.putExtra("studentId", studentId);
                        intent.putExtra("syncUrl", syncUrl);
                        if (null != mStudent) {
                            intent.putExtra("classId", mStudent.getClassid());
                            intent.putExtra("className", mStudent.getClassname());
                        }
                        startActivityForResult(intent, MR_REQUEST_CODE);
                    } else {
                        EventBus.getDefault().post(new EventShareClassZone(item.getTopicid(), item.getShareCode()));
                    }
                }).setText(R.id.mtv_topic_content, StringUtils.isNotEmpty(item.getContents()) ? item.getContents() : "");
                // The children row is always hidden here, although its click handler is still
                // attached.
                holder.setVisible(R.id.ll_topic_child_list, false);
                holder.setText(R.id.tv_topic_all_students_count, "共" + item.getStudentcnt() + "位幼儿");
                holder.setOnClickListener(R.id.ll_topic_child_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AlbumChildActivity.this, ClassZoneShowChildListActivity.class);
                        intent.putExtra("topic", item);
                        startActivity(intent);
                    }

                });
            }
        };
        lvAlbumChild.setAdapter(m_adapter);
    }

    /**
     * Starts the feature chain with the newer profile check and then loads the first batch from
     * the current time. The list is requested only when a user was resolved in rend.
     */
    @Override
    public void post() {
        presenter.hasFeature("GROWTH_PROFILE2");
        if (null != m_user) {
            presenter.getClassZoneTopicList(System.currentTimeMillis(), false, selectedId, userType, statusType, page, size, false, studentId);
        }
    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_child;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Tells other subscribers to refresh their student lists before this activity stops
        // listening.
        EventBus.getDefault().post(new EventRefreshAlbumClassStudents());
        //解除订阅
        EventBus.getDefault().unregister(this);
        // Dismissing a still-visible dialog keeps its window from outliving the activity.
        if (null != deleteTopicDialog && deleteTopicDialog.isShowing()) {
            deleteTopicDialog.dismiss();
        }
    }

    /**
     * Requests camera and storage together under one request code, with an explanatory alert. Only
     * after all are granted does it open face capture for this student.
     */
    private void toFaceDiscern() {
        EasyPermission.build()
                .mRequestCode(DISCERN_REQUEST_CODE)
                .mContext(this)
                .mPerms(Permissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明",
                        "便于您使用该功能上传您的照片/图片/视频及用于更换头像"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        User user = m_application.getUser_2();
                        // Face capture opens only for a logged-in user with a positive id.
                        // Otherwise the grant does nothing.
                        if (user != null && user.getUserId() > 0) {
                            Intent intent = new Intent(AlbumChildActivity.this, ProfileUserFaceDiscernActivity.class);
                            intent.putExtra("babyId", studentId);
                            // Started for result so that a RESULT_OK return can refresh the header
                            // and the list.
                            startActivityForResult(intent, REQUEST_FACE_DISCERN);
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> refusedPermissions) {
                        super.onPermissionsDismiss(requestCode, refusedPermissions);
                        // After a refusal, the dialog's confirm-labelled negative button calls
                        // toFaceDiscern again. The cancel-labelled positive button only closes it,
                        // and setCancelable(false) means there is no other way out.
                        new AlertDialog.Builder(AlbumChildActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    toFaceDiscern();
                                })
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> refusedPermissionList) {
                        // A permanent refusal leads to the settings prompt, and declining it only
                        // shows a toast.
                        openSettingPermissionDialog(AlbumChildActivity.this, (dialog, which) -> {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");
                        }, "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();

    }

    /**
     * 删除帖子对话框
     *
     * @param topicId
     */
    private void showDeleteTopicDialog(long topicId) {
        // Confirms deleting a topic. One button deletes only the topic and the other passes true
        // to delete it everywhere. Both cancel the dialog right after issuing the request.
        deleteTopicDialog = new CustomDialog(this, R.style.cDialog);
        deleteTopicDialog.setContentView(R.layout.dialog_delete_topic);
        TextView bt_dialog_delete_only = (TextView) deleteTopicDialog.findViewById(R.id.bt_dialog_delete_only);
        TextView bt_dialog_delete_all = (TextView) deleteTopicDialog.findViewById(R.id.bt_dialog_delete_all);
        TextView tv_dialog_title = (TextView) deleteTopicDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) deleteTopicDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_title.setText("确定要删除该帖子吗？");
        tv_dialog_content.setText("有10位幼儿的成长档案正在使用");
        bt_dialog_delete_only.setOnClickListener(v -> {
            presenter.deleteTopic(topicId, false);
            deleteTopicDialog.cancel();
        });
        bt_dialog_delete_all.setOnClickListener(v -> {
            presenter.deleteTopic(topicId, true);
            deleteTopicDialog.cancel();
        });
        deleteTopicDialog.show();
    }

    /**
     * Acts only on RESULT_OK, so cancelled or failed child screens change nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_FACE_DISCERN:
                    EventBus.getDefault().post(new EventRefreshAlbumClassStudents());
                    // autoRefresh runs the pull-to-refresh path, which fetches topics newer than
                    // the first row.
                    srAlbumChild.autoRefresh();
                    break;
                case FILTER_OBJECTS:
                    // Reads the filter screen's choice with the same defaults the fields start
                    // with, so an empty selection resets the filter.
                    selectedId = data.getIntExtra("selectedId", 0);
                    userType = data.getIntExtra("userType", 0);
                    statusType = data.getIntExtra("statusType", -1);
                    // The filter icon turns yellow when either the selection or the user type is
                    // set.
                    tbAlbumChild.setRightTitleOneImage((selectedId <= 0 && userType <= 0) ? R.mipmap.icon_shaixuan_black : R.mipmap.icon_shaixuan_yellow, 20, 20, onClickListener);
                    // isPosted true makes the success callback replace the whole list instead of
                    // merging into it.
                    presenter.getClassZoneTopicList(System.currentTimeMillis(), false, selectedId, userType, statusType, page, size, true, studentId);
                    break;
                case CR_REQUEST_CODE:
                    // Waits one second before a full reload that replaces the list, with the page
                    // reset to zero.
                    new Handler().postDelayed(() -> {
                        page = 0;
                        presenter.getClassZoneTopicList(System.currentTimeMillis(), false, selectedId, userType, statusType, page, size, true, studentId);
                    }, 1000);
                    break;
                case MR_REQUEST_CODE:
                case REQUEST_TOPIC_DETAILS:
                    // Re-fetches only the returned topic's counters. A missing extra yields topic
                    // id 0.
                    if (null != data) {
                        long topicId = data.getLongExtra("topicId", 0);
                        presenter.getTopicDetails(topicId, true);
                    }
                    break;
            }
        }
    }

    /**
     * Merges a batch into the list, fills the header from the student info, and always closes both
     * refresh indicators.
     */
    @Override
    public void getClassZoneTopicListSuccess(boolean isRef, ClassZoneList topicList, boolean isPosted) {
        if (!isSetEmptyView) {
            if (null != lvAlbumChild) {
                lvAlbumChild.setEmptyView(llAlbumChildNull);
            }
            isSetEmptyView = true;
        }
        // A null response or a missing topic list skips all merging and leaves the header and
        // hasManage untouched.
        if (null != topicList && null != topicList.getTopics()) {
            mStudent = topicList.getStudentInfo();
            syncUrl = topicList.getSyncUrl();
            if (null != llAlbumChildHeader) {
                // The header is shown only when the response carries student info.
                llAlbumChildHeader.setVisibility(mStudent != null ? View.VISIBLE : View.GONE);
            }
            if (null != mStudent) {
                String imgUrl = StringUtils.isNotEmpty(mStudent.getFacefile()) ?
                        m_application.getThumbImageUrl(mStudent.getFacefile(), 1)
                        :
                        "";
                if (null != avAlbumChild) {
                    avAlbumChild.setAvatarImageUrl(this, imgUrl, R.mipmap.avatar_def_round);
                }

                if (null != tvAlbumChildScan) {
                    tvAlbumChildScan.setText(StringUtils.isNotEmpty(mStudent.getFacefile()) ? "重新采集人脸" : "采集人脸照片");
                }

                if (null != ivZoneAlbumMask) {
                    // The mask and refresh marks show only when the student's face needs renewing.
                    ivZoneAlbumMask.setVisibility(mStudent.isRenewface() ? View.VISIBLE : View.GONE);
                }

                if (null != ivZoneAlbumRefresh) {
                    ivZoneAlbumRefresh.setVisibility(mStudent.isRenewface() ? View.VISIBLE : View.GONE);

                }

                if (null != tvAlbumChildName) {
                    // Appending "" turns a null real name into the text "null" instead of
                    // throwing.
                    tvAlbumChildName.setText(mStudent.getRealname() + "");
                }
                if (null != tvAlbumChildPhoto) {
                    tvAlbumChildPhoto.setText("照片：" + topicList.getPiccnt());
                }
                if (null != tvAlbumChildVideo) {
                    tvAlbumChildVideo.setText("视频：" + topicList.getVideocnt());
                }
                if (null != tbAlbumChild) {
                    tbAlbumChild.setCenterTitle(mStudent.getRealname() + "相册");
                }
            }
            // Overwrites the intent's manage flag with the server's value for this student.
            hasManage = topicList.isMngflag();

            int totalCount = topicList.getTotalcnt();
            List<Topic> listTemp = topicList.getTopics();
            // isPosted replaces the list, isRef prepends the batch above existing rows, and
            // otherwise the batch is appended.
            if (isPosted) {
                m_adapter.replaceAll(listTemp);
            } else if (isRef) {
                m_adapter.addAll(0, listTemp);
            } else {
                m_adapter.addAll(listTemp);
            }
            m_adapter.notifyDataSetChanged();
            // A non-refresh batch that reports zero total turns load-more off. The next
            // pull-to-refresh turns it back on.
            if (!isRef && totalCount == 0 && null != srAlbumChild) {
                srAlbumChild.finishRefresh(100);
                srAlbumChild.finishLoadMore(100);
                srAlbumChild.setEnableLoadMore(false);
            }
        }
        if (null != srAlbumChild) {
            srAlbumChild.finishRefresh(100);
            srAlbumChild.finishLoadMore(100);
        }
    }

    @Override
    public void getClassZoneTopicListFailed(String errorMsg, boolean isRef, boolean tokenInvalid) {
        if (null != srAlbumChild) {
            srAlbumChild.finishRefresh(100);
            srAlbumChild.finishLoadMore(100);
        }
        if (!isSetEmptyView) {
            lvAlbumChild.setEmptyView(llAlbumChildNull);
            isSetEmptyView = true;
        }
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void getTopicDetailsSuccess(Topic topic, boolean isPosted) {
        if (topic != null && isPosted) {
            List<Topic> topics = m_adapter.getList();
            for (Topic t : topics) {
                if (topic.getTopicid() == t.getTopicid()) {
                    t.setHasmyflower(topic.isHasmyflower());
                    t.setFlowers(topic.getFlowers());
                    t.setComments(topic.getComments());
                    t.setReadcnt(topic.getReadcnt());
                    t.setReceive(topic.getReceive());
                }
            }
            // The adapter's own list is mutated in place and then handed back to replaceAll before
            // redrawing.
            m_adapter.replaceAll(topics);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getTopicDetailsFailed(String errorMsg, boolean isPosted, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void deleteTopicSuccess(long topicId, BaseResp baseResp) {
        if (null != baseResp && StringUtils.isNotEmpty(baseResp.getDescription())) {
            List<Topic> list = m_adapter.getList();
            if (list != null) {
                Iterator<Topic> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (topicId == iterator.next().getTopicid()) {
                        iterator.remove();
                    }
                }
                m_adapter.replaceAll(list);
                m_adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteTopicFailed(String errorMsg, boolean isPosted, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }


    @Override
    public void addFlowerSuccess(long topicId, FlowerId flowerId) {
        if (flowerId != null && flowerId.getFlowerid() > 0) {
            List<Topic> list = m_adapter.getList();
            for (Topic temp : list) {
                if (topicId == temp.getTopicid()) {
                    temp.setHasmyflower(true);
                    temp.setMyflowerid(flowerId.getFlowerid());
                    temp.setFlowers(temp.getFlowers() + 1);
                }
            }
            m_adapter.replaceAll(list);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addFlowerFailed(String errorMsg, boolean isPosted, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void deleteFlowerSuccess(long topicId, long flowerId, BaseResp baseResp) {
        if (null != baseResp) {
            List<Topic> list = m_adapter.getList();
            for (Topic temp : list) {
                if (topicId == temp.getTopicid()) {
                    temp.setHasmyflower(false);
                    temp.setMyflowerid(0);
                    temp.setFlowers(temp.getFlowers() > 1 ? temp.getFlowers() - 1 : 0);
                }
            }
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteFlowerFailed(String errorMsg, boolean isPosted, boolean tokenInvalid) {
        // The LogUtil call only logs; the handling below is the same as in the other failure
        // callbacks.
        LogUtil.i("[deleteFlowerFailed]]");
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }


    @Override
    public void addTopicReadCountSuccess(BaseResp baseResp) {
        if (null != baseResp) {
            LogUtil.i("[阅读数添加成功]" + baseResp.getDescription());
        }
    }

    @Override
    public void addTopicReadCountFailed(String errorMsg, boolean isRef, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void hasFeatureSuccess(String function, HasFeature hasFeature) {
        if (null != hasFeature && "GROWTH_PROFILE2".equals(function)) {
            hasGrowthProfile2 = hasFeature.isIshas();
            if (!hasGrowthProfile2) {
                presenter.hasFeature("GROWTH_PROFILE");
            }
        } else if (null != hasFeature && "GROWTH_PROFILE".equals(function)) {
            hasGrowthProfile = hasFeature.isIshas();
        }
    }

    @Override
    public void hasFeatureFailed(String errorMsg, boolean isRef, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus status) {
        if (status.isMute()) {
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
        } else {
            startActivity(new Intent(this, ClassZoneSendActivity.class));
        }
    }

    @Override
    public void getProhibitedSpeechStatusFailed(String errorMsg, boolean isRef, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    /**
     * Shared listener for the title bar: the left button closes the screen, and other ids fall
     * through the switch without action.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
        }
    };

    /**
     * Builds and opens a share sheet for the topic chosen through the row's share button. It acts
     * only when the event matches tempTopic and carries a share code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventShareClassZone event) {
        LogUtil.i("[EventShareClassZone]");
        if (null != tempTopic && null != event && event.getTopicId() == tempTopic.getTopicid()
                && StringUtils.isNotEmpty(event.getShareCode())) {
            // The default share page host depends on whether the app mode is "release". A share
            // item URL on the topic takes precedence, and either way the share code is appended as
            // a query parameter.
            String url = (m_application.getAppMode().equals("release") ? "https://share.example" : "https://share-dev.example");
            url = url + "/hrwbmobile/static/classcircle.html" + "?shareCode=" + event.getShareCode();
            if (null != tempTopic.getShareitem() && StringUtils.isNotEmpty(tempTopic.getShareitem().getUrl())) {
                url = tempTopic.getShareitem().getUrl() + "?shareCode=" + event.getShareCode();
            }
            String finalUrl = url;
            String text = "邀请您共同关注幼儿成长";
            // The share text comes from the topic's share item title when present, and a fixed
            // invitation text otherwise.
            if (tempTopic.getShareitem() != null && StringUtils.isNotEmpty(tempTopic.getShareitem().getTitle())) {
                text = tempTopic.getShareitem().getTitle();
            }
            String finalText = text;
            // The thumbnail lookup and share call run on a new thread, so the redirect lookup does
            // not block the main thread.
            new Thread() {
                @Override
                public void run() {
                    String url = "";
                    // The first video's cover wins over the first photo. A topic with neither
                    // falls back to the logo URL.
                    if (tempTopic.getVideoList() != null && tempTopic.getVideoList().size() > 0) {
                        url = tempTopic.getVideoList().get(0).getPicname();
                    } else if (tempTopic.getPhotos() != null && tempTopic.getPhotos().size() > 0) {
                        url = tempTopic.getPhotos().get(0).getFilename();
                    }
                    String imgUrl = "https://www.vendor.example/logo.png";
                    String thumbUrl = StringUtils.isNotEmpty(url) ? m_application.getThumbImageURL(url, 96, 96) : "https://www.vendor.example/logo.png";
                    try {
                        imgUrl = RedirectUrlUtil.getRedirectUrl(thumbUrl);
                    } catch (Exception e) {
                        // keep the default logo when the redirect cannot be resolved
                    }
                    // Long contents are cut for the share title. Example: a 20-character text
                    // becomes its first 12 characters plus "...", while 12 or fewer characters are
                    // kept as is.
                    String title = (StringUtils.isNotEmpty(tempTopic.getContents()) && tempTopic.getContents().length() > 12) ?
                            tempTopic.getContents().substring(0, 12) + "..." : tempTopic.getContents();
                    ShareSDKUtils.showShare(new PlatListener(), AlbumChildActivity.this, finalText, finalUrl, title, imgUrl,
                            finalUrl, "小方桌", "http://www.vendor.example", "", true);
                }
            }.start();
        }
    }

    /**
     * Receives share outcomes on whatever thread the share library uses and passes them through
     * UIHandler. handleMessage then shows the toast on the main thread. Being static, it holds no
     * reference to the activity.
     */
    private static class PlatListener implements PlatformActionListener, Handler.Callback {
        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> hashMap) {
            Message msg = new Message();
            // What codes used by handleMessage: 18 for success, 19 for error and 17 for cancel.
            msg.what = 18;
            msg.obj = platform;
            UIHandler.sendMessage(msg, PlatListener.this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable t) {
            Message msg = new Message();
            msg.what = 19;
            msg.obj = platform;
            UIHandler.sendMessage(msg, PlatListener.this);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = platform;
            UIHandler.sendMessage(msg, PlatListener.this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 18:
                    ToastUtils.getInstance().showToast("分享成功");
                    break;
                case 19:
                    ToastUtils.getInstance().showToast("分享失败");
                    break;
                case 17:
                    ToastUtils.getInstance().showToast("用户取消");
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshSingleTopic event) {
        if (null != event && event.getTopicId() > 0) {
            presenter.getTopicDetails(event.getTopicId(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshClassZoneList event) {
        if (null != event) {
            new Handler().postDelayed(() -> {
                srAlbumChild.autoRefresh();
            }, 1000);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeleteTopic event) {
        if (null != event) {
            new Handler().postDelayed(() -> {
                presenter.getClassZoneTopicList(System.currentTimeMillis(), false, selectedId, userType, statusType, page, size, true, studentId);
            }, 1000);
        }
    }
}
