/*
 * Lists the device's image folders and lets the user open one to pick images from it. The base
 * activity's hooks set things up: `rend` builds the list adapter and fetches the `LoaderManager`,
 * and `post` starts a storage permission request. Only when permission is granted does
 * `initLoader` query MediaStore. `onLoadFinished` then groups the image rows by bucket name into
 * `PicFolder` entries with counts, puts an "all images" entry first and hands the list to the
 * adapter. `rend` must run before `post`, because the permission callback dereferences
 * `loaderManager`. The selected count comes from the application object on every resume.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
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
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.PicFolder;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统相册
 */
public class AlbumSystemActivity extends BaseModuleActivity implements TeacherConfig {

    /**
     * Request code given to EasyPermission; none of the callbacks shown here branch on the value
     * they get back.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 1;
    /**
     * The only permission requested; granting it is what lets the MediaStore loader start.
     */
    final String [] takePermissions = new String []{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.tb_album_system)  BaseTitleBar tbAlbumSystem;
    @BindView(R.id.lv_album_system)  ListView lvAlbumSystem;
    @BindView(R.id.tv_album_system_count)  TextView tvAlbumSystemCount;
    @BindView(R.id.tv_album_system_complete)  TextView tvAlbumSystemComplete;
    @BindView(R.id.rl_confirm)  RelativeLayout rlConfirm;

