/*
 * Shows one album topic in detail (author, text, photos and videos, likes, comments, counts) and
 * lets the user like it, comment by typing or by voice, reply to or delete comments, open media
 * viewers, share it, and open an operations dialog. The lifecycle hooks run in order: prev creates
 * the presenter and registers for EventBus events, bind wires the listeners, rend reads the intent
 * extras and builds the comment adapter, and post sends the first requests. Each request's result
 * comes back through a success or failed callback of the contract View. getTopicDetailsSuccess
 * stores m_topic, renders it, and then asks for the flower and comment lists, whose callbacks fill
 * those sections. m_topic, photoList and replyComment are shared between the renderer, the click
 * handlers and those callbacks.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneDetails;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneList;
import cn.selrilia.android.easyhome.teacher.event.EventShareTopic;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.TimeUtils;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneTopicDetailsContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZoneTopicDetailsPresenter;
import cn.selrilia.android.easyhome.teacher.response.CocChildList;
import cn.selrilia.android.easyhome.teacher.response.CommentId;
import cn.selrilia.android.easyhome.teacher.response.CommentList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.FlowerList;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.CocChild;
import cn.selrilia.android.easyhome.teacher.response.persisit.Comment;
import cn.selrilia.android.easyhome.teacher.response.persisit.Flower;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.response.persisit.ZoneShowStudents;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.RedirectUrlUtil;
import cn.selrilia.android.easyhome.teacher.util.ShareSDKUtils;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;
import cn.selrilia.android.easyhome.xfzwidget.textview.MoreTextView;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagHandler;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagTextView;

import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 看宝贝相册详情页面
 */
