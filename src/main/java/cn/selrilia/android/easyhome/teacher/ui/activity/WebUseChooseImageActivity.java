/*
 * Lets a caller pick JPEG and PNG images from the device's media store in a paged grid, take a new
 * photo, and then either return the chosen paths or upload each image and return the upload
 * results. Settings come from intent extras read in rend. The loader callback pages the media
 * query through start and limit and fills the adapter, whose first cell is a camera tile.
 * Selection state lives in the application object, so the preview screen and this grid see the
 * same set. On completion, a chain of safeHandler messages uploads the queued paths one at a time:
 * PREPARE, then START and SUCCESS repeating until the queue is empty, then END, which returns the
 * results with the caller's nonce.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumWebUseChooseContract;
import cn.selrilia.android.easyhome.teacher.presenter.AlbumWebUseChoosePresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.LocalImage;
import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadResult;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ExifUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MediaScannerNotifierUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.PhotoBitmapUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * bind attaches refresh and load-more handlers that call loaderManager, which is only assigned in
 * post, so post must run before the user can pull or scroll the list.
 */
public class WebUseChooseImageActivity extends BaseModuleActivity implements TeacherConfig, AlbumWebUseChooseContract.View
{
    /**
     * Message codes for safeHandler; each value selects one case in handleMessage, so the values
     * only need to differ from one another.
     */
    public static final int UPLOAD_COMPRESS_ERROR = 1092;
    public static final int UPLOAD_IMAGE_FAILED = 819;
    public static final int UPLOAD_IMAGE_SUCCESS = 546;
    public static final int UPLOAD_IMAGE_ERROR = 1365;
    public static final int UPLOAD_IMAGE_PREPARE = 272;
    public static final int UPLOAD_IMAGE_START = 273;
    public static final int UPLOAD_IMAGE_PROGRESS = 2184;
    public static final int UPLOAD_IMAGE_END = 1638;
    //最大选择张数，未传入时为36张
    private int max_photo_size = 0;
    //图片压缩最大的宽度
    private int maxImageWidth = 0;
    //图片压缩质量，未配置时为90
    private int maxImageQuality = 0;
    //默认不压缩图片
    private boolean compress = false;
    @BindView(R.id.tb_album)
    BaseTitleBar tbAlbum;
    @BindView(R.id.gv_album)
    GridView gvAlbum;
    @BindView(R.id.tv_album_preview)
    TextView tvAlbumPreview;
    @BindView(R.id.ll_album_complete)
    LinearLayout llAlbumComplete;
    @BindView(R.id.tv_album_count)
    TextView tvAlbumCount;
    /**
     * Snapshot of the application's selected paths, re-read on every call to
     * changBottomButtonState.
     */
    private List<String> selectedImages;
    @BindView(R.id.tv_album_complete)
    TextView tvAlbumComplete;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Adapter over m_photoList; after a first-page load, item 0 is the camera tile and the rest
     * are media store images.
     */
    private BaseListViewAdapter<LocalImage> m_adapter;
    private List<LocalImage> m_photoList;
    /**
     * Request code for the camera and storage permission request in takePicture.
     */
    private static final int TAKE_REQUEST_CODE = 1;
    /**
     * android.resource URI of the camera icon, built once in rend; convert compares against this
     * exact object to recognise the tile.
     */
    private Uri take_picture_uri;
    private MainerApplication m_application;
    private static final int LOADER_ALL = 100;
    /**
     * Request code for the camera capture intent, checked in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0x828;
    /**
     * File the camera app writes to; kept across recreation by onSaveInstanceState so
     * onActivityResult can still find it.
     */
    private File cameraSavePath;
    private AlbumWebUseChoosePresenter presenter;
    LoaderManager loaderManager;
    /**
     * Page counter passed to MyCursorLoader with limit; onLoadFinished raises it by one after each
     * full page, and a refresh or a new photo resets it to 0.
     */
    private int start = 0;
    //每页加载数量
    private int limit = 40;
    /**
     * Queue of paths still to upload; the head is uploaded on each START, and successful paths are
     * removed until the queue is empty.
     */
    private ArrayList<String> uploadImages;
    //上传图片成功后返回的数据Map
    LinkedHashMap<String, UploadDoc> uploadResultMap;
    /**
     * FileProvider content URI handed to the camera as its output target; also used for the scan
     * broadcast when the photo needs no rotation.
     */
    private Uri uri;
    //上传类型，默认0
    private int fileUploadType = 0;
    private String savePath = "";
    private long schoolId = 0;
    //默认不需要自定义文件名 使用图片本身的文件名称
    private boolean needCustomFileName = false;
    private String nonce;
    //是否需要选择并上传只返回是否选择了照片
    private boolean noNeedUpload = false;
    /**
     * Passed through unchanged to the upload helper, together with sysfeaturetype, on the
     * uploadVersion 2025 route.
     */
    private int code = 0;
    private int sysfeaturetype = 0;
    /**
     * Chooses the upload route in uploadSingeImage; the value 2025 selects a separate helper call,
     * and any other value falls through to the fileUploadType checks.
     */
    private int uploadVersion = 0;
    /**
     * Progress dialog created when uploading starts; it is dismissed on END, on any failure
     * message, or in destroy.
     */
    private KProgressHUD hud;

