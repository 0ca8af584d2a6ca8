/*
 * Shows a paged feed of class-zone topics with their photos, videos, flower, comment and read
 * counts, and sends taps on a topic to detail, media, share and management screens. prev creates
 * the presenter and registers with EventBus, bind wires the list and header listeners, rend builds
 * the title bar and the row adapter, and post issues the first load. ClassZonePresenter carries
 * out the feed's server requests and answers through the ClassZoneContract.View callbacks below. A
 * full load also starts feature, class-list and child-list queries, whose answers set the
 * hasManage, hasClass, faceRecognition and growth-profile flags and the header panels. Results
 * from screens opened for a result, and EventBus events, lead either to a full reload or to a
 * single-topic refresh that patches the matching list entry in place.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventDeleteTopic;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneList;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshSingleTopic;
import cn.selrilia.android.easyhome.teacher.event.EventShareClassZone;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.TimeUtils;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZonePresenter;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.teacher.response.CocChildList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.CocChild;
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
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

import com.mob.tools.utils.UIHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ClassZoneContract.View: each presenter request ends in a matching Success or Failed
 * method here, and every Failed method calls tokenInvalid() when forceInvalid is set and otherwise
 * toasts the message if it is not empty.
 */
public class ClassZoneActivity extends BaseModuleActivity implements ClassZoneContract.View,TeacherConfig {

    @BindView(R.id.tb_class_zone)
    BaseTitleBar tbClassZone;
    /**
     * Handles both pull-to-refresh and load-more; its callbacks are set in bind, and both of its
     * animations are finished in every list response, success or failure.
     */
    @BindView(R.id.sr_class_zone)
    SmartRefreshLayout srClassZone;
    @BindView(R.id.lv_class_zone)
    ListView lvClassZone;
    /**
     * Single-role header panels: the teacher panel opens the class albums and the parents panel
     * opens a child's album. They are toggled by getUserClassListSuccess and
     * getUserChildListSuccess when the user is not a teacher-parent.
     */
    @BindView(R.id.hv_class_zone_teacher)
    LinearLayout hvClassZoneTeacher;

    @BindView(R.id.hv_class_zone_parents)
    LinearLayout hvClassZoneParents;

    @BindView(R.id.tv_class_zone_photos_count)
    TextView tvClassZonePhotosCount;
    @BindView(R.id.tv_class_zone_videos_count)
    TextView tvClassZoneVideosCount;
    @BindView(R.id.tv_class_zone_child_count)
    TextView tvClassZoneChildCount;
    @BindView(R.id.tv_class_zone_child_count_all)
    TextView tvClassZoneChildCountAll;
    @BindView(R.id.tv_class_zone_photos_count_all)
    TextView tvClassZonePhotosCountAll;
    @BindView(R.id.tv_class_zone_videos_count_all)
    TextView tvClassZoneVideosCountAll;
    /**
     * Combined header row for teacher-parents, holding the teacher entry and the parents entry
     * with hv_class_zone_all_space between them; once the child list arrives the spacer shows only
     * when both entries can show.
     */
    @BindView(R.id.hv_class_zone_all)
    LinearLayout hvClassZoneAll;
    @BindView(R.id.hv_class_zone_all_space)
    LinearLayout hvClassZoneAllSpace;
    @BindView(R.id.ll_class_zone_all_teacher)
    LinearLayout llClassZoneAllTeacher;
    @BindView(R.id.ll_class_zone_all_parents)
    LinearLayout llClassZoneAllParents;
    @BindView(R.id.ll_class_zone_header)
    LinearLayout llClassZoneHeader;
    /**
     * Placeholder that is attached as the list's empty view on the first list response, whether
     * that response succeeds or fails.
     */
    @BindView(R.id.ll_class_zone_null)
    LinearLayout llClassZoneNull;


    /**
     * Current user, read from the application in rend; its type selects teacher or parent
     * behaviour, and its id decides whether the user wrote a topic.
     */
    private User m_user;
    private MainerApplication m_application;
    private ClassZonePresenter presenter;
    /**
     * Backing list handed to the adapter; later changes go through m_adapter.getList(), replaceAll
     * and addAll rather than through this field.
     */
    private ArrayList<Topic> m_list;
    private BaseListViewAdapter<Topic> m_adapter;

    /**
     * Request codes for startActivityForResult; onActivityResult tells results apart by these
     * values, so they must stay distinct from each other and from FILTER_OBJECTS.
     */
    private static final int CR_REQUEST_CODE = 564;
    private static final int MR_REQUEST_CODE = 837;
    private static final int REQUEST_TOPIC_DETAILS = 291;

    /**
     * page is reset to 0 on pull-to-refresh and after a create result, and size is the page length
     * sent with every list request; load-more also sends the last row's createtime as a cursor.
     */
    private int page = 0;
    private int size = 10;


    /**
     * Request code for the filter screen; its result overwrites selectedId, userType and
     * statusType.
     */
    private static final int FILTER_OBJECTS = 1110;//筛选

    /**
     * Current filter, sent with every list request. The defaults 0, 0 and -1 match the fallbacks
     * read back from the filter screen, and a non-zero selectedId or userType turns the filter
     * icon yellow.
     */
    private int selectedId = 0;
    private int userType = 0;
    private int  statusType =-1;

    /**
     * Display width in pixels, captured in rend and used to set the margin of the four-photo grid.
     */
    private int screenWidth = 0;

    /**
     * Flags set by presenter responses: hasManage and faceRecognition by list loads, the two
     * growth-profile flags by feature checks, and hasClass by the class list. Rows read them when
     * they are bound or tapped, and launched screens read them when they are opened.
     */
    private boolean hasManage = false;
    private boolean hasGrowthProfile = false;
    private boolean hasGrowthProfile2 = false;
    /**
     * Makes sure the empty view is attached only once, on the first response, so the placeholder
     * does not appear while the first request is still pending.
     */
    private boolean isSetEmptyView = false;
    private boolean hasClass =  false;
    private boolean faceRecognition =  false;

    /**
     * Topic whose more/share button was tapped last; the EventShareClassZone subscriber shares
     * only when the event's topic id matches this topic.
     */
    private Topic tempTopic = null;

    /**
     * Prefix from the list response; a row's child-list link opens albumUrl followed by the topic
     * id.
     */
    private String  albumUrl;
    /**
     * Last child list received; the parents header entries read its students to choose between
     * opening one child's album and opening a chooser.
     */
    private CocChildList  cocChildList;