    /**
     * Initial backing list of the adapter; `onLoadFinished` later gives the adapter `picList`
     * instead.
     */
    private List<PicFolder> m_list;
    private BaseListViewAdapter<PicFolder> m_adapter;
    private LoaderManager loaderManager;
    /**
     * `onCreateLoader` builds a loader only for this id and returns null for any other id.
     */
    private static final int LOADER_ALL = 100;
    //相册文件夹列表
    private ArrayList<PicFolder> picList;
    /**
     * Shared holder of the selected image paths, read in `onResume` to show the count.
     */
    private MainerApplication m_application;
    /**
     * Set only while empty, to the first cursor row's path, so it keeps its first value across
     * later loads.
     */
    private String coverImagePath;
    /**
     * Read from the launching intent and passed on unchanged to the folder image chooser.
     */
    private int albumType;//相册的来源区分

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // Kept so `onResume` can read the selection stored on the application.
        m_application = (MainerApplication) getApplication();

    }

    @Override
    public void find() {
        super.find();

    }

    @Override
    public void bind() {
        super.bind();
        // The complete button shares `onClickListener` with the title bar's back button.
        tvAlbumSystemComplete.setOnClickListener(onClickListener);
        lvAlbumSystem.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbAlbumSystem.setLeftTitle(R.mipmap.icon_title_back,false,true);
        tbAlbumSystem.setCenterTitle(R.string.album_system);
        tbAlbumSystem.setLeftOnclick(onClickListener);

        // Falls back to 2305 when the caller puts no `albumType` extra in the intent.
        albumType = getIntent().getIntExtra("albumType", 2305);
        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<PicFolder>(this, m_list, R.layout.item_album_system) {
            @Override
            public void convert(BaseViewHolder holder, PicFolder o, int position) {
                // An empty bucket name is shown as the generic label "文件夹".
                holder.setText(R.id.tv_folder_file_name,StringUtils.isNotEmpty(o.getName()) ? o.getName() : "文件夹");
                holder.setText(R.id.tv_folder_file_num,o.getCount()+" 张");
                if(o.getCover() != null && StringUtils.isNotEmpty(o.getCover())){
                    // Below Android Q the cover loads straight from its file path; from Q on the
                    // path is first turned into a content Uri through `ImageUtils`.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                        holder.setImageResource(R.id.iv_folder_image,o.getCover(),R.mipmap.icon_square_default,R.mipmap.icon_square_default);
                    }else {
                        holder.setImageResource(R.id.iv_folder_image, ImageUtils.getImageContentUri(AlbumSystemActivity.this,o.getCover()),R.mipmap.icon_square_default,R.mipmap.icon_square_default);
                    }
                }else {
                    // A folder with no cover path shows the default square icon.
                    holder.setImageResource(R.id.iv_folder_image,R.mipmap.icon_square_default);
                }
            }
        };
        lvAlbumSystem.setAdapter(m_adapter);
        //加载相册列表(获取loadManager)
        loaderManager = getLoaderManager();
    }

    /**
     * Nothing is queried here directly; loading waits for the permission result.
     */
    @Override
    public void post() {
        //根据权限加载相册列表
        loadImages();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_system;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the chooser refreshes the count; a null list
        // leaves the previous text in place.
        List<String> dataList = m_application.getSelectedImages();
        if(dataList != null){
            tvAlbumSystemCount.setText("选择了" + dataList.size() + "张");
        }
    }

    /**
     * 权限申请
     */
    private void loadImages() {
        // There are three outcomes: granted starts the loader, denied offers a retry, and
        // permanently denied points the user to settings.
        EasyPermission.build()
                .mRequestCode(REQUEST_PERMISSION_STORAGE)
                .mContext(this)
                .mPerms(takePermissions)
                .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明","便于您使用该功能读取图片/相册，体会APP内更多功能"))
                .mResult(new EasyPermissionResult() {

                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // `initLoader` calls `onCreateLoader` the first time; if a loader with
                        // this id already exists, it is reused instead.
                        loaderManager.initLoader(LOADER_ALL, null, mLoaderCallback);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // The "确定" button calls `loadImages` again, which builds a fresh request;
                        // "取消" does nothing, and the list stays empty.
                        new AlertDialog.Builder(AlbumSystemActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处需要储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    loadImages();
                                })
                                .setPositiveButton("取消", (dialog, which) -> {

                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // The settings dialog comes from the base activity; its listener here only
                        // shows a "refused" toast.
                        openSettingPermissionDialog(AlbumSystemActivity.this,(dialog, which) -> {
                                    ToastUtils.getInstance().showToast("已拒绝打开权限");
                                },
                                "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }

                })
                .requestPermission();
    }

    /**
     * Handles two ids: back just finishes, and complete also returns `RESULT_OK`.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()){
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_album_system_complete:
                // The result intent carries no extras; the chosen images stay in the application's
                // selection list.
                setResult(RESULT_OK,new Intent(this, AlbumActivity.class));
                finish();
                break;
            default:
                break;
        }
    };

    /**
     * Position 0 is the aggregated "全部图片" entry, whose path is "/", so the chooser receives that
     * entry like any other folder.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (adapterView, view, i, l)->{
        Object obj = adapterView.getItemAtPosition(i);
        if(obj == null) return;
        PicFolder folder = (PicFolder) obj;
        Intent intent = new Intent(this,AlbumSystemChooseImageActivity.class);
        intent.putExtra("albumType", albumType);
        intent.putExtra("picFolder",folder);
        startActivity(intent);
    };

    //加载相册的回调
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Two columns: file path and bucket name. They are read with `getColumnIndex`, so their
        // order here does not matter.
        private final String[] IMAGE_PROJECTION = {//查询图片需要的数据列
                MediaStore.Images.Media.DATA,//图片的路径   storage/emulated/0/pp/downloader/wallpaper/aaa.jpg
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME//图片所在文件夹的名称
        };

        //创建并返回Loader
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // create 返回Cursor对象
            Loader<Cursor> loader = null;
            if(id == LOADER_ALL){
                // Sorted by `DATE_MODIFIED` with no direction given, which SQL treats as
                // ascending, so the oldest modified image comes first.
                loader =  new MyCursorLoader(AlbumSystemActivity.this,MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_MODIFIED, 0, 0);
            }
            return loader;
        }

        private boolean fileExist(String path){
            return StringUtils.isNotEmpty(path) && new File(path).exists();
        }

        //loader加载完成时调 加载数据
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Log.i("aaxaa", "--[onLoadFinished]"+(data != null ? data.getCount() : 0));
            // A null or empty cursor changes nothing, and the previous list stays on screen.
            if (data != null && data.getCount() > 0) {
                picList = new ArrayList<>();
                HashMap<String, Integer> countMap = new HashMap<>();
                // Rewinds first, because the loader can hand over the same cursor again after an
                // earlier pass left it at the end.
                data.moveToPosition(-1);
                while (data.moveToNext()) {
                    String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                    String name = data.getString(data.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // With ascending order, the "all images" cover becomes the first row, which is
                    // the oldest modified image.
                    if(TextUtils.isEmpty(coverImagePath)){
                        coverImagePath = path;
                    }
                    //按文件夹名称分类计数
                    File file = new File(path);
                    File parentFile = file.getParentFile();
                    // A path with no directory part has no parent; that row is skipped and not
                    // counted.
                    if(parentFile == null){
                        Log.i("xxaxx", "[parentFile]" + parentFile);
                        continue;
                    }
                    String parentPath = parentFile.getPath();
                    if(StringUtils.isEmpty(parentPath)){
                        continue;
                    }
                    // Counts are keyed by bucket name, not directory, so two directories with the
                    // same name become one entry. That entry keeps the first row's cover and path.
                    // For example, rows a/Camera/1.jpg, b/Shots/2.jpg and a/Camera/3.jpg give
                    // Camera=2 and Shots=1.
                    if (countMap.containsKey(name)) {
                        String key = name;
                        // `containsKey` was true, so `value` is normally non-null; the null branch
                        // stores 0.
                        Integer value = countMap.get(name);
                        if (null != value)
                            value++;
                        countMap.put(key, value == null ? 0 : value);
                    } else {
                        // The first row seen for a name starts that folder at 1 and becomes its
                        // cover.
                        countMap.put(name, 1);
                        PicFolder folder = new PicFolder();
                        folder.setCover(path);
                        folder.setName(name);
                        folder.setPath(parentPath);
                        picList.add(folder);
                    }
                }
                //处理结果  更新界面
                if(picList.size() > 0){
                    // Summing the counts gives the "all images" total; the example above gives
                    // 2+1=3.
                    int totalCount = 0;
                    for (PicFolder folder : picList) {
                        String key = folder.getName();
                        Integer v = countMap.get(folder.getName());
                        // Every name in `picList` was put into `countMap` when its folder was
                        // created, so this check passes for each folder.
                        if(countMap.containsKey(key)){
                            int count = (v != null) ? v : 0;
                            folder.setCount(count);
                        }
                        totalCount += folder.getCount();
                    }
                    //添加全部照片计数
                    PicFolder folder = new PicFolder();
                    folder.setName("全部图片");
                    folder.setPath("/");
                    folder.setCover(coverImagePath);
                    folder.setCount(totalCount);
                    // Inserted at index 0, so the list reads 全部图片 3, Camera 2, Shots 1.
                    picList.add(0,folder);
                }
                // If every row was skipped, `picList` is empty and the adapter is handed an empty
                // list.
                m_adapter.replaceAll(picList);
                m_adapter.notifyDataSetChanged();
            }

        }

        //loader的重置
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

}
