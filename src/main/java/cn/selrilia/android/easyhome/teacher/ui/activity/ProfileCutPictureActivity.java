/*
 * Lets the user crop a local image, rotate or mirror it, then saves the crop as a PNG, uploads it
 * through the presenter and applies the returned file name to the record chosen by the intent's
 * fileType. rend reads the intent extras, sets the crop frame's ratio from fileType and loads a
 * downsampled copy of the image into the crop view; the confirm button shows a progress HUD and
 * calls saveBitmap. The presenter answers through the contract's View callbacks: a successful
 * upload triggers one modify call, and each modify callback dismisses the shared HUD, with
 * successes posting EventBus refresh events and closing the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshChildInfo;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshFaceDiscern;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshOtherFaceDiscern;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileCutPictureContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileCutPicturePresenter;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.util.BitMapUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.EventIdRenderUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.PhotoBitmapUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.imageview.cropper.CropImageView;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: ProfileCutPictureActivity
 * @Description: 本地图片裁切页
 */
public class ProfileCutPictureActivity extends BaseModuleActivity implements TeacherConfig, ProfileCutPictureContract.View {

    /**
     * 动态变量
     */
    @BindView(R.id.civ_cut_picture)
    CropImageView civCutPicture;

    @BindView(R.id.iv_cut_ratio)
    ImageView ivCutRatio;

    @BindView(R.id.iv_cut_mirror)
    ImageView ivCutMirror;

    @BindView(R.id.tv_cut_reset)
    TextView tvCutReset;

    @BindView(R.id.iv_cut_cancel)
    ImageView ivCutCancel;

    @BindView(R.id.iv_cut_determine)
    ImageView ivCutDetermine;

    @BindView(R.id.ll_cut_picture)
    LinearLayout llCutPicture;


    // 默认裁切不设置比例
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X", ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    /**
     * Crop frame ratio parts, set in rend from fileType and kept across onSaveInstanceState and
     * onRestoreInstanceState under the two key constants above; a fileType that no case matches
     * leaves both at 0.
     */
    private int mAspectRatioX = 0;
    private int mAspectRatioY = 0;

    /**
     * 定义变量
     */
    private Bitmap croppedImage;

    //签名图片 大小
    private static final int WIDTH_AUTOGRAPH = 450;
    /**
     * With 450 by 150, the integer division by 50 in rend gives a 9:3 frame, that is 3:1.
     */
    private static final int HEIGHT_AUTOGRAPH = 150;

    /**
     * Read from the intent extras with default 0 and passed on to the presenter's modify calls and
     * to the refresh events.
     */
    private long babyId = 0;
    private long userId = 0;

    /**
     * Decides the frame ratio, whether the preview is binarized, the upload type and which modify
     * call follows the upload.
     */
    private int fileType;
    //原始图片path
    private String imageUrl;
    private static final int ROTATE_NINETY_DEGREES = 90;//默认旋转九十度
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;//默认宽高比

    /**
     * P
     */
    private ProfileCutPicturePresenter presenter;

    /**
     * Created when the user confirms a crop; every failure path and each modify callback dismisses
     * it only if it is showing, so a path that runs after it was dismissed does nothing.
     */
    private KProgressHUD hud;
    /**
     * Holds the current User that modifyUserInfoSuccess reads, changes and stores back.
     */
    private MainerApplication m_application;

    /**
     * V
     */
    private CustomDialog dialog;
    /**
     * Stream and decoded bitmap from the latest setCivCutPicture call; each reset replaces them
     * and destroy recycles the bitmap.
     */
    private FileInputStream fileInput = null;
    private Bitmap bitmap = null;

    /**
     * @param savedInstanceState
     * @Title: onCreate
     * @Description: 1、方法描述-初始化信息
     * 2、业务流程-onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's layout; they stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_cut_picture1;
    }

    /**
     * @Title: prev
     * @Description: 1、方法描述-初始化信息
     * 2、业务流程-prev
     */
    @Override
    public void prev(Bundle args) {
        super.prev(args);
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        StatusBarUtils.setStatusBarDarkTheme(this, false);
        m_application = (MainerApplication) getApplication();
        // The presenter gets this activity as its contract View, so its results come back through
        // the success and failed callbacks below.
        presenter = new ProfileCutPicturePresenter(this,m_application);
    }

