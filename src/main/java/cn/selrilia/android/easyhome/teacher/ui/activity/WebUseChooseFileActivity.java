/*
 * Lists on-device files of one requested kind, grouped by folder, and then either hands the chosen
 * paths back to the caller or uploads them one at a time and returns the upload results. A
 * storage-permission request starts a MediaStore loader, whose cursor is folded into PicFolder
 * rows for the list. Tapping a row opens a detail screen. The selection itself is read from the
 * application object in onResume and on confirm. On confirm, safeHandler runs a message-driven
 * loop: PREPARE, START, then per-file SUCCESS until END, with any error message stopping the loop.
 * The loop shares uploadFiles, uploadResultMap, hud and the udType/uFileType fields with
 * uploadSingeFile and uploadFile.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.WebUseChooseFileContract;
import cn.selrilia.android.easyhome.teacher.presenter.WebUseChooseFilePresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.PicFolder;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadResult;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.EventIdRenderUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ExifUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Most configuration comes from intent extras in rend, and a zero or missing number there means
 * "use the application-wide default". All upload steps run through safeHandler messages, so
 * results from the upload listener and from the video compression thread are handled on the
 * handler's thread.
 */
public class WebUseChooseFileActivity extends BaseModuleActivity implements TeacherConfig, WebUseChooseFileContract.View {
    @BindView(R.id.tb_album_system)
    BaseTitleBar tbAlbumSystem;
    @BindView(R.id.lv_album_system)
    ListView lvAlbumSystem;
    @BindView(R.id.tv_album_system_count)
    TextView tvAlbumSystemCount;
    @BindView(R.id.tv_album_system_complete)
    TextView tvAlbumSystemComplete;
    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;

    /**
     * Backs lvAlbumSystem. onLoadFinished replaces its contents wholesale with picList, and
     * convert draws each folder row.
     */
    private BaseListViewAdapter<PicFolder> m_adapter;
    private MainerApplication m_application;

    private List<PicFolder> m_list;
    /**
     * Rebuilt from scratch on every load. When it is not empty, index 0 is the synthetic "全部文件"
     * entry and the rest are per-bucket folders in first-seen cursor order.
     */
    private ArrayList<PicFolder> picList;
    private LoaderManager loaderManager;
    /**
     * The only loader id onCreateLoader answers; any other id gets a null loader.
     */
    private static final int LOADER_ALL = 100;
    private WebUseChooseFilePresenter presenter;
    /**
     * Selects the MediaStore query. "image", "audio", "video" and "document" have their own
     * branches, and any other value, including null from a missing extra, gets the mixed-type
     * query.
     */
    private String fileType = "";
    /**
     * Passed through to the detail screen unchanged; nothing here enforces it.
     */
    private int maxSelectCount = 0;
    private String nonce = "";
    /**
     * Only images and videos are ever compressed, and only when this flag is true.
     */
    private boolean compress = false;
    /**
     * When true, the confirm button returns the raw selected paths and skips every upload step.
     */
    private boolean noNeedUpload = false;
    /**
     * Chooses the upload route in uploadFile (above 1, exactly 1, or anything else) and is
     * returned to the caller as "udtype".
     */
    private int fileUploadType = 0;
    private long schoolId = 0;
    private String path = "";
    private int maxImageWidth = 0;
    private int maxImageQuality = 0;
    private int videoMaxWidth = 0;
    private float videoBitrate = 0;
    private float videoMaxSize = 0;
    private float videoMaxTime = 0;
    private int code = 0;
    private int sysfeaturetype = 0;
    /**
     * Set from the first cursor row seen and only filled while empty, so it is never reset between
     * loads. It becomes the cover of the "全部文件" entry, even when that row was later skipped for
     * having no parent folder.
     */
    private String coverImagePath;

    /**
     * Pending upload queue. Its head is always the file in flight, and an entry is removed only
     * when its upload succeeds, so the list is shrunk in place as the batch advances.
     */
    private ArrayList<String> uploadFiles;
    /**
     * Keys are the selected paths in selection order, and values stay null until that file
     * succeeds. Its size is the batch total used in the progress label.
     */
    LinkedHashMap<String, UploadDoc> uploadResultMap; // 上传结果集
    /**
     * Message codes for safeHandler's upload loop. PREPARE, START and SUCCESS chain into each
     * other, while ERROR, COMPRESS_ERROR and FAILED end the loop.
     */
    public static final int UPLOAD_FILE_PREPARE = 0x110;
    public static final int UPLOAD_FILE_START = 0x111;
    public static final int UPLOAD_FILE_END = 0x666;
    public static final int UPLOAD_FILE_SUCCESS = 0x222;
    public static final int UPLOAD_FILE_FAILED = 0x333;
    public static final int UPLOAD_COMPRESS_ERROR = 0x444;
    /**
     * Carries a Float that is already a percentage (progress times 100).
     */
    public static final int UPLOAD_COMPRESS_PRO = 0x777;
    public static final int UPLOAD_FILE_ERROR = 0x555;
    /**
     * Carries an Integer percentage reported by the upload helper.
     */
    public static final int UPLOAD_FILE_PROGRESS = 0x888;

