/*
 * Shows the device's JPEG and PNG images in a grid, with a camera tile first, and lets the user
 * pick images up to a cap set by the album type passed in. Images come from a MediaStore loader
 * that pages by the start and limit fields. Pull-to-refresh resets start to 0 and replaces the
 * list, load-more appends, and onLoadFinished advances start and turns load-more off when a page
 * runs short. Picked paths live in MainerApplication rather than in this activity, so the check
 * marks, the count and the preview button are redrawn from there. Photos taken with the camera are
 * written to Pictures/xfz, turned upright if needed and announced to the media scanner, and the
 * grid is then reloaded.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.LocalImage;
import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MediaScannerNotifierUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.PhotoBitmapUtils;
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
import java.util.List;

/**
 * Describe:  本地相册
 */
public class AlbumActivity extends BaseModuleActivity implements TeacherConfig
{

    //传入相册的类型  班级圈  家园联系
    private int albumType;
    //展示图片的列表
    private List<LocalImage> m_photoList;

    /**
     * Marker URI for the camera tile. The tile's LocalImage holds this exact instance, which is
     * how the adapter tells the tile apart from real photos.
     */
    private Uri take_picture_uri;

    /**
     * Adapter over m_photoList; the loader callback fills it with replaceAll for the first page
     * and addAll for later pages.
     */
    private BaseListViewAdapter<LocalImage> m_adapter;

    private MainerApplication m_application;

    /**
     * Loader id checked in onCreateLoader; any other id yields no loader.
     */
    private static final int LOADER_ALL = 100;

    /**
     * Request code that onActivityResult matches to handle the camera's result.
     */
    private final static int TAKE_PICTURE = 2088;

