/*
 * Lets a teacher compose a notice with a title, body text, images, at most one video, up to five
 * attachments, recipients and an optional SMS flag, then uploads the files and submits everything
 * through NoticeSendPresenter. Picking media, attachments and recipients opens other activities,
 * and their results come back through onActivityResult into m_list, m_enclosures and the two
 * recipient lists. Tapping send checks the form, shows a HUD and copies the media and attachments
 * into upload queues. safeHandler then runs the uploads one at a time as a chain of messages:
 * PREPARE, START, SUCCESS, END, then ENCLOSURE_SUCCESS until ENCLOSURE_END builds the Photo, Video
 * and EnclosureUploadResult lists and calls sendNotice. Any error message dismisses the HUD and
 * stops the chain, and the presenter's success and failure callbacks close the screen or show a
 * toast.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshNoticeList;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeSendContract;
import cn.selrilia.android.easyhome.teacher.presenter.NoticeSendPresenter;
import cn.selrilia.android.easyhome.teacher.response.SchoolSmsTypeList;
import cn.selrilia.android.easyhome.teacher.response.SmsReceiveCount;
import cn.selrilia.android.easyhome.teacher.response.persisit.Enclosure;
import cn.selrilia.android.easyhome.teacher.response.persisit.EnclosureUploadResult;
import cn.selrilia.android.easyhome.teacher.response.persisit.LocalVideo;
import cn.selrilia.android.easyhome.teacher.response.persisit.MediaData;
import cn.selrilia.android.easyhome.teacher.response.persisit.Personnel;
import cn.selrilia.android.easyhome.teacher.response.persisit.Photo;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolSmsType;
import cn.selrilia.android.easyhome.teacher.response.persisit.Video;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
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
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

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
 * description：通知发送设置界面
 */
public class NoticeSendActivity extends BaseModuleActivity implements NoticeSendContract.View, TeacherConfig {
    /*请求码*/
    private static final int NOTICE_SEND_REQUEST_CODE = 273;
    /**
     * Permission request codes passed to EasyPermission: 273 guards the media grid taps and 274
     * guards the attachment picker. They live apart from the activity result and handler message
     * codes below, so equal values do not clash.
     */
    private static final int ENCLOSURE_REQUEST_CODE = 274;
    /*最大文本长度*/
    private static final int TITLE_MAX_LENGTH = 20;
    /**
     * The text watchers only turn a counter red when the length equals these limits; they do not
     * truncate the input themselves.
     */
    private static final int CONTENT_MAX_LENGTH = 5000;

    /**
     * The back action on the left and the send action on the right are wired in rend(), and both
     * go through onClickListener.
     */
    @BindView(R.id.tb_notice_send)
    BaseTitleBar tbNoticeSend;
    @BindView(R.id.et_notice_send_title)
    EditText etNoticeSendTitle;
    @BindView(R.id.et_notice_send_content)
    EditText etNoticeSendContent;
    /**
     * Live character counters for the title and the content, rewritten on every change by
     * title_textWatcher and content_textWatcher.
     */
    @BindView(R.id.tv_notice_send_tcount)
    TextView tvNoticeSendTcount;
    @BindView(R.id.tv_notice_send_ccount)
    TextView tvNoticeSendCcount;
    /*布局*/
    @BindView(R.id.ll_notice_send)
    LinearLayout llNoticeSend;
    /**
     * Tapping this row runs chooseEnclosure(), which checks the storage permission and the
     * five-attachment cap before opening the picker.
     */
    @BindView(R.id.ll_notice_send_enclosure)
    LinearLayout llNoticeSendEnclosure;
    /**
     * The grid shows temp_List, which holds the selected media followed by the add-image and
     * add-video tiles.
     */
    @BindView(R.id.gv_notice_send)
    FixedGridView gvNoticeSend;
    /**
     * Attachment rows; tapping a row removes that attachment from the adapter's list.
     */
    @BindView(R.id.lv_notice_enclosure)
    FixedListView lvNoticeEnclosure;

    @BindView(R.id.tv_notice_send_arr)
    TextView tvNoticeSendArr;
    /**
     * Filled by getReceiveCountSuccess with the teacher, child and parent counts for the current
     * recipient selection.
     */
    @BindView(R.id.tv_notice_send_count)
    TextView tvNoticeSendCount;
    /**
     * Tapping the SMS label toggles isChecked exactly as tapping the checkbox does.
     */
    @BindView(R.id.tv_notice_send_sms)
    TextView tvNoticeSendSms;

    /**
     * getSchoolSmsPermissionSuccess shows or hides this row, depending on whether the school
     * allows this SMS type.
     */
    @BindView(R.id.ll_notice_send_cb)
    LinearLayout llNoticeSendCb;
    /**
     * The checkbox is a plain ImageView; its checked state lives in isChecked, and only its
     * background resource shows that state.
     */
    @BindView(R.id.cb_notice_send)
    ImageView cbNoticeSend;
    /*适配器*/
    private BaseListViewAdapter<Enclosure> e_adapter;
    /**
     * gridNotifyDataSetChanged swaps this adapter's contents for temp_List, so grid positions
     * count the trailing add tiles as well.
     */
    private BaseListViewAdapter<MediaData> m_adapter;
    /*接收对象*/
    private List<Integer> m_selectTeachers;
    /**
     * Recipient IDs returned by the choose-object screen. rend() sets both to empty ArrayLists,
     * and the send validation calls size() on each of them.
     */
    private List<Integer> m_selectStudents;

    private MainerApplication m_application;
    private NoticeSendPresenter presenter;
    /**
     * The exit-confirmation dialog built by cancelDialog().
     */
    private CustomDialog dialog;

    /**
     * Media the user actually picked, with no add tiles. Videos are inserted at the front and
     * images appended at the end, and this list is what the upload and the final Photo/Video
     * mapping read.
     */
    private LinkedList<MediaData> m_list;
    /**
     * Rebuilt on every grid refresh as a copy of m_list plus the add tiles.
     */
    private LinkedList<MediaData> temp_List;
    /**
     * Attachments shown in the list. Upload callbacks write remote filenames onto these Enclosure
     * objects.
     */
    private LinkedList<Enclosure> m_enclosures;
    /*上传图片*/
    private LinkedList<MediaData> uploadMedias;
    /**
     * Snapshot queues taken at send time. uploadMedias shrinks as each upload succeeds.
     * uploadEnclosures holds references to the same Enclosure objects as m_enclosures, so a
     * filename set on one is visible through the other.
     */
    private LinkedList<Enclosure> uploadEnclosures;
    /**
     * Maps each queued local path to the remote filename it receives. Every value starts as an
     * empty string, and insertion order follows the queue.
     */
    LinkedHashMap<String, String> uploadResultMap;
    private KProgressHUD hud;
    /**
     * Set when the user confirms leaving. UPLOAD_MEDIA_START then stops starting uploads, and
     * UPLOAD_ENCLOSURE_END skips sendNotice.
     */
    private boolean isCancel = false;
    private long startTime;
    private long endTime;