    /**
     * @Title: find
     * @Description: 1、方法描述-初始化控件
     * 2、业务流程-find
     */
    @Override
    public void find() {
        super.find();
    }

    /**
     * @Title: bind
     * @Description: 1、方法描述-设置点击等监听
     * 2、业务流程-bind
     */
    @Override
    public void bind() {
        super.bind();
        // All five controls share one listener, which branches on the clicked view's id.
        ivCutDetermine.setOnClickListener(onClickListener);
        ivCutCancel.setOnClickListener(onClickListener);
        ivCutRatio.setOnClickListener(onClickListener);
        ivCutMirror.setOnClickListener(onClickListener);
        tvCutReset.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_cut_determine://确定
                    // A null crop skips saving and only shows a toast, so no HUD is left on
                    // screen.
                    croppedImage = civCutPicture.getCroppedImage();
                    if (croppedImage != null) {
                        //提示用户其不能进行其他操作，
                        hud = KProgressHUD.create(ProfileCutPictureActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel("正在压缩图片发送中，请稍等")
                                .setCancellable(true)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        // saveBitmap itself dismisses the HUD only on IOException; otherwise it
                        // stays until an upload or modify callback dismisses it.
                        saveBitmap(croppedImage);
                    } else {
                        ToastUtils.getInstance().showToast("请先截取图片");
                    }
                    break;
                case R.id.iv_cut_cancel://取消
                    finish();
                    break;
                case R.id.iv_cut_ratio://旋转九十度
                    civCutPicture.rotateImage(ROTATE_NINETY_DEGREES);
                    break;
                case R.id.iv_cut_mirror://镜像切换
                    civCutPicture.mirrorImage();
                    break;
                case R.id.tv_cut_reset://重置图片
                    // Decodes imageUrl again and hands a new bitmap to the crop view.
                    setCivCutPicture();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @Title: rend
     * @Description: 1、方法描述-初始化数据项
     * 2、业务流程-rend
     */
    @Override
    public void rend() {
        super.rend();
        //初始化
        civCutPicture.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);

        // With the ratio fixed, the user can resize the crop area but not change its shape.
        civCutPicture.setFixedAspectRatio(true);

        // Extras missing from the intent give 0 for the numbers and null for imageUrl, and
        // setCivCutPicture reports a null path with a toast.
        fileType = getIntent().getIntExtra("fileType", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        babyId = getIntent().getLongExtra("babyId", 0);
        userId = getIntent().getLongExtra("userId", 0);

        // Example: fileType 1074 gives 450 / 50 = 9 and 150 / 50 = 3.
        switch (fileType) {
            case 801://头像
                mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
                mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
                break;
            case 1074://电子签名
                mAspectRatioX = WIDTH_AUTOGRAPH / 50;
                mAspectRatioY = HEIGHT_AUTOGRAPH / 50;
                break;
            case 1347:
            case 1620:
            case 1893:
            case 2166:
            case 2439:
                mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
                mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
                break;
        }
        // Replaces the 10:10 set at the start of rend with the ratio chosen by fileType.
        civCutPicture.setAspectRatio(mAspectRatioX, mAspectRatioY);
        setCivCutPicture();
    }

    /**
     * @return void
     * @Title: setCivCutPicture
     * @Description: 1、方法描述-设置civCutPicture图片
     * 2、业务流程-setCivCutPicture
     */
    private void setCivCutPicture() {
        if (StringUtils.isNotEmpty(imageUrl)) {
            File photoFile = new File(imageUrl);
            if (photoFile.exists()) {
                //优化压缩
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the bounds, filling outWidth and outHeight without allocating
                // pixels, so the sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageUrl, options);
                int width = options.outWidth;
                int height = options.outHeight;
                BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of 4, halving the preview's memory.
                sampleOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                sampleOptions.inPurgeable = true;
                sampleOptions.inInputShareable = true;
                // The sample size is the larger integer quotient; e.g. 3000x4000 gives 3000/720 =
                // 4 and 4000/1280 = 3, so inSampleSize is 4, while 1000x1300 gives 1 and 1 and no
                // reduction.
                if (width > 720 || height > 1280) {
                    int withRatio = width / 720;
                    int heightRatio = height / 1280;
                    if (withRatio >= heightRatio) {
                        //按宽度侧裁剪
                        sampleOptions.inSampleSize = withRatio;
                    } else {
                        //按高度侧裁剪
                        sampleOptions.inSampleSize = heightRatio;
                    }
                }
                try {
                    fileInput = new FileInputStream(imageUrl);
                    bitmap = BitmapFactory.decodeStream(fileInput, null, sampleOptions);
                    // Uses the dimensions from the bounds decode; below 500 on both sides no
                    // sample size was set, so they match the bitmap. Example 400x200: 1000/400 = 2
                    // and 1000/200 = 5, so the factor 2 is applied.
                    if (width < 500 && height < 500) {//过小。放大比例在显示
                        Bitmap zoomDefaultSize = bitmap;
                        int withRatio = 1000 / width;
                        int heightRatio = 1000 / height;
                        //按较小的比例放大
                        if (withRatio >= heightRatio) {
                            zoomDefaultSize = BitMapUtils.zoomDrawable(bitmap, width, height, heightRatio);
                        } else {
                            zoomDefaultSize = BitMapUtils.zoomDrawable(bitmap, width, height, withRatio);
                        }
                        // For fileType 1074 the preview is binarized before display, so both the
                        // crop and the upload come from the converted image.
                        if (fileType == 1074) {//二值化
                            zoomDefaultSize = BitMapUtils.getBinaryzationBitmap(zoomDefaultSize);
                        }
                        civCutPicture.setImageBitmap(zoomDefaultSize);
                    } else {
                        Bitmap zoomDefaultSize = bitmap;
                        if (fileType == 1074) {//二值化
                            zoomDefaultSize = BitMapUtils.getBinaryzationBitmap(zoomDefaultSize);
                        }
                        civCutPicture.setImageBitmap(zoomDefaultSize);
                    }
                    if (StringUtils.isNotEmpty(imageUrl)){//判断当前图片是否被旋转过
                        // A nonzero value from readPictureDegree rotates the crop view by that
                        // many degrees after the bitmap is set.
                        if (PhotoBitmapUtils.readPictureDegree(imageUrl) != 0) {
                            civCutPicture.rotateImage(PhotoBitmapUtils.readPictureDegree(imageUrl));
                        }
                    }
                } catch (FileNotFoundException e) {
                    // Covers the file disappearing between the exists check and the opening of the
                    // stream.
                    ToastUtils.getInstance().showToast("图片已不存在");
                }
            } else {
                ToastUtils.getInstance().showToast("图片不存在");
            }
        } else {
            ToastUtils.getInstance().showToast("图片不存在");
        }
    }

    /**
     * @Title: post
     * @Description: 1、方法描述-跳转下一个页面
     * 2、业务流程-post
     */
    @Override
    public void post() {

    }

    /**
     * @Title: destroy
     * @Description: 1、方法描述-销毁
     * 2、业务流程-destroy
     */
    @Override
    public void destroy() {
        super.destroy();
        // The isRecycled check makes a second destroy call do nothing for this bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * @param outState
     * @Title: onSaveInstanceState
     * @Description: 1、方法描述-保存值
     * 2、业务流程-onSaveInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    /**
     * @param savedInstanceState
     * @Title: onRestoreInstanceState
     * @Description: 1、方法描述-回传值
     * 2、业务流程-onRestoreInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, the same as the field defaults.
        mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
    }

    /**
     * @param photoBitmap
     * @return void
     * @Title: saveBitmap
     * @Description: 1、方法描述-保存bitmap数据
     * 2、业务流程-saveBitmap
     */
    private void saveBitmap(Bitmap photoBitmap) {
        String fileDir = Environment.DIRECTORY_PICTURES + File.separator + "xfz";
        // App-specific external directory Pictures/xfz; makeFolder creates it before the file is
        // written.
        File photoFileDir = getExternalFilesDir(fileDir);
        FileIoUtils.makeFolder(photoFileDir.getPath());//创建父目录

        // The name comes from renderStamp; a file already using that name is deleted first so the
        // new PNG takes its place.
        String name = EventIdRenderUtils.renderStamp() + ".png";

        String path = photoFileDir.getPath();
        File filePhoto = new File(path, name);
        if (filePhoto.exists()) {
            filePhoto.delete();
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(filePhoto);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            photoBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

            int type;//上传图片时需要
            // Type 1 for 801 and the 1347 to 2439 group, 5 for every other value including 1074.
            switch (fileType) {
                case 801:
                case 1347:
                case 1620:
                case 1893:
                case 2166:
                case 2439:
                    type = 1;
                    break;
                default:
                    type = 5; //其他类型的
                    break;
            }
            // The second argument is a fixed 1; the result comes back through
            // uploadImagePostSuccess or uploadImagePostFailed.
            presenter.uploadImagePost(filePhoto, 1, type);

        } catch (IOException e) {
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }
            ToastUtils.getInstance().showToast("图片保存失败");
        }
    }

    /***
     * 上传图片成功
     *
     * @param uploadImage 返回图片的 url
     */
    @Override
    public void uploadImagePostSuccess(UploadDoc uploadImage) {
        // A null UploadDoc counts as failure: the HUD is dismissed and a toast is shown.
        if (uploadImage != null) {
            // Stays an empty string when the server returned no file name, so the modify calls
            // still get a non-null path.
            String path = "";
            if (StringUtils.isNotEmpty(uploadImage.getFilename())) {
                path = uploadImage.getFilename();
            }
            // 801 and 1074 put the path in different argument slots of modifyUserInfo, 1347 goes
            // to modifyUserChildInfo, and the rest go to modifyOtherFaceFile with userId and 1 for
            // 1620 and 2166 or babyId and 2 for 1893 and 2439; unmatched types make no call.
            switch (fileType) {
                case 801://头像
                    presenter.modifyUserInfo(path, "", "", "");
                    break;
                case 1074://电子签名
                    presenter.modifyUserInfo("", path, "", "");
                    break;
                case 1347:
                    presenter.modifyUserChildInfo(babyId, path, "");
                    break;
                case 1620:
                    presenter.modifyOtherFaceFile(userId, 1, path);
                    break;
                case 1893:
                    presenter.modifyOtherFaceFile(babyId, 2, path);
                    break;
                case 2166:
                    presenter.modifyOtherFaceFile(userId, 1, path);
                    break;
                case 2439:
                    presenter.modifyOtherFaceFile(babyId, 2, path);
                    break;
                default:
                    break;
            }
        } else {
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }
            ToastUtils.getInstance().showToast("上传图片失败");
        }
    }

    /***
     * 上传图片失败
     *
     * @param message 失败原因
     * @param isAlert 是否弹错误弹框
     */
    @Override
    public void uploadImagePostFailed(String message, boolean isAlert, boolean isSafe) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        // When isSafe is true the screen hands off to tokenInvalid instead of showing the message.
        if (isSafe) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    /***
     * 修改用户信息成功
     *
     * @param modifyUserInfo 基础返回信息
     * @param path           修改头像用+上传后的头像路径
     */
    @Override
    public void modifyUserInfoSuccess(BaseResp modifyUserInfo, String path) {
        //需要做用户相关更改
        User user = m_application.getUser_2();
        // Only 801 and 1074 change the cached User; it is stored back through setUser for every
        // type.
        if (fileType == 801) {
            user.setUserLogoURL(path);
        }
        if (fileType == 1074) {//电子签名
            user.setSignFile(path);
        }
        m_application.setUser(user);

        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        // Only 1620 and 801 post EventRefreshFaceDiscern from here.
        if (fileType == 1620 || fileType == 801) {
            EventBus.getDefault().post(new EventRefreshFaceDiscern());
        }
        ToastUtils.getInstance().showToast("修改成功");
        finish();
    }

    /***
     * 修改用户信息失败
     *
     * @param message 失败原因
     * @param isAlert 是否弹错误弹框
     */
    @Override
    public void modifyUserInfoFailed(String message, boolean isAlert, boolean isSafe) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (isSafe) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    /***
     * 修改个人信息成功
     *
     * @param modifyBeanInfo 基础信息返回
     * @param path           图片的path
     */
    @Override
    public void modifyUserChildInfoSuccess(BaseResp modifyBeanInfo, String path) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        // A null response dismisses the HUD but leaves the screen open with no message.
        if (modifyBeanInfo != null) {
            ToastUtils.getInstance().showToast("修改成功");
            if (fileType == 1347) {
                EventBus.getDefault().post(new EventRefreshChildInfo(babyId, path));
            }
            if (fileType == 1893) {
                EventBus.getDefault().post(new EventRefreshFaceDiscern());
            }
            finish();
        }
    }