    /**
     * Creates the application reference before rend, which reads compression defaults and
     * selection state from it.
     */
    @Override
    public void prev(Bundle savedInstanceState)
    {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new AlbumWebUseChoosePresenter(this, m_application);
    }

    @Override
    public void find()
    {
        super.find();
    }

    /**
     * Clicks on grid items go to onItemClickListener; clicks on the preview and complete controls,
     * and on the title bar set up in rend, go to onClickListener.
     */
    @Override
    public void bind()
    {
        super.bind();
        gvAlbum.setOnItemClickListener(onItemClickListener);
        tvAlbumPreview.setOnClickListener(onClickListener);
        llAlbumComplete.setOnClickListener(onClickListener);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // Resetting start makes onLoadFinished replace the list and put the camera tile
                // back at the top; resetting tempStart keeps its stop check from seeing a stale
                // value.
                start = 0;
                tempStart = 0;
                // A short page during an earlier load disables load-more, so a refresh has to
                // enable it again.
                smartRefreshLayout.setEnableLoadMore(true);
                Log.i("aaxaa", "[onRefresh - start]" + start + "[limit]" + limit);
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // Reuses the current start, which onLoadFinished advanced after the last full
                // page, so the next page is requested.
                loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
            }
        });
    }

    /**
     * Builds the camera tile URI, reads the caller's settings with their defaults, and creates the
     * grid adapter over an empty list, which the loader fills later.
     */
    @Override
    public void rend()
    {
        super.rend();

        tbAlbum.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbAlbum.setCenterTitle(R.string.album_title);
        tbAlbum.setLeftOnclick(onClickListener);
        tbAlbum.setRightTitle(R.string.album_system, onClickListener);
        Resources resources = getResources();
        take_picture_uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + resources.getResourcePackageName(R.mipmap.ic_take_picture)
                        + '/' + resources.getResourceTypeName(R.mipmap.ic_take_picture)
                        + '/' + resources.getResourceEntryName(R.mipmap.ic_take_picture)
        );

        Intent intent = getIntent();
        //接收调用者传递的nonce回调标识
        nonce = intent.getStringExtra("nonce");
        //接收调用者传递的最大图片选择数量
        max_photo_size = intent.getIntExtra("maxSelectCount", 0);
        // A missing or zero extra means a limit of 36 images.
        if (max_photo_size == 0)
        {
            max_photo_size = 36;
        }
        //接收调用者是否压缩
        compress = intent.getBooleanExtra("compress", false);
        //接收调用者压缩的图片最大像素
        maxImageWidth = intent.getIntExtra("maxImageWidth", 0);
        //接收调用者压缩的图片质量
        maxImageQuality = intent.getIntExtra("maxImageQuality", 0);
        // Uses the application's "default" max width when it is positive, otherwise the
        // application's built-in default; an explicit positive extra always wins.
        if (maxImageWidth == 0)
        {
            maxImageWidth = m_application.getImageCompressMaxWidth("default") > 0 ? m_application.getImageCompressMaxWidth("default") : m_application.getImageCompressDefaultMaxWidth();
        }
        // For example, with no extra and a configured quality of 0, the quality becomes 90.
        if (maxImageQuality == 0)
        {
            maxImageQuality = m_application.getImageCompressQuality("default") > 0 ? m_application.getImageCompressQuality("default") : 90;
        }
        //接收是否使用自定义文件名上传
        needCustomFileName = intent.getBooleanExtra("needCustom", false);
        noNeedUpload = intent.getBooleanExtra("noNeedUpload", false);
        //接收文件上传类型
        fileUploadType = intent.getIntExtra("fileUploadType", 0);
        schoolId = intent.getLongExtra("schoolId", 0);
        // Stays null when the caller sends no "path" extra; it is passed as is to the upload
        // helper.
        savePath = intent.getStringExtra("path");
        code = intent.getIntExtra("code", 0);
        sysfeaturetype = intent.getIntExtra("sysfeaturetype", 0);
        uploadVersion = intent.getIntExtra("uploadVersion", 0);
        m_photoList = new ArrayList<>();

        // Binds each grid cell: the camera tile gets its icon and no checkbox, and every image
        // cell gets a thumbnail and a checkbox that toggles the shared selection.
        m_adapter = new BaseListViewAdapter<LocalImage>(this, m_photoList, R.layout.item_album_list)
        {
            @Override
            public void convert(BaseViewHolder helper, LocalImage item, int position)
            {
                // Only the tile created with take_picture_uri in onLoadFinished carries this same
                // object, and the first page always places it at position 0.
                if (take_picture_uri == item.getImageUri() && position == 0)
                {
                    helper.setImageResource(R.id.iv_album_local, R.mipmap.ic_take_picture);
                    helper.setVisible(R.id.iv_album_check, false);
                } else
                {
                    helper.setVisible(R.id.iv_album_check, true);
                    helper.setImageResource(R.id.iv_album_local, item.getImageUri(), R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    // The click handler reads the application's selection at click time, not when
                    // the cell was bound, so it stays correct after selections made on other
                    // screens.
                    helper.setOnClickListener(R.id.iv_album_check, v ->
                    {
                        boolean isAdd = m_application.containsSelectedImage(item.getImagePath());
                        //判断当前的已选择数量是否已经到达最大限制不包括未选择的且是第一次选择的
                        if (m_application.getSelectedImages().size() >= max_photo_size && !isAdd)
                        {
                            ToastUtils.getInstance().showToast("照片超出最大限制 " + max_photo_size + "张");
                            return;
                        }
                        if (!isAdd)
                        {
                            m_application.addSelectedImage(item.getImagePath());
                            helper.setImageResource(R.id.iv_album_check, R.mipmap.cb_album_selected);
                        } else
                        {
                            m_application.removeSelectedImage(item.getImagePath());
                            helper.setImageResource(R.id.iv_album_check, R.mipmap.cb_album_normal);
                        }
                        changBottomButtonState();
                    });
                    // Grid cells are recycled, so the check icon is set from the shared selection
                    // on every bind and not left from the previous item.
                    helper.setImageResource(R.id.iv_album_check, m_application.containsSelectedImage(item.getImagePath()) ? R.mipmap.cb_album_selected : R.mipmap.cb_album_normal);
                }
            }
        };
        gvAlbum.setAdapter(m_adapter);

    }

    /**
     * Starts the first query with start at 0; later loads go through restartLoader.
     */
    @Override
    public void post()
    {
        loaderManager = getLoaderManager();
        loaderManager.initLoader(LOADER_ALL, null, mLoaderCallback);
    }

    @Override
    protected int layoutResourceId()
    {
        return R.layout.activity_web_use_album;
    }

    /**
     * Dismissing a dialog that is still showing keeps the progress window from outliving the
     * activity.
     */
    @Override
    public void destroy()
    {
        super.destroy();
        if (hud != null && hud.isShowing())
        {
            hud.dismiss();
        }
    }

    /**
     * Selection can change on the preview or system album screens, which share the application's
     * set, so the grid and the count are redrawn on return.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        m_adapter.notifyDataSetChanged();
        changBottomButtonState();
    }

    private View.OnClickListener onClickListener = v ->
    {
        switch (v.getId())
        {
            case R.id.tv_title_left:
                finish();
                break;
            // Opens the system album screen; it works on the same application selection, which
            // onResume shows again.
            case R.id.tv_title_right:
                startActivity(new Intent(this, AlbumSystemActivity.class));
                break;
            case R.id.tv_album_preview:
                Intent intent = new Intent(this, ImageBrowserSendReviewActivity.class);
                intent.setFlags(0x40000000);
                startActivity(intent);
                break;
            // Both branches act on the application's selected list; an empty or null list only
            // shows a toast.
            case R.id.ll_album_complete:
                ArrayList<String> images = m_application.getSelectedImages();
                //如果是选择文件直接返回
                if (noNeedUpload)
                {
                    // In select-only mode the paths go back under "selectFiles", and the shared
                    // selection is left as it is.
                    if (images != null && images.size() > 0)
                    {
                        Intent dataIntent = new Intent();
                        dataIntent.putStringArrayListExtra("selectFiles", images);
                        setResult(RESULT_OK, dataIntent);
                        finish();
                    } else
                    {
                        ToastUtils.getInstance().showToast("请先选择文件");
                    }
                } else
                {
                    if (images != null && images.size() > 0)
                    {
                        //普通上传图片
                        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDetailsLabel("正在上传，请稍等").setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f).show();
                        uploadImages(images);
                    } else
                    {
                        ToastUtils.getInstance().showToast("请选择您要上传的图片");
                    }
                }
                break;
        }
    };

    /**
     * Position 0 is the camera tile; any other position opens that image's full-size view by path.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) ->
    {
        if (position == 0)
        {
            //拍照记得请求WRITE_EXTERNAL_STORAGE权限
            takePicture();

        } else
        {
            Object object = parent.getItemAtPosition(position);
            // A null item means the adapter has nothing at that position, so the click is ignored.
            if (object == null) return;
            LocalImage localImage = (LocalImage) object;
            Intent imageIntent = new Intent(this, ImageShowActivity.class);
            imageIntent.putExtra("imagePath", localImage.getImagePath());
            startActivity(imageIntent);
        }
    };

    /**
     * Asks for the camera and storage permissions, then checks the camera, then starts the capture
     * intent with a content URI as its output; cameraSavePath and uri are set here for
     * onActivityResult.
     */
    private void takePicture()
    {
        EasyPermission.build()
                .mRequestCode(TAKE_REQUEST_CODE)
                .mContext(this)
                .mPerms(PERMISSION_GLOBAL_SELECT)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "便于您使用该功能读取图片/相册/拍摄照片，体会APP内更多功能"))
                .mResult(new EasyPermissionResult()
                {
                    @Override
                    public void onPermissionsAccess(int requestCode)
                    {
                        super.onPermissionsAccess(requestCode);
                        // cameraIsCanUse opens and releases the camera once, so a camera that
                        // cannot be opened is reported before the capture app is started.
                        boolean cameraIsCanUse = cameraIsCanUse();
                        if (cameraIsCanUse)
                        {
                            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                            FileIoUtils.makeFolder(file.getPath());
                            String photoPath = file.getPath();
                            // The current time in milliseconds names the file, so successive
                            // photos get different names.
                            String photoName = System.currentTimeMillis() + ".jpg";
                            cameraSavePath = new File(photoPath, photoName);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //通过FileProvider创建一个content类型的Uri
                            uri = FileProvider.getUriForFile(WebUseChooseImageActivity.this, ImagePickerProvider.getFileProviderName(WebUseChooseImageActivity.this), cameraSavePath);
                            // Lets the camera app access the FileProvider URI passed in
                            // EXTRA_OUTPUT.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, TAKE_PICTURE);
                        } else
                        {
                            ToastUtils.getInstance().showToast("请打开手机摄像头权限");
                        }
                    }


                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> deniedPermissions)
                    {
                        super.onPermissionsDismiss(requestCode, deniedPermissions);
                        // The negative button calls takePicture again to re-request the
                        // permissions; the positive button closes the dialog and does nothing
                        // else.
                        new AlertDialog.Builder(WebUseChooseImageActivity.this).setTitle("温馨提示").setMessage("此处需要拍照和储存权限，帮您重新请求一次").setNegativeButton("确定", (dialog, which) -> takePicture()).setPositiveButton("取消", (dialog, which) ->
                        {
                        }).setCancelable(false).show();
                    }

                    // Reached when the permissions are denied permanently; it shows a dialog that
                    // points the user to the system settings, and its cancel action only shows a
                    // toast.
                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> deniedPermissions)
                    {
                        openSettingPermissionDialog(WebUseChooseImageActivity.this, (dialog, which) ->
                        {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");
                        }, "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }

    /**
     * The camera app can run while this activity is destroyed; keeping the path and URI lets the
     * result handler find the photo after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (cameraSavePath != null)
        {
            outState.putString("cameraSavePath", cameraSavePath.getAbsolutePath());
        }
        outState.putParcelable("cameraUri", uri);
    }

    /**
     * Restores the path only when one was saved, so a null cameraSavePath from before any capture
     * stays null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        String savedPath = savedInstanceState.getString("cameraSavePath");
        if (savedPath != null)
        {
            cameraSavePath = new File(savedPath);
        }
        uri = savedInstanceState.getParcelable("cameraUri");
    }

    /**
     * Handles only a successful TAKE_PICTURE result; it depends on cameraSavePath having been set
     * by takePicture or restored from saved state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        //接收拍照回调是否成功，并刷新图片数据
        if (resultCode == RESULT_OK && requestCode == TAKE_PICTURE)
        {
            if (!cameraSavePath.exists())
            {
                ToastUtils.getInstance().showToast("照片已不存在");
                return;
            }

            // A positive EXIF rotation means a corrected copy is written under a date-based name
            // in the same folder and the original is deleted; with no rotation the original file
            // is scanned as is.
            int degree = PhotoBitmapUtils.readPictureDegree(cameraSavePath.getAbsolutePath());
            if (degree > 0)
            {
                //1.修正被旋转图片
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                FileIoUtils.makeFolder(file.getPath());
                String photoPath = file.getPath();
                // photoName为拍照所获得的图片名称
                String photoName = "图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + ".jpg";
                File cameraPhoto = new File(photoPath, photoName);
                String camearNewPath = cameraPhoto.getAbsolutePath();
                //校正照片旋转
                String absolutePath = PhotoBitmapUtils.amendRotatePhoto(cameraSavePath.getAbsolutePath(), camearNewPath);
                // Either an empty returned path or a missing output file stops processing, so the
                // grid is not reloaded.
                if (StringUtils.isEmpty(absolutePath))
                {
                    ToastUtils.getInstance().showToast("文件在转压缩过程中丢失");
                    return;
                }
                if (!cameraPhoto.exists())
                {
                    ToastUtils.getInstance().showToast("文件在转压缩过程中丢失");
                    return;
                }
                //2.删除旧照片并通知图库刷新
                if (cameraSavePath.exists()) cameraSavePath.delete();
                //通过路径转换为Uri从而在Android7.0设备进行获取
                Uri fileUri = FileOpenUtils.getUriForFile(WebUseChooseImageActivity.this, cameraPhoto);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                ImageUtils.getImageContentUri(this, absolutePath);
                new MediaScannerNotifierUtils(this, absolutePath);

            } else
            {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                ImageUtils.getImageContentUri(this, cameraSavePath.getAbsolutePath());
                new MediaScannerNotifierUtils(this, cameraSavePath.getAbsolutePath());
            }


            // After 1500 ms, the first page is reloaded from start 0, so the list is replaced and
            // the tile is placed before the images.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    start = 0;
                    loaderManager.restartLoader(LOADER_ALL, null, mLoaderCallback);
                }
            }, 1500);


        }

    }


    /**
     * Value of start after the previous load; onLoadFinished compares it with the new start to
     * decide whether paging has stopped advancing.
     */
    private int tempStart = 0;
    /**
     * Runs the paged media store query and merges each page into the adapter, tracking start and
     * tempStart to control load-more.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>()
    {

        // Index 0 is the file path and index 3 the MIME type; onCreateLoader and onLoadFinished
        // refer to columns by these positions.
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
            // Keeps rows whose MIME type is image/jpeg or image/png, sorted by date added;
            // MyCursorLoader receives start and limit for paging.
            if (id == LOADER_ALL)
            {
                /**
                 * limit  每页条数
                 * start 开始位置
                 */
                return new MyCursorLoader(WebUseChooseImageActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        "(" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?)", new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_ADDED, start, limit
                        //根据添加的顺序排序
                );
            }

            // Any other loader id gets no loader.
            return null;

        }

        /**
         * 校验文件是否存在
         */
        private boolean fileExist(String path)
        {
            if (StringUtils.isNotEmpty(path))
            {
                File file = new File(path);
                return file.exists();
            } else
            {
                return false;
            }
        }

        // For example, with limit 40, a first load of 40 rows gives the tile plus the existing
        // files, replaces the list, and raises start to 1. A following load of 12 rows is
        // appended, leaves start at 1, and disables load-more because 12 is less than 40.
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data)
        {
            Log.i("aaxaa", "[data] : " + (data != null ? data.getCount() : 0));
            if (data != null && data.getCount() > 0)
            {
                List<LocalImage> list = new ArrayList<>();
                // Only the first page gets the camera tile, so later pages appended below it do
                // not repeat it.
                if (start == 0)
                {
                    list.add(new LocalImage("", take_picture_uri));
                }
                data.moveToFirst();
                do
                {

                    // The row id is appended to the external images URI to make the content URI
                    // that the thumbnail loads from.
                    int id = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Uri uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    //跳过无效文件
                    if (fileExist(path))
                    {
                        list.add(new LocalImage(path, uri));
                    }
                } while (data.moveToNext());
                // The first page replaces everything, which also removes stale items after a
                // refresh; later pages are appended.
                if (start == 0)
                {
                    m_adapter.replaceAll(list);
                } else
                {
                    m_adapter.addAll(list);
                }
                m_adapter.notifyDataSetChanged();
            }
            if (smartRefreshLayout != null)
            {
                smartRefreshLayout.finishRefresh(100);
                smartRefreshLayout.finishLoadMore(100);
                // Paging advances only on a full page, measured by cursor rows and not by the
                // images kept after the existence check.
                if (data != null && data.getCount() >= limit)
                {
                    start++;
                }
                // A null cursor, a short page, or a start that did not advance since the last load
                // all turn load-more off until the next refresh.
                if (data == null || data.getCount() < limit || (tempStart == start && tempStart > 0))
                {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                tempStart = start;
            }

        }

        // The adapter holds LocalImage objects copied from the cursor rather than the cursor
        // itself, so nothing needs releasing here.
        @Override
        public void onLoaderReset(Loader<Cursor> loader)
        {

        }
    };

    /**
     * 判断摄像头是否可以打开使用
     */
    public static boolean cameraIsCanUse()
    {
        boolean valueOpen = true;
        Camera camera = null;
        try
        {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e)
        {
            valueOpen = false;
        }

        if (camera != null)
        {
            try
            {
                camera.release();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return valueOpen;
    }

    /**
     * Shows the selected count and enables the preview control only when at least one image is
     * selected, grey and disabled at zero; the complete control is not changed here.
     */
    private void changBottomButtonState()
    {
        selectedImages = m_application.getSelectedImages();
        int imageCount = (selectedImages != null ? selectedImages.size() : 0);
        tvAlbumCount.setText(String.valueOf(imageCount));
        if (imageCount > 0)
        {
            tvAlbumPreview.setEnabled(true);
            tvAlbumPreview.setTextColor(ContextCompat.getColor(this, R.color.preview_black));
        } else
        {
            tvAlbumPreview.setEnabled(false);
            tvAlbumPreview.setTextColor(ContextCompat.getColor(this, R.color.preview_grey));
        }
    }

    /**
     * Holds the given list without copying it and removes entries from it as uploads succeed; the
     * cast needs the caller to pass an ArrayList.
     */
    private void uploadImages(List<String> images)
    {
        uploadImages = (ArrayList<String>) images;
        safeHandler.obtainMessage(UPLOAD_IMAGE_PREPARE).sendToTarget();
    }

    /**
     * Runs the upload state machine; upload callbacks post messages here, so the queue, the map
     * and the dialog are only changed inside handleMessage.
     */
    BaseModuleActivity.SafeHandler safeHandler = new BaseModuleActivity.SafeHandler(this, new ViewRenderHandlerListener()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Every selected path gets a null entry, so the map size stays equal to the number
                // of images for the progress count.
                case UPLOAD_IMAGE_PREPARE ://预初始化上传集合
                    uploadResultMap = new LinkedHashMap<String, UploadDoc>();
                    for (String uploadImg : uploadImages)
                    {
                        uploadResultMap.put(uploadImg, null);
                    }
                    safeHandler.obtainMessage(UPLOAD_IMAGE_START).sendToTarget();
                    break;
                // Always uploads the head of the queue, so images go up one at a time in selection
                // order.
                case UPLOAD_IMAGE_START://开始上传元素
                    if ((uploadImages) != null && uploadImages.size() > 0)
                    {
                        uploadSingeImage(uploadImages.get(0));
                    }
                    break;
                // The progress value is read and not shown anywhere.
                case UPLOAD_IMAGE_PROGRESS ://单个上传进度处理
                    int progress = (int) msg.obj;
                    break;
                // Each failure only dismisses the dialog; the queue stays, no result is set and
                // the activity stays open, so the user can press complete again.
                case UPLOAD_COMPRESS_ERROR://图片压缩失败
                case UPLOAD_IMAGE_ERROR://图片文件不存在
                case UPLOAD_IMAGE_FAILED ://单个文件上传失败
                    if (hud != null && hud.isShowing())
                    {
                        hud.dismiss();
                    }
                    break;
                // Removes every queue entry equal to the uploaded path, stores its document in the
                // map, and either ends or starts the next upload.
                case UPLOAD_IMAGE_SUCCESS //单个文件上传成功
                        :
                    UploadResult result = (UploadResult) msg.obj;
                    String uploadFilePath = "";
                    if (result != null)
                    {
                        uploadFilePath = result.getUploadFilePath();
                    }

                    Iterator it = uploadImages.iterator();
                    while (it.hasNext())
                    {
                        String temp = (String) it.next();
                        if (uploadFilePath.equals(temp))
                        {
                            it.remove();
                        }
                    }

                    if (uploadResultMap.containsKey(uploadFilePath))
                    {
                        uploadResultMap.put(uploadFilePath, result.getUploadDoc());
                    }
                    // With 3 images and one done, the map size is 3 and the queue holds 2, so the
                    // label reads 1/3.
                    int temps = uploadResultMap.size();
                    int midTemp = temps - uploadImages.size();
                    hud.setDetailsLabel("数据正在上传中 " + midTemp + "/" + temps + ",请稍候");
                    if (uploadImages.size() == 0)
                    {
                        safeHandler.obtainMessage(UPLOAD_IMAGE_END).sendToTarget();
                    } else
                    {
                        safeHandler.obtainMessage(UPLOAD_IMAGE_START).sendToTarget();
                    }
                    break;
                // Collects the documents in map order, clears the shared selection, and returns
                // the nonce, the document list and the upload type to the caller.
                case UPLOAD_IMAGE_END    //全部上传结束进行回调返回数据
                        :

                    ArrayList<UploadDoc> fileList = new ArrayList<>();
                    for (Map.Entry<String, UploadDoc> entry : uploadResultMap.entrySet())
                    {
                        UploadDoc uploadDoc = entry.getValue();
                        fileList.add(uploadDoc);
                    }

                    if (hud != null && hud.isShowing())
                    {
                        hud.dismiss();
                    }

                    m_application.clearSelectedImages();
                    Intent intent = new Intent();
                    intent.putExtra("nonce", nonce);
                    intent.putParcelableArrayListExtra("fileList", fileList);
                    intent.putExtra("udtype", fileUploadType);
                    setResult(RESULT_OK, intent);
                    finish();

                    break;
            }
        }
    });

    /**
     * An empty path returns without posting any message.
     */
    private void uploadSingeImage(String imgPath)
    {
        if (StringUtils.isNotEmpty(imgPath))
        {
            File file = new File(imgPath);
            if (file.exists())
            {
                //以当前时间生成新的文件名 避免重复
                String text = StringUtils.getFileExt(file.getName(), true);
                String newFileName = "图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + text;
                String tempUploadPath = imgPath;
                //如果需要压缩图片
                if (compress)
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With this option, decodeFile only fills outWidth and outHeight and does not
                    // load pixel data.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
                    if (bitmap == null)
                    {
                        Log.e("isize", "通过options获取到的bitmap为空 ===");
                    }
                    int tempWidth = options.outWidth;
                    int tempHeight = options.outHeight;
                    //判断图片是否被旋转了
                    int mAngle = ImageUtils.getPicRotate(imgPath);
                    // Both dimensions are checked against the same max width; with a max of 1080,
                    // a 4000×3000 image is compressed, while an 800×600 image with no rotation is
                    // uploaded as is.
                    if (tempWidth > maxImageWidth || tempHeight > maxImageWidth || mAngle != 0)
                    {
                        //新建一个文件作为被压缩后上传的根源
                        File file1 = getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                        //确认文件夹都存在的情况下在进行保存
                        FileIoUtils.makeFolder(file1.getPath());
                        File file2 = new File(file1.getPath(), newFileName);
                        tempUploadPath = file2.getPath();
                        // On success, EXIF data is copied from the original to the compressed
                        // copy; a failure there is only logged and the upload still goes ahead.
                        boolean flag = ImageUtils.compressQuality(imgPath, tempUploadPath, maxImageWidth, maxImageQuality);
                        if (flag)
                        {
                            try
                            {
                                ExifUtils.saveExif(imgPath, tempUploadPath, true);
                            } catch (Exception e)
                            {
                                LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
                            }
                        } else
                        {
                            // A compression failure posts a message that stops the upload chain
                            // and dismisses the dialog.
                            ToastUtils.getInstance().showToast("图片压缩失败：" + imgPath);
                            safeHandler.obtainMessage(UPLOAD_COMPRESS_ERROR, imgPath).sendToTarget();
                            return;
                        }
                    }
                }
                // Checks the file that will actually be uploaded, which is the compressed copy
                // when one was made.
                File tempFile = new File(tempUploadPath);
                if (tempFile.exists())
                {
                    // Each callback posts to safeHandler so the results are handled in order by
                    // the state machine.
                    UploadFileHelper uploadFileHelper = new UploadFileHelper(new UploadFileListener()
                    {
                        @Override
                        public void onStartUpload()
                        {
                        }

                        @Override
                        public void onProgress(int progress)
                        {
                            safeHandler.obtainMessage(UPLOAD_IMAGE_PROGRESS, progress).sendToTarget();

                        }


                        @Override
                        public void onFinishUpload(UploadDoc uploadDoc)
                        {
                            // Success needs a non-null document with a non-empty file key or file
                            // name; the result is keyed by the original imgPath so it matches
                            // entries in the queue and map.
                            if (uploadDoc != null && (StringUtils.isNotEmpty(uploadDoc.getFilekey()) || StringUtils.isNotEmpty(uploadDoc.getFilename())))
                            {
                                safeHandler.obtainMessage(UPLOAD_IMAGE_SUCCESS, new UploadResult(imgPath, uploadDoc)).sendToTarget();
                            } else
                            {
                                safeHandler.obtainMessage(UPLOAD_IMAGE_FAILED, "文件上传失败").sendToTarget();
                            }
                        }

                        @Override
                        public void onFail(Throwable throwable, boolean isLoginInvalid, boolean showMsg)
                        {
                            safeHandler.obtainMessage(UPLOAD_IMAGE_FAILED, "文件上传失败").sendToTarget();
                        }
                    });

                    // Chooses the helper call: uploadVersion 2025 comes first, then fileUploadType
                    // decides.
                    if (uploadVersion == 2025)
                    {
                        // The custom date-based name is sent only when needCustomFileName is set;
                        // otherwise the name of the file being uploaded is used.
                        uploadFileHelper.uploadFileAliCloud(new File(tempUploadPath), needCustomFileName ? newFileName : new File(tempUploadPath).getName(), code, fileUploadType, 1, 5, schoolId, savePath, sysfeaturetype);
                    } else
                    {
                        // Any fileUploadType of 1 or more takes this branch.
                        if (fileUploadType >= 1)
                        {
                            uploadFileHelper.uploadFileSysNew(new File(tempUploadPath),
                                    needCustomFileName ? newFileName : new File(tempUploadPath).getName(), fileUploadType, schoolId, savePath);
                        } else if (fileUploadType == 1)
                        {
                            uploadFileHelper.uploadDoc(imgPath, savePath, newFileName, schoolId);
                        } else
                        {
                            // Reached for a fileUploadType of 0 or below, the default when the
                            // caller sends no type.
                            uploadFileHelper.uploadFilePost(new File(tempUploadPath), 1, 5);
                        }
                    }

                } else
                {
                    // The compressed or original file disappeared after the checks above; the
                    // error message ends the chain like a failed upload.
                    ToastUtils.getInstance().showToast("图片已不存在：" + imgPath);
                    safeHandler.obtainMessage(UPLOAD_IMAGE_ERROR, imgPath).sendToTarget();
                }
            } else
            {
                ToastUtils.getInstance().showToast("图片已不存在：" + imgPath);
                safeHandler.obtainMessage(UPLOAD_IMAGE_ERROR, imgPath).sendToTarget();
            }

        }
    }
}