    /*上传消息状态*/
    //开始准备上传
    public static final int UPLOAD_MEDIA_PREPARE = 272;
    /**
     * Handler message codes for the upload chain. Each step posts the next one, and the error
     * codes end the chain by dismissing the HUD.
     */
    public static final int UPLOAD_MEDIA_START = 273;
    public static final int UPLOAD_MEDIA_SUCCESS = 274;
    public static final int UPLOAD_MEDIA_FAILED = 275;
    /**
     * COMPRESS_ERROR and MEDIA_ERROR share one case in the handler: each only dismisses the HUD.
     */
    public static final int UPLOAD_COMPRESS_ERROR = 276;
    public static final int UPLOAD_MEDIA_ERROR = 277;
    public static final int UPLOAD_MEDIA_END = 278;
    /**
     * PROGRESS carries an Integer percent from the uploader. COMPRESS_VIDEO_PRO carries a Float
     * that has already been multiplied by 100, and the handler casts each accordingly.
     */
    public static final int UPLOAD_MEDIA_PROGRESS = 2184;
    public static final int UPLOAD_COMPRESS_VIDEO_PRO = 2457;
    public static final int UPLOAD_COMPRESS_VIDEO_START = 2305;
    public static final int UPLOAD_COMPRESS_VIDEO_END = 2306;
    public static final int UPLOAD_ENCLOSURE_END = 553;
    /**
     * The enclosure codes drive the second phase, where local attachments are uploaded one at a
     * time after all media are done.
     */
    public static final int UPLOAD_ENCLOSURE_SUCCESS = 551;
    public static final int UPLOAD_ENCLOSURE_ERROR = 552;

    //选择相册请求码
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 1815;
    /**
     * Activity request codes matched in onActivityResult; each needs a distinct value so the
     * results route to the right case.
     */
    private static final int CHOOSE_VIDEO_REQUEST_CODE = 1831;
    private static final int CHOOSE_OBJECT_REQUEST_CODE = 2184;
    private static final int CHOOSE_CHILD_REQUEST_CODE = 2336;
    private static final int CHOOSE_CLASS_REQUEST_CODE = 2072;
    private static final int CHOOSE_ENCLOSURE_REQUEST_CODE = 2185;
    private static final int CHOOSE_RECEI_REQUEST_CODE = 2352;
    private static final int REVIEW_IMAGE_REQUEST_CODE = 2329;

    /*最多可选附件数*/
    private static final int SELECTED_DOCUMENT_MAX_COUNT = 5;
    /**
     * 图片/视频压缩参数
     */
    private int imageMaxWidth = 0;
    /**
     * All compression settings stay zero until rend() loads the per-"notice" values from the
     * application.
     */
    private int imageQuality = 0;
    private int videoMaxWidth = 0;
    /**
     * A bitrate factor; it is multiplied by 1000 * 1000 before it reaches VideoProcessor, so the
     * fallback 1f becomes 1,000,000.
     */
    private float videoBitrate = 0f;
    private float videoMaxSize = 0f;
    private float videoMaxTime = 0f;

