/*
 * Bottom-sheet-style dialog activity listing the actions allowed on one class-zone topic: share,
 * edit, delete, audit, change visibility, re-run child identification, remove images from a child
 * album, and save to the growth record. rend reads the topic and permission flags from the
 * launching intent and shows or hides each action row. A single click listener sends each row
 * either to a confirmation dialog, another activity, or the presenter. Presenter results come back
 * through the contract View callbacks, which toast, post EventBus refresh events, set a result and
 * finish. Saving to the growth record with verNo 2 first loads the growth tags through the teacher
 * class list or the user's children, and only then opens the save popup.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventDeleteTopic;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneDetails;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneList;
import cn.selrilia.android.easyhome.teacher.event.EventShareClassZone;
import cn.selrilia.android.easyhome.teacher.event.EventShareTopic;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneTopicDetailsOpDialogContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZoneTopicDetailsOpDialogPresenter;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.ColumnList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;
import cn.selrilia.android.easyhome.teacher.response.persisit.Column;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.response.persisit.UserStudent;
import cn.selrilia.android.easyhome.teacher.ui.widget.SaveGrowthPopWindow;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 名称：帖子详情 -- 操作对话框
 */
public class ClassZoneTopicDetailsOpDialogActivity extends BaseModuleActivity implements ClassZoneTopicDetailsOpDialogContract.View {

    /**
     * 成长档案相关
     */
    private static final int CHOOSE_CHILD_GROWTH_CODE = 0x940;                  //选孩子请求码
    /**
     * Only read in onActivityResult, where an OK result with this code gets the same handling as
     * CR_REQUEST_CODE.
     */
    private static final int CHOOSE_CHILD_TO_GROWUP_CODE = 0x321;                  //选孩子请求码
    /**
     * On an OK result the dialog hands topicId back to its caller and closes.
     */
    private static final int CR_REQUEST_CODE = 564;                             //选择发布范围请求码
    private MainerApplication m_application;                                    //全局
    private User m_user;                                                        //用户
    /**
     * Set by the popup's save and cancel callbacks and by the child picker result, then fed back
     * into each new popup so reopening it keeps the earlier choice; null until first set.
     */
    private List<UserStudent> m_growth_selectStudents;                          //已经选择好的孩子

    /**
     * Created in prev; every network action goes through it, and its outcome arrives in the
     * matching Success or Failed callback below.
     */
    private ClassZoneTopicDetailsOpDialogPresenter presenter;
    private CustomDialog identifyDialog;                                        //重新识别确认对话框
    /**
     * Parcelable from the intent; rend and the click handlers dereference it directly, so the
     * launching screen is expected to always pass it.
     */
    private Topic topic;                                                        //帖子数据
    /**
     * Delete, audit allow and audit refuse only proceed when this is greater than 0.
     */
    private long topicId = 0;                                                   //帖子id
    private boolean hasManage = false;                                          //管理权限
    /**
     * A value of 2 selects the "publish" label, the tag-loading path and the stored growthTagId;
     * any other value uses the "temporary save" label and the fixed tag 4.
     */
    private int verNo = 0;                                                      //版本号
    private boolean canAudit = false;                                           //是否可以审核
    /**
     * The share and save rows are shown only when this equals 1.
     */
    private int auditStatus = 0;                                                //审核状态
    /**
     * Only used to fill the usage count in the two-option delete dialog.
     */
    private int usedCnt = 0;                                                    //引用次数
    private boolean identify = false;                                           //是否识别，默认无权限
    /**
     * Kept across popup openings through the save and cancel callbacks; handed to the popup only
     * when verNo is 2.
     */
    private long growthTagId = 0;                                               //保存成长档案标签ID
    /**
     * When true, most management rows are hidden, the remove-image row is shown, and save opens a
     * web page instead of the popup.
     */
    private boolean isChildAlbum = false;                                       //是否是孩子相册
    private long studentId = 0;                                                 //当前孩子id
    /**
     * Base address; the save handler appends topicId, classId, stuId and className as query
     * parameters.
     */
    private String syncUrl = "";                                                // 需要跳转到的成长档案编辑 页面的url
    private long classId = 0;                                                   // 同步成长档案需带上classId给H5用
    private String className = "";                                              // 用来跳转

