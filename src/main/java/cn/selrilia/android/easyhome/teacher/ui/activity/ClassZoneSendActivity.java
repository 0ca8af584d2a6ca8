/*
 * Runs the screen where a user writes a class-zone post with text, images and videos, picks its
 * recipients, and can also save it to selected children's growth records. On start, post() begins
 * a chain of presenter calls: feature checks, then the user's children or classes, then growth
 * tags, and finally the topic's details when a topicId extra marks an edit. m_list holds the
 * chosen media, and gridNotifyDataSetChanged copies it into temp_List with add-image and add-video
 * cells for the grid. On send, new local files are compressed where needed and uploaded one at a
 * time through messages on safeHandler. Once all files have server names, the presenter creates or
 * updates the topic, and with growth saving on, a second request posts the growth record before
 * the screen closes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneList;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneSendContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZoneSendPresenter;
import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneRecipientList;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.ColumnList;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.persisit.BelongsClass;
import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.ClassZoneRecipient;
import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;
import cn.selrilia.android.easyhome.teacher.response.persisit.Column;
import cn.selrilia.android.easyhome.teacher.response.persisit.LocalVideo;
import cn.selrilia.android.easyhome.teacher.response.persisit.MediaData;
import cn.selrilia.android.easyhome.teacher.response.persisit.Photo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.response.persisit.UserStudent;
import cn.selrilia.android.easyhome.teacher.ui.widget.SaveGrowthPopWindow;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadResult;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.EventIdRenderUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ExifUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.selrilia.android.easyhome.xfzwidget.layout.SquareLayout;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The ...Success and ...Failed methods further down implement ClassZoneSendContract.View and are
 * the callbacks the presenter built in prev reports results to.
 */
public class ClassZoneSendActivity extends BaseModuleActivity implements TeacherConfig, ClassZoneSendContract.View {

    /**
     * These are safeHandler message codes for the video compression stage. START and END only
     * change the HUD label, and PRO carries a Float percentage in msg.obj.
     */
    public static final int UPLOAD_COMPRESS_VIDEO_START = 2305;
    public static final int UPLOAD_COMPRESS_VIDEO_END = 2306;
    public static final int UPLOAD_COMPRESS_VIDEO_PRO = 2457;

    /**
     * These are request codes for startActivityForResult, each handled by one case in
     * onActivityResult. CLASS_ZONE_SEND_REQUEST_CODE is instead the request code given to
     * EasyPermission in onItemClick.
     */
    private static final int CLASS_ZONE_SEND_REQUEST_CODE = 0x111;
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 0x717;
    private static final int CHOOSE_VIDEO_REQUEST_CODE = 0x71f;
    private static final int REVIEW_IMAGE_REQUEST_CODE = 0x919;

    private static final int CHOOSE_CLASS_REQUEST_CODE = 0x818;
    private static final int CHOOSE_CHILD_REQUEST_CODE = 0x920;
    private static final int CHOOSE_RECEI_REQUEST_CODE = 0x930;
    private static final int CHOOSE_CHILD_GROWTH_CODE = 0x940;

    @BindView(R.id.tb_zone_send)
    BaseTitleBar tbZoneSend;
    @BindView(R.id.ll_add_media)
    LinearLayout llAddMedia;
    @BindView(R.id.gv_zone_send)
    FixedGridView gvZoneSend;
    @BindView(R.id.sl_add_image)
    SquareLayout slAddImage;
    @BindView(R.id.ll_choose_child)
    LinearLayout llChooseChild;
    @BindView(R.id.tv_choose_child)
    TextView tvChooseChild;
    @BindView(R.id.iv_save_status)
    ImageView ivSaveStatus;
    @BindView(R.id.tv_save_growth)
    TextView tvSaveGrowth;
    @BindView(R.id.ll_save_status)
    LinearLayout llSaveStatus;
    @BindView(R.id.et_zone_send)
    EditText etZoneSend;
    /**
     * Shows the current length of etZoneSend's text. textwatcher updates it on every change.
     */
    @BindView(R.id.tv_zone_send_ccount)
    TextView tvZoneSendCcount;
    @BindView(R.id.ll_zone_send)
    LinearLayout llZoneSend;
    /**
     * Shows the chosen recipient count. It is written by the class picker result, the recipient
     * picker result and the two recipient-count callbacks at the end.
     */
    @BindView(R.id.tv_zone_send_count)
    TextView tvZoneSendCount;
    /**
     * Shows how many image entries are in m_list out of the 64 allowed.
     */
    @BindView(R.id.tv_zone_send_pcount)
    TextView tvZoneSendPcount;
    @BindView(R.id.sl_add_empty)
    SquareLayout slAddEmpty;
    @BindView(R.id.rl_class_zone)
    RelativeLayout rlClassZone;
    @BindView(R.id.sl_add_video)
    SquareLayout slAddVideo;

    /**
     * Used only by textwatcher, which turns the counter red when the length equals this value
     * exactly.
     */
    private static final int CONTENT_MAX_LENGTH = 5000;
    private User m_user;
    private MainerApplication m_application;
    private CustomDialog dialog;
    private KProgressHUD hud;
    private ClassZoneSendPresenter presenter;
    private KProgressHUD detailsHub;

    /**
     * Backs the grid adapter: a copy of m_list with trailing add-image and add-video cells. It is
     * rebuilt as a new list on every gridNotifyDataSetChanged call.
     */
    private LinkedList<MediaData> temp_List;//列表
    private BaseListViewAdapter<MediaData> m_adapter;


    private SaveGrowthPopWindow saveGrowthPopWindow;

    /**
     * Holds the media the user has chosen. Images are appended at the end and videos are inserted
     * at the front. This list drives the upload queue and the lists sent with the topic.
     */
    private LinkedList<MediaData> m_list;


    /**
     * Set by the iv_save_status switch. When true, the title's right button opens
     * SaveGrowthPopWindow instead of sending, and the topic success callbacks go on to post a
     * growth record.
     */
    private boolean isSave = false;

    /**
     * Filled by the class picker result and by getUserBelongsClassListSuccess. Its group ids
     * become the groups array.
     */
    private List<BelongsClass> m_selectClasses;
    private List<UserStudent> m_selectStudents;
    /**
     * Children chosen inside SaveGrowthPopWindow. Their student ids are sent with the growth
     * record after the topic is created.
     */
    private List<UserStudent> m_growth_selectStudents;
    /**
     * Group ids of the classes picked in ClassZoneSendChooseClassActivity. A non-empty array lets
     * sendClassZoneAndGrowth skip the recipientCount check.
     */
    private int[] groups;
    /**
     * Growth tags offered by SaveGrowthPopWindow. Filled in getTagListSuccess, with a single
     * default tag when nothing is found.
     */
    private List<Column> tagList;

    /**
     * Number of recipients shown to the user. When groups is empty, a count above zero is what
     * lets sending go ahead.
     */
    private int recipientCount = 0;

    /**
     * Recipient choices from ClassZoneChooseRecipientActivity or from an edited topic's receive
     * data. They are passed unchanged to the presenter when posting or updating.
     */
    private boolean onlyManager = false;
    private boolean isAllWorkers = false;
    /**
     * Group id strings from an edited topic, read by getUserBelongsClassListSuccess for users who
     * are not teachers.
     */
    private List<String> parentSelectClassGroupIds;
    private List<String> cocgroups;


    //压缩配置
    private long growthTagId = 0;
    /**
     * Image limits read in rend. A picture is re-encoded when either side is larger than
     * imageMaxWidth.
     */
    private int imageMaxWidth = 0;
    private int imageQuality = 0;

    //视频压缩配置
    private int videoMaxWidth = 0;
    private float videoBitrate = 0;
    private float videoMaxSize = 0;
    private float videoMaxTime = 0;
    /**
     * hasGrowthProfile comes from the GROWTH_PROFILE check. hasGrowthProfile2 comes from
     * GROWTH_PROFILE2 and picks module version 2 or 1 and how the growth tag id is chosen.
     */
    private boolean hasGrowthProfile;
    private boolean hasGrowthProfile2;