    /**
     * The SMS flag passed to sendNotice. It is forced back to false when the balance check reports
     * not enough credit.
     */
    private boolean isChecked = false;
    /**
     * Cleared by getReceiveCountSuccess when the SMS balance is insufficient; while it is false,
     * the SMS toggle refuses to switch on.
     */
    private boolean isEnough = true;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_notice_send;
    }

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        m_application = (MainerApplication) getApplication();
        // The presenter gets this activity as its view, so its results arrive through the
        // NoticeSendContract.View callbacks at the end of the class.
        presenter = new NoticeSendPresenter(this, m_application);
    }


    @Override
    public void rend() {
        super.rend();

        tbNoticeSend.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbNoticeSend.setCenterTitle(R.string.notice_send);
        tbNoticeSend.setLeftOnclick(onClickListener);
        tbNoticeSend.setRightTitle(R.string.send_hint, onClickListener);

        // The lists start empty rather than null, so getReadType and the send validation see zero
        // recipients until the chooser returns.
        m_selectTeachers = new ArrayList<>();
        m_selectStudents = new ArrayList<>();

        // Each setting takes the application's "notice" value when it is positive, and otherwise a
        // fallback: the app default width for images, and quality 90.
        imageMaxWidth = m_application.getImageCompressMaxWidth("notice") > 0 ? m_application.getImageCompressMaxWidth("notice") : m_application.getImageCompressDefaultMaxWidth();
        imageQuality = m_application.getImageCompressQuality("notice") > 0 ? m_application.getImageCompressQuality("notice") : 90;
        Log.i("xxaxx", "[imageMaxWidth]" + imageMaxWidth + "[imageQuality]" + imageQuality);
        // Video fallbacks: the app default width, bitrate factor 1, max size 400 and max time 600,
        // used whenever the "notice" value is not positive.
        videoMaxWidth = m_application.getVideoCompressMaxWidth("notice") > 0 ? m_application.getVideoCompressMaxWidth("notice") : m_application.getVideoCompressDefaultMaxWidth();
        videoBitrate = m_application.getVideoCompressBitrate("notice") > 0 ? m_application.getVideoCompressBitrate("notice") : 1f;
        videoMaxSize = m_application.getVideoCompressMaxSize("notice") > 0 ? m_application.getVideoCompressMaxSize("notice") : 400;
        videoMaxTime = m_application.getVideoCompressMaxTime("notice") > 0 ? m_application.getVideoCompressMaxTime("notice") : 600;
        Log.i("xxaxx", "[videoMaxWidth]" + videoMaxWidth + "[videoBitrate]" + videoBitrate + "[videoMaxSize]" + videoMaxSize + "[videoMaxTime]" + videoMaxTime);

        m_list = new LinkedList<>();
        m_adapter = new BaseListViewAdapter<MediaData>(this, m_list, R.layout.item_grid_image) {
            @Override
            public void convert(BaseViewHolder holder, MediaData item, int position) {
                // The video overlay shows only for "video" items. Add tiles have an empty media
                // type, so equals() is safe on them and the overlay stays hidden.
                holder.setVisible(R.id.ll_topic_video, item.getMediaType().equals("video") ? true : false);
                if (item.getMediaType().equals("image")) {
                    // On Android Q and later, images load through a content URI from ImageUtils;
                    // older versions use a file URI from FileOpenUtils.
                    holder.setImageResource(R.id.iv_grid_item, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? ImageUtils.getImageContentUri(NoticeSendActivity.this, item.getImagePath()) : FileOpenUtils.getUriForFile(NoticeSendActivity.this, new File(item.getImagePath())), R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                } else if (item.getMediaType().equals("video")) {
                    // Video tiles load a thumbnail from the video file's own path.
                    holder.setImageResource(R.id.iv_grid_item, FileOpenUtils.getUriForFile(NoticeSendActivity.this, new File(item.getImagePath())), R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                }

                if (item.isAddImage()) {
                    Resources r = NoticeSendActivity.this.getResources();
                    Uri uri = Uri.parse("android.resource://"
                            + r.getResourcePackageName(R.mipmap.icon_add_image) + "/"
                            + r.getResourceTypeName(R.mipmap.icon_add_image) + "/"
                            + r.getResourceEntryName(R.mipmap.icon_add_image));
                    holder.setImageResource(R.id.iv_grid_item, uri, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                }
                if (item.isAddVideo()) {
                    Resources r = NoticeSendActivity.this.getResources();
                    Uri uri = Uri.parse("android.resource://"
                            + r.getResourcePackageName(R.mipmap.icon_add_video) + "/"
                            + r.getResourceTypeName(R.mipmap.icon_add_video) + "/"
                            + r.getResourceEntryName(R.mipmap.icon_add_video));
                    holder.setImageResource(R.id.iv_grid_item, uri, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                }
            }
        };
        gvNoticeSend.setAdapter(m_adapter);

        m_enclosures = new LinkedList<>();
        e_adapter = new BaseListViewAdapter<Enclosure>(this, m_enclosures, R.layout.item_notice_enclosure) {
            @Override
            public void convert(BaseViewHolder holder, Enclosure item, int position) {
                // The icon is chosen by file extension through getFileIcon; a missing name gets
                // the default icon and an empty label.
                holder.setImageResource(R.id.iv_notice_enclosure, getFileIcon(item.getLocalfilename()));
                holder.setText(R.id.tv_notice_enclosure, StringUtils.isNotEmpty(item.getLocalfilename()) ? item.getLocalfilename() : "");
                //删除选中
                holder.setOnClickListener(R.id.ll_notice_enclosure, v -> {
                    // Removes the tapped row from the adapter's list. The bounds check keeps a
                    // position outside the list from throwing.
                    List list1 = e_adapter.getList();
                    if (list1 != null && list1.size() > 0 && position < list1.size()) {
                        list1.remove(position);
                    }
                    e_adapter.replaceAll(list1);
                    e_adapter.notifyDataSetChanged();
                });

            }
        };
        lvNoticeEnclosure.setAdapter(e_adapter);
        // The first refresh, with m_list still empty, leaves the grid holding just the add-image
        // and add-video tiles.
        gridNotifyDataSetChanged();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // Grid taps go through onItemClick, which requests permissions before acting on the tapped
        // tile.
        gvNoticeSend.setOnItemClickListener(onItemClickListener);
        etNoticeSendTitle.addTextChangedListener(title_textWatcher);
        etNoticeSendContent.addTextChangedListener(content_textWatcher);
        etNoticeSendTitle.setOnFocusChangeListener(editFocusChangeListener);
        etNoticeSendContent.setOnFocusChangeListener(editFocusChangeListener);
        // The checkbox, the SMS label and both rows share onClickListener, which switches on the
        // view id.
        cbNoticeSend.setOnClickListener(onClickListener);
        tvNoticeSendSms.setOnClickListener(onClickListener);
        llNoticeSend.setOnClickListener(onClickListener);
        llNoticeSendEnclosure.setOnClickListener(onClickListener);
    }

    @Override
    public void post() {
        // Asks for the school's SMS settings; getSchoolSmsPermissionSuccess uses the answer to
        // show or hide the SMS checkbox row.
        presenter.getSchoolSmsPermission();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dismisses a HUD that is still showing, for example when the screen closes mid-upload.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*####################################数据处理#####################################*/

    /**
     * 图片选择列表刷新
     */
    private void gridNotifyDataSetChanged() {
        // Counts every non-video item as an image. For example, 3 images and 1 video give imgeNum
        // 3 and hasVideo true, so only the add-image tile is appended and the grid shows 5 tiles.
        // With 9 images and no video, only the add-video tile is appended.
        if (m_list != null) {
            int imgeNum = 0;
            boolean hasVideo = false;
            for (MediaData mediaData : m_list) {
                if ("video".equals(mediaData.getMediaType())) {
                    hasVideo = true;
                } else {
                    imgeNum++;
                }
            }

            // A fresh list each time, so the add tiles never end up inside m_list itself.
            temp_List = new LinkedList<>();
            temp_List.addAll(m_list);

            //由于只能上传一个视频且上传视频后不显示添加按钮
            if (imgeNum < 9) {
                // The add-image tile goes in before the add-video tile, so when both are shown the
                // add-video tile is last.
                temp_List.add(new MediaData("", "", 0, 0, true, false));
            }
            if (!hasVideo) {
                temp_List.add(new MediaData("", "", 0, 0, false, true));
            }
            m_adapter.replaceAll(temp_List);
            m_adapter.notifyDataSetChanged();
        }
    }

    private void chooseEnclosure() {
        EasyPermission.build()
                .mRequestCode(ENCLOSURE_REQUEST_CODE)
                .mContext(this)
                .mPerms(PERMISSION_STORAGE)
                .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "选择相关文档文件，用于公告附件相关操作"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // The current count comes from the adapter. For example, with 2
                        // attachments already chosen, the picker is allowed 5 - 2 = 3 more.
                        int currentCount = e_adapter.getCount();
                        if (currentCount >= SELECTED_DOCUMENT_MAX_COUNT) {
                            ToastUtils.getInstance().showToast("最多只能选择" + SELECTED_DOCUMENT_MAX_COUNT + "个附件");
                            return;
                        }
                        Intent intent = new Intent(NoticeSendActivity.this, NoticeSendEnclosureOpDialogActivity.class);
                        intent.putExtra("maxCount", SELECTED_DOCUMENT_MAX_COUNT - currentCount);
                        startActivityForResult(intent, CHOOSE_ENCLOSURE_REQUEST_CODE);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissionsDenied) {
                        super.onPermissionsDismiss(requestCode, permissionsDenied);
                        // On denial, the "确定" button (the negative button) asks for the permission
                        // again by calling chooseEnclosure recursively, and "取消" just closes the
                        // dialog.
                        new AlertDialog.Builder(NoticeSendActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("青禾使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> chooseEnclosure())
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsDenied) {
                        // Called when the permission is permanently denied: a settings dialog is
                        // shown, and its cancel path only shows a toast.
                        openSettingPermissionDialog(NoticeSendActivity.this
                                , (dialog, which) -> {
                                    ToastUtils.getInstance().showToast("已拒绝打开权限");
                                }
                                , "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }


    /*######################################事件###########################################*/

    /**
     * 图片Item点击事件
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //添加/复访图片
        EasyPermission.build()
                .mRequestCode(NOTICE_SEND_REQUEST_CODE)
                .mContext(this)
                .mPerms(PERMISSION_GLOBAL_SELECT)//全局拍照、录音、存储检测
                .mAlertInfo(new PermissionAlertInfo("申请拍照、录音、存储权限使用说明", "可以在APP中记录瞬间、发布公告（包括上传图片、视频）相关操作"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // The item comes from the grid adapter, so the position counts into
                        // temp_List, add tiles included.
                        Object o = parent.getItemAtPosition(position);
                        if (o == null) {
                            return;
                        }
                        MediaData mediaData = (MediaData) o;
                        if (mediaData.isAddImage()) {
                            //图片选择
                            int selectedCount = 0;
                            // Counts the images already chosen, treating every non-video entry of
                            // m_list as an image.
                            if (m_list != null && m_list.size() > 0) {
                                for (MediaData data : m_list) {
                                    if (!data.getMediaType().equals("video")) {
                                        selectedCount++;
                                    }
                                }
                            }
                            Intent intent = new Intent(NoticeSendActivity.this, ClassZoneSendAlbumOpDialogActivity.class);
                            intent.putExtra("opType", "image");
                            // The add-image tile exists only while fewer than 9 images are chosen,
                            // so this is at least 1. For example, 4 chosen gives 9 - 4 = 5.
                            intent.putExtra("maxCount", Math.min(9 - selectedCount, 9));
                            intent.putExtra("compressType", "notice");
                            startActivityForResult(intent, CHOOSE_IMAGE_REQUEST_CODE);
                        } else if (mediaData.isAddVideo()) {
                            //视频选择
                            Intent intent = new Intent(NoticeSendActivity.this, ClassZoneSendAlbumOpDialogActivity.class);
                            intent.putExtra("opType", "video");
                            // One video per pick; once a video is present the add-video tile is
                            // hidden, so the user cannot pick another.
                            intent.putExtra("maxCount", 1);
                            intent.putExtra("compressType", "notice");
                            startActivityForResult(intent, CHOOSE_VIDEO_REQUEST_CODE);
                        } else if (position < m_list.size()) {
                            //图片复访
                            ArrayList<MediaData> photos = new ArrayList(m_list);
                            Intent intent = new Intent();
                            intent.setClass(NoticeSendActivity.this, ClassZoneSendReviewActivity.class);
                            intent.putExtra("position", position);
                            intent.putParcelableArrayListExtra("mediaList", photos);
                            startActivityForResult(intent, REVIEW_IMAGE_REQUEST_CODE);
                        }

                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissionsDenied) {
                        super.onPermissionsDismiss(requestCode, permissionsDenied);
                        new AlertDialog.Builder(NoticeSendActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("青禾使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> onItemClick(parent, view, position, id))
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsDenied) {
                        openSettingPermissionDialog(NoticeSendActivity.this
                                , (dialog, which) -> {
                                    ToastUtils.getInstance().showToast("已拒绝打开权限");
                                }
                                , "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();


    }

    /**
     * 获取结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, which leaves every current selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_OBJECT_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    // The recipient lists are replaced wholesale. The count request then passes
                    // the derived read type and comma-joined IDs, such as "3,7".
                    m_selectTeachers = data.getIntegerArrayListExtra("selectTeachers");
                    m_selectStudents = data.getIntegerArrayListExtra("selectStudents");
                    presenter.getReceiveCount(getReadType(), listToString(m_selectTeachers), listToString(m_selectStudents));
                    break;
                case CHOOSE_IMAGE_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> selectImages = data.getStringArrayListExtra("selectedImages");

                    if (selectImages != null && selectImages.size() > 0) {
                        for (String images : selectImages) {
                            // New images go to the end of m_list, after any video.
                            m_list.add(new MediaData(images, "image", 0, 0, false, false));
                        }
                        gridNotifyDataSetChanged();
                    }

                    break;
                case CHOOSE_VIDEO_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    ArrayList<LocalVideo> videos = data.getParcelableArrayListExtra("selectedVideos");
                    if (videos != null && videos.size() > 0) {
                        for (LocalVideo video : videos) {
                            // Each video is inserted at index 0, so the video tile comes before
                            // the images; several videos in one result would end up in reverse
                            // order.
                            m_list.add(0, new MediaData(video.getImagePath(), "video", video.getDuration(), video.getSize(), false, false));
                        }
                        gridNotifyDataSetChanged();
                    }
                    break;
                case REVIEW_IMAGE_REQUEST_CODE:
                    if (data != null) {
                        ArrayList<MediaData> mediaData = data.getParcelableArrayListExtra("mediaList");
                        // The review result replaces m_list with a new list, so items removed
                        // during review drop out of both the grid and the upload.
                        m_list = new LinkedList<>();
                        if (mediaData != null) m_list.addAll(mediaData);
                        gridNotifyDataSetChanged();
                    }
                    break;
                case CHOOSE_ENCLOSURE_REQUEST_CODE:
                    if (data != null) {
                        ArrayList<Enclosure> mediaData = data.getParcelableArrayListExtra("enclosureList");
                        // The cast assumes the adapter's list is a LinkedList, as rend() set it
                        // up. New attachments are appended after the existing ones.
                        LinkedList<Enclosure> enclosures = (LinkedList<Enclosure>) e_adapter.getList();
                        if (mediaData != null) enclosures.addAll(mediaData);
                        e_adapter.replaceAll(enclosures);
                        e_adapter.notifyDataSetChanged();

                    }
                // The enclosure case above has no break and falls into this default, which does
                // nothing.
                default:
                    break;
            }

        }
    }

    /**
     * Copies both lists so the queue can be consumed without touching what the grid and attachment
     * list show. Posting PREPARE then starts the handler chain.
     */
    private void uploadMedias(LinkedList<MediaData> medias, LinkedList<Enclosure> enclosures){
        uploadMedias = new LinkedList<>();
        uploadMedias.addAll(medias);
        uploadEnclosures = new LinkedList<>();
        uploadEnclosures.addAll(enclosures);
        safeHandler.obtainMessage(UPLOAD_MEDIA_PREPARE).sendToTarget();
    }

    /*####################################存储服务对接#######################################*/

    private void uploadSingeMedia(MediaData mediaData) {
        // An item with an empty path posts no message at all.
        if (StringUtils.isNotEmpty(mediaData.getImagePath())) {
            String filePath = mediaData.getImagePath();
            File file = new File(mediaData.getImagePath());
            if ("image".equals(mediaData.getMediaType())) {
                if (file.exists()) {
                    //后缀
                    String imgSuffix = StringUtils.getFileExt(filePath, true);
                    //现图片切实存在
                    String newFilePath = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    //设置inJustDecodeBounds为true后，decodeFile并不分配空间，但可计算出原始图片的长度和宽度
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, BitmapFactory returns null and fills only
                    // outWidth and outHeight, so the dimensions below come from options.
                    Bitmap bitmapBp = BitmapFactory.decodeFile(filePath, options);
                    if (bitmapBp == null) {
                        //通过options获取到的bitmap为空
                        Log.e("isize", "通过options获取到的bitmap为空 ===");
                    }
                    //原图宽度
                    int originWidth = options.outWidth;
                    //原图高度
                    int originHeight = options.outHeight;
                    //旋转角度
                    int defaultOritation = ImageUtils.getPicRotate(filePath);

                    //判断否需要压缩
                    if (originWidth > imageMaxWidth || originHeight > imageMaxWidth || defaultOritation != 0) {
                        //压缩后存入应用外部图片目录
                        File appDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                        FileIoUtils.makeFolder(appDir.getPath());
                        // The new name is a timestamp from EventIdRenderUtils plus the original
                        // extension, inside the app's external pictures folder "xfz".
                        newFilePath = new File(appDir.getPath(), EventIdRenderUtils.renderStamp() + imgSuffix).getPath();
                        boolean isSuccess = ImageUtils.compressQuality(filePath, newFilePath, imageMaxWidth, imageQuality);

                        if (isSuccess) {
                            try {
                                // Copies EXIF data onto the compressed file. A failure is only
                                // logged and the upload still goes ahead.
                                ExifUtils.saveExif(filePath, newFilePath, true);
                            } catch (Exception e) {
                                LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
                            }
                        } else {
                            //压缩失败
                            ToastUtils.getInstance().showToast("图片压缩失败：" + filePath);
                            // Compression failure posts COMPRESS_ERROR, which dismisses the HUD
                            // and ends the chain.
                            safeHandler.obtainMessage(UPLOAD_COMPRESS_ERROR, filePath).sendToTarget();
                            return;
                        }
                    } else {
                        // Small images with no rotation are uploaded as they are.
                        newFilePath = filePath;
                    }

                    Log.i("xxvxx", "[newFilePath]" + newFilePath);
                    File newFile = new File(newFilePath);
                    if (newFile.exists()) {
                        // The image upload uses fileType 0, contentType 1 and vhdType 5. The
                        // original path is passed along so the result can be matched back to the
                        // queue entry.
                        uploadFileNotice(newFile, filePath, 0, 1, 5);
                    } else {
                        ToastUtils.getInstance().showToast("图片已不存在：" + filePath);
                        safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, filePath).sendToTarget();
                    }
                } else {
                    ToastUtils.getInstance().showToast("图片已不存在：" + filePath);
                    safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, filePath).sendToTarget();
                }
            }

            // A separate if, not an else, so a type other than "image" or "video" matches neither
            // branch and posts nothing.
            if ("video".equals(mediaData.getMediaType())) {
                if (file.exists()) {
                    //后缀
                    String videoSuffix = StringUtils.getFileExt(filePath, true);
                    File appDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                    FileIoUtils.makeFolder(appDir.getPath());
                    File newFile = new File(appDir.getPath(), EventIdRenderUtils.renderStamp() + videoSuffix);
                    Uri inputUri = Uri.fromFile(file);
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    // Reads the video's dimensions from its metadata to decide whether to scale it
                    // down.
                    retr.setDataSource(this, inputUri);
                    long originWidth = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    long originHeight = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    // A video within videoMaxWidth on both sides is uploaded untouched, with
                    // contentType 3 and vhdType 7.
                    if (originWidth <= videoMaxWidth && originHeight <= videoMaxWidth) {
                        uploadFileNotice(file, filePath, 0, 3, 7);
                    } else {
                        // A one-element array, so the anonymous Runnable can set a result flag
                        // from inside run().
                        final boolean[] isSuccess = new boolean[1];

                        //启动线程处理视频
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_START).sendToTarget();
                                    int newWidth = 0;
                                    int newHeight = 0;
                                    double aspectRatio = 1;
                                    // The longer side becomes videoMaxWidth and the shorter side
                                    // keeps the aspect ratio. With a limit of 960, for example,
                                    // 1920x1080 gives ratio 0.5625 and 960x540, and a portrait
                                    // 1080x1920 gives 540x960.
                                    if (originWidth > originHeight) {
                                        aspectRatio = (double) originHeight / (double) originWidth;
                                        newWidth = videoMaxWidth;
                                        newHeight = (int) (videoMaxWidth * aspectRatio);
                                    } else {
                                        aspectRatio = (double) originWidth / (double) originHeight;
                                        newWidth = (int) (videoMaxWidth * aspectRatio);
                                        newHeight = videoMaxWidth;
                                    }

                                    Log.i("xxaxx", "[originWidth]" + originWidth + "[originHeight]" + originHeight + "[aspectRatio]" + aspectRatio + "[videoBitrate]" + videoBitrate);

                                    VideoProcessor.processor(getApplicationContext())
                                            .input(inputUri)
                                            .output(newFile.getPath())
                                            .outWidth(newWidth)
                                            .outHeight(newHeight)
                                            .bitrate((int) (videoBitrate * 1000 * 1000))
                                            .progressListener(new VideoProgressListener() {
                                                @Override
                                                public void onProgress(float progress) {
                                                    // The listener reports a fraction; times 100 it
                                                    // becomes a percent, boxed as a Float for the
                                                    // handler.
                                                    safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_PRO, progress * 100).sendToTarget();
                                                }
                                            })
                                            .process();
                                    isSuccess[0] = true;
                                } catch (Exception e) {
                                    // Any exception during processing posts MEDIA_ERROR, which
                                    // dismisses the HUD and stops the chain.
                                    safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR).sendToTarget();
                                    ToastUtils.getInstance().showToast("视频压缩失败" + e.getMessage());
                                    isSuccess[0] = false;
                                }

                                if (isSuccess[0]) {
                                    safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_END).sendToTarget();
                                    // The compressed file is uploaded under the original path, so
                                    // UPLOAD_MEDIA_SUCCESS can find and remove the original queue
                                    // entry.
                                    uploadFileNotice(newFile, filePath, 0, 3, 7);
                                }
                            }
                        }).start();
                    }
                } else {
                    ToastUtils.getInstance().showToast("文件已不存在：" + filePath);
                    safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, filePath).sendToTarget();
                }

            }
        }
    }

    /**
     * Wraps UploadFileHelper and turns each of its callbacks into a handler message. fileType 1
     * marks an attachment and decides which success message is posted.
     */
    private void uploadFileNotice(File uploadfile, String filePath, int fileType, int contentType, int vhdType) {
        if (uploadfile.exists()) {
            UploadFileHelper uploadFileHelper = new UploadFileHelper(new UploadFileListener() {
                @Override
                public void onStartUpload() {
                }

                @Override
                public void onProgress(int progress) {
                    // The upload percent is posted as an Integer, which the handler casts back
                    // when it updates the HUD label.
                    safeHandler.obtainMessage(UPLOAD_MEDIA_PROGRESS, progress).sendToTarget();
                }

                @Override
                public void onFinishUpload(UploadDoc uploadDoc) {
                    // For attachments, the remote filename is written onto every Enclosure with
                    // the same local path. The next scan in END and ENCLOSURE_SUCCESS skips any
                    // attachment whose filename is set, so this write is what moves the loop
                    // forward.
                    if (fileType == 1) {
                        if (uploadDoc != null && StringUtils.isNotEmpty(uploadDoc.getFilename())) {
                            if (m_enclosures != null) {
                                for (Enclosure enclosure : m_enclosures) {
                                    if (enclosure.getFilepath().equals(filePath)) {
                                        enclosure.setFilename(uploadDoc.getFilename());
                                    }
                                }
                            }
                            // Attachment success carries the local path, the remote filename and
                            // the file key.
                            safeHandler.obtainMessage(UPLOAD_ENCLOSURE_SUCCESS, new UploadResult(filePath, uploadDoc.getFilename(), uploadDoc.getFilekey())).sendToTarget();
                        } else {
                            safeHandler.obtainMessage(UPLOAD_ENCLOSURE_ERROR, "文件上传失败").sendToTarget();
                        }

                    } else {
                        if (uploadDoc != null && StringUtils.isNotEmpty(uploadDoc.getFilename())) {
                            //上传成功-继续下一个
                            safeHandler.obtainMessage(UPLOAD_MEDIA_SUCCESS, new UploadResult(filePath, uploadDoc.getFilename())).sendToTarget();
                        } else {
                            //上传失败
                            safeHandler.obtainMessage(UPLOAD_MEDIA_FAILED, "文件上传失败").sendToTarget();
                        }
                    }

                }

                @Override
                public void onFail(Throwable e, boolean isTokenInvalid, boolean uploadNext) {
                    // Any failure, for media or attachments alike, posts MEDIA_ERROR with the
                    // local path.
                    safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, filePath).sendToTarget();
                }
            });
            User user = m_application.getUser_2();
            // Passes the user's last school ID, or 0 when no user is loaded, along with the type
            // codes chosen by the caller.
            uploadFileHelper.uploadFileAliCloud(uploadfile, uploadfile.getName(), 9, fileType, contentType, vhdType, user != null ? user.getLastSchoolId() : 0L, "", 0);
        } else {
            //文件不存在
            safeHandler.obtainMessage(UPLOAD_MEDIA_ERROR, filePath).sendToTarget();
        }
    }

    /**
     * 根据对象集合确定读取权限
     *
     * @return 读取字段
     */
    private String getReadType() {
        // Both groups selected gives "teacherparent" and teachers only gives "teacher". Students
        // only, and no selection at all, both give "parent".
        if (m_selectTeachers != null && m_selectTeachers.size() > 0 && m_selectStudents != null && m_selectStudents.size() > 0) {
            return "teacherparent";
        }
        if (m_selectTeachers != null && m_selectTeachers.size() > 0) {
            return "teacher";
        }
        if (m_selectStudents != null && m_selectStudents.size() > 0) {
            return "parent";
        }
        return "parent";
    }

    /**
     * 集合转换
     */
    private String listToString(List<Integer> list) {
        // A null list gives null, an empty list gives "", and [3, 7, 12] gives "3,7,12".
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Integer item : list) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append(item);
        }
        return result.toString();
    }

    /**
     * 取消, 弹出提示框
     */
    private void cancelDialog() {
        //弹出提示框
        dialog = new CustomDialog(this, R.style.cDialog);
        dialog.setContentView(R.layout.dialog_public_determine);
        Button bt_dialog_determine = dialog.findViewById(R.id.bt_dialog_determine);
        Button bt_dialog_cancel = dialog.findViewById(R.id.bt_dialog_cancel);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("退出此次编辑？");
        // Confirming clears both fields and the application's selected images, then sets isCancel
        // so any running upload chain stops before sending, and closes the screen.
        bt_dialog_determine.setOnClickListener(v -> {
            //置空
            etNoticeSendTitle.setText("");
            etNoticeSendContent.setText("");
            m_application.clearSelectedImages();
            //退出
            isCancel = true;
            finish();
        });
        bt_dialog_cancel.setOnClickListener(v -> {
            //取消
            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * 重写返回键，有编辑内容时弹出退出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes right away when nothing is entered; otherwise it asks for confirmation. It
        // checks the application's selected images rather than m_list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //结束页面
            if (m_application.getSelectedImages().isEmpty() && TextUtils.isEmpty(etNoticeSendTitle.getText()) && TextUtils.isEmpty(etNoticeSendContent.getText())) {
                finish();
            } else {
                cancelDialog();
            }
        }
        // Returns true for every key code, so no key press reaches the default handling.
        return true;
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view, so the hide call is
        // guarded.
        View v = getWindow().peekDecorView();
        if (null != v && inputManager != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Matching is case-insensitive: "plan.DOCX" gives "DOCX" and the document icon, and a name
     * with no extension gets the default icon.
     */
    private int getFileIcon(String filename) {
        if (StringUtils.isNotEmpty(getFileType(filename))) {
            String fileType = getFileType(filename);
            if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
                return R.mipmap.icon_s_wps;
            } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
                return R.mipmap.icon_s_xlsx;
            } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
                return R.mipmap.icon_s_ppt;
            } else if ("zip".equalsIgnoreCase(fileType) || "rar".equalsIgnoreCase(fileType)) {
                return R.mipmap.icon_s_zip;
            } else if ("pdf".equalsIgnoreCase(fileType)) {
                return R.mipmap.icon_s_pdf;
            } else {
                return R.mipmap.icon_s_default;
            }
        } else {
            return R.mipmap.icon_s_default;
        }
    }

    private String getFileType(String filename) {
        String type = "";
        if (StringUtils.isEmpty(filename)) {
            return type;
        }
        // Takes the text after the last dot: "a.tar.gz" gives "gz", while "README" and "file."
        // both give "".
        int points = filename.lastIndexOf(".");
        if (points == -1) {
            return type;
        }
        type = filename.substring(points + 1);
        return type;
    }


    /*####################################内部处理器#####################################*/

    /**
     * 处理handler
     */
    SafeHandler safeHandler = new SafeHandler(this, new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_COMPRESS_VIDEO_START:
                    // hud is created in the send click before any upload message is posted, so
                    // these compression labels can use it directly.
                    hud.setDetailsLabel("视频压缩中...请稍候");
                    break;
                case UPLOAD_COMPRESS_VIDEO_END:
                    //压缩结束
                    hud.setDetailsLabel("视频压缩已完成,数据上传中...");
                    break;
                case UPLOAD_COMPRESS_VIDEO_PRO:
                    // Formats the Float percent to two decimals; for example, 42.5f shows as
                    // "42.50%".
                    DecimalFormat d = new DecimalFormat("0.00");
                    String v = d.format((Float) msg.obj);
                    hud.setDetailsLabel("视频压缩中 " + v + "%");
                    break;
                case UPLOAD_MEDIA_PREPARE:
                    // Every queued media path becomes a key with an empty value, so the map's size
                    // is the progress total.
                    uploadResultMap = new LinkedHashMap<>();
                    if (uploadMedias != null) {
                        for (int i = 0; i < uploadMedias.size(); i++) {
                            uploadResultMap.put(uploadMedias.get(i).getImagePath(), "");
                        }
                    }
                    //开始上传
                    safeHandler.obtainMessage(UPLOAD_MEDIA_START).sendToTarget();
                    break;
                case UPLOAD_MEDIA_START:
                    // Uploads the head of the queue. When no media remain but attachments exist,
                    // it jumps to END; when neither remains, or isCancel is set, nothing more is
                    // posted.
                    if (uploadMedias != null && uploadMedias.size() > 0 && !isCancel) {
                        MediaData mediaData = uploadMedias.get(0);
                        uploadSingeMedia(mediaData);
                    } else if (m_enclosures != null && m_enclosures.size() > 0 && !isCancel) {
                        safeHandler.obtainMessage(UPLOAD_MEDIA_END).sendToTarget();
                    }
                    break;
                case UPLOAD_MEDIA_PROGRESS:
                    // The cast must match the Integer posted by the upload listener's onProgress.
                    int progress = (int) msg.obj;
                    if (hud != null) {
                        hud.setDetailsLabel("文件上传中 " + progress + "%");
                    }
                    break;
                case UPLOAD_MEDIA_SUCCESS:
                    String localPathSuccess = "";
                    String remotePathSuccess = "";
                    if (msg.obj != null) {
                        UploadResult result = (UploadResult) msg.obj;
                        localPathSuccess = result.getUploadFilePath();
                        remotePathSuccess = result.getResultFilePath();
                    }
                    //从队列中移除已上传项
                    Iterator<MediaData> iterator = uploadMedias.iterator();
                    while (iterator.hasNext()) {
                        MediaData o = iterator.next();
                        if (localPathSuccess.equals(o.getImagePath())) {
                            iterator.remove();
                        }
                    }
                    // The remote name is recorded only for a known path and a non-empty result, so
                    // the value stays "" otherwise.
                    if (uploadResultMap.containsKey(localPathSuccess) && StringUtils.isNotEmpty(remotePathSuccess)) {
                        uploadResultMap.put(localPathSuccess, remotePathSuccess);
                    }

                    // For example, with 4 queued files and 2 left, the label shows "2/4".
                    int progressTotal = uploadResultMap.size();
                    int current = progressTotal - uploadMedias.size();
                    hud.setDetailsLabel("数据正在上传中 " + Math.max(current, 0) + "/" + progressTotal + ",请稍候");
                    if (uploadMedias.size() == 0) {
                        //上传结束
                        safeHandler.obtainMessage(UPLOAD_MEDIA_END).sendToTarget();
                    } else {
                        //上传下一个
                        safeHandler.obtainMessage(UPLOAD_MEDIA_START).sendToTarget();
                    }
                    break;
                case UPLOAD_MEDIA_FAILED:
                    // An empty upload result only dismisses the HUD, which stops the chain without
                    // sending.
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    break;
                case UPLOAD_MEDIA_END:
                    // Finds the first local attachment that has no remote filename, uploads it and
                    // returns; ENCLOSURE_SUCCESS repeats the scan. Attachments that are not local
                    // are never uploaded here.
                    if (uploadEnclosures.size() > 0) {
                        for (Enclosure enclosure:uploadEnclosures) {
                            if (enclosure.isLocal()) {
                                if (StringUtils.isEmpty(enclosure.getFilename())) {
                                    uploadFileNotice(new File(enclosure.getFilepath()), enclosure.getFilepath(), 1, 4, 4);
                                    return;
                                }
                            }
                        }
                        safeHandler.obtainMessage(UPLOAD_ENCLOSURE_END).sendToTarget();
                    }else {
                        safeHandler.obtainMessage(UPLOAD_ENCLOSURE_END).sendToTarget();
                    }

                    break;
                case UPLOAD_MEDIA_ERROR:
                case UPLOAD_COMPRESS_ERROR:
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    break;
                //上传完成，发送通知
                case UPLOAD_ENCLOSURE_END:
                    // Builds the send payload in m_list order, with videos added at the front and
                    // images at the back. Each entry carries the remote name recorded in
                    // uploadResultMap.
                    LinkedList<Video> rVideo = new LinkedList<>();
                    LinkedList<Photo> rImage = new LinkedList<>();
                    LinkedList<EnclosureUploadResult> rEnclosureUploadResults = new LinkedList<>();
                    for (int i = 0; i < m_list.size(); i++) {
                        //转换video
                        if ("video".equals(m_list.get(i).getMediaType()) && uploadResultMap.containsKey(m_list.get(i).getImagePath())) {
                            rVideo.addFirst(new Video(uploadResultMap.get(m_list.get(i).getImagePath())));
                        }
                        //转换image
                        if ("image".equals(m_list.get(i).getMediaType()) && uploadResultMap.containsKey(m_list.get(i).getImagePath())) {
                            rImage.addLast(new Photo(uploadResultMap.get(m_list.get(i).getImagePath())));
                        }
                    }

                    if (m_enclosures != null) {
                        for (int i = 0; i < m_enclosures.size(); i++) {
                            if (m_enclosures.get(i).isLocal()) {
                                // Local attachments send their uploaded filename with an empty
                                // key; the others send their existing file key with an empty
                                // filename.
                                rEnclosureUploadResults.add(new EnclosureUploadResult(StringUtils.isNotEmpty(m_enclosures.get(i).getFilename()) ? m_enclosures.get(i).getFilename() : "", ""));
                            }else {
                                rEnclosureUploadResults.add(new EnclosureUploadResult("", StringUtils.isNotEmpty(m_enclosures.get(i).getFilekey()) ? m_enclosures.get(i).getFilekey() : ""));
                            }

                        }
                    }
                    // A cancelled edit still reaches this step, but sends nothing.
                    if (!isCancel) {
                        String title = etNoticeSendTitle.getText().toString().trim();
                        String content = etNoticeSendContent.getText().toString().trim();
                        String readType = getReadType();
                        //发送
                        presenter.sendNotice(title, content, rImage, rVideo,rEnclosureUploadResults, readType, isChecked, m_selectTeachers, m_selectStudents);
                    }
                    break;
                case UPLOAD_ENCLOSURE_SUCCESS:
                    // The scan works because onFinishUpload set the filename before posting this
                    // message, so the attachment just uploaded is skipped.
                    if (uploadEnclosures.size() <= 0) {
                        safeHandler.obtainMessage(UPLOAD_ENCLOSURE_END).sendToTarget();
                    } else {
                        for (Enclosure enclosure:uploadEnclosures) {
                            if (enclosure.isLocal()) {
                                if (StringUtils.isEmpty(enclosure.getFilename())) {
                                    uploadFileNotice(new File(enclosure.getFilepath()), enclosure.getFilepath(), 1, 4, 4);
                                    return;
                                }
                            }
                        }
                        safeHandler.obtainMessage(UPLOAD_ENCLOSURE_END).sendToTarget();
                    }
                    break;
                case UPLOAD_ENCLOSURE_ERROR:
                    // An attachment upload with no filename dismisses the HUD and ends the chain.
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    break;
            }
        }
    });

    /*##################################内部方法&&监听############################################*/
    int outWidth = 0;
    int outHeight = 0;
    /**
     * 通知标题输入监听
     */
    private TextWatcher title_textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvNoticeSendTcount.setText("" + s.length());
            // The counter turns red only at exactly the limit: 20 characters show red, and 19 show
            // the normal color.
            if (s.length() == TITLE_MAX_LENGTH) {
                tvNoticeSendTcount.setTextColor(ContextCompat.getColor(NoticeSendActivity.this, android.R.color.holo_red_dark));

            } else {
                tvNoticeSendTcount.setTextColor(ContextCompat.getColor(NoticeSendActivity.this, R.color.common_use_color_1));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 通知内容输入监听
     */
    private TextWatcher content_textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvNoticeSendCcount.setText("" + s.length());
            // Same rule as the title counter, with the content limit of 5000.
            if (s.length() == CONTENT_MAX_LENGTH) {
                tvNoticeSendCcount.setTextColor(ContextCompat.getColor(NoticeSendActivity.this, android.R.color.holo_red_dark));

            } else {
                tvNoticeSendCcount.setTextColor(ContextCompat.getColor(NoticeSendActivity.this, R.color.common_use_color_1));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 图片Item点击监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = this::onItemClick;

    private View.OnClickListener onClickListener = v -> {
        // The click is handled only when ClickUtils.isFastClick() returns true; otherwise it is
        // dropped.
        if (ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.tv_title_left:
                    //置空
                    if (m_application.getSelectedImages().isEmpty() && TextUtils.isEmpty(etNoticeSendTitle.getText()) && TextUtils.isEmpty(etNoticeSendContent.getText())) {
                        finish();
                    } else {
                        cancelDialog();
                    }
                    break;
                case R.id.tv_title_right:
                    int imageNum = 0;
                    boolean hasVideo = false;
                    // Counts images and detects a video in m_list for the checks below.
                    for (MediaData data : m_list) {
                        if ("image".equals(data.getMediaType())) {
                            imageNum++;
                        }
                        if ("video".equals(data.getMediaType())) {
                            hasVideo = true;
                        }
                    }
                    String title = etNoticeSendTitle.getText().toString().trim();
                    String content = etNoticeSendContent.getText().toString().trim();
                    // The checks run in order (image count, title, content, recipients), and the
                    // first failure shows a toast and stops the send.
                    if (imageNum > 9) {
                        ToastUtils.getInstance().showToast("照片超出最大限制9 张，请筛选后重发！");
                        return;
                    }
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.getInstance().showToast("请填写公告标题");
                        return;
                    }
                    // Text content may be empty when at least one image or the video is attached.
                    if (TextUtils.isEmpty(content) && imageNum == 0 && !hasVideo) {
                        ToastUtils.getInstance().showToast("请设置公告内容");
                        return;
                    }
                    if (m_selectTeachers.size() <= 0 && m_selectStudents.size() <= 0) {
                        ToastUtils.getInstance().showToast("请选择发送对象");
                        return;
                    }

                    hideInput();
                    // A HUD that cannot be cancelled, shown until an error or the presenter
                    // callback dismisses it.
                    hud = KProgressHUD.create(this)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDetailsLabel("正在发送，请稍等")
                            .setCancellable(false)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();
                    //有图片上传 没有直接发送该通知
                    if (m_list.size() > 0 || m_enclosures.size() > 0) {
                        uploadMedias(m_list, m_enclosures);
                    } else {
                        String readType = getReadType();
                        ArrayList<Photo> rImage = new ArrayList<>();
                        ArrayList<Video> rVideo = new ArrayList<>();
                        ArrayList<EnclosureUploadResult> rEnclosureUploadResults = new ArrayList<>();
                        presenter.sendNotice(title, content, rImage, rVideo,rEnclosureUploadResults, readType, isChecked, m_selectTeachers, m_selectStudents);
                    }
                    break;

                case R.id.ll_notice_send:
                    Intent intent1 = new Intent(NoticeSendActivity.this, NoticeSendChooseObjectActivity.class);
                    // The casts hold because rend() creates ArrayLists and
                    // getIntegerArrayListExtra returns ArrayLists.
                    intent1.putIntegerArrayListExtra("selectTeachers", (ArrayList<Integer>) m_selectTeachers);
                    intent1.putIntegerArrayListExtra("selectStudents", (ArrayList<Integer>) m_selectStudents);
                    startActivityForResult(intent1, CHOOSE_OBJECT_REQUEST_CODE);
                    break;
                case R.id.ll_notice_send_enclosure:
                    chooseEnclosure();
                    break;
                case R.id.tv_notice_send_sms:
                case R.id.cb_notice_send:
                    // While the balance is insufficient, the toggle shows a toast and leaves
                    // isChecked unchanged.
                    if (!isEnough) {
                        ToastUtils.getInstance().showToast("当前用户短信余额不足");
                        return;
                    }
                    isChecked = !isChecked;
                    // The background image mirrors the new isChecked value.
                    int icon = !isChecked ? R.mipmap.icon_cb_square_default : R.mipmap.icon_cb_square_selected;
                    cbNoticeSend.setBackgroundResource(icon);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 通知发送成功
     */
    @Override
    public void sendNoticeSuccess(BaseResp baseResp) {
        // The HUD is dismissed first, so a null response leaves the screen open and editable.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (baseResp != null) {
            //置空
            etNoticeSendTitle.setText("");
            etNoticeSendContent.setText("");
            m_application.clearSelectedImages();
            ToastUtils.getInstance().showToast("发送成功");
            // Posts EventRefreshNoticeList so EventBus subscribers can reload the notice list
            // before this screen closes.
            EventBus.getDefault().post(new EventRefreshNoticeList());
            finish();
        }
    }

    /**
     * 通知发送失败
     */
    @Override
    public void sendNoticeFailed(String message, boolean error, boolean tokenInvalid) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        // An invalid token is passed to the base class's tokenInvalid(); any other failure with a
        // message shows it as a toast.
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getSchoolSmsPermissionSuccess(SchoolSmsTypeList schoolSmsTypeList) {
        if (schoolSmsTypeList == null){
            return;
        }
        // Only entries with type code 21 affect the checkbox row; if several match, the last one
        // decides its visibility.
        for (SchoolSmsType schoolSmsType:schoolSmsTypeList.getItems()) {
            if (schoolSmsType.getSmsTypeCode() == 21) {
                llNoticeSendCb.setVisibility(schoolSmsType.isChoice() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void getSchoolSmsPermissionFailed(String message, boolean error, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getReceiveCountSuccess(SmsReceiveCount smsReceiveCount) {
        if (smsReceiveCount == null){
            return;
        }
        // Not enough balance unchecks the SMS box and blocks re-checking it, and a later
        // sufficient result allows toggling again.
        if (!smsReceiveCount.isEnough()) {
            isEnough = false;
            isChecked = false;
            cbNoticeSend.setBackgroundResource(R.mipmap.icon_cb_square_default);
            ToastUtils.getInstance().showToast("当前用户短信余额不足");
        }else {
            isEnough = true;
        }
        Personnel personnel = smsReceiveCount.getPersonnel();
        int t_count = 0;
        int p_count = 0;
        int c_count = 0;
        // A missing personnel block leaves all three counts at zero in the summary.
        if (personnel != null) {
            t_count = personnel.getTeacherNum();
            p_count = personnel.getParentNum();
            c_count = personnel.getChildNum();
        }
        tvNoticeSendCount.setText("当前通知教师" + t_count + "人，幼儿"+ c_count +"人，涉及家长" + p_count + "人");
    }

    @Override
    public void getReceiveCountFailed(String message, boolean error, boolean tokenInvalid) {
        // Same handling as the other failure callbacks: token expiry goes to tokenInvalid(), and
        // any other message shows as a toast.
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }
}