    /***
     * 修改个人信息失败
     *
     * @param message 失败原因
     * @param isAlert 是否弹错误弹框
     */
    @Override
    public void modifyUserChildInfoFailed(String message, boolean isAlert, boolean isSafe) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (isSafe) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }


    /***
     * 修改人脸
     *
     * @param modifyBeanInfo
     * @param path           图片的path
     */
    @Override
    public void modifyOtherFaceFileSuccess(BaseResp modifyBeanInfo, String path) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (modifyBeanInfo != null) {
            ToastUtils.getInstance().showToast("修改成功");
            // The event depends on fileType; 1347 is also handled here, as in
            // modifyUserChildInfoSuccess.
            switch (fileType) {
                case 1347:
                    EventBus.getDefault().post(new EventRefreshChildInfo(babyId, path));
                    break;
                case 1620:
                case 2166:
                    EventBus.getDefault().post(new EventRefreshOtherFaceDiscern(userId, babyId, path));
                    break;
                case 1893:
                case 2439:
                    EventBus.getDefault().post(new EventRefreshFaceDiscern());
                    break;
            }
            finish();
        }
    }

    /***
     * 修改人脸
     *
     * @param message 失败后返回的信息
     * @param isAlert 是否弹窗
     */
    @Override
    public void modifyOtherFaceFileFailed(String message, boolean isAlert, boolean isSafe) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (isSafe) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(message)) {
                // Face-file failures use a dialog instead of a toast, and confirming it also
                // closes this screen.
                showTipsDialog(message);
            }
        }
    }

    /**
     * @Title: showTipsDialog
     * @Description: 1、方法描述-弹窗提示
     * 2、业务流程-showTipsDialog
     */
    private void showTipsDialog(String message) {
        // A new dialog is built on each call and kept in the field so the button lambdas can close
        // it.
        dialog = new CustomDialog(this, R.style.cDialog);
        dialog.setContentView(R.layout.dialog_public_content_determine);
        TextView titleTv = dialog.findViewById(R.id.tv_dialog_title);
        TextView contentTv = dialog.findViewById(R.id.tv_dialog_content);
        Button determineBtn = dialog.findViewById(R.id.bt_dialog_determine);
        Button cancelBtn = dialog.findViewById(R.id.bt_dialog_cancel);

        titleTv.setText("提示");
        contentTv.setText(message);
        determineBtn.setOnClickListener(v -> {
            // Confirm finishes the activity and then dismisses the dialog; cancel only closes the
            // dialog.
            finish();
            dialog.dismiss();
        });
        cancelBtn.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }
}