    /**
     * Counts from the recipient list that getClassZoneRecipientListSuccess uses when only managers
     * or all workers are selected.
     */
    private int managerCount;
    private int allWorkersCount;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_send;
    }

    /**
     * The presenter is created here because post(), the click handlers and every network callback
     * use it.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ClassZoneSendPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    /**
     * The title bar's listeners are attached in rend, not here.
     */
    @Override
    public void bind() {
        super.bind();
        //绑定gridview的点击事件
        gvZoneSend.setOnItemClickListener(onItemClickListener);
        //绑定editText监听
        etZoneSend.addTextChangedListener(textwatcher);
        //绑定editText焦点
        etZoneSend.setOnFocusChangeListener(editFocusChangeListener);
        llZoneSend.setOnClickListener(onClickListener);
        ivSaveStatus.setOnClickListener(onClickListener);
        llChooseChild.setOnClickListener(onClickListener);
        slAddImage.setOnClickListener(onClickListener);
        slAddVideo.setOnClickListener(onClickListener);
    }

    /**
     * Sets up the title bar, reads the user and topicId, creates the empty lists, loads the
     * compression settings and installs the grid adapter.
     */
    @Override
    public void rend() {
        super.rend();

        tbZoneSend.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbZoneSend.setCenterTitle(R.string.class_zone);
        tbZoneSend.setLeftOnclick(onClickListener);
        tbZoneSend.setRightTitle(R.string.determine, onFastClickListener);

        m_user = m_application.getUser_2();
        // A missing extra gives 0, which means a new post. Any value above 0 makes
        // loadTopicDetails fetch that topic and makes sending call updateClassZoneTopic.
        topicId = getIntent().getLongExtra("topicId", 0);

        m_selectClasses = new ArrayList<>();
        m_selectStudents = new ArrayList<>();
        m_growth_selectStudents = new ArrayList<>();

        temp_List = new LinkedList<>();
        m_list = new LinkedList<>();

        tagList = new ArrayList<>();


        // Each setting falls back when the application returns 0 or less. For example, a quality
        // of 0 for "coc" makes imageQuality 90.
        imageMaxWidth = m_application.getImageCompressMaxWidth("coc") > 0 ? m_application.getImageCompressMaxWidth("coc") : m_application.getImageCompressDefaultMaxWidth();
        imageQuality = m_application.getImageCompressQuality("coc") > 0 ? m_application.getImageCompressQuality("coc") : 90;
        Log.i("xxaxx", "[imageMaxWidth]" + imageMaxWidth + "[imageQuality]" + imageQuality);

        //视频压缩配置
        videoMaxWidth = m_application.getVideoCompressMaxWidth("coc") > 0 ? m_application.getVideoCompressMaxWidth("coc") : m_application.getVideoCompressDefaultMaxWidth();
        // The defaults are 1 for bitrate, which becomes 1,000,000 in the processor call, 400 for
        // max size and 600 for max time.
        videoBitrate = m_application.getVideoCompressBitrate("coc") > 0 ? m_application.getVideoCompressBitrate("coc") : 1;
        videoMaxSize = m_application.getVideoCompressMaxSize("coc") > 0 ? m_application.getVideoCompressMaxSize("coc") : 400;
        videoMaxTime = m_application.getVideoCompressMaxTime("coc") > 0 ? m_application.getVideoCompressMaxTime("coc") : 600;
        Log.i("xxaxx", "[videoMaxWidth]" + videoMaxWidth + "[videoBitrate]" + videoBitrate + "[videoMaxSize]" + videoMaxSize + "[videoMaxTime]" + videoMaxTime);

        // convert picks the thumbnail source for each cell: a server URL for media that is already
        // uploaded, a local URI for picked files, and a packaged icon for the two add cells.
        m_adapter = new BaseListViewAdapter<MediaData>(this, temp_List, R.layout.item_grid_image) {
            @Override
            public void convert(BaseViewHolder helper, MediaData item, int position) {
                // The video overlay is visible only on video cells, so add cells and images hide
                // it.
                helper.setVisible(R.id.ll_topic_video, item.getMediaType().equals("video"));
                if (item.getMediaType().equals("image")) {
                    // A non-empty fileName marks an item loaded from an existing topic. Its
                    // thumbnail comes from the application's image URL for that name.
                    if (StringUtils.isNotEmpty(item.getFileName())) { // 上传成功
                        helper.setImageResource(R.id.iv_grid_item, m_application.getImageURL(item.getFileName()),
                                R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    } else {
                        // Local pictures use a content URI from ImageUtils on API 29 and above,
                        // and a URI from FileOpenUtils for the file on older versions.
                        helper.setImageResource(R.id.iv_grid_item, Build.VERSION.SDK_INT >= 29 ? ImageUtils.getImageContentUri(ClassZoneSendActivity.this,item.getImagePath()) : FileOpenUtils.getUriForFile(ClassZoneSendActivity.this, new File(item.getImagePath())),
                                R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    }
                } else if (item.getMediaType().equals("video")) {
                    if (StringUtils.isNotEmpty(item.getFileName())) { // 上传成功
                        // Uploaded videos show their cover picture (videoImage), not the video
                        // file itself.
                        helper.setImageResource(R.id.iv_grid_item, m_application.getImageURL(item.getVideoImage()),
                                R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    } else {
                        // A local video's thumbnail is loaded from the video file's own URI.
                        helper.setImageResource(R.id.iv_grid_item, FileOpenUtils.getUriForFile(ClassZoneSendActivity.this, new File(item.getImagePath())),
                                R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    }
                }
                if (item.isAddImage()) {
                    Resources res = getResources();
                    String resPath = "android.resource://"
                            + res.getResourcePackageName(R.mipmap.icon_add_image) + "/"
                            + res.getResourceTypeName(R.mipmap.icon_add_image) + "/"
                            + res.getResourceEntryName(R.mipmap.icon_add_image);
                    Uri uri = Uri.parse(resPath);
                    helper.setImageResource(R.id.iv_grid_item, uri, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                }

                if (item.isAddVideo()) {
                    Resources res = getResources();
                    String resPath = "android.resource://"
                            + res.getResourcePackageName(R.mipmap.icon_add_video) + "/"
                            + res.getResourceTypeName(R.mipmap.icon_add_video) + "/"
                            + res.getResourceEntryName(R.mipmap.icon_add_video);
                    Uri uri = Uri.parse(resPath);
                    helper.setImageResource(R.id.iv_grid_item, uri, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                }
            }
        };
        gvZoneSend.setAdapter(m_adapter);

        // Starts with no images, 0 of 64. The label is updated after picking images and after
        // loading a topic.
        tvZoneSendPcount.setText("图片上传 0/64 张");
        gridNotifyDataSetChanged();

    }

    @Override
    public void post() {
        // Starts a chain of callbacks: the GROWTH_PROFILE2 check, then the user's children or the
        // teacher's classes, then the tag list, and last the topic details when editing. Without
        // GROWTH_PROFILE2, or when the check fails, the topic details are requested directly.
        presenter.hasFeature("GROWTH_PROFILE2");
    }

    /**
     * Dismisses the two HUDs and the growth popup if they are showing, so none of them is left
     * attached to the finished window.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }

        if (detailsHub != null && detailsHub.isShowing()) {
            detailsHub.dismiss();
        }

        if (saveGrowthPopWindow != null && saveGrowthPopWindow.isShowing()) {
            saveGrowthPopWindow.dismiss();
        }
    }

    /**
     * 刷新九宫格，在已选媒体后追加添加图片、添加视频入口
     */
    private void gridNotifyDataSetChanged() {
        if (m_list != null) {
            int imageCount = 0;
            boolean hasVideo = false;

            for (MediaData media : m_list) {
                if ("video".equals(media.getMediaType())) {
                    hasVideo = true;
                } else {
                    imageCount++;
                }
            }

            // A fresh list is built each time, and its contents reach the adapter through
            // replaceAll.
            temp_List = new LinkedList<>();
            temp_List.addAll(m_list);
            //是不是要显示添加照片
            boolean isAddPhoto = imageCount < 64;
            // MediaData arguments 5 and 6 are the add-image and add-video flags that convert and
            // onItemClick test.
            if (isAddPhoto) {
                temp_List.add(new MediaData("", "", 0L, 0L, true, false));
            }

            //视频添加入口
            boolean isAddVideo = !hasVideo;
            if (isAddVideo) {
                temp_List.add(new MediaData("", "", 0L, 0L, false, true));
            }

            m_adapter.replaceAll(temp_List);
            m_adapter.notifyDataSetChanged();
        }
    }

    private long topicId = 0;


    //发布
    private void sendClassZoneAndGrowth() {

        String contents = (StringUtils.isNotEmpty(etZoneSend.getText().toString())) ? etZoneSend.getText().toString() : "";
        int imageCount = 0;
        for (MediaData media : m_list) {
            if ("image".equals(media.getMediaType())) {
                imageCount++;
            }
        }
        // Only "image" entries are counted here, while the grid and the picker limit count every
        // non-video entry.
        if (imageCount > 64) {
            ToastUtils.getInstance().showToast("照片超出最大限制64 张，请筛选后重发！");
            return;
        }

        if (StringUtils.isEmpty(contents) && m_list.size() == 0) {
            ToastUtils.getInstance().showToast("请添加帖子内容");
            return;
        }

        // Recipients are accepted when groups has entries from the class picker, or otherwise when
        // recipientCount is positive. For example, a teacher who picked recipients has no groups
        // but a positive count.
        if (groups == null || groups.length <= 0) {
            if (recipientCount <= 0) {
                ToastUtils.getInstance().showToast("请选择发送对象");
                return;
            }
        }

        hideInput(); //隐藏键盘

        // The HUD cannot be cancelled by the user. It is dismissed by the failure cases in
        // safeHandler or by the success and failure callbacks below.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("正在发送，请稍等")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        //有图片时先上传图片 ，再发布
        if (m_list.size() > 0) {
            // Any media at all, including entries already on the server from an edited topic, goes
            // through uploadMedias, which queues only entries without a file name.
            uploadMedias(m_list);
        } else {
            if (topicId > 0) {
                // With no media, empty photo and video lists are sent.
                presenter.updateClassZoneTopic(topicId, contents, new LinkedList<>(), groups, onlyManager, isAllWorkers, cocgroups, new ArrayList<>());
            } else {
                //直接发布
                presenter.postClassZoneTopic(contents, new LinkedList<>(), groups, onlyManager, isAllWorkers, cocgroups, new ArrayList<>());
            }
        }
    }

    /**
     * uploadMedias is the queue of items still to upload. uploadResultMap maps each item's key to
     * its server name in m_list order. isCancel, set by the discard dialog, stops both further
     * uploads and publishing.
     */
    private LinkedList<MediaData> uploadMedias;
    private LinkedHashMap<String, String> uploadResultMap;
    private boolean isCancel = false;

    /**
     * Message codes for the upload flow run by safeHandler: PREPARE, then START and SUCCESS
     * repeated once per file, then END. FAILED, ERROR and COMPRESS_ERROR only dismiss the HUD,
     * which halts the flow.
     */
    public static final int UPLOAD_MEDIA_PREPARE = 0x110;
    public static final int UPLOAD_MEDIA_START = 0x111;
    public static final int UPLOAD_MEDIA_SUCCESS = 0x222;
    public static final int UPLOAD_MEDIA_FAILED = 0x333;
    public static final int UPLOAD_MEDIA_PROGRESS = 0x888;
    public static final int UPLOAD_MEDIA_END = 0x666;
    public static final int UPLOAD_COMPRESS_ERROR = 0x444;
    public static final int UPLOAD_MEDIA_ERROR = 0x555;


    //上传图片集合
    private void uploadMedias(LinkedList<MediaData> medias) {
        uploadMedias = new LinkedList<>();
        uploadResultMap = new LinkedHashMap<>();

        for (int i = 0; i < medias.size(); i++) {
            MediaData mdata = medias.get(i);

            // An item that is already uploaded maps its server name to itself. Items loaded by
            // getTopicDetailsSuccess have imagePath equal to that name, so the imagePath lookup in
            // UPLOAD_MEDIA_END finds them.
            if (StringUtils.isNotEmpty(mdata.getFileName())) {
                uploadResultMap.put(mdata.getFileName(), mdata.getFileName());
            } else {
                // A pending item is keyed by its local path with an empty value.
                // UPLOAD_MEDIA_SUCCESS fills in the server name under the same path.
                uploadResultMap.put(mdata.getImagePath(), "");
                uploadMedias.add(mdata);
            }
        }

        // The flow is started through the handler instead of by a direct call, so every step of
        // the queue is driven by messages.
        safeHandler.obtainMessage(UPLOAD_MEDIA_PREPARE).sendToTarget();
    }


    //上传单个图片
    private void uploadSingeMedia(MediaData mediaData) {
        if (StringUtils.isNotEmpty(mediaData.getImagePath())) {

            String imagePath = mediaData.getImagePath();

            File xfile = new File(mediaData.getImagePath());

            if ("image".equals(mediaData.getMediaType())) {

                if (xfile.exists()) {

                    String originalPhotoPath = imagePath;

                    String savePhotoPath;
                    String suffix = StringUtils.getFileExt(imagePath, true);

                    // 获取图片宽高
                    int outWidth = 0;
                    int outHeight = 0;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
                    // and returns null, so bm is null in a normal run. For a file it cannot
                    // decode, the bounds are -1.
                    options.inJustDecodeBounds = true;
                    Bitmap bm = BitmapFactory.decodeFile(originalPhotoPath, options);
                    if (bm == null) {
                        Log.e("isize", "通过options获取到的bitmap为空 ===");
                    }
                    outWidth = options.outWidth;
                    outHeight = options.outHeight;
                    int rotatePic = ImageUtils.getPicRotate(originalPhotoPath); //获取照片的旋转角度

                    //如果图片大于默认的宽高，则压缩图片
                    if (outWidth > imageMaxWidth || outHeight > imageMaxWidth || rotatePic != 0) {
                        File pendingDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                        FileIoUtils.makeFolder(pendingDir.getPath());
                        savePhotoPath = pendingDir.getPath();

                        String bigBitmapName = EventIdRenderUtils.renderStamp() + suffix;

                        File bigBitmapFile = new File(savePhotoPath, bigBitmapName);
                        savePhotoPath = bigBitmapFile.getPath();
                        boolean success = ImageUtils.compressQuality(originalPhotoPath, savePhotoPath, imageMaxWidth, imageQuality);

                        if (success) {
                            try {
                                // Copies EXIF data to the new file. A failure here is only logged,
                                // and the compressed file is still uploaded.
                                ExifUtils.saveExif(originalPhotoPath, savePhotoPath, true);
                            } catch (Exception e) {
                                LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
                            }
                        } else {
                            ToastUtils.getInstance().showToast("图片压缩失败：" + originalPhotoPath);
                            // COMPRESS_ERROR dismisses the HUD. No START follows, so the rest of
                            // the queue is not uploaded.
                            safeHandler.obtainMessage(UPLOAD_COMPRESS_ERROR, originalPhotoPath).sendToTarget();
                            return;
                        }

                    } else {
                        savePhotoPath = originalPhotoPath;
                    }

                    File sendImageFile = new File(savePhotoPath);

                    if (sendImageFile.exists()) {
                        // Images are sent with upload type 0x1 and file type 0x5, while videos
                        // below use 0x3 and 0x7. The original path goes along as the key for
                        // matching the result.
                        uploadFileClassZone(sendImageFile, originalPhotoPath, 0x1, 0x5);
                    } else {
                        ToastUtils.getInstance().showToast("图片已不存在：" + originalPhotoPath);
                        safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, originalPhotoPath).sendToTarget();
                    }
                } else {
                    ToastUtils.getInstance().showToast("图片已不存在：" + imagePath);
                    safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, imagePath).sendToTarget();
                }
            }

            // This is a separate check rather than an else, but a MediaData has only one media
            // type, so at most one of the two branches runs.
            if ("video".equals(mediaData.getMediaType())) {
                if (xfile.exists()) {

                    String originalImagePath = imagePath;

                    String savePath;
                    String suffix = StringUtils.getFileExt(imagePath, true);

                    // 获取视频宽高
                    long outWidth = 0l;
                    long outHeight = 0l;
                    // The output file path is prepared before the size check, although it is used
                    // only when the video is compressed.
                    File pendingDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                    FileIoUtils.makeFolder(pendingDir.getPath());
                    savePath = pendingDir.getPath();
                    String saveFileName = EventIdRenderUtils.renderStamp() + suffix;

                    final File targetFile = new File(savePath, saveFileName);

                    Uri originalFileUri = Uri.fromFile(xfile);
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(this, originalFileUri);
                    outWidth = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    outHeight = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    //如果视屏宽高大于默认的宽高，则进行压缩
                    if (outWidth > videoMaxWidth || outHeight > videoMaxWidth) {
                        if (outWidth <= 0 || outHeight <= 0) {
                            uploadFileClassZone(xfile, originalImagePath, 0x3, 0x7);
                        } else {
                            final long finalOutWidth = outWidth;
                            final long finalOutHeight = outHeight;
                            final Uri finalOriginalfileUri = originalFileUri;

                            // Compression runs on a new thread. Progress, completion and errors go
                            // back through safeHandler, and the upload is then started from this
                            // thread.
                            new Thread(new Runnable() {
                                public void run() {
                                    boolean success = false;

                                    //开始压缩
                                    try {
                                        safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_START).sendToTarget();
                                        int sendVideoWidth = 0;
                                        int sendVideoHeight = 0;
                                        // Scales the longer side to videoMaxWidth and keeps the
                                        // aspect ratio. Example: 1920x1080 with max 960 gives a
                                        // rate of 0.5625 and an output of 960x540. A 1080x1920
                                        // portrait gives 540x960.
                                        if (finalOutWidth > finalOutHeight) {
                                            double rate = (double) finalOutHeight / (double) finalOutWidth;
                                            sendVideoWidth = videoMaxWidth;
                                            sendVideoHeight = (int) (videoMaxWidth * rate);
                                        } else {
                                            double rate = (double) finalOutWidth / (double) finalOutHeight;
                                            sendVideoWidth = (int) (videoMaxWidth * rate);
                                            sendVideoHeight = videoMaxWidth;
                                        }

                                        VideoProcessor.processor(getApplicationContext())
                                                .input(finalOriginalfileUri)
                                                .output(targetFile.getPath())
                                                .outWidth(sendVideoWidth)
                                                .outHeight(sendVideoHeight)
                                                .bitrate((int) (videoBitrate * 1000 * 1000))
                                                .progressListener(new VideoProgressListener() {
                                                    @Override
                                                    public void onProgress(float progress) {
                                                        // progress arrives as a fraction and is sent as a
                                                        // Float percentage, which UPLOAD_COMPRESS_VIDEO_PRO
                                                        // unboxes with a (float) cast.
                                                        safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_PRO, progress * 100).sendToTarget();
                                                    }
                                                }).process();
                                        // Reached only when process() returns without throwing.
                                        success = true;
                                    } catch (Exception e) {
                                        // This message has no obj. The ERROR case only dismisses
                                        // the HUD, so the queue stops here.
                                        safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR).sendToTarget();
                                        ToastUtils.getInstance().showToast("视频压缩失败" + e.getMessage());
                                    }

                                    if (success) {
                                        safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_END).sendToTarget();
                                        //上传
                                        uploadFileClassZone(targetFile, originalImagePath, 0x3, 0x7);
                                    }
                                }
                            }).start();

                        }

                    } else {
                        //不需要压缩
                        uploadFileClassZone(xfile, originalImagePath, 0x3, 0x7);
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件已不存在：" + imagePath);
                    safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, imagePath).sendToTarget();
                }
            }
        }
    }

    /**
     * Uploads one file and turns the helper's callbacks into safeHandler messages. imagePath is
     * the original local path even when sendImageFile is a compressed copy, so SUCCESS can find
     * the item in the queue and in uploadResultMap.
     */
    private void uploadFileClassZone(File sendImageFile, String imagePath, int uploadType, int fileType) {
        //创建上传对象&上传
        if (sendImageFile.exists()) {
            UploadFileHelper uploadFileHelper = new UploadFileHelper(new UploadFileListener() {
                @Override
                public void onFinishUpload(UploadDoc uploadDoc) {
                    // Only a result with a non-empty server file name counts as success. Anything
                    // else becomes UPLOAD_MEDIA_FAILED, which just dismisses the HUD.
                    if (uploadDoc != null && StringUtils.isNotEmpty(uploadDoc.getFilename())) {
                        safeHandler.obtainMessage(UPLOAD_MEDIA_SUCCESS, new UploadResult(imagePath, uploadDoc.getFilename())).sendToTarget();
                    } else {
                        safeHandler.obtainMessage(UPLOAD_MEDIA_FAILED, "文件上传失败").sendToTarget();
                    }
                }

                @Override
                public void onStartUpload() {
                }

                @Override
                public void onProgress(int progress) {
                    safeHandler.obtainMessage(UPLOAD_MEDIA_PROGRESS, progress).sendToTarget();
                }

                @Override
                public void onFail(Throwable t, boolean isLoginInvalid, boolean showMsg) {
                    safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, imagePath).sendToTarget();
                }
            });
            // The file's own name is sent with it, along with the current school id from m_user.
            uploadFileHelper.uploadFileAliCloud(sendImageFile, sendImageFile.getName(), 2, 0, uploadType, fileType,
                    m_user.getLastSchoolId(), "", 0);
        } else {
            safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, imagePath).sendToTarget();
        }
    }

    /**
     * Returns the size in megabytes as a float string. For example, 1,572,864 bytes gives "1.5MB",
     * and a missing file gives "0 MB".
     */
    private String getFileSize(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return "0 MB";
        }
        return file.length() / 1024f / 1024f + "" + "MB";
    }

    /**
     * Runs the upload flow on the handler's thread. Success messages move the queue forward one
     * file at a time, and error messages only dismiss the HUD. The flow is started again only by a
     * new send, which rebuilds the queue from m_list.
     */
    SafeHandler safeHandler = new SafeHandler(this, new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_MEDIA_PREPARE:
                    // An empty queue means every item was already on the server, for example an
                    // edited topic with no new media, so publishing starts at once.
                    if (uploadMedias.size() == 0) {
                        //无新上传文件，说明已经上传好了，直接发布
                        safeHandler.obtainMessage(UPLOAD_MEDIA_END).sendToTarget();
                    } else {
                        //发送启动命令
                        safeHandler.obtainMessage(UPLOAD_MEDIA_START).sendToTarget();
                    }
                    break;
                case UPLOAD_MEDIA_FAILED:
                case UPLOAD_COMPRESS_ERROR:
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    break;
                // Uploads only the head of the queue. The item stays queued until SUCCESS removes
                // it by path, so the next START picks up the next file.
                case UPLOAD_MEDIA_START:
                    if (uploadMedias != null && uploadMedias.size() > 0 && !isCancel) {
                        //上传附件
                        uploadSingeMedia(uploadMedias.get(0));
                    }
                    break;
                case UPLOAD_MEDIA_SUCCESS:
                    UploadResult uploadResult = (UploadResult) msg.obj;
                    String uploadFilePath = "";
                    String resultFilePath = "";
                    if (uploadResult != null) {
                        uploadFilePath = uploadResult.getUploadFilePath();
                        resultFilePath = uploadResult.getResultFilePath();
                    }
                    // Removes every queued item whose local path matches the uploaded one, so the
                    // same path listed twice is cleared by a single upload.
                    Iterator<MediaData> iterator = uploadMedias.iterator();

                    while (iterator.hasNext()) {
                        MediaData mediaData = iterator.next();
                        if (uploadFilePath.equals(mediaData.getImagePath())) {
                            iterator.remove();
                        }
                    }

                    // Only keys created in uploadMedias are updated, and only with a non-empty
                    // server name.
                    if (uploadResultMap.containsKey(uploadFilePath) && StringUtils.isNotEmpty(resultFilePath)) {
                        uploadResultMap.put(uploadFilePath, resultFilePath);
                    }
                    // total counts every real item in m_list, including those already uploaded.
                    // Example: 5 items, 2 already on the server, 3 queued. After the first
                    // success, 2 remain queued and the label reads 3/5.
                    int total = 0;
                    for (MediaData mediaData : m_list) {
                        if (StringUtils.isNotEmpty(mediaData.getMediaType())) {
                            total++;
                        }
                    }
                    int uploadingCount = total - uploadMedias.size();
                    hud.setDetailsLabel("数据正在上传中 " + uploadingCount + "/" + total + ",请稍候");
                    if (uploadMedias.size() == 0) {
                        //上传全部结束 --> 发送
                        safeHandler.obtainMessage(UPLOAD_MEDIA_END).sendToTarget();
                    } else {
                        //继续上传队列
                        safeHandler.obtainMessage(UPLOAD_MEDIA_START).sendToTarget();
                    }
                    break;
                case UPLOAD_MEDIA_ERROR:
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    break;
                case UPLOAD_COMPRESS_VIDEO_PRO:
                    // msg.obj is the Float percentage from onProgress and is shown with two
                    // decimals, for example 42.50%.
                    hud.setDetailsLabel("视频压缩中 " + new DecimalFormat("0.00").format((float) msg.obj) + "%");
                    break;
                case UPLOAD_COMPRESS_VIDEO_START:
                    hud.setDetailsLabel("视频压缩中...请稍候");
                    break;
                case UPLOAD_COMPRESS_VIDEO_END:
                    hud.setDetailsLabel("视频压缩已完成,数据上传中...");
                    break;
                case UPLOAD_MEDIA_PROGRESS:
                    // msg.obj is the Integer progress passed by UploadFileListener.onProgress.
                    int progressNumber = (int) msg.obj;
                    //正在上传文件
                    if (hud != null) {
                        hud.setDetailsLabel("文件上传中" + " " + progressNumber + "%");
                    }
                    break;
                // Builds the photo list and the video name list from uploadResultMap, following
                // m_list order, then sends them to the presenter.
                case UPLOAD_MEDIA_END:
                    List<String> uploadingMedias = new LinkedList<>();
                    LinkedList<Photo> photos = new LinkedList<>();

                    //根据文件上传结果，封装照片,更新下上传成功的
                    for (int i = 0; i < m_list.size(); i++) {
                        //封装视频
                        if ("video".equals(m_list.get(i).getMediaType())) {
                            if (uploadResultMap.containsKey(m_list.get(i).getImagePath())) {
                                // Each video name is inserted at index 0, so the videos end up in
                                // the reverse of their order in m_list.
                                uploadingMedias.add(0, uploadResultMap.get(m_list.get(i).getImagePath()));
                            }
                        }

                        //封装图片
                        if ("image".equals(m_list.get(i).getMediaType())) {
                            if (uploadResultMap.containsKey(m_list.get(i).getImagePath())) {
                                photos.add(new Photo(uploadResultMap.get(m_list.get(i).getImagePath())));
                            }
                        }

                    }

                    // Skips publishing if the user discarded the edit while uploads were running.
                    if (!isCancel) {
                        String contents = etZoneSend.getText().toString().trim();
                        contents = StringUtils.isNotEmpty(contents) ? contents : "";
                        //直接发布
                        if (topicId > 0) {
                            presenter.updateClassZoneTopic(topicId, contents, photos, groups, onlyManager, isAllWorkers, cocgroups, uploadingMedias);
                        } else {
                            presenter.postClassZoneTopic(contents, photos, groups, onlyManager, isAllWorkers, cocgroups, uploadingMedias);
                        }
                    }
                    break;
            }
        }
    });

    /**
     * Forwards to onItemClick so the permission dialog can call the same method again to retry.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> onItemClick(parent, view, position, id);

    /**
     * Requests the permissions first, then acts on the tapped cell: open the image picker, open
     * the video picker, or open the review screen for a chosen item.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EasyPermission easyPermission = EasyPermission.build()
                .mRequestCode(CLASS_ZONE_SEND_REQUEST_CODE)
                .mContext(ClassZoneSendActivity.this)
                .mPerms(PERMISSION_GLOBAL_SELECT)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、录音、存储权限使用说明", "可以在APP中记录瞬间、分享内容或发布班级圈（包括上传图片、视频）相关操作"));
        easyPermission.mResult(new EasyPermissionResult() {
            @Override
            public void onPermissionsAccess(int requestCode) {
                super.onPermissionsAccess(requestCode);
                Object data = parent.getItemAtPosition(position);
                if (data == null) {
                    return;
                }
                MediaData mediaData = (MediaData) data;

                //添加图片并选择
                if (mediaData.isAddImage()) {
                    int imageCount = 0;
                    if (m_list != null && m_list.size() > 0) {
                        for (MediaData media : m_list) {
                            // Every non-video entry counts as an image, so the picker's maxCount
                            // is what remains of 64. For example, 10 images give 54.
                            if (!media.getMediaType().equals("video")) {
                                imageCount++;
                            }
                        }
                    }
                    Intent intent = new Intent(ClassZoneSendActivity.this, ClassZoneSendAlbumOpDialogActivity.class);
                    intent.putExtra("opType", "image");
                    intent.putExtra("maxCount", Math.min(64 - imageCount, 64));
                    intent.putExtra("compressType", "coc");
                    startActivityForResult(intent, CHOOSE_IMAGE_REQUEST_CODE);

                    //添加视频
                } else if (mediaData.isAddVideo()) {
                    Intent intent = new Intent(ClassZoneSendActivity.this, ClassZoneSendAlbumOpDialogActivity.class);
                    intent.putExtra("opType", "video");
                    intent.putExtra("maxCount", 1);
                    intent.putExtra("compressType", "coc");
                    startActivityForResult(intent, CHOOSE_VIDEO_REQUEST_CODE);

                } else if (position < m_list.size()) {
                    //跳转到查看大图的界面
                    ArrayList<MediaData> transfer = new ArrayList<>(m_list);
                    //构建intent
                    Intent in = new Intent();
                    in.setClass(ClassZoneSendActivity.this, ClassZoneSendReviewActivity.class);
                    in.putExtra("position", position);
                    // The whole media list and the tapped position are passed on.
                    // REVIEW_IMAGE_REQUEST_CODE later replaces m_list with the list the review
                    // screen returns.
                    in.putParcelableArrayListExtra("mediaList", transfer);
                    // 跳转
                    startActivityForResult(in, REVIEW_IMAGE_REQUEST_CODE);
                }
            }

            @Override
            public void onPermissionsDismiss(int requestCode, List<String> rejectPermission) {
                super.onPermissionsDismiss(requestCode, rejectPermission);
                new AlertDialog.Builder(ClassZoneSendActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                        .setNegativeButton("确定", (di, which) -> onItemClick(parent, view, position, id))
                        .setPositiveButton("取消", null)
                        .setCancelable(false)
                        .show();
            }

            @Override
            public boolean onDismissAsk(int requestCode, List<String> rejectPermission) {
                // Returning true tells EasyPermission that this method has handled the permanently
                // denied case by showing the settings dialog.
                openSettingPermissionDialog(ClassZoneSendActivity.this, (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                return true;
            }
        }).requestPermission();
    }


    /**
     * Handles back in the title bar, the growth-save switch, the child row and the recipient row.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_left:

                    // Leaves without asking only when the application's selected-image list and
                    // the text are both empty. Otherwise cancelDialog asks first.
                    if (m_application.getSelectedImages().isEmpty() && TextUtils.isEmpty(etZoneSend.getText())) {
                        finish();
                    } else {
                        cancelDialog();
                    }
                    break;
                //是否保存成长档案
                case R.id.iv_save_status:
                    // Turning the switch on only changes the right title to the next-step label.
                    // The popup opens when that title is tapped.
                    if (!isSave) {
                        isSave = true;
                        ivSaveStatus.setImageResource(R.mipmap.icon_switch_on);
                        tbZoneSend.setRightTitle("下一步");
                    } else {
                        isSave = false;
                        ivSaveStatus.setImageResource(R.mipmap.icon_switch_off);
                        llChooseChild.setVisibility(View.GONE);
                        tbZoneSend.setRightTitle("发布");
                        // Turning the switch off clears the children chosen on the row and hides
                        // the row, but m_growth_selectStudents keeps the popup's earlier choice.
                        m_selectStudents = new ArrayList<>();
                        tvChooseChild.setText("");
                    }
                    break;
                case R.id.ll_choose_child:
                    Intent intent3 = new Intent(ClassZoneSendActivity.this, ClassZoneChooseChildGrowUpActivity.class);
                    intent3.putParcelableArrayListExtra("selectStudents", (ArrayList<UserStudent>) m_selectStudents);
                    startActivityForResult(intent3, CHOOSE_CHILD_REQUEST_CODE);
                    break;
                case R.id.ll_zone_send:
                    m_user = m_application.getUser_2();
                    if (m_user == null) {
                        return;
                    }
                    //班级老师选择班级
                    if ((UserTypeUtils.isTeacher(m_user.getUserType()))) {
                        Intent intent = new Intent(ClassZoneSendActivity.this, ClassZoneChooseRecipientActivity.class);
                        intent.putExtra("onlymng", onlyManager);
                        intent.putExtra("allWorkers", isAllWorkers);
                        intent.putStringArrayListExtra("cocgroups", (ArrayList<String>) cocgroups);
                        startActivityForResult(intent, CHOOSE_RECEI_REQUEST_CODE);
                    } else { //家长和园长
                        Intent intent = new Intent(ClassZoneSendActivity.this, ClassZoneSendChooseClassActivity.class);
                        startActivityForResult(intent, CHOOSE_CLASS_REQUEST_CODE);
                    }
                    break;
            }
        }
    };

    /**
     * Handles the title's right button. It carries on only when ClickUtils.isFastClick() returns
     * true and otherwise ignores the tap.
     */
    private View.OnClickListener onFastClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickUtils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_title_right:  //是否保存成长档案
                    if (isSave) {
                        // The popup's three callbacks: save stores the tag and children and then
                        // sends, selectChildren opens the child picker with
                        // CHOOSE_CHILD_GROWTH_CODE, and cancel stores the current choices so a
                        // reopened popup shows them again.
                        SaveGrowthPopWindow.SaveGrowthListener saveGrowthListener = new SaveGrowthPopWindow.SaveGrowthListener() {
                            @Override
                            public void saveClassZoneAndGrowth(long tagListId, List<UserStudent> selectedChildren) {
                                growthTagId = tagListId;
                                m_growth_selectStudents = selectedChildren;
                                sendClassZoneAndGrowth();
                            }

                            @Override
                            public void selectChildren(List<UserStudent> selectedChildren) {
                                Intent intent3 = new Intent(ClassZoneSendActivity.this, ClassZoneChooseChildGrowUpActivity.class);
                                intent3.putParcelableArrayListExtra("selectStudents", (ArrayList<UserStudent>) selectedChildren);
                                startActivityForResult(intent3, CHOOSE_CHILD_GROWTH_CODE);
                            }

                            @Override
                            public void cancelGrowthPopWindow(long tagListId, List<UserStudent> selectedChildren) {
                                growthTagId = tagListId;
                                m_growth_selectStudents = selectedChildren;
                            }
                        };

                        // Without GROWTH_PROFILE2, module version 1 is used and the tag id is
                        // fixed at 4. With it, version 2 is used along with the tag chosen last
                        // time.
                        int moduleVersion = hasGrowthProfile2 ? 2 : 1;
                        List<Column> tempList = tagList;
                        long tagListId = hasGrowthProfile2 ? growthTagId : 4l;
                        // Uses the children chosen in the popup before if there are any, and
                        // otherwise those chosen on the screen's child row.
                        List<UserStudent> selectedChildren = (m_growth_selectStudents != null && m_growth_selectStudents.size() > 0) ? m_growth_selectStudents : m_selectStudents;

                        saveGrowthPopWindow = new SaveGrowthPopWindow(ClassZoneSendActivity.this, m_application, m_user.getUserId(), UserTypeUtils.isTeacher(m_user.getUserType()),
                                moduleVersion, tempList, tagListId, selectedChildren, saveGrowthListener);
                        saveGrowthPopWindow.showAtLocation(rlClassZone, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    } else {
                        sendClassZoneAndGrowth();
                    }
                    break;
            }
        }
    };


    int outWidth = 0;
    int outHeight = 0;

    /**
     * Only RESULT_OK results are handled. A cancelled picker leaves every state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_IMAGE_REQUEST_CODE:
                    if (data != null) {
                        ArrayList<String> selectedImages = data.getStringArrayListExtra("selectedImages");

                        if (selectedImages.size() > 0) {
                            for (String path : selectedImages) {
                                // Picked images are appended to the end of m_list, after any
                                // videos at the front.
                                m_list.add(new MediaData(path, "image", 0L, 0L, false, false));
                            }

                            gridNotifyDataSetChanged();

                            //更新
                            int imageCount = 0;
                            if (m_list != null && m_list.size() > 0) {
                                for (MediaData media : m_list) {
                                    if (!media.getMediaType().equals("video")) {
                                        imageCount++;
                                    }
                                }
                            }
                            tvZoneSendPcount.setText("图片上传 " + imageCount + "/" + 64 + " 张");
                        }
                    }
                    break;
                case CHOOSE_VIDEO_REQUEST_CODE:
                    if (data != null) {
                        ArrayList<LocalVideo> selectedVideos = data.getParcelableArrayListExtra("selectedVideos");

                        if (selectedVideos != null && selectedVideos.size() > 0) {
                            for (LocalVideo localVideo : selectedVideos) {
                                // Each picked video is inserted at the front of m_list, which is
                                // where convert and UPLOAD_MEDIA_END expect videos to be.
                                m_list.add(0, new MediaData(localVideo.getImagePath(), "video", localVideo.getDuration(), localVideo.getSize(), false, false));
                            }

                            gridNotifyDataSetChanged();
                        }
                    }
                    break;
                case REVIEW_IMAGE_REQUEST_CODE: //查看大图返回的对应请求码
                    if (data == null) {
                        return;
                    }
                    ArrayList<MediaData> mediaList = data.getParcelableArrayListExtra("mediaList");
                    // The review screen's list replaces m_list entirely, so items removed there
                    // disappear here. A missing list leaves m_list empty.
                    m_list = new LinkedList<>();
                    if (mediaList != null) {
                        m_list.addAll(mediaList);
                    }
                    gridNotifyDataSetChanged();
                    break;
                case CHOOSE_CLASS_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    m_selectClasses = (List<BelongsClass>) data.getSerializableExtra("selectClasses");
                    //选择班级返回
                    if (m_selectClasses != null && m_selectClasses.size() > 0) {
                        // groups is rebuilt only when classes were chosen. An empty selection
                        // keeps the previous array, while the count below becomes 0.
                        groups = new int[m_selectClasses.size()];
                        for (int c = 0; c < m_selectClasses.size(); c++) {
                            groups[c] = m_selectClasses.get(c).getGroupid();
                        }
                    }

                    int count = 0;
                    if (m_selectClasses != null) {
                        for (BelongsClass belongsClass : m_selectClasses) {
                            // The shown count is the sum of each class's group count. For example,
                            // classes of 20 and 25 show 45.
                            count = count + belongsClass.getGroupcnt();
                        }
                    }
                    tvZoneSendCount.setText("已选" + count + "人");
                    break;
                case CHOOSE_CHILD_REQUEST_CODE:
                    m_selectStudents = data.getParcelableArrayListExtra("selectStudents");
                    if (m_selectStudents != null) {
                        StringBuilder name = new StringBuilder();
                        for (UserStudent student : m_selectStudents) {
                            name.append(student.getRealname()).append(" ");
                        }
                        String chooseString = name.toString();
                        if (!StringUtils.isNotEmpty(chooseString)) {
                            chooseString = "";
                        }
                        tvChooseChild.setText(chooseString);
                    }
                    break;
                case CHOOSE_CHILD_GROWTH_CODE:
                    ArrayList<UserStudent> selectedChildren = data.getParcelableArrayListExtra("selectStudents");
                    m_growth_selectStudents = selectedChildren;
                    //选择儿童后刷新数据
                    saveGrowthPopWindow.setSelectedChildren(selectedChildren);
                    break;
                case CHOOSE_RECEI_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    // groups is not touched here, so for teachers the send check relies on
                    // recipientCount being above zero.
                    onlyManager = data.getBooleanExtra("onlyManager", false);

                    cocgroups = data.getStringArrayListExtra("cocgroups");
                    recipientCount = data.getIntExtra("count", 0);
                    isAllWorkers = data.getBooleanExtra("isAllWorkers", false);
                    tvZoneSendCount.setText("已选" + recipientCount + "人");
                    break;
            }
        }
    }

    /**
     * Confirming clears the text and the application's selected images, and sets isCancel so that
     * upload messages still arriving do not publish. It then closes the screen.
     */
    private void cancelDialog() {
        dialog = new CustomDialog(this, R.style.cDialog);
        dialog.setContentView(R.layout.dialog_public_determine);
        Button bt_dialog_determine = dialog.findViewById(R.id.bt_dialog_determine);
        Button bt_dialog_cancel = dialog.findViewById(R.id.bt_dialog_cancel);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("退出此次编辑？");
        bt_dialog_determine.setOnClickListener(v -> {
            etZoneSend.setText("");
            m_application.clearSelectedImages();
            isCancel = true;
            finish();
        });
        bt_dialog_cancel.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.show();
    }

    private TextWatcher textwatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Shows the length after each change.
            tvZoneSendCcount.setText(arg0.length() + "");
            // The counter turns red only when the length equals CONTENT_MAX_LENGTH exactly, and
            // goes back to the normal colour otherwise.
            tvZoneSendCcount.setTextColor(arg0.length() == CONTENT_MAX_LENGTH ? ContextCompat.getColor(ClassZoneSendActivity.this, android.R.color.holo_red_dark) : ContextCompat.getColor(ClassZoneSendActivity.this, R.color.common_use_color_1));
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };

    /**
     * peekDecorView returns null if the window has no decor view yet. In that case, as with a
     * missing input manager, nothing is done.
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Back works like the title's back button. The method returns true for every key code, so no
     * key event reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (m_application.getSelectedImages().isEmpty() && TextUtils.isEmpty(etZoneSend.getText())) {
                finish();
            } else {
                cancelDialog();
            }
        }
        return true;
    }

    /********************************************************网络请求*******************************************************/

    @Override
    public void postClassZoneTopicSuccess(long id, String contents, List<Photo> photos, List<String> medias) {

        // With growth saving on and children chosen, the HUD stays up and the returned topic id is
        // reused to post the growth record. postClassZoneGrowUpSuccess then closes the screen.
        if (isSave && id > 0 && m_growth_selectStudents != null && m_growth_selectStudents.size() > 0) {
            if (id > 0) {
                ToastUtils.getInstance().showToast("班级圈 发送成功");

                // Collects the student ids of the popup's children and the server file names of
                // the topic's photos for the growth record. The new topic id is passed so the
                // record refers to it.
                List<Long> longs = new ArrayList<>();
                if (m_growth_selectStudents != null && m_growth_selectStudents.size() > 0) {
                    for (UserStudent m_selectStudent : m_growth_selectStudents) {
                        longs.add(m_selectStudent.getStudentid());
                    }

                    List<String> imagePaths = new ArrayList<>();
                    if (photos != null) {
                        for (Photo p : photos) {
                            imagePaths.add(p.getFilename());
                        }
                    }
                    int moduleVersion = hasGrowthProfile2 ? 2 : 1;
                    presenter.postClassZoneGrowUp(contents, moduleVersion, growthTagId, imagePaths, medias, longs, id, 2);
                }
            }
        } else {
            //隐藏 关闭加载框
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }

            if (id > 0) {
                etZoneSend.setText("");
                m_application.clearSelectedImages();
                ToastUtils.getInstance().showToast("发送成功");

                //刷新列表
                EventBus.getDefault().post(new EventRefreshClassZoneList(true));
                finish();
            }
        }
    }

    /**
     * Dismisses the HUD. A needReLogin failure goes to tokenInvalid, and any other non-empty
     * message is shown as a toast.
     */
    @Override
    public void postClassZoneTopicFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }

        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }

    /**
     * Handles an edited topic with the same steps as postClassZoneTopicSuccess, including the
     * follow-up growth record post.
     */
    @Override
    public void updateClassZoneTopicSuccess(long id, String contents, List<Photo> photos, List<String> medias) {
        if (isSave && id > 0 && m_growth_selectStudents != null && m_growth_selectStudents.size() > 0) {
            if (id > 0) {
                ToastUtils.getInstance().showToast("班级圈 发送成功");

                List<Long> longs = new ArrayList<>();
                if (m_growth_selectStudents != null && m_growth_selectStudents.size() > 0) {
                    for (UserStudent m_selectStudent : m_growth_selectStudents) {
                        longs.add(m_selectStudent.getStudentid());
                    }

                    List<String> imagePaths = new ArrayList<>();
                    if (photos != null) {
                        for (Photo p : photos) {
                            imagePaths.add(p.getFilename());
                        }
                    }
                    int moduleVersion = hasGrowthProfile2 ? 2 : 1;
                    presenter.postClassZoneGrowUp(contents, moduleVersion, growthTagId, imagePaths, medias, longs, id, 2);
                }
            }
        } else {
            //隐藏 关闭加载框
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }

            if (id > 0) {
                etZoneSend.setText("");
                m_application.clearSelectedImages();
                ToastUtils.getInstance().showToast("发送成功");

                //刷新列表
                EventBus.getDefault().post(new EventRefreshClassZoneList(true));
                finish();
            }
        }
    }

    @Override
    public void updateClassZoneTopicFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }

        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }

    /**
     * The topic already exists when this runs. A false result dismisses the HUD and the popup but
     * keeps the screen and its content.
     */
    @Override
    public void postClassZoneGrowUpSuccess(Boolean result) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }

        if (saveGrowthPopWindow != null && saveGrowthPopWindow.isShowing()) {
            saveGrowthPopWindow.dismiss();
        }

        if (result) {
            etZoneSend.setText("");
            m_application.clearSelectedImages();
            m_growth_selectStudents = new ArrayList<>();
            // The toast depends on the module version: publishing for version 2, saving for
            // version 1.
            ToastUtils.getInstance().showToast(hasGrowthProfile2 ? "发布至成长档案 成功" : "暂存至成长档案 成功");

            //刷新列表
            EventBus.getDefault().post(new EventRefreshClassZoneList(true));
            finish();
        }
    }

    /**
     * The class-zone topic was already created by this point. Only the error is shown, and the
     * screen stays open.
     */
    @Override
    public void postClassZoneGrowUpFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }

        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            Toast.makeText(this, "发布至成长档案失败：" + errMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the result of each feature check. For GROWTH_PROFILE2, it decides whether the growth
     * switch is shown and which chain loads the tags. For GROWTH_PROFILE, it only sets the
     * switch's visibility. When hasFeature is null, neither branch runs and no later request is
     * made.
     */
    @Override
    public void hasFeatureSuccess(String featureCode, HasFeature hasFeature) {
        m_user = m_application.getUser_2();
        if (m_user == null) {
            return;
        }

        if (hasFeature != null && "GROWTH_PROFILE2".equals(featureCode)) {
            hasGrowthProfile2 = hasFeature.isIshas();
            boolean isTeacher = UserTypeUtils.isTeacher(m_user.getUserType());

            if (hasGrowthProfile2) {
                if (tvSaveGrowth != null) {
                    tvSaveGrowth.setText("发布至幼儿成长档案");
                }
                if (llSaveStatus != null) {
                    llSaveStatus.setVisibility(View.VISIBLE);
                }

                // Users who are not teachers load their children and teachers load their classes.
                // Both paths go on to getTagList and then to loadTopicDetails.
                if (m_user == null || !UserTypeUtils.isTeacher(m_user.getUserType())) {
                    presenter.getUserChildren();
                } else {
                    presenter.getTeacherClassList();
                }

            } else { // 无权限时发表成长档案 ，用老权限
                if (llSaveStatus != null) {
                    llSaveStatus.setVisibility(View.GONE);
                }
                // Without GROWTH_PROFILE2, teachers also check GROWTH_PROFILE, which can show the
                // switch again. The topic details are requested right away instead of after the
                // tags.
                if (isTeacher) {
                    presenter.hasFeature("GROWTH_PROFILE");
                }
                loadTopicDetails();
            }
        } else if (hasFeature != null && "GROWTH_PROFILE".equals(featureCode)) {
            hasGrowthProfile = hasFeature.isIshas();
            if (hasGrowthProfile) {
                if (llSaveStatus != null) {
                    llSaveStatus.setVisibility(View.VISIBLE);
                }
            } else {
                if (llSaveStatus != null) {
                    llSaveStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void hasFeatureFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        // The details are requested whatever the error was, before the error itself is handled.
        loadTopicDetails();
        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }

    private void loadTopicDetails() {
        // Runs once: hasFeatureFailed may follow the GROWTH_PROFILE check after the details were
        // already requested.
        if (topicId > 0 && detailsHub == null) {
            detailsHub = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel("正在获取数据中")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            presenter.getTopicDetails(topicId);
        }
    }

    /**
     * Uses the child list of the column whose id is 5. If several columns match, the last one
     * wins. When no tags result, a single default tag with id 4 is added. The topic details are
     * requested afterwards.
     */
    @Override
    public void getTagListSuccess(ColumnList columnList) {
        if (columnList != null) {
            for (Column c : columnList.getList()) {
                if (c.getId() == 5) {
                    this.tagList = c.getChildList() != null ? c.getChildList() : new ArrayList<>();
                }
            }
        }
        //无标签时使用默认标签
        if (tagList == null || tagList.size() == 0) {
            Column column = new Column();
            column.setId(4L);
            column.setName("幼儿故事");
            this.tagList.add(column);
        }

        loadTopicDetails();
    }

    /**
     * When the tags fail, this chain does not request the topic details.
     */
    @Override
    public void getTagListFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }

    /**
     * Counts the teacher's classes in the current school. One class gives its id, while none or
     * several give 0. For example, two classes in the current school and one elsewhere give
     * classId 0.
     */
    @Override
    public void getTeacherClassListSuccess(Clazzes clazzes) {
        //取支持发布的班级，数量多于 1时
        List<Clazz> teacherClassLists = clazzes.getClasses();
        long ownerClassId = 0l;
        int number = 0;
        for (int i = 0; i < teacherClassLists.size(); i++) {
            Clazz tClazz = teacherClassLists.get(i);
            if (tClazz.getSchoolid() == m_user.getLastSchoolId()) { //选取当前幼儿园的班级
                if (number == 0) {
                    ownerClassId = tClazz.getClassid();
                }
                number++;
            }
        }
        long classId = number > 1 ? 0 : ownerClassId;

        presenter.getTagList(m_user.getLastSchoolId(), classId);
    }

    @Override
    public void getTeacherClassListFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }

    /**
     * Uses the class of the first child returned, or 0 when there are no children. The tags are
     * requested with it.
     */
    @Override
    public void getUserChildrenSuccess(UserChildren userChildren) {
        long classId = 0;
        if (userChildren != null && userChildren.getBabys() != null) {
            List<ChildInfo> childInfos = userChildren.getBabys();
            if (childInfos.size() > 0) {
                classId = childInfos.get(0).getClassid();
            }
        }

        presenter.getTagList(m_user.getLastSchoolId(), classId);
    }

    @Override
    public void getUserChildrenFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }


    /**
     * Loads the edited topic into the form. Each item gets its server name as both the path and
     * fileName, so it is shown from a URL and is not uploaded again. The receive data fills the
     * recipient fields, and then the recipient count is requested according to the user type.
     */
    @Override
    public void getTopicDetailsSuccess(Topic topic) {
        if (topic != null) {
            if (etZoneSend != null) {
                etZoneSend.setText(StringUtils.isNotEmpty(topic.getContents()) ? topic.getContents() : "");
            }

            if (topic.getPhotos() != null) {

                for (Topic.Photo photo : topic.getPhotos()) {
                    m_list.add(new MediaData(photo.getFilename(), "image", 0L, 0L, false, false, photo.getFilename(), ""));
                }
            }

                if (topic.getVideoList() != null)
                for (Topic.Video video : topic.getVideoList()) {
                    // Videos go to the front of m_list, and their cover picture name is stored for
                    // the thumbnail.
                    m_list.add(0, new MediaData(video.getVideoname(), "video", 0L, 0L, false, false, video.getVideoname(), video.getPicname()));
                }

                gridNotifyDataSetChanged();

                //更新
                int imageCount = 0;
                if (m_list != null && m_list.size() > 0) {
                    for (MediaData media : m_list) {
                        if (!media.getMediaType().equals("video")) {
                            imageCount++;
                        }
                    }
                }
                tvZoneSendPcount.setText("图片上传 " + imageCount + "/" + 64 + " 张");

                if (topic.getReceive() != null) {
                    Topic.Receive receive = topic.getReceive();
                    onlyManager = receive.isOnlymng();
                    // The same cocgroups list serves teachers here and, through
                    // parentSelectClassGroupIds, the class matching for other users.
                    cocgroups = receive.getCocgroups(); //老师
                    parentSelectClassGroupIds = receive.getCocgroups(); //家长用
                    isAllWorkers = receive.isCheckAll();
                }

                if (UserTypeUtils.isTeacher(m_user.getUserType())) {
                    if (presenter != null) {
                        //获取回执接收人
                        presenter.getClassZoneRecipientList();
                    }

                } else { //家长专有
                    if (presenter != null) {  //家长回执接收人
                        presenter.getUserBelongsClassList(false, true);
                    }
                }

                if (detailsHub != null && detailsHub.isShowing()) {
                    detailsHub.dismiss();
                }
        }

    }

    @Override
    public void getTopicDetailsFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        if (detailsHub != null && detailsHub.isShowing()) {
            detailsHub.dismiss();
        }

        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }

    /**
     * Recomputes the recipient count from the edited topic's choices. With onlyManager it is
     * managerCount. With isAllWorkers it is allWorkersCount plus the student counts of the chosen
     * student groups. Otherwise it is the teacher and student counts of the chosen groups.
     * Example: a class's teacher group with 3 and its student group with 25, without all workers,
     * gives 28.
     */
    @Override
    public void getClassZoneRecipientListSuccess(ClassZoneRecipientList czrl) {
        if (czrl != null) {

            managerCount = czrl.getMngCnt();
            allWorkersCount = czrl.getTeacherCnt();
            recipientCount = onlyManager ?  managerCount : (isAllWorkers ? allWorkersCount : 0);
            if (!onlyManager) {
                List<ClassZoneRecipient> recipients = czrl.getClassList();
                for (int i = 0; i < recipients.size(); i++) {
                    if(!isAllWorkers && cocgroups.contains(recipients.get(i).getTeacherGroup())){
                        recipientCount += recipients.get(i).getTeacherCnt();
                    }
                    if (cocgroups.contains(recipients.get(i).getStudentGroup())) {
                        recipientCount += recipients.get(i).getStudentCnt();
                    }
                }
            }

            if(tvZoneSendCount != null){
                tvZoneSendCount.setText("已选" + recipientCount + "人");
            }

        }
    }

    @Override
    public void getClassZoneRecipientListFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }

    /**
     * Matches the topic's group strings against the user's classes. It adds up the matching
     * classes' counts and appends those classes to m_selectClasses. The local groups list hides
     * the groups field, which this method leaves unchanged.
     */
    @Override
    public void getUserBelongsClassListSuccess(BelongsClassList bcl) {
        //所有班级
        if (bcl != null) {

            int totalStudent = 0;
            //选中的group
            if (parentSelectClassGroupIds != null && parentSelectClassGroupIds.size() > 0) {
                List<Integer> groups = new ArrayList<>();
                for (String str : parentSelectClassGroupIds) {
                    // Drops the "t-" and "s-" prefixes and uses "0" for an empty result. For
                    // example, "t-12" and "s-12" both become 12 and are counted once.
                    String groupid = str.replace("t-", "");
                    groupid = groupid.replace("s-", "");

                    groupid = StringUtils.isNotEmpty(groupid) ? groupid : "0";

                    Integer groupId = Integer.parseInt(groupid);
                    //整理数据，把同班级的信息去掉
                    if (!groups.contains(groupId)) {
                        groups.add(groupId);
                    }
                }

                for (BelongsClass bc : bcl.getClasses()) {
                    if (groups.contains(bc.getGroupid())) {
                        totalStudent = totalStudent + bc.getGroupcnt();
                        m_selectClasses.add(bc);
                    }
                }
            }
            recipientCount = totalStudent;
            if(tvZoneSendCount != null) {
                tvZoneSendCount.setText("已选" + recipientCount + "人");
            }
        }
    }

    @Override
    public void getUserBelongsClassListFailed(String errMsg, boolean isNetWorkError, boolean needReLogin) {
        if (needReLogin) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }
}
