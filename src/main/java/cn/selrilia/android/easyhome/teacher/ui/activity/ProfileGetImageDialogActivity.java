/*
 * Shows a small dialog that gets one picture, either from the camera or from the gallery, and
 * hands its file path to ProfileCutPictureActivity. The fileType, babyId and userId extras are
 * read from the launching intent and passed on unchanged. Each button first asks for permissions
 * and only then launches the system camera or picker with its own request code. onActivityResult
 * turns the result into a path and closes this dialog once it has forwarded that path. The
 * camera's target file lives in cameraSavePath, which is set before the camera starts, kept across
 * instance-state save and restore, and read again when the result comes back.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.List;

public class ProfileGetImageDialogActivity extends BaseModuleActivity implements TeacherConfig {
    @BindView(R.id.bt_modify_take)
    Button btModifyTake;
    @BindView(R.id.bt_modify_choose)
    Button btModifyChoose;
    @BindView(R.id.bt_modify_cancel)
    Button btModifyCancel;
    /**
     * Content URI of cameraSavePath, given to the camera app as EXTRA_OUTPUT so the photo is
     * written into that file.
     */
    private Uri uri;
    /**
     * Set only in takePicture and read in onActivityResult, so a TAKE_PICTURE result assumes
     * takePicture ran first or the path was restored.
     */
    private File cameraSavePath;
    /**
     * babyId, userId and fileType are only forwarded to the crop screen; they stay 0 when the
     * launching intent lacks them.
     */
    private long babyId = 0;
    private long userId = 0;
    private Boolean hasTakePhoto = false;
    private int fileType = 0;
    /**
     * TAKE_PICTURE and CHOOSE_PICTURE tell the two activity results apart in onActivityResult; the
     * *_REQUEST_CODE pair is given to the permission requests instead.
     */
    private static final int TAKE_PICTURE = 2088;
    private static final int CHOOSE_PICTURE = 2087;
    private static final int TAKE_REQUEST_CODE = 1;
    private static final int CHOOSE_REQUEST_CODE = 2;

    @Override
    public void prev(Bundle args) {
        super.prev(args);
    }

    @Override
    protected void setScreenOrientation() {
        // For example, SDK 27 fails both tests (not below 26, not 28 or above), so no orientation
        // is set; SDK 25 or 29 is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //8.0/8.1 的设备上不锁定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void rend() {
        super.rend();
        // A missing hasTakePhoto extra gives false, so the take button is hidden unless the caller
        // asks for it.
        fileType = getIntent().getIntExtra("fileType", 0);
        babyId = getIntent().getLongExtra("babyId", 0);
        userId = getIntent().getLongExtra("userId", 0);
        hasTakePhoto = getIntent().getBooleanExtra("hasTakePhoto", false);
        if (btModifyTake != null) {
            //是否显示拍照按钮
            btModifyTake.setVisibility(hasTakePhoto ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void bind() {
        super.bind();
        // All three buttons share one listener, which tells them apart by view id.
        btModifyTake.setOnClickListener(onClickListener);
        btModifyChoose.setOnClickListener(onClickListener);
        btModifyCancel.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = (View v) -> {
        switch (v.getId()) {
            //拍摄
            case R.id.bt_modify_take:
                takePicture();
                break;
            //从相册选择
            case R.id.bt_modify_choose:
                choosePhoto();
                break;
            //取消
            case R.id.bt_modify_cancel:
                this.finish();
                break;
            default:
                break;
        }
    };


    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * The activity can be recreated while the camera app is in front, so the target path is saved
     * here for the later TAKE_PICTURE result.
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

    /**
     * 调用系统拍照
     */
    private void takePicture() {
        //跳转系统拍照之前动态申请相机和存储权限
        EasyPermission.build()
                .mRequestCode(TAKE_REQUEST_CODE)
                .mContext(ProfileGetImageDialogActivity.this)
                .mPerms(takePermissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "使用到您手机中的相机/相册/拍照功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Runs after permission is granted: it probes the real camera before
                        // building a file and starting the capture intent.
                        if (cameraIsCanUse()) {
                            //创建存储路径目录
                            File savePath = Environment.getExternalStoragePublicDirectory(Environment
                                    .DIRECTORY_PICTURES + File.separator + "xfz");
                            FileIoUtils.makeFolder(savePath.getPath());
                            // A millisecond timestamp is used as the name, so photos taken in
                            // separate calls do not overwrite one another.
                            String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                            cameraSavePath = new File(savePath.getPath(), fileName);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //通过FileProvider获取照片的uri
                            uri = FileProvider.getUriForFile(ProfileGetImageDialogActivity.this, ImagePickerProvider
                                    .getFileProviderName(ProfileGetImageDialogActivity.this), cameraSavePath);
                            // The camera app needs write access to the FileProvider URI to store
                            // the picture in our file.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            ProfileGetImageDialogActivity.this.startActivityForResult(intent, TAKE_PICTURE);
                        } else {
                            ToastUtils.getInstance().showToast("请打开手机摄像头权限");
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permission) {
                        super.onPermissionsDismiss(requestCode, permission);
                        //弹出再次请求权限框
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileGetImageDialogActivity.this);
                        // Pressing 确定 calls takePicture again, which repeats the whole permission
                        // request; 取消 only closes the prompt.
                        builder.setTitle("温馨提示")
                                .setMessage("此处需要拍照和储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> takePicture())
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permission) {
                        // Runs when the request is refused without asking. It shows the settings
                        // dialog, whose button listener shows a toast.
                        openSettingPermissionDialog(ProfileGetImageDialogActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"),
                                "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }

                }).requestPermission();
    }

    /**
     * 调用系统相册
     */
    private void choosePhoto() {
        //跳转系统相册之前动态申请存储权限
        EasyPermission.build()
                .mRequestCode(CHOOSE_REQUEST_CODE)
                .mContext(ProfileGetImageDialogActivity.this)
                .mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "便于您使用手机中的照片/图片，体会到" + "APP" + "的更多功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        //打开相册
                        Intent choosePictureIntent = new Intent();
                        choosePictureIntent.setAction(Intent.ACTION_PICK);
                        choosePictureIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        choosePictureIntent.setType("image/*");
                        ProfileGetImageDialogActivity.this.startActivityForResult(choosePictureIntent,
                                CHOOSE_PICTURE);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permission) {
                        super.onPermissionsDismiss(requestCode, permission);
                        //弹出再次请求权限框
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileGetImageDialogActivity.this);
                        // Same retry prompt as the camera path, but 确定 calls choosePhoto to
                        // request storage permission again.
                        builder.setTitle("温馨提示")
                                .setMessage("此处需要储存权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> choosePhoto())
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permission) {
                        openSettingPermissionDialog(ProfileGetImageDialogActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"),
                                "储存权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }

                }).requestPermission();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or picker, does nothing and
        // the dialog stays open.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                //针对拍照,跳转裁剪至ProfileCutPictureActivity
                case TAKE_PICTURE:
                    // The crop screen starts only if the file exists at the saved path; otherwise
                    // the dialog stays open.
                    if (cameraSavePath.exists()) {
                        Intent cutIntent = new Intent();
                        cutIntent.putExtra("fileType", fileType);
                        cutIntent.putExtra("imageUrl", cameraSavePath.getPath());
                        cutIntent.putExtra("babyId", babyId);
                        cutIntent.putExtra("userId", userId);
                        cutIntent.setClass(this, ProfileCutPictureActivity.class);
                        startActivity(cutIntent);
                        this.finish();
                    }
                    break;
                //针对相册选取,跳转裁剪至ProfileCutPictureActivity
                case CHOOSE_PICTURE:
                    // A picker can report success without data; returning here leaves the dialog
                    // open.
                    if (data == null) {
                        return;
                    }
                    String handleImageOnKitKat = handleImageOnKitKat(data);
                    // A null path, for example when the query finds no row, means nothing is
                    // forwarded.
                    if (handleImageOnKitKat != null) {
                        Intent cutIntent = new Intent();
                        cutIntent.putExtra("fileType", fileType);
                        cutIntent.putExtra("imageUrl", handleImageOnKitKat);
                        cutIntent.putExtra("babyId", babyId);
                        cutIntent.putExtra("userId", userId);
                        cutIntent.setClass(this, ProfileCutPictureActivity.class);
                        startActivity(cutIntent);
                        this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取到系统相册文件
     */
    private String handleImageOnKitKat(Intent data) {
        // Resolves the picker's URI to a file path in one of four ways: document URI from media,
        // document URI from downloads, plain content URI, or file URI. Other document authorities
        // leave the initial value.
        String imagePath = "";
        if (data == null || data.getData() == null) {
            return imagePath;
        }
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
//如果是document类型的uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "image:42": splitting on ':' gives "42", so the
                // selection becomes "_id=42" against the external images table.
                String id = docId.split(":")[1];
//解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = getImagePath(uri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
//如果是content类型的Uri
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
//如果是file类型的Uri,直接获取图片路径即可
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    @SuppressLint("Range")
    private String getImagePath(Uri uri, String selection) {
        String path = null;
//通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The camera path asks for camera and storage; the gallery path asks for storage only.
     */
    final String[] takePermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Probes the camera by opening the default one and writing its own parameters back; any
     * exception counts as unusable.
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // Releasing the probe camera frees it for the capture app; an error here is printed and
        // does not change the result.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    @Override
    protected int layoutResourceId() {
        // Layout that holds the three buttons bound by the view-binding class.
        return R.layout.activity_dialog_modify_avatar;
    }
}
