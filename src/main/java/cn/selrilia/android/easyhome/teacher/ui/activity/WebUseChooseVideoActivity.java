/*
 * Lets the user pick local videos from the device media store, browse them page by page in a grid
 * and filter them by folder. It then either returns the chosen file paths or compresses and
 * uploads the videos one at a time and returns the upload results. Two LoaderManager loaders feed
 * the screen: LOADER_ALL fills the grid using the paging fields start and limit, and LOADER_DIR,
 * started only after the storage permission is granted, groups videos into folders for the popup
 * list. Selection state lives in selectedVideoIds and selectedVideos, and the grid adapter reads
 * it on every bind. Uploading runs as a message loop on safeHandler: PREPARE, then START for the
 * head of uploadVideos, then SUCCESS or FAILED from the upload callbacks, with START repeating
 * until the list is empty and END returning the result.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.WebUseChooseVideoContract;
import cn.selrilia.android.easyhome.teacher.presenter.WebUseChooseVideoPresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.LocalVideo;
import cn.selrilia.android.easyhome.teacher.response.persisit.PicFolder;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadResult;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.EventIdRenderUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择视频文件类
 */
public class WebUseChooseVideoActivity extends BaseModuleActivity implements TeacherConfig, WebUseChooseVideoContract.View {

    @BindView(R.id.vv_status_background)
    View vvStatusBackground;
    @BindView(R.id.tv_title_cancel)
    TextView tvTitleCancel;

    @BindView(R.id.ll_album_title)
    LinearLayout llAlbumTitle;

    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;

    @BindView(R.id.gv_album)
    GridView gvAlbum;

    @BindView(R.id.tv_album_determine)
    TextView tvAlbumDetermine;
    @BindView(R.id.rl_album_determine)
    RelativeLayout rlAlbumDetermine;
    @BindView(R.id.rl_album_title)
    RelativeLayout rlAlbumTitle;
    private MainerApplication m_application;
    private WebUseChooseVideoPresenter presenter;
    /**
     * Grid adapter backed by m_photoList; each bind reads the selection lists and the limits
     * below, so notifyDataSetChanged must follow any change to them.
     */
    private BaseListViewAdapter<LocalVideo> m_adapter;//整个页面适配器
    private View contentView;
    private List<LocalVideo> m_photoList;//当前文件夹下所有文件的集合
    /**
     * Page index rather than a row offset: onLoadFinished raises it by one after each full page,
     * and refresh or a folder change resets it to 0.
     */
    private int start = 0;//开始下标
    /**
     * Page size; a cursor with fewer rows than this is taken as the last page and turns off
     * load-more.
     */
    private int limit = 40;//每页数据
    private ListView lv_album_dir;//文件夹列表
    private BaseListViewAdapter<PicFolder> m_dirAdapter;//文件夹适配器
    private List<PicFolder> m_dirList;//文件夹集合
    private PopupWindow popupWindow;
    private LinearLayout ll_album_dir;
    /**
     * Bucket display name of the chosen folder, or "/" for all videos; the grid loader filters on
     * it and the folder list uses it to place the check mark.
     */
    private String folderName = "/";
    /**
     * Taken from the intent with 0 as default; with 0 the size check in the grid click handler is
     * always true, so no video can be selected.
     */
    private int maxSelectCount = 0;//最大选择数量
    /**
     * Ids in the order they were selected; an id's index plus one is the number shown on its grid
     * cell.
     */
    private List<Long> selectedVideoIds;
    /**
     * Kept in step with selectedVideoIds; these LocalVideo objects are what is returned or
     * uploaded.
     */
    private List<LocalVideo> selectedVideos;
    private String fileType = "";
    private KProgressHUD hud;
    /**
     * One shared listener that sends every bound click to onClick, which switches on the view id.
     */
    private View.OnClickListener onClickListener = v -> onClick(v);
    /**
     * Message codes for safeHandler; upload callbacks, the compression thread and the upload loop
     * post them, and handleMessage switches on them.
     */
    public static final int UPLOAD_VIDEO_PREPARE = 0x110;
    public static final int UPLOAD_VIDEO_START = 0x111;
    public static final int UPLOAD_VIDEO_FAILED = 0x333;
    public static final int UPLOAD_VIDEO_SUCCESS = 0x222;
    public static final int UPLOAD_VIDEO_ERROR = 0x555;
    public static final int UPLOAD_VIDEO_END = 0x666;
    public static final int UPLOAD_VIDEO_PROGRESS = 0x888;
    public static final int UPLOAD_COMPRESS_VIDEO_START = 0x901;
    public static final int UPLOAD_COMPRESS_VIDEO_END = 0x902;
    public static final int UPLOAD_COMPRESS_VIDEO_FAILED = 0x903;
    public static final int UPLOAD_COMPRESS_VIDEO_PRO = 0x904;
    /**
     * Folder list built by the folder loader, with the "全部视频" entry at index 0.
     */
    private ArrayList<PicFolder> picList;
    /**
     * Set from the first row the folder loader ever reads and never cleared, so it stays the cover
     * of the "全部视频" entry across reloads.
     */
    private String coverImagePath;
    /**
     * Pending upload queue; after uploadFiles it is the same list object as selectedVideos, so
     * removing finished items also empties the selection.
     */
    private ArrayList<LocalVideo> uploadVideos;
    /**
     * Keyed by original file path in selection order; values start as null and are filled on each
     * successful upload, and END sends the values back in that order.
     */
    LinkedHashMap<String, UploadDoc> uploadResultMap;
    /**
     * Assigned only in post, so the refresh, load-more and folder callbacks that restart loaders
     * depend on post having run.
     */
    LoaderManager loaderManager;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Echoed back unchanged in the upload result so the caller can match the reply to its request.
     */
    private String nonce = "";
    /**
     * When true, videos wider or taller than videoMaxWidth are re-encoded before upload.
     */
    private boolean compress = false;
    private int videoMaxWidth = 0;//video压缩的最大宽度
    private float videoBitrate = 0;//video bitrate 码率
    private float videoMaxSize = 0;//上传视频的最大大小,单位兆
    private float videoMaxTime = 0;//上传视频的时长，秒
    /**
     * When true the determine button returns local paths and skips both compression and upload.
     */
    private boolean noNeedUpload = false;//不需要上传,把本地硬盘地址拿过去
    /**
     * Chooses the upload helper method in uploadFile and is returned to the caller as "udtype".
     */
    private int fileUploadType = 0;//文件存储类型
    private long schoolId = 0;//学校id
    private String path = "";//存储路径
    private boolean isCancel = false;
    private boolean needCustomFileName = false;
    private int code = 0;
    /**
     * Passed only to the upload call used when uploadVersion is 2025.
     */
    private int sysfeaturetype = 0;
    /**
     * Only the value 2025 changes behaviour, switching uploadFile to a different helper method;
     * any other value uses the fileUploadType branches.
     */
    private int uploadVersion = 0;


