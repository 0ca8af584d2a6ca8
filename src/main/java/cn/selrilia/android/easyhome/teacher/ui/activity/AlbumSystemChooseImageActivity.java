/*
 * Shows a paged grid of images from the device media store and lets the user tick images into a
 * selection kept on the application object. The grid holds either every image or only those in the
 * bucket named by the PicFolder passed in the intent. rend() reads the intent and builds the
 * adapter, post() starts the loader, and the refresh and load-more gestures restart that same
 * loader. Paging state lives in start and TEMP_START: the loader callback reads start to build the
 * query, then advances it and decides whether more pages may be loaded. Tapping a cell opens a
 * viewer, and tapping its check icon toggles selection up to a cap.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.PicFolder;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.lqr.imagepicker.bean.ImageItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumSystemChooseImageActivity extends BaseModuleActivity implements TeacherConfig{

    /**
     * Shared by initLoader and every restartLoader, so each restart replaces the previous query on
     * the same loader instead of adding another one.
     */
    private static final int LOADER_ALL = 100;

    @BindView(R.id.tb_album_choose)
    BaseTitleBar              tbAlbumChoose;
    @BindView(R.id.gv_album_choose)
    GridView                  gvAlbumChoose;
    @BindView(R.id.tv_album_choose)
    TextView                  tvAlbumChoose;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout        smartRefreshLayout;

    private BaseListViewAdapter<ImageItem> m_adapter;
    private List<ImageItem>                m_list;
    private MainerApplication m_application;

    /**
     * A page index, not a row offset; it moves on only after a full page arrives, and a refresh
     * sets it back to 0.
     */
    private int                start         = 0;
    /**
     * Page size; a result with fewer rows than this is treated as the last page.
     */
    private int                limit         = 40;
    /**
     * Value of start after the previous load, compared after the next load to notice that paging
     * has stopped advancing.
     */
    private int                TEMP_START    = 0;

    /**
     * Both strings are filled from picFolder in rend(); a parentPath of "/" turns off the bucket
     * filter in onCreateLoader.
     */
    private String       folderName  = "";
    private String       parentPath  = "";
    /**
     * Stays 2305 when the intent carries no "albumType" extra.
     */
    private int          albumType   = 0;
    /**
     * Selection cap set in rend(): 64 when albumType is 2305, otherwise 9.
     */
    private int          max_photo_size = 0;

    private PicFolder picFolder;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application= (MainerApplication) getApplication();

    }

    @Override
    public void find() {
        super.find();

    }

    @Override
    public void bind() {
        super.bind();
        gvAlbumChoose.setOnItemClickListener(onItemClickListener);
        tvAlbumChoose.setOnClickListener(onClickListener);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Leaves start as the last result advanced it, so this fetches the next page,
                // which onLoadFinished appends; it relies on post() having assigned loaderManager.
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rewinding both counters makes the next result replace the list, and load more is
                // re-enabled because an earlier short page may have switched it off.
                start = 0;
                TEMP_START = 0;
                smartRefreshLayout.setEnableLoadMore(true);
                Log.i("aaxaa", "[onRefresh - start]" + start + "[limit]" + limit);
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        // May be null; the branch below then skips building the adapter and only shows a toast.
        picFolder = (PicFolder) getIntent().getSerializableExtra("picFolder");
        albumType = getIntent().getIntExtra("albumType", 2305);
        max_photo_size = albumType == 2305 ? 64 : 9;
        Log.i("aaxaa", "[picFolder.path]" + (picFolder != null ? picFolder.getPath() : null));
        if (picFolder != null && !StringUtils.isEmpty(picFolder.getName())) {
            folderName = picFolder.getName();
            parentPath = picFolder.getPath();
            tbAlbumChoose.setLeftTitle(R.mipmap.icon_title_back, false, true);
            tbAlbumChoose.setCenterTitle(picFolder != null && StringUtils.isNotEmpty(picFolder.getName()) ? picFolder.getName() : "相册");
            tbAlbumChoose.setLeftOnclick(onClickListener);
            m_list = new ArrayList<>();
            m_adapter = new BaseListViewAdapter<ImageItem>(this, m_list, R.layout.item_album_list) {
                @Override
                public void convert(BaseViewHolder holder, ImageItem item, int position) {
                    // Below API 29 the image loads from the file path; from 29 on, ImageUtils
                    // first turns the path into a media content Uri.
                    if (Build.VERSION.SDK_INT < 29) {
                        holder.setImageResource(R.id.iv_album_local, item.path, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    } else {
                        holder.setImageResource(R.id.iv_album_local, ImageUtils.getImageContentUri(AlbumSystemChooseImageActivity.this, item.path), R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    }
                    // The check state is read from the application on every bind, so a recycled
                    // cell shows the current selection, not its old one.
                    holder.setImageResource(R.id.iv_album_check, m_application.containsSelectedImage(item.path) ? R.mipmap.cb_album_selected : R.mipmap.cb_album_normal);
                    holder.setOnClickListener(R.id.iv_album_check, v -> {
                        boolean isContains = m_application.containsSelectedImage(item.path);
                        // The cap blocks only adding: with max_photo_size 9 and 9 selected,
                        // tapping an unselected cell only shows the toast, while tapping a
                        // selected one removes it and leaves 8.
                        if (m_application.getSelectedImages().size() >= max_photo_size && !isContains) {
                            ToastUtils.getInstance().showToast("照片超出最大限制 " + max_photo_size + "张");
                            return;
                        }
                        if (!isContains) {
                            m_application.addSelectedImage(item.path);
                            // Only this cell's icon is swapped; the adapter is not asked to
                            // redraw.
                            holder.setImageResource(R.id.iv_album_check, R.mipmap.cb_album_selected);
                        } else {
                            m_application.removeSelectedImage(item.path);
                            holder.setImageResource(R.id.iv_album_check, R.mipmap.cb_album_normal);
                        }
                    });
                }
            };
            gvAlbumChoose.setAdapter(m_adapter);
        } else {
            ToastUtils.getInstance().showToast("文件夹不存在或名称错误");
        }

    }

    /**
     * The bottom text and the title bar's back view both just finish, with no result intent,
     * because selections are written to the application as they are tapped.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_album_choose:
            case R.id.tv_title_left:
                finish();
                break;
            default:
                break;
        }
    };

    /**
     * Opens ImageShowActivity with the tapped image's path under the "imagePath" extra.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (adapterView, view, i, l) -> {
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        if (itemAtPosition == null) {
            return;
        }
        ImageItem item = (ImageItem) itemAtPosition;
        Intent intent = new Intent(AlbumSystemChooseImageActivity.this, ImageShowActivity.class);
        intent.putExtra("imagePath", item.path);
        startActivity(intent);
    };
    /**
     * Assigned in post(); both refresh callbacks dereference it.
     */
    LoaderManager loaderManager;

    @Override
    public void post() {
        // The first load runs with start at 0, so its rows replace the empty list.
        loaderManager = getLoaderManager();
        loaderManager.initLoader(LOADER_ALL, null, mLoaderCallback);
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_sysytem_choose_image;
    }



    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ALL) {
                String orderBy = "";
                String selection = "";
                String[] selectionArgs = null;
                if (start >= 0 && limit > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(" limit ").append(start * limit).append(",").append(limit);
                    orderBy = sb.toString();
                }
                Log.i("aaxaa", "[needLimit]" + orderBy);
                Log.i("aaxaa", "[folderName]" + folderName);
                // With parentPath "/" every image is queried; otherwise rows are limited to the
                // bucket whose display name equals folderName, bound through the ? placeholder.
                if (!"/".equals(parentPath)) {
                    selectionArgs = new String[]{folderName};
                    selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?";
                }
                // Hands the page index and page size to MyCursorLoader, with DATE_ADDED as the
                // ordering column.
                return new MyCursorLoader(AlbumSystemChooseImageActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED, start, limit);
            }

            return null;
        }

        // Rows whose DATA path is empty or names a file no longer on disk are dropped from the
        // page.
        private boolean fileExist(String path) {
            return StringUtils.isNotEmpty(path) && new File(path).exists();
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // A null or empty cursor leaves the adapter untouched, so a refresh that returns
            // nothing keeps the old cells on screen.
            if (cursor != null && cursor.getCount() > 0) {
                List<ImageItem> datum = new ArrayList<>();
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    if (fileExist(path)) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = path;
                        datum.add(imageItem);
                    }

                } while (cursor.moveToNext());
                // start still holds the index of the page just loaded, so page 0 replaces the list
                // and later pages append to it.
                if (start == 0) {
                    m_adapter.replaceAll(datum);
                } else {
                    m_adapter.addAll(datum);
                }
                m_adapter.notifyDataSetChanged();
            }
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(100);
                smartRefreshLayout.finishLoadMore(100);
                // The full-page test uses the cursor's row count, not the filtered list size. For
                // example, with start 0 and 40 rows back, start becomes 1 even if 3 files were
                // missing and only 37 cells were added. If the next page brings 25 rows, start
                // stays 1 and load more is turned off below.
                if (cursor != null && cursor.getCount() >= limit) {
                    start++;
                }
                // stop loading more once a page comes back short or the page index no longer advances
                if (cursor == null || cursor.getCount() < limit || (TEMP_START == start && TEMP_START > 0)) {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // Recorded after the decision so the next result compares against this load's page
                // index.
                TEMP_START = start;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
}
