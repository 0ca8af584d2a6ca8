/*
 * Lists files from the device media store for one folder and one kind of content, loads them into
 * a list a page of twenty rows at a time, and lets the user tick files into a selection kept on
 * the application object. rend reads the folder, type and selection cap from the launching intent,
 * builds the list adapter and calls loadFiles, which asks for storage permission and only then
 * starts the cursor loader. The loader callback builds a media-store query from fileType,
 * folderName and parentPath and passes the page counter start and page size limit to
 * MyCursorLoader. It turns the returned rows into FileItem entries, dropping rows whose file is
 * not on disk. Pull-to-refresh resets start to 0 and reloads, load-more reruns the loader with the
 * advanced start, and onLoadFinished replaces or appends items and decides when paging stops.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.picker.bean.FileItem;
import cn.selrilia.android.easyhome.teacher.response.persisit.PicFolder;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @name: WebUseChooseFileDetailsActivity
 * @description: 【选择文件】
 */
public class WebUseChooseFileDetailsActivity extends BaseModuleActivity implements TeacherConfig {
    /**
     * Request code given to EasyPermission in loadFiles; the result callbacks receive it back as
     * requestCode.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;
    @BindView(R.id.tb_web_choose_file)
    BaseTitleBar tbWebChooseFile;
    @BindView(R.id.lv_web_choose_file)
    ListView lvWebChooseFile;
    @BindView(R.id.tv_web_choose_file)
    TextView tvWebChooseFile;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Zero-based page index for the next load; reset to 0 on refresh and advanced by one in
     * onLoadFinished after each load that returned rows. A value of 0 makes the next result
     * replace the list rather than extend it.
     */
    private int start = 0;
    /**
     * Page size in rows; also the threshold in onLoadFinished, where a page shorter than this
     * turns off load-more.
     */
    private int limit = 20;

    private float videoMaxSize = 0;
    private float videoMaxTime = 0;
    /**
     * Cap on how many files may be in the application's selection; it defaults to 0 when the
     * intent has no such extra, and then every attempt to add a file is refused.
     */
    private int maxSelectCount = 0;

    private BaseListViewAdapter<FileItem> m_adapter;
    /**
     * Backing list handed to the adapter; later loads fill it through the adapter's replaceAll and
     * addAll rather than directly.
     */
    private List<FileItem> m_list;
    /**
     * Holds the selected paths; the selection lives on the application object rather than in the
     * activity, so it is shared with anything else that reads that object.
     */
    private MainerApplication m_application;
    private PicFolder picFolder;
    /**
     * Folder name from the intent; used as the title and, on Android Q and above, as the bucket
     * name the query filters on.
     */
    private String folderName = "";
    /**
     * Folder path from the intent; the value "/" turns off the bucket filter in onCreateLoader.
     */
    private String parentPath = "";