    /**
     * Sets up the status bar background and creates the presenter with this activity as its view
     * and the application object.
     */
    @Override
    public void prev(Bundle arguments) {
        super.prev(arguments);
        StatusBarUtils.setRootViewFitsSystemWindows(WebUseChooseVideoActivity.this, false);
        vvStatusBackground.setBackgroundResource(R.drawable.bg_public_gradient_2);
        m_application = (MainerApplication) getApplication();
        presenter = new WebUseChooseVideoPresenter(WebUseChooseVideoActivity.this, m_application);
    }

    /**
     * Inflates the folder popup content once; showPopWindow wraps this same contentView in a new
     * PopupWindow each time it opens.
     */
    @Override
    public void find() {
        super.find();

        contentView = LayoutInflater.from(this).inflate(R.layout.popu_album_new, new LinearLayout(this), false);
        lv_album_dir = contentView.findViewById(R.id.lv_album_dir);
        ll_album_dir = contentView.findViewById(R.id.ll_album_dir);
    }


    /**
     * Wires the click listeners and the grid's refresh and load-more actions, all of which re-run
     * LOADER_ALL through loaderManager.
     */
    @Override
    public void bind() {
        super.bind();
        tvTitleCancel.setOnClickListener(onClickListener);
        llAlbumTitle.setOnClickListener(onClickListener);
        ll_album_dir.setOnClickListener(onClickListener);
        rlAlbumDetermine.setOnClickListener(onClickListener);
        lv_album_dir.setOnItemClickListener(onDirItemClickListener);
        gvAlbum.setOnItemClickListener(onItemClickListener);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 0, so onLoadFinished replaces the grid rather
                // than appending.
                start = 0;
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // start is left alone here because onLoadFinished already raised it after the last
                // full page, so restarting the loader fetches the next page.
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);

            }
        });
    }

    /**
     * Reads the caller's options from the intent, fills in defaults for the video limits, then
     * builds both adapters with their bind logic.
     */
    @Override
    public void rend() {
        super.rend();
        Log.i("CHOXXX", "[WebUseChooseVideoActivity]");
        nonce = getIntent().getStringExtra("nonce");
        fileType = getIntent().getStringExtra("fileType");
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 0);
        compress = getIntent().getBooleanExtra("compress", false);
        videoMaxWidth = getIntent().getIntExtra("videoMaxWidth", 0);
        videoBitrate = getIntent().getFloatExtra("videoBitrate", 0.0f);
        videoMaxSize = getIntent().getFloatExtra("videoMaxSize", 0.0f);
        videoMaxTime = getIntent().getFloatExtra("videoMaxTime", 0.0f);
        noNeedUpload = getIntent().getBooleanExtra("noNeedUpload", false);
        fileUploadType = getIntent().getIntExtra("fileUploadType", 0);
        schoolId = getIntent().getLongExtra("schoolId", 0);
        path = getIntent().getStringExtra("path");
        code = getIntent().getIntExtra("code", 0);
        sysfeaturetype = getIntent().getIntExtra("sysfeaturetype", 0);
        uploadVersion = getIntent().getIntExtra("uploadVersion", 0);
        needCustomFileName = getIntent().getBooleanExtra("needCustom", false);
        // Each zero limit falls back to the application's "default" setting when that is positive,
        // otherwise to a fixed value: 1 for bitrate, 400 for size in MB, 600 for time in seconds.
        if (videoMaxWidth == 0) {
            videoMaxWidth = m_application.getVideoCompressMaxWidth("default") > 0 ? m_application.getVideoCompressMaxWidth("default") : m_application.getVideoCompressDefaultMaxWidth();
        }
        if (videoBitrate == 0) {
            videoBitrate = m_application.getVideoCompressBitrate("default") > 0 ? m_application.getVideoCompressBitrate("default") : 1;
        }
        if (videoMaxSize == 0) {
            videoMaxSize = m_application.getVideoCompressMaxSize("default") > 0 ? m_application.getVideoCompressMaxSize("default") : 400;
        }
        if (videoMaxTime == 0) {
            videoMaxTime = m_application.getVideoCompressMaxTime("default") > 0 ? m_application.getVideoCompressMaxTime("default") : 600;
        }
        Log.i("xxaxx", "[videoMaxWidth]" + videoMaxWidth + "[videoBitrate]" + videoBitrate + "[videoMaxSize]" + videoMaxSize + "[videoMaxTime]" + videoMaxTime);
        m_dirList = new ArrayList<>();
        // Folder rows show the bucket name, or "文件夹" when the name is empty, which happens for
        // every row when the folder query has no BUCKET_DISPLAY_NAME column.
        m_dirAdapter = new BaseListViewAdapter<PicFolder>(this, m_dirList, R.layout.item_album_new_popu_list) {
            @Override
            public void convert(BaseViewHolder holder, PicFolder itemData, int position) {
                holder.setText(R.id.tv_folder_file_name, StringUtils.isNotEmpty(itemData.getName()) ? itemData.getName() : "文件夹");
                holder.setText(R.id.tv_folder_file_count, itemData.getCount() + " 项");
                // Marks the row whose path ends with folderName; "/" matches the "全部视频" entry, and
                // a bucket name matches a real folder whose path ends with that name, e.g.
                // "/storage/emulated/0/DCIM/Camera" for "Camera".
                holder.setVisible(R.id.iv_folder_selected, itemData.getPath().endsWith(folderName));
                if (itemData.getCover() != null && StringUtils.isNotEmpty(itemData.getCover())) {
                    holder.setImageResource(R.id.iv_folder_image, itemData.getCover(), R.mipmap.icon_square_default, R.mipmap.icon_square_default);
                } else {
                    holder.setImageResource(R.id.iv_folder_image, R.mipmap.icon_square_default);
                }
            }
        };
        lv_album_dir.setAdapter(m_dirAdapter);


        // Both selection lists start empty here and persist across folder changes and paging, so
        // videos picked in one folder stay selected.
        selectedVideoIds = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        m_photoList = new ArrayList<>();
        //适配器设置给视图
        m_adapter = new BaseListViewAdapter<LocalVideo>(WebUseChooseVideoActivity.this, m_photoList, R.layout.item_album_video_new_list) {
            @Override
            public void convert(BaseViewHolder holder, LocalVideo itemData, int position) {

                holder.setImageResource(R.id.iv_album_local, itemData.getImagePath(), R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                // Selection is checked by id, so the same video keeps its state after the grid is
                // reloaded with new LocalVideo objects.
                boolean selected = selectedVideoIds.contains(itemData.getId());
                // True once the selection is full; unselected cells are then shaded to show that
                // no more can be picked.
                boolean overfill = selectedVideoIds != null && selectedVideoIds.size() >= maxSelectCount;
                // Selected cells get the selected tint, unselected cells get the overfill tint
                // only when the selection is full, and all others stay transparent.
                holder.setImageResource(R.id.iv_album_overfill, selected || !overfill ? (selected ? R.color.album_new_selected : R.color.transparent) : R.color.album_new_overfill);
                holder.setImageResource(R.id.iv_album_check, selectedVideoIds.indexOf(itemData.getId()) != -1 ? R.drawable.bg_cb_album_new_selected : R.drawable.bg_cb_album_new_default);
                // Shows the 1-based selection order, e.g. the second video picked shows "2";
                // unselected cells show a blank space.
                holder.setText(R.id.tv_album_index, selectedVideoIds.indexOf(itemData.getId()) != -1 ? String.valueOf(selectedVideoIds.indexOf(itemData.getId()) + 1) : " ");
                //视频时长格式化为 分:秒
                String minute = itemData.getDuration() / (1000 * 60) < 10 ? "0" + itemData.getDuration() / (1000 * 60) : itemData.getDuration() / (1000 * 60) + "";
                String second = itemData.getDuration() / 1000 % 60 < 10 ? "0" + itemData.getDuration() / 1000 % 60 : itemData.getDuration() / 1000 % 60 + "";
                // Duration is in milliseconds: 125000 gives minute 2 as "02" and second 125 % 60 =
                // 5 as "05", so the label reads "02:05"; minutes are not wrapped into hours.
                String duration = minute + ":" + second;
                holder.setText(R.id.tv_video_duration, duration);
                // Only the check area toggles selection; a tap elsewhere on the cell reaches
                // onItemClickListener and plays the video.
                holder.setOnClickListener(R.id.rl_album_check, view -> {
                    //判断当前视频是否被选中
                    boolean isSelect = selectedVideoIds.contains(itemData.getId());
                    // Size and time limits apply only when adding, so an over-limit video already
                    // in the list can still be removed.
                    if (!isSelect) {
                        // videoMaxSize is in MB and getSize in bytes: with 400, anything over 400
                        // × 1024 × 1024 = 419430400 bytes is rejected.
                        if (videoMaxSize > 0 && itemData.getSize() > videoMaxSize * 1024 * 1024) {
                            ToastUtils.getInstance().showToast("请选择少于" + videoMaxSize + "M视频");
                            return;
                        } else {
                            Log.i("xxaxx", "[videoMaxTime]" + videoMaxTime + "[item.getDuration()]" + itemData.getDuration());
                            // Compared in milliseconds and inclusive: with videoMaxTime 600, a
                            // video of exactly 600000 ms is already rejected.
                            if (videoMaxTime > 0 && itemData.getDuration() >= (videoMaxTime * 1000)) {
                                ToastUtils.getInstance().showToast("请选择少于" + videoMaxTime + "秒视频");
                                return;
                            }
                        }
                    }
                    // Refuses a new pick once the count reaches maxSelectCount; deselecting is
                    // still allowed.
                    if (selectedVideoIds.size() >= maxSelectCount && !isSelect) {
                        ToastUtils.getInstance().showToast("选择视频最大限制 " + maxSelectCount + "项");
                        return;
                    }
                    if (isSelect) {
                        //如果是选中就删除
                        selectedVideoIds.remove(Long.valueOf(itemData.getId()));
                        // Long.valueOf on the previous line makes List.remove take an object
                        // rather than an index; this loop then drops the matching LocalVideo by id
                        // so both lists stay in step.
                        Iterator<LocalVideo> iterator = selectedVideos.iterator();
                        while (iterator.hasNext()) {
                            LocalVideo result = iterator.next();
                            if (itemData.getId() == result.getId()) {
                                iterator.remove();
                            }
                        }
                    } else {
                        //没选中 就加进去
                        selectedVideoIds.add(itemData.getId());
                        // Appending keeps selectedVideos in the same order as selectedVideoIds,
                        // which fixes the upload and return order.
                        selectedVideos.add(itemData);
                    }

                    // Refreshes the counter and then rebinds every cell, since one change can move
                    // other cells' order numbers and overfill shading.
                    changBottomButtonState();
                    m_adapter.notifyDataSetChanged();
                });
            }
        };
        //视图设置给适配器
        gvAlbum.setAdapter(m_adapter);
        // Sets the button label to "(0/max)" before any video is picked.
        changBottomButtonState();
    }

    /**
     * Starts the first grid query; initLoader reuses an existing LOADER_ALL loader if one already
     * exists for this activity.
     */
    @Override
    public void post() {
        loaderManager = getLoaderManager();
        //初始化一个Loader
        loaderManager.initLoader(LOADER_ALL, null, mLoaderCallback);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_new_white;
    }


    /**
     * 加载视频
     */
    protected LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        //查询视频的列
        private final String[] VIDEO_PROJECTION = {
                MediaStore.Images.Media.DATA,//文件的真实路径，完整的名称（文件夹和文件名和后缀）
                MediaStore.Images.Media.DISPLAY_NAME,//文件名和后缀
                MediaStore.Images.Media.DATE_ADDED,//文件添加的时间
                MediaStore.Video.Media.MIME_TYPE,//文件的类型
                MediaStore.Video.Media.SIZE,//总大小
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION, // 视频长度
        };

        // Builds the grid query from the current start, limit and folderName, which are read when
        // the loader is created, so callers must set them before restartLoader.
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            MyCursorLoader cursorLoader = null;
            //查询所有视频，选择了文件夹时只查询该文件夹中的视频
            if (id == LOADER_ALL) {
                String selection = "";
                String[] selArgs = null;
                String limiteRule = start >= 0 && limit > 0 ? " limit " + start * limit + "," + limit : "";
                Log.i("aaxaa", "[needLimit]" + limiteRule);
                // Folder filtering uses BUCKET_DISPLAY_NAME only on API 29 and above; on older
                // versions folderName is ignored and every video is queried.
                if (!"/".equals(folderName) && 29 <= android.os.Build.VERSION.SDK_INT) {//android 10.0
                    selection += MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?";
                    selArgs = new String[]{folderName};
                }
                // Sorted by DATE_MODIFIED and given start and limit so MyCursorLoader can return
                // the requested page.
                return new MyCursorLoader(
                        WebUseChooseVideoActivity.this,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_PROJECTION,
                        selection,
                        selArgs,
                        MediaStore.Video.Media.DATE_MODIFIED, start, limit
                );
            } else {
                return cursorLoader;
            }
        }

        // Helpers that drop media rows whose file path is empty or no longer exists on disk.
        private File requireFile(String path) {
            return new File(path);
        }

        private boolean fileExist(String path) {
            if (StringUtils.isNotEmpty(path)) {
                return requireFile(path).exists();
            }
            return false;
        }


        // Turns one page of rows into LocalVideo items, replaces or appends them in the grid, and
        // then updates the paging state and load-more switch.
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.i("aaxaa", "[onLoadFinished]");
            // A null or empty cursor leaves the grid's current items in place and only finishes
            // the refresh indicators below.
            if (cursor != null && cursor.getCount() > 0) {
                Log.i("aaxaa", "[onLoadFinished]" + cursor.getCount());

                List<LocalVideo> list = new ArrayList<>();
                //再一次重置索引
                cursor.moveToFirst();
                //取出数据
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    // Builds the item's content uri by appending the row id to the external video
                    // uri.
                    Uri contentUri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    LocalVideo videoSource = null;
                    //视频文件可能已经不存在了
                    if (fileExist(path)) {
                        // Rows for missing files are skipped, so a page may hold fewer items than
                        // the cursor had rows; paging still counts cursor rows.
                        videoSource = new LocalVideo(id, path, contentUri, duration, fileSize);
                    }
                    if (videoSource != null) {
                        list.add(videoSource);
                    }
                } while (cursor.moveToNext());
                // Page 0 replaces everything, as on refresh or a folder change; later pages
                // append.
                if (start == 0) {
                    m_adapter.replaceAll(list);
                } else {
                    m_adapter.addAll(list);
                }
                m_adapter.notifyDataSetChanged();
            }

            // Indicators are closed after 100 ms whether or not rows arrived.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(100);
                smartRefreshLayout.finishLoadMore(100);
                // A fresh first page turns load-more back on after an earlier folder may have
                // turned it off.
                if (start == 0) {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Stops load-more after a short page or when start did not move since the last
                // load, e.g. page 1 returning 15 of 40 rows leaves start at 1, so the next load
                // matches tempStart and stops.
                if ((cursor != null && cursor.getCount() < limit) || (tempStart == start && tempStart > 0)) {
                    //加载全部数据，禁用上拉加载事件
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // Records the page just loaded, before start may advance, for the repeat check
                // above.
                tempStart = start;
                // Only a full page moves on: 40 rows at start 0 makes start 1, so the next
                // load-more asks for rows 40 to 79.
                if (cursor != null && cursor.getCount() >= limit) {
                    start++;
                }
            }

        }

        // Page index of the previous load, compared with start to detect that no new page was
        // reached.
        private int tempStart = 0;

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
    /**
     * Plain taps on a grid cell open the video at the item's path in AlbumVideoPlayerActivity
     * without changing the selection.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object obj = parent.getItemAtPosition(position);
        if (obj == null) {
            return;
        }
        LocalVideo item = (LocalVideo) obj;
        Intent intent = new Intent(this, AlbumVideoPlayerActivity.class);
        intent.putExtra("video_url", item.getImagePath());
        startActivity(intent);
    };


    /**
     * Handles cancel, the title that toggles the folder popup, the popup background that closes
     * it, and the determine button.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_cancel:
                finish();
                break;
            case R.id.ll_album_title:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopWindow();
                }
                break;
            case R.id.ll_album_dir:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

            // With noNeedUpload the chosen paths are returned in "selectFiles" at once; otherwise
            // a blocking progress HUD is shown and the upload loop starts.
            case R.id.rl_album_determine:
                if (noNeedUpload) {
                    if (selectedVideos != null && selectedVideos.size() > 0) {
                        ArrayList<String> list = new ArrayList<>();
                        for (LocalVideo item : selectedVideos) {
                            list.add(item.getImagePath());
                        }
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("selectFiles", list);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    } else {
                        ToastUtils.getInstance().showToast("请先选择文件");
                    }
                } else {
                    // The HUD is not cancellable and stays up until an END or failure message
                    // dismisses it.
                    if (selectedVideos != null && selectedVideos.size() > 0) {
                        hud = KProgressHUD.create(WebUseChooseVideoActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel("正在上传，请稍等")
                                .setCancellable(false)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        // Passes selectedVideos itself, which becomes uploadVideos, so the queue
                        // and the selection are the same list from here on.
                        uploadFiles(selectedVideos);
                        break;
                    } else {
                        ToastUtils.getInstance().showToast("请选择您要上传的文件");
                        return;
                    }
                }

                break;
        }
    }

    public static final int REQUEST_PERMISSION_STORAGE = 1;
    /**
     * The only permission requested before the folder list is loaded.
     */
    final String[] takePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Requests storage permission and starts the folder loader once it is granted; a denial shows
     * a prompt, and a permanent denial shows the settings dialog.
     */
    private void loadDir() {
        //执行文件权限检测与请求
        EasyPermission.build()
                //设置请求权限请求码，不能小于等于0
                .mRequestCode(REQUEST_PERMISSION_STORAGE)
                //设置上下文对象
                .mContext(WebUseChooseVideoActivity.this)
                //设置所需的权限
                .mPerms(takePermissions)
                //设置权限弹窗提示信息
                .mAlertInfo(
                        new PermissionAlertInfo(
                                "申请存储权限使用说明",
                                "获取手机中相册/音视频/office文件等内容，让我们更方便为您服务，体会到更多功能")
                )
                //设置权限请求结果回调监听器
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        //选择文件权限已获得，执行其它操作
                        super.onPermissionsAccess(requestCode);
                        // initLoader creates LOADER_DIR the first time; later calls reuse that
                        // loader rather than querying again.
                        loaderManager.initLoader(LOADER_DIR, null, mDirLoaderCallback);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        //其它权限被拒绝且可以再次请求时 (或选择文件权限被拒绝)
                        super.onPermissionsDismiss(requestCode, permissions);
                        // The button labelled "确定" calls loadDir again and asks for permission
                        // once more; the one labelled "取消" only closes the dialog.
                        new AlertDialog.Builder(WebUseChooseVideoActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处需要储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> loadDir())
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    // Returning true tells the permission library this case is handled here after
                    // the settings dialog is shown.
                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        //其它权限被永久拒绝且不再提示时 (或选择文件权限被永久拒绝且不再提示时)
                        openSettingPermissionDialog(
                                WebUseChooseVideoActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"),
                                "权限已被拒绝且永久禁止，请手动给予授权");

                        //返回true表示消费此处理权限结果，不继续向下传递
                        return true;
                    }
                })
                //执行该方法
                .requestPermission();
    }

    /**
     * Loader ids that each callback checks, so a callback returns null for any other id.
     */
    private static final int LOADER_ALL = 100;

    private static final int LOADER_DIR = 101;

    /**
     * Loads every video's path, and on API 29 and above its bucket name, and groups the rows into
     * PicFolder entries keyed by bucket name.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mDirLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // The bucket name column is requested only on API 29 and above, so on older versions every
        // row groups under the empty name.
        private final String[] VIDEO_DIR_PROJECTION_28 = {//android 9.0
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, //文件的真实路径，完整的名称（文件夹和文件名和后缀）
        };

        private final String[] VIDEO_DIR_PROJECTION_29 = {//android 10.0
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, //文件的真实路径，完整的名称（文件夹和文件名和后缀）
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,//所在的分组的文件夹的名称
        };

        // Queries all external videos with no selection, so the folder list ignores folderName and
        // paging.
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            MyCursorLoader cursorLoader = null;
            if (id == LOADER_DIR) {//文件夹加载器
                return new MyCursorLoader(WebUseChooseVideoActivity.this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        29 <= android.os.Build.VERSION.SDK_INT ? VIDEO_DIR_PROJECTION_29 : VIDEO_DIR_PROJECTION_28,
                        null,
                        null,
                        MediaStore.Video.Media.DATE_MODIFIED, 0, 0);
            } else {
                return cursorLoader;
            }
        }


        // Counts videos per bucket name, makes one PicFolder for each new name using the first
        // row's path as cover, then adds the "全部视频" total at the top.
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.i("aaxaa", "--[mDirLoaderCallback -- onLoadFinished]");
            //将数据转换为imageFolder
            if (cursor.getCount() > 0) {
                // A new list on each load, so reloading the folders does not duplicate entries.
                picList = new ArrayList<>();
                //让PicFolder 和 文件数量对应
                HashMap<String, Integer> countMap = new HashMap<>();
                //再一次重置索引
                cursor.moveToFirst();
                //取出数据
                do {
                    //所在的分组的文件夹的名称
                    String bucketName = "";
                    //视频的路径
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // getColumnIndex returns -1 when the projection lacks the bucket column,
                    // leaving bucketName as "".
                    if (cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME) != -1) {
                        bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    }
                    if (TextUtils.isEmpty(coverImagePath)) {
                        coverImagePath = path;
                    }
                    //获取视频的上一级的文件夹的路径
                    File parent = new File(path).getParentFile();
                    //没有上一级文件夹，继续下一轮
                    if (parent == null) {
                        // Files with no parent directory are left out of every folder and of the
                        // total.
                        Log.i("xxaxx", "[parentFile]" + parent);
                        continue;
                    } else {
                        String parent_path = parent.getPath();
                        if (!StringUtils.isEmpty(parent_path)) {
                            // Grouping is by bucket name, not by path: two directories with the
                            // same display name merge into one entry that keeps the first
                            // directory's path.
                            if (countMap.containsKey(bucketName)) {
                                Integer num = countMap.get(bucketName);
                                countMap.put(bucketName, num != null ? (num + 1) : 0);
                            } else {
                                countMap.put(bucketName, 1);
                                //声明一个文件夹的对象
                                PicFolder picFolder = new PicFolder();
                                picFolder.setCover(path);
                                picFolder.setName(bucketName);
                                picFolder.setPath(parent_path);
                                picList.add(picFolder);
                            }
                        }
                    }
                } while (cursor.moveToNext());
                // Sums the per-folder counts so the "全部视频" entry shows the total, e.g. folders of
                // 3 and 5 videos give 8.
                if (picList.size() > 0) {
                    int total_pic_count = 0;
                    for (PicFolder temp : picList) {
                        if (countMap.containsKey(temp.getName())) {
                            Integer num = countMap.get(temp.getName());
                            temp.setCount(num != null ? (num) : 0);
                        }
                        total_pic_count += temp.getCount();
                    }
                    //声明一个文件夹的对象
                    PicFolder picFolder = new PicFolder();
                    // Path "/" marks the all-videos entry; onDirItemClickListener and the check
                    // mark logic both test for it.
                    picFolder.setName("全部视频");
                    picFolder.setPath("/");
                    picFolder.setCover(coverImagePath);
                    picFolder.setCount(total_pic_count);
                    // Index 0 puts "全部视频" first in the popup list.
                    picList.add(0, picFolder);
                }
                m_dirAdapter.replaceAll(picList);
                m_dirAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Picking a folder sets folderName to its bucket name, or "/" for all, then reloads the grid
     * from page 0 and closes the popup.
     */
    private AdapterView.OnItemClickListener onDirItemClickListener = (parent, view, position, id) -> {
        Object obj = parent.getItemAtPosition(position);
        if (obj == null) {
            return;
        }
        PicFolder picFolder = (PicFolder) obj;
        // Decided by path, since the all entry's name is a label and not a bucket name.
        if (picFolder.getPath().equals("/")) {
            folderName = "/";
        } else {
            folderName = picFolder.getName();

        }
        Log.i("aaxaa", "[folderName]" + folderName);
        // Resets paging so the new folder's first page replaces the grid instead of being
        // appended.
        start = 0;
        loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
        m_dirAdapter.notifyDataSetChanged();


        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    };

    /**
     * Opens the folder popup below the title bar and then loads the folder list, behind a
     * permission check.
     */
    private void showPopWindow() {
        // A new PopupWindow on every open, sized to the grid area's current height and reusing the
        // single contentView.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, smartRefreshLayout.getHeight());
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(rlAlbumTitle, 0, 0);
        // Runs on every open, so the permission check repeats each time.
        loadDir();
    }

    /**
     * Shows the selected count against the maximum, e.g. "确定 (2/5)".
     */
    private void changBottomButtonState() {

        int selectCount = selectedVideoIds != null ? selectedVideoIds.size() : 0;
        tvAlbumDetermine.setText("确定" + " (" + selectCount + "/" + maxSelectCount + ")");
    }

    /**
     * Stores the queue and posts PREPARE so the upload loop starts on safeHandler.
     */
    private void uploadFiles(List<LocalVideo> uploadList) {
        uploadVideos = (ArrayList<LocalVideo>) uploadList;
        safeHandler.obtainMessage(UPLOAD_VIDEO_PREPARE).sendToTarget();
    }

    /**
     * Uploads one queued video: missing files post FAILED; with compression on, videos larger than
     * the limit are re-encoded on a worker thread first; all others go straight to uploadFile.
     */
    private void uploadSingeFile(LocalVideo item) {
        if (item != null && StringUtils.isNotEmpty(item.getImagePath())) {
            File file = new File(item.getImagePath());
            String imagePath = file.getPath();
            if (file.exists()) {
                String fileName = file.getName();
                String suffix = StringUtils.getFileExt(fileName, true);
                // The upload name is "视频_" plus the current time and the source file's extension,
                // e.g. a .mp4 picked at the time stamp 2024-01-02_10_20_30 becomes
                // "视频_2024-01-02_10_20_30.mp4".
                String customFileName = "视频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + suffix;
                if (compress) {
                    //本地视频压缩
                    File outFileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                    FileIoUtils.makeFolder(outFileDir.getPath());
                    String outVideoPath = outFileDir.getPath();
                    String outFileName = EventIdRenderUtils.renderStamp() + suffix;
                    File outVideoFile = new File(outVideoPath, outFileName);
                    String renderVideoPath = outVideoFile.getPath();
                    Uri videoUri = Uri.fromFile(file);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(WebUseChooseVideoActivity.this, videoUri);
                    // Reads the source size from metadata; parseLong throws if the width or height
                    // key is missing.
                    long originWidth = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    long originHeight = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    // Compresses only when either side exceeds videoMaxWidth, which caps the
                    // longer side.
                    if (originWidth > videoMaxWidth || originHeight > videoMaxWidth) {
                        new Thread(new Runnable() {
                            int outWidth = 0;
                            int outHeight = 0;

                            @Override
                            public void run() {
                                boolean success = false;
                                try {
                                    safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_START).sendToTarget();
                                    // Scales the longer side to videoMaxWidth and keeps the aspect
                                    // ratio: 1920x1080 with a limit of 720 gives 720x405, and
                                    // 1080x1920 gives 405x720.
                                    if (originWidth > originHeight) {
                                        double scale = originHeight / (double) originWidth;
                                        outWidth = videoMaxWidth;
                                        outHeight = (int) (videoMaxWidth * scale);
                                    } else {
                                        double scale = originWidth / (double) originHeight;
                                        outWidth = (int) (videoMaxWidth * scale);
                                        outHeight = videoMaxWidth;
                                    }
                                    // Bitrate is videoBitrate times 1,000,000, so the default 1
                                    // gives 1000000; process() runs synchronously on this worker
                                    // thread.
                                    VideoProcessor.processor(getApplicationContext())
                                            .input(videoUri)
                                            .output(renderVideoPath)
                                            .outWidth(outWidth)
                                            .outHeight(outHeight)
                                            .bitrate((int) (videoBitrate * 1000 * 1000))
                                            .progressListener(new VideoProgressListener() {
                                                @Override
                                                public void onProgress(float progress) {
                                                    // Progress is sent as a float percentage, e.g.
                                                    // 0.4567 becomes 45.67, and the handler formats it
                                                    // with two decimals.
                                                    safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_PRO, progress * 100f).sendToTarget();
                                                }
                                            })
                                            .process();
                                    success = true;
                                } catch (Exception e) {
                                    // On failure the HUD is closed and the loop stops, with the
                                    // remaining videos still queued.
                                    safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_FAILED).sendToTarget();
                                    ToastUtils.getInstance().showToast("视频压缩失败" + e.getMessage());
                                }
                                if (success) {
                                    safeHandler.obtainMessage(UPLOAD_COMPRESS_VIDEO_END).sendToTarget();
                                    // Uploads the compressed file but passes the original path as
                                    // imagePath, so the SUCCESS message matches the key in
                                    // uploadResultMap and the item in uploadVideos.
                                    uploadFile(outVideoFile, imagePath, customFileName);
                                }
                            }
                        }).start();
                    } else {
                        uploadFile(file, imagePath, customFileName);
                    }
                } else {
                    uploadFile(file, imagePath, customFileName);
                }
            } else {
                // A file deleted after selection stops the loop through the FAILED message.
                ToastUtils.getInstance().showToast("文件已不存在：" + item.getImagePath());
                safeHandler.obtainMessage(UPLOAD_VIDEO_FAILED, item.getImagePath()).sendToTarget();
            }
        }

    }

    /**
     * Runs the upload loop one message at a time; each successful upload posts START for the next
     * queued video, so videos go up one after another, never in parallel.
     */
    SafeHandler safeHandler = new SafeHandler(this, new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_VIDEO_PREPARE: {
                    // Adds one null slot per queued path in selection order, so END returns the
                    // results in that order.
                    uploadResultMap = new LinkedHashMap<>();
                    for (LocalVideo item : uploadVideos) {
                        uploadResultMap.put(item.getImagePath(), null);
                    }
                    // START uploads only the head of the queue; SUCCESS removes it, so the next
                    // START reaches the next video.
                    safeHandler.obtainMessage(UPLOAD_VIDEO_START).sendToTarget();
                    break;
                }
                case UPLOAD_VIDEO_PROGRESS: {
                    // The upload helper's percent is boxed as an Integer, so it is cast back to
                    // int here.
                    int percent = (int) msg.obj;
                    if (hud != null) {
                        hud.setDetailsLabel("视频上传中 " + percent + "%");
                    }
                }
                break;
                // All three failure kinds only dismiss the HUD; the activity stays open with the
                // selection intact except for videos already uploaded.
                case UPLOAD_VIDEO_FAILED:
                case UPLOAD_VIDEO_ERROR:
                case UPLOAD_COMPRESS_VIDEO_FAILED: {
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    break;
                }
                case UPLOAD_COMPRESS_VIDEO_START: {
                    hud.setDetailsLabel("视频压缩中...请稍候");
                    break;
                }
                case UPLOAD_COMPRESS_VIDEO_PRO: {
                    // The compression thread boxes a Float, so msg.obj is cast to float before
                    // formatting.
                    float progress = (float) msg.obj;
                    DecimalFormat df = new DecimalFormat("0.00");
                    String strDtuCount = df.format(progress);
                    if (hud != null) {
                        hud.setDetailsLabel("视频压缩中 " + strDtuCount + "%");
                    }
                    break;
                }
                case UPLOAD_COMPRESS_VIDEO_END: {
                    hud.setDetailsLabel("视频压缩已完成,数据上传中...");
                    break;
                }
                case UPLOAD_VIDEO_SUCCESS: {
                    UploadResult item = (UploadResult) msg.obj;
                    String imagePath = item != null ? item.getUploadFilePath() : "";
                    // Removes the finished video from the queue by its original path.
                    Iterator<LocalVideo> iterator = uploadVideos.iterator();
                    while (iterator.hasNext()) {
                        LocalVideo result = iterator.next();
                        if (imagePath.equals(result.getImagePath())) {
                            iterator.remove();
                        }
                    }
                    // Stores the returned document only for a path that PREPARE registered.
                    if (uploadResultMap.containsKey(imagePath)) {
                        uploadResultMap.put(imagePath, item.getUploadDoc());
                    }
                    // Progress counts finished videos: with 3 queued and 1 done, total is 3 and
                    // uploadVideos holds 2, so the label reads "1/3".
                    int total = uploadResultMap.size();
                    int finished = total - uploadVideos.size();
                    hud.setDetailsLabel("数据正在上传中 " + Math.max(finished, 0) + "/" + total + ",请稍候");
                    // An empty queue ends the loop; otherwise the next video is started.
                    if (uploadVideos.size() == 0) {
                        safeHandler.obtainMessage(UPLOAD_VIDEO_END).sendToTarget();
                    } else {
                        safeHandler.obtainMessage(UPLOAD_VIDEO_START).sendToTarget();
                    }
                    break;
                }
                // isCancel blocks further uploads when true; the loop just stops.
                case UPLOAD_VIDEO_START: {
                    if (uploadVideos != null && uploadVideos.size() > 0 && !isCancel) {
                        uploadSingeFile(uploadVideos.get(0));
                    }
                }
                break;
                case UPLOAD_VIDEO_END: {
                    // Collects the documents in selection order from the LinkedHashMap.
                    ArrayList<UploadDoc> list = new ArrayList<>();
                    Iterator<Map.Entry<String, UploadDoc>> iterator = uploadResultMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        list.add(iterator.next().getValue());
                    }
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    // Returns the request nonce, the document list as "fileList" and the storage
                    // type as "udtype" before closing.
                    Intent intent = new Intent();
                    intent.putExtra("nonce", nonce);
                    intent.putParcelableArrayListExtra("fileList", list);
                    intent.putExtra("udtype", fileUploadType);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                }
            }
        }
    });

    /**
     * Starts the upload of one file with a helper whose callbacks post PROGRESS, SUCCESS with the
     * original path, or FAILED back to safeHandler.
     */
    private void uploadFile(File file, String imagePath, String customFileName) {
        if (file.exists()) {
            UploadFileHelper helper = new UploadFileHelper(new UploadFileListener() {
                @Override
                public void onStartUpload() {

                }

                @Override
                public void onProgress(int percent) {
                    safeHandler.obtainMessage(UPLOAD_VIDEO_PROGRESS, percent).sendToTarget();
                }

                @Override
                public void onFinishUpload(UploadDoc doc) {
                    // A result with neither a file key nor a file name counts as a failure, the
                    // same as a missing result.
                    if (doc == null || (!StringUtils.isNotEmpty(doc.getFilekey()) && !StringUtils.isNotEmpty(doc.getFilename()))) {
                        safeHandler.obtainMessage(UPLOAD_VIDEO_FAILED, "文件上传失败").sendToTarget();
                    } else {
                        safeHandler.obtainMessage(UPLOAD_VIDEO_SUCCESS, new UploadResult(imagePath, doc)).sendToTarget();
                    }
                }

                @Override
                public void onFail(Throwable t, boolean isNetworkError, boolean retry) {
                    safeHandler.obtainMessage(UPLOAD_VIDEO_FAILED, "文件上传失败").sendToTarget();
                }
            });
            // With uploadVersion 2025 one helper method takes every case; otherwise fileUploadType
            // above 1 uses the new system upload, 1 the document upload, and anything else the
            // plain post upload.
            if (uploadVersion != 2025) {
                if (fileUploadType > 1) {
                    helper.uploadFileSysNew(file, customFileName, fileUploadType, schoolId, path);
                } else {
                    if (fileUploadType == 1) {
                        helper.uploadDoc(imagePath, path, customFileName, schoolId);
                    } else {
                        helper.uploadFilePost(file, 3, 7);
                    }
                }
            } else {
                // Only this call passes code and sysfeaturetype to the upload helper.
                helper.uploadFileAliCloud(file, customFileName, code, fileUploadType, 3, 7, schoolId, path, sysfeaturetype);
            }

        } else {
            // The file may have been removed between selection and upload; the loop stops and the
            // HUD closes.
            ToastUtils.getInstance().showToast("文件已不存在：" + imagePath);
            safeHandler.obtainMessage(UPLOAD_VIDEO_FAILED, imagePath).sendToTarget();
        }
    }

}