    private KProgressHUD hud;
    private static final int MAX_VIDEO_UPLOAD_SIZE = 30 * 1024 * 1024;

    public static final int REQUEST_PERMISSION_STORAGE = 1;//读写权限
    final String[] takePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The value 2025 routes every upload through uploadFileAliCloud. Any other value falls back to
     * the fileUploadType-based routes.
     */
    private int uploadVersion = 0;

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Builds the query for the current fileType. Each selection has exactly one "=?" per entry
        // in selectionArgs, and rows are ordered by DATE_ADDED.
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            MyCursorLoader myCursorLoader = null;
            if (id == LOADER_ALL) {
                Uri uri;
                String[] projections;
                String selection = "";
                String[] selectionArgs = null;
                if ("image".equals(fileType)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // The bucket-name column is only requested on Q and later, matching
                    // onLoadFinished, which only reads it there.
                    projections = Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT ? new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME} : new String[]{MediaStore.Images.Media.DATA};
                    String[] selectionArgsTemp = new String[]{"image/jpeg", "image/png"};
                    selectionArgs = selectionArgsTemp;

                    // Two placeholders for the two image MIME types above.
                    selection = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?)";
                } else if ("audio".equals(fileType)) {
                    // Audio and video set no MIME filter: selection stays "" and selectionArgs
                    // null, so every row of that media collection is queried.
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    projections = Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT ? new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME} : new String[]{MediaStore.Files.FileColumns.DATA};
                } else if ("video".equals(fileType)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    projections = Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT ? new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME} : new String[]{MediaStore.Files.FileColumns.DATA};
                } else if ("document".equals(fileType)) {
                    // Documents are queried from the generic Files collection and filtered purely
                    // by MIME type.
                    uri = MediaStore.Files.getContentUri("external");
                    projections = Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT ? new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME} : new String[]{MediaStore.Files.FileColumns.DATA};

                    // Some types appear twice here. The list must stay the same length as the
                    // placeholder chain below (13 entries), so adding a type means adding one more
                    // "=?" term as well.
                    String[] selectionArgsTemp = new String[]{"text/xml",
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
                            "application/pdf"
                    };
                    selectionArgs = selectionArgsTemp;
                    // Thirteen MIME_TYPE=? terms joined by OR, one per entry in the array above.
                    selection = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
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
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " )";
                } else {
                    // Fallback for any other fileType, including null: mixes image, audio, video
                    // and document types in one Files query.
                    uri = MediaStore.Files.getContentUri("external");
                    projections = Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT ? new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME} : new String[]{MediaStore.Files.FileColumns.DATA};

                    // Nineteen entries, and the chain below has nineteen placeholders; the two
                    // must change together.
                    String[] selectionArgsTemp = new String[]{"image/jpeg",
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

                    selectionArgs = selectionArgsTemp;

                    selection = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR "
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
                            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " )";
                }

                // Passes the uri, projection, selection and arguments chosen above, sorted by
                // DATE_ADDED.
                myCursorLoader = new MyCursorLoader(WebUseChooseFileActivity.this, uri, projections, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_ADDED, 0, 0);
            }
            return myCursorLoader;
        }

        // Folds the cursor into one PicFolder per bucket display name, each holding a row count,
        // and prepends a total entry. For example, rows in buckets DCIM, DCIM and Pictures give
        // [全部文件 3, DCIM 2, Pictures 1].
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // An empty or null cursor returns early, so the adapter keeps whatever it showed
            // before.
            if (data == null || data.getCount() <= 0) {
                return;
            }
            picList = new ArrayList<PicFolder>();
            Map<String, Integer> folderKeyMap = new HashMap<>();
            while (data.moveToNext()) {
                String path = data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                Log.i("xxaxx", "[path]" + path);
                // Before Q no bucket name is read, so every row gets this same name and all files
                // collapse into one folder entry plus the total.
                String bucketDisplayName = "文件夹";
                if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                    // The Images bucket constant names the same bucket_display_name column that
                    // the other projections request through FileColumns.
                    bucketDisplayName = data.getString(data.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                }
                if (TextUtils.isEmpty(coverImagePath)) {
                    coverImagePath = path;
                }
                // Rows whose path has no parent, or an empty parent path, are skipped and counted
                // nowhere.
                File parentFile = new File(path).getParentFile();
                if (null == parentFile) {
                    Log.i("xxaxx", "[parentFile]" + parentFile);
                    continue;
                }
                String parentPath = parentFile.getPath();
                if (StringUtils.isEmpty(parentPath)) {
                    continue;
                }
                // Grouping is by display name, not by directory. Two directories sharing a bucket
                // name become one entry whose path is the first directory seen.
                if (folderKeyMap.containsKey(bucketDisplayName) && StringUtils.isNotEmpty(bucketDisplayName)) {
                    Integer count = 0;
                    if (null != folderKeyMap.get(bucketDisplayName)) {
                        count = folderKeyMap.get(bucketDisplayName) + 1;
                    }
                    folderKeyMap.put(bucketDisplayName, count);
                    continue;
                }
                // First sighting of a name. When StringUtils.isNotEmpty rejects the name, the
                // check above never matches, so each such row gets its own entry with count 1.
                folderKeyMap.put(bucketDisplayName, 1);
                PicFolder picFolder = new PicFolder();
                picFolder.setCover(path);
                picFolder.setName(bucketDisplayName);
                picFolder.setPath(parentPath);
                picList.add(picFolder);
            }

            // Copies the per-name counts onto the entries and sums them. The total excludes rows
            // skipped for having no parent.
            if (picList.size() > 0) {
                int totalCount = 0;
                for (PicFolder pic : picList) {
                    if (folderKeyMap.containsKey(pic.getName())) {
                        pic.setCount(null != folderKeyMap.get(pic.getName()) ? folderKeyMap.get(pic.getName()) : 0);
                    }
                    totalCount += pic.getCount();
                }
                // Synthetic "all files" row with path "/". It is inserted at index 0 only when at
                // least one folder was found.
                PicFolder allPic = new PicFolder();
                allPic.setName("全部文件");
                allPic.setPath("/");
                allPic.setCover(coverImagePath);
                allPic.setCount(totalCount);
                picList.add(0, allPic);
            }
            // Swaps the adapter's data for the new folder list, then redraws.
            m_adapter.replaceAll(picList);
            m_adapter.notifyDataSetChanged();
        }

        // Nothing is released here, so the adapter keeps its last list when the loader resets.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }

        /**
         * 判断文件路径是否存在
         */
        private boolean fileExist(String path) {
            return StringUtils.isNotEmpty(path) && new File(path).exists();
        }
    };
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            // Confirm reads the selection from the application object, the same source onResume
            // uses for the count label.
            case R.id.tv_album_system_complete:
                ArrayList<String> selectedFiles = m_application.getSelectedFiles();
                // Return-only mode hands back the paths under "selectFiles" with RESULT_OK. An
                // empty selection only shows a toast and keeps the screen open.
                if (noNeedUpload) {
                    if (null != selectedFiles && selectedFiles.size() > 0) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("selectFiles", selectedFiles);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        ToastUtils.getInstance().showToast("请先选择文件");
                    }
                    return;
                }
                // In upload mode the selection must be non-empty before the progress dialog is
                // shown.
                if (selectedFiles == null || selectedFiles.size() <= 0) {
                    ToastUtils.getInstance().showToast("请选择您要上传的文件");
                    return;
                }
                // hud must be created before uploadFiles starts the loop, because the SUCCESS
                // handler updates its label without a null check. It is not cancellable, so the
                // user waits until END or an error dismisses it.
                hud = KProgressHUD.create(this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel("正在上传，请稍等")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(.5f)
                        .show();
                uploadFiles(selectedFiles);
                break;
            default:
                break;
        }
    };
    /**
     * Opens the detail screen for the tapped folder, passing the type and limits. The selection
     * made there is picked up again in onResume.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object item = parent.getItemAtPosition(position);
        if (null == item) {
            return;
        }
        PicFolder picFolder = (PicFolder) item;
        Intent intent = new Intent(WebUseChooseFileActivity.this, WebUseChooseFileDetailsActivity.class);
        intent.putExtra("fileType", fileType);
        intent.putExtra("picFolder", picFolder);
        intent.putExtra("maxSelectCount", maxSelectCount);
        // The image width limit travels under the key "maxWidth", not "maxImageWidth".
        intent.putExtra("maxWidth", maxImageWidth);
        intent.putExtra("videoMaxSize", videoMaxSize);
        intent.putExtra("videoMaxTime", videoMaxTime);
        startActivity(intent);
    };
    /**
     * Message loop driving the batch upload. Only START begins a transfer, and only SUCCESS
     * advances to the next file, so files are uploaded strictly one after another.
     */
    BaseModuleActivity.SafeHandler safeHandler = new BaseModuleActivity.SafeHandler(WebUseChooseFileActivity.this, new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs once the queue is empty. The map's values arrive in selection order and are
                // returned with nonce and fileUploadType as the result.
                case UPLOAD_FILE_END:
                    ArrayList<UploadDoc> fileList = new ArrayList<>();
                    for (Map.Entry<String, UploadDoc> uploadDocEntry : uploadResultMap.entrySet()) {
                        fileList.add(uploadDocEntry.getValue());
                    }
                    if (null != hud && hud.isShowing()) {
                        hud.dismiss();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("nonce", nonce);
                    intent.putParcelableArrayListExtra("fileList", fileList);
                    intent.putExtra("udtype", fileUploadType);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                // Builds the result map from the queue with null placeholders, so its size fixes
                // the total shown in the progress label.
                case UPLOAD_FILE_PREPARE:
                    uploadResultMap = new LinkedHashMap<>();
                    for (String filePath : uploadFiles) {
                        uploadResultMap.put(filePath, null);
                    }
                    safeHandler.obtainMessage(UPLOAD_FILE_START).sendToTarget();
                    break;
                // Uploads the head of the queue without removing it; SUCCESS removes it later, so
                // a failed file stays in the queue.
                case UPLOAD_FILE_START:
                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        uploadSingeFile(uploadFiles.get(0));
                    }
                    break;
                // The result carries the original selected path, because uploadFile builds it from
                // filePath and not from the compressed copy, so it matches both the queue entries
                // and the map keys.
                case UPLOAD_FILE_SUCCESS:
                    UploadResult uploadObj = (UploadResult) msg.obj;
                    String filePaths = "";
                    if (null != uploadObj) {
                        filePaths = uploadObj.getUploadFilePath();
                    }
                    // Removes every queue entry equal to that path. A path selected twice is
                    // therefore cleared in one step and counted once, which keeps the map and the
                    // queue consistent.
                    for (Iterator<String> iterator = uploadFiles.iterator(); iterator.hasNext(); ) {
                        if (filePaths.equals(iterator.next())) {
                            iterator.remove();
                        }
                    }
                    if (uploadResultMap.containsKey(filePaths)) {
                        uploadResultMap.put(filePaths, uploadObj.getUploadDoc());
                    }
                    // The done count is total minus remaining. For example, 3 files with 2 still
                    // queued shows "1/3".
                    int totalFileCount = uploadResultMap.size();
                    int successFileCount = totalFileCount - uploadFiles.size();
                    hud.setDetailsLabel("数据正在上传中 " + successFileCount + "/" + totalFileCount + ",请稍候");
                    if (uploadFiles.size() == 0) {
                        safeHandler.obtainMessage(UPLOAD_FILE_END).sendToTarget();
                        break;
                    } else {
                        safeHandler.obtainMessage(UPLOAD_FILE_START).sendToTarget();
                    }
                    break;
                // Any failure only closes the dialog. No further message is posted, so the batch
                // stops at the failing file, and the next PREPARE rebuilds the map.
                case UPLOAD_FILE_ERROR:
                case UPLOAD_COMPRESS_ERROR:
                case UPLOAD_FILE_FAILED:
                    if (null != hud && hud.isShowing()) {
                        hud.dismiss();
                    }
                    break;
                // Formats the percentage with two decimals. For example, v = 0.4567 gives 45.67
                // and the label "视频压缩中 45.67%".
                case UPLOAD_COMPRESS_PRO:
                    float progress = (float) msg.obj;
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    String num = df.format(progress);
                    if (null != hud && hud.isShowing()) {
                        hud.setDetailsLabel("视频压缩中 " + num + "%");
                    }
                    break;
                // Updates the label whenever hud exists, even if it is no longer showing, then
                // falls through to default, which only breaks.
                case UPLOAD_FILE_PROGRESS:
                    int percent = (int) msg.obj;
                    if (null != hud) {
                        hud.setDetailsLabel("文件上传中 " + percent + "%");
                    }
                default:
                    break;
            }
        }
    });

    /**
     * Grabs the application object early, since the presenter and every later selection and
     * default lookup depend on it.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new WebUseChooseFilePresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    /**
     * Wires the confirm button and folder list. The back button's listener is attached in rend.
     */
    @Override
    public void bind() {
        super.bind();
        tvAlbumSystemComplete.setOnClickListener(onClickListener);
        lvAlbumSystem.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Reads every option from the intent, fills zero values with defaults, and creates the adapter
     * and loaderManager that loadFiles and the loader callback rely on.
     */
    @Override
    public void rend() {
        super.rend();
        tbAlbumSystem.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbAlbumSystem.setCenterTitle("选择文件");
        tbAlbumSystem.setLeftOnclick(onClickListener);

        // nonce, fileType and path stay null when their extras are absent, and each numeric extra
        // defaults to 0.
        Intent intent = getIntent();
        nonce = intent.getStringExtra("nonce");
        fileType = intent.getStringExtra("fileType");
        maxSelectCount = intent.getIntExtra("maxSelectCount", 0);
        compress = intent.getBooleanExtra("compress", false);
        noNeedUpload = intent.getBooleanExtra("noNeedUpload", false);
        fileUploadType = intent.getIntExtra("fileUploadType", 0);
        schoolId = intent.getLongExtra("schoolId", 0);
        path = intent.getStringExtra("path");
        maxImageWidth = intent.getIntExtra("maxImageWidth", 0);
        maxImageQuality = intent.getIntExtra("maxImageQuality", 0);
        videoMaxWidth = intent.getIntExtra("videoMaxWidth", 0);
        videoBitrate = intent.getFloatExtra("videoBitrate", 0);
        videoMaxSize = intent.getFloatExtra("videoMaxSize", 0);
        videoMaxTime = intent.getFloatExtra("videoMaxTime", 0);
        code = intent.getIntExtra("code", 0);
        sysfeaturetype = intent.getIntExtra("sysfeaturetype", 0);
        uploadVersion = intent.getIntExtra("uploadVersion", 0);
        // Zero means unset, so a caller cannot ask for a limit of 0. The application's "default"
        // value is used when positive, otherwise a fixed fallback.
        if (maxImageWidth == 0) {
            maxImageWidth = m_application.getImageCompressMaxWidth("default") > 0 ? m_application.getImageCompressMaxWidth("default") : m_application.getImageCompressDefaultMaxWidth();
        }
        if (maxImageQuality == 0) {
            // Quality falls back to 90 when neither the intent nor the application supplies a
            // positive value.
            maxImageQuality = m_application.getImageCompressQuality("default") > 0 ? m_application.getImageCompressQuality("default") : 90;
        }
        if (videoMaxWidth == 0) {
            videoMaxWidth = m_application.getVideoCompressMaxWidth("default") > 0 ? m_application.getVideoCompressMaxWidth("default") : m_application.getVideoCompressDefaultMaxWidth();
        }
        if (videoBitrate == 0) {
            // Falls back to 1; compression later multiplies by 1000 * 1000, so 1 becomes a bitrate
            // of 1,000,000.
            videoBitrate = m_application.getVideoCompressBitrate("default") > 0 ? m_application.getVideoCompressBitrate("default") : 1;
        }
        if (videoMaxSize == 0) {
            videoMaxSize = m_application.getVideoCompressMaxSize("default") > 0 ? m_application.getVideoCompressMaxSize("default") : 400;
        }
        if (videoMaxTime == 0) {
            videoMaxTime = m_application.getVideoCompressMaxTime("default") > 0 ? m_application.getVideoCompressMaxTime("default") : 600;
        }
        Log.i("xxaxx", "[videoMaxWidth]" + videoMaxWidth + "[videoBitrate]" + videoBitrate + "[videoMaxSize]" + videoMaxSize + "[videoMaxTime]" + videoMaxTime);

        // Starts empty, so the list shows nothing until the loader delivers.
        m_list = new ArrayList<>();
        // Each row shows the folder name, or "文件夹" when empty, its count with " 项", and the same
        // folder icon for every row.
        m_adapter = new BaseListViewAdapter<PicFolder>(WebUseChooseFileActivity.this, m_list, R.layout.item_album_system) {
            @Override
            public void convert(BaseViewHolder helper, PicFolder item, int position) {
                helper.setText(R.id.tv_folder_file_name, StringUtils.isNotEmpty(item.getName()) ? item.getName() : "文件夹");
                helper.setText(R.id.tv_folder_file_num, item.getCount() + " 项");
                helper.setImageResource(R.id.iv_folder_image, R.mipmap.icon_s_folder);
            }
        };
        lvAlbumSystem.setAdapter(m_adapter);
        // Kept for loadFiles, which only starts the loader after permission is granted.
        loaderManager = getLoaderManager();
    }

    /**
     * Loading is deferred until here, so the adapter and loaderManager from rend already exist.
     */
    @Override
    public void post() {
        loadFiles();
    }

    /**
     * Closes any progress dialog that is still showing so it does not outlive the activity.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (null != hud && hud.isShowing()) {
            hud.dismiss();
        }
    }

    /**
     * Refreshes the count label each time the screen comes back, for example after returning from
     * the detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<String> files = m_application.getSelectedFiles();
        if (null != files) {
            tvAlbumSystemCount.setText("选择了" + files.size() + "项");
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_system;
    }


    /**
     * Asks for write-storage permission and only queries MediaStore once it is granted.
     */
    private void loadFiles() {
        EasyPermission.build().mRequestCode(REQUEST_PERMISSION_STORAGE).mContext(this)
                .mPerms(takePermissions).mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "便于您使用该功能下载所需要的内容"))
                .mResult(new EasyPermissionResult() {

                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // initLoader reuses an existing loader with the same id instead of
                        // creating a new one.
                        loaderManager.initLoader(LOADER_ALL, null, mLoaderCallback);
                    }

                    // On a refusal, the button labelled "确定" calls loadFiles again to repeat the
                    // request. "取消" just closes, leaving the list empty.
                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(WebUseChooseFileActivity.this);
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("此处需要储存权限，帮您重新请求一次");
                        dialog.setNegativeButton("确定", (dialogInterface, which) -> {
                            loadFiles();
                        });
                        dialog.setPositiveButton("取消", (dialogInterface, which) -> {

                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // 权限被永久拒绝时，提示用户去设置中手动授权
                        openSettingPermissionDialog(WebUseChooseFileActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"),
                                "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }

    /**
     * 准备批量上传文件
     */
    private void uploadFiles(List<String> uploadFileList) {
        // The list is cast rather than copied, so the queue is the caller's own list. Starting
        // through PREPARE keeps the setup on the handler with the rest of the loop.
        uploadFiles = (ArrayList<String>) uploadFileList;
        safeHandler.obtainMessage(UPLOAD_FILE_PREPARE).sendToTarget();
    }

    /**
     * 上传单个文件，并压缩
     */
    private void uploadSingeFile(String filePath) {
        // Suffixes below are compared with List.contains, which uses equals, so matching is
        // case-sensitive on whatever getFileExt returns. A suffix matching no list falls into the
        // generic branch.
        String[] imageSuffixes = new String[]{
                ".jpg", ".jpeg", ".png", ".gif", ".tif", ".bmp",
                ".tif", ".gif", ".pcx", ".tga", ".exif", ".fpx",
                ".svg", ".raw", ".WMF", ".ebp", ".avif", ".apng"
        };
        String[] audioSuffixes = new String[]{
                ".mp3", ".wav", ".midi", ".ogg", ".m4a"
        };
        String[] videoSuffixes = new String[]{
                ".mp4", ".avi", ".wmv", ".mov", ".swf"
        };
        String[] docSuffixes = new String[]{
                ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx"
        };
        // Only the image, audio and video branches assign this, so it is always empty when the
        // generic branch is reached.
        String newFileName = "";
        if (StringUtils.isNotEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // The suffix includes the dot, to match the lists above, and is reused for both
                // the output name and the upload name.
                String suffixStr = StringUtils.getFileExt(filePath, true);
                // Compressed output goes into the app's external Pictures/xfz directory, created
                // here for every file even when no compression happens.
                File outCacheFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                FileIoUtils.makeFolder(outCacheFile.getPath());
                String parentPath = outCacheFile.getPath();
                // The output name is a render stamp plus the original suffix, so compressed copies
                // keep their extension.
                String outFileName = EventIdRenderUtils.renderStamp() + suffixStr;
                String outFilePath = new File(parentPath, outFileName).getPath();
                // Sets the shared udType and uFileType fields to 1 and 5 before uploading. The
                // next file only starts after SUCCESS, so these values are not overwritten
                // mid-upload.
                if (Arrays.asList(imageSuffixes).contains(suffixStr)) {
                    udType = 1;
                    uFileType = 5;
                    newFileName = "图片_" + DateUtil.formatDateCustom((new Date().getTime()), "yyyy-MM-dd_HH_mm_ss") + suffixStr;
                    if (compress) {
                        // 通过options获取图片的宽高
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // 设置为true,表示仅解析图片,但不请求分配内存.
                        options.inJustDecodeBounds = true;
                        //不加载到内存，只返回图片属性
                        if (null == BitmapFactory.decodeFile(filePath, options)) {
                            Log.e("isize", "通过options获取到的bitmap为空 ===");
                        }
                        int outWidth = options.outWidth;
                        int outHeight = options.outHeight;
                        // Dimensions come from a bounds-only decode; on a failed decode
                        // BitmapFactory reports -1 for both. The original is sent only when both
                        // sides are within maxImageWidth and the rotation is 0. For example, with
                        // a limit of 1080, 800x600 is sent as is, while 4000x3000 is recompressed.
                        int pictures = ImageUtils.getPicRotate(filePath);
                        // 尺寸未超限且无需旋转时直接上传原图
                        if (outWidth <= maxImageWidth && outHeight <= maxImageWidth && pictures == 0) {
                            uploadFile(file, filePath, newFileName, udType, uFileType);
                        } else {
                            // On success the EXIF data is copied onto the compressed file, which
                            // is then uploaded under the original path's key. On failure a toast
                            // shows and COMPRESS_ERROR stops the batch.
                            if (ImageUtils.compressQuality(filePath, outFilePath, maxImageWidth, maxImageQuality)) {
                                try { //不可省略，因为有可能该照片没有拍摄参数
                                    //保存图片的信息，然后上传
                                    ExifUtils.saveExif(filePath, outFilePath, true);
                                } catch (Exception e) {
                                    LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
                                }
                                uploadFile(new File(outFilePath), filePath, newFileName, udType, uFileType);
                            } else {
                                ToastUtils.getInstance().showToast("图片压缩失败：" + filePath);
                                safeHandler.obtainMessage(UPLOAD_COMPRESS_ERROR, filePath).sendToTarget();
                            }
                        }
                    } else {
                        uploadFile(file, filePath, newFileName, udType, uFileType);
                    }
                } else if (Arrays.asList(audioSuffixes).contains(suffixStr)) {
                    // Audio is never compressed and uses types 2 and 6.
                    udType = 2;
                    uFileType = 6;
                    newFileName = "音频_" + DateUtil.formatDateCustom((new Date().getTime()), "yyyy-MM-dd_HH_mm_ss") + suffixStr;
                    uploadFile(file, filePath, newFileName, udType, uFileType);
                } else if (Arrays.asList(videoSuffixes).contains(suffixStr)) {
                    // Video uses types 3 and 7. These fields are still read later by the
                    // compression thread, which is safe only because the queue waits for SUCCESS.
                    udType = 3;
                    uFileType = 7;
                    newFileName = "视频_" + DateUtil.formatDateCustom((new Date().getTime()), "yyyy-MM-dd_HH_mm_ss") + suffixStr;
                    if (compress) {
                        Uri inputUri = Uri.fromFile(file);
                        /*获取视频分辨率*/
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(WebUseChooseFileActivity.this, inputUri);
                        // Resolution is read on the calling thread. Only when a side exceeds
                        // videoMaxWidth is the file transcoded, on a background thread.
                        long originWidth = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        long originHeight = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        if (originWidth <= videoMaxWidth && originHeight <= videoMaxWidth) {
                            uploadFile(file, filePath, newFileName, udType, uFileType);
                        } else {
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    int actualWidth, actualHeight;
                                    boolean success = false;
                                    try {
                                        // Scales the longer side to videoMaxWidth and keeps the
                                        // aspect ratio. For example, 1920x1080 with a limit of
                                        // 1280 gives a rate of 0.5625 and 1280x720, while
                                        // 1080x1920 gives 720x1280. A square video takes the else
                                        // branch.
                                        if (originWidth > originHeight) {
                                            double rate = originHeight * 1.0 / originWidth;
                                            actualWidth = videoMaxWidth;
                                            actualHeight = (int) (videoMaxWidth * rate);
                                        } else {
                                            double rate = originWidth * 1.0 / originHeight;
                                            actualWidth = (int) (videoMaxWidth * rate);
                                            actualHeight = videoMaxWidth;
                                        }

                                        // Progress arrives as a fraction and is posted times 100.
                                        // A thrown exception posts COMPRESS_ERROR, which stops the
                                        // batch.
                                        VideoProcessor.processor(getApplicationContext())
                                                .input(inputUri)
                                                .output(outFilePath)
                                                .outWidth(actualWidth)
                                                .outHeight(actualHeight)
                                                .bitrate((int) (videoBitrate * 1000 * 1000))
                                                .progressListener(new VideoProgressListener() {
                                                    @Override
                                                    public void onProgress(float v) {
                                                        Log.i("xxaxx", "--------------progress----------------" + v);
                                                        safeHandler.obtainMessage(UPLOAD_COMPRESS_PRO, v * 100).sendToTarget();
                                                    }
                                                })
                                                .process();
                                        success = true;
                                    } catch (Exception e) {
                                        safeHandler.obtainMessage(UPLOAD_COMPRESS_ERROR).sendToTarget();
                                        ToastUtils.getInstance().showToast("视频压缩失败" + e.getMessage());
                                        success = false;
                                    }
                                    if (success) {
                                        // A fresh timestamp is taken after transcoding, so this
                                        // name can differ from the one built before the thread
                                        // started. The upload is then started from this worker
                                        // thread.
                                        String newFileName = "视频_" + DateUtil.formatDateCustom((new Date().getTime()), "yyyy-MM-dd_HH_mm_ss") + suffixStr;
                                        uploadFile(new File(outFilePath), filePath, newFileName, udType, uFileType);
                                    }
                                }
                            }).start();
                        }
                    } else {
                        uploadFile(file, filePath, newFileName, udType, uFileType);
                    }
                } else {
                    // newFileName is always empty here, so the file keeps its own name, with types
                    // 4 and 4.
                    if (!StringUtils.isNotEmpty(newFileName)) {
                        newFileName = file.getName();
                    }
                    udType = 4;
                    uFileType = 4;
                    uploadFile(file, filePath, newFileName, udType, uFileType);
                }
            } else {
                // A path whose file is gone ends the batch through UPLOAD_FILE_ERROR.
                ToastUtils.getInstance().showToast("文件已不存在：" + filePath);
                safeHandler.obtainMessage(UPLOAD_FILE_ERROR, filePath).sendToTarget();
            }
        }
    }

    int outWidth = 0;
    int outHeight = 0;
    /**
     * These are fields, not locals. Each recognised suffix overwrites both before uploading. The
     * last branch of uploadSingeFile sets both back to 4 and 4 before uploading.
     */
    int udType = 4;
    int uFileType = 4;

    /**
     * The udType and uFileType parameters shadow the fields of the same name. filePath is always
     * the original selection, while uploadFile may be a compressed copy.
     */
    private void uploadFile(File uploadFile, String filePath, String uploadFileName, int udType, int uFileType) {
        // Checked again because the file handed in may be a compressed output rather than the
        // original.
        if (uploadFile.exists()) {
            UploadFileHelper uploadUtil = new UploadFileHelper(new UploadFileListener() {
                @Override
                public void onStartUpload() {

                }

                @Override
                public void onProgress(int progress) {
                    safeHandler.obtainMessage(UPLOAD_FILE_PROGRESS, progress).sendToTarget();
                }

                @Override
                public void onFinishUpload(UploadDoc uploadDoc) {
                    // A reply counts as success only when it has a file key or a file name;
                    // otherwise it is reported as a failure.
                    if (uploadDoc == null || !(StringUtils.isNotEmpty(uploadDoc.getFilekey()) || StringUtils.isNotEmpty(uploadDoc.getFilename()))) {
                        safeHandler.obtainMessage(UPLOAD_FILE_FAILED, "文件上传失败").sendToTarget();
                        return;
                    }
                    // Keyed by the original path so the SUCCESS handler can find it in the queue
                    // and the map.
                    safeHandler.obtainMessage(UPLOAD_FILE_SUCCESS, new UploadResult(filePath, uploadDoc)).sendToTarget();
                }

                @Override
                public void onFail(Throwable error, boolean isServerFailure, boolean isNetworkFailure) {
                    safeHandler.obtainMessage(UPLOAD_FILE_FAILED, "文件上传失败").sendToTarget();
                }
            });
            // Upload route: version 2025 always uses uploadFileAliCloud with every option;
            // otherwise fileUploadType picks one of the remaining three routes.
            if (uploadVersion == 2025) {
                uploadUtil.uploadFileAliCloud(uploadFile, uploadFileName, code, fileUploadType, udType, uFileType, schoolId, path, sysfeaturetype);
            } else {
                if (fileUploadType > 1) {
                    uploadUtil.uploadFileSysNew(uploadFile, uploadFileName, fileUploadType, schoolId, path);
                } else if (fileUploadType == 1) {
                    // This route sends the original filePath, so any compressed copy is not what
                    // gets uploaded here.
                    uploadUtil.uploadDoc(filePath, path, uploadFileName, schoolId);
                } else {
                    // Used when fileUploadType is 0 or negative; it is the only fallback route
                    // that takes the type codes.
                    uploadUtil.uploadFilePost(uploadFile, udType, uFileType);
                }
            }
        } else {
            ToastUtils.getInstance().showToast("文件已不存在：" + filePath);
            // Reached when the compressed output or the original no longer exists; the batch stops
            // here.
            safeHandler.obtainMessage(UPLOAD_FILE_ERROR, filePath).sendToTarget();
        }
    }
}