    /**
     * "image", "audio", "video" or "document" each pick their own query; any other value,
     * including null when the extra is absent, falls to the query over all listed types.
     */
    private String fileType = "";

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // Cached so the adapter and click handlers can read and change the shared selection.
        m_application = (MainerApplication) getApplication();
    }

    @Override
    public void find() {
        super.find();

    }

    @Override
    public void bind() {
        super.bind();
        lvWebChooseFile.setOnItemClickListener(onItemClickListener);
        tvWebChooseFile.setOnClickListener(onClickListener);

        // Both callbacks rerun the same loader; they differ only in whether the page counter is
        // reset first.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page index 0 makes onLoadFinished replace the list instead of appending to it.
                start = 0;
                Log.i("aaxaa", "[onRefresh - start]" + start + "[limit]" + limit);
                // loaderManager is only set at the end of rend, so it stays null if rend returned
                // early for a missing folder; the gesture is then just ended after 100 ms.
                if (loaderManager == null) {
                    refreshLayout.finishRefresh(0x64);
                    return;
                }
                // Resetting tempStart together with start keeps the "page did not advance" check
                // in onLoadFinished from firing on the first page, and load-more is re-enabled in
                // case an earlier short page turned it off.
                tempStart = 0;
                smartRefreshLayout.setEnableLoadMore(true);
                // restartLoader drops the current loader and calls onCreateLoader again, so the
                // query is rebuilt with the current start.
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 上拉加载分页
                if (loaderManager == null) {
                    refreshLayout.finishLoadMore(0x64);
                    return;
                }
                // start was already advanced by the previous onLoadFinished, so this asks for the
                // next page; for example, after pages 0 and 1 have loaded, start is 2.
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        // Missing int and float extras come back as 0 and a missing fileType as null, which the
        // loader treats as the all-types query.
        picFolder = (PicFolder) getIntent().getSerializableExtra("picFolder");
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 0);
        fileType = getIntent().getStringExtra("fileType");
        videoMaxSize = getIntent().getFloatExtra("videoMaxSize", 0);  // 最大可选的视频的大小
        videoMaxTime = getIntent().getFloatExtra("videoMaxTime", 0);  // 最大可选的视频的时长

        // With no folder or an empty name the screen stays empty: no adapter is set and
        // loaderManager stays null, which the refresh handlers in bind check for.
        if (picFolder == null || StringUtils.isEmpty(picFolder.getName())) {
            ToastUtils.getInstance().showToast("文件夹不存在或名称错误");
            return;
        }

        folderName = picFolder.getName();
        parentPath = picFolder.getPath();

        tbWebChooseFile.setLeftTitle(R.mipmap.icon_title_back, false, true);
        // This local shadows the field; after the check above the field is non-empty, so the title
        // ends up as the folder name and "相册" is only a fallback.
        String folderName = "相册";
        if (picFolder != null && StringUtils.isNotEmpty(this.folderName)) {
            folderName = this.folderName;
        }
        tbWebChooseFile.setCenterTitle(folderName);
        tbWebChooseFile.setLeftOnclick(onClickListener);

        m_list = new ArrayList<>();
        // Each row shows a preview or type icon, the name, the size and a tick mark reflecting
        // whether the path is in the application's selection.
        m_adapter = new BaseListViewAdapter<FileItem>(this, m_list, R.layout.item_web_choose_file) {
            @Override
            public void convert(BaseViewHolder holder, FileItem item, int position) {
                // Only JPEG and PNG rows get a real image preview; every other type shows a fixed
                // icon chosen by getFileType.
                if ("image/jpeg".equals(item.mimeType)
                        || "image/png".equals(item.mimeType)) {
                    // Below Android Q the image is loaded from the file path; from Q on it goes
                    // through a content URI that ImageUtils builds from that path.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        holder.setImageResource(R.id.iv_choose_file_image, item.path, R.mipmap.icon_s_default, R.mipmap.icon_s_default);
                    } else {
                        holder.setImageResource(R.id.iv_choose_file_image, ImageUtils.getImageContentUri(WebUseChooseFileDetailsActivity.this, item.path), R.mipmap.icon_s_default, R.mipmap.icon_s_default);
                    }
                } else {
                    holder.setImageResource(R.id.iv_choose_file_image, getFileType(item.mimeType));
                }

                // A null or empty display name shows as an empty string.
                holder.setText(R.id.tv_choose_file_name, (StringUtils.isNotEmpty(item.name) ? item.name : ""));
                holder.setText(R.id.tv_choose_file_intro, ShowLongFileSize(item.size));
                // The tick is recomputed from the shared selection on every bind, so
                // notifyDataSetChanged is enough to refresh it.
                holder.setImageResource(R.id.iv_choose_file_select, m_application.containsSelectedFile(item.path) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                holder.setOnClickListener(R.id.ll_choose_file_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isSelected = m_application.containsSelectedFile(item.path);

                        // The cap is checked only when adding, and removal is always allowed. For
                        // example, with maxSelectCount 3 and three files chosen, tapping an
                        // unticked row shows the toast, while tapping a ticked one removes it and
                        // frees a slot.
                        if (m_application.getSelectedFiles().size() >= maxSelectCount && !isSelected) {
                            ToastUtils.getInstance().showToast("文件超出最大限制 " + maxSelectCount + "项");
                            return;
                        }
                        if (!isSelected) {
                            m_application.addSelectedFile(item.path);
                        } else {
                            m_application.removeSelectedFile(item.path);
                        }
                        // Redraws all rows so the changed tick shows.
                        m_adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        lvWebChooseFile.setAdapter(m_adapter);

        // Must be assigned before loadFiles, whose permission callback calls initLoader on it.
        loaderManager = getLoaderManager();
        loadFiles();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void post() {

    }

    /**
     * 根据选点项选择触发事件
     */
    private View.OnClickListener onClickListener = v -> {
        // Both the title's back item and the bottom text close the screen; no result is set, and
        // the chosen paths stay on the application object.
        switch (v.getId()) {
            case R.id.tv_title_left:
            case R.id.tv_web_choose_file:
                finish();
                break;
        }
    };

    /**
     * Tapping a row body previews JPEG and PNG files in ImageShowActivity and does nothing for
     * other types; selection happens only through the tick area wired up in convert.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object obj = parent.getItemAtPosition(position);
        if (obj == null) {
            return;
        }
        FileItem item = (FileItem) obj;
        if ("image/jpeg".equals(item.mimeType)
                || "image/png".equals(item.mimeType)) {
            Intent intent = new Intent(this, ImageShowActivity.class);
            intent.putExtra("imagePath", item.path);
            startActivity(intent);
        }
    };

    /**
     * Maps a MIME type to an icon resource by membership in small groups; unknown types get the
     * same default icon as images, so "application/msword" matches no group and gets
     * icon_default_hp.
     */
    private int getFileType(String mimeType) {
        // Arrays.binarySearch needs each array in sorted order
        final String[] fileTypeImage = {"image/jpeg", "image/png"};
        final String[] fileTypeVoice = {"audio/mp4",};
        final String[] fileTypeVideos = {"video/avi", "video/mp4"};
        final String[] fileTypePdf = {"application/pdf",};
        final String[] fileTypeZip = {"application/zip"};
        final String[] fileTypeTxt = {"text/plain", "text/xml"};

        // binarySearch returns a non-negative index only on an exact match, so ">= 0" reads as "is
        // in this group".
        if (Arrays.binarySearch(fileTypeImage, mimeType) >= 0) {
            return R.mipmap.icon_default_hp;
        } else if (Arrays.binarySearch(fileTypeVoice, mimeType) >= 0) {
            return R.mipmap.icon_s_audio;
        } else if (Arrays.binarySearch(fileTypeVideos, mimeType) >= 0) {
            return R.mipmap.icon_s_video;
        } else if (Arrays.binarySearch(fileTypePdf, mimeType) >= 0) {
            return R.mipmap.icon_s_pdf;
        } else if (Arrays.binarySearch(fileTypeZip, mimeType) >= 0) {
            return R.mipmap.icon_s_zip;
        } else if (Arrays.binarySearch(fileTypeTxt, mimeType) >= 0) {
            return R.mipmap.icon_s_wps;
        } else {
            return R.mipmap.icon_default_hp;
        }
    }

    /**
     * Formats a byte count with integer division, so values round down: 1572864 bytes gives "1
     * MB", 2047 gives "1 KB" and 500 gives "500 B". 1048576 is 1024 × 1024.
     */
    public String ShowLongFileSize(Long longsize) {
        if (longsize >= 1048576) {
            return longsize / 1048576 + " MB";
        } else if (longsize >= 1024) {
            return longsize / 1024 + " KB";
        } else if (longsize < 1024) {
            return longsize + " B";
        } else {
            return "0 KB";
        }
    }

    /**
     * The only loader id used here; onCreateLoader returns null for any other id.
     */
    private static final int LOADER_ALL = 100;
    private LoaderManager loaderManager;
    /**
     * Storage permission requested before the media store is queried.
     */
    final String[] takePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requests storage permission and starts the loader once it is granted. On a plain denial it
     * offers to ask again, and when further prompts are blocked it shows a dialog sending the user
     * to the settings.
     */
    private void loadFiles() {
        EasyPermission.build().mRequestCode(REQUEST_PERMISSION_STORAGE).mContext(WebUseChooseFileDetailsActivity.this).mPerms(takePermissions).mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "获取手机中相册/音视频/office文件等内容，让我们更方便为您服务，体会到更多功能")).mResult(new EasyPermissionResult() {
            @Override
            public void onPermissionsAccess(int requestCode) {
                // initLoader creates the loader on first use; if one with this id already exists,
                // LoaderManager reuses it instead of building a new query.
                super.onPermissionsAccess(requestCode);
                //文件存储
                loaderManager.initLoader(LOADER_ALL, null, mLoaderCallback);
            }

            @Override
            public void onPermissionsDismiss(int requestCode, List<String> permission) {
                super.onPermissionsDismiss(requestCode, permission);
                // The "确定" button is wired as the negative button and calls loadFiles again,
                // repeating the whole permission request; "取消" only closes the dialog, leaving the
                // list empty.
                new AlertDialog.Builder(WebUseChooseFileDetailsActivity.this).setTitle("温馨提示").setMessage("此处需要储存权限，帮您重新请求一次").setNegativeButton("确定", (dialog, which) -> loadFiles()).setPositiveButton("取消", (dialog, which) -> {
                }).setCancelable(false).show();
            }

            @Override
            public boolean onDismissAsk(int requestCode, List<String> permission) {
                openSettingPermissionDialog(WebUseChooseFileDetailsActivity.this, (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                return true;
            }
        }).requestPermission();
    }


    /**
     * Builds the query each time the loader is created or restarted and turns its cursor into list
     * items. Every value it reads, namely fileType, folderName, parentPath, start and limit, is
     * taken at the moment the loader is created.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri queryUri = null;
            String selection = "";
            // Sorts by modification time; with no direction given, SQL sorts ascending.
            String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED;
            String[] projection = {};
            String[] selectionArgs = {};

            MyCursorLoader cursorLoader = null;

            if (id == LOADER_ALL) {
                //媒体视频/图片/文档类型判断
                if ("image".equals(fileType)) {
                    queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Two placeholders, matched in order by the two image MIME types in
                    // selectionArgs.
                    selection = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + ")";
                    projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE};
                    // The folder filter applies only on Android Q and above and only when the
                    // folder is not the root "/"; otherwise the query spans every folder. The
                    // bucket clause comes first, so folderName must be the first selection
                    // argument.
                    if (!"/".equals(parentPath) && Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                        selection = MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " =?" + " AND " + "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + ")";
                        selectionArgs = new String[]{folderName, "image/jpeg", "image/png"};
                    } else {
                        selectionArgs = new String[]{"image/jpeg", "image/png"};
                    }

                } else if ("audio".equals(fileType)) {
                    queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE};
                    if (!"/".equals(parentPath) && Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                        // Without the folder filter the selection stays empty and no arguments are
                        // passed, so every audio item is returned.
                        selection = MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " =?";
                        selectionArgs = new String[]{folderName};
                    } else {
                        selectionArgs = new String[]{};
                    }
                } else if ("video".equals(fileType)) {
                    queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE};

                    if (!"/".equals(parentPath) && Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                        // Same folder rule as audio: either a single bucket-name argument or no
                        // filter at all.
                        selection = MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " =?";
                        selectionArgs = new String[]{folderName};
                    } else {
                        selectionArgs = new String[]{};
                    }
                } else if ("document".equals(fileType)) {
                    // Documents are read from the general files table and matched against 13 MIME
                    // placeholders. Each ? binds one argument in order, so adding a type means
                    // adding both a placeholder and an argument in both branches below.
                    queryUri = MediaStore.Files.getContentUri("external");
                    String select_document = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + ")";

                    selection = select_document;
                    projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE};
                    if (!"/".equals(parentPath) && Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                        selection = MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " =?" + " AND " + select_document;
                        selectionArgs = new String[]{folderName, "text/xml",
                                "application/zip",
                                "text/plain",
                                "application/msword",
                                "application/vnd.ms-powerpoint",
                                "application/x-rar-compressed",
                                "application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/vnd.ms-excel",
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                "application/vnd.ms-powerpoint",
                                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                                "application/pdf"};
                    } else {
                        selectionArgs = new String[]{"text/xml",
                                "application/zip",
                                "text/plain",
                                "application/msword",
                                "application/vnd.ms-powerpoint",
                                "application/x-rar-compressed",
                                "application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/vnd.ms-excel",
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                "application/vnd.ms-powerpoint",
                                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                                "application/pdf"};
                    }

                } else {
                    // The fallback query covers images, audio, video and documents through 19
                    // placeholders, which must stay in step with the 19 MIME strings in each
                    // selectionArgs branch.
                    queryUri = MediaStore.Files.getContentUri("external");
                    String select_all = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + ")";

                    selection = select_all;
                    projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE};
                    if (!"/".equals(parentPath) && Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                        selection = MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " =?" + " AND " + select_all;
                        // folderName leads here too because the bucket clause is prepended to the
                        // MIME clause.
                        selectionArgs = new String[]{
                                folderName,
                                "image/jpeg",
                                "image/png",
                                "audio/mp4",
                                "video/mp4",
                                "video/avi",
                                "text/xml",
                                "application/zip",
                                "text/plain",
                                "video/vnd.mpegurl",
                                "application/msword",
                                "application/vnd.ms-powerpoint",
                                "application/x-rar-compressed",
                                "application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/vnd.ms-excel",
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                "application/vnd.ms-powerpoint",
                                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                                "application/pdf"
                        };
                    } else {
                        selectionArgs = new String[]{
                                "image/jpeg",
                                "image/png",
                                "audio/mp4",
                                "video/mp4",
                                "video/avi",
                                "text/xml",
                                "application/zip",
                                "text/plain",
                                "video/vnd.mpegurl",
                                "application/msword",
                                "application/vnd.ms-powerpoint",
                                "application/x-rar-compressed",
                                "application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/vnd.ms-excel",
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                "application/vnd.ms-powerpoint",
                                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                                "application/pdf"
                        };
                    }
                }

                String needLimit = "";
                if (start >= 0 && limit > 0) {
                    needLimit = " limit " + start * limit + "," + limit + "";
                }
                Log.i("aaxaa", "[needLimit]" + needLimit);

                Log.i("aaxaa", "[folderName]" + folderName);
                // The page index and page size go to MyCursorLoader together with the query;
                // projection, selection and arguments are the ones chosen above for the current
                // fileType.
                cursorLoader = new MyCursorLoader(WebUseChooseFileDetailsActivity.this, queryUri, projection, selection, selectionArgs, sortOrder, start, limit);
            }
            return cursorLoader;
        }

        // Rejects an empty or null path and any path with no file on disk, so a page can hold
        // fewer items than the cursor returned rows.
        private boolean fileExist(String path) {
            if (StringUtils.isNotEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Log.i("aaxaa", "[onLoadFinished]" + (data != null ? data.getCount() : 0));
            // A null or empty cursor leaves the list as it was, so a refresh that finds nothing
            // keeps showing the earlier items.
            if (data != null && data.getCount() > 0) {
                List<FileItem> itemList = new ArrayList<>();
                data.moveToFirst();
                do {
                    String name = "";
                    String path = "";
                    String mimeType = "";
                    long size = 0;

                    // The Images, Audio and Video column constants share the media column names,
                    // so each branch reads the same four columns requested in the projection;
                    // getColumnIndexOrThrow throws if one is missing.
                    if ("image".equals(fileType)) {
                        name = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                        size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    } else if ("audio".equals(fileType)) {
                        name = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        path = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
                        size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    } else if ("video".equals(fileType)) {
                        name = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                        path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                        size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    } else {
                        name = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        path = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                        size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                    }


                    if (fileExist(path)) {
                        FileItem item = new FileItem();
                        // An empty display name is replaced by the last path segment, so
                        // "/sdcard/Download/a.pdf" gives "a.pdf".
                        item.name = StringUtils.isEmpty(name) ? StringUtils.isNotEmpty(path) ? new File(path).getName() : "" : name;
                        item.path = path;
                        item.mimeType = mimeType;
                        item.size = size;
                        itemList.add(item);
                    }
                } while (data.moveToNext());

                // Page 0 replaces the list, which is how a refresh clears old items; later pages
                // are appended.
                if (start == 0) {
                    m_adapter.replaceAll(itemList);
                } else {
                    m_adapter.addAll(itemList);
                }
                m_adapter.notifyDataSetChanged();
            }

            //上/下拉刷新完成
            if (null != smartRefreshLayout) {
                // Both finishers are called because this one callback serves refresh and load-more
                // alike; 0x64 is a 100 ms delay.
                smartRefreshLayout.finishRefresh(0x64);
                smartRefreshLayout.finishLoadMore(0x64);
                // After each load that returned rows, start moves on by one page, so the next
                // load asks for the following page. This follows the cursor's pages, not the
                // number of items kept after rows with missing files were dropped.
                start = data != null && data.getCount() > 0 ? start + 1 : start;
                Log.i("aaxaa", "[onLoadMore - start]" + start + "[limit]" + limit);

                // Load-more is turned off when the cursor is null or returns fewer than limit
                // rows, such as 13 rows with limit 20, or when start did not move since the last
                // load while past page 0. The count is the cursor's, taken before rows with
                // missing files were dropped.
                if (data == null || data.getCount() < limit || (tempStart == start && tempStart > 0)) {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // Remembers this start so the next load can tell whether the page counter
                // advanced.
                tempStart = start;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * The value start had at the end of the previous load; reset to 0 together with start on
     * refresh.
     */
    private int tempStart = 0;


    /**
     * Layout resource for this screen, handed to the base activity.
     */
    @Override
    protected int layoutResourceId() {
        return R.layout.activity_web_use_choose_file;
    }
}