    //对话框相关
    private CustomDialog deleteTopicDialog;                                 //两选对话框
    private CustomDialog deleteTopicSingleDialog;                           //单选对话框
    private CustomDialog allowTopicDialog;                                  //审核通过
    private CustomDialog refuseTopicDialog;                                 //审批不通过

    private SaveGrowthPopWindow saveGrowthPopWindow;                        //成长弹窗
    /**
     * Starts empty and is filled by getTagListSuccess; once it is non-empty, the verNo 2 save path
     * skips the network and opens the popup directly.
     */
    private List<Column> tagList = new ArrayList<>();

    @BindView(R.id.tv_topic_edit_visible)
    TextView tvTopicEditVisible;

    @BindView(R.id.vv_topic_edit_visible)
    View vvTopicEditVisible;

    @BindView(R.id.tv_topic_identify_visible)
    TextView tvTopicIdentifyVisible;

    @BindView(R.id.vv_topic_identify_visible)
    View vvTopicIdentifyVisible;

    /**
     * Used only as the anchor view for showing the save popup at the bottom of the screen.
     */
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;                                            // 找一个可见的layout做指示

    @BindView(R.id.tv_topic_details_delete)
    TextView tvTopicDetailsDelete;

    @BindView(R.id.tv_topic_details_visible)
    TextView tvTopicDetailsVisible;

    @BindView(R.id.vv_topic_details_visible)
    View vvTopicDetailsVisible;

    @BindView(R.id.tv_topic_details_save)
    TextView tvTopicDetailsSave;

    @BindView(R.id.tv_topic_details_share)
    TextView tvTopicDetailsShare;

    @BindView(R.id.vv_topic_details_save)
    View vvTopicDetailsSave;

    @BindView(R.id.vv_topic_details_share)
    View vvTopicDetailsShare;

    @BindView(R.id.tv_topic_details_cancel)
    TextView tvTopicDetailsCancel;

    @BindView(R.id.tv_topic_audit_allow)
    TextView tvTopicAuditAllow;

    @BindView(R.id.vv_topic_audit_allow)
    View vvTopicAuditAllow;

    @BindView(R.id.tv_topic_audit_refuse)
    TextView tvTopicAuditRefuse;

    @BindView(R.id.vv_topic_audit_refuse)
    View vvTopicAuditRefuse;

    @BindView(R.id.tv_topic_details_remove_image)
    TextView tvTopicDetailsRemoveImage;

    @BindView(R.id.vv_topic_details_remove_image)
    View vvTopicDetailsRemoveImage;

    /**
     * Runs before the other lifecycle hooks, so the presenter exists by the time rend or any click
     * needs it.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ClassZoneTopicDetailsOpDialogPresenter(this, m_application);
    }

    /**
     * On API levels from O up to, but not including, P, no orientation is requested; every other
     * level is locked to portrait.
     */
    @Override
    protected void setScreenOrientation() {
        //Android 8.0/8.1 不设置屏幕方向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);        //竖屏
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_dialog_topic_details_op;
    }

    @Override
    public void find() {
        super.find();
    }

    /**
     * All rows share one listener, which tells them apart by view id.
     */
    @Override
    public void bind() {
        super.bind();
        tvTopicIdentifyVisible.setOnClickListener(onClickListener);
        tvTopicEditVisible.setOnClickListener(onClickListener);
        tvTopicDetailsSave.setOnClickListener(onClickListener);
        tvTopicDetailsDelete.setOnClickListener(onClickListener);
        tvTopicDetailsShare.setOnClickListener(onClickListener);
        tvTopicDetailsCancel.setOnClickListener(onClickListener);
        tvTopicDetailsVisible.setOnClickListener(onClickListener);
        tvTopicAuditAllow.setOnClickListener(onClickListener);
        tvTopicAuditRefuse.setOnClickListener(onClickListener);
        tvTopicDetailsRemoveImage.setOnClickListener(onClickListener);
    }

    @Override
    public void post() {
    }

