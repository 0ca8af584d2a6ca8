/*
 * Lets the user pick local videos from the device's MediaStore and return them to the calling
 * screen. A paged loader fills a grid with up to 40 rows per load. Each time that loader is
 * restarted, onCreateLoader reads the shared start, limit and folderName fields. A second loader
 * groups all videos by bucket name for a folder popup under the title bar; tapping a folder
 * changes folderName, resets start and restarts the grid loader. Tapping a tile's check area
 * toggles it in two parallel selection lists, subject to size, duration and count limits, and the
 * confirm button returns the chosen LocalVideo objects with RESULT_OK.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.LocalVideo;
import cn.selrilia.android.easyhome.teacher.response.persisit.PicFolder;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumVideoActivity extends BaseModuleActivity implements TeacherConfig {
    /**
     * Loader ids: LOADER_ALL drives the grid through mLoaderCallback and LOADER_DIR drives the
     * folder list through mDirLoaderCallback; each callback builds a loader only for its own id
     * and returns null for any other.
     */
    private static final int LOADER_ALL = 100;
    private static final int LOADER_DIR = 101;
    /**
     * Assigned only in post, so the refresh, load-more and folder-tap handlers that restart
     * loaders depend on post having run first.
     */
    LoaderManager loaderManager;
    /**
     * Backing list of the grid adapter; onLoadFinished replaces or appends to it through the
     * adapter rather than directly.
     */
    private List<LocalVideo> m_photoList;
    @BindView(R.id.gv_album)
    GridView gvAlbum;
    private BaseListViewAdapter<LocalVideo> m_adapter;
    /**
     * Read from the maxCount extra; when the extra is missing it stays 0, so every attempt to
     * select a video is refused with the limit toast.
     */
    private int max_photo_size = 0;
    /**
     * Selection is kept as two parallel lists: ids in selection order, which give the 1-based
     * badge number and the overfill test, and the LocalVideo objects returned on confirm. The
     * check-area handler always changes both together.
     */
    private List<Long> selectedVideoIds;
    private List<LocalVideo> selectedVideos;
    /**
     * Passed to MyCursorLoader with limit. It is reset to 0 on refresh or folder change and
     * advanced by one only after a load returns a full page of limit rows; start being 0 also
     * tells onLoadFinished to replace the grid instead of appending.
     */
    private int start = 0;
    private int limit = 40;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Bucket display name the grid is filtered by, or "/" for all videos; onCreateLoader reads it
     * when a loader is created, and the folder adapter compares paths against it to place the
     * tick.
     */
    private String folderName = "/";
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;
    @BindView(R.id.tv_title_cancel)
    TextView tvTitleCancel;
    @BindView(R.id.ll_album_title)
    LinearLayout llAlbumTitle;
    @BindView(R.id.rl_album_determine)
    RelativeLayout rlAlbumDetermine;
    @BindView(R.id.tv_album_determine)
    TextView tvAlbumDetermine;
    @BindView(R.id.rl_album_title)
    RelativeLayout rlAlbumTitle;
    private View contentView;
    private PopupWindow popupWindow;
    private MainerApplication m_application;
    /**
     * Limits in megabytes and seconds, as the check-area handler applies them; rend replaces
     * non-positive values from the application with 400 and 600.
     */
    private float maxVideoSize = 0;
    private float maxVideoTime = 0;
    private String compressType = "";
    private LinearLayout ll_album_dir;
    private BaseListViewAdapter<PicFolder> m_dirAdapter;
    private List<PicFolder> m_dirList;
    /**
     * Folder entries from the latest folder load, with the all-videos entry inserted first.
     */
    private ArrayList<PicFolder> picList;
    private ListView lv_album_dir;
    /**
     * Set from the first row the folder loader reads and never cleared, so it stays the all-videos
     * cover across later folder loads.
     */
    private String coverImagePath;
    @BindView(R.id.vv_status_background)
    View vvStatusBackground;
    private View.OnClickListener onClickListener = this::onClick;
    public static final int REQUEST_PERMISSION_STORAGE = 1;
    /**
     * Requested by loadDir before the folder loader is started.
     */
    final String[] takePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_new;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        StatusBarUtils.setStatusBarDarkTheme(this, false);
        vvStatusBackground.setBackgroundResource(R.color.black);
        // Kept so rend can look up the compression limits for compressType.
        m_application = (MainerApplication) getApplication();

    }

    @Override
    public void find() {
        super.find();
        // Inflating against a throwaway LinearLayout with attachToRoot false resolves the root's
        // layout params without attaching it; the view later becomes the popup content.
        contentView = LayoutInflater.from(this).inflate(R.layout.popu_album_new, new LinearLayout(this), false);
        lv_album_dir = contentView.findViewById(R.id.lv_album_dir);
        ll_album_dir = contentView.findViewById(R.id.ll_album_dir);
    }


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
            public void onRefresh(RefreshLayout refreshLayout) {
                // With start back at 0, onCreateLoader requests the first page and onLoadFinished
                // replaces the grid instead of appending.
                start = 0;
                Log.i("aaxaa", "[onRefresh - start]" + start + "[limit]" + limit);
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses start as already advanced after the last full page, so this requests the
                // following page.
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        max_photo_size = getIntent().getIntExtra("maxCount", 0);
        compressType = getIntent().getStringExtra("compressType");
        // Each limit queries the application twice; a result of 0 or less falls back to 400 MB and
        // 600 seconds.
        maxVideoSize = m_application.getVideoCompressMaxSize(compressType) > 0 ? m_application.getVideoCompressMaxSize(compressType) : 400;
        maxVideoTime = m_application.getVideoCompressMaxTime(compressType) > 0 ? m_application.getVideoCompressMaxTime(compressType) : 600;
        m_dirList=new ArrayList<>();
        m_dirAdapter = new BaseListViewAdapter<PicFolder>(this, m_dirList, R.layout.item_album_new_popu_list) {

            @Override
            public void convert(BaseViewHolder holder, PicFolder data, int position) {
                // Buckets with an empty name are shown with a generic folder label.
                holder.setText(R.id.tv_folder_file_name, StringUtils.isNotEmpty(data.getName()) ? data.getName() : "文件夹");
                holder.setText(R.id.tv_folder_file_count, String.valueOf(data.getCount()) + " 项");
                // The all-videos entry has path "/", so it is ticked while folderName is "/";
                // other entries are ticked when their directory path ends with the selected bucket
                // name.
                holder.setVisible(R.id.iv_folder_selected, data.getPath().endsWith(folderName));
                if (data.getCover() != null && StringUtils.isNotEmpty(data.getCover())) {
                    holder.setImageResource(R.id.iv_folder_image, data.getCover(), R.mipmap.icon_square_default, R.mipmap.icon_square_default);
                } else {
                    holder.setImageResource(R.id.iv_folder_image, R.mipmap.icon_square_default);
                }
            }
        };
        lv_album_dir.setAdapter(m_dirAdapter);
        selectedVideoIds = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        m_photoList = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<LocalVideo>(this, m_photoList, R.layout.item_album_video_new_list) {
            @Override
            public void convert(BaseViewHolder holder, LocalVideo data, int position) {
                holder.setImageResource(R.id.iv_album_local, data.getImagePath(), R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                boolean selected = selectedVideoIds.contains(data.getId());
                boolean overfill = selectedVideoIds != null && selectedVideoIds.size() >= max_photo_size;
                // Selected tiles get the selected colour; unselected tiles get the overfill colour
                // once the selection is full, and stay transparent otherwise. With max 3 and three
                // chosen, for example, every other tile is dimmed.
                holder.setImageResource(R.id.iv_album_overfill, selected || !overfill ? selected ? R.color.album_new_selected : R.color.transparent : R.color.album_new_overfill);
                holder.setImageResource(R.id.iv_album_check, selectedVideoIds.indexOf(Long.valueOf(data.getId())) != -1 ? R.drawable.bg_cb_album_new_selected : R.drawable.bg_cb_album_new_default);
                // The badge shows the item's position in selectedVideoIds plus one, so the first
                // pick shows 1; unselected tiles show a blank space.
                holder.setText(R.id.tv_album_index, selectedVideoIds.indexOf(Long.valueOf(data.getId())) != -1 ? String.valueOf(selectedVideoIds.indexOf(Long.valueOf(data.getId())) + 1) : " ");
                // Converts milliseconds to mm:ss without capping minutes. 125000 ms gives 2
                // minutes and 125 % 60 = 5 seconds, shown as 02:05; 3725000 ms gives 62:05.
                String minutes = data.getDuration() / (1000 * 60)<10?"0"+(data.getDuration() / (1000 * 60)):(data.getDuration() / (1000 * 60))+"";
                String second = (data.getDuration() / 1000) % 60<10?"0"+(data.getDuration() / 1000) % 60:(data.getDuration() / 1000) % 60 +"";
                holder.setText(R.id.tv_video_duration, minutes + ":" +second);
                holder.setOnClickListener(R.id.rl_album_check, v -> {
                    boolean selectedVideo = selectedVideoIds.contains(data.getId());
                    if (!selectedVideo) {
                        // Size and duration are checked only when adding. Size is in bytes against
                        // megabytes, so with the 400 default anything above 419430400 bytes is
                        // refused. The duration test is >=, so with 600 seconds a clip of exactly
                        // 600000 ms is refused.
                        if (maxVideoSize > 0 && data.getSize() > maxVideoSize * 1024 * 1024) {
                            ToastUtils.getInstance().showToast("请选择少于" + maxVideoSize + "M视频");
                            return;
                        } else if (maxVideoTime > 0 && data.getDuration() >= maxVideoTime * 1000) {
                            ToastUtils.getInstance().showToast("请选择少于" + maxVideoTime + "秒视频");
                            return;
                        }
                    }
                    // The count limit is checked after the per-video limits, and only for
                    // additions, so deselecting always works even when the selection is full.
                    if (selectedVideoIds.size() >= max_photo_size && !selectedVideo) {
                        ToastUtils.getInstance().showToast("选择视频最大限制 " + max_photo_size + "项");
                        return;
                    }
                    if (selectedVideo) {
                        // Long.valueOf makes this call remove(Object), so the id is removed by
                        // value instead of being treated as a list index.
                        selectedVideoIds.remove(Long.valueOf(data.getId()));
                        for (LocalVideo selectedPhoto : selectedVideos) {
                            if (data.getId() == selectedPhoto.getId()) {
                                // Breaking right after the removal ends the for-each before its
                                // iterator can see the modified list.
                                selectedVideos.remove(selectedPhoto);
                                break;
                            }
                        }
                    } else {
                        selectedVideoIds.add(Long.valueOf(data.getId()));
                        selectedVideos.add(data);
                    }
                    // Every tile is redrawn because each tile's overlay and badge depend on the
                    // whole selection, not just the tapped item.
                    changBottomButtonState();
                    m_adapter.notifyDataSetChanged();
                });
            }
        };
        gvAlbum.setAdapter(m_adapter);
        // Shows the initial 0/max label before any load.
        changBottomButtonState();
    }

    @Override
    public void post() {
        loaderManager = this.getLoaderManager();
        // folderName starts as "/" and start as 0, so the first load is the first page of all
        // videos.
        loaderManager.initLoader(LOADER_ALL, null, mLoaderCallback);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_cancel:
                finish();
                break;
            // ll_album_dir is the popup content's own root, so taps that land outside its list
            // close the popup.
            case R.id.ll_album_dir:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_album_title:
                // The title bar toggles the popup: it closes an open one or builds and shows a new
                // one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopWindow();
                }
                break;
            case R.id.rl_album_determine:
                Intent intent = new Intent();
                // The cast relies on selectedVideos being the ArrayList created in rend, and each
                // element must be Parcelable to travel in the extra.
                intent.putParcelableArrayListExtra("selectedVideos", (ArrayList<? extends Parcelable>) selectedVideos);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Tapping a tile outside its check area plays the video rather than selecting it.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }

        LocalVideo localVideo = (LocalVideo) item;
        Intent intent = new Intent(this, AlbumVideoPlayerActivity.class);
        // Passes the same getImagePath value the grid uses for the thumbnail.
        intent.putExtra("video_url", localVideo.getImagePath());
        startActivity(intent);
    };

    private AdapterView.OnItemClickListener onDirItemClickListener = (parent, view, position, id) -> {
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        PicFolder f = (PicFolder) item;
        //获取选择的文件夹名。如果是全部文件夹，则置为"/"
        if (f.getPath().equals("/")) {
            folderName = "/";
        } else {
            folderName = f.getName();
        }
        Log.i("aaxaa", "[folderName]" + folderName);
        // Resetting start and restarting makes onCreateLoader build a new query with the new
        // folderName, and makes the result replace the grid.
        start = 0;
        loaderManager.restartLoader(LOADER_ALL, null, this.mLoaderCallback);
        // Redraws the folder list so the tick moves to the new selection.
        m_dirAdapter.notifyDataSetChanged();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    };

    private void showPopWindow() {
        // A new window is built on every opening. Its width is -1, which means match parent, and
        // its height equals the refresh layout's current height, so it covers the grid below the
        // title bar.
        popupWindow = new PopupWindow(contentView, -1, smartRefreshLayout.getHeight());
        // The background is a semi-transparent black; it is set together with outside-touch
        // handling so taps outside can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(rlAlbumTitle, 0, 0);
        // Folder data is requested on every opening, through the permission check.
        loadDir();
    }

    protected LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Column order matters: onLoadFinished reads the file path through VIDEO_PROJECTION[0].
        private final String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            Loader<Cursor> cursorLoader = null;
            if (id == LOADER_ALL) {
                String selection = "";
                int pg = 0;
                int ps = 0;
                if (start >= 0 && limit > 0) {
                    pg = start;
                    ps = limit;
                }
                String[] selectionArgs = null;
                // For a specific folder, the query filters on bucket display name with a bound
                // argument; for "/", the selection stays empty and selectionArgs stays null, so
                // all videos match.
                if (!"/".equals(folderName)) {
                    //不是全部视频，按照文件夹名查询
                    selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?";
                    selectionArgs = new String[]{folderName};
                }
                // Sorted by DATE_ADDED with no direction given, and paged by the current start and
                // limit.
                cursorLoader = new MyCursorLoader(AlbumVideoActivity.this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_PROJECTION, selection,
                        selectionArgs, MediaStore.Video.Media.DATE_ADDED,start,limit);
            }
            return cursorLoader;
        }

        private boolean fileExist(String path) {
            return StringUtils.isNotEmpty(path) && new File(path).exists();
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.i("aaxaa", "[onLoadFinished]");
            // A null or empty result leaves the grid as it was, even after a folder change, but
            // the refresh state below is still updated.
            if (cursor != null && cursor.getCount() > 0) {
                Log.i("aaxaa", "[onLoadFinished]" + cursor.getCount());
                List<LocalVideo> lists = new ArrayList<>();
                cursor.moveToFirst();
                do {
                    int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    // Each row's content URI is built by appending its _ID to the external video
                    // URI.
                    Uri videoUri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), _id + "");
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    // Rows whose file is missing on disk are skipped; the paging decisions below
                    // still count raw cursor rows, so a page can add fewer than limit tiles.
                    if (fileExist(path)) {
                        lists.add(new LocalVideo(_id, path, videoUri, duration, size));
                    }
                } while (cursor.moveToNext());
                // A load with start 0 is a first page and replaces the grid; any later page is
                // appended.
                if (start == 0) {
                    m_adapter.replaceAll(lists);
                } else {
                    m_adapter.addAll(lists);
                }
                m_adapter.notifyDataSetChanged();
            }
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(100);
                smartRefreshLayout.finishLoadMore(100);
                // && binds tighter than ||. Load more is disabled after a short page, or when
                // start did not advance since the previous load and is not 0. Example: start 0
                // returns 40 rows, so load more stays on and start becomes 1; start 1 then returns
                // 25 rows, so load more turns off and start stays 1.
                if (cursor != null && cursor.getCount() < limit||(tempStart == start&&tempStart>0)) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Records the start this load used before it is possibly advanced, for the next
                // load's comparison.
                tempStart = start;
                if(cursor != null && cursor.getCount()>=limit) {
                    start++;
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }

    };
    /**
     * The start value used by the previous grid load.
     */
    private int tempStart = 0;
    private LoaderManager.LoaderCallbacks<Cursor> mDirLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Index 1 of this projection is the file path read in onLoadFinished.
        private final String[] VIDEO_DIR_PROJECTION = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            Loader<Cursor> cursorLoader = null;
            if (id == LOADER_DIR) {
                // Queries every video with no selection, sorted by DATE_MODIFIED, to build the
                // folder list.
                cursorLoader = new MyCursorLoader(AlbumVideoActivity.this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_DIR_PROJECTION, null,
                        null, MediaStore.Video.Media.DATE_MODIFIED, 0, 0);
            }
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.i("aaxaa", "--[mDirLoaderCallback -- onLoadFinished]");
            if (cursor.getCount() > 0) {
                picList = new ArrayList<>();
                Map<String, Integer> folderNameCountMap = new HashMap<>();
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_DIR_PROJECTION[1]));
                    String bucketName = "";
                    if (cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME) != -1) {
                        bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    }
                    // Only the first row's path is kept as the all-videos cover, because the field
                    // is set only while it is empty.
                    if (TextUtils.isEmpty(coverImagePath)) {
                        coverImagePath = path;
                    }
                    File parentDir = new File(path).getParentFile();
                    // Rows without a parent directory add no folder and no count, though they may
                    // still have provided the cover.
                    if (parentDir == null) {
                        Log.i("xxaxx", "[parentFile]" + parentDir);
                        //如果本地路径为空，则不记录此值
                    } else {
                        String dirPath = parentDir.getPath();
                        if (!StringUtils.isEmpty(dirPath)) {
                            // Folders are keyed by bucket name, so two directories with the same
                            // bucket name merge into one entry. That entry keeps the first
                            // directory seen and that directory's first video as its cover.
                            if (folderNameCountMap.containsKey(bucketName)) {
                                folderNameCountMap.put(bucketName, folderNameCountMap.get(bucketName) != null ? folderNameCountMap.get(bucketName) + 1 : 0);
                            } else { // 创建文件夹
                                folderNameCountMap.put(bucketName, 1);
                                PicFolder picFolder = new PicFolder();
                                picFolder.setCover(path);
                                picFolder.setName(bucketName);
                                picFolder.setPath(dirPath);
                                picList.add(picFolder);
                            }
                        }
                    }
                } while (cursor.moveToNext());
                if (picList.size() > 0) {
                    int count = 0;
                    // Each folder takes its count from the map, and the total feeds the all-videos
                    // entry. For example, buckets A with 3 videos and B with 2 yield all-videos 5,
                    // A 3 and B 2.
                    for (PicFolder fd : picList) {// 设置文件夹视频个数
                        if (folderNameCountMap.containsKey(fd.getName())) {
                            fd.setCount(folderNameCountMap.get(fd.getName()) != null ? folderNameCountMap.get(fd.getName()) : 0);
                        }
                        count += fd.getCount();
                    }
                    // 创建全部视频记录
                    PicFolder fd = new PicFolder();
                    fd.setName("全部视频");
                    fd.setPath("/");
                    fd.setCover(coverImagePath);
                    fd.setCount(count); //视频总数
                    picList.add(0, fd);
                }
                // The whole folder list is replaced, so no stale entries remain from a previous
                // opening.
                m_dirAdapter.replaceAll(picList);
                m_dirAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }

    };

    /**
     * 权限处理
     */
    private void loadDir() {
        // The folder loader starts only after the storage permission is granted. initLoader reuses
        // an existing LOADER_DIR loader, so later openings get its current data instead of a new
        // query.
        EasyPermission
                .build()
                .mRequestCode(REQUEST_PERMISSION_STORAGE)
                .mContext(this)
                .mPerms(takePermissions)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        loaderManager.initLoader(LOADER_DIR, null, mDirLoaderCallback);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // The button labelled 确定 is wired as the negative button and retries the
                        // whole request; 取消 closes the dialog and does nothing else. The dialog
                        // cannot be dismissed without a button.
                        new AlertDialog.Builder(AlbumVideoActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处需要储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    loadDir();
                                })
                                .setPositiveButton("取消", (dialog, which) -> {
                                }).setCancelable(false).show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> perms) {
                        //勾选不再询问，并禁止  跳转到设置
                        openSettingPermissionDialog(AlbumVideoActivity.this, (dialog, which) -> {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");

                        }, "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }

    /**
     * 底部按钮修改
     */
    private void changBottomButtonState() {
        // Shows the count against the maximum; two picks with maxCount 9 reads 确定 (2/9).
        int size = 0;
        if (selectedVideoIds != null) {
            size = selectedVideoIds.size();
        }
        tvAlbumDetermine.setText("确定 (" + size + "/" + max_photo_size + ")");
    }
}