    /**
     * Creates the presenter before any request is made and registers for EventBus events; destroy
     * unregisters.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application =(MainerApplication) getApplication();
        presenter = new ClassZonePresenter(this,m_application);
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    /**
     * Wires refresh, load-more, row taps and header clicks. These listeners read m_adapter and
     * m_user, which are assigned in rend, so they must not fire before rend has run.
     */
    @Override
    public void bind() {
        super.bind();
        srClassZone.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is turned back on because an empty response (totalcnt 0) turns it off;
                // a refresh restarts at page 0 with the current time as cursor and hasRefresh
                // true, so the list is replaced.
                srClassZone.setEnableLoadMore(true);
                page = 0;
                presenter.getClassZoneTopicList(System.currentTimeMillis(),false,selectedId,userType,statusType,page,size,true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Older topics are requested with the last row's createtime as cursor and
                // hasRefresh false, so results are appended. A non-positive createtime skips the
                // request, and an empty list only ends the load-more animation.
                List<Topic> list = m_adapter.getList();
                if (list != null && list.size() > 0){
                    long createtime = list.get(list.size() - 1).getCreatetime();
                    if (createtime <= 0)return;
                    presenter.getClassZoneTopicList(createtime,false,selectedId,userType,statusType,page,size,false);
                } else {
                    srClassZone.finishLoadMore(100);
                }
            }
        });
        lvClassZone.setOnItemClickListener((adapterView, view, i, l) -> {
            // Row taps go on only when ClickUtils.isFastClick() returns true; a false result drops
            // the tap.
            if (!ClickUtils.isFastClick())return;
            Object obj = adapterView.getItemAtPosition(i);
            if (obj == null)return;
            Topic topic = (Topic) obj;
            Log.i("xxaxx","[topic.getPagetype()]"+topic.getPagetype());
            // Routing by page type: page type 2 with a URL opens the web view, and page type 1
            // with topic type 1 opens details for a result so the row can be refreshed on return.
            // Any other combination does nothing.
            if (topic.getPagetype() == 2 && StringUtils.isNotEmpty(topic.getUrl())){
                Intent intent = new Intent(this,BaseWebViewActivity.class);
                intent.putExtra("title","详情");
                intent.putExtra("url",topic.getUrl());
                startActivity(intent);
            }
            if (topic.getPagetype() == 1 && topic.getType() == 1){
                Intent intent = new Intent(this, ClassZoneTopicDetailsActivity.class);
                intent.putExtra("type",REQUEST_TOPIC_DETAILS);
                intent.putExtra("topicId",topic.getTopicid());
                intent.putExtra("hasManage",hasManage);
                intent.putExtra("isFaceRecognition",faceRecognition);
                // showJoin is true only for teachers who have at least one class; the same
                // expression is repeated for every screen launched from this activity.
                intent.putExtra("showJoin",UserTypeUtils.isTeacher(m_user.getUserType()) && hasClass);
                startActivityForResult(intent,REQUEST_TOPIC_DETAILS);
            }
        });
        // The single-role and combined header entries share onClickListener, which dispatches on
        // the view id.
        hvClassZoneTeacher.setOnClickListener(onClickListener);
        hvClassZoneParents.setOnClickListener(onClickListener);
        llClassZoneAllTeacher.setOnClickListener(onClickListener);
        llClassZoneAllParents.setOnClickListener(onClickListener);
    }

    /**
     * Builds the title bar, reads the screen width and the user, and creates the row adapter. This
     * has to happen before any list response arrives, because the responses update m_adapter.
     */
    @Override
    public void rend() {
        super.rend();
        tbClassZone.setLeftTitle(R.mipmap.icon_title_back,false,true);
        tbClassZone.setLeftOnclick(onClickListener);
        tbClassZone.setCenterTitle(R.string.class_zone);
        tbClassZone.setRightTitleOneImage(R.mipmap.icon_shaixuan_black,20,20,onClickListener);
        tbClassZone.setRightTitleImage(R.mipmap.icon_add,20,20,onClickListener);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        m_user = m_application.getUser_2();
        m_list = new ArrayList<>();
        // convert runs for each visible row on every notifyDataSetChanged, so most views set their
        // visibility and text on both branches of a condition, which keeps a reused row from
        // showing another topic's state.
        m_adapter = new BaseListViewAdapter<Topic>(this,m_list, R.layout.item_class_zone_topic_list) {
            @Override
            public void convert(BaseViewHolder helper, final Topic item, int position) {
                AvatarView topicAvatar = (AvatarView) helper.getView(R.id.av_topic_avatar);
                String Headpic = StringUtils.isNotEmpty(item.getHeadfile())?m_application.getThumbImageUrl(item.getHeadfile(),1):"";
                // The avatar label is the last two characters of the real name: "ABCD" becomes
                // "CD", a one-character name is kept as it is, and an empty name shows the unknown
                // placeholder.
                String Nickname = StringUtils.isEmpty(item.getRealname())?"未知":
                        (item.getRealname().length()> 1?item.getRealname().substring(item.getRealname().length() - 2):item.getRealname());
                topicAvatar.setAvatarContent(ClassZoneActivity.this,Headpic, Nickname,item.getUserid());
                helper.setText(R.id.tv_topic_class_top,StringUtils.isNotEmpty(item.getClassname())?item.getClassname():"");
                helper.setText(R.id.tv_topic_from,StringUtils.isNotEmpty(item.getDisplayname())?item.getDisplayname():"");
                helper.setText(R.id.tv_topic_time,TimeUtils.getMsgFormatTime4(item.getCreatetime()));
                if (StringUtils.isNotEmpty(item.getClassname())){
                    helper.setVisible(R.id.tv_topic_class,true);
                    helper.setText(R.id.tv_topic_class,"#"+item.getClassname());
                } else {
                    helper.setVisible(R.id.tv_topic_class,false);
                }
                // The flower icon shows whether the current user has given one; counts of zero or
                // below all render as "0".
                helper.setImageResource(R.id.iv_topic_flower,item.isHasmyflower()?R.mipmap.icon_flower_selected_1:R.mipmap.icon_flower_default_1);
                long flowers = item.getFlowers();
                helper.setText(R.id.tv_topic_flower,flowers > 0? String.valueOf(item.getFlowers()):"0");
                helper.setText(R.id.tv_topic_comment,item.getComments() > 0?String.valueOf(item.getComments()):"0");
                helper.setText(R.id.tv_topic_read_count1,item.getReadcnt() > 0?String.valueOf(item.getReadcnt()):"0");
                // Audit badge: status 1 hides the badge and shows ll_topic_audit instead; status 2
                // shows the "none" icon and any other status shows the "wait" icon.
                helper.setImageResource(R.id.iv_topic_audit,item.getAuditstatus()==2? R.mipmap.icon_audit_none:R.mipmap.icon_audit_wait);
                helper.setVisible(R.id.iv_topic_audit,item.getAuditstatus() != 1);
                helper.setVisible(R.id.ll_topic_audit, item.getAuditstatus() == 1);
                // Toggles the user's flower: a held flower is deleted by its myflowerid, and
                // otherwise one is added. The success callbacks update the count locally instead
                // of reloading.
                helper.setOnClickListener(R.id.ll_topic_flower, view -> {
                    if (item.isHasmyflower()){
                        presenter.deleteFlower(item.getTopicid(),item.getMyflowerid());
                    } else {
                        presenter.addFlower(item.getTopicid());
                    }
                });
                // The comment button follows the same routing rules as a tap on the row.
                helper.setOnClickListener(R.id.ll_topic_comment, view -> {
                    if (item.getPagetype() == 2 && StringUtils.isNotEmpty(item.getUrl())){
                        Intent intent = new Intent(ClassZoneActivity.this,BaseWebViewActivity.class);
                        intent.putExtra("title","详情");
                        intent.putExtra("url",item.getUrl());
                        startActivity(intent);
                    }
                    if (item.getPagetype() == 1 && item.getType() == 1){
                        Intent intent = new Intent(ClassZoneActivity.this,ClassZoneTopicDetailsActivity.class);
                        intent.putExtra("type",REQUEST_TOPIC_DETAILS);
                        intent.putExtra("topicId",item.getTopicid());
                        intent.putExtra("hasManage",hasManage);
                        intent.putExtra("isFaceRecognition",faceRecognition);
                        intent.putExtra("showJoin",UserTypeUtils.isTeacher(m_user.getUserType()) && hasClass);
                        startActivityForResult(intent,REQUEST_TOPIC_DETAILS);
                    }
                });
                // Merges videos and photos into one list of Topic.Photo. Each video is inserted at
                // index 0, so videos come first in reverse order: videos V1,V2 and photos P1,P2
                // give V2,V1,P1,P2. The grid tap handlers rely on all videos coming before the
                // photos.
                List<Topic.Photo> photos = new ArrayList<>();
                List<Topic.Video> videos = item.getVideoList();
                if (videos != null && videos.size() > 0){
                    for (Topic.Video v:videos){
                        Topic.Photo photo =  new Topic.Photo();
                        photo.setVideo(true);
                        photo.setPhotoid(v.getPhotoid());
                        photo.setFilename(v.getPicname());
                        photo.setVideoname(v.getVideoname());
                        photo.setTransvideoname(v.getTransvideoname());
                        photo.setStudentList(v.getStudentList());
                        photos.add(0, photo);
                    }
                }
                photos.addAll(item.getPhotos());
                if (photos.size() > 0){
                    int plen = photos.size();
                    // A single item uses the large view; a video is fitted whole and a photo is
                    // centre-cropped, and the image comes from the filename or, when that is
                    // empty, from the video name.
                    if (plen == 1){
                        helper.setVisible(R.id.ll_topic_video,photos.get(0).isVideo());
                        ImageView topic_home = (ImageView) helper.getView(R.id.iv_topic_photo);
                        topic_home.setScaleType(photos.get(0).isVideo() ? ImageView.ScaleType.FIT_CENTER:ImageView.ScaleType.CENTER_CROP);
                        String fileName = StringUtils.isNotEmpty(photos.get(0).getFilename())?photos.get(0).getFilename():photos.get(0).getVideoname();
                        String homepage = StringUtils.isNotEmpty(fileName) ? m_application.getImageURL(fileName):"";
                        helper.setVisible(R.id.ll_topic_photos_one,true);
                        helper.setVisible(R.id.ll_topic_photos_four,false);
                        helper.setVisible(R.id.ll_topic_photos_nine,false);
                        helper.setImageResource(R.id.iv_topic_photo,homepage,R.mipmap.icon_default_hp,R.mipmap.icon_default_hp);
                        // The tagged-student caption is shown only to teachers: one student shows
                        // that name, and several show the first name with the total, so 3 students
                        // give the name followed by "等3人".
                        helper.setVisible(R.id.ll_topic_students_count, photos.get(0).getStudentList() != null && photos.get(0).getStudentList().size() > 0 && UserTypeUtils.isTeacher(m_user.getUserType()));
                        helper.setText(R.id.tv_topic_students_count,photos.get(0).getStudentList() != null && photos.get(0).getStudentList().size() > 0? (photos.get(0).getStudentList().size() > 1?photos.get(0).getStudentList().get(0).getRealname()+"等"+photos.get(0).getStudentList().size()+"人"
                                :""+photos.get(0).getStudentList().get(0).getRealname()):"");
                    } else {
                        helper.setVisible(R.id.ll_topic_photos_one,false);
                        List<Topic.Photo> photosTemp =  new ArrayList<>();
                        // More than nine items are cut to the first nine for the grid, while plen
                        // keeps the full count for the overlay on the ninth cell.
                        if (plen > 9){
                            for (int j = 0; j < photos.size(); j++) {
                                if (j < 9) photosTemp.add(photos.get(j));
                            }
                        } else {
                            photosTemp.addAll(photos);
                        }
                        // Exactly four items use the four-cell grid; any other count from two
                        // upward uses the nine-cell grid.
                        helper.setVisible(R.id.ll_topic_photos_four,photos.size() == 4);
                        helper.setVisible(R.id.ll_topic_photos_nine,photos.size() != 4);
                        FixedGridView topic_photos = null;
                        if (photos.size() == 4){
                            topic_photos = (FixedGridView) helper.getView(R.id.gv_topic_photos_four);
                        } else {
                            topic_photos = (FixedGridView) helper.getView(R.id.gv_topic_photos_nine);
                        }
                        // Narrows the four-cell block with a right margin of one third of the
                        // width left after 30dp. At 1080px wide and density 3, 30dp is 90px, so
                        // the margin is (1080 - 90) / 3 = 330px.
                        if (photosTemp.size() == 4){
                            LinearLayout topicPhotoFour = (LinearLayout) helper.getView(R.id.ll_topic_photos_four);
                            int width =(screenWidth - DeviceUtils.dp2px(ClassZoneActivity.this,30))/3;
                            LinearLayout.LayoutParams fourParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            fourParam.setMargins(0,0,width,0);
                            topicPhotoFour.setLayoutParams(fourParam);
                        }
                        // Each cell shows a thumbnail, or the default picture when the filename is
                        // empty, plus the video mark and the teacher-only student caption built
                        // with the same rule as the single view.
                        topic_photos.setAdapter(new BaseListViewAdapter<Topic.Photo>(ClassZoneActivity.this,photosTemp,R.layout.item_class_zone_topic_photos) {
                            @Override
                            public void convert(BaseViewHolder helper, Topic.Photo p, int i) {
                                String PhotoPic = StringUtils.isNotEmpty(p.getFilename())?m_application.getThumbImageUrl(p.getFilename(),1):"";
                                if (StringUtils.isNotEmpty(PhotoPic)){
                                    helper.setImageResource(R.id.iv_topic_photo,PhotoPic,R.mipmap.icon_default_hp,R.mipmap.icon_default_hp);
                                } else {
                                    helper.setImageResource(R.id.iv_topic_photo,R.mipmap.icon_default_hp);
                                }
                                helper.setVisible(R.id.ll_topic_video,p.isVideo());
                                helper.setVisible(R.id.ll_topic_students_count, p.getStudentList() != null && p.getStudentList().size() > 0 && UserTypeUtils.isTeacher(m_user.getUserType()));
                                helper.setText(R.id.tv_topic_students_count,p.getStudentList() != null && p.getStudentList().size() > 0? (p.getStudentList().size() > 1?p.getStudentList().get(0).getRealname()+"等"+p.getStudentList().size()+"人"
                                        :""+p.getStudentList().get(0).getRealname()):"");
                                // Index 8 is the last cell shown; when there are more than nine
                                // items it carries the full count, so 12 items show "12" on the
                                // ninth cell.
                                if (i == 8 && plen > 9){
                                    helper.setVisible(R.id.tv_topic_photo,true);
                                    helper.setText(R.id.tv_topic_photo,String.valueOf(plen));
                                } else {
                                    helper.setVisible(R.id.tv_topic_photo,false);
                                }
                            }
                        });
                    }
                } else {
                    helper.setVisible(R.id.ll_topic_photos_one,false);
                    helper.setVisible(R.id.ll_topic_photos_four,false);
                    helper.setVisible(R.id.ll_topic_photos_nine,false);
                }
                // A video plays with its transcoded name when present, else its original name. A
                // photo opens the browser over all non-video images; since videos come first,
                // subtracting videoCount turns the grid position into a photo index, e.g. with 2
                // videos position 3 becomes index 1. Math.max keeps the index from going below 0.
                // Either way, the topic's read count is raised afterwards.
                helper.setViewOnItemClickListener(R.id.gv_topic_photos_four, (adapterView, view, i, l) -> {
                    Object obj = adapterView.getItemAtPosition(i);
                    if (obj == null)return;
                    Topic.Photo photo =(Topic.Photo) obj;
                    if (photo.isVideo()){
                        String videoname  = StringUtils.isNotEmpty(photo.getTransvideoname())? photo.getTransvideoname() : photo.getVideoname();
                        if (StringUtils.isNotEmpty(videoname)){
                            Intent intent = new Intent(ClassZoneActivity.this,AlbumVideoPlayerFromClassZoneActivity.class);
                            intent.putExtra("video",photo);
                            intent.putExtra("video_url",m_application.getFileURL(videoname));
                            intent.putExtra("showJoin",UserTypeUtils.isTeacher(m_user.getUserType()) && hasClass);
                            intent.putExtra("hasManage",hasManage);
                            startActivity(intent);
                        }
                    } else {
                        if (photos == null || photos.size() <= 0)return;
                        List<String> urlList = new ArrayList<>();
                        int videoCount = 0;
                        for (int j = 0; j < photos.size(); j++) {
                            if (photos.get(j).isVideo()){
                                videoCount++;
                            } else {
                                urlList.add(m_application.getImageURL(photos.get(j).getFilename()));
                            }
                        }
                        String[] urls = new String[urlList.size()];
                        for (int j = 0; j < urlList.size(); j++) {
                            urls[j] = urlList.get(j);
                        }
                        Intent intent = new Intent(ClassZoneActivity.this,ImageBrowserFromClassZoneActivity.class);
                        intent.putParcelableArrayListExtra("photoList",(ArrayList<? extends Parcelable>) photos);
                        intent.putExtra("imageList",urls);
                        intent.putExtra("index",Math.max(i - videoCount,0));
                        intent.putExtra("showJoin",UserTypeUtils.isTeacher(m_user.getUserType()) && hasClass);
                        intent.putExtra("hasManage",hasManage);
                        startActivity(intent);
                    }
                    presenter.addTopicReadCount(item.getTopicid());
                });
                // Same handling as the four-cell grid, applied to the nine-cell grid.
                helper.setViewOnItemClickListener(R.id.gv_topic_photos_nine, (adapterView, view, i, l) -> {
                    Object obj = adapterView.getItemAtPosition(i);
                    if (obj == null)return;
                    Topic.Photo photo =(Topic.Photo) obj;
                    if (photo.isVideo()){
                        String videoname  = StringUtils.isNotEmpty(photo.getTransvideoname())? photo.getTransvideoname() : photo.getVideoname();
                        if (StringUtils.isNotEmpty(videoname)){
                            Intent intent = new Intent(ClassZoneActivity.this, AlbumVideoPlayerFromClassZoneActivity.class);
                            intent.putExtra("video",photo);
                            intent.putExtra("video_url",m_application.getFileURL(videoname));
                            intent.putExtra("showJoin",UserTypeUtils.isTeacher(m_user.getUserType()) && hasClass);
                            intent.putExtra("hasManage",hasManage);
                            startActivity(intent);
                        }
                    } else {
                        if (photos == null || photos.size() <= 0)return;
                        List<String> urlList = new ArrayList<>();
                        int videoCount = 0;
                        for (int j = 0; j < photos.size(); j++) {
                            if (photos.get(j).isVideo()){
                                videoCount++;
                            } else {
                                urlList.add(m_application.getImageURL(photos.get(j).getFilename()));
                            }
                        }
                        String[] urls = new String[urlList.size()];
                        for (int j = 0; j < urlList.size(); j++) {
                            urls[j] = urlList.get(j);
                        }
                        Intent intent = new Intent(ClassZoneActivity.this,ImageBrowserFromClassZoneActivity.class);
                        intent.putParcelableArrayListExtra("photoList",(ArrayList<? extends Parcelable>) photos);
                        intent.putExtra("imageList",urls);
                        intent.putExtra("index",Math.max(i - videoCount,0));
                        intent.putExtra("showJoin",UserTypeUtils.isTeacher(m_user.getUserType()) && hasClass);
                        intent.putExtra("hasManage",hasManage);
                        startActivity(intent);
                    }
                    presenter.addTopicReadCount(item.getTopicid());
                });
                // A tap on the single view plays the video, or opens the browser at index 0 on
                // that one image, and then raises the topic's read count.
                helper.setOnClickListener(R.id.ll_topic_photos_one, view -> {
                    if (photos.size() == 1){
                        Topic.Photo photo = photos.get(0);
                        if (photo.isVideo()){
                            String videoname  = StringUtils.isNotEmpty(photo.getTransvideoname())? photo.getTransvideoname() : photo.getVideoname();
                            if (StringUtils.isNotEmpty(videoname)){
                                Intent intent = new Intent(ClassZoneActivity.this, AlbumVideoPlayerFromClassZoneActivity.class);
                                intent.putExtra("video",photo);
                                intent.putExtra("video_url",m_application.getFileURL(videoname));
                                intent.putExtra("showJoin",UserTypeUtils.isTeacher(m_user.getUserType()) && hasClass);
                                intent.putExtra("hasManage",hasManage);
                                startActivity(intent);
                            }
                        } else {
                            if (photos == null || photos.size() <= 0)return;
                            String[] urls = new String[photos.size()];
                            urls[0] = m_application.getImageURL(photos.get(0).getFilename());
                            Intent intent = new Intent(ClassZoneActivity.this,ImageBrowserFromClassZoneActivity.class);
                            intent.putParcelableArrayListExtra("photoList",(ArrayList<? extends Parcelable>) photos);
                            intent.putExtra("imageList",urls);
                            intent.putExtra("index", 0);
                            intent.putExtra("showJoin",UserTypeUtils.isTeacher(m_user.getUserType()) && hasClass);
                            intent.putExtra("hasManage",hasManage);
                            startActivity(intent);
                        }
                    }
                    presenter.addTopicReadCount(item.getTopicid());
                });
                // The more/share button shows for managers, auditors, the author, or a topic in
                // audit status 1. Its label reads "更多" for the first three and "分享" otherwise,
                // which happens only when status 1 alone made it visible.
                helper.setVisible(R.id.ll_topic_read_more,hasManage || item.isCanaudit() || item.getAuditstatus() == 1 || item.getUserid() == m_user.getUserId());
                helper.setText(R.id.tv_topic_read_more,(hasManage || item.isCanaudit() || item.getUserid() == m_user.getUserId())?"更多":"分享");
                // Stores the tapped topic in tempTopic before acting. Plain viewers post
                // EventShareClassZone, which this activity's own subscriber handles; others open
                // the operations dialog for a result, which leads to a single-topic refresh.
                helper.setOnClickListener(R.id.ll_topic_read_more, view -> {
                    tempTopic = item;
                    if (!hasManage && !item.isCanaudit() && item.getUserid() != m_user.getUserId()){
                        EventBus.getDefault().post(new EventShareClassZone(item.getTopicid(),item.getShareCode()));
                    } else {
                        Intent intent = new Intent(ClassZoneActivity.this,ClassZoneTopicDetailsOpDialogActivity.class);
                        intent.putExtra("topicId",item.getTopicid());
                        intent.putExtra("topic",item);
                        // verNo gives the growth-profile level: 2 when GROWTH_PROFILE2 is present,
                        // else 1 when GROWTH_PROFILE is present, else 0.
                        intent.putExtra("verNo",hasGrowthProfile2?2:(hasGrowthProfile?1:0));
                        intent.putExtra("canAudit",item.isCanaudit());
                        intent.putExtra("auditStatus",item.getAuditstatus());
                        intent.putExtra("hasManage",hasManage);
                        intent.putExtra("usedCnt",item.getUsedCnt());
                        // The identify option is offered only to teachers, only while face
                        // recognition is on, and only when they manage the zone or wrote the
                        // topic.
                        intent.putExtra("identify",UserTypeUtils.isTeacher(m_user.getUserType()) && faceRecognition && (hasManage || m_user.getUserId() == item.getUserid()));
                        startActivityForResult(intent,MR_REQUEST_CODE);
                    }
                });
                helper.setText(R.id.mtv_topic_content ,StringUtils.isNotEmpty(item.getContents())?item.getContents():"");
                // While facerecognizing is 1, teachers see the loading row; at any other value the
                // child-list row replaces it, but only if studentcnt is above zero.
                helper.setVisible(R.id.ll_topic_dn_child_loading,item.getFacerecognizing() == 1 && UserTypeUtils.isTeacher(m_user.getUserType()));
                helper.setVisible(R.id.ll_topic_child_list, item.getFacerecognizing() != 1 && item.getStudentcnt() > 0 && UserTypeUtils.isTeacher(m_user.getUserType()));
                helper.setText(R.id.tv_topic_all_students_count,"共"+item.getStudentcnt()+"位幼儿");
                helper.setOnClickListener(R.id.ll_topic_child_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the album web page at albumUrl plus the topic id, and only when
                        // the prefix is set and the id is positive.
                        if (StringUtils.isNotEmpty(albumUrl) && item.getTopicid() > 0){
                            Intent intent = new Intent(ClassZoneActivity.this,BaseWebViewActivity.class);
                            String url = albumUrl+item.getTopicid();
                            intent.putExtra("title","相册详情");
                            intent.putExtra("url",url);
                            startActivity(intent);
                        }
                    }
                });
                // Teachers see how many children's growth profiles use this topic when profilecnt
                // is positive; a tap opens that child list for the topic.
                helper.setVisible(R.id.ll_topic_dn_child_list,item.getProfilecnt() > 0 && UserTypeUtils.isTeacher(m_user.getUserType()));
                helper.setText(R.id.tv_topic_dn_students_count,item.getProfilecnt()+"人成长档案使用中");
                helper.setOnClickListener(R.id.ll_topic_dn_child_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ClassZoneActivity.this,ClassZoneShowDNChildListActivity.class);
                        intent.putExtra("topicId",item.getTopicid());
                        startActivity(intent);
                    }
                });
            }
        };
        lvClassZone.setAdapter(m_adapter);
    }

    /**
     * First load: starts the growth-profile feature check, then requests the first page with the
     * current time as cursor and hasRefresh true, which in turn requests the class or child lists.
     */
    @Override
    public void post() {
        presenter.hasFeature("GROWTH_PROFILE2");
        presenter.getClassZoneTopicList(System.currentTimeMillis(),false,selectedId,userType,statusType,page,size,true);
    }

    /**
     * Unregisters from EventBus, balancing prev, and closes the delete dialog if it is still
     * showing.
     */
    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
        if (deleteTopicDialog != null && deleteTopicDialog.isShowing()){
            deleteTopicDialog.dismiss();
        }
    }

    /**
     * Shared click handler that dispatches on the view id; it reads the user from the application
     * again on each click instead of using m_user.
     */
    private View.OnClickListener onClickListener = (v) -> {
        User user = m_application.getUser_2();
        switch (v.getId()){
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right1:
                //筛选
                    Intent intent3 = new Intent(ClassZoneActivity.this,ClassZoneFilterObjectsActivity.class);
                    intent3.putExtra("selectedId",selectedId);
                    intent3.putExtra("userType",userType);
                    intent3.putExtra("statusType",statusType);
                    startActivityForResult(intent3,FILTER_OBJECTS);
                break;
            case R.id.tv_title_right:
                // Posting first asks whether the user is muted in their last school, and
                // getProhibitedSpeechStatusSuccess opens the composer only when the user is not
                // muted. Without a positive school id nothing happens.
                if (user != null && user.getLastSchoolId() > 0){
                    presenter.getProhibitedSpeechStatus(user.getLastSchoolId());
                }
                break;
            case R.id.hv_class_zone_parents:
            case R.id.ll_class_zone_all_parents:
                //查看某个孩子的相册
                   if (cocChildList!= null){
                       List<CocChild> cocChildList = this.cocChildList.getStudents();
                       if (cocChildList .size() <= 0)return;
                       if (cocChildList.size() == 1){
                           CocChild child = cocChildList.get(0);
                           if (child != null){
                               Intent intent = new Intent(ClassZoneActivity.this, AlbumChildActivity.class);
                               intent.putExtra("studentId",child.getStudentid());
                               intent.putExtra("classId",child.getClassid());
                               intent.putExtra("className",child.getClassname());
                               intent.putExtra("studentName",child.getRealname());
                               intent.putExtra("showJoin", UserTypeUtils.isTeacher(user.getUserType()) && hasClass);
                               intent.putExtra("hasManage",hasManage);
                               intent.putExtra("verNo",hasGrowthProfile2?2:(hasGrowthProfile?1:0));
                               startActivity(intent);
                           }
                       }
                       if (cocChildList.size() > 1){
                           Intent intent = new Intent(ClassZoneActivity.this, ClassZoneShowAlbumChooseChildActivity.class);
                           intent.putExtra("ShowAlbumChooseChildren",this.cocChildList);
                           intent.putExtra("showJoin",UserTypeUtils.isTeacher(user.getUserType()) && hasClass ?true:false);
                           intent.putExtra("hasManage",hasManage);
                           startActivity(intent);
                       }
                   }
                break;
            case R.id.hv_class_zone_teacher:
            case R.id.ll_class_zone_all_teacher:
                //查看教师的相册,主要是查看班级的列表
                if (user != null){
                    Intent intent1 = new Intent(ClassZoneActivity.this,ClassZoneAlbumActivity.class);
                    intent1.putExtra("hasManage",hasManage);
                    intent1.putExtra("showJoin", UserTypeUtils.isTeacher(user.getUserType()) && hasClass ?true:false);
                    intent1.putExtra("hasManage",hasManage);
                    startActivity(intent1);
                }
                break;
        }
    };

    private CustomDialog deleteTopicDialog;

    /**
     * Asks the user to confirm deleting the topic; the first button deletes with the flag false,
     * the second with true, and either one closes the dialog. The outcome arrives in
     * deleteTopicSuccess or deleteTopicFailed.
     */
    private void showDeleteTopicDialog(long topicId){
        deleteTopicDialog = new CustomDialog(this,R.style.cDialog);
        deleteTopicDialog.setContentView(R.layout.dialog_delete_topic);
        TextView bt_dialog_delete_only = (TextView) deleteTopicDialog.findViewById(R.id.bt_dialog_delete_only);
        TextView bt_dialog_delete_all  = (TextView) deleteTopicDialog.findViewById(R.id.bt_dialog_delete_all);
        TextView tv_dialog_title = (TextView) deleteTopicDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content =  (TextView) deleteTopicDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_title.setText("确定要删除该帖子吗？");
        tv_dialog_content.setText("有10位幼儿的成长档案正在使用");
        bt_dialog_delete_only.setOnClickListener(v -> {
            presenter.deleteTopic(topicId,false);
            deleteTopicDialog.cancel();
        });
        bt_dialog_delete_all.setOnClickListener(v -> {
            presenter.deleteTopic(topicId,true);
            deleteTopicDialog.cancel();
        });
        deleteTopicDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results are ignored.
        if (resultCode == -1){
            switch (requestCode){
                case CR_REQUEST_CODE:
                    // After a post is created, the list is reloaded from page 0 one second later,
                    // on a Handler created on the calling main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 0;
                            presenter.getClassZoneTopicList(System.currentTimeMillis(),false,selectedId,userType,statusType,page,size,true);
                        }
                    },1000);
                    break;
                case FILTER_OBJECTS://筛选
                    // Reads the three filters with the same defaults as the fields and recolours
                    // the icon; a status filter on its own leaves the icon black. Then it reloads
                    // with hasRefresh true.
                    selectedId = data.getIntExtra("selectedId",0);
                    userType = data.getIntExtra("userType",0);
                    statusType = data.getIntExtra("statusType",-1);
                    tbClassZone.setRightTitleOneImage(selectedId > 0 || userType > 0 ? R.mipmap.icon_shaixuan_yellow :R.mipmap.icon_shaixuan_black,20,20,onClickListener);
                    presenter.getClassZoneTopicList(System.currentTimeMillis(),false,selectedId,userType,statusType,page,size,true);
                    break;
                // The details and operations screens return the topic id, and the topic is fetched
                // again and patched in place by getTopicDetailsSuccess; a missing extra gives 0.
                case  REQUEST_TOPIC_DETAILS:
                case  MR_REQUEST_CODE:
                    Log.i("xxaxx","[topicId]"+"xxxx");
                    if (data != null){
                        long topicId = data.getLongExtra("topicId",0);
                        Log.i("xxaxx","[topicId]"+topicId);
                        presenter.getTopicDetails(topicId,true);
                    }
                    break;
            }
        }
    }

    /**
     *获取班级空间
     *
     */
    @Override
    public void getClassZoneTopicListSuccess(boolean factor, ClassZoneList classZoneList, boolean hasRefresh) {
        // The empty view is attached here rather than in rend, so the placeholder appears only
        // after a response has arrived.
        if (!isSetEmptyView){
            if (lvClassZone != null){
                lvClassZone.setEmptyView(llClassZoneNull);
            }
            isSetEmptyView = true;
        }
        faceRecognition = classZoneList.isFaceRecognition();
        if (classZoneList != null && classZoneList.getTopics() != null) {
            // hasManage and albumUrl follow the latest response that carries topics.
            hasManage = classZoneList.isMngflag();
            albumUrl = classZoneList.getAlbumUrl();
            int totalcnt = classZoneList.getTotalcnt();
            List<Topic> topics = classZoneList.getTopics();
            // hasRefresh replaces the list and runs the dependent queries again: the feature check
            // and, for teachers, the class list (which for teacher-parents then requests the child
            // list), or for other users the child list. Otherwise topics are prepended when factor
            // is true and appended for load-more.
            if (hasRefresh){
                m_adapter.replaceAll(topics);
                presenter.hasFeature("GROWTH_PROFILE2");//获取成长档案的权限
                //如果是教师加载班级列表，如果是家长加载孩子列表
                if (m_user!= null){
                    if (UserTypeUtils.isTeacher(m_user.getUserType())){
                        presenter.getUserClassList(hasManage);
                    } else {
                        presenter.getUserChildList();
                    }
                }
            } else {
                if (factor){
                    m_adapter.addAll(0,topics);
                } else {
                    m_adapter.addAll(topics);
                }
            }
            m_adapter.notifyDataSetChanged();
            // A non-factor response with totalcnt 0 turns load-more off; pull-to-refresh turns it
            // back on.
            if (!factor && totalcnt == 0 && srClassZone != null){
                srClassZone.finishRefresh(100);
                srClassZone.finishLoadMore(100);
                srClassZone.setEnableLoadMore(false);
            }
        }
        // Both animations are ended on every success, whichever of the two was running.
        if (srClassZone != null){
            srClassZone.finishRefresh(100);
            srClassZone.finishLoadMore(100);
        }
    }

    @Override
    public void getClassZoneTopicListFailed(String message,boolean noData,boolean forceInvalid) {
        // Ends both animations and still attaches the empty view, so a failed first load shows the
        // placeholder.
        if (srClassZone != null){
            srClassZone.finishRefresh(100);
            srClassZone.finishLoadMore(100);
        }
        if (!isSetEmptyView){
            lvClassZone.setEmptyView(llClassZoneNull);
            isSetEmptyView = true;
        }
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void getTopicDetailsSuccess(Topic topic, boolean hasRefresh) {
        if (topic != null){
                if (hasRefresh){
                    List<Topic> list = m_adapter.getList();
                    for (Topic t: list) {
                        if (topic.getTopicid() == t.getTopicid()){
                            t.setHasmyflower(topic.isHasmyflower());
                            t.setFlowers(topic.getFlowers());
                            t.setComments(topic.getComments());
                            t.setReadcnt(topic.getReadcnt());
                            t.setPhotos(topic.getPhotos());
                            //更新识别状态
                            t.setFacerecognizing(topic.getFacerecognizing());
                            t.setStudentcnt(topic.getStudentcnt());
                            t.setProfilecnt(topic.getProfilecnt());
                            t.setReceive(topic.getReceive());
                        }
                    }
                    m_adapter.replaceAll(list);
                    m_adapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void getTopicDetailsFailed(String message, boolean noData, boolean forceInvalid) {
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void deleteTopicSuccess(long topicId,  BaseResp baseResp) {
        // Removes each entry with this id through the iterator, which avoids
        // ConcurrentModificationException during the loop; removal happens only when the response
        // carries a non-empty description.
        if (baseResp != null && StringUtils.isNotEmpty(baseResp.getDescription())){
            List<Topic> list = m_adapter.getList();
            if (list != null){
                for (Iterator<Topic> it = list.iterator(); it.hasNext();) {
                    if (topicId == it.next().getTopicid()){
                        it.remove();
                    }
                }
                m_adapter.replaceAll(list);
                m_adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteTopicFailed(String message,boolean noData,boolean forceInvalid) {
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void addFlowerSuccess(long topicId, FlowerId flowerId) {
        // Only a positive flower id counts as success: each matching topic is marked as flowered,
        // keeps the id for a later delete, and gains one flower.
        if (flowerId!= null && flowerId.getFlowerid() > 0){
            List<Topic> list = m_adapter.getList();
            for (Topic topic: list) {
                if (topicId == topic.getTopicid()) {
                    topic.setHasmyflower(true);
                    topic.setMyflowerid(flowerId.getFlowerid());
                    topic.setFlowers(topic.getFlowers() + 1);
                }
            }
            m_adapter.replaceAll(list);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addFlowerFailed(String message,boolean noData,boolean forceInvalid) {
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void deleteFlowerSuccess(long topicId,long myflowerid, BaseResp baseResp) {
        if (baseResp != null){
            List<Topic> list = m_adapter.getList();
            for (Topic topic: list) {
                if (topicId == topic.getTopicid()){
                    topic.setHasmyflower(false);
                    topic.setMyflowerid(0);
                    // The decrement stops at zero: 5 becomes 4, while 1 and 0 both become 0.
                    topic.setFlowers(topic.getFlowers() > 1?topic.getFlowers() - 1:0);
                }
            }
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteFlowerFailed(String message,boolean noData,boolean forceInvalid) {
        LogUtil.i("[deleteFlowerFailed]]");
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void addTopicReadCountSuccess(BaseResp baseResp) {
        // Only logs the description; the displayed read count is not changed here.
        if (baseResp != null){
           LogUtil.i("[阅读数添加成功]"+baseResp.getDescription());
        }
    }

    @Override
    public void addTopicReadCountFailed(String message,boolean noData,boolean forceInvalid) {
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void hasFeatureSuccess(String featureName, HasFeature hasFeature) {
        // GROWTH_PROFILE2 is checked first. GROWTH_PROFILE is queried only when version 2 is
        // absent, and its answer goes to hasGrowthProfile.
        if (hasFeature != null && "GROWTH_PROFILE2".equals(featureName)){
            // Each full reload issues GROWTH_PROFILE2 again, so the chain runs each time; when
            // version 2 is present, hasGrowthProfile keeps its last value.
            hasGrowthProfile2 = hasFeature.isIshas();
            if (!hasGrowthProfile2){
                presenter.hasFeature("GROWTH_PROFILE");//获取成长档案的权限
            }
        } else if (hasFeature != null && "GROWTH_PROFILE".equals(featureName)){
            hasGrowthProfile = hasFeature.isIshas();
        }
    }

    @Override
    public void hasFeatureFailed(String message,boolean noData,boolean forceInvalid) {
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus prohibitedSpeechStatus) {
        //禁言状态
        if (prohibitedSpeechStatus.isMute()){
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
        } else {
            Intent intent =  new Intent(ClassZoneActivity.this, ClassZoneSendActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void getProhibitedSpeechStatusFailed(String message,boolean noData,boolean forceInvalid) {
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    /**
     * 当前用户为教师或者教师家长的班级的列表
     *
     */
    @Override
    public void getUserClassListSuccess(ClassesSelect classesSelect) {
        // hasClass becomes true when at least one class is returned; a null response leaves it
        // unchanged.
        if (classesSelect != null && classesSelect.getSelects() != null){
            hasClass = classesSelect.getSelects().size() > 0;
        }
        // Teacher-parents use the combined row and also need the child list, so it is requested
        // here. Other users only get the teacher panel, shown when face recognition is on and they
        // have a class.
        if (m_user != null && UserTypeUtils.isTeacherParent(m_user.getUserType())){
            if (llClassZoneAllTeacher != null){
                llClassZoneAllTeacher.setVisibility(faceRecognition && hasClass?View.VISIBLE:View.GONE);
                hvClassZoneAllSpace.setVisibility(faceRecognition && hasClass?View.VISIBLE:View.GONE);
            }
            presenter.getUserChildList(); //获取孩子的列表，
        } else {
            if (hvClassZoneTeacher != null){
                hvClassZoneTeacher.setVisibility(faceRecognition && hasClass?View.VISIBLE:View.GONE);
            }
        }
    }

    @Override
    public void getUserClassListFailed(String message, boolean noData, boolean forceInvalid) {
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void getUserChildListSuccess(CocChildList cocChildList) {
        if (cocChildList == null)return;
        this.cocChildList = cocChildList;
        List<CocChild> cocChildList1 =  cocChildList.getStudents();
        boolean enable = false;
        // enable becomes true if any child has face recognition turned on.
        if (cocChildList1!= null){
            for (CocChild c : cocChildList1) {
                if (c.isFaceRecognition()){
                    enable = true;
                }
            }
        }
       // Caption by child count: none gives an empty string, one gives that name, and several give
       // the first name with the count, so 3 children give the name followed by "等3位幼儿".
       String childCount = "";
        if (cocChildList1.size() <= 0) {
            childCount = "";
        } else if (cocChildList1.size() == 1) {
            childCount = ""+cocChildList1.get(0).getRealname();
        } else {
            childCount = cocChildList1.get(0).getRealname()+"等"+cocChildList1.size()+"位幼儿";
        }
        if (m_user != null && UserTypeUtils.isTeacherParent(m_user.getUserType())){
            if (hvClassZoneAll != null){
                // The combined row shows if either side can: the teacher side needs
                // faceRecognition and hasClass, and the parents side needs enable. Because &&
                // binds tighter than ||, the condition reads (faceRecognition && hasClass) ||
                // enable.
                hvClassZoneAll.setVisibility((faceRecognition && hasClass || enable)?View.VISIBLE:View.GONE);
            }
            if (llClassZoneAllTeacher != null){
                llClassZoneAllTeacher.setVisibility((faceRecognition && hasClass) ?View.VISIBLE:View.GONE);
            }
            if (hvClassZoneAllSpace != null){
                hvClassZoneAllSpace.setVisibility((faceRecognition && hasClass && enable)?View.VISIBLE:View.GONE);
            }
            if ( llClassZoneAllParents!= null){
                llClassZoneAllParents.setVisibility(cocChildList1.size() > 0 && enable ?View.VISIBLE:View.GONE);
                if (tvClassZoneChildCountAll != null){
                    tvClassZoneChildCountAll.setText(childCount);
                }
                if (tvClassZonePhotosCountAll != null){
                    tvClassZonePhotosCountAll.setText("照片: "+cocChildList.getPiccnt());
                }
                if (tvClassZoneVideosCountAll != null){
                    tvClassZoneVideosCountAll.setText("视频："+cocChildList.getVideocnt());
                }
            }
        } else {
            // Other users see the parents panel only when list-level face recognition is on, they
            // have at least one child, and at least one child has recognition turned on.
            if (hvClassZoneParents != null){
                hvClassZoneParents.setVisibility(faceRecognition && cocChildList1.size() > 0 && enable?View.VISIBLE:View.GONE);
                if (tvClassZoneChildCount != null){
                    tvClassZoneChildCount.setText(childCount);
                }
                if (tvClassZonePhotosCount != null){
                    tvClassZonePhotosCount.setText("照片: "+ cocChildList.getPiccnt());
                }
                if (tvClassZoneVideosCount != null){
                    tvClassZoneVideosCount.setText("视频："+ cocChildList.getVideocnt());
                }
            }
        }
    }

    @Override
    public void getUserChildListFailed(String message, boolean noData, boolean forceInvalid) {
        if (forceInvalid){
            tokenInvalid();
        } else {
            if(StringUtils.isNotEmpty(message)){
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventShareClassZone event) {
        LogUtil.i("[EventShareClassZone]");
        if(tempTopic != null && event != null && event.getTopicId() == tempTopic.getTopicid() && StringUtils.isNotEmpty(event.getShareCode())){
            String shareUrl =m_application.getAppMode().equals("release")?"https://share.example":"https://share-dev.example";
            shareUrl += "/hrwbmobile/static/classcircle.html?shareCode="+event.getShareCode();
            String shareLink = shareUrl;
            if (tempTopic.getShareitem() != null && StringUtils.isNotEmpty(tempTopic.getShareitem().getUrl())){
                shareLink = tempTopic.getShareitem().getUrl()+"?shareCode="+event.getShareCode();
            }
            String shareTitle = "邀请您共同关注幼儿成长";
            if (tempTopic.getShareitem() != null && StringUtils.isNotEmpty(tempTopic.getShareitem().getTitle())){
                shareTitle = tempTopic.getShareitem().getTitle();
            }
            String finalShareTitle = shareTitle;
            String finalShareLink = shareLink;
            // A new thread picks the cover (the first video frame, else the first photo), resolves
            // its 96x96 thumbnail through RedirectUrlUtil and calls ShareSDKUtils.showShare. If
            // resolving throws, imageUrl keeps its default.
            new Thread(){
                @Override
                public void run() {
                    String picName = "";
                    if (tempTopic.getVideoList() != null && tempTopic.getVideoList().size() > 0){
                        picName = tempTopic.getVideoList().get(0).getPicname();
                    } else {
                        if (tempTopic.getPhotos() != null && tempTopic.getPhotos().size() > 0){
                            picName = tempTopic.getPhotos().get(0).getFilename();
                        }
                    }
                    String imageUrl = "https://www.vendor.example/logo.png";
                    String thumbUrl =StringUtils.isNotEmpty(picName)?  m_application.getThumbImageURL(picName,96,96) : "https://www.vendor.example/logo.png";
                    try {
                        imageUrl = RedirectUrlUtil.getRedirectUrl(thumbUrl);
                    } catch (Exception e) {
                        // keep the default logo
                    }
                    // Preview text: contents longer than 12 characters are cut to 12 characters
                    // plus "...", so 20 characters give the first 12 plus "..."; shorter or empty
                    // contents are used unchanged.
                    String content =  StringUtils.isNotEmpty(tempTopic.getContents()) && tempTopic.getContents().length() > 12 ? tempTopic.getContents().substring(0,12)+"..." : tempTopic.getContents();
                    ShareSDKUtils.showShare(new PlatListener(),ClassZoneActivity.this,finalShareTitle, finalShareLink, content, imageUrl, finalShareLink,"小方桌", "http://www.vendor.example", "", true);
                }
            }.start();
       }
    }

    /**
     * Receives ShareSDK callbacks and forwards each one through UIHandler to handleMessage with
     * its own what code: 18 for complete, 19 for error, 17 for cancel. As a static nested class it
     * holds no reference to the activity.
     */
    private static class PlatListener implements PlatformActionListener, Handler.Callback {
        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            Message msg = new Message();
            msg.what = 18;
            msg.obj = arg0;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            Message msg = new Message();
            msg.what = 19;
            msg.obj = arg0;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = arg0;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Maps each code back to a toast; unknown codes are still reported as handled.
            switch (msg.what) {
                case 17: {
                    ToastUtils.getInstance().showToast("用户取消");
                }
                break;
                case 18: {
                    ToastUtils.getInstance().showToast("分享成功");
                }
                break;
                case 19: {
                    ToastUtils.getInstance().showToast( "分享失败");
                }
                break;
            }
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshSingleTopic event) {
        if (event != null &&  event.getTopicId() > 0){
            presenter.getTopicDetails(event.getTopicId(),true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshClassZoneList event) {
        if (event != null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   srClassZone.autoRefresh();
                }
            },1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeleteTopic event) {
        if (event != null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.getClassZoneTopicList(System.currentTimeMillis(),false,selectedId,userType,statusType,page,size,true);
                }
            },1000);
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone;
    }

}