    /**
     * Missing extras fall back to 0 or false; the string extras are null when absent.
     */
    @Override
    public void rend() {
        super.rend();
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getLongExtra("topicId", 0);
            topic = intent.getParcelableExtra("topic");
            hasManage = intent.getBooleanExtra("hasManage", false);
            verNo = intent.getIntExtra("verNo", 0);
            canAudit = intent.getBooleanExtra("canAudit", false);
            auditStatus = intent.getIntExtra("auditStatus", 0);
            usedCnt = intent.getIntExtra("usedCnt", 0);
            identify = intent.getBooleanExtra("identify", false);
            isChildAlbum = intent.getBooleanExtra("isChildAlbum", false);
            studentId = intent.getLongExtra("studentId", 0);
            syncUrl = intent.getStringExtra("syncUrl");
            classId = intent.getLongExtra("classId", 0);
            className = intent.getStringExtra("className");
        }
        m_user = m_application.getUser_2();
        // With no logged-in user, or a topic whose type is not 1, every row keeps the visibility
        // given by the layout file.
        if (m_user == null || topic.getType() != 1) {
            return;
        }

        if (tvTopicDetailsShare != null) {
            // Share needs both a non-empty share code and auditStatus 1.
            tvTopicDetailsShare.setVisibility(StringUtils.isNotEmpty(topic.getShareCode()) && auditStatus == 1 ? View.VISIBLE : View.GONE);
        }
        if (vvTopicDetailsShare != null) {
            vvTopicDetailsShare.setVisibility(StringUtils.isNotEmpty(topic.getShareCode()) && auditStatus == 1 ? View.VISIBLE : View.GONE);
        }
        if (tvTopicEditVisible != null) {
            // Edit is offered only to the topic's author, meaning the topic's user id matches the
            // current user's id.
            tvTopicEditVisible.setVisibility(topic.getUserid() == m_user.getUserId() ? View.VISIBLE : View.GONE);
        }
        if (vvTopicEditVisible != null) {
            vvTopicEditVisible.setVisibility(topic.getUserid() == m_user.getUserId() ? View.VISIBLE : View.GONE);
        }
        if (tvTopicDetailsVisible != null) {
            // Visibility settings need manage rights and are never offered inside a child album.
            tvTopicDetailsVisible.setVisibility(hasManage && !isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (vvTopicDetailsVisible != null) {
            vvTopicDetailsVisible.setVisibility(hasManage && !isChildAlbum ? View.VISIBLE : View.GONE);
        }

        if (tvTopicDetailsSave != null) {
            // Save is offered only to the author of a topic whose auditStatus is 1; for example,
            // verNo 2 labels it "publish to growth record", and any other value labels it
            // "temporary save".
            tvTopicDetailsSave.setVisibility(m_user.getUserId() == topic.getUserid() && auditStatus == 1 ? View.VISIBLE : View.GONE);
            tvTopicDetailsSave.setText(verNo == 2 ? "发布至成长档案" : "暂存至成长档案");
        }
        if (vvTopicDetailsSave != null) {
            vvTopicDetailsSave.setVisibility(m_user.getUserId() == topic.getUserid() && auditStatus == 1 ? View.VISIBLE : View.GONE);
        }
        if (tvTopicDetailsDelete != null) {
            // Delete is offered to managers or to the author, but not inside a child album.
            tvTopicDetailsDelete.setVisibility((hasManage || m_user.getUserId() == topic.getUserid()) && !isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (vvTopicDetailsShare != null) {
            vvTopicDetailsShare.setVisibility((hasManage || m_user.getUserId() == topic.getUserid()) && !isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (tvTopicAuditAllow != null) {
            // The allow and refuse rows follow the same rule: canAudit is true and the view is not
            // a child album.
            tvTopicAuditAllow.setVisibility(canAudit && !isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (vvTopicAuditAllow != null) {
            vvTopicAuditAllow.setVisibility(canAudit && !isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (tvTopicAuditRefuse != null) {
            tvTopicAuditRefuse.setVisibility(canAudit && !isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (vvTopicAuditRefuse != null) {
            vvTopicAuditRefuse.setVisibility(canAudit && !isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (tvTopicIdentifyVisible != null) {
            // Re-identification needs the identify flag from the caller and is not offered inside
            // a child album.
            tvTopicIdentifyVisible.setVisibility(identify && !isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (vvTopicIdentifyVisible != null) {
            vvTopicIdentifyVisible.setVisibility(identify && !isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (tvTopicDetailsRemoveImage != null) {
            // Removing images only makes sense for a child album, so this row appears only there.
            tvTopicDetailsRemoveImage.setVisibility(isChildAlbum ? View.VISIBLE : View.GONE);
        }
        if (vvTopicDetailsRemoveImage != null) {
            vvTopicDetailsRemoveImage.setVisibility(isChildAlbum ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only the two-option delete dialog is dismissed here; the other dialogs are left as they are.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (deleteTopicDialog != null && deleteTopicDialog.isShowing()) {
            deleteTopicDialog.dismiss();
        }
    }

    /**
     * Every action either finishes this dialog at once, opens a confirmation dialog whose buttons
     * call the presenter, or starts a screen whose result comes back through onActivityResult.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_topic_details_cancel: {
                finish();
            }
            break;

            //跳回上一层显示
            case R.id.tv_topic_details_share: {
                /**
                 * 根据详情跳回上一层  触发刷新当前页
                 */
                EventBus.getDefault().post(new EventShareTopic(topicId, topic.getShareCode()));
                EventBus.getDefault().post(new EventShareClassZone(topicId, topic.getShareCode()));
                finish();
            }
            break;

            case R.id.tv_topic_details_delete: {
                // The single confirmation is used when the topic's audit status is not 1 or no
                // growth record uses it; otherwise the two-option dialog appears. Example: audit
                // status 1 and a used count of 3 gives the two-option dialog, while audit status 1
                // and a used count of 0 gives the single one.
                if (topicId > 0) {
                    if (topic.getAuditstatus() != 1 || topic.getUsedCnt() <= 0) {
                        showDeleteTopicSingleDialog(topicId);
                    } else {
                        showDeleteTopicDialog(topicId);
                    }
                }
            }
            break;

            case R.id.tv_topic_details_visible: {
                // Passes the current receive settings to the recipient picker; when receive is
                // null, onlymng and allWorkers are false and the group list is empty.
                Intent intent = new Intent(ClassZoneTopicDetailsOpDialogActivity.this, ClassZoneChooseRecipientActivity.class);
                intent.putExtra("topicId", topic.getTopicid());
                intent.putExtra("onlymng", topic.getReceive() != null && topic.getReceive().isOnlymng());
                intent.putStringArrayListExtra("cocgroups", topic.getReceive() != null && topic.getReceive().getCocgroups() != null ? (ArrayList<String>) topic.getReceive().getCocgroups() : new ArrayList<>());
                intent.putExtra("allWorkers", topic.getReceive() != null && topic.getReceive().isCheckAll());
                startActivityForResult(intent, CR_REQUEST_CODE);
            }
            break;

            case R.id.tv_topic_edit_visible: {
                //编辑 跳到发布界面
                Intent i_photo_photo_gallery = new Intent(ClassZoneTopicDetailsOpDialogActivity.this, ClassZoneSendActivity.class);
                i_photo_photo_gallery.putExtra("topicId", topicId);
                startActivity(i_photo_photo_gallery);
                finish();
            }
            break;

            case R.id.tv_topic_identify_visible: {
                showIdentifyDialog();
            }
            break;

            case R.id.tv_topic_details_remove_image: {
                //移出相册 选择要移出这个孩子相册的图片
                Intent intent = new Intent(ClassZoneTopicDetailsOpDialogActivity.this, AlbumChildRemoveImageActivity.class);
                intent.putExtra("topic", topic);
                intent.putExtra("studentId", studentId);
                startActivity(intent);
                finish();
            }
            break;

            case R.id.tv_topic_details_save: {
                // In a child album, save opens a web page. Example: base X, topicId 12, classId 3,
                // studentId 7 and className A give X?topicId=12&classId=3&stuId=7&className=A.
                // When syncUrl is empty nothing happens and the dialog stays open.
                if (isChildAlbum) {
                    if (StringUtils.isNotEmpty(syncUrl)) {
                        StringBuilder url = new StringBuilder(syncUrl);
                        url.append("?topicId=").append(topicId)
                                .append("&classId=").append(classId)
                                .append("&stuId=").append(studentId)
                                .append("&className=").append(className);
                        Log.i("xxaxx", "[syncUrl -- url]" + url.toString());
                        Intent intent = new Intent(ClassZoneTopicDetailsOpDialogActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("title", "发布至成长档案");
                        intent.putExtra("url", url.toString());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // With verNo 2 and no cached tags, a teacher loads the class list and anyone
                    // else loads their children; both paths end in getTagList, whose success
                    // callback opens the popup.
                    if (verNo == 2) {
                        //成长档案，直接弹出保存成长档案弹窗
                        if (tagList != null && tagList.size() != 0) {
                            showSaveGrowthPopWindow();
                        } else {
                            //老师
                            if (m_user != null && UserTypeUtils.isTeacher(m_user.getUserType())) {
                                //获取老师班级列表
                                presenter.getTeacherClassList();
                            } else {
                                //孩子家长
                                presenter.getUserChildren();
                            }
                        }
                    } else {
                        // Other versions open the popup at once with the current tag list, which
                        // may be empty, and a fixed initial tag of 4.
                        showSaveGrowthPopWindow();
                    }
                }
            }
            break;

            case R.id.tv_topic_audit_allow: {
                //审核通过
                if (topicId > 0) {
                    // The audit dialogs pass status 1 for allow and 2 for refuse; both outcomes
                    // arrive in auditTopicSuccess.
                    showAllowTopicDialog(topicId);
                }
            }
            break;

            case R.id.tv_topic_audit_refuse: {
                //审核不通过
                if (topicId > 0) {
                    refuseAllowTopicDialog(topicId);
                }
            }
            break;

            default:
        }
    };

    /**
     * 重新识别弹窗
     */
    private void showIdentifyDialog() {
        // Confirming starts face recognition for this topic through the presenter; the outcome is
        // handled in faceRecognitionSuccess or faceRecognitionFailed.
        identifyDialog = new CustomDialog(this, R.style.cDialog);
        identifyDialog.setContentView(R.layout.dialog_public_multiline_determine);
        //确定、取消按钮
        TextView btnDetermine = identifyDialog.findViewById(R.id.bt_dialog_determine);
        TextView btnCancel = identifyDialog.findViewById(R.id.bt_dialog_cancel);
        //内容
        TextView tv_dialog_content = identifyDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("识别幼儿会重新识别本条班级圈中\n的幼儿，确定开始识别吗？");
        btnDetermine.setTextColor(ContextCompat.getColor(this, R.color.verification_yellow));
        btnDetermine.setOnClickListener(v -> {
            presenter.faceRecognition(topicId);
            identifyDialog.cancel();
        });
        btnCancel.setOnClickListener(v -> identifyDialog.cancel());
        identifyDialog.show();
    }


    /**
     * 显示保存至成长档案弹窗
     */
    private void showSaveGrowthPopWindow() {
        // Does nothing when no user is logged in. A new popup is built on every call and stored in
        // saveGrowthPopWindow, so the child picker result can update the popup that is currently
        // showing.
        User user = m_application.getUser_2();
        if (user == null) {
            return;
        }
        boolean isTeacher;
        isTeacher = UserTypeUtils.isTeacher(user.getUserType());
        // With verNo 2 the popup starts on the last chosen tag; otherwise it starts on 4, the same
        // id that getTagListSuccess gives its fallback tag. A null or empty earlier selection
        // becomes an empty list.
        saveGrowthPopWindow = new SaveGrowthPopWindow(
                ClassZoneTopicDetailsOpDialogActivity.this, m_application,
                user.getUserId(), isTeacher, verNo, tagList,
                verNo == 2 ? growthTagId : 4, m_growth_selectStudents != null && m_growth_selectStudents.size() > 0 ? m_growth_selectStudents : new ArrayList<>(),
                new SaveGrowthPopWindow.SaveGrowthListener() {

                    // Stores the chosen tag and children first, then sends the topic text, photo
                    // file names, video names and student ids to the presenter; a null photo or
                    // video list is sent as an empty list.
                    @Override
                    public void saveClassZoneAndGrowth(long tagId, List<UserStudent> userStudentList) {
                        growthTagId = tagId;
                        m_growth_selectStudents = userStudentList;

                        List<Topic.Photo> photoList = topic.getPhotos();
                        List<String> photos = new ArrayList<>();
                        if (photoList != null) {
                            for (Topic.Photo photo : photoList) {
                                photos.add(photo.getFilename());
                            }
                        }

                        List<Topic.Video> videoList = topic.getVideoList();
                        List<String> videos = new ArrayList<>();
                        if (videoList != null) {
                            for (Topic.Video video : videoList) {
                                videos.add(video.getVideoname());
                            }
                        }
                        List<Long> students = new ArrayList<>();
                        if (m_growth_selectStudents != null && m_growth_selectStudents.size() > 0) {
                            for (UserStudent userStudent : m_growth_selectStudents) {
                                students.add(userStudent.getStudentid());
                            }
                        }
                        presenter.postClassZoneGrowUp(topic.getContents(), verNo, growthTagId, photos, videos, students, topicId, 2);
                    }

                    // Opens the child picker preselected with the popup's current choice; its OK
                    // result comes back under CHOOSE_CHILD_GROWTH_CODE.
                    @Override
                    public void selectChildren(List<UserStudent> userStudentList) {
                        Intent chooseChildGrowUpIntent = new Intent(ClassZoneTopicDetailsOpDialogActivity.this, ClassZoneChooseChildGrowUpActivity.class);
                        chooseChildGrowUpIntent.putParcelableArrayListExtra("selectStudents", (ArrayList<? extends Parcelable>) userStudentList);
                        startActivityForResult(chooseChildGrowUpIntent, CHOOSE_CHILD_GROWTH_CODE);
                    }

                    // Dismissing without saving still keeps the tag and children, so the next
                    // popup reopens with them.
                    @Override
                    public void cancelGrowthPopWindow(long tagIds, List<UserStudent> userStudentList) {
                        growthTagId = tagIds;
                        m_growth_selectStudents = userStudentList;
                    }
                }
        );

        saveGrowthPopWindow.showAtLocation(llLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 选择发布范围界面返回结果判断显示相关
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of -1 is RESULT_OK; any other result is ignored and the dialog stays open.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case CHOOSE_CHILD_GROWTH_CODE:
                    //保存至成长档案
                    List<UserStudent> selectChildren = data.getParcelableArrayListExtra("selectStudents");
                    this.m_growth_selectStudents = selectChildren;
                    saveGrowthPopWindow.setSelectedChildren(selectChildren);
                    break;
                case CR_REQUEST_CODE:
                case CHOOSE_CHILD_TO_GROWUP_CODE:
                    //返回帖子id并关闭页面
                    Intent intent = new Intent();
                    intent.putExtra("topicId", topicId);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * 显示删除帖子对话框
     */
    private void showDeleteTopicDialog(long topicId) {
        // "Delete only" passes false and "delete all" passes true as the presenter's flag; the
        // body text shows the usedCnt count from the intent.
        deleteTopicDialog = new CustomDialog(this, R.style.cDialog);
        deleteTopicDialog.setContentView(R.layout.dialog_delete_topic);

        TextView btnDeleteOnly = deleteTopicDialog.findViewById(R.id.bt_dialog_delete_only);
        TextView btnDeleteAll = deleteTopicDialog.findViewById(R.id.bt_dialog_delete_all);

        TextView tv_dialog_title = deleteTopicDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = deleteTopicDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_title.setText("确定要删除该帖子吗？");
        tv_dialog_content.setText("有" + usedCnt + "位幼儿的成长档案正在使用");

        btnDeleteOnly.setOnClickListener(v -> {
            presenter.deleteTopic(topicId, false);
            deleteTopicDialog.cancel();
        });

        btnDeleteAll.setOnClickListener(v -> {
            presenter.deleteTopic(topicId, true);
            deleteTopicDialog.cancel();
        });

        deleteTopicDialog.show();
    }

    /**
     * 显示单独对话框
     */
    private void showDeleteTopicSingleDialog(long topicId) {
        // This single confirmation always deletes with the flag false.
        deleteTopicSingleDialog = new CustomDialog(this, R.style.cDialog);
        deleteTopicSingleDialog.setContentView(R.layout.dialog_public_determine);
        //确定、取消按钮
        Button btn_cancel = deleteTopicSingleDialog.findViewById(R.id.bt_dialog_cancel);
        Button btn_ok = deleteTopicSingleDialog.findViewById(R.id.bt_dialog_determine);
        //内容
        TextView tv_dialog_content = deleteTopicSingleDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("确定要删除该帖子吗？");
        btn_ok.setOnClickListener(v -> {
            presenter.deleteTopic(topicId, false);
            deleteTopicSingleDialog.cancel();
        });
        btn_cancel.setOnClickListener(v -> deleteTopicSingleDialog.cancel());
        deleteTopicSingleDialog.show();
    }

    /**
     * 审核通过
     */
    private void showAllowTopicDialog(long topicId) {
        // Confirming sends audit status 1 for this topic.
        allowTopicDialog = new CustomDialog(this, R.style.cDialog);
        allowTopicDialog.setContentView(R.layout.dialog_public_determine);
        //确定、取消按钮
        Button btn_cancel = allowTopicDialog.findViewById(R.id.bt_dialog_cancel);
        Button btn_ok = allowTopicDialog.findViewById(R.id.bt_dialog_determine);
        //内容
        TextView tv_dialog_content = allowTopicDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("该班级圈确定审核通过吗？");
        btn_ok.setOnClickListener(v -> {
            presenter.auditTopic(topicId, 1);
            allowTopicDialog.cancel();
        });
        btn_cancel.setOnClickListener(v -> allowTopicDialog.cancel());
        allowTopicDialog.show();
    }

    /**
     * 审核不通过
     */
    private void refuseAllowTopicDialog(long topicId) {
        // Confirming sends audit status 2 for this topic.
        refuseTopicDialog = new CustomDialog(this, R.style.cDialog);
        refuseTopicDialog.setContentView(R.layout.dialog_public_determine);
        //确定、取消按钮
        Button btn_cancel = refuseTopicDialog.findViewById(R.id.bt_dialog_cancel);
        Button btn_ok = refuseTopicDialog.findViewById(R.id.bt_dialog_determine);
        //内容
        TextView tv_dialog_content = refuseTopicDialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("该班级圈确定审核未通过吗？");
        btn_ok.setOnClickListener(v -> {
            presenter.auditTopic(topicId, 2);
            refuseTopicDialog.cancel();
        });
        btn_cancel.setOnClickListener(v -> refuseTopicDialog.cancel());
        refuseTopicDialog.show();
    }

    /**
     * 审核结果
     */
    @Override
    public void auditTopicSuccess(long result, BaseResp baseResp) {
        // A null response is ignored. Both allow and refuse end here: the open allow dialog is
        // closed, the list is refreshed without a full reload flag, the details screen is told to
        // drop the topic, and the caller gets RESULT_OK.
        if (baseResp != null) {
            if (allowTopicDialog != null && allowTopicDialog.isShowing()) {
                allowTopicDialog.cancel();
            }
            ToastUtils.getInstance().showToast("执行操作完成");
            //发送消息刷新圈子列表
            EventBus.getDefault().post(new EventRefreshClassZoneList(false));

            //通知圈子详情移除帖子
            EventBus.getDefault().post(new EventDeleteTopic());
            Intent intent = new Intent(this, ClassZoneTopicDetailsActivity.class);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Every failure callback follows this pattern: an invalid token goes to the base handler,
     * otherwise a non-empty message is shown as a toast and the dialog stays open.
     */
    @Override
    public void auditTopicFailed(String errmsg, boolean connectError, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errmsg)) {
            ToastUtils.getInstance().showToast(errmsg);
        }
    }

    /**
     * 删除结果
     */
    @Override
    public void deleteTopicSuccess(long result, BaseResp baseResp) {
        // Same flow as auditTopicSuccess, with an added isDelete true extra so the caller can tell
        // a deletion from an audit.
        if (baseResp != null) {
            ToastUtils.getInstance().showToast("删除成功");
            //发送消息刷新圈子列表
            EventBus.getDefault().post(new EventRefreshClassZoneList(false));

            //通知圈子详情移除帖子
            EventBus.getDefault().post(new EventDeleteTopic());
            Intent intent = new Intent(this, ClassZoneTopicDetailsActivity.class);
            intent.putExtra("isDelete", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void deleteTopicFailed(String errmsg, boolean connectError, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errmsg)) {
            ToastUtils.getInstance().showToast(errmsg);
        }
    }

    /**
     * 获取成长档案标签返回
     */
    @Override
    public void getTagListSuccess(ColumnList data) {
        // Takes the child list of the column whose id is 5, and the last match wins. With no such
        // column, or an empty or null child list, a single fallback tag with id 4 is added, so the
        // popup always has at least one tag. Example: a column 5 with three children gives three
        // tags; no column 5 gives only the fallback.
        if (null != data) {
            for (Column column : data.getList()) {
                if (column.getId() == 5) {
                    tagList = column.getChildList();
                }
            }
        }
        if (tagList == null || tagList.size() == 0) {
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
            Column column = new Column();
            column.setId(4);
            column.setName("幼儿故事");
            tagList.add(column);
        }
        showSaveGrowthPopWindow();
    }

    @Override
    public void getTagListFailed(String errmsg, boolean connectError, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errmsg)) {
            ToastUtils.getInstance().showToast(errmsg);
        }
    }

    /**
     * 发送帖子到成长档案返回
     */
    @Override
    public void postClassZoneGrowUpSuccess(Boolean resultParam) {
        // The popup is dismissed whatever the result; only a true result shows the success toast,
        // requests a refresh with true and closes this dialog, while false leaves it open.
        if (saveGrowthPopWindow != null && saveGrowthPopWindow.isShowing()) {
            saveGrowthPopWindow.dismiss();
        }
        if (resultParam) {
            ToastUtils.getInstance().showToast(verNo == 2 ? "发布至成长档案 成功" : "暂存至成长档案 成功");
            //关闭页面
            //跳回到圈子页面，刷新列表
            EventBus.getDefault().post(new EventRefreshClassZoneList(true));
            finish();
        }

    }

    @Override
    public void postClassZoneGrowUpFailed(String errmsg, boolean connectError, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errmsg)) {
            ToastUtils.getInstance().showToast(errmsg);
        }
    }

    /**
     * 获取老师班级列表返回
     */
    @Override
    public void getTeacherClassListSuccess(Clazzes data) {
        // Counts the teacher's classes in the user's last school and uses the first one's id only
        // when that count is at most 1; otherwise it asks for tags with class 0. Example: classes
        // in schools A, A and B with last school A give a count of 2, so getTagList runs with A
        // and 0. The local classId shadows the field.
        List<Clazz> clazzList = data.getClasses();
        int count = 0;
        long classId = 0;
        for (int i = 0; i < clazzList.size(); i++) {
            Clazz clazz = clazzList.get(i);
            if (clazz.getSchoolid() == m_user.getLastSchoolId()) {
                if (count == 0) {
                    classId = clazz.getClassid();
                }
                count++;
            }
        }
        if (count <= 1) {
            presenter.getTagList(m_user.getLastSchoolId(), classId);
        } else {
            presenter.getTagList(m_user.getLastSchoolId(), 0);
        }
    }

    @Override
    public void getTeacherClassListFailed(String errmsg, boolean connectError, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errmsg)) {
            ToastUtils.getInstance().showToast(errmsg);
        }
    }

    /**
     * 获取孩子信息返回
     */
    @Override
    public void getUserChildrenSuccess(UserChildren data) {
        // Uses the class of the first child, or 0 when the response, its list, or the list's first
        // entry is missing.
        long classId = 0;
        if (data != null && data.getBabys() != null) {
            List<ChildInfo> childrenList = data.getBabys();
            if (childrenList.size() > 0) {
                classId = childrenList.get(0).getClassid();
            }
        }
        presenter.getTagList(m_user.getLastSchoolId(), classId);
    }

    @Override
    public void getUserChildrenFailed(String errmsg, boolean connectError, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errmsg)) {
            ToastUtils.getInstance().showToast(errmsg);
        }
    }

    @Override
    public void faceRecognitionSuccess(BaseResp<EmptyMessage> resp) {
        // Only a result code of 0 counts as success: an optional description toast, refresh events
        // for the list and the details screen, then finish. Any other code shows the description,
        // if present, and keeps the dialog open.
        if (resp != null && resp.getResult() == 0) {
            if (StringUtils.isNotEmpty(resp.getDescription())) {
                ToastUtils.getInstance().showToast(resp.getDescription());
            }
            // 通知前一个界面刷新列表
            EventBus.getDefault().post(new EventRefreshClassZoneList(false));
            EventBus.getDefault().post(new EventRefreshClassZoneDetails());
            finish();
        } else {
            if (resp != null && StringUtils.isNotEmpty(resp.getDescription())) {
                ToastUtils.getInstance().showToast(resp.getDescription());
            }
        }
    }

    @Override
    public void faceRecognitionFailed(String errmsg, boolean connectError, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errmsg)) {
            ToastUtils.getInstance().showToast(errmsg);
        }
    }
}
