/*
 * Presents a small choice dialog for either images or videos, chosen by the "opType" extra:
 * capture new media with the camera, or pick existing media from the app's album screens. Tapping
 * an option first requests the PERMISSION_GLOBAL_SELECT permission group. On a grant, the code
 * either launches the camera, writing to a file whose path it keeps, or launches a picker
 * activity. The camera path requests the same group a second time, with its own request code,
 * before it launches. onActivityResult turns each returned result into a "selectedImages" string
 * list or a "selectedVideos" LocalVideo list, passes it back to the caller with RESULT_OK and
 * finishes. The capture file paths and Uris are fields that are set just before the camera
 * launches and read when it returns, so they must not be changed between those two points.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.LocalVideo;
import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;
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

import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassZoneSendAlbumOpDialogActivity extends BaseModuleActivity implements TeacherConfig {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each of the
     * four branches there depends on these values staying distinct.
     */
    private static final int TAKEPH_IMAGE_REQUEST_CODE = 1814;
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 1815;
    private static final int TAKEPH_VIDEO_REQUEST_CODE = 1816;
    private static final int CHOOSE_VIDEO_REQUEST_CODE = 1817;

    /**
     * Request codes for the first permission request that each of the two dialog options makes.
     */
    public static final int TAKE_REQUEST_CODE = 277;
    public static final int SELECT_REQUEST_CODE = 278;

    /**
     * Request codes for the second permission request made just before the camera is launched for
     * a photo or a video.
     */
    private static final int TAKE_PICTURE = 2088;
    private static final int TAKE_VIDEO = 2089;

    @BindView(R.id.tv_class_zone_send_take)
    TextView tvClassZoneSendTake;
    @BindView(R.id.vv_class_zone_send_take)
    View vvClassZoneSendTake;
    @BindView(R.id.tv_class_zone_send_album)
    TextView tvClassZoneSendAlbum;
    @BindView(R.id.tv_class_zone_send_cancel)
    TextView tvClassZoneSendCancel;


    /**
     * Only "image" and "video" are compared; with any other value the take option records video,
     * while the album option does nothing.
     */
    private String opType;
    /**
     * Defaults to 0 when the caller sends no "maxCount"; it is forwarded only to the image picker,
     * since the video picker is always given 1.
     */
    private int maxCount = 0;
    /**
     * The empty default is overwritten in rend(), and Intent.getStringExtra returns null when the
     * caller sent no "compressType".
     */
    private String compressType = "";

    /**
     * Target file for a camera photo, set in takePicture() before the camera starts; after a
     * rotation fix it points at the rotated copy instead.
     */
    private File cameraSavePath;
    private Uri takePictureUri;

    /**
     * Routes the three option views by view id; cancel just finishes without setting a result, so
     * the caller sees RESULT_CANCELED.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_class_zone_send_take:
                    userTakePicture();//拍照：相机拍照，录像；录像：相机录像
                    break;
                case R.id.tv_class_zone_send_album:
                    userChooseFile();//选择：选择图片;选择视频
                    break;
                case R.id.tv_class_zone_send_cancel:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        tvClassZoneSendTake.setOnClickListener(onClickListener);
        tvClassZoneSendAlbum.setOnClickListener(onClickListener);
        tvClassZoneSendCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        // The three launch extras are read here, so they are in place before any click can reach
        // userTakePicture() or userChooseFile().
        opType = getIntent().getStringExtra("opType");
        maxCount = getIntent().getIntExtra("maxCount", 0);
        compressType = getIntent().getStringExtra("compressType");
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_dialog_class_zone_album_op;
    }

    /**
     * Held in a field, unlike the builders in takePicture() and takeVideo(), which are built and
     * used in one chain.
     */
    private EasyPermission easyPermission_take;

    /**
     * First permission gate for the take option; on a grant it hands off to takePicture() or
     * takeVideo(), and each of those asks for the same permission group again before opening the
     * camera.
     */
    private void userTakePicture() {
        easyPermission_take = EasyPermission.build()
                .mRequestCode(TAKE_REQUEST_CODE)
                .mContext(this)
                .mPerms(PERMISSION_GLOBAL_SELECT)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、存储权限使用说明", "可以在APP中记录瞬间、分享内容或发布公告相关操作"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        if ("image".equals(opType)) {
                            takePicture();//拍照
                        } else {
                            takeVideo();//录像
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // If some permissions are refused, a non-cancelable dialog lets the user
                        // try again; its confirm action sits on the negative button and calls the
                        // capture method, which starts a fresh permission request.
                        new AlertDialog.Builder(ClassZoneSendAlbumOpDialogActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    if ("image".equals(opType)) {
                                        takePicture();//拍照
                                    } else {
                                        takeVideo();//录像
                                    }
                                })
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        // On permanent refusal this shows the app's go-to-settings dialog, passing
                        // a listener that shows a toast saying storage permission was refused, and
                        // then returns true.
                        openSettingPermissionDialog(ClassZoneSendAlbumOpDialogActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"),
                                "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                });
        easyPermission_take.requestPermission();
    }

    private File videoSavePath;
    private Uri takeVideoUri;
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes; no shown method reads this value.
     */
    private long videoSize = 1024 * 1024 * 100;//100M
    /**
     * In seconds, so 300 means a five-minute limit, passed to the camera as
     * MediaStore.EXTRA_DURATION_LIMIT in takeVideo().
     */
    private int videoSecondSize = 300; //秒

    private EasyPermission easyPermission_select;

    /**
     * Permission gate for the album option; on a grant it opens the picker that matches opType and
     * waits for its result in onActivityResult.
     */
    private void userChooseFile() {
        easyPermission_select = EasyPermission.build()
                .mRequestCode(SELECT_REQUEST_CODE)
                .mContext(this)
                .mPerms(PERMISSION_GLOBAL_SELECT)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "便于您使用该功能读取图片/相册/拍摄照片，体会APP内更多功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        if ("image".equals(opType)) {
                            Intent intent = new Intent();
                            // The image picker gets the caller's maxCount and compressType, while
                            // the video picker is fixed to a single selection.
                            intent.setClass(ClassZoneSendAlbumOpDialogActivity.this, AlbumNewActivity.class);
                            intent.putExtra("maxCount", maxCount);
                            intent.putExtra("compressType", compressType);
                            startActivityForResult(intent, CHOOSE_IMAGE_REQUEST_CODE);
                        } else if ("video".equals(opType)) {
                            Intent intent = new Intent();
                            intent.setClass(ClassZoneSendAlbumOpDialogActivity.this, AlbumVideoActivity.class);//只选择一个视频
                            intent.putExtra("maxCount", 1);
                            intent.putExtra("compressType", compressType);
                            startActivityForResult(intent, CHOOSE_VIDEO_REQUEST_CODE);
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // The retry dialog launches the pickers directly without a new permission
                        // request, and sets only the "maxCount" extra on each intent.
                        new AlertDialog.Builder(ClassZoneSendAlbumOpDialogActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    if ("image".equals(opType)) {
                                        Intent intent = new Intent();
                                        intent.putExtra("maxCount", maxCount);
                                        intent.setClass(ClassZoneSendAlbumOpDialogActivity.this, AlbumNewActivity.class);
                                        startActivityForResult(intent, CHOOSE_IMAGE_REQUEST_CODE);
                                    } else if ("video".equals(opType)) {
                                        Intent intent = new Intent();
                                        intent.putExtra("maxCount", 1);
                                        intent.setClass(ClassZoneSendAlbumOpDialogActivity.this, AlbumVideoActivity.class);
                                        startActivityForResult(intent, CHOOSE_VIDEO_REQUEST_CODE);
                                    }
                                })
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        openSettingPermissionDialog(ClassZoneSendAlbumOpDialogActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"),
                                "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                });
        easyPermission_select.requestPermission();
    }

    /**
     * The activity may be recreated while the camera app is in front, so the photo path is saved
     * and restored to let the photo branch of onActivityResult find the file; only this path is
     * saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraSavePath != null) {
            outState.putString("cameraSavePath", cameraSavePath.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedPath = savedInstanceState.getString("cameraSavePath");
        if (savedPath != null) {
            cameraSavePath = new File(savedPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, which leaves the dialog open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKEPH_IMAGE_REQUEST_CODE://拍摄图片
                    if (cameraSavePath.exists()) {
                        Log.i("xxaxx", "[cameraSavePath]" + cameraSavePath.getPath());
                        //图片旋转修正
                        if (PhotoBitmapUtils.readPictureDegree(cameraSavePath.getAbsolutePath()) > 0) {
                            // When the photo carries a rotation above 0 degrees, a corrected copy
                            // is written to the same public Pictures subfolder, named from the
                            // current time in the yyyy-MM-dd_HH_mm_ss pattern.
                            File tempDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "xfz");//获取文件夹
                            FileIoUtils.makeFolder(tempDir.getPath());
                            String tempDirPath = tempDir.getPath();
                            String destPath = "图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + ".jpg";
                            File srcFile = new File(tempDirPath, destPath);
                            String toPath = srcFile.getAbsolutePath();
                            String fromPath = cameraSavePath.getAbsolutePath();
                            // The returned path is treated as failed when it is empty, or when the
                            // destination file was not created; either way a toast is shown and
                            // the method returns without setting a result.
                            String rotatePhoto = PhotoBitmapUtils.amendRotatePhoto(fromPath, toPath);
                            if (StringUtils.isEmpty(rotatePhoto)) {
                                ToastUtils.getInstance().showToast("文件在转压缩过程中丢失");
                                return;
                            } else {
                                if (!srcFile.exists()) {
                                    ToastUtils.getInstance().showToast("文件在转压缩过程中丢失");
                                    return;
                                }
                            }
                            try {
                                // EXIF data from the original is copied into the rotated file; if
                                // the copy fails, this is only logged and the rotated photo is
                                // still used.
                                ExifUtils.saveExif(cameraSavePath.getPath(), rotatePhoto, true);//将exif信息写入压缩图片
                            } catch (Exception e) {
                                LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
                            }
                            // The unrotated original is deleted, and cameraSavePath is switched to
                            // the copy so that the delayed callback below returns the rotated
                            // file.
                            if (cameraSavePath.exists()) {
                                cameraSavePath.delete();//删除源文件
                            }
                            cameraSavePath = srcFile;
                            // A fresh Uri is built for the copy, because takePictureUri still
                            // names the deleted original; the broadcast and the two helper calls
                            // ask the gallery to index the new file.
                            takePictureUri = FileOpenUtils.getUriForFile(this, srcFile);//获得Uri
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, takePictureUri));
                            ImageUtils.getImageContentUri(this, rotatePhoto);
                            new MediaScannerNotifierUtils(this, rotatePhoto);//通知图库更新
                        } else {
                            // Without rotation, the Uri built in takePicture() still names the
                            // captured file, so it is used for the scan broadcast as it is.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, takePictureUri));
                            ImageUtils.getImageContentUri(ClassZoneSendAlbumOpDialogActivity.this, cameraSavePath.getAbsolutePath());
                            new MediaScannerNotifierUtils(ClassZoneSendAlbumOpDialogActivity.this, cameraSavePath.getAbsolutePath());
                        }
                        // The result is built 1500 ms later; if the file has vanished by then, a
                        // toast appears and an empty list is still returned with RESULT_OK.
                        new Handler().postDelayed(() -> {
                            ArrayList<String> selectedImages = new ArrayList<>();
                            if (cameraSavePath.exists()) {
                                selectedImages.add(cameraSavePath.getPath());
                            } else {
                                ToastUtils.getInstance().showToast("图片已不存在");
                            }
                            Intent intent = new Intent();
                            intent.putExtra("selectedImages", selectedImages);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }, 1500);
                    } else {
                        // A missing capture file returns nothing and keeps the dialog open, so the
                        // user can try again.
                        ToastUtils.getInstance().showToast("照片已不存在");
                    }
                    break;
                case CHOOSE_IMAGE_REQUEST_CODE://选择图片
                    Log.i("xxaxx", "[CHOOSE_IMAGE_REQUEST_CODE]");
                    // The picker's list is passed through only when it is present and non-empty; a
                    // null intent or an empty list leaves the dialog open.
                    if (data != null) {
                        ArrayList<String> selectedImages = data.getStringArrayListExtra("selectedImages");
                        if (selectedImages != null) {
                            if (selectedImages.size() > 0) {
                                Intent intent = new Intent();
                                intent.putExtra("selectedImages", selectedImages);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                    break;
                case TAKEPH_VIDEO_REQUEST_CODE:  //拍摄视频
                    // As in the photo branch, the video is read from videoSavePath rather than from
                    // data, which may be null here. If the file is missing, nothing is returned and
                    // the dialog stays open.
                    if (videoSavePath != null) {
                        if (videoSavePath.exists()) {
                            // The duration metadata comes back as a string in milliseconds, so a
                            // 12.5-second clip yields "12500", which is stored as the int 12500.
                            final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(videoSavePath.getPath());
                            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            ArrayList<LocalVideo> selectedVideos = new ArrayList<>();
                            // The entry holds the capture path, the Uri given to the camera and
                            // the duration, with 0 for both long fields.
                            selectedVideos.add(new LocalVideo(0l, videoSavePath.getPath(), takeVideoUri, Integer.parseInt(duration), 0l));//规定：videoDuration为毫秒
                            Intent intent = new Intent();
                            intent.putExtra("selectedVideos", selectedVideos);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                    break;
                case CHOOSE_VIDEO_REQUEST_CODE:  // 选择视频
                    // Mirrors the image-picker case, but reads a Parcelable LocalVideo list under
                    // "selectedVideos".
                    if (data != null) {
                        ArrayList<LocalVideo> selectedVideos = data.getParcelableArrayListExtra("selectedVideos");
                        if (selectedVideos != null) {
                            if (selectedVideos.size() > 0) {
                                Intent intent = new Intent();
                                intent.putExtra("selectedVideos", selectedVideos);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                    break;
            }
        }
    }

    private String queryAbsolutePath(final Context context, final Uri uri) {
        // Asks the content resolver for the single "_data" column of the Uri and reads it from the
        // first row.
        final String column = "_data";
        final String[] projection = {column};
        Cursor cursor = null;
        String path = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // A null cursor or an empty result leaves path as null.
            if (null != cursor && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(index);
            }
        } catch (Exception e) {
            // Any exception during the query or read is printed, and the method returns whatever
            // path held at that point, which is null when the read itself failed.
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Second permission gate for photos; on a grant it checks that the camera can be opened,
     * creates the target file and launches the system camera with that file as its output.
     */
    private void takePicture() {
        EasyPermission.build()
                .mRequestCode(TAKE_PICTURE)
                .mContext(this)
                .mPerms(PERMISSION_GLOBAL_SELECT)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "便于您使用该功能读取图片/相册/拍摄照片，体会APP内更多功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        //判断手机摄像头是否可用
                        if (cameraIsCanUse()) {
                            //创建拍照存储的图片文件
                            File tempDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "xfz");//获取文件夹
                            // The file name is the current time in milliseconds plus ".jpg",
                            // inside a "xfz" subfolder of the public Pictures directory, which
                            // makeFolder creates when needed.
                            FileIoUtils.makeFolder(tempDir.getPath());
                            String tempDirPath = tempDir.getPath();
                            String destPath = System.currentTimeMillis() + ".jpg";
                            cameraSavePath = new File(tempDirPath, destPath);
                            //启动相机
                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // On Android 7.0 and later the camera app receives the content Uri, so
                            // read access to it is granted through the intent flag.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            Log.i("xxaxx", "[Build.VERSION_CODES.N]");
                            //第二个参数是在manifest.xml定义 provider的authorities属性
                            takePictureUri = FileProvider.getUriForFile(ClassZoneSendAlbumOpDialogActivity.this, ImagePickerProvider.getFileProviderName(ClassZoneSendAlbumOpDialogActivity.this), cameraSavePath);
                            // The Uri comes from FileProvider using the authority that
                            // ImagePickerProvider supplies; with EXTRA_OUTPUT the photo is written
                            // to cameraSavePath, and onActivityResult reads the file from there
                            // rather than from the returned intent.
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri);//指定拍摄结果的保存位置
                            ClassZoneSendAlbumOpDialogActivity.this.startActivityForResult(openCameraIntent, TAKEPH_IMAGE_REQUEST_CODE);
                        } else {
                            ToastUtils.getInstance().showToast("请打开手机摄像头权限");
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // Confirming calls takePicture() again, which repeats this whole
                        // permission request.
                        new AlertDialog.Builder(ClassZoneSendAlbumOpDialogActivity.this)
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
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        openSettingPermissionDialog(ClassZoneSendAlbumOpDialogActivity.this, (dialog, which) ->
                                        ToastUtils.getInstance().showToast("已拒绝打开权限"),
                                "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }

    /**
     * Same flow as takePicture() for video, except that no camera check is made and no explanation
     * text is set on the permission request.
     */
    private void takeVideo() {
        EasyPermission.build()
                .mRequestCode(TAKE_VIDEO)
                .mContext(this)
                .mPerms(PERMISSION_GLOBAL_SELECT)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        //启动相机
                        Intent openVideoIntent = new Intent();
                        // The string is the value of MediaStore.ACTION_VIDEO_CAPTURE.
                        openVideoIntent.setAction("android.media.action.VIDEO_CAPTURE");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            openVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        if (videoSecondSize != 0) {//在请求结构中控制拍摄时长
                            // With the default of 300 the camera is asked to stop recording at
                            // five minutes; a value of 0 would leave the extra unset.
                            openVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoSecondSize);
                        }
                        //创建视频存储文件
                        File tempDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + File.separator + "xfz");//获取文件夹
                        // The video goes into a "xfz" subfolder of the public Movies directory,
                        // named from the current time in milliseconds plus ".mp4".
                        FileIoUtils.makeFolder(tempDir.getPath());
                        String tempDirPath = tempDir.getPath();
                        String destPath = System.currentTimeMillis() + ".mp4";
                        videoSavePath = new File(tempDirPath, destPath);
                        takeVideoUri = Uri.fromFile(videoSavePath);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            takeVideoUri = FileProvider.getUriForFile(ClassZoneSendAlbumOpDialogActivity.this, getPackageName() + ".fileprovider", videoSavePath);
                        }
                        openVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeVideoUri);//指定录像结果的保存位置
                        ClassZoneSendAlbumOpDialogActivity.this.startActivityForResult(openVideoIntent, TAKEPH_VIDEO_REQUEST_CODE);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // Confirming calls takeVideo() again, which repeats the permission
                        // request.
                        new AlertDialog.Builder(ClassZoneSendAlbumOpDialogActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处需要拍照、录音和储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    // Starts a fresh permission request for the video path, since
                                    // takeVideo() builds a new one on each call.
                                    takeVideo();
                                })
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        openSettingPermissionDialog(ClassZoneSendAlbumOpDialogActivity.this, (dialog, which) ->
                                        ToastUtils.getInstance().showToast("已拒绝打开权限"),
                                "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }

    //判断手机摄像头
    public static boolean cameraIsCanUse() {
        // Starts as true and becomes false only if opening the camera or writing its parameters
        // throws.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            // Camera.open() returns null on a device without a back-facing camera; the next line
            // then throws a NullPointerException, which is caught and yields false.
            mCamera = Camera.open();
            // Writing back the camera's own parameters makes the check fail when the camera opens
            // but cannot be configured.
            mCamera.setParameters(mCamera.getParameters());
        } catch (Exception e) {
            isCanUse = false;
        }
        // The camera is released right away so that the camera app launched next can open it.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure to release is only printed; the result from the open attempt is
                // returned either way.
                return isCanUse;
            }
        }
        return isCanUse;
    }

}
