/*
 * Shows one class-zone topic with its author, text, audit mark, photo and video grid, flower count
 * and comments, and lets the user comment, reply, delete own comments, toggle a flower, record
 * voice input and share. The presenter created in prev makes every request and answers through the
 * success and failure callbacks below. Those callbacks store results in m_topic, m_flowerList and
 * the comment adapter, then redraw. Flower and comment lists are requested only after
 * getTopicDetailsSuccess has stored m_topic, because their handlers write into it. EventBus
 * registration made in prev is undone in destroy, and share and refresh events are delivered on
 * the main thread.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.selrilia.android.easyhome.teacher.ui.view.RoundRelativeLayout;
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

public class ClassZoneTopicDetailsActivity extends BaseModuleActivity implements ClassZoneTopicDetailsContract.View, TeacherConfig {

    /**
     * Request code for the operation screen opened from the read-more button. onActivityResult
     * matches on it, and both back paths also compare the launch type against this same value.
     */
    private static final int OP_REQUEST_CODE = 291;

    @BindView(R.id.tb_topic_details)
    BaseTitleBar tbTopicDetails;
    @BindView(R.id.sv_topic_details)
    ScrollView svTopicDetails;
    @BindView(R.id.av_topic_avatar)
    AvatarView avTopicAvatar;
    @BindView(R.id.tv_topic_from)
    TextView tvTopicFrom;
    @BindView(R.id.tv_topic_time)
    TextView tvTopicTime;
    @BindView(R.id.tv_topic_class)
    TextView tvTopicClass;
    @BindView(R.id.mtv_topic_content)
    MoreTextView mtvTopicContent;
    @BindView(R.id.iv_topic_audit)
    ImageView ivTopicAudit;
    @BindView(R.id.ll_topic_photos_one)
    RoundRelativeLayout llTopicPhotosOne;
    @BindView(R.id.iv_topic_photo)
    ImageView ivTopicPhoto;
    @BindView(R.id.ll_topic_video)
    LinearLayout llTopicVideo;
    @BindView(R.id.ll_topic_photos_four)
    LinearLayout llTopicPhotosFour;
    @BindView(R.id.gv_topic_photos_four)
    FixedGridView gvTopicPhotosFour;
    @BindView(R.id.ll_topic_photos_nine)
    LinearLayout llTopicPhotosNine;
    @BindView(R.id.gv_topic_photos_nine)
    FixedGridView gvTopicPhotosNine;
    @BindView(R.id.tv_topic_read_count)
    TextView tvTopicReadCount;
    @BindView(R.id.tv_topic_read_more)
    TextView tvTopicReadMore;
    @BindView(R.id.ll_topic_flower)
    LinearLayout llTopicFlower;
    @BindView(R.id.iv_topic_flower)
    ImageView ivTopicFlower;
    @BindView(R.id.tv_topic_flower)
    TextView tvTopicFlower;
    @BindView(R.id.tv_topic_names)
    TextView tvTopicNames;
    @BindView(R.id.tv_topic_comment)
    TextView tvTopicComment;
    @BindView(R.id.lv_topic_comment)
    FixedListView lvTopicComment;
    @BindView(R.id.ll_topic_input)
    LinearLayout llTopicInput;
    @BindView(R.id.iv_topic_change)
    ImageView ivTopicChange;
    @BindView(R.id.et_topic_details)
    EditText etTopicDetails;
    @BindView(R.id.ll_topic_comment)
    LinearLayout llTopicComment;
    @BindView(R.id.ll_topic_read_more)
    LinearLayout llTopicReadMore;
    @BindView(R.id.ll_topic_read_count)
    LinearLayout llTopicReadCount;
    @BindView(R.id.ll_topic_record)
    LinearLayout llTopicRecord;
    @BindView(R.id.bt_topic_details_op)
    TextView btTopicDetailsOp;
    @BindView(R.id.tv_topic_audit_name)
    TextView tvTopicAuditName;
    @BindView(R.id.tv_topic_audit_time)
    TextView tvTopicAuditTime;
    @BindView(R.id.ll_topic_audit)
    LinearLayout llTopicAudit;
    @BindView(R.id.ll_topic_students_count)
    LinearLayout llTopicStudentsCount;
    @BindView(R.id.tv_topic_students_count)
    TextView tvTopicStudentsCount;
    @BindView(R.id.ll_topic_op)
    LinearLayout llTopicOp;
    @BindView(R.id.tv_topic_class_top)
    TextView tvTopicClassTop;
    @BindView(R.id.ll_class_zone_teacher)
    LinearLayout llClassZoneTeacher;
    @BindView(R.id.ll_class_zone_parents)
    LinearLayout llClassZoneParents;
    @BindView(R.id.tv_class_zone_child_count)
    TextView tvClassZoneChildCount;
    @BindView(R.id.tv_class_zone_photos_count)
    TextView tvClassZonePhotosCount;
    @BindView(R.id.tv_class_zone_videos_count)
    TextView tvClassZoneVideosCount;
    @BindView(R.id.tv_class_zone_teacher_loading)
    TextView tvClassZoneTeacherLoading;
    @BindView(R.id.ll_class_zone_teacher_loaded)
    LinearLayout llClassZoneTeacherLoaded;
    @BindView(R.id.tv_class_zone_teacher_student_count)
    TextView tvClassZoneTeacherStudentCount;
    @BindView(R.id.tv_class_zone_teacher_photos_count)
    TextView tvClassZoneTeacherPhotosCount;
    @BindView(R.id.tv_class_zone_teacher_videos_count)
    TextView tvClassZoneTeacherVideosCount;
    @BindView(R.id.ll_class_zone_show_loading)
    LinearLayout llClassZoneShowLoading;
    @BindView(R.id.ll_class_zone_show_students_count)
    LinearLayout llClassZoneShowStudentsCount;
    @BindView(R.id.tv_class_zone_show_students_count)
    TextView tvClassZoneShowStudentsCount;
    @BindView(R.id.ll_class_zone_show_dn_students_count)
    LinearLayout llClassZoneShowDnStudentsCount;
    @BindView(R.id.tv_class_zone_show_dn_students_count)
    TextView tvClassZoneShowDnStudentsCount;
    @BindView(R.id.hv_class_zone)
    LinearLayout hvClassZone;
    @BindView(R.id.bt_topic_record)
    TextView btTopicRecord;

    private ClassZoneTopicDetailsPresenter presenter;
    private MainerApplication m_application;
    private User m_user;
    /**
     * 输入法管理对象
     */
    private InputMethodManager im;
    private CustomDialog deleteTopicCommentDialog; // 删除主题评论


    /**
     * Id of the shown topic, read from the "topicId" extra in rend and 0 when that extra is
     * absent. Every details, flower and comment request, and the share-event match, uses this
     * value.
     */
    private long topicId = 0L;

    /**
     * Last topic delivered by getTopicDetailsSuccess. It stays null until then, and rendUI returns
     * early while it is null. Flower results later overwrite its flower count, my-flower id and
     * has-flower flag, so the flower button reads fresh state from here.
     */
    private Topic m_topic = null;
    /**
     * Read from the "hasManage" extra and only forwarded: to the video and image viewers, to the
     * operation screen, and into the identify flag. It does not change what this screen draws.
     */
    private boolean hasManage = false;
    /**
     * Display width in pixels, measured in rend. rendUI uses it only to size the right margin of
     * the four-photo grid.
     */
    private int screenWidth = 0;

    /**
     * File name of the first entry in photoList, set in rendUI. Because videos are placed ahead of
     * photos, this is a video's picture name whenever the topic has a video. The share handler
     * turns it into a 96 by 96 thumbnail, or falls back to a default image when it is empty.
     */
    private String firstImage = "";

    /**
     * Results of the two feature queries started in post. Together they pick the "verNo" extra for
     * the operation screen: 2 when GROWTH_PROFILE2 is on, otherwise 1 when GROWTH_PROFILE is on,
     * otherwise 0.
     */
    private boolean hasGrowthProfile = false;
    private boolean hasGrowthProfile2 = false;
    /**
     * Taken from the "isFaceRecognition" extra. It gates the face-recognition loading and loaded
     * panels in rendUI, and the identify extra sent to the operation screen.
     */
    private boolean faceRecognition = false;
    private boolean showJoin = false;

    /**
     * Vertical touch positions on the record button, taken at press and at release. Their
     * difference decides whether the recording is kept or dropped.
     */
    private float y1 = 0;
    private float y2 = 0;
    /**
     * Press-and-hold voice input. Pressing relabels the button, shows the recording panel and
     * starts recording. Releasing or cancelling restores the button and then either stops or
     * cancels the recording. The panel is hidden after 500 ms in both cases, so the final icon
     * stays visible briefly.
     */
    private View.OnTouchListener onTouchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                btTopicRecord.setText("松开完成");
                btTopicRecord.setBackgroundResource(R.drawable.bg_public_half_round_grey);
                y1 = event.getY();
                if (rl_record_voice.getVisibility() == View.GONE) {
                    rl_record_voice.setVisibility(View.VISIBLE);
                }
                bt_record_voice.setBackgroundResource(R.mipmap.bg_record_touching);
                iv_voice_record.setBackgroundResource(R.mipmap.icon_record1);
                // Remembers the caret position of outputEdit before recording starts, using 0 when
                // there is no outputEdit.
                selectionStart = outputEdit == null ? 0 : outputEdit.getSelectionStart();
                startVoiceRecode();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                btTopicRecord.setText("按住说话");
                btTopicRecord.setBackgroundResource(R.drawable.bg_public_half_round_white);
                // The listener returns true for every event, which keeps the view's own click
                // handling from running. That is why performClick is called here by hand.
                v.performClick();
                y2 = event.getY();
                // A release more than 80 pixels above the press point counts as a swipe-up cancel.
                // For example, a press at y1 = 500 and a release at y2 = 400 gives 100, which is
                // above 80, so cancelVoiceRecode runs. A release at 450 gives 50, which sends the
                // recording through stopVoiceRecode instead.
                if ((y1 - y2) > 80 && rl_record_voice != null && rl_record_voice.getVisibility() == View.VISIBLE) {
                    iv_voice_record.setBackgroundResource(R.mipmap.icon_record_back);
                    cancelVoiceRecode();
                    new Handler().postDelayed(() -> {
                        if (rl_record_voice != null && rl_record_voice.getVisibility() == View.VISIBLE) {
                            rl_record_voice.setVisibility(View.GONE);
                        }
                        bt_record_voice.setBackgroundResource(R.mipmap.bg_record_default);
                    }, 500L);
                } else {
                    // Stopping is delayed by 500 ms here, while cancelling runs at once with only
                    // the panel hiding delayed.
                    new Handler().postDelayed(() -> {
                        stopVoiceRecode();
                        if (rl_record_voice != null && rl_record_voice.getVisibility() == View.VISIBLE) {
                            rl_record_voice.setVisibility(View.GONE);
                        }
                        bt_record_voice.setBackgroundResource(R.mipmap.bg_record_default);
                    }, 500L);
                }
                break;
        }
        return true;
    };


    /**
     * Flower givers from the latest flower list. showFlowerInfo joins their display names into one
     * line and hides that line when the list is empty.
     */
    private List<Flower> m_flowerList;
    /**
     * Backing list handed to c_adapter. Comment results reach the screen through
     * c_adapter.replaceAll rather than by editing this field directly.
     */
    private List<Comment> m_commentList;
    private BaseListViewAdapter<Comment> c_adapter;
    /**
     * Null means the next send posts a top-level comment. It is set when the user taps another
     * person's comment and cleared by the op button. Its user id and comment id travel with the
     * next comment, and 0 is sent for either when it is absent.
     */
    private Comment replyComment; // 回复评论


    /**
     * Launch type from the "type" extra. When it equals OP_REQUEST_CODE or 564, both back paths
     * return the topic id as an OK result before finishing.
     */
    private int type = 0;
    /**
     * True while the voice-record bar replaces the keyboard. It is flipped by the change icon and
     * reset to false when a recording finishes.
     */
    private boolean isRecordShow = false;

    /**
     * Receives share callbacks and turns each one into a toast. Every callback wraps the platform
     * in a Message and passes it to handleMessage through UIHandler instead of showing the toast
     * inside the callback itself.
     */
    private static class PlatListener implements PlatformActionListener, Handler.Callback {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Message codes used between the callbacks and handleMessage: 18 means complete, 19
            // means error and 17 means cancel.
            Message m = new Message();
            m.what = 18;
            m.obj = platform;
            UIHandler.sendMessage(m, this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Message m = new Message();
            m.what = 19;
            m.obj = platform;
            UIHandler.sendMessage(m, this);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message m = new Message();
            m.what = 17;
            m.obj = platform;
            UIHandler.sendMessage(m, this);
        }

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 19: {
                    // 分享失败
                    ToastUtils.getInstance().showToast("分享失败");
                }
                break;
                case 18: {
                    // 分享成功
                    ToastUtils.getInstance().showToast("分享成功");
                }
                break;
                case 17: {
                    // 用户取消
                    ToastUtils.getInstance().showToast("用户取消");
                }
                break;
            }
            return true;
        }

    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ClassZoneTopicDetailsPresenter(this, m_application);
        im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        lvTopicComment.setOnItemClickListener(onItemClickListener);
        llTopicFlower.setOnClickListener(onClickListener);
        llTopicComment.setOnClickListener(onClickListener);
        btTopicDetailsOp.setOnClickListener(onClickListener);
        ivTopicChange.setOnClickListener(onClickListener);
        llTopicReadMore.setOnClickListener(onClickListener);
        llTopicPhotosOne.setOnClickListener(onClickListener);
        etTopicDetails.setOnFocusChangeListener(editFocusChangeListener);
        etTopicDetails.setOnEditorActionListener(onEditorActionListener);
        btTopicRecord.setOnTouchListener(onTouchListener);
        llClassZoneTeacher.setOnClickListener(onClickListener);
        llClassZoneParents.setOnClickListener(onClickListener);
        llClassZoneShowStudentsCount.setOnClickListener(onClickListener);
        llClassZoneShowDnStudentsCount.setOnClickListener(onClickListener);
    }

    @Override
    protected void recordVoiceFinished(String result) {
        super.recordVoiceFinished(result);
        llTopicRecord.setVisibility(View.GONE);
        isRecordShow = false;
        ivTopicChange.setBackgroundResource(R.mipmap.ic_cheat_voice);
        if (im != null) {
            im.showSoftInput(etTopicDetails, 0);
        }
    }

    @Override
    public void rend() {
        super.rend();
        tbTopicDetails.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbTopicDetails.setLeftOnclick(onClickListener);
        tbTopicDetails.setCenterTitle(R.string.class_zone_topic_details);
        m_user = m_application.getUser_2();
        setUseKeyboardListener(true);

        // Measures the default display so the four-photo grid margin can be derived from the real
        // screen width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        hasManage = getIntent().getBooleanExtra("hasManage", false);
        topicId = getIntent().getLongExtra("topicId", 0L);
        type = getIntent().getIntExtra("type", 0);
        faceRecognition = getIntent().getBooleanExtra("isFaceRecognition", false);
        showJoin = getIntent().getBooleanExtra("showJoin", false);
        Log.i("xxaxx", "[showJoin]" + showJoin);

        m_flowerList = new ArrayList<>();
        m_commentList = new ArrayList<>();
        // Binds one comment per row: avatar, display name, formatted time, and the body text with
        // an optional highlighted reply prefix.
        c_adapter = new BaseListViewAdapter<Comment>(this, m_commentList, R.layout.item_class_zone_topic_comment_list) {
            @Override
            public void convert(BaseViewHolder holder, Comment comment, int position) {
                // The flag passed here is true only for the first row, so that row's icon is
                // treated differently from the rest.
                holder.setHideView(R.id.iv_topic_comment, position == 0);

                AvatarView avatarView = holder.getView(R.id.av_topic_comment);
                String avatar = StringUtils.isNotEmpty(comment.getHeadfile()) ?
                        m_application.getThumbImageUrl(comment.getHeadfile(), 1) : "";
                // Avatar label rule: an empty realname becomes "未知"; a name longer than one
                // character keeps only its last two characters, so a three-character name shows
                // characters two and three; a one-character name is kept as it is.
                String name = StringUtils.isEmpty(comment.getRealname()) ? "未知" : comment.getRealname().length() > 1 ?
                        comment.getRealname().substring(comment.getRealname().length() - 2) : comment.getRealname();
                avatarView.setAvatarContent(ClassZoneTopicDetailsActivity.this, avatar, name, comment.getUserid());
                holder.setText(R.id.tv_topic_comment_from, StringUtils.isNotEmpty(comment.getDisplayname()) ? comment.getDisplayname() : "");
                holder.setText(R.id.tv_topic_comment_time, TimeUtils.getMsgFormatTime4(comment.getCreatetime()));
                TagTextView tv_topic_comment_content = holder.getView(R.id.tv_topic_comment_content);
                ArrayList<TagHandler> list = new ArrayList<>();
                TagHandler m_tag1 = new TagHandler("text", R.color.text_color_public_1, R.dimen.text_size_14sp, () -> {
                });
                TagHandler m_tag2 = new TagHandler("reply", R.color.text_color_public_3, R.dimen.text_size_14sp, () -> {
                });
                list.add(m_tag1);
                list.add(m_tag2);
                // When the comment replies to an earlier one, the text starts with "回复
                // <reply>name</reply> : ". The "reply" TagHandler colours the wrapped name
                // differently from plain text, and the comment body follows.
                String content = comment.getFormer() != null ? "回复 <" + "reply" + ">" + comment.getFormer().getDisplayname() + "</" + "reply" + "> : " : "";
                content += comment.getContents();
                tv_topic_comment_content.setMTextView(ClassZoneTopicDetailsActivity.this, content, list);
            }
        };
        lvTopicComment.setAdapter(c_adapter);
    }

    @Override
    public void post() {
        presenter.hasFeature("GROWTH_PROFILE2");
        presenter.getTopicDetails(topicId);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * UI操作
     */
    private void rendUI() {
        if (m_topic == null) return;

        // Reads the current user again into a local variable that shadows the field, so the checks
        // below use this fresh value.
        User m_user = m_application.getUser_2();

        String avatarUrl = StringUtils.isNotEmpty(m_topic.getHeadfile()) ?
                m_application.getThumbImageUrl(m_topic.getHeadfile(), 1) : "";
        // Uses the same two-character avatar label rule as the comment rows.
        String avatarName = StringUtils.isEmpty(m_topic.getRealname()) ? "未知" : m_topic.getRealname().length() > 1 ?
                m_topic.getRealname().substring(m_topic.getRealname().length() - 2) : m_topic.getRealname();
        if (avTopicAvatar != null)
            avTopicAvatar.setAvatarContent(this, avatarUrl, avatarName, m_topic != null ? m_topic.getUserid() : 0);
        if (tvTopicFrom != null)
            tvTopicFrom.setText(StringUtils.isNotEmpty(m_topic.getDisplayname()) ? m_topic.getDisplayname() : "");
        if (tvTopicTime != null)
            tvTopicTime.setText(TimeUtils.getMsgFormatTime4(m_topic.getCreatetime()));
        if (mtvTopicContent != null)
            mtvTopicContent.setText(StringUtils.isNotEmpty(m_topic.getContents()) ? m_topic.getContents() : "");
        // Audit status 1 hides the mark completely. Status 2 shows the "none" icon, and every
        // other status shows the "wait" icon.
        if (ivTopicAudit != null)
            ivTopicAudit.setImageResource(m_topic.getAuditstatus() == 2 ? R.mipmap.icon_audit_none : R.mipmap.icon_audit_wait);
        if (ivTopicAudit != null)
            ivTopicAudit.setVisibility(m_topic.getAuditstatus() == 1 ? View.GONE : View.VISIBLE);
        // The read-more area is shown for managers, for auditors, for approved topics (status 1)
        // and for the topic's author. Because of the text chosen on the next line, a plain viewer
        // of an approved topic sees "分享" instead of "更多".
        if (llTopicReadMore != null)
            llTopicReadMore.setVisibility(m_topic.isMngflag() || m_topic.isCanaudit() || m_topic.getAuditstatus() == 1 || m_topic.getUserid() == m_user.getUserId() ? View.VISIBLE : View.GONE);
        if (tvTopicReadMore != null)
            tvTopicReadMore.setText(m_topic.isMngflag() || m_topic.getUserid() == m_user.getUserId() || m_topic.isCanaudit() ? "更多" : "分享");
        // Counts of 0 or below are shown as "0", so a negative count from the server never appears
        // on screen.
        if (tvTopicComment != null)
            tvTopicComment.setText(m_topic.getComments() > 0 ? String.valueOf(m_topic.getComments()) : "0");
        if (tvTopicReadCount != null)
            tvTopicReadCount.setText(m_topic.getReadcnt() > 0 ? String.valueOf(m_topic.getReadcnt()) : "0");
        if (StringUtils.isNotEmpty(m_topic.getClassname())) {
            if (tvTopicClass != null) tvTopicClass.setVisibility(View.VISIBLE);
            if (tvTopicClass != null) tvTopicClass.setText("#" + m_topic.getClassname());
        } else {
            if (tvTopicClass != null) tvTopicClass.setVisibility(View.GONE);
        }

        // Builds one mixed list in which videos come first, in reverse order because each one is
        // inserted at index 0, followed by the photos in their own order. For example, videos V1
        // and V2 and photos P1 to P3 give [V2, V1, P1, P2, P3]. The grid click listeners rely on
        // videos being at the front.
        photoList = new ArrayList<>();
        for (Topic.Video video : m_topic.getVideoList()) {
            Topic.Photo photo = new Topic.Photo();
            photo.setVideo(true);
            photo.setPhotoid(video.getPhotoid());
            photo.setFilename(video.getPicname());
            photo.setVideoname(video.getVideoname());
            photo.setTransvideoname(video.getTransvideoname());
            photo.setStudentList(video.getStudentList());
            photoList.add(0, photo);
        }
        photoList.addAll(m_topic.getPhotos());
        if (photoList.size() > 0) {
            int count = photoList.size();
            firstImage = photoList.get(0).getFilename();
            // The layout follows the item count: 1 uses the single large view, exactly 4 uses the
            // two-by-two grid, and 2, 3 or 5 and more use the nine-cell grid.
            if (count == 1) {
                if (llTopicVideo != null)
                    llTopicVideo.setVisibility(photoList.get(0).isVideo() ? View.VISIBLE : View.GONE);
                if (ivTopicPhoto != null)
                    ivTopicPhoto.setScaleType(photoList.get(0).isVideo() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                // The file name is tried first and the video name is the fallback. An empty result
                // loads an empty URL, so Glide shows the error placeholder.
                String photoUrl = StringUtils.isNotEmpty(photoList.get(0).getFilename()) ? photoList.get(0).getFilename() :
                        photoList.get(0).getVideoname();
                String url = StringUtils.isNotEmpty(photoUrl) ? m_application.getImageURL(photoUrl) : "";
                if (llTopicPhotosOne != null) llTopicPhotosOne.setVisibility(View.VISIBLE);
                if (llTopicPhotosFour != null) llTopicPhotosFour.setVisibility(View.GONE);
                if (llTopicPhotosNine != null) llTopicPhotosNine.setVisibility(View.GONE);
                if (ivTopicPhoto != null)
                    GlideApp.with(this).load(url).placeholder(R.mipmap.icon_default_hp).error(R.mipmap.icon_default_hp).into(ivTopicPhoto);
                // Student tags are shown only to teachers, and only when the first item carries at
                // least one tagged student.
                if (llTopicStudentsCount != null)
                    llTopicStudentsCount.setVisibility(photoList.get(0).getStudentList() != null && photoList.get(0).getStudentList().size() > 0 && UserTypeUtils.isTeacher(m_user.getUserType()) ? View.VISIBLE : View.GONE);
                String studentName = "";
                if (photoList.get(0).getStudentList() != null && photoList.get(0).getStudentList().size() > 0) {
                    // With one tagged student the label is that student's realname. With three it
                    // becomes the first realname followed by "等3人".
                    studentName += photoList.get(0).getStudentList().size() > 1 ? photoList.get(0).getStudentList().get(0).getRealname() + "等" + photoList.get(0).getStudentList().size() + "人" : "" + photoList.get(0).getStudentList().get(0).getRealname();
                }
                if (tvTopicStudentsCount != null) tvTopicStudentsCount.setText(studentName);
            } else {
                if (llTopicPhotosOne != null) llTopicPhotosOne.setVisibility(View.GONE);
                if (llTopicPhotosFour != null) llTopicPhotosFour.setVisibility(count == 4 ? View.VISIBLE : View.GONE);
                if (llTopicPhotosNine != null) llTopicPhotosNine.setVisibility(count != 4 ? View.VISIBLE : View.GONE);

                if (count == 4) {
                    // A right margin of a third of (screen width minus 30 dp) keeps the four-photo
                    // grid narrow. For example, if dp2px gives 90 pixels on a 1080-pixel-wide
                    // screen, prop is (1080 - 90) / 3 = 330.
                    int prop = (screenWidth - DeviceUtils.dp2px(this, 30)) / 3;
                    LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    marginLayoutParams.setMargins(0, 0, prop, 0);
                    if (llTopicPhotosFour != null) llTopicPhotosFour.setLayoutParams(marginLayoutParams);
                }

                // One adapter instance serves either grid. Thumbnails come from getThumbImageUrl,
                // a default image is used when the file name is empty, and video and student
                // markers are shown per item.
                BaseListViewAdapter<Topic.Photo> pAdapter = new BaseListViewAdapter<Topic.Photo>(this,
                        photoList, R.layout.item_class_zone_topic_photos) {
                    @Override
                    public void convert(BaseViewHolder holder, Topic.Photo photo, int position) {
                        String url = StringUtils.isNotEmpty(photo.getFilename()) ? m_application.getThumbImageUrl(photo.getFilename(), 1) : "";
                        if (StringUtils.isNotEmpty(url)) {
                            holder.setImageResource(R.id.iv_topic_photo, url, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                        } else {
                            holder.setImageResource(R.id.iv_topic_photo, R.mipmap.icon_default_hp);
                        }
                        holder.setVisible(R.id.ll_topic_video, photo.isVideo());
                        holder.setVisible(R.id.ll_topic_students_count, photo.getStudentList() != null && photo.getStudentList().size() > 0 && UserTypeUtils.isTeacher(m_user.getUserType()));
                        String studentName = "";
                        if (photo.getStudentList() != null && photo.getStudentList().size() > 0) {
                            studentName += photo.getStudentList().size() > 1 ? photo.getStudentList().get(0).getRealname() + "等" + photo.getStudentList().size() + "人" : "" + photo.getStudentList().get(0).getRealname();
                        }
                        holder.setText(R.id.tv_topic_students_count, studentName);
                    }
                };
                if (count == 4) {
                    if (gvTopicPhotosFour != null) gvTopicPhotosFour.setAdapter(pAdapter);
                } else {
                    if (gvTopicPhotosNine != null) gvTopicPhotosNine.setAdapter(pAdapter);
                }
            }
        } else {
            if (llTopicPhotosOne != null) llTopicPhotosOne.setVisibility(View.GONE);
            if (llTopicPhotosFour != null) llTopicPhotosFour.setVisibility(View.GONE);
            if (llTopicPhotosNine != null) llTopicPhotosNine.setVisibility(View.GONE);
        }
        /**
         * 多张照片子项监听
         */
        if (gvTopicPhotosFour != null) gvTopicPhotosFour.setOnItemClickListener((parent, view, position, id) -> {
            Object obj = parent.getItemAtPosition(position);
            if (obj == null) return;
            Topic.Photo photo = (Topic.Photo) obj;

            if (photo.isVideo()) {
                String video = StringUtils.isNotEmpty(photo.getTransvideoname()) ? photo.getTransvideoname() : photo.getVideoname();
                if (StringUtils.isNotEmpty(video)) {
                    Intent intent = new Intent(ClassZoneTopicDetailsActivity.this, AlbumVideoPlayerFromClassZoneActivity.class);
                    intent.putExtra("video_url", m_application.getFileURL(video));
                    intent.putExtra("showJoin", showJoin);
                    intent.putExtra("hasManage", hasManage);
                    startActivity(intent);
                }
            } else {
                if (photoList.size() <= 0) return;

                List<String> strings = new ArrayList<>();
                int vCount = 0;
                for (int i = 0; i < photoList.size(); i++) {
                    if (photoList.get(i).isVideo()) {
                        vCount++;
                    } else {
                        strings.add(m_application.getImageURL(photoList.get(i).getFilename()));
                    }
                }
                String[] imageSource = new String[strings.size()];
                for (int i = 0; i < strings.size(); i++) {
                    imageSource[i] = strings.get(i);
                }
                Intent intent = new Intent(ClassZoneTopicDetailsActivity.this, ImageBrowserFromClassZoneActivity.class);
                intent.putParcelableArrayListExtra("photoList", (ArrayList<Topic.Photo>) photoList);
                intent.putExtra("imageList", imageSource);
                // With 2 videos and 3 photos, tapping grid position 3, the second photo, gives 3 -
                // 2 = 1. The index is clamped at 0.
                intent.putExtra("index", Math.max(position - vCount, 0));
                intent.putExtra("showJoin", showJoin);
                intent.putExtra("hasManage", hasManage);
                startActivity(intent);
            }
        });
        // Behaves the same as the four-grid listener, including the image-only URL array and the
        // index shift by the video count.
        if (gvTopicPhotosNine != null) gvTopicPhotosNine.setOnItemClickListener((parent, view, position, id) -> {
            Object obj = parent.getItemAtPosition(position);
            if (obj == null) return;
            Topic.Photo photo = (Topic.Photo) obj;

            if (photo.isVideo()) {
                String video = StringUtils.isNotEmpty(photo.getTransvideoname()) ? photo.getTransvideoname() : photo.getVideoname();
                if (StringUtils.isNotEmpty(video)) {
                    Intent intent = new Intent(ClassZoneTopicDetailsActivity.this, AlbumVideoPlayerFromClassZoneActivity.class);
                    intent.putExtra("video_url", m_application.getFileURL(video));
                    intent.putExtra("showJoin", showJoin);
                    intent.putExtra("hasManage", hasManage);
                    startActivity(intent);
                }
            } else {
                if (photoList.size() <= 0) return;

                List<String> strings = new ArrayList<>();
                int vCount = 0;
                for (int i = 0; i < photoList.size(); i++) {
                    if (photoList.get(i).isVideo()) {
                        vCount++;
                    } else {
                        strings.add(m_application.getImageURL(photoList.get(i).getFilename()));
                    }
                }
                String[] imageSource = new String[strings.size()];
                for (int i = 0; i < strings.size(); i++) {
                    imageSource[i] = strings.get(i);
                }
                Intent intent = new Intent(ClassZoneTopicDetailsActivity.this, ImageBrowserFromClassZoneActivity.class);
                intent.putParcelableArrayListExtra("photoList", (ArrayList<Topic.Photo>) photoList);
                intent.putExtra("imageList", imageSource);
                intent.putExtra("index", Math.max(position - vCount, 0));
                intent.putExtra("showJoin", showJoin);
                intent.putExtra("hasManage", hasManage);
                startActivity(intent);
            }
        });

        // These panels appear only for teachers with face recognition on. A facerecognizing value
        // of 1 shows the loading views, and any other value shows the loaded view.
        if (llClassZoneShowLoading != null) llClassZoneShowLoading.setVisibility((faceRecognition && m_topic.getFacerecognizing() == 1) && UserTypeUtils.isTeacher(m_user.getUserType()) ? View.VISIBLE : View.GONE);
        if (tvClassZoneTeacherLoading != null) tvClassZoneTeacherLoading.setVisibility((faceRecognition && m_topic.getFacerecognizing() == 1) && UserTypeUtils.isTeacher(m_user.getUserType()) ? View.VISIBLE : View.GONE);
        if (llClassZoneTeacherLoaded != null) llClassZoneTeacherLoaded.setVisibility((faceRecognition && m_topic.getFacerecognizing() != 1) && UserTypeUtils.isTeacher(m_user.getUserType()) ? View.VISIBLE : View.GONE);
        // The "共N位幼儿" entry is shown to teachers once recognition is no longer running and at
        // least one student has been counted.
        if (llClassZoneShowStudentsCount != null) llClassZoneShowStudentsCount.setVisibility((m_topic.getFacerecognizing() != 1 && m_topic.getStudentcnt() > 0) && UserTypeUtils.isTeacher(m_user.getUserType()) ? View.VISIBLE : View.GONE);
        if (llClassZoneShowStudentsCount != null && m_topic.getFacerecognizing() != 1 && m_topic.getStudentcnt() > 0 && tvClassZoneShowStudentsCount != null) tvClassZoneShowStudentsCount.setText("共" + m_topic.getStudentcnt() + "位幼儿");
        // The growth-profile usage entry is shown to teachers whenever profilecnt is positive, and
        // it links to the list of those children.
        if (llClassZoneShowDnStudentsCount != null) llClassZoneShowDnStudentsCount.setVisibility((m_topic.getProfilecnt() > 0) && UserTypeUtils.isTeacher(m_user.getUserType()) ? View.VISIBLE : View.GONE);
        if (llClassZoneShowDnStudentsCount != null && m_topic.getProfilecnt() > 0 && tvClassZoneShowDnStudentsCount != null) tvClassZoneShowDnStudentsCount.setText(m_topic.getProfilecnt() + "人成长档案使用中");
    }


    /**
     * 显示赞扬信息
     */
    private void showFlowerInfo() {
        if (ivTopicFlower != null) ivTopicFlower.setImageResource(m_topic.isHasmyflower() ?
                R.mipmap.icon_flower_selected_big : R.mipmap.icon_flower_default_big);
        if (tvTopicFlower != null) tvTopicFlower.setText(m_topic.getFlowers() > 0 ?
                String.valueOf(m_topic.getFlowers()) : "0");
        // Names are joined with a trailing space after each one, so two givers produce "A B ".
        if (m_flowerList != null && m_flowerList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Flower flower : m_flowerList) {
                stringBuilder.append(flower.getDisplayname()).append(" ");
            }
            if (tvTopicNames != null) tvTopicNames.setVisibility(View.VISIBLE);
            if (tvTopicNames != null) tvTopicNames.setText(stringBuilder.toString());
        } else {
            if (tvTopicNames != null) tvTopicNames.setVisibility(View.GONE);
        }
    }

    /**
     * 班级圈主题照片视频人数统计
     */
    private int allPhotosCount = 0; // 照片中标记的幼儿数量
    private int allVideosCount = 0;
    /**
     * Computes tag counts for the teacher summary. Both counters are reset first, so a repeated
     * call does not add on top of earlier totals.
     */
    private void showChildCount() {
        allPhotosCount = 0;
        allVideosCount = 0;
        if (m_topic != null) {
            if (tvClassZoneTeacherLoading != null) tvClassZoneTeacherLoading.setVisibility(m_topic.getFacerecognizing() == 1 && UserTypeUtils.isTeacher(m_user.getUserType()) ? View.VISIBLE : View.GONE);
            if (llClassZoneTeacherLoaded != null) llClassZoneTeacherLoaded.setVisibility(m_topic.getFacerecognizing() != 1 && UserTypeUtils.isTeacher(m_user.getUserType()) ? View.VISIBLE : View.GONE);

            List<Topic.Student> studentList = new ArrayList<>();
            List<Topic.Photo> photos = m_topic.getPhotos();
            List<Topic.Video> videoList = m_topic.getVideoList();
            // Counts tags rather than distinct children. For example, a photo tagging two students
            // and another tagging one gives allPhotosCount = 3, even when one child appears in
            // both photos.
            for (Topic.Photo photo : photos) {
                studentList.addAll(photo.getStudentList());
                allPhotosCount += photo.getStudentList().size();
            }
            for (Topic.Video video : videoList) {
                studentList.addAll(video.getStudentList());
                allVideosCount += video.getStudentList().size();
            }
            // For teacher-parent users, tagged students are grouped by class into showStudentList,
            // with one entry per class id. Within each class, a student id is added only if it is
            // not there yet.
            if (m_user != null && UserTypeUtils.isTeacherParent(m_user.getUserType())) {
                showStudentList = new ArrayList<>();
                for (Topic.Student student : studentList) {
                    // A class not seen before starts a new group with this student. A known class
                    // gets the student appended, unless the same student id is already in that
                    // group.
                    if (showStudentList.size() == 0 || !hasClassId(student)) {
                        ZoneShowStudents students = new ZoneShowStudents();
                        students.setClassId(student.getClassid());
                        students.setClassName(student.getClassname());
                        if (students.getStudentList() == null) students.setStudentList(new ArrayList<>());
                        students.getStudentList().add(student);
                        showStudentList.add(students);
                    } else {
                        for (ZoneShowStudents students : showStudentList) {
                            if (students.getClassId() == student.getClassid()) {
                                if (!hasStudentId(students.getStudentList(), student)) {
                                    students.getStudentList().add(student);
                                }
                            }
                        }
                    }
                }
                // The three labels show the server's student count together with the photo and
                // video tag totals computed above.
                if (llClassZoneTeacher != null) {
                    tvClassZoneTeacherStudentCount.setText("幼儿：" + m_topic.getStudentcnt());
                    tvClassZoneTeacherPhotosCount.setText("照片：" + allPhotosCount);
                    tvClassZoneTeacherVideosCount.setText("视频：" + allVideosCount);
                }
            }
        }
    }
    /**
     * Linear scan over showStudentList that reports whether any group already holds this student's
     * class id.
     */
    private boolean hasClassId(Topic.Student student) {
        boolean has = false;
        for (ZoneShowStudents students : showStudentList) {
            if (students.getClassId() == student.getClassid()) {
                has = true;
            }
        }
        return has;
    }
    /**
     * Linear scan that reports whether the list already holds the same student id.
     */
    private boolean hasStudentId(List<Topic.Student> studentList, Topic.Student student) {
        boolean has = false;
        for (Topic.Student student1 : studentList) {
            if (student1.getStudentid() == student.getStudentid()) {
                has = true;
            }
        }
        return has;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == OP_REQUEST_CODE) {
            if (data != null) {
                if (data.getBooleanExtra("isDelete", false)) {
                    finish();
                } else {
                    presenter.getTopicDetails(topicId);
                }
            }
        }
    }

    /**
     * 删除评论确认对话框
     */
    private void showDeleteTopicDialog(long topicId, long commentId) {
        deleteTopicCommentDialog = new CustomDialog(this, R.style.cDialog);
        deleteTopicCommentDialog.setContentView(R.layout.dialog_public_determine);
        Button bt_dialog_cancel = (Button) deleteTopicCommentDialog.findViewById(R.id.bt_dialog_cancel);
        Button bt_dialog_determine = (Button) deleteTopicCommentDialog.findViewById(R.id.bt_dialog_determine);
        TextView tv_dialog_content = (TextView) deleteTopicCommentDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("确定要删除此评论吗？");
        bt_dialog_determine.setOnClickListener(view -> {
            presenter.deleteTopicComment(topicId, commentId);
            deleteTopicCommentDialog.cancel();
        });
        bt_dialog_cancel.setOnClickListener(view -> {
            // 取消按钮
            deleteTopicCommentDialog.cancel();
        });
        deleteTopicCommentDialog.show();
    }

    private List<Topic.Photo> photoList;
    private List<ZoneShowStudents> showStudentList;

    @Override
    public void getTopicDetailsSuccess(Topic topic) {
        if (topic != null) {
            m_topic = topic;
            rendUI();
            presenter.getTopicFlowerList(topicId);
            presenter.getTopicCommentList(topicId);
            if (m_user != null) {
                // The teacher summary needs a teacher user, a positive student count and at least
                // one photo or video.
                if (llClassZoneTeacher != null) llClassZoneTeacher.setVisibility(UserTypeUtils.isTeacher(m_user.getUserType()) && m_topic.getStudentcnt() > 0 && (m_topic.getVideoList().size() > 0 || m_topic.getPhotos().size() > 0) ? View.VISIBLE : View.GONE);
                // Parents start with the same media and student-count conditions.
                // getUserChildListSuccess may still hide the panel once it knows which tagged
                // children belong to this user.
                if (llClassZoneParents != null) llClassZoneParents.setVisibility(UserTypeUtils.isTeacher(m_user.getUserType()) ? View.GONE : m_topic.getStudentcnt() <= 0 || (m_topic.getVideoList().size() <= 0 && m_topic.getPhotos().size() <= 0) ? View.GONE : View.VISIBLE);
                // Teachers count tags locally from the topic. Parents need their own child list
                // first, so their counts arrive in getUserChildListSuccess.
                if (UserTypeUtils.isTeacher(m_user.getUserType())) showChildCount();
                else presenter.getUserChildList();
            }
        }
    }

    @Override
    public void getTopicDetailsFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @Override
    public void getTopicFlowerListSuccess(FlowerList flowerList) {
        if (flowerList != null) {
            m_topic.setFlowers(flowerList.getTotalcnt());
            m_topic.setMyflowerid(flowerList.getMyflowerid());
            // A my-flower id of 0 or below means the user has not given a flower. For example, id
            // 57 sets the flag to true, and the next tap deletes flower 57.
            m_topic.setHasmyflower(flowerList.getMyflowerid() > 0);
            m_flowerList = flowerList.getFlowers();
            showFlowerInfo();
        }
    }

    @Override
    public void getTopicFlowerListFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getTopicCommentListSuccess(CommentList commentList) {
        if (commentList != null) {
            if (tvTopicComment != null) tvTopicComment.setText(commentList.getTotalcnt() > 0 ? "" + commentList.getTotalcnt() : "0");
            // The list refreshes right after replaceAll because notifyDataSetChanged is called
            // explicitly.
            c_adapter.replaceAll(commentList.getComments());
            c_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getTopicCommentListFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void deleteTopicSuccess(long topicId, BaseResp baseResp) {
        if (baseResp != null) {
            EventBus.getDefault().post(new EventRefreshClassZoneList(false));
            finish();
        }
    }

    @Override
    public void deleteTopicFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void addTopicFlowerSuccess(long topicId, FlowerId flowerId) {
        if (flowerId != null && flowerId.getFlowerid() > 0) presenter.getTopicFlowerList(topicId);
    }

    @Override
    public void addTopicFlowerFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void deleteTopicFlowerSuccess(long topicId, long flowerId, BaseResp baseResp) {
        if (baseResp != null) {
            presenter.getTopicFlowerList(topicId);
        }
    }

    @Override
    public void deleteTopicFlowerFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void addTopicCommentSuccess(CommentId commentId) {
        if (commentId != null) {
            presenter.getTopicCommentList(topicId);
            etTopicDetails.setText("");
            if (im != null) im.hideSoftInputFromWindow(etTopicDetails.getWindowToken(), 0);
        }
    }

    @Override
    public void addTopicCommentFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void deleteTopicCommentSuccess(BaseResp baseResp) {
        if (baseResp != null) {
            presenter.getTopicCommentList(topicId);
        }
    }

    @Override
    public void deleteTopicCommentFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void hasFeatureSuccess(String key, HasFeature hasFeature) {
        if (hasFeature != null && "GROWTH_PROFILE2".equals(key)) {
            hasGrowthProfile2 = hasFeature.isIshas();
            if (!hasGrowthProfile2) presenter.hasFeature("GROWTH_PROFILE");
        } else if (hasFeature != null && "GROWTH_PROFILE".equals(key)) {
            hasGrowthProfile = hasFeature.isIshas();
        }
    }

    @Override
    public void hasFeatureFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus prohibitedSpeechStatus) {
        if (prohibitedSpeechStatus.isMute()) {
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
        } else {
            llTopicInput.setVisibility(View.VISIBLE);
            llTopicOp.setVisibility(View.GONE);
            etTopicDetails.setFocusable(true);
            etTopicDetails.setFocusableInTouchMode(true);
            etTopicDetails.requestFocus();
            etTopicDetails.findFocus();
            if (im != null) im.showSoftInput(etTopicDetails, 0);
        }
    }

    @Override
    public void getProhibitedSpeechStatusFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    private CocChildList cocChildList;

    @Override
    public void getUserChildListSuccess(CocChildList cocChildList) {
        if (cocChildList != null) {
            this.cocChildList = cocChildList;
            List<CocChild> students = cocChildList.getStudents() != null ? cocChildList.getStudents() : new ArrayList<>();
            List<Topic.Photo> photos = m_topic.getPhotos();
            List<Topic.Video> videoList = m_topic.getVideoList();
            int photoCount = 0;
            // Every tag that matches a child adds one. For example, two photos that both tag child
            // 7, for a user whose list contains child 7, give photoCount = 2.
            for (Topic.Photo photo : photos) {
                for (Topic.Student student : photo.getStudentList()) {
                    for (CocChild child : students) {
                        if (student.getStudentid() == child.getStudentid()) {
                            photoCount++;
                        }
                    }
                }
            }
            int videoCount = 0;
            for (Topic.Video video : videoList) {
                for (Topic.Student student : video.getStudentList()) {
                    for (CocChild child : students) {
                        if (student.getStudentid() == child.getStudentid()) {
                            videoCount++;
                        }
                    }
                }
            }
            // The panel needs at least one child, at least one photo or video, and at least one
            // matching tag. Otherwise it is hidden.
            if (llClassZoneParents != null && students != null && students.size() > 0 && (m_topic.getVideoList().size() > 0 || m_topic.getPhotos().size() > 0) && (photoCount > 0 || videoCount > 0)) {
                llClassZoneParents.setVisibility(View.VISIBLE);
                tvClassZoneChildCount.setText(students.size() > 0 ? ("幼儿：" + students.size()) : ("幼儿：" + 0));
                tvClassZonePhotosCount.setText("照片：" + photoCount);
                tvClassZoneVideosCount.setText("视频：" + videoCount);
            } else {
                llClassZoneParents.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void getUserChildListFailed(String message, boolean isCacheData, boolean isTokenInvalid) {
        if (isTokenInvalid) tokenInvalid();
        else {
            if (StringUtils.isNotEmpty(message)) ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_topic_details;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 返回
                if (type == OP_REQUEST_CODE || type == 564) {
                    Intent intent = new Intent(this, ClassZoneActivity.class);
                    intent.putExtra("topicId", topicId);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventShareTopic eventShareTopic) {
        if (eventShareTopic != null) {
            if (topicId == eventShareTopic.getTopicId()) {
                if (m_topic != null && m_topic.getShareitem() != null
                        && StringUtils.isNotEmpty(eventShareTopic.getShareCode())) {
                    // The default link's base is chosen by app mode: "release" gets one host and
                    // every other mode gets the other.
                    String tempUrl = m_application.getAppMode().equals("release") ? "https://app.company.example" : "https://dev.company.example";
                    String defaultUrl = tempUrl + "/hrwbmobile/static/classcircle.html" + "?shareCode=" + eventShareTopic.getShareCode();
                    String topicUrl = m_topic.getShareitem() != null && StringUtils.isNotEmpty(m_topic.getShareitem().getUrl()) ? m_topic.getShareitem().getUrl() + "?shareCode=" + eventShareTopic.getShareCode() : defaultUrl;
                    // Falls back to a fixed invitation title when the share item has no title.
                    String title = m_topic.getShareitem() != null && StringUtils.isNotEmpty(m_topic.getShareitem().getTitle()) ? m_topic.getShareitem().getTitle() : "邀请您共同关注幼儿成长";
                    // The thumbnail redirect lookup and the share dialog setup run on a new
                    // thread, so the main thread does not wait for them.
                    new Thread() {
                        @Override
                        public void run() {
                            String imagePath = StringUtils.isNotEmpty(firstImage) ? m_application.getThumbImageURL(firstImage, 96, 96) : "https://www.company.example/logo.png";
                            String path = "https://www.company.example/logo.png";
                            // Any exception from the redirect lookup is swallowed and leaves the
                            // default image path in place. An empty result is also replaced by
                            // that default.
                            try {
                                path = RedirectUrlUtil.getRedirectUrl(imagePath);
                            } catch (Exception e) {
                            }
                            if (StringUtils.isEmpty(path)) {
                                path = "https://www.company.example/logo.png";
                            }
                            // Share text longer than 12 characters is cut to its first 12 plus
                            // "...". A 20-character text becomes 12 characters followed by "...",
                            // and shorter text is used as it is.
                            String contents = StringUtils.isNotEmpty(m_topic.getContents()) && m_topic.getContents().length() > 12 ? m_topic.getContents().substring(0, 12) + "..." : m_topic.getContents();
                            PlatListener mPlatformActionListener = new PlatListener();
                            ShareSDKUtils.showShare(mPlatformActionListener, ClassZoneTopicDetailsActivity.this,
                                    title, topicUrl, contents, path, topicUrl, "示例应用", "http://www.company.example", "", true);
                        }
                    }.start();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshClassZoneDetails eventRefreshDetails) {
        if (eventRefreshDetails != null) {
            presenter.hasFeature("GROWTH_PROFILE2");
            presenter.getTopicDetails(topicId);
        }
    }

    /**
     * One click handler for all clickable views, switched on view id.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                // 返回
                if (type == OP_REQUEST_CODE || type == 564) {
                    Intent intent = new Intent(ClassZoneTopicDetailsActivity.this, ClassZoneActivity.class);
                    intent.putExtra("topicId", topicId);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            // Leaves comment mode: the reply target is dropped, the hint is reset, the input bar
            // is hidden and the keyboard is closed. The op bar returns only for topics with audit
            // status 1.
            case R.id.bt_topic_details_op:
                // 取消评论状态
                replyComment = null;
                if (etTopicDetails != null) {
                    etTopicDetails.setHint("这一刻你想说点什么");
                }
                llTopicInput.setVisibility(View.GONE);
                llTopicOp.setVisibility(m_topic.getAuditstatus() == 1 ? View.VISIBLE : View.GONE);
                // 隐藏输入键盘
                if (im != null) im.hideSoftInputFromWindow(etTopicDetails.getWindowToken(), 0);
                break;
            // Toggles between the voice-record bar and the keyboard, hiding the keyboard for
            // voice. Both mode changes are skipped when the input method manager is null.
            case R.id.iv_topic_change:
                isRecordShow = !isRecordShow;
                ivTopicChange.setBackgroundResource(isRecordShow ? R.mipmap.ic_cheat_keyboard : R.mipmap.ic_cheat_voice);
                llTopicRecord.setVisibility(isRecordShow ? View.VISIBLE : View.GONE);
                if (im != null) {
                    if (isRecordShow) {
                        im.hideSoftInputFromWindow(etTopicDetails.getWindowToken(), 0);
                    } else {
                        etTopicDetails.setFocusable(true);
                        etTopicDetails.setFocusableInTouchMode(true);
                        etTopicDetails.requestFocus();
                        etTopicDetails.findFocus();
                        if (im != null) im.showSoftInput(etTopicDetails, 0);
                    }
                }
                break;
            // The mute status is checked before the input opens. Users without a last school id
            // above 0 get no response.
            case R.id.ll_topic_comment:
                // 评论操作
                User user_2 = m_application.getUser_2();
                if (user_2 != null && user_2.getLastSchoolId() > 0) {
                    presenter.getProhibitedSpeechStatus(user_2.getLastSchoolId());
                }
                break;
            case R.id.ll_class_zone_teacher:
            case R.id.ll_class_zone_parents:
            // The album page URL is the topic's album URL with the topic id appended directly.
            // Nothing opens when no album URL is set.
            case R.id.ll_class_zone_show_students_count:
                // 查看相册详情
                if (m_topic != null && StringUtils.isNotEmpty(m_topic.getAlbumUrl())) {
                    Intent intent = new Intent(this, BaseWebViewActivity.class);
                    String url = m_topic.getAlbumUrl() + m_topic.getTopicid();
                    intent.putExtra("title", "相册详情");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.ll_class_zone_show_dn_students_count:
                // 查看已使用用户列表
                Intent intent = new Intent(this, ClassZoneShowDNChildListActivity.class);
                intent.putExtra("topicId", m_topic.getTopicid());
                startActivity(intent);
                break;
            // Toggles the user's flower. Removing needs the stored my-flower id, and either
            // request ends in a flower-list reload.
            case R.id.ll_topic_flower:
                if (m_topic == null) return;
                if (m_topic.isHasmyflower()) {
                    presenter.deleteTopicFlower(m_topic.getTopicid(), m_topic.getMyflowerid());
                } else {
                    presenter.addTopicFlower(m_topic.getTopicid());
                }
                break;
            // Opens the single visible item, which must be the only entry in photoList. A video
            // also passes the Photo object to the player.
            case R.id.ll_topic_photos_one:
                if (photoList != null && photoList.size() == 1) {
                    Topic.Photo photo = photoList.get(0);
                    if (photo.isVideo()) {
                        String video = StringUtils.isNotEmpty(photo.getTransvideoname()) ? photo.getTransvideoname() : photo.getVideoname();
                        if (StringUtils.isNotEmpty(video)) {
                            Intent intent1 = new Intent(ClassZoneTopicDetailsActivity.this, AlbumVideoPlayerFromClassZoneActivity.class);
                            intent1.putExtra("video", photo);
                            intent1.putExtra("video_url", m_application.getFileURL(video));
                            intent1.putExtra("showJoin", showJoin);
                            intent1.putExtra("hasManage", hasManage);
                            startActivity(intent1);
                        }
                    } else {
                        if (photoList.size() <= 0) return;

                        // Here the array length equals photoList.size(), which is 1, so it holds
                        // exactly the one image URL at index 0.
                        String[] imageSource = new String[photoList.size()];
                        imageSource[0] = m_application.getImageURL(photoList.get(0).getFilename());
                        Intent intent1 = new Intent(ClassZoneTopicDetailsActivity.this, ImageBrowserFromClassZoneActivity.class);
                        intent1.putParcelableArrayListExtra("photoList", (ArrayList<Topic.Photo>) photoList);
                        intent1.putExtra("imageList", imageSource);
                        intent1.putExtra("index", 0);
                        intent1.putExtra("showJoin", showJoin);
                        intent1.putExtra("hasManage", hasManage);
                        startActivity(intent1);
                    }
                }
                break;
            // Opens the operation screen for a result, passing the topic, the permission flags,
            // the feature version and the identify flag. With no user or no topic, only a "coming
            // soon" toast appears.
            case R.id.ll_topic_read_more:
                User user_1 = m_application.getUser_2();
                if (user_1 == null || m_topic == null) {
                    ToastUtils.getInstance().showToast("敬请期待");
                    return;
                }
                Intent intent1 = new Intent(this, ClassZoneTopicDetailsOpDialogActivity.class);
                intent1.putExtra("topicId", m_topic.getTopicid());
                intent1.putExtra("topic", m_topic);
                intent1.putExtra("hasManage", hasManage);
                intent1.putExtra("canAudit", m_topic.isCanaudit());
                intent1.putExtra("auditStatus", m_topic.getAuditstatus());
                // Feature version passed on: 2 if GROWTH_PROFILE2 is on, else 1 if GROWTH_PROFILE
                // is on, else 0.
                intent1.putExtra("verNo", hasGrowthProfile2 ? 2 : hasGrowthProfile ? 1 : 0);
                intent1.putExtra("usedCnt", m_topic.getUsedCnt());
                // Identify is true only for a teacher with face recognition on who either manages
                // the class or wrote this topic.
                intent1.putExtra("identify", UserTypeUtils.isTeacher(user_1.getUserType()) && faceRecognition && (hasManage || user_1.getUserId() == m_topic.getUserid()));
                startActivityForResult(intent1, OP_REQUEST_CODE);
                break;
        }
    };

    /**
     * 键盘发送事件监听
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the send action is handled. Empty input shows a toast and returns false.
            // Otherwise the comment is sent with the reply target's user id and comment id, or 0
            // for each when there is no valid target, and true is returned.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // 获取输入框里的文本
                String content = etTopicDetails.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    // 输入框为空的时候
                    ToastUtils.getInstance().showToast("输入内容为空, 请检查后再发送. ");
                    return false;
                }

                // 发送给后台
                presenter.addTopicComment(topicId, content, replyComment != null && replyComment.getUserid() > 0 ? replyComment.getUserid() : 0,
                        replyComment != null && replyComment.getCommentid() > 0 ? replyComment.getCommentid() : 0);
                return true;
            }
            return false;
        }
    };

    /**
     * 评论点击: 删除自己的评论或回复他人评论
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        // Tapping your own comment offers to delete it. Tapping anyone else's makes it the reply
        // target, opens the input bar with a "回复 name :" hint and shows the keyboard.
        Object obj = parent.getItemAtPosition(position);
        if (obj == null) return;
        Comment comment = (Comment) obj;

        // Ownership is decided by comparing the current user's id with the comment's user id.
        if (m_application.getUser_2().getUserId() == comment.getUserid()) {
            showDeleteTopicDialog(topicId, comment.getCommentid());
        } else {
            replyComment = comment;
            llTopicInput.setVisibility(View.VISIBLE);
            llTopicOp.setVisibility(View.GONE);
            etTopicDetails.setFocusable(true);
            etTopicDetails.setFocusableInTouchMode(true);
            etTopicDetails.requestFocus();
            etTopicDetails.findFocus();
            if (etTopicDetails != null && replyComment != null) {
                etTopicDetails.setHint("回复 " + replyComment.getDisplayname() + " :");
            }
            if (im != null) im.showSoftInput(etTopicDetails, 0);
        }
    };

}