public class AlbumChildDetailsActivity extends BaseModuleActivity implements ClassZoneTopicDetailsContract.View,
        TeacherConfig {

    /**相册详情操作请求码*/
    private static final int OP_REQUEST_CODE = 0x123;

    // 标题
    @BindView(R.id.tb_topic_details)
    BaseTitleBar tbTopicDetails;
    // 最外层的滚动组件
    @BindView(R.id.sv_topic_details)
    ScrollView svTopicDetails;
    // 相册用户头像
    @BindView(R.id.av_topic_avatar)
    AvatarView avTopicAvatar;
    // 相册用户姓名
    @BindView(R.id.tv_topic_from)
    TextView tvTopicFrom;
    // 相册发布时间
    @BindView(R.id.tv_topic_time)
    TextView tvTopicTime;
    // 相册主题内容
    @BindView(R.id.mtv_topic_content)
    MoreTextView mtvTopicContent;
    // 相册审核中标识
    @BindView(R.id.iv_topic_audit)
    ImageView ivTopicAudit;
    // 点赞图标
    @BindView(R.id.iv_topic_flower)
    ImageView ivTopicFlower;
    // 点赞数
    @BindView(R.id.tv_topic_flower)
    TextView tvTopicFlower;
    // 点赞用户列表
    @BindView(R.id.tv_topic_names)
    TextView tvTopicNames;
    // 点赞的布局
    @BindView(R.id.ll_topic_flower)
    LinearLayout llTopicFlower;
    // 评论的布局
    @BindView(R.id.ll_topic_comment)
    LinearLayout llTopicComment;
    // 班级名称
    @BindView(R.id.tv_topic_class)
    TextView tvTopicClass;
    // 评论数
    @BindView(R.id.tv_topic_comment)
    TextView tvTopicComment;
    // 已读次数布局
    @BindView(R.id.ll_topic_read_count)
    LinearLayout llTopicReadCount;
    // 已读次数
    @BindView(R.id.tv_topic_read_count)
    TextView tvTopicReadCount;
    // 更多操作
    @BindView(R.id.tv_topic_read_more)
    TextView tvTopicReadMore;
    // 更多操作布局
    @BindView(R.id.ll_topic_read_more)
    LinearLayout llTopicReadMore;
    // 相册预览
    @BindView(R.id.ll_topic_photos_one)
    RelativeLayout llTopicPhotosOne;
    // 相册预览
    @BindView(R.id.ll_topic_photos_four)
    LinearLayout llTopicPhotosFour;
    // 相册预览
    @BindView(R.id.ll_topic_photos_nine)
    LinearLayout llTopicPhotosNine;
    // 视频布局
    @BindView(R.id.ll_topic_video)
    LinearLayout llTopicVideo;
    // 第一张图片
    @BindView(R.id.iv_topic_photo)
    ImageView ivTopicPhoto;
    // 四宫格图片
    @BindView(R.id.gv_topic_photos_four)
    FixedGridView gvTopicPhotosFour;
    // 九宫格图片
    @BindView(R.id.gv_topic_photos_nine)
    FixedGridView gvTopicPhotosNine;
    // 班级信息
    @BindView(R.id.hv_class_zone)
    LinearLayout hvClassZone;
    // 基础布局：班级空间-教师
    @BindView(R.id.ll_class_zone_teacher)
    LinearLayout llClassZoneTeacher;
    // 班级空间-教师请求加载动画
    @BindView(R.id.ll_class_zone_show_loading)
    LinearLayout llClassZoneShowLoading;
    // 班级空间-教师请求加载动画
    @BindView(R.id.tv_class_zone_teacher_loading)
    TextView tvClassZoneTeacherLoading;
    // 班级空间-教师-加载成功
    @BindView(R.id.ll_class_zone_teacher_loaded)
    LinearLayout llClassZoneTeacherLoaded;
    // 图片个数
    @BindView(R.id.tv_class_zone_teacher_photos_count)
    TextView tvClassZoneTeacherPhotosCount;
    // 视频个数
    @BindView(R.id.tv_class_zone_teacher_videos_count)
    TextView tvClassZoneTeacherVideosCount;
    // 学生个数
    @BindView(R.id.tv_class_zone_teacher_student_count)
    TextView tvClassZoneTeacherStudentCount;
    // 学生数量布局
    @BindView(R.id.ll_topic_students_count)
    LinearLayout llTopicStudentsCount;
    @BindView(R.id.tv_topic_students_count)
    TextView tvTopicStudentsCount;
    // 基础布局：班级空间-家长
    @BindView(R.id.ll_class_zone_parents)
    LinearLayout llClassZoneParents;
    // 孩子个数
    @BindView(R.id.tv_class_zone_child_count)
    TextView tvClassZoneChildCount;
    // 共有多少张照片
    @BindView(R.id.tv_class_zone_photos_count)
    TextView tvClassZonePhotosCount;
    // 共有多少个视频
    @BindView(R.id.tv_class_zone_videos_count)
    TextView tvClassZoneVideosCount;
    // 孩子数量布局
    @BindView(R.id.ll_class_zone_show_students_count)
    LinearLayout llClassZoneShowStudentsCount;
    // 孩子列表入口布局
    @BindView(R.id.ll_class_zone_show_dn_students_count)
    LinearLayout llClassZoneShowDnStudentsCount;
    @BindView(R.id.tv_class_zone_show_students_count)
    TextView tvClassZoneShowStudentsCount;
    @BindView(R.id.tv_class_zone_show_dn_students_count)
    TextView tvClassZoneShowDnStudentsCount;
    // 评论列表
    @BindView(R.id.lv_topic_comment)
    FixedListView lvTopicComment;

    // 展示输入框的输入布局
    @BindView(R.id.ll_topic_input)
    LinearLayout llTopicInput;
    // 输入评论内容
    @BindView(R.id.et_topic_details)
    EditText etTopicDetails;
    // 录音布局
    @BindView(R.id.ll_topic_record)
    LinearLayout llTopicRecord;
    // 按住说话录音按钮
    @BindView(R.id.bt_topic_record)
    TextView btTopicRecord;
    // 切换录音模式
    @BindView(R.id.iv_topic_change)
    ImageView ivTopicChange;
    // 审核人
    @BindView(R.id.tv_topic_audit_name)
    TextView tvTopicAuditName;
    // 审核时间
    @BindView(R.id.tv_topic_audit_time)
    TextView tvTopicAuditTime;
    // 顶部班级名称
    @BindView(R.id.tv_topic_class_top)
    TextView tvTopicClassTop;
    // 审核布局
    @BindView(R.id.ll_topic_audit)
    LinearLayout llTopicAudit;
    // 操作布局
    @BindView(R.id.ll_topic_op)
    LinearLayout llTopicOp;
    // 收起输入框
    @BindView(R.id.bt_topic_details_op)
    TextView btTopicDetailsOp;

    // 键盘管理器
    private InputMethodManager im;

    // 应用对象
    private MainerApplication m_application;

    // 班级空间接口
    private ClassZoneTopicDetailsPresenter presenter;

    // 相册ID
    private long topicId = 0;

    // 相册详情
    private Topic m_topic = null;

    // 班级空间点赞的用户列表
    private List<Flower> m_flowerList;

    // 班级空间评论的的用户列表
    private List<Comment> m_commentList;

    // 评论列表适配器
    private BaseListViewAdapter<Comment> c_adapter;

    // 当前登录用户
    private User m_user;

    // 是否有班级空间管理权限
    private boolean hasManage = false;

    /**
     * Screen width in pixels, read in rend(). rendUI() uses it for the four-grid margin, so it is
     * still 0 if rendUI ran before rend.
     */
    private int screenWidth = 0;

    // 缩略图
    private String firstImage = "";

    // VerNo标识
    private boolean hasGrowthProfile = false;
    /**
     * Set from the GROWTH_PROFILE2 feature check. When true, the GROWTH_PROFILE check is never
     * sent and verNo 2 goes to the operations dialog.
     */
    private boolean hasGrowthProfile2 = false;

    /**
     * Student filter from the intent. When above 0, getTopicDetailsSuccess keeps only the media
     * tagged with this student. It is also passed to the viewers, the operations dialog, and the
     * album web page as stuId.
     */
    private long studentId = 0;

    /**
     * From getStringExtra, so it is null when the caller did not set it. It is only passed on to
     * the single-item viewers.
     */
    private String studentName = "";

    /**
     * Read from the intent and only passed on to the photo and video viewers.
     */
    private boolean showJoin = false;

    /**
     * Class id and name from the intent. They are only passed to the operations dialog.
     */
    private long classId = 0;
    private String className = "";

    // 按班级分组的学生列表
    private List<ZoneShowStudents> showStudentList;

    /**
     * Runs first. The presenter must exist before post() sends any request, and the EventBus
     * registration made here is undone in destroy().
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter calls back into this activity through the
        // ClassZoneTopicDetailsContract.View methods below.
        presenter = new ClassZoneTopicDetailsPresenter(this, m_application);

        // May be null. Every later keyboard call checks im before using it.
        im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 注册eventBus监听，用于接收分享和刷新事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    /**
     * Every click target shares onClickListener, which chooses its action by view id. The comment
     * list, the input box and the record button each get their own listener.
     */
    @Override
    public void bind() {
        super.bind();
        // Tapping a comment deletes it if the current user wrote it, and otherwise opens a reply
        // to it.
        lvTopicComment.setOnItemClickListener(onItemClickListener);

        // 点赞
        llTopicFlower.setOnClickListener(onClickListener);
        // 评论
        llTopicComment.setOnClickListener(onClickListener);
        // 操作完成 关闭键盘并隐藏键盘 回到正式操作板
        btTopicDetailsOp.setOnClickListener(onClickListener);
        // 切换语音/键盘输入
        ivTopicChange.setOnClickListener(onClickListener);
        // 更多
        llTopicReadMore.setOnClickListener(onClickListener);
        // 相册单个预览
        llTopicPhotosOne.setOnClickListener(onClickListener);

        // Focus changes go to editFocusChangeListener, which is inherited, not declared here.
        etTopicDetails.setOnFocusChangeListener(editFocusChangeListener);
        // Sends a comment when the keyboard's send action is pressed.
        etTopicDetails.setOnEditorActionListener(onEditorActionListener);
        // Hold-to-talk: press to record, release or cancel to finish, or slide up to discard.
        btTopicRecord.setOnTouchListener(onTouchListener);
        // 班级空间-教师
        llClassZoneTeacher.setOnClickListener(onClickListener);
        // 班级空间-家长
        llClassZoneParents.setOnClickListener(onClickListener);
        // 查看相册详情
        llClassZoneShowStudentsCount.setOnClickListener(onClickListener);
        // 跳转到孩子列表
        llClassZoneShowDnStudentsCount.setOnClickListener(onClickListener);
    }

    /**
     * Called after the base class finishes a voice recording. It switches back to keyboard mode
     * and resets isRecordShow, so the toggle flag matches the voice icon set here again.
     */
    @Override
    protected void recordVoiceFinished(String filePath) {
        super.recordVoiceFinished(filePath);

        llTopicRecord.setVisibility(View.GONE);
        isRecordShow = false;
        ivTopicChange.setBackgroundResource(R.mipmap.ic_cheat_voice);

        // 弹出键盘
        if (im != null) {
            im.showSoftInput(etTopicDetails, 0);
        }
    }

    /**
     * Must run before post(), because post() and every later request use the topicId read here.
     */
    @Override
    public void rend() {
        super.rend();
        // The back arrow shows up as the tv_title_left view, which onClickListener handles.
        tbTopicDetails.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbTopicDetails.setLeftOnclick(onClickListener);
        tbTopicDetails.setCenterTitle(R.string.class_zone_topic_details);

        // Cached user. showChildCount and getTopicDetailsSuccess read it to choose the counting
        // path by role.
        m_user = m_application.getUser_2();
        // Enables the base class keyboard listener for this screen.
        setUseKeyboardListener(true);

        // 屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Each extra falls back to 0 or false when absent. studentName and className can come back
        // null.
        hasManage = getIntent().getBooleanExtra("hasManage", false);
        topicId = getIntent().getLongExtra("topicId", 0);
        // On back navigation, type is compared with OP_REQUEST_CODE and 564 to decide whether
        // topicId is returned as a RESULT_OK result.
        type = getIntent().getIntExtra("type", 0);
        studentId = getIntent().getLongExtra("studentId", 0);
        studentName = getIntent().getStringExtra("studentName");
        showJoin = getIntent().getBooleanExtra("showJoin", false);
        classId = getIntent().getLongExtra("classId", 0);
        className = getIntent().getStringExtra("className");

        // m_flowerList is later replaced by the server's list, while m_commentList backs the
        // comment adapter and is refilled through replaceAll.
        m_flowerList = new ArrayList<>();
        m_commentList = new ArrayList<>();
        // Binds each comment row: avatar, display name, time, and styled text that may start with
        // a reply prefix.
        c_adapter = new BaseListViewAdapter<Comment>(this, m_commentList, R.layout
                .item_class_zone_topic_comment_list) {
            @Override
            public void convert(BaseViewHolder holder, Comment item, int position) {
                // Hides the iv_topic_comment view in the first row only, and shows it in every
                // later row.
                holder.setHideView(R.id.iv_topic_comment, position == 0);

                // 头像
                AvatarView avTopicCommentAvatar = (AvatarView) holder.getView(R.id.av_topic_comment);
                String avatarUrl = "";
                if (StringUtils.isNotEmpty(item.getHeadfile())) {
                    avatarUrl = m_application.getThumbImageUrl(item.getHeadfile(), 1);
                }
                // The avatar shows the last two characters of the real name. "ABC" gives "BC", a
                // one-character name stays as it is, and an empty name gives "未知".
                String realName = StringUtils.isEmpty(item.getRealname()) ? "未知" : item.getRealname().length() >
                        1 ? item.getRealname().substring(item.getRealname().length() - 2) : item.getRealname();
                avTopicCommentAvatar.setAvatarContent(AlbumChildDetailsActivity.this, avatarUrl, realName, item
                        .getUserid());
                holder.setText(R.id.tv_topic_comment_from, StringUtils.isNotEmpty(item.getDisplayname()) ? item
                        .getDisplayname() : "");
                // Created time goes through TimeUtils.getMsgFormatTime4, the same as the topic
                // header.
                holder.setText(R.id.tv_topic_comment_time, TimeUtils.getMsgFormatTime4(item.getCreatetime()));
                TagTextView tvTopicCommentContent = (TagTextView) holder.getView(R.id.tv_topic_comment_content);
                List<TagHandler> tagHandlers = new ArrayList<>();
                // Two text styles: "text" uses public color 1 and "reply" uses public color 3,
                // both at 14sp. Their click callbacks do nothing.
                tagHandlers.add(new TagHandler("text", R.color.text_color_public_1, R.dimen.text_size_14sp, () -> {
                }));
                tagHandlers.add(new TagHandler("reply", R.color.text_color_public_3, R.dimen.text_size_14sp, () -> {
                }));
                String contents = "";
                // A reply gets a prefix with the original author wrapped in a reply tag. A former
                // author "Li" and content "hi" give "回复 <reply>Li</reply> : hi".
                if (item.getFormer() != null) {
                    contents += "回复 <reply>" + item.getFormer().getDisplayname() + "</reply> : ";
                }
                contents += item.getContents();
                tvTopicCommentContent.setMTextView(AlbumChildDetailsActivity.this, contents, tagHandlers);
            }
        };
        lvTopicComment.setAdapter(c_adapter);
    }

    /**
     * The feature check and the details request are sent one after the other. Their callbacks
     * arrive on their own, in either order.
     */
    @Override
    public void post() {
        presenter.hasFeature("GROWTH_PROFILE2");
        presenter.getTopicDetails(topicId);
    }

    /**
     * Unregistering here balances the register call in prev(), so no more events reach a finished
     * activity.
     */
    @Override
    public void destroy() {
        super.destroy();
        // 注销eventBus注册监听
        EventBus.getDefault().unregister(this);
    }

    /**
     * Draws every topic-level view from m_topic and rebuilds photoList each time, so a refresh
     * re-renders everything. It returns at once when no topic has loaded. Each view is
     * null-checked before use.
     */
    private void rendUI() {
        if (m_topic == null) {
            return;
        }

        // This local shadows the field and is read fresh from the application. It decides whether
        // the current user is the author.
        User m_user = m_application.getUser_2();

        // 头像
        AvatarView avTopicAvatar = this.avTopicAvatar;
        // The avatar uses a thumbnail when headfile is set, and otherwise an empty URL with the
        // name text.
        if (avTopicAvatar != null) {
            String avatarUrl = "";
            if (StringUtils.isNotEmpty(m_topic.getHeadfile())) {
                avatarUrl = m_application.getThumbImageUrl(m_topic.getHeadfile(), 1);
            }
            // Same two-character rule as the comment rows: the last two characters, or "未知" when
            // empty.
            String realName = StringUtils.isEmpty(m_topic.getRealname()) ? "未知" : m_topic.getRealname().length() >
                    1 ? m_topic.getRealname().substring(m_topic.getRealname().length() - 2) : m_topic.getRealname();
            avTopicAvatar.setAvatarContent(this, avatarUrl, realName, m_topic != null ?
                    m_topic.getUserid() : 0);
        }

        // 身份显示
        if (tvTopicFrom != null) {
            tvTopicFrom.setText(StringUtils.isNotEmpty(m_topic.getDisplayname()) ? m_topic.getDisplayname() : "");
        }

        // 时间
        if (tvTopicTime != null) {
            tvTopicTime.setText(TimeUtils.getMsgFormatTime4(m_topic.getCreatetime()));
        }

        // 内容
        if (mtvTopicContent != null) {
            mtvTopicContent.setText(StringUtils.isNotEmpty(m_topic.getContents()) ? m_topic.getContents() : "");
        }

        // 审核状态标识
        if (ivTopicAudit != null) {
            // Status 2 shows icon_audit_none, and any other value shows icon_audit_wait.
            ivTopicAudit.setImageResource(m_topic.getAuditstatus() == 2 ? R.mipmap.icon_audit_none : R.mipmap
                    .icon_audit_wait);
        }
        if (ivTopicAudit != null) {
            // Status 1 hides the badge whatever icon was set above.
            ivTopicAudit.setVisibility(m_topic.getAuditstatus() == 1 ? View.GONE : View.VISIBLE);
        }

        // 更多操作
        if (llTopicReadMore != null) {
            // The more entry shows for managers, auditors, status 1 topics, or the topic's author.
            // Otherwise it is hidden.
            llTopicReadMore.setVisibility(m_topic.isMngflag() || m_topic.isCanaudit() || m_topic.getAuditstatus() ==
                    1 || m_topic.getUserid() == m_user.getUserId() ? View.VISIBLE : View.GONE);
        }
        if (tvTopicReadMore != null) {
            // Managers, authors and auditors see "更多". Anyone else who can see the entry (only
            // through status 1) sees "分享".
            tvTopicReadMore.setText(m_topic.isMngflag() || m_topic.getUserid() == m_user.getUserId() || m_topic
                    .isCanaudit() ? "更多" : "分享");
        }
        if (tvTopicComment != null) {
            // Counts of zero or below show as "0".
            tvTopicComment.setText(m_topic.getComments() > 0 ? String.valueOf(m_topic.getComments()) : "0");
        }
        if (tvTopicReadCount != null) {
            tvTopicReadCount.setText(m_topic.getReadcnt() > 0 ? String.valueOf(m_topic.getReadcnt()) : "0");
        }
        // The class name shows with a leading "#" and is hidden when empty.
        if (StringUtils.isNotEmpty(m_topic.getClassname()) && tvTopicClass != null) {
            tvTopicClass.setVisibility(View.VISIBLE);
            tvTopicClass.setText("#" + m_topic.getClassname());
        } else if (tvTopicClass != null) {
            tvTopicClass.setVisibility(View.GONE);
        }

        // 分别拿到图片和视频, 以及视频的第一张图片 显示的时候视频放在集合的最前面显示
        photoList = new ArrayList<>();
        for (Topic.Video v : m_topic.getVideoList()) {
            Topic.Photo p = new Topic.Photo();
            p.setVideo(true);
            p.setPhotoid(v.getPhotoid());
            p.setFilename(v.getPicname());           //使用封面
            p.setVideoname(v.getVideoname());        //保存源视频用于播放
            p.setTransvideoname(v.getTransvideoname());   // 保存剪辑视频用于预览播放
            p.setStudentList(v.getStudentList());
            // Each video is inserted at index 0, so the videos appear in reverse order ahead of
            // the photos. Videos [A, B] and photos [P] give [B, A, P].
            photoList.add(0, p);
        }
        // Photos follow the videos. The grid click handlers rely on this when they subtract
        // videoCount.
        photoList.addAll(m_topic.getPhotos());

        if (photoList.size() > 0) {
            // Item count. It chooses between the single preview, the four-grid and the nine-grid.
            int index = photoList.size();

            // 缩略图 预览第一张图片
            firstImage = photoList.get(0).getFilename();

            // With exactly one item, a large preview is shown in place of a grid. A video gets the
            // play overlay and centered scaling.
            if (index == 1) {
                // 显示视频布局
                if (llTopicVideo != null) {
                    llTopicVideo.setVisibility(photoList.get(0).isVideo() ? View.VISIBLE : View.GONE);
                }
                if (ivTopicPhoto != null) {
                    ivTopicPhoto.setScaleType(photoList.get(0).isVideo() ? ImageView.ScaleType.FIT_CENTER : ImageView
                            .ScaleType.FIT_START);
                }

                String url = "";
                String filename = "";
                // Uses the cover or photo filename, and falls back to the video name when there is
                // none. The URL stays empty if both are empty.
                if (StringUtils.isNotEmpty(photoList.get(0).getFilename())) {
                    filename = photoList.get(0).getFilename();
                } else {
                    filename = photoList.get(0).getVideoname();
                }

                if (StringUtils.isNotEmpty(filename)) {
                    // The single preview loads the full image URL, not a thumbnail.
                    url = m_application.getImageURL(filename);
                }
                if (llTopicPhotosOne != null) {
                    llTopicPhotosOne.setVisibility(View.VISIBLE);
                }
                if (llTopicPhotosFour != null) {
                    llTopicPhotosFour.setVisibility(View.GONE);
                }
                if (llTopicPhotosNine != null) {
                    llTopicPhotosNine.setVisibility(View.GONE);
                }
                if (ivTopicPhoto != null) {
                    GlideApp.with(this)
                            .load(url)
                            .placeholder(R.mipmap.icon_default_hp)
                            .error(R.mipmap.icon_default_hp)
                            .into(ivTopicPhoto);
                }
            } else {
                if (llTopicPhotosOne != null) {
                    llTopicPhotosOne.setVisibility(View.GONE);
                }
                // Exactly four items use the 2x2 grid. Any other count of two or more uses the
                // nine-grid, so three or five items go to the nine-grid.
                if (llTopicPhotosFour != null) {
                    llTopicPhotosFour.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
                }
                if (llTopicPhotosNine != null) {
                    llTopicPhotosNine.setVisibility(index == 4 ? View.GONE : View.VISIBLE);
                }
                if (index == 4) {
                    // 动态计算右间距
                    int margin = (screenWidth - DeviceUtils.dp2px(this, 30)) / 3;
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(0, 0, margin, 0);

                    if (llTopicPhotosFour != null) {
                        llTopicPhotosFour.setLayoutParams(param);
                    }
                }
                // Grid cells show thumbnails of each item's filename, with the default image when
                // it is empty, plus a video overlay for video items.
                BaseListViewAdapter<Topic.Photo> adapter = new BaseListViewAdapter<Topic.Photo>(this, photoList, R
                        .layout.item_class_zone_topic_photos) {
                    @Override
                    public void convert(BaseViewHolder holder, Topic.Photo item, int position) {
                        String url = StringUtils.isNotEmpty(item.getFilename()) ? m_application.getThumbImageUrl(item
                                .getFilename(), 1) : "";

                        if (StringUtils.isNotEmpty(url)) {
                            holder.setImageResource(R.id.iv_topic_photo, url, R.mipmap.icon_default_hp, R.mipmap
                                    .icon_default_hp);
                        } else {
                            holder.setImageResource(R.id.iv_topic_photo, R.mipmap.icon_default_hp);
                        }

                        holder.setVisible(R.id.ll_topic_video, item.isVideo());
                    }
                };

                // The grid that gets the adapter is the same one made visible above.
                if (index == 4) {
                    if (gvTopicPhotosFour != null) {
                        gvTopicPhotosFour.setAdapter(adapter);
                    }
                } else {
                    if (gvTopicPhotosNine != null) {
                        gvTopicPhotosNine.setAdapter(adapter);
                    }
                }
            }

        } else {
            if (llTopicPhotosOne != null) {
                llTopicPhotosOne.setVisibility(View.GONE);
            }
            if (llTopicPhotosFour != null) {
                llTopicPhotosFour.setVisibility(View.GONE);
            }
            if (llTopicPhotosNine != null) {
                llTopicPhotosNine.setVisibility(View.GONE);
            }
        }

        // The listener is set whatever the item count. It reads photoList when tapped, so it
        // always sees the latest render.
        if (gvTopicPhotosFour != null) {
            gvTopicPhotosFour.setOnItemClickListener((parent, view, position, id) -> {
                Object o = parent.getItemAtPosition(position);
                if (o == null) {
                    return;
                }

                Topic.Photo photo = (Topic.Photo) o;

                // Videos play the trimmed file when there is one, and otherwise the source file.
                // Nothing opens when both names are empty.
                if (photo.isVideo()) {
                    String videoUrl = "";
                    if (StringUtils.isNotEmpty(photo.getTransvideoname())) {
                        videoUrl = photo.getTransvideoname();
                    } else {
                        videoUrl = photo.getVideoname();
                    }

                    if (StringUtils.isNotEmpty(videoUrl)) {
                        // 视频播放器
                        Intent intent = new Intent(AlbumChildDetailsActivity.this,
                                AlbumVideoPlayerFromClassZoneActivity.class);
                        intent.putExtra("video_url", m_application.getFileURL(videoUrl));
                        intent.putExtra("isChildAlbum", true);
                        intent.putExtra("showJoin", showJoin);
                        intent.putExtra("hasManage", hasManage);
                        startActivity(intent);
                    }
                } else {
                    if (photoList.size() <= 0) {
                        return;
                    }
                    List<String> imageList = new ArrayList<>();
                    // 视频数量
                    int videoCount = 0;
                    // The browser gets only the photo URLs. Videos are counted so the tapped
                    // position can be mapped into that list.
                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).isVideo()) {
                            videoCount++;
                        } else {
                            String imageUrl = m_application.getImageURL(photoList.get(i).getFilename());
                            imageList.add(imageUrl);
                        }
                    }

                    String[] imgUrls = new String[imageList.size()];
                    for (int i = 0; i < imageList.size(); i++) {
                        imgUrls[i] = imageList.get(i);
                    }
                    // 图片查看
                    Intent intent2 = new Intent(AlbumChildDetailsActivity.this, ImageBrowserFromClassZoneActivity
                            .class);
                    intent2.putExtra("imageList", imgUrls);
                    // Videos all come first, so the photo index is position minus videoCount. With
                    // 2 videos and 3 photos, tapping position 3 opens index 1. Math.max keeps it
                    // from going below 0.
                    intent2.putExtra("index", Math.max(position - videoCount, 0));
                    intent2.putExtra("isChildAlbum", true);
                    intent2.putExtra("studentId", studentId);
                    intent2.putExtra("showJoin", showJoin);
                    intent2.putExtra("hasManage", hasManage);
                    startActivity(intent2);
                }
            });
        }
        // Same video and photo handling as the four-grid listener above, for the nine-grid.
        if (gvTopicPhotosNine != null) {
            gvTopicPhotosNine.setOnItemClickListener((parent, view, position, id) -> {
                Object o = parent.getItemAtPosition(position);
                if (o == null) {
                    return;
                }

                Topic.Photo photo = (Topic.Photo) o;

                if (photo.isVideo()) {
                    String videoUrl = "";
                    if (StringUtils.isNotEmpty(photo.getTransvideoname())) {
                        videoUrl = photo.getTransvideoname();
                    } else {
                        videoUrl = photo.getVideoname();
                    }

                    if (StringUtils.isNotEmpty(videoUrl)) {
                        // 视频播放器
                        Intent intent = new Intent(AlbumChildDetailsActivity.this,
                                AlbumVideoPlayerFromClassZoneActivity.class);
                        intent.putExtra("video_url", m_application.getFileURL(videoUrl));
                        intent.putExtra("isChildAlbum", true);
                        intent.putExtra("showJoin", showJoin);
                        intent.putExtra("hasManage", hasManage);
                        startActivity(intent);
                    }
                } else {
                    if (photoList.size() <= 0) {
                        return;
                    }
                    List<String> imageList = new ArrayList<>();
                    // 视频数量
                    int videoCount = 0;
                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).isVideo()) {
                            videoCount++;
                        } else {
                            String imageUrl = m_application.getImageURL(photoList.get(i).getFilename());
                            imageList.add(imageUrl);
                        }
                    }

                    String[] imgUrls = new String[imageList.size()];
                    for (int i = 0; i < imageList.size(); i++) {
                        imgUrls[i] = imageList.get(i);
                    }
                    // 图片查看
                    Intent intent2 = new Intent(AlbumChildDetailsActivity.this, ImageBrowserFromClassZoneActivity
                            .class);
                    intent2.putExtra("imageList", imgUrls);
                    intent2.putExtra("index", Math.max(position - videoCount, 0));
                    intent2.putExtra("isChildAlbum", true);
                    intent2.putExtra("studentId", studentId);
                    intent2.putExtra("showJoin", showJoin);
                    intent2.putExtra("hasManage", hasManage);
                    startActivity(intent2);
                }
            });
        }

        // 人脸识别中的加载提示
        if (llClassZoneShowLoading != null) {
            // The loading hint shows only while facerecognizing is 1.
            llClassZoneShowLoading.setVisibility(m_topic.getFacerecognizing() == 1 ? View.VISIBLE : View.GONE);
        }

        if (tvClassZoneTeacherLoading != null) {
            llClassZoneShowLoading.setVisibility(m_topic.getFacerecognizing() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新点赞信息
     */
    private void showFlowerInfo() {
        // Needs m_topic and the flower views. It is called only from getTopicFlowerListSuccess,
        // after m_topic has been updated.
        ivTopicFlower.setImageResource(m_topic.isHasmyflower() ? R.mipmap.icon_flower_selected_big : R.mipmap
                .icon_flower_default_big);
        // A flower count of zero or below shows as "0".
        tvTopicFlower.setText(m_topic.getFlowers() > 0 ? String.valueOf(m_topic.getFlowers()) : "0");

        // 更新点赞用户列表数据
        if (m_flowerList != null && m_flowerList.size() > 0) {
            // Joins the names with a space after each one. Flowers from "A" and "B" give "A B ".
            StringBuilder userNames = new StringBuilder();
            for (Flower f : m_flowerList) {
                userNames.append(f.getDisplayname());
                userNames.append(" ");
            }

            tvTopicNames.setVisibility(View.VISIBLE);
            tvTopicNames.setText(userNames.toString());
        } else {
            // A null or empty flower list hides the names line.
            tvTopicNames.setVisibility(View.GONE);
        }
    }

    /**
     * Counts student tags and, for the teacher-parent role, groups the tagged students by class.
     * allPhotosCount adds up tags, not photos: two photos tagged with 3 and 1 students give 4.
     */
    private void showChildCount() {
        // 统计图片和视频中的学生, 并按班级去重分组
        allPhotosCount = 0;
        allVideosCount = 0;

        if (m_topic != null) {
            List<Topic.Student> studentList = new ArrayList<>();
            // These lists have already been filtered by studentId in getTopicDetailsSuccess when a
            // student was given.
            List<Topic.Photo> photoList = m_topic.getPhotos();
            List<Topic.Video> videoList = m_topic.getVideoList();
            for (Topic.Photo p : photoList) {
                studentList.addAll(p.getStudentList());
                allPhotosCount += p.getStudentList().size();
            }
            for (Topic.Video v : videoList) {
                studentList.addAll(v.getStudentList());
                allVideosCount += v.getStudentList().size();
            }

            // 首先校验当前登录角色
            if (m_user != null && UserTypeUtils.isTeacherParent(m_user.getUserType())) {
                showStudentList = new ArrayList<>();
                for (Topic.Student s : studentList) {
                    // A student whose class has no group yet starts a new group. Otherwise the
                    // student is added to that class's group unless the same student id is already
                    // there. (class 1, s10), (class 1, s10), (class 2, s11) give class 1 [s10] and
                    // class 2 [s11].
                    if (showStudentList.size() == 0 || !hasClassId(s)) {
                        ZoneShowStudents zoneShowStudents = new ZoneShowStudents();
                        zoneShowStudents.setClassId(s.getClassid());
                        zoneShowStudents.setClassName(s.getClassname());

                        // The student list is created if the new group does not have one yet.
                        if (zoneShowStudents.getStudentList() == null) {
                            zoneShowStudents.setStudentList(new ArrayList<>());
                        }
                        zoneShowStudents.getStudentList().add(s);
                        showStudentList.add(zoneShowStudents);
                    } else {
                        for (ZoneShowStudents zsSt : showStudentList) {
                            if (zsSt.getClassId() != s.getClassid()) {
                                continue;
                            }

                            if (!hasStudentId(zsSt.getStudentList(), s)) {
                                zsSt.getStudentList().add(s);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Scans every group without stopping early. It returns true if any group has this student's
     * class id.
     */
    private boolean hasClassId(Topic.Student s) {
        boolean hasClassId = false;
        for (ZoneShowStudents zs : showStudentList) {
            if (zs.getClassId() == s.getClassid()) {
                hasClassId = true;
            }
        }
        return hasClassId;
    }

    /**
     * True if any student in the list has the same student id.
     */
    private boolean hasStudentId(List<Topic.Student> studentList, Topic.Student s) {
        boolean has = false;
        for (Topic.Student stu : studentList) {
            if (stu.getStudentid() == s.getStudentid()) {
                has = true;
            }
        }
        return has;
    }

    // 回复评论缓存
    private Comment replyComment;

    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object o = parent.getItemAtPosition(position);
        if (o == null) {
            return;
        }

        Comment comment = (Comment) o;

        User mUser = m_application.getUser_2();
        // Your own comment opens the delete confirmation. Anyone else's opens a reply aimed at
        // that comment.
        if (mUser.getUserId() == comment.getUserid()) {
            // 执行删除操作
            showDeleteTopicDialog(topicId, comment.getCommentid());
        } else {
            // 展开回复输入框
            replyComment = comment;

            // Shows the input bar, hides the operation bar, focuses the box, and sets the hint to
            // name the reply target.
            llTopicInput.setVisibility(View.VISIBLE);
            llTopicOp.setVisibility(View.GONE);
            etTopicDetails.setFocusable(true);
            etTopicDetails.setFocusableInTouchMode(true);
            etTopicDetails.requestFocus();
            etTopicDetails.findFocus();
            if (etTopicDetails != null && replyComment != null) {
                etTopicDetails.setHint("回复 " + replyComment.getDisplayname() + " :");
            }

            // 弹出键盘
            if (im != null) {
                im.showSoftInput(etTopicDetails, 0);
            }
        }
    };

    /**
     * Replaced each time the dialog is shown. The confirm and cancel buttons both close the
     * current one.
     */
    private CustomDialog deleteTopicCommentDialog;

    /**
     * The topicId parameter shadows the field. The request uses the id passed in.
     */
    private void showDeleteTopicDialog(long topicId, long commentId) {
        deleteTopicCommentDialog = new CustomDialog(this, R.style.cDialog);
        deleteTopicCommentDialog.setContentView(R.layout.dialog_public_determine);
        Button bt_dialog_cancel = (Button) deleteTopicCommentDialog.findViewById(R.id.bt_dialog_cancel);
        Button bt_dialog_determine = (Button) deleteTopicCommentDialog.findViewById(R.id.bt_dialog_determine);
        TextView tv_dialog_content = (TextView) deleteTopicCommentDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("确定要删除此评论吗？");

        // The delete is sent and the dialog closes at once. deleteTopicCommentSuccess then reloads
        // the comment list.
        bt_dialog_determine.setOnClickListener((v) -> {
            presenter.deleteTopicComment(topicId, commentId);
            deleteTopicCommentDialog.cancel();
        });
        bt_dialog_cancel.setOnClickListener((v) -> {
            deleteTopicCommentDialog.cancel();
        });
        deleteTopicCommentDialog.show();
    }

    /**
     * Display order of videos then photos, rebuilt by rendUI. It is null until the first render,
     * which is why the single-preview click checks it.
     */
    private List<Topic.Photo> photoList;

    /**
     * Stores and renders the topic, then starts the dependent requests. A null topic is ignored.
     */
    @Override
    public void getTopicDetailsSuccess(Topic topic) {
        if (topic != null) {
            // 如果按学生查看的时候, 就需要将非本学生的数据在这里过滤掉
            if (studentId > 0) {
                List<Topic.Photo> photos = topic.getPhotos();
                List<Topic.Photo> phs = new ArrayList<>();
                for (Topic.Photo photo : photos) {
                    List<Topic.Student> studentList = photo.getStudentList();
                    boolean showPhoto = false;
                    for (Topic.Student s : studentList) {
                        if (s.getStudentid() == studentId) {
                            showPhoto = true;
                        }
                    }

                    if (showPhoto) {
                        phs.add(photo);
                    }
                }

                List<Topic.Video> videoList = topic.getVideoList();
                List<Topic.Video> vds = new ArrayList<>();
                for (Topic.Video video : videoList) {
                    List<Topic.Student> studentList = video.getStudentList();
                    boolean showVideo = false;
                    for (Topic.Student s : studentList) {
                        if (s.getStudentid() == studentId) {
                            showVideo = true;
                        }
                    }

                    if (showVideo) {
                        vds.add(video);
                    }
                }

                // Writes the filtered lists back into the topic, so rendering, counting and child
                // matching all see only this student's media.
                topic.setPhotos(phs);
                topic.setVideoList(vds);
            }

            // m_topic must be set before the flower and comment requests go out, because their
            // callbacks write into it.
            m_topic = topic;
            rendUI();
            presenter.getTopicFlowerList(topicId);
            presenter.getTopicCommentList(topicId);

            // 按角色统计孩子信息
            if (m_user != null) {
                // Teachers count children from the topic itself. Other users first request their
                // own child list.
                if (UserTypeUtils.isTeacher(m_user.getUserType())) {
                    showChildCount();
                } else {
                    // 非教师获取孩子列表
                    presenter.getUserChildList();
                }
            }
        }

    }

    /**
     * Token expiry takes priority over the message. Otherwise a non-empty message is shown as a
     * toast. Every failed callback below follows this same pattern.
     */
    @Override
    public void getTopicDetailsFailed(String msg, boolean isNetError,
                                      boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * A positive myflowerid means the user has already liked the topic. That id is kept so a later
     * tap can remove the flower.
     */
    @Override
    public void getTopicFlowerListSuccess(FlowerList response) {
        if (response != null) {
            m_topic.setFlowers(response.getTotalcnt());
            m_topic.setMyflowerid(response.getMyflowerid());
            m_topic.setHasmyflower(response.getMyflowerid() > 0 ? true : false);
            m_flowerList = response.getFlowers();
            showFlowerInfo();
        }
    }

    @Override
    public void getTopicFlowerListFailed(String msg, boolean isNetError,
                                         boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * The count comes from the response's total, and the adapter's data is replaced as a whole
     * before redrawing.
     */
    @Override
    public void getTopicCommentListSuccess(CommentList response) {
        if (response != null) {
            if (tvTopicComment != null) {
                tvTopicComment.setText(response.getTotalcnt() > 0 ? response.getTotalcnt() + "" : "0");
            }
            c_adapter.replaceAll(response.getComments());
            c_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getTopicCommentListFailed(String msg, boolean isNetError,
                                          boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * Tells the topic list to refresh, then closes this screen.
     */
    @Override
    public void deleteTopicSuccess(long topicId, BaseResp response) {
        if (response != null) {
            // 通知列表刷新
            EventBus.getDefault().post(new EventRefreshClassZoneList(false));
            finish();
        }
    }

    @Override
    public void deleteTopicFailed(String msg, boolean isNetError,
                                  boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * The flower list is reloaded only when the server returns a positive id. The list reload is
     * what updates the icon and count.
     */
    @Override
    public void addTopicFlowerSuccess(long topicId, FlowerId response) {
        if (response != null) {
            if (response.getFlowerid() > 0) {
                presenter.getTopicFlowerList(topicId);
            }
        }
    }

    @Override
    public void addTopicFlowerFailed(String msg, boolean isNetError,
                                     boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * Reloads flowers so that hasmyflower and the count reflect the removal.
     */
    @Override
    public void deleteTopicFlowerSuccess(long topicId, long flowerId, BaseResp response) {
        if (response != null) {
            presenter.getTopicFlowerList(topicId);
        }
    }

    @Override
    public void deleteTopicFlowerFailed(String msg, boolean isNetError,
                                        boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * Reloads comments, empties the input box and hides the keyboard.
     */
    @Override
    public void addTopicCommentSuccess(CommentId response) {
        if (response != null) {
            // 刷新评论列表
            presenter.getTopicCommentList(topicId);
            etTopicDetails.setText("");
            if (im != null) {
                im.hideSoftInputFromWindow(etTopicDetails.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void addTopicCommentFailed(String msg, boolean isNetError,
                                      boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * Reloads the list so the deleted comment disappears and the count updates.
     */
    @Override
    public void deleteTopicCommentSuccess(BaseResp response) {
        if (response != null) {
            presenter.getTopicCommentList(topicId);
        }
    }

    @Override
    public void deleteTopicCommentFailed(String msg, boolean isNetError,
                                         boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * GROWTH_PROFILE2 is checked first, and GROWTH_PROFILE is asked for only when the first is
     * absent. Together they set the verNo sent to the operations dialog.
     */
    @Override
    public void hasFeatureSuccess(String featureName, HasFeature response) {
        if (response != null && "GROWTH_PROFILE2".equals(featureName)) {
            hasGrowthProfile2 = response.isIshas();
            if (!hasGrowthProfile2) {
                presenter.hasFeature("GROWTH_PROFILE");
            }
        } else if (response != null && "GROWTH_PROFILE".equals(featureName)) {
            hasGrowthProfile = response.isIshas();
        }
    }

    @Override
    public void hasFeatureFailed(String msg, boolean isNetError,
                                 boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * A muted user gets a toast. Otherwise the input bar opens with focus and the keyboard for a
     * new comment.
     */
    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus status) {
        if (status.isMute()) {
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
        } else {
            llTopicInput.setVisibility(View.VISIBLE);
            llTopicOp.setVisibility(View.GONE);
            etTopicDetails.setFocusable(true);
            etTopicDetails.setFocusableInTouchMode(true);
            etTopicDetails.requestFocus();
            etTopicDetails.findFocus();
            if (im != null) {
                im.showSoftInput(etTopicDetails, 0);
            }
        }
    }

    @Override
    public void getProhibitedSpeechStatusFailed(String msg, boolean isNetError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * Holds the last child list received for the current user.
     */
    private CocChildList cocChildList;

    // 当前相片总数量
    private int allPhotosCount = 0;
    // 当前视频总数量
    private int allVideosCount = 0;

    /**
     * Keeps the response in cocChildList. This runs only after getTopicDetailsSuccess has set
     * m_topic, since that is the only place the request is sent.
     */
    @Override
    public void getUserChildListSuccess(CocChildList response) {
        if (response != null) {
            cocChildList = response;
            List<CocChild> students = response.getStudents();
            List<Topic.Photo> photoList = m_topic.getPhotos();
            List<Topic.Video> videoList = m_topic.getVideoList();
            for (Topic.Photo p : photoList) {
                List<Topic.Student> studentList = p.getStudentList();
                for (Topic.Student s : studentList) {
                    for (CocChild c : students) {
                        if (s.getStudentid() < c.getStudentid()) {
                        } else if (s.getStudentid() == c.getStudentid()) {
                        } else {
                        }
                    }
                }
            }
            for (Topic.Video v : videoList) {
                List<Topic.Student> studentList = v.getStudentList();
                for (Topic.Student s : studentList) {
                    for (CocChild c : students) {
                        if (s.getStudentid() < c.getStudentid()) {
                        } else if (s.getStudentid() == c.getStudentid()) {
                        } else {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getUserChildListFailed(String msg, boolean isNetError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * True while the voice record panel is shown. It decides which icon the toggle shows and
     * whether the keyboard is hidden.
     */
    private boolean isRecordShow = false;

    /**
     * Taken from the "type" extra and read only on back navigation.
     */
    private int type = 0;

    /**
     * Handles every clickable view registered in bind, by id.
     */
    private View.OnClickListener onClickListener = (v) -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // 返回结果
                if (type == OP_REQUEST_CODE || type == 564) {
                    Intent intent = new Intent(AlbumChildDetailsActivity.this, cn.selrilia.android.easyhome.teacher.ui.activity
                            .ClassZoneActivity.class);
                    intent.putExtra("topicId", topicId);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            // Toggles the like. If the user already liked the topic, the stored flower id is
            // deleted, and otherwise a flower is added. Either success reloads the flower list.
            case R.id.ll_topic_flower:
                if (m_topic == null) {
                    return;
                }

                // 是否已经点击过
                if (m_topic.isHasmyflower()) {
                    presenter.deleteTopicFlower(m_topic.getTopicid(), m_topic.getMyflowerid());
                } else {
                    // 增加点赞
                    presenter.addTopicFlower(m_topic.getTopicid());
                }
                break;
            // Commenting starts by asking whether the user is muted in their last school. Nothing
            // happens without a user or a positive school id.
            case R.id.ll_topic_comment:
                User user = m_application.getUser_2();
                if (user != null && user.getLastSchoolId() > 0) {
                    // 校验是否禁言
                    presenter.getProhibitedSpeechStatus(user.getLastSchoolId());
                }
                break;
            // Works only when the topic has exactly one item, which is the case where this preview
            // is shown.
            case R.id.ll_topic_photos_one:
                // 相册预览
                if (photoList == null || photoList.size() != 1) {
                    return;
                }

                Topic.Photo photo = photoList.get(0);
                if (photo.isVideo()) {
                    // 用于预览和播放的视频
                    String videoUrl = "";
                    if (StringUtils.isNotEmpty(photo.getTransvideoname())) {
                        videoUrl = photo.getTransvideoname();
                    } else {
                        videoUrl = photo.getVideoname();
                    }
                    if (StringUtils.isNotEmpty(videoUrl)) {
                        // 视频播放器
                        Intent intent = new Intent(AlbumChildDetailsActivity.this,
                                AlbumVideoPlayerFromClassZoneActivity.class);
                        // The player gets the whole item, plus the resolved trimmed or source URL.
                        intent.putExtra("video", photo);
                        intent.putExtra("video_url", m_application.getFileURL(videoUrl));
                        intent.putExtra("isChildAlbum", true);
                        intent.putExtra("studentId", studentId);
                        intent.putExtra("studentName", studentName);
                        intent.putExtra("showJoin", showJoin);
                        intent.putExtra("hasManage", hasManage);
                        startActivity(intent);
                    }
                } else {
                    if (photoList.size() <= 0) {
                        return;
                    }

                    // With one item the array has one slot, filled with that photo's full URL.
                    String[] imgUrls = new String[photoList.size()];
                    imgUrls[0] = m_application.getImageURL(photoList.get(0).getFilename());

                    // 图片查看
                    Intent intent2 = new Intent(AlbumChildDetailsActivity.this, ImageBrowserFromClassZoneActivity
                            .class);
                    // The cast holds because rendUI always builds photoList as an ArrayList.
                    intent2.putParcelableArrayListExtra("photoList", (ArrayList<? extends Parcelable>) photoList);
                    intent2.putExtra("imageList", imgUrls);
                    intent2.putExtra("index", 0);
                    intent2.putExtra("isChildAlbum", true);
                    intent2.putExtra("studentId", studentId);
                    intent2.putExtra("studentName", studentName);
                    intent2.putExtra("showJoin", showJoin);
                    intent2.putExtra("hasManage", hasManage);
                    startActivity(intent2);
                }
                break;
            // Opens the operations dialog for a result. It needs both the user and the topic, and
            // shows "敬请期待" otherwise.
            case R.id.ll_topic_read_more:
                User muser = m_application.getUser_2();
                if (muser != null && m_topic != null) {
                    Intent intent = new Intent(AlbumChildDetailsActivity.this, ClassZoneTopicDetailsOpDialogActivity
                            .class);
                    intent.putExtra("topicId", m_topic.getTopicid());
                    intent.putExtra("topic", m_topic);
                    intent.putExtra("hasManage", hasManage);
                    intent.putExtra("canAudit", m_topic.isCanaudit());
                    intent.putExtra("auditStatus", m_topic.getAuditstatus());
                    // verNo is 2 when GROWTH_PROFILE2 is present, 1 when only GROWTH_PROFILE is
                    // present, and 0 otherwise.
                    intent.putExtra("verNo", hasGrowthProfile2 ? 2 : hasGrowthProfile ? 1 : 0);
                    intent.putExtra("usedCnt", m_topic.getUsedCnt());
                    // identify is true only for a teacher who either manages the zone or wrote the
                    // topic.
                    intent.putExtra("identify", UserTypeUtils.isTeacher(muser.getUserType()) && (hasManage || muser
                            .getUserId() == m_topic.getUserid()));
                    intent.putExtra("isChildAlbum", true);
                    intent.putExtra("studentId", studentId);
                    intent.putExtra("syncUrl", m_topic.getSyncUrl());
                    intent.putExtra("classId", classId);
                    intent.putExtra("className", className);
                    // The dialog's result comes back in onActivityResult under OP_REQUEST_CODE.
                    startActivityForResult(intent, OP_REQUEST_CODE);
                } else {
                    ToastUtils.getInstance().showToast("敬请期待");
                }
                break;
            // Collapses the input bar and drops any reply target, so the next comment is top-level
            // again.
            case R.id.bt_topic_details_op:
                // 清除回复对象并收起输入框
                replyComment = null;
                if (etTopicDetails != null) {
                    etTopicDetails.setHint("这一刻你想说点什么");
                }
                llTopicInput.setVisibility(View.GONE);
                // The operation bar comes back only when there is no topic or the audit status is
                // 1. Otherwise it stays hidden.
                llTopicOp.setVisibility(m_topic == null || m_topic.getAuditstatus() == 1 ? View.VISIBLE : View.GONE);

                // 收起键盘
                if (im != null) {
                    im.hideSoftInputFromWindow(etTopicDetails.getWindowToken(), 0);
                }

                break;
            // Switches between voice and keyboard input. Voice mode hides the keyboard, and
            // keyboard mode refocuses the box and shows the keyboard.
            case R.id.iv_topic_change:
                // 改变状态
                isRecordShow = !isRecordShow;
                ivTopicChange.setBackgroundResource(isRecordShow ? R.mipmap.ic_cheat_keyboard : R.mipmap.ic_cheat_voice);
                llTopicRecord.setVisibility(isRecordShow ? View.VISIBLE : View.GONE);

                if (im != null) {
                    if (isRecordShow) {
                        // 收起键盘
                        im.hideSoftInputFromWindow(etTopicDetails.getWindowToken(), 0);
                    } else {
                        etTopicDetails.setFocusable(true);
                        etTopicDetails.setFocusableInTouchMode(true);
                        etTopicDetails.requestFocus();
                        etTopicDetails.findFocus();

                        // 展开键盘
                        if (im != null) {
                            im.showSoftInput(etTopicDetails, 0);
                        }
                    }
                }

                break;
            // All three entries open the album web page: albumUrl + topicid + "?stuId=" +
            // studentId. Topic 42 and student 7 give albumUrl followed by "42?stuId=7". Nothing
            // opens when albumUrl is empty.
            case R.id.ll_class_zone_teacher:
            case R.id.ll_class_zone_parents:
            case R.id.ll_class_zone_show_students_count:
                // 打开相册详情网页
                if (m_topic != null && StringUtils.isNotEmpty(m_topic.getAlbumUrl())) {
                    Intent intent = new Intent(this, BaseWebViewActivity.class);
                    String url = m_topic.getAlbumUrl() + m_topic.getTopicid() + "?stuId=" + studentId;
                    intent.putExtra("title", "相册详情");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            // Opens the child list for this topic, and does nothing before the topic has loaded.
            case R.id.ll_class_zone_show_dn_students_count:
                // 跳转到显示孩子列表
                if (m_topic == null) {
                    break;
                }
                Intent intent2 = new Intent(this, ClassZoneShowDNChildListActivity.class);
                intent2.putExtra("topicId", m_topic.getTopicid());
                startActivity(intent2);
                break;
        }
    };

    /**
     * Hold-to-talk. A press starts recording and shows the small record window. A release or
     * cancel either stops or discards the recording, depending on how far the finger moved up.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btTopicRecord.setText("松开完成");
                    btTopicRecord.setBackgroundResource(R.drawable.bg_public_half_round_grey);
                    // 记录按下时的y轴坐标
                    y1 = event.getY();
                    // 显示小视窗
                    if (rl_record_voice.getVisibility() == View.GONE) {
                        rl_record_voice.setVisibility(View.VISIBLE);
                    }
                    // 改变按钮样式
                    bt_record_voice.setBackgroundResource(R.mipmap.bg_record_touching);
                    iv_voice_record.setBackgroundResource(R.mipmap.icon_record1);
                    // Saves outputEdit's cursor position, or 0 when it is null, before recording
                    // starts.
                    selectionStart = outputEdit != null ? outputEdit.getSelectionStart() : 0;
                    // 开始录制
                    startVoiceRecode();
                    break;
                case MotionEvent.ACTION_UP:
                    btTopicRecord.setText("按住说话");
                    btTopicRecord.setBackgroundResource(R.drawable.bg_public_half_round_white);
                    // Calling performClick keeps the view's click behavior, which a consumed touch
                    // would otherwise bypass.
                    v.performClick();
                    // 缓存最后y轴第二坐标
                    y2 = event.getY();
                    // 上滑距离大于80时, 视为取消录制
                    if (y1 - y2 > 80 && rl_record_voice != null && rl_record_voice.getVisibility() == View
                            .VISIBLE) {
                        iv_voice_record.setBackgroundResource(R.mipmap.icon_record_back);
                        // 取消录制, 0.5s后隐藏录音小视窗
                        cancelVoiceRecode();
                        // The recording is discarded at once, and the record window is hidden 500
                        // ms later on the main thread.
                        new Handler().postDelayed(() -> {
                            // 隐藏录音小视窗
                            if (rl_record_voice != null && rl_record_voice.getVisibility() == View
                                    .VISIBLE) {
                                rl_record_voice.setVisibility(View.GONE);
                            }
                            bt_record_voice.setBackgroundResource(R.mipmap.bg_record_default);
                        }, 500);
                    } else {
                        // 0.5s后结束录制
                        new Handler().postDelayed(() -> {
                            // 结束录制
                            stopVoiceRecode();

                            // 隐藏录音小视窗
                            if (rl_record_voice != null && rl_record_voice.getVisibility() == View
                                    .VISIBLE) {
                                rl_record_voice.setVisibility(View.GONE);
                            }
                            bt_record_voice.setBackgroundResource(R.mipmap.bg_record_default);
                        }, 500);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement is ignored. Only the release position decides between stopping and
                    // discarding.
                    break;
                // 兼容父View滑动的方案
                case MotionEvent.ACTION_CANCEL:
                    // 恢复按钮样式
                    btTopicRecord.setText("按住说话");
                    btTopicRecord.setBackgroundResource(R.drawable.bg_public_half_round_white);
                    v.performClick();
                    // 缓存最后y轴第二坐标
                    y2 = event.getY();
                    // 上滑距离大于80时, 视为取消录制
                    if (y1 - y2 > 80 && rl_record_voice != null && rl_record_voice.getVisibility() == View
                            .VISIBLE) {
                        iv_voice_record.setBackgroundResource(R.mipmap.icon_record_back);
                        // 取消录制, 0.5s后隐藏录音小视窗
                        cancelVoiceRecode();
                        new Handler().postDelayed(() -> {
                            // 隐藏录音小视窗
                            if (rl_record_voice != null && rl_record_voice.getVisibility() == View
                                    .VISIBLE) {
                                rl_record_voice.setVisibility(View.GONE);
                            }
                            bt_record_voice.setBackgroundResource(R.mipmap.bg_record_default);
                        }, 500);
                    } else {
                        // 0.5s后结束录制
                        new Handler().postDelayed(() -> {
                            // 结束录制
                            stopVoiceRecode();

                            // 隐藏录音小视窗
                            if (rl_record_voice != null && rl_record_voice.getVisibility() == View
                                    .VISIBLE) {
                                rl_record_voice.setVisibility(View.GONE);
                            }
                            bt_record_voice.setBackgroundResource(R.mipmap.bg_record_default);
                        }, 500);
                    }

                    break;
            }
            // Consuming every event keeps the up and cancel events coming to this listener after
            // the press.
            return true;
        }
    };

    /**
     * Only the send action is handled. An empty box shows a toast and returns false.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean is_sendMessage = false;
            // 软键盘发送键
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String message = etTopicDetails.getText().toString();
                if (StringUtils.isEmpty(message)) {
                    ToastUtils.getInstance().showToast("输入内容为空, 请检查后再发送. ");
                    return false;
                }
                // The reply target's user and comment ids are sent when they are positive, and 0
                // otherwise, which makes a top-level comment.
                presenter.addTopicComment(topicId, message, replyComment != null && replyComment.getUserid() > 0 ?
                        replyComment.getUserid() : 0, replyComment != null && replyComment.getCommentid() > 0 ?
                        replyComment.getCommentid() : 0);
                is_sendMessage = true;
            }
            return is_sendMessage;
        }
    };

    /**
     * Y positions at press and at release. Their difference decides whether the recording is
     * discarded.
     */
    private float y1 = 0f;

    private float y2 = 0f;

    /**
     * The back key returns the same result as the title back arrow and closes the screen. Every
     * key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回结果
            if (type == OP_REQUEST_CODE || type == 564) {
                Intent intent = new Intent(AlbumChildDetailsActivity.this, cn.selrilia.android.easyhome.teacher.ui
                        .activity.ClassZoneActivity.class);
                intent.putExtra("topicId", topicId);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        return false;
    }

    /**
     * Handles the operations dialog's result. isDelete closes this screen, and any other result
     * reloads the details. A result with no data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == OP_REQUEST_CODE) {
            if (data != null) {
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                if (isDelete) {
                    finish();
                } else {
                    presenter.getTopicDetails(topicId);
                }
            }
        }
    }

    /**
     * 接收分享事件, 弹出分享面板
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventShareTopic event) {
        // Ignores share events meant for other topics.
        if (event == null || topicId != event.getTopicId()) {
            return;
        }

        // Sharing needs a loaded topic with a share item and a non-empty share code.
        if (m_topic == null || m_topic.getShareitem() == null) {
            return;
        }

        if (StringUtils.isEmpty(event.getShareCode())) {
            return;
        }

        // The share host depends on whether the app mode is "release".
        String url = m_application.getAppMode().equals("release") ? "https://share.example" :
                "https://share-dev.example";
        // Fallback page: the host plus a fixed path, with the share code as a query parameter.
        String shareUrl = url + "/hrwbmobile/static/classcircle.html?shareCode=" + event.getShareCode();
        // Uses the share item's own URL with the share code when it has one. Otherwise it uses the
        // fallback page.
        String webPageUrl = m_topic.getShareitem() != null && StringUtils.isNotEmpty(m_topic.getShareitem()
                .getUrl()) ? m_topic.getShareitem().getUrl() + "?shareCode=" + event.getShareCode() : shareUrl;
        // Uses the share item's title, or a fixed invitation title when that is empty.
        String title = m_topic.getShareitem() != null && StringUtils.isNotEmpty(m_topic.getShareitem().getTitle())
                ? m_topic.getShareitem().getTitle() : "邀请您共同关注幼儿成长";

        // The thumbnail's redirect is looked up on a new thread, not on the main thread.
        new Thread() {
            @Override
            public void run() {
                // 获取缩略图的真实路径, 跟随重定向
                String realImageUrl = StringUtils.isNotEmpty(firstImage) ? m_application
                        .getThumbImageURL(firstImage, 96, 96) : "https://static.example/logo.png";
                String redirectUrl = "https://static.example/logo.png";
                // Any exception keeps the default logo URL.
                try {
                    redirectUrl = RedirectUrlUtil.getRedirectUrl(realImageUrl);
                } catch (Exception e) {
                }

                // An empty redirect result also falls back to the logo.
                redirectUrl = StringUtils.isEmpty(redirectUrl) ? "https://static.example/logo.png" : redirectUrl;
                // Content longer than 12 characters is cut to the first 12 plus "...". Exactly 12
                // characters are kept as they are, and null stays null.
                String text = StringUtils.isNotEmpty(m_topic.getContents()) && m_topic.getContents().length() > 12
                        ? m_topic.getContents().substring(0, 12) + "..." : m_topic.getContents();
                // PlatListener receives the outcome of the share.
                ShareSDKUtils.showShare(new PlatListener(), AlbumChildDetailsActivity.this, title, webPageUrl, text,
                        redirectUrl, webPageUrl, "示例应用", "http://site.example", "", true);
            }
        }.start();
    }

    /**
     * Repeats post()'s two requests so that the features and details are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshClassZoneDetails event) {
        if (event != null) {
            presenter.hasFeature("GROWTH_PROFILE2");
            presenter.getTopicDetails(topicId);
        }
    }

    /**
     * Uses the class zone topic details layout.
     */
    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_topic_details;
    }

    /**
     * Share callbacks are passed through UIHandler to handleMessage, which shows the toasts. The
     * class is static, so it holds no reference to the activity.
     */
    private static class PlatListener implements PlatformActionListener, Handler.Callback {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // 切回主线程提示
            Message msg = new Message();
            msg.what = 18;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Message msg = new Message();
            msg.what = 19;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // 18 marks success, 19 failure and 17 cancel, matching the three callbacks above.
            switch (msg.what) {
                // 成功
                case 18:
                    ToastUtils.getInstance().showToast("分享成功");
                    break;
                // 失败
                case 19:
                    ToastUtils.getInstance().showToast("分享失败");
                    break;
                // 取消
                case 17:
                    ToastUtils.getInstance().showToast("用户取消");
                    break;
            }
            return true;
        }
    }
}