    @BindView(R.id.tb_album)
    BaseTitleBar tbAlbum;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.gv_album)
    GridView gvAlbum;
    @BindView(R.id.tv_album_preview)
    TextView tvAlbumPreview;
    @BindView(R.id.tv_album_count)
    TextView tvAlbumCount;
    @BindView(R.id.tv_album_complete)
    TextView tvAlbumComplete;
    @BindView(R.id.ll_album_complete)
    LinearLayout llAlbumComplete;


    //  加载本地图片
    LoaderManager loaderManager;

    //选择发布照片的最大数目
    private int max_photo_size = 0;
    /**
     * Page counter passed to MyCursorLoader. 0 means the first page, which also gets the camera
     * tile and replaces the list; it grows by one after each load that returns rows.
     */
    private int start = 0;
    /**
     * Page size passed to MyCursorLoader; a page with fewer rows than this ends load-more.
     */
    private int limit = 40;

    /**
     * Kept across activity recreation by onSaveInstanceState, so onActivityResult can still find
     * the photo.
     */
    private File cameraSavePath;    //  图片保存地址
    /**
     * FileProvider URI for cameraSavePath. It is handed to the camera app and later broadcast to
     * the media scanner when no rotation is needed.
     */
    private Uri uri;    // 图片Uri地址
    @Override
    public void prev(Bundle state)
    {
        super.prev(state);
        // The application object holds the shared selection list that the adapter, the limit check
        // and the bottom bar all read.
        m_application = (MainerApplication) getApplication();
    }

    /***
     * 按钮点击事件
     */
    private View.OnClickListener onClickListener = view -> {
        // One listener serves the title bar buttons, the preview text and the complete bar; it
        // dispatches on the view id.
        switch (view.getId())
        {
            //返回
            case R.id.tv_title_left:
                finish();
                break;

            //系统相册
            case R.id.tv_title_right:
                // The system album screen receives the same albumType, so it can apply the same
                // album type there.
                Intent intent1 = new Intent(AlbumActivity.this, AlbumSystemActivity.class);
                intent1.putExtra("albumType", albumType);
                startActivity(intent1);
                break;

            //跳转到预览界面
            case R.id.tv_album_preview:
                Intent previewIntent = new Intent(AlbumActivity.this, ImageBrowserSendReviewActivity.class);
                previewIntent.putExtra("albumType", albumType);

                // FLAG_ACTIVITY_NO_HISTORY keeps the preview screen out of the back stack once the
                // user leaves it.
                previewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(previewIntent);
                break;

            //返回父级界面
            case R.id.ll_album_complete:
                // Returns RESULT_OK and the albumType to the caller. The intent's target class
                // comes from getToClass, which gives null for types other than 2305 and 2306.
                Intent finishIntent = new Intent(AlbumActivity.this, getToClass(albumType));
                finishIntent.putExtra("albumType", albumType);
                setResult(RESULT_OK,finishIntent);
                finish();
                break;
            default:
                break;
        }
    };

    /**
     * GridView Item 点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {

        // Position 0 is the camera tile that onLoadFinished puts first on the first page; every
        // other position opens the tapped image in ImageShowActivity by its file path.
        if (position == 0)
        {
            //  启动相机拍照
            takePicture();
        }else
        {
            Object object = parent.getItemAtPosition(position);
            if (object == null)
            {
                return;
            }
            LocalImage localImage = (LocalImage) object;

            Intent intent = new Intent(AlbumActivity.this, ImageShowActivity.class);
            intent.putExtra("imagePath",localImage.getImagePath());
            startActivity(intent);
        }

    };


    @Override
    public void find()
    {
        super.find();
    }

    @Override
    public void bind()
    {
        super.bind();
        gvAlbum.setOnItemClickListener(onItemClickListener);

        tvAlbumPreview.setOnClickListener(onClickListener);
        llAlbumComplete.setOnClickListener(onClickListener);

        //  下拉刷新+ 上拉加载
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {

            //  下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                // Restarts paging from the first page and clears tempStart, so the end-of-list
                // check in onLoadFinished starts over. Load-more is re-enabled because an earlier
                // short page may have turned it off.
                start = 0;
                tempStart = 0;
                smartRefreshLayout.setEnableLoadMore(true);
                Log.i("aaxaa","[onRefresh - start]"+start+
                "[limit]"+limit);

                // restartLoader throws away the old loader, so onCreateLoader builds a new
                // MyCursorLoader that reads the reset start.
                loaderManager.restartLoader(LOADER_ALL,null,mLoaderCallback);
            }


            // 上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshlayout)
            {
                // Uses the same loader id; the new loader reads the start value that the previous
                // onLoadFinished advanced.
                loaderManager.restartLoader(LOADER_ALL,null,mLoaderCallback);
            }
        });

    }

    @Override
    public void rend()
    {
        super.rend();
        tbAlbum.setLeftTitle(R.mipmap.icon_title_back,false,true);
        tbAlbum.setCenterTitle(R.string.album_title);
        tbAlbum.setLeftOnclick(onClickListener);
        tbAlbum.setRightTitle(R.string.album_system,onClickListener);

        //  表示相机拍照按钮的图片
        Resources resources = getResources();
        // Builds an android.resource URI from the package, type and entry names of the
        // ic_take_picture drawable.
        take_picture_uri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.mipmap.ic_take_picture)
                + "/" + resources.getResourceTypeName(R.mipmap.ic_take_picture) + "/" + resources.getResourceEntryName(R.mipmap.ic_take_picture));


        Intent intent = getIntent();
        //  传入相册的类型  班级圈  家园联系
        albumType = intent.getIntExtra("albumType", 2305);
        // Selection cap is 64 images for album type 2305, which is also the default when no extra
        // is passed, and 9 for any other value.
        max_photo_size = (2305 == albumType) ? 64 : 9;

        m_photoList = new ArrayList<>();

        m_adapter = new BaseListViewAdapter<LocalImage>(this, m_photoList, R.layout.item_album_list)
        {
            @Override
            public void convert(BaseViewHolder vh, LocalImage albumImage, int i)
            {

                //  首项为拍照入口
                if (take_picture_uri == albumImage.getImageUri() && i == 0)
                {
                    vh.setImageResource(R.id.iv_album_local, R.mipmap.ic_take_picture);
                    vh.setVisible(R.id.iv_album_check,false);
                } else
                {
                    // Real images show their check box and get a tap handler that toggles their
                    // path in the shared selection.
                    vh.setVisible(R.id.iv_album_check,true);
                    //  传入需要设置的 view ,Url地址,占位符图片，失败图片
                    vh.setImageResource(R.id.iv_album_local, albumImage.getImageUri(), R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    //  选定
                    vh.setOnClickListener(R.id.iv_album_check, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            boolean isInList = m_application.containsSelectedImage(albumImage.getImagePath());
                            // 判断逻辑：List 中没有我才能放值
                            if (m_application.getSelectedImages().size() >= max_photo_size && !isInList)
                            {
                                ToastUtils.getInstance().showToast("照片超出最大限制 " + max_photo_size+"张");
                                return;
                            }
                            //队列中没有值
                            if (!isInList)
                            {
                                // 将此图片绝对路径传入selectedImages中
                                m_application.addSelectedImage(albumImage.getImagePath());
                                vh.setImageResource(R.id.iv_album_check, R.mipmap.cb_album_selected);
                            } else
                            {
                                //  已选中则取消选中
                                m_application.removeSelectedImage(albumImage.getImagePath());
                                vh.setImageResource(R.id.iv_album_check, R.mipmap.cb_album_normal);
                            }
                            // Refreshes the count and the preview button after every toggle.
                            changBottomButtonState();
                        }
                    });

                    //  选定
                    boolean isInList = m_application.containsSelectedImage(albumImage.getImagePath());

                    vh.setImageResource(R.id.iv_album_check, isInList ? R.mipmap.cb_album_selected : R.mipmap.cb_album_normal);
                }
            }
        };


        gvAlbum.setAdapter(m_adapter);
    }

    @Override
    public void post()
    {
        loaderManager = getLoaderManager();
        // Runs after rend has set the adapter; initLoader starts the first query with start at 0.
        loaderManager.initLoader(LOADER_ALL, null, mLoaderCallback);
    }




    /**
     * Holds the start value seen at the end of the previous load; onLoadFinished compares against
     * it to decide whether paging has stopped moving.
     */
    private int tempStart = 0;
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>()
    {
        // Column order matters, because the query and onLoadFinished address DATA, DATE_ADDED and
        // MIME_TYPE by indexes 0, 2 and 3.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            if (id == LOADER_ALL)
            {
                // Keeps only rows whose MIME type is image/jpeg or image/png; DATE_ADDED, start
                // and limit are passed to MyCursorLoader along with the filter.
                return new MyCursorLoader(AlbumActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        "(" + IMAGE_PROJECTION[3] + "=?" + " OR " + IMAGE_PROJECTION[3] + "=?)",
                        new String[]{"image/jpeg", "image/png"},
                        IMAGE_PROJECTION[2], start, limit);
            }
            return null;
        }

        //判断图片是否存在
        private boolean fileExist(String path)
        {
            // A path that is empty, or whose file is no longer on disk, counts as missing.
            if (StringUtils.isNotEmpty(path)
                    && new File(path).exists())
            {
                return true;
            } else
            {
                return false;
            }
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
        {

            //获取数据  存入相应的List中
            if (cursor != null && cursor.getCount() > 0)
            {
                List<LocalImage> tempList = new ArrayList<>();

                // Only the first page prepends the camera tile, built with an empty path and
                // take_picture_uri.
                if (start == 0)
                {
                    tempList.add(new LocalImage("", take_picture_uri));
                }
                cursor.moveToFirst();
                do
                {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    // The content URI is the external images base plus the row's _id; for example,
                    // id 57 gives .../images/media/57. This URI is what the adapter displays.
                    Uri contentUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));

                    // Rows whose file is gone are skipped. A 40-row page with 3 missing files
                    // therefore adds 37 images, plus the camera tile on the first page.
                    if (fileExist(path))
                    {
                        tempList.add(new LocalImage(path, contentUri));
                    }

                } while (cursor.moveToNext());

                // The first page replaces everything, including the list from before a refresh;
                // later pages append.
                if (start == 0)
                    m_adapter.replaceAll(tempList);
                else
                    m_adapter.addAll(tempList);
                m_adapter.notifyDataSetChanged();
            }


            //  刷新+加载完成
            if (smartRefreshLayout != null)
            {
                // Both indicators are finished, each after 100 ms, since the callback does not
                // know whether a refresh or a load-more started this load.
                smartRefreshLayout.finishRefresh(100);
                smartRefreshLayout.finishLoadMore(100);

                // Advances to the next page whenever the loaded page returned rows, regardless of
                // how many of them were skipped.
                start = (cursor != null && cursor.getCount() > 0) ? start + 1 : start;
                Log.i("aaxaa","[onLoadMore - start]"+start+
                        "[limit]"+limit);

                // Load-more turns off when the cursor is null, when a page has fewer than limit
                // rows, or when start did not move after paging began. For example, a first page
                // of 40 rows moves start from 0 to 1 and keeps load-more on; a next page of 15
                // rows moves start to 2 and turns it off, since 15 < 40.
                if (cursor == null || cursor.getCount() < limit || (tempStart == start && tempStart > 0))
                {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                tempStart = start;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader)
        {

        }
    };


    @Override
    public void destroy()
    {
        super.destroy();
    }


    @Override
    protected int layoutResourceId()
    {
        return R.layout.activity_album;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saving the camera file path and its URI lets onActivityResult still handle a photo taken
        // after the system destroyed and recreated this activity.
        if (cameraSavePath != null)
        {
            outState.putString("cameraSavePath", cameraSavePath.getAbsolutePath());
        }
        outState.putParcelable("cameraUri", uri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // cameraSavePath is rebuilt only when a path was saved, while uri is restored as stored,
        // which may be null.
        String savedPath = savedInstanceState.getString("cameraSavePath");
        if (savedPath != null)
        {
            cameraSavePath = new File(savedPath);
        }
        uri = savedInstanceState.getParcelable("cameraUri");
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // The selection may have changed while this screen was hidden, so the check icons and the
        // bottom bar are redrawn from the application's list.
        m_adapter.notifyDataSetChanged();
        changBottomButtonState();
    }

    private void takePicture()
    {
        // Asks for PERMISSION_GLOBAL_SELECT from TeacherConfig, with request code 1, before using
        // the camera.
        EasyPermission.build()
                .mRequestCode(1)
                .mContext(this)
                .mPerms(PERMISSION_GLOBAL_SELECT)
                // 配置权限弹框的提示语
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明",
                        "便于您使用该功能读取图片/相册/拍摄照片，体会APP内更多功能"))
                .mResult(new EasyPermissionResult()
                {
                    @Override
                    public void onPermissionsAccess(int requestCode)
                    {
                        super.onPermissionsAccess(requestCode);

                        //  拍摄照片
                        if(cameraIsCanUse()){
                            //创建照片路径
                            File folder = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                            FileIoUtils.makeFolder(folder.getPath());
                            String folderPath = folder.getPath();
                            // The name is the current time in milliseconds plus .jpg, so
                            // successive shots go to distinct files.
                            String fileName = System.currentTimeMillis()+".jpg";

                            cameraSavePath = new File(folderPath,fileName);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera app writes to a FileProvider URI whose authority comes
                            // from ImagePickerProvider; FLAG_GRANT_WRITE_URI_PERMISSION gives it
                            // write access to that URI.
                            uri = FileProvider.getUriForFile(AlbumActivity.this,
                                    ImagePickerProvider.getFileProviderName(AlbumActivity.this), cameraSavePath);

                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            //通过uri指定图片输出地址
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            //开启相机拍摄
                            startActivityForResult(intent,TAKE_PICTURE );
                        }else{
                            ToastUtils.getInstance().showToast("请打开手机摄像头权限");
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> deniedPermissions)
                    {
                        super.onPermissionsDismiss(requestCode, deniedPermissions);
                        // After a denial, a dialog offers another try: the button labelled 确定, in
                        // the negative slot, calls takePicture again, and 取消 only closes the
                        // dialog.
                        new AlertDialog.Builder(AlbumActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处需要拍照和储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    takePicture();
                                })
                                .setPositiveButton("取消", (dialog, which) -> {

                                })
                                .setCancelable(false)
                                .show();

                    }

                    @Override
                    public boolean onDismissAsk(int requestCode,List<String> mDeniedList)
                    {
                        // Handles a permanent denial by pointing the user to the settings screen;
                        // cancelling that dialog shows a toast.
                        openSettingPermissionDialog(AlbumActivity.this,
                        (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"),
                        "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }


                })
                .requestPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK answer to the TAKE_PICTURE request is handled, so a cancelled capture
        // is ignored.
        if (resultCode == RESULT_OK )
        {
            if (requestCode == TAKE_PICTURE)
            {
                //  判断文件是否保存
                if (!cameraSavePath.exists())
                {
                    ToastUtils.getInstance().showToast("照片已不存在");
                    return;
                }
                /*
                 * 1.判断图片是否旋转（该值大于0即旋转了）
                 * 2.旋转了，纠正后另存为新文件并删除原图
                 */
                // 获取该图片旋转角度
                int degree = PhotoBitmapUtils.readPictureDegree(cameraSavePath.getAbsolutePath());
                // For a rotated photo, an upright copy is written to a new timestamped file in the
                // same folder and the original is deleted, so only one copy is announced to the
                // scanner.
                if(degree > 0){
                    File folder = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                    FileIoUtils.makeFolder(folder.getPath());
                    String folderPath = folder.getPath();
                    String fileName = System.currentTimeMillis()+".jpg";

                    File rotateFile = new File(folderPath,fileName);
                    String rotatePath = rotateFile.getAbsolutePath();
                    // 角度纠正
                    String amendPath = PhotoBitmapUtils.amendRotatePhoto(cameraSavePath.getAbsolutePath(),rotatePath);
                    // Either an empty returned path or a missing output file aborts with a toast,
                    // before the original is deleted.
                    if(StringUtils.isEmpty(amendPath)) {
                        ToastUtils.getInstance().showToast("文件在转压缩过程中丢失");
                        return;
                    }
                    if(!rotateFile.exists()){
                        ToastUtils.getInstance().showToast("文件在转压缩过程中丢失");
                        return;
                    }
                    //删除原先保存的照片
                    if(cameraSavePath.exists()){
                        cameraSavePath.delete();
                    }
                    // 旋转纠正照片保存
                    Uri rotateUri = FileOpenUtils.getUriForFile(AlbumActivity.this, rotateFile );
                    // The rotated file is announced through a scan broadcast on its own URI and
                    // through MediaScannerNotifierUtils on amendPath.
                    sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, rotateUri) );

                    // 本地相册曝光
                    Uri contentUri = ImageUtils.getImageContentUri(this,amendPath);
                    new MediaScannerNotifierUtils(this,amendPath);

                }else{
                    // 发送广播使图片入库
                    sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri) );


                    // 本地相册曝光
                    Uri contentUri = ImageUtils.getImageContentUri(this,cameraSavePath.getAbsolutePath());
                    new MediaScannerNotifierUtils(this,cameraSavePath.getAbsolutePath());
                }

                // 延迟重新加载本地图片
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
                    }
                }, 1500);
            }
        }
    }
    /**
     * 检测手机摄像头是否可用
     * @return true 可用，false 不可用
     */
    public static boolean cameraIsCanUse()
    {
        // Camera.open or the parameter round trip throwing makes the result false. If the camera
        // was opened, it is released before returning, leaving it free for the capture app.
        boolean isCanUse = true;
        Camera mCamera = null;
        try
        {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e)
        {
            isCanUse = false;
        }

        if (mCamera != null)
        {
            try
            {
                mCamera.release();
                mCamera = null;
            } catch (Exception e)
            {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }


    /**
     * Maps the album type to the screen the complete button returns to: 2305 gives
     * ClassZoneSendActivity, 2306 gives NoticeSendActivity, and any other value gives null.
     */
    private Class<?> getToClass(int type){
        if(type== 2305){
            return ClassZoneSendActivity.class;
        }else if(type== 2306){
            return NoticeSendActivity.class;
        }else{
            return null;
        }
    }


    private List<String> selectedImages;
    // 重置底部 Button 按钮样式(选中样式）
    private void changBottomButtonState()
    {
        // A null selection list counts as zero. The preview button is enabled and shown in the
        // darker colour only while at least one image is picked.
        selectedImages = m_application.getSelectedImages();
        int count = selectedImages != null ? selectedImages.size() : 0;
        tvAlbumCount.setText(String.valueOf(count));
        if (count > 0)
        {
            tvAlbumPreview.setEnabled(true);
            tvAlbumPreview.setTextColor(ContextCompat.getColor(this,R.color.preview_black));
        } else
        {
            tvAlbumPreview.setEnabled(false);
            tvAlbumPreview.setTextColor(ContextCompat.getColor(this,R.color.preview_grey));
        }
    }
}
