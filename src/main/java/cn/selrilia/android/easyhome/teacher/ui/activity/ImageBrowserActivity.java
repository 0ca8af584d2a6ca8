/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent and lets the
 * user save the current image. The base activity's hooks prev, bind and rend set things up: rend
 * reads the "imageList" and "index" extras and builds a PagerAdapter that makes one PhotoView per
 * page, loaded through Glide. The page-change listener keeps the shared index field and the
 * "n/total" counter in step. The save button reads index and downloads that URL into an
 * app-specific external "images" folder through DownloadHelper. When the download finishes, the
 * file is decoded, inserted as a new MediaStore image under DCIM, and passed to the media scanner.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.EventIdRenderUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MediaScannerNotifierUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.viewpager.HackyViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.github.changjiashuai.library.Storage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 描  述：图片预览
 */
public class ImageBrowserActivity extends BaseModuleActivity {

    /**
     * 下载过程的进度提示
     */
    private KProgressHUD hud;

    private MainerApplication m_application;

    @BindView(R.id.vp_image_browser)
    HackyViewPager vpImageBrowser;

    @BindView(R.id.tv_image_browser_num)
    TextView tvImageBrowserNum;

    @BindView(R.id.tv_image_browser_save)
    TextView tvImageBrowserSave;

    /**
     * 当前图片索引
     */
    private int index = 0;
    /**
     * URLs of all pages, from the "imageList" extra; when it is null the adapter reports zero
     * pages and a save tap does nothing.
     */
    private String[] imageList;
    /**
     * A new helper is built on every save tap, and its listener creates and dismisses hud.
     */
    private DownloadHelper downloadHelper;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_image_browser;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);

        m_application = (MainerApplication) getApplication();
    }

    @Override
    public void find() {
        super.find();

    }

    @Override
    public void bind() {
        super.bind();

        // The listener checks the view id, so only the save view triggers a download.
        tvImageBrowserSave.setOnClickListener(onClickListener);

        vpImageBrowser.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // index is the only record of which image the save button acts on; for example,
                // swiping to position 2 of 5 shows "3/5".
                index = position;
                tvImageBrowserNum.setText((index + 1) + "/" + imageList.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void rend() {
        super.rend();

        this.imageList = getIntent().getStringArrayExtra("imageList");
        index = getIntent().getIntExtra("index", 0);
        // With a null or empty list the counter keeps whatever text the layout gives it.
        if (imageList != null && imageList.length != 0) {
            // An out-of-range start index is clamped to the last image: index 7 with 3 URLs
            // becomes 2, and the counter reads "3/3". A negative index is not adjusted.
            if (index >= imageList.length) {
                index = imageList.length - 1;
            }
            tvImageBrowserNum.setText((index + 1) + "/" + imageList.length);
        }

        vpImageBrowser.setIsShowIndicator(false);
        // Keeps two pages alive on each side of the current one, so up to five PhotoViews can
        // exist at once.
        vpImageBrowser.setOffscreenPageLimit(2);
        vpImageBrowser.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                if (imageList != null) return imageList.length;
                return 0;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // Each page gets its own PhotoView. The drawable set first is also Glide's
                // placeholder and error image, so a failed load still shows it.
                String url = imageList[position];
                PhotoView photoView = new PhotoView(ImageBrowserActivity.this);
                photoView.setBackgroundColor(ContextCompat.getColor(ImageBrowserActivity.this, R.color.white));
                photoView.setImageResource(R.drawable.single_bigpic);

                GlideApp.with(ImageBrowserActivity.this)
                        .load(url)
                        .placeholder(R.drawable.single_bigpic)
                        .error(R.drawable.single_bigpic)
                        .into(photoView);

                // Prefetches the next URL into Glide's cache at 200x200, but only when a next URL
                // exists; for example, position 3 of 4 has none.
                if (imageList.length > position + 1) {
                    GlideApp.with(ImageBrowserActivity.this)
                            .load(imageList[position + 1])
                            .downloadOnly(200, 200);
                }
                // The view must be both added to container and returned, because isViewFromObject
                // matches pages by identity.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A single tap on the photo closes the browser.
                photoView.setOnPhotoTapListener((view, x, y) -> ImageBrowserActivity.this.finish());

                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object removed here is the PhotoView that instantiateItem returned.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Called after setAdapter, so the pager already has pages when it moves to the clamped
        // start position.
        vpImageBrowser.setCurrentItem(index);
    }

    @Override
    public void post() {

    }

    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.tv_image_browser_save) {
            if (imageList != null && imageList.length > 0) {
                // index comes from pager callbacks, so it is bounds-checked again before use.
                if (index < imageList.length) {
                    downloadImage(imageList[index]);
                }
            }
        }
    };

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * postUrl 传入的资源地址
     */
    private void downloadImage(String postUrl) {
        // An empty URL is reported to the user and nothing is downloaded.
        if (StringUtils.isEmpty(postUrl)) {
            ToastUtils.getInstance().showToast("找不到该图片资源");
            return;
        }
        /**
         * 获取要保存的路径
         */
        File fileDir = Storage.ExternalStorage.getFilesDir(this, "/images");
        // Makes sure the target folder exists before DownloadHelper writes into it.
        FileIoUtils.makeFolder(fileDir.getPath());
        String path = fileDir.getPath();
        downloadHelper = new DownloadHelper(new DownloadListener() {
            @Override
            public void onStartDownload() {
                LogUtil.i("[onStartDownload]");
                // Shows a spinner the user cannot cancel; it is dismissed in onFinishDownload or
                // onFail.
                hud = KProgressHUD.create(ImageBrowserActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel("下载中，请稍等")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }

            @Override
            public void onProgress(int currentLength) {
            }

            @Override
            public void onSize(long fileSize) {

            }

            @Override
            public void onFinishDownload(String path, File file) {
                LogUtil.i("[ImageBrowser -- onFinishDownload]" + file.getPath());
                // hud is created only in onStartDownload, so it may be absent or already closed
                // here.
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }
                // The gallery copy runs as a posted task, so the toast and media scan below run
                // first. Any exception inside the task is only logged.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("xxaxx", "文件复制到相册");
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            saveImage2DCIM(ImageBrowserActivity.this, bitmap, file.getName());

                        } catch (Exception e) {
                            Log.i("xxaxx", "文件复制到相册失败" + e.getMessage());
                        }
                    }
                });
                // The toast shows the app-folder path, not the gallery copy.
                ToastUtils.getInstance().showToast("图片已保存至: " + file.getPath());
                ImageUtils.getImageContentUri(ImageBrowserActivity.this, file.getPath());
                /**
                 * 更新媒体库
                 */
                new MediaScannerNotifierUtils(ImageBrowserActivity.this, file.getPath());
            }

            @Override
            public void onStartDownload(String url, String path) {

            }

            @Override
            public void onFail(Throwable t) {
                LogUtil.i("[onFail]" + t.getMessage());
                // On failure only the spinner is closed and the message logged; the user sees no
                // toast.
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }
            }
        });
        /**
         * 调用下载处理
         */
        downloadHelper.downloadFile(postUrl, path, getFileName(postUrl));
    }

    /**
     * The name starts as renderStamp() plus ".jpg". When the OkHttp branch runs, it takes the text
     * after the last slash of the executed request's URL, and on IOException it falls back to a
     * fresh stamp.
     */
    private String getFileName(String url) {
        String fileName = EventIdRenderUtils.renderStamp() + ".jpg";
        if (StringUtils.isEmpty(url)) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                String urlLoad = client.newCall(request).execute().request().url().toString();
                fileName = urlLoad.substring(urlLoad.lastIndexOf("/") + 1);
            } catch (IOException e) {
                fileName = EventIdRenderUtils.renderStamp() + ".jpg";
            }
        }
        return fileName;
    }

    /**
     * Creates a MediaStore entry with cr.insert and then PNG-compresses the bitmap into that
     * entry's output stream. An empty name returns before anything is written, and a null insert
     * URI writes nothing. PNG compression ignores the quality value of 90.
     */
    public void saveImage2DCIM(Context context, Bitmap bitmap, String imageName) {
        Log.i("xxaxx", "[ImageBrowser -- saveImage2DCIM]" + imageName);
        if (StringUtils.isEmpty(imageName)) {
            return;
        }
        String fileSuf = StringUtils.getFileSuf(imageName);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileSuf);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.TITLE, imageName);
        // RELATIVE_PATH places the entry under DCIM/xfz; MediaStore has this column only from
        // Android 10 (API 29).
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/xfz");

        Uri extermal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        Uri insertUri = cr.insert(extermal, values);
        OutputStream outputStream = null;
        if (insertUri != null) {
            try {
                outputStream = cr.openOutputStream(insertUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            } catch (IOException e) {
                Log.e("xxaxx", "复制文件失败" + e.getMessage());
            } finally {
                // The stream is flushed and closed whenever it was opened, even if compress threw;
                // errors while closing are only logged.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e("xxaxx", "复制文件失败" + e.getMessage());
                    }
                }
            }
        }
    }
}
