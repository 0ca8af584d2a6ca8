/*
 * Lets the user crop an image handed over through the intent and uploads the cropped result. prev
 * sets up the status bar and the presenter, bind attaches the click handlers, and rend reads
 * nonce, imageUrl, width, height and type from the intent. setCivCutPicture then sets the crop
 * ratio and either downloads the image when type is "network" or decodes imageUrl as a local path.
 * Confirming writes the crop as a PNG to app-specific external storage and hands it to the
 * presenter. The presenter's success callback returns the nonce and the uploaded file name to the
 * caller with RESULT_OK, then closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.WebUseCutPictureContract;
import cn.selrilia.android.easyhome.teacher.presenter.WebUseCutPicturePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.BitMapUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.EventIdRenderUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MediaScannerNotifierUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.PhotoBitmapUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.imageview.cropper.CropImageView;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.github.changjiashuai.library.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WebUseCutPictureActivity extends BaseModuleActivity implements TeacherConfig, WebUseCutPictureContract.View {

    /**
     * Bundle keys under which the current crop ratio survives recreation of the activity.
     */
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

    /**
     * Ratio used on both axes when no target size is given, giving a square crop.
     */
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ROTATE_NINETY_DEGREES = 90;

    private static final int HEIGHT_AUTOGRAPH = 150;
    private static final int WIDTH_AUTOGRAPH = 450;

    private KProgressHUD hud;//上传提示框
    private KProgressHUD dl_hud;//下载提示框

    @BindView(R.id.iv_cut_mirror)
    ImageView ivCutMirror;
    @BindView(R.id.iv_cut_ratio)
    ImageView ivCutRatio;
    @BindView(R.id.iv_cut_cancel)
    ImageView ivCutCancel;
    @BindView(R.id.iv_cut_determine)
    ImageView ivCutDetermine;
    @BindView(R.id.civ_cut_picture)
    CropImageView civCutPicture;
    @BindView(R.id.tv_cut_reset)
    TextView tvCutReset;
    @BindView(R.id.ll_cut_picture)
    LinearLayout llCutPicture;

    private WebUseCutPicturePresenter presenter;//业务实现层
    private MainerApplication m_application;
    /**
     * Current crop ratio: the requested width and height when both are positive, otherwise 10:10.
     */
    private int mAspectRatioX = 0;
    private int mAspectRatioY = 0;
    private Bitmap croppedImage;
    private String type;
    private String nonce;
    private String imageUrl;
    /**
     * Target size from the intent; 0, the default when the extra is absent, means no fixed ratio.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Stream and full decoded bitmap of the last image loaded by setImageBitMap; the bitmap is
     * recycled in destroy.
     */
    private FileInputStream fileInput = null;
    private Bitmap bitmap = null;
    private DownloadHelper downloadHelper;

    @Override
    public void post() {

    }

    /**
     * Makes the status bar transparent, turns off its dark theme and builds the presenter, which
     * reports upload results back through the View callbacks below.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);//使状态栏透明
        StatusBarUtils.setStatusBarDarkTheme(this, false);
        m_application = (MainerApplication) getApplication();
        presenter = new WebUseCutPicturePresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // All five controls share one listener that dispatches on the view id.
        ivCutDetermine.setOnClickListener(onClickListener);
        ivCutCancel.setOnClickListener(onClickListener);
        ivCutRatio.setOnClickListener(onClickListener);
        ivCutMirror.setOnClickListener(onClickListener);
        tvCutReset.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        // Missing extras come back as null strings and 0 sizes.
        nonce = getIntent().getStringExtra("nonce");
        imageUrl = getIntent().getStringExtra("imageUrl");
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        type = getIntent().getStringExtra("type");

        civCutPicture.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
        // The box is locked to a ratio only when neither size is zero. For example, width -1 and
        // height 5 lock it, yet setCivCutPicture then applies 10:10 because not both sizes are
        // positive.
        civCutPicture.setFixedAspectRatio((width == 0 || height == 0) ? false : true);

        // Without a type nothing is loaded and the crop view stays empty.
        if (StringUtils.isEmpty(type)) {//没有类型
            ToastUtils.getInstance().showToast("缺少文件类型");
        } else {
            Log.i("xxaxx", "[nonce]" + nonce);
            Log.i("xxaxx", "[imageUrl]" + imageUrl);
            Log.i("xxaxx", "[width]" + width);
            Log.i("xxaxx", "[height]" + height);
            setCivCutPicture();
        }
    }

    /**
     * 设置裁剪图片画布信息
     */
    private void setCivCutPicture() {
        if (width > 0 && height > 0) {
        }
        // For width 400 and height 300 the crop box keeps 400:300, while any non-positive size
        // falls back to 10:10. Reset calls this method again, so it also reloads the image.
        if (width > 0 && height > 0) {
            mAspectRatioX = width;
            mAspectRatioY = height;
        } else {
            mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
            mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
        }
        civCutPicture.setAspectRatio(mAspectRatioX, mAspectRatioY);

        if (StringUtils.isNotEmpty(imageUrl)) {
            // Only the exact string "network" triggers a download; any other type treats imageUrl
            // as a local file path.
            if ("network".equals(type)) {
                Log.i("xxaxx", "[downloadImage]");
                downloadImage(imageUrl);
            } else {
                setImageBitMap(imageUrl);
            }
        } else {
            ToastUtils.getInstance().showToast("图片不存在");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Frees the decoded bitmap's pixels, after which it must not be drawn, so this happens
        // only on teardown.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();//回收之前的图片，释放内存
            bitmap = null;
        }
        // Open progress dialogs are dismissed so they do not outlive the activity's window.
        if (hud != null && hud.isShowing()) {//销毁加载中提示框
            hud.dismiss();
        }
        if (dl_hud != null && dl_hud.isShowing()) {//销毁加载中提示框
            dl_hud.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the ratio is stored here; the image and the intent-derived fields are not.
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the ratio fields only; the crop view itself is not updated here.
        mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
    }

    /**
     * 保存图片
     */
    private void saveBitmap(Bitmap bitmap) {
        //图片保存的父目录
        File externalFilesDir = Storage.ExternalStorage.getFilesDir(WebUseCutPictureActivity.this, "/camera");
        // Ensures the app-specific /camera directory exists. Each crop gets a generated stamp name
        // ending in .png.
        FileIoUtils.makeFolder(externalFilesDir.getPath());
        String external_image_dir = externalFilesDir.getPath();
        String mPath = EventIdRenderUtils.renderStamp() + ".png";
        Log.i("xxaxx", "[external_image_dir]" + externalFilesDir);
        File file = new File(external_image_dir, mPath);
        // On a name clash the old file is deleted so the new crop replaces it.
        if (file.exists()) {//如果已经存在，删除
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value is ignored by compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The upload starts only after the stream is flushed and closed, so the presenter
            // reads a complete file. Its result arrives in uploadImagePostSuccess or
            // uploadImagePostFailed.
            presenter.uploadImagePost(file, 1, 5);
        } catch (IOException e) {
            // A write failure means no upload callback will come, so the dialog opened by the
            // confirm click must be closed here.
            if (hud != null && hud.isShowing()) {//如果正在保存图片提示框
                hud.dismiss();
            }
            ToastUtils.getInstance().showToast("图片保存失败");
        }
    }

    @Override
    public void uploadImagePostSuccess(UploadDoc uploadDoc) {
        // A non-null document means success. The caller gets back the nonce it sent, to match the
        // result to its request, plus the server file name, or "" when none is given.
        if (uploadDoc != null) {//发送成功
            String fileName = "";
            if (StringUtils.isNotEmpty(uploadDoc.getFilename())) {
                fileName = uploadDoc.getFilename();
            } else {
                fileName = "";
            }
            ToastUtils.getInstance().showToast("上传图片成功：" + fileName);
            Intent intent = new Intent();
            intent.putExtra("nonce", nonce);
            intent.putExtra("fileName", fileName);
            setResult(RESULT_OK, intent);//可以接收裁剪对象
            //关闭页面
            finish();
        } else {
            if (hud != null && hud.isShowing()) {//如果正在保存图片提示框
                hud.dismiss();
            }
            ToastUtils.getInstance().showToast("上传图片失败");
        }
    }

    @Override
    public void uploadImagePostFailed(String msg, boolean isNetwork, boolean isSessionTimeOut) {
        // The dialog is always cleared. An expired session goes to tokenInvalid, a non-empty
        // message is shown, and an empty one shows nothing.
        if (hud != null && hud.isShowing()) {//如果正在保存图片提示框
            hud.dismiss();
        }
        if (isSessionTimeOut) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }


    /**
     * 点击监听器
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_cut_mirror:
                    civCutPicture.mirrorImage();
                    break;
                case R.id.iv_cut_ratio:
                    // Each tap turns the image a further 90 degrees.
                    civCutPicture.rotateImage(ROTATE_NINETY_DEGREES);
                    break;
                case R.id.iv_cut_cancel:
                    finish();
                    break;
                case R.id.iv_cut_determine:
                    //保存裁剪图片
                    croppedImage = civCutPicture.getCroppedImage();
                    // A null crop shows a prompt instead of starting the save.
                    if (croppedImage != null) {
                        //显示等待提示框
                        hud = KProgressHUD.create(WebUseCutPictureActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel("正在压缩图片发送中，请稍等")
                                .setCancellable(true)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        // The dialog is created before saving so saveBitmap and the upload
                        // callbacks can dismiss it. It is cancellable, and dismissing it does not
                        // stop the save or the upload.
                        saveBitmap(croppedImage);//保存裁剪图片
                    } else {
                        ToastUtils.getInstance().showToast("请先截取图片");
                    }
                    break;
                case R.id.tv_cut_reset:
                    // Reset reapplies the ratio and reloads the image from imageUrl, downloading
                    // again for network images.
                    setCivCutPicture();
                    break;
            }
        }
    };

    /**
     * 根据图片路径对设备适配显示位图
     *
     * @param path 图片路径
     */
    private void setImageBitMap(String path) {
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.getInstance().showToast("图片不存在");
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // bmHeight receives the decoded width and bmWidth the height; the size checks below treat
        // both alike.
        int bmHeight = options.outWidth;
        int bmWidth = options.outHeight;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, halving memory at the cost of transparency.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;

        // Images over 4800 pixels on either side are decoded at half size; for example, 6000x4000
        // loads as 3000x2000.
        if (bmHeight > 4800 || bmWidth > 4800) {
            opts.inSampleSize = 2; // 宽高各压缩为原来的1/2
        }
        try {
            fileInput = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fileInput, null, opts);
            Bitmap newBitmap = bitmap;
            // Images under 500 pixels on both sides are enlarged by a whole-number factor. For
            // 400x250 the factors are 1000/400 = 2 and 1000/250 = 4, and the smaller one, 2, is
            // used. Sizes such as 600x300 are not enlarged.
            if (bmHeight < 500 && bmWidth < 500) {//如果图片像素太小就进行放大
                int power = 1000 / bmHeight;
                int powe = 1000 / bmWidth;
                power = power < powe ? power : powe;
                newBitmap = BitMapUtils.zoomDrawable(bitmap, bmHeight, bmWidth, power);
            }
            civCutPicture.setImageBitmap(newBitmap);//设置图片
            //根据图片路径旋转图片
            if (StringUtils.isNotEmpty(path) && PhotoBitmapUtils.readPictureDegree(path) != 0) {
                civCutPicture.rotateImage(PhotoBitmapUtils.readPictureDegree(path));
            }
        } catch (FileNotFoundException e) {
            // Covers the file disappearing between the exists check and opening the stream.
            ToastUtils.getInstance().showToast("图片已不存在");
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(String url) {
        if (StringUtils.isEmpty(url)) {//资源文件路径不存在
            ToastUtils.getInstance().showToast("找不到该图片资源");
            return;
        }
        //图片保存的父目录
        File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Downloads go to the public DCIM directory, while crops go to app-specific storage.
        FileIoUtils.makeFolder(externalFilesDir.getPath());
        String external_image_dir = externalFilesDir.getPath();

        // This dialog cannot be cancelled, so the screen stays blocked until onFinishDownload or
        // onFail dismisses it.
        dl_hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("下载中，请稍等")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        downloadHelper = new DownloadHelper(new DownloadListener() {

            @Override
            public void onStartDownload() {
                LogUtil.i("[onStartDownload]");
                Log.i("xxaxx", "[onStartDownload]");
            }

            @Override
            public void onProgress(int progress) {
                Log.i("xxaxx", "[progress]" + progress);
            }

            @Override
            public void onFinishDownload(String url, File file) {
                LogUtil.i("[onFinishDownload]" + file.getPath());//file 也就是下载的文件路径
                Log.i("xxaxx", "[file]" + file.getPath());

                // Once finished, the dialog closes and the file is decoded the same way as a local
                // image. Its path is then passed to the content-URI and media-scanner helpers.
                if (dl_hud != null && dl_hud.isShowing()) {
                    dl_hud.dismiss();
                }

                if (file.exists()) {
                    setImageBitMap(file.getPath());
                } else {
                    ToastUtils.getInstance().showToast("图片不存在");
                }

                ImageUtils.getImageContentUri(WebUseCutPictureActivity.this, file.getPath());
                new MediaScannerNotifierUtils(WebUseCutPictureActivity.this, file.getPath());

            }

            @Override
            public void onStartDownload(String url, String fileName) {

            }

            @Override
            public void onFail(Throwable t) {
                if (t != null && StringUtils.isNotEmpty(t.getMessage())) {
                    // A message containing "HTTP 400" becomes a file-missing prompt, and other
                    // messages are shown as they are. A null throwable or empty message shows
                    // nothing, but the dialog is still dismissed.
                    if (t.getMessage().contains("HTTP 400")) {
                        ToastUtils.getInstance().showToast("文件不存在");
                    } else {
                        ToastUtils.getInstance().showToast(t.getMessage() + "");
                    }
                }

                if (dl_hud != null && dl_hud.isShowing()) {
                    dl_hud.dismiss();
                }
            }

            @Override
            public void onSize(long size) {

            }
        });
        // url is non-empty here because of the earlier check, so getFileName returns a generated
        // stamp plus .jpg.
        downloadHelper.downloadFile(url, external_image_dir, getFileName(url));
    }

    /**
     * 获取url图片的名称
     */
    private String getFileName(String url) {
        // This stamp-based name is returned whenever url is non-empty; only an empty url enters
        // the request branch.
        String mPath = EventIdRenderUtils.renderStamp() + ".jpg";
        if (StringUtils.isEmpty(url)) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                String newUrl = client.newCall(request).execute().request().url().toString();
                mPath = newUrl.substring(newUrl.lastIndexOf("/") + 1);
            } catch (IOException e) {
                mPath = EventIdRenderUtils.renderStamp() + ".jpg";
            }
        }
        return mPath;
    }

    @Override
    protected int layoutResourceId() {
        // The layout must contain every view id bound by the fields above.
        return R.layout.activity_profile_cut_picture1;
    }
}
