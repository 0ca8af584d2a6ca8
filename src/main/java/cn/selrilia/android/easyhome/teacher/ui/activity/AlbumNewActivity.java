/*
 * Lets the user pick up to a caller-given number of JPEG or PNG images from the device's media
 * store, shown page by page in a grid, and returns the chosen file paths in the order they were
 * ticked. Setup is spread over overridden hooks: find inflates the folder popup, bind wires clicks
 * and the pull-to-refresh/load-more listener, rend builds both adapters, and post obtains the
 * LoaderManager and starts the image loader. Two loader callbacks share state: start, limit and
 * folderName shape the image query, while the folder loader fills a popup list whose taps change
 * folderName and restart paging. The selectedImages list drives cell overlays, numbering, the
 * confirm button label and the returned result.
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
import android.os.Build;
import android.os.Bundle;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.response.persisit.LocalImage;
import cn.selrilia.android.easyhome.teacher.response.persisit.PicFolder;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumNewActivity extends BaseModuleActivity {

    @BindView(R.id.vv_status_background)
    View vvStatusBackground;
    @BindView(R.id.tv_title_cancel)
    TextView tvTitleCancel;
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;
    @BindView(R.id.ll_album_title)
    LinearLayout llAlbumTitle;
    @BindView(R.id.gv_album)
    GridView gvAlbum;
    @BindView(R.id.rl_album_determine)
    RelativeLayout rlAlbumDetermine;
    @BindView(R.id.tv_album_determine)
    TextView tvAlbumDetermine;
    @BindView(R.id.rl_album_title)
    RelativeLayout rlAlbumTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Loader IDs; each callback below creates a loader only for its own ID and returns null for
     * any other.
     */
    private static final int LOADER_ALL = 0x64;
    private static final int LOADER_DIR = 0x65;

    private View contentView;
    private ListView lv_album_dir;
    private LinearLayout ll_album_dir;
    private PopupWindow popupWindow;
    LoaderManager loaderManager;
    /**
     * Read from the "maxCount" extra in rend; if the extra is absent it stays 0, so every
     * unselected cell is shown as full and every tick is refused.
     */
    private int max_photo_size = 0;
    private List<LocalImage> m_photoList;
    private BaseListViewAdapter<LocalImage> m_adapter;
    BaseListViewAdapter<PicFolder> m_dirAdapter;
    private List<PicFolder> m_dirList;
    /**
     * Page index of the next image page, not a row offset; it resets to 0 on refresh or folder
     * change and only advances after a full page of limit rows.
     */
    private int start = 0;
    private int limit = 40;
    /**
     * "/" means all folders; otherwise it holds a bucket display name that filters the image query
     * and marks the chosen row in the folder popup.
     */
    private String folderName = "/";
    private ArrayList<PicFolder> picList;
    /**
     * Paths in the order they were ticked; list position plus one is the number shown on each cell
     * and the order returned to the caller.
     */
    private List<String> selectedImages;
    /**
     * Taken from the first row the folder loader sees and never reset, so the "all pictures" entry
     * keeps its first cover on later loads.
     */
    private String coverImagePath;

    private View.OnClickListener onClickListener = v -> onClick(v);

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The status bar is drawn over by the black vvStatusBackground view, with light status bar
        // icons.
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        StatusBarUtils.setStatusBarDarkTheme(this, false);
        vvStatusBackground.setBackgroundResource(R.color.black);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_new;
    }

    @Override
    public void find() {
        super.find();
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the popup root's
        // layout params resolve without attaching it anywhere; the same contentView is reused by
        // every PopupWindow made later.
        contentView = LayoutInflater.from(this).inflate(R.layout.popu_album_new, new LinearLayout(this), false);
        lv_album_dir = contentView.findViewById(R.id.lv_album_dir);
        ll_album_dir = contentView.findViewById(R.id.ll_album_dir);
    }

    @Override
    public void bind() {
        super.bind();
        // One shared listener routes all four views through onClick by view ID; ll_album_dir lives
        // in the popup content, so find must already have run.
        tvTitleCancel.setOnClickListener(onClickListener);
        llAlbumTitle.setOnClickListener(onClickListener);
        ll_album_dir.setOnClickListener(onClickListener);
        rlAlbumDetermine.setOnClickListener(onClickListener);
        lv_album_dir.setOnItemClickListener(onDirItemClickListener);
        gvAlbum.setOnItemClickListener(onItemClickListener);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 0 makes onLoadFinished replace the grid contents instead of
                // appending, and lets it enable load-more again.
                start = 0;
                Log.i("aaxaa", "[onRefresh - start]" + start + "[limit]" + limit);
                // Both handlers use the loaderManager set in post; restartLoader throws away the
                // old loader so onCreateLoader runs again with the current start and folderName.
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // start is not changed here, since onLoadFinished already moved it forward after
                // the last full page; if the last page was short, the same page is requested again
                // and the tempStart check then turns load-more off.
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        max_photo_size = getIntent().getIntExtra("maxCount", 0);
        m_dirList = new ArrayList<>();
        m_dirAdapter = new BaseListViewAdapter<PicFolder>(this, m_dirList, R.layout.item_album_new_popu_list) {
            @Override
            public void convert(BaseViewHolder helper, PicFolder item, int position) {
                helper.setText(R.id.tv_folder_file_name, StringUtils.isNotEmpty(item.getName()) ? item.getName() : "文件夹");
                helper.setText(R.id.tv_folder_file_count, item.getCount() + " 张");
                // The folder path is compared by suffix with folderName, so "/" marks the "all
                // pictures" entry and a bucket name marks a folder whose directory ends in that
                // name.
                helper.setVisible(R.id.iv_folder_selected, item.getPath().endsWith(folderName));
                if (item.getCover() != null && StringUtils.isNotEmpty(item.getCover())) {
                    // Below API 29 the cover is loaded by file path; from API 29 the path is first
                    // turned into a content Uri through ImageUtils.
                    if (Build.VERSION.SDK_INT < 29) {
                        helper.setImageResource(R.id.iv_folder_image,
                                item.getCover(),
                                R.mipmap.icon_square_default,
                                R.mipmap.icon_square_default);
                    } else {
                        helper.setImageResource(R.id.iv_folder_image,
                                ImageUtils.getImageContentUri(AlbumNewActivity.this, item.getCover()),
                                R.mipmap.icon_square_default,
                                R.mipmap.icon_square_default);
                    }
                } else {
                    helper.setImageResource(R.id.iv_folder_image, R.mipmap.icon_square_default);
                }
            }
        };
        lv_album_dir.setAdapter(m_dirAdapter);

        selectedImages = new ArrayList<>();
        m_photoList = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<LocalImage>(this, m_photoList, R.layout.item_album_new_list) {
            @Override
            public void convert(BaseViewHolder helper, LocalImage item, int position) {
                helper.setImageResource(R.id.iv_album_local,
                        item.getImageUri(),
                        R.mipmap.icon_default_hp,
                        R.mipmap.icon_default_hp);

                // The overlay has three states: selected gets the selected colour; unselected
                // while the limit is reached gets the overfill colour; otherwise transparent. With
                // max 3 and three paths ticked, every other cell is dimmed.
                boolean selected = ArrayListStringUtils.contains(selectedImages, item.getImagePath());
                boolean maxsize = selectedImages != null && selectedImages.size() >= max_photo_size;
                helper.setImageResource(R.id.iv_album_overfill,
                        (!selected && maxsize) ? R.color.album_new_overfill : (selected ? R.color.album_new_selected : R.color.transparent));

                helper.setImageResource(R.id.iv_album_check,
                        (selectedImages.indexOf(item.getImagePath()) != -1)
                                ? R.drawable.bg_cb_album_new_selected
                                : R.drawable.bg_cb_album_new_default);
                // The number is the 1-based position in selectedImages, e.g. the second ticked
                // path shows "2"; other cells get a blank.
                helper.setText(R.id.tv_album_index,
                        (selectedImages.indexOf(item.getImagePath()) != -1)
                                ? String.valueOf(selectedImages.indexOf(item.getImagePath()) + 1)
                                : " ");
                // The check area has its own listener, so tapping it toggles selection while
                // tapping elsewhere in the cell opens the preview through onItemClickListener.
                helper.setOnClickListener(R.id.rl_album_check, view -> {
                    boolean selected1 = ArrayListStringUtils.contains(selectedImages, item.getImagePath());
                    // Only new ticks are refused at the limit; un-ticking a selected image is
                    // always allowed so the user can free a slot.
                    if (selectedImages.size() >= max_photo_size && !selected1) {
                        ToastUtils.getInstance().showToast("照片超出最大限制 " + max_photo_size + "张");
                        return;
                    }
                    if (selected1) {
                        ArrayListStringUtils.removeString(selectedImages, item.getImagePath());
                    } else {
                        selectedImages.add(item.getImagePath());
                    }
                    changBottomButtonState();
                    // The whole grid is redrawn because removing one path renumbers the rest, e.g.
                    // un-ticking the first of [a, b, c] makes b show 1 and c show 2, and dimming
                    // can change on every cell.
                    m_adapter.notifyDataSetChanged();
                });
            }
        };
        gvAlbum.setAdapter(m_adapter);
        changBottomButtonState();
    }


    @Override
    public void post() {
        loaderManager = getLoaderManager();
        // initLoader reuses an existing LOADER_ALL loader if one is already registered with this
        // manager instead of running a new query.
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
            case R.id.ll_album_title:
                //展示popupWindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopWindow();
                }
                break;
            case R.id.ll_album_dir:
                // ll_album_dir is part of the popup content, so a tap on it closes the popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_album_determine:
                //点击确定，按顺序回调已选中的
                Intent intent = new Intent();
                // The cast holds because rend creates selectedImages as an ArrayList; paths come
                // back in tick order.
                intent.putStringArrayListExtra("selectedImages", (ArrayList<String>) selectedImages);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    public static final int REQUEST_PERMISSION_STORAGE = 0x1;
    final String[] takePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void loadDir() {

        // Asks for storage permission and starts the folder loader only once it is granted; it
        // runs each time the popup opens.
        EasyPermission.build()
                .mRequestCode(REQUEST_PERMISSION_STORAGE)
                .mContext(AlbumNewActivity.this)
                .mPerms(takePermissions)
                .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "获取手机中相册/音视频/office文件等内容，让我们更方便为您服务，体会到更多功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Once LOADER_DIR exists, initLoader keeps that loader, so later openings
                        // reuse its data instead of querying again.
                        loaderManager.initLoader(LOADER_DIR, null, mDirLoaderCallback);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permission) {
                        super.onPermissionsDismiss(requestCode, permission);
                        // The button labelled as confirm is set as the negative button and calls
                        // loadDir again to re-request permission; the other button only closes the
                        // dialog, and the dialog cannot be cancelled.
                        new AlertDialog.Builder(AlbumNewActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处需要储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    loadDir();
                                })
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permission) {
                        // Used when the permission is denied for good: a dialog points the user to
                        // system settings, and its button callback shows a refusal toast.
                        openSettingPermissionDialog(AlbumNewActivity.this, (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }


    /**
     * 显示popupWindow
     */
    private void showPopWindow() {
        Log.i("aaxaa", "[showPopWindow]");
        // The popup is as tall as the refresh layout and is dropped below the title bar, so it
        // covers the grid but not the title.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, smartRefreshLayout.getHeight());
        // A translucent black background together with outside-touchable lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(rlAlbumTitle, 0, 0);
        // Folders are loaded after the popup is shown, so the list fills in once permission is
        // granted and the cursor arrives.
        loadDir();
    }

    private void changBottomButtonState() {
        int imgSize = selectedImages != null ? selectedImages.size() : 0;
        // Shows picked over allowed, e.g. "确定 (2/9)" after two ticks with maxCount 9.
        tvAlbumDetermine.setText("确定 (" + imgSize + "/" + max_photo_size + ")");
    }

    /**
     * Page index of the last delivered image load, compared with start to tell when the same page
     * has come back again.
     */
    private int tempStart = 0;


    protected LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Column order matters: index 2 (DATE_ADDED) is the sort column and index 3 (MIME_TYPE) is
        // the filter column below.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
            MyCursorLoader cursorLoader = null;
            if (i == LOADER_ALL) {
                // The log writes the window as start*limit, limit, e.g. page 2 with limit 40 reads
                // "limit 80,40"; start and limit are passed on to MyCursorLoader.
                Log.i("aaxaa", "[needLimit]" + ((start >= 0 && limit > 0) ? (" limit " + (start * limit) + "," + limit) : ""));
                String selection = "";
                String[] selectionArgs = {};
                // Outside "/", the bucket name is added as a third bound argument after the two
                // MIME types, so the placeholders and selectionArgs stay in step.
                if (!"/".equals(folderName)) {
                    selection = "(" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?)" + " AND " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?";
                    selectionArgs = new String[]{"image/jpeg", "image/png", folderName};
                } else {
                    selection = "(" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?)";
                    selectionArgs = new String[]{"image/jpeg", "image/png"};
                }
                cursorLoader = new MyCursorLoader(AlbumNewActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION, selection,
                        selectionArgs,
                        IMAGE_PROJECTION[2],
                        start,
                        limit);
            }
            return cursorLoader;
        }

        // Reports false for null or empty paths, so media store rows whose file is gone from disk
        // are left out of the grid.
        private boolean fileExist(String path) {
            if (StringUtils.isNotEmpty(path)) {
                File file = new File(path);
                return file.exists();
            } else {
                return false;
            }
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
            Log.i("aaxaa", "[onLoadFinished]" + (cursor != null ? cursor.getCount() : 0));
            // An empty or null cursor leaves the grid as it was; only the refresh and load-more
            // states below are updated.
            if (cursor != null && cursor.getCount() > 0) {
                List<LocalImage> localMedias = new ArrayList<>();
                cursor.moveToFirst();
                do {
                    int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    // The content Uri is built from the row's _ID under the external images
                    // collection and is what the grid cell loads.
                    Uri itemUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + imageId);
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));

                    if (fileExist(imagePath)) {
                        localMedias.add(new LocalImage(imagePath, itemUri));
                    }
                } while (cursor.moveToNext());

                // Page 0 replaces the list, e.g. after a refresh or a folder change; later pages
                // are appended.
                if (start == 0) {
                    m_adapter.replaceAll(localMedias);
                } else {
                    m_adapter.addAll(localMedias);
                }

                m_adapter.notifyDataSetChanged();
            }
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(100);
                smartRefreshLayout.finishLoadMore(100);
                // Page 0 starts a new listing (refresh or folder change), so load-more is
                // allowed again until this listing runs out.
                if (start == 0) {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Load-more stops when a page has fewer than limit rows, or when the same nonzero
                // page has come back twice. With limit 40, page 0 with 40 rows moves start to 1;
                // page 1 with 12 rows turns load-more off and start stays 1.
                if ((cursor != null && cursor.getCount() < limit) || (tempStart == start && tempStart > 0)) {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // Recorded before start may advance, so the next delivery can tell whether it got
                // the same page again.
                tempStart = start;
                // Counts cursor rows, not rows kept after the fileExist check, so a full page
                // still advances even if some files were skipped.
                if (cursor != null && cursor.getCount() >= limit) {
                    start++;
                }
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {

        }
    };

    private LoaderManager.LoaderCallbacks<Cursor> mDirLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Only three columns are read; BUCKET_DISPLAY_NAME is the key images are grouped by.
        private final String[] IMAGE_DIR_PROJECTION = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
            MyCursorLoader cursorLoader = null;
            if (i == LOADER_DIR) {
                // No selection and zero paging values ask for every image row, sorted by
                // DATE_MODIFIED, with no MIME filter unlike the image grid.
                cursorLoader = new MyCursorLoader(AlbumNewActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_DIR_PROJECTION,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_MODIFIED,
                        0,
                        0);
            }
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
            Log.i("aaxaa", "--[mDirLoaderCallback -- onLoadFinished]");
            if (cursor.getCount() > 0) {
                picList = new ArrayList<>();
                // Image count for each bucket name; folders are grouped by display name, so two
                // directories with the same name share one entry, and the directory of the first
                // row seen is kept.
                HashMap<String, Integer> hashMap = new HashMap<>();
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    String dirName = "";
                    // The bucket column is read only when the cursor has it; otherwise the row is
                    // grouped under the empty name.
                    if (cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) != -1) {
                        dirName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    }
                    if (TextUtils.isEmpty(coverImagePath)) {
                        coverImagePath = path;
                    }

                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null) {
                        Log.i("xxaxx", "[parentFile]" + parentFile);
                        // continue inside do-while still reaches moveToNext in the loop condition,
                        // so the row is skipped without stopping the scan.
                        continue;
                    }
                    String dirPath = parentFile.getPath();
                    if (StringUtils.isEmpty(dirPath)) {
                        continue;
                    }
                    if (hashMap.containsKey(dirName)) {
                        Integer count = null;
                        if (hashMap.get(dirName) != null) {
                            count = hashMap.get(dirName) + 1;
                        } else {
                            count = 0;
                        }
                        hashMap.put(dirName, count);
                    } else {
                        // The first row of a bucket makes its PicFolder, with that row's image as
                        // cover and its parent directory as path; later rows only raise the count.
                        hashMap.put(dirName, 1);
                        PicFolder pictureFolder = new PicFolder();
                        pictureFolder.setCover(path);
                        pictureFolder.setName(dirName);
                        pictureFolder.setPath(dirPath);
                        picList.add(pictureFolder);
                    }
                } while (cursor.moveToNext());

                if (picList.size() > 0) {
                    int count = 0;
                    // Each folder gets its count from the map, and the counts are summed for the
                    // "all pictures" total, e.g. buckets of 30 and 12 give 42.
                    for (PicFolder pictureFolder : picList) {
                        if (hashMap.containsKey(pictureFolder.getName())) {
                            Integer c = null;
                            if (hashMap.get(pictureFolder.getName()) != null) {
                                c = hashMap.get(pictureFolder.getName());
                            } else {
                                c = 0;
                            }
                            pictureFolder.setCount(c);
                        }
                        count += pictureFolder.getCount();
                    }

                    PicFolder pictureFolder = new PicFolder();
                    pictureFolder.setName("全部图片");
                    // The "/" path matches the folderName value for all images, so both the
                    // checkmark and onDirItemClickListener recognise this entry.
                    pictureFolder.setPath("/");
                    pictureFolder.setCover(coverImagePath);
                    pictureFolder.setCount(count);
                    // Inserted at index 0 so "all pictures" is the first row of the popup.
                    picList.add(0, pictureFolder);
                }
                m_dirAdapter.replaceAll(picList);
                m_dirAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {

        }
    };

    private AdapterView.OnItemClickListener onDirItemClickListener = (parent, view, position, id) -> {
        PicFolder item = (PicFolder) parent.getItemAtPosition(position);
        if (item != null) {
            // Choosing "all pictures" resets the filter to "/"; any other row filters by its
            // bucket name rather than its directory path.
            if (item.getPath().equals("/")) {
                folderName = "/";
            } else {
                folderName = item.getName();
            }
            Log.i("aaxaa", "[folderName]" + folderName);
            // Resetting to page 0 makes the next delivery replace the grid and re-enable load-more
            // for the new folder; selections made in other folders are kept.
            start = 0;
            loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            // Redraws the folder list so the checkmark moves to the chosen row.
            m_dirAdapter.notifyDataSetChanged();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        LocalImage item = (LocalImage) parent.getItemAtPosition(position);
        if (item != null) {
            // Opens a preview of the tapped image by its file path; it does not change selection.
            startActivity(new Intent(this, ImageShowActivity.class).putExtra("imagePath", item.getImagePath()));
        }
    };

}
