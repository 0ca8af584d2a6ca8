/*
 * Shows image URLs from the launching Intent in a swipeable full-screen pager, with a page
 * counter, a save button that downloads the current image and copies it into the shared image
 * collection, and controls tied to the matching Topic.Photo's student list. rend reads every
 * extra, normalises the lists and builds the pager. bind wires listeners that all read the shared
 * index field, which onPageSelected keeps in step with the visible page. Joining opens a student
 * picker whose result onActivityResult writes back into photoList. Removal goes through the
 * presenter, which answers through removeAlbumChildSuccess or removeAlbumChildFailed.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ImageBrowserFromClassZoneContract;
import cn.selrilia.android.easyhome.teacher.presenter.ImageBrowserFromClassZonePresenter;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Acts as the view side of ImageBrowserFromClassZoneContract; the presenter created in prev
 * reports removal outcomes back through the two callbacks at the end of the class.
 */
public class ImageBrowserFromClassZoneActivity extends BaseModuleActivity implements ImageBrowserFromClassZoneContract.View {

    /**
     * Tags the student-picker launch so that onActivityResult can recognise the picker's result
     * among others.
     */
    private static final int REQUEST_CODE_IMAGE_JOIN_ALBUM = 1911;

    private MainerApplication m_application;

    private MainerApplication m_Application;

    @BindView(R.id.vp_image_browser)
    HackyViewPager vpImageBrowser;

    @BindView(R.id.tv_image_browser_num)
    TextView tvImageBrowserNum;

    @BindView(R.id.tv_image_browser_save)
    TextView tvImageBrowserSave;

    @BindView(R.id.tv_image_browser_count)
    TextView tvImageBrowserCount;

    @BindView(R.id.ll_image_browser)
    LinearLayout llImageBrowser;

    @BindView(R.id.tv_image_browser_join)
    TextView tvImageBrowserJoin;

    @BindView(R.id.rl_image_browser_join)
    RelativeLayout rlImageBrowserJoin;

    @BindView(R.id.tv_image_browser_remove)
    TextView tvImageBrowserRemove;

    @BindView(R.id.rl_image_browser_remove)
    RelativeLayout rlImageBrowserRemove;

    /**
     * Holds one page per URL. rend replaces a missing extra with an empty array, so after rend the
     * pager and counter always see a non-null array.
     */
    private String[] imageList;

    /**
     * Looked up by the current pager position. Every access first checks the size, so a page with
     * no matching record simply gets no student row, join data or removal target.
     */
    private List<Topic.Photo> photoList;

    /**
     * When true, rend hides the join row and shows the remove row; when false it does the reverse.
     */
    private boolean isChildAlbum = false;
    /**
     * Sent with the photo id when removing the current photo from a student's album.
     */
    private long studentId = 0;
    private String studentName = "";

    /**
     * Controls the join button itself, independently of the join row's visibility set from
     * isChildAlbum.
     */
    private boolean showJoin = false;

    /**
     * Passed through unchanged to the student picker.
     */
    private boolean hasManage = false;

    /**
     * Zero-based position of the visible page, read by save, join, remove and the student count.
     * onPageSelected updates it, and rend clamps it to the last image.
     */
    private int index = 0;

    /**
     * Replaced by a new helper on each save tap.
     */
    private DownloadHelper downloadHelper;

    /**
     * Spinner shown while a download runs; onStartDownload creates it, and the finish and failure
     * callbacks dismiss it.
     */
    private KProgressHUD hud;

    private ImageBrowserFromClassZonePresenter presenter;

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        m_application = (MainerApplication) this.getApplication();
        // The presenter is created here, before any click handler can ask it to remove a photo.
        presenter = new ImageBrowserFromClassZonePresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        tvImageBrowserSave.setOnClickListener(onClickListener);
        // Page changes set index first, then refresh the counter and the student row, so later
        // clicks act on the page now shown; selecting position 2 of 5 images shows "3/5".
        vpImageBrowser.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                index = i;
                tvImageBrowserNum.setText((index + 1) + "/" + imageList.length);
                showStudentCount(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        llImageBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ImageBrowserFromClassZoneActivity.this, ClassZoneShowChildListActivity.class);
                // Falls back to an empty list when photoList has no entry at index, so the list
                // screen opens with no students.
                i.putParcelableArrayListExtra("studentList", (ArrayList<Topic.Student>) (photoList.size() > index ? photoList.get(index).getStudentList() : new ArrayList<>()));
                startActivity(i);
            }
        });

        tvImageBrowserJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the current page has no photo record; the extras below then carry an
                // empty list and id 0.
                Topic.Photo photo = photoList.size() > index ? photoList.get(index) : null;


                Intent i = new Intent(ImageBrowserFromClassZoneActivity.this, AlbumSelectStudentJoinActivity.class);
                i.putParcelableArrayListExtra("studentList", (ArrayList<Topic.Student>) (photo != null ? photo.getStudentList() : new ArrayList<>()));
                i.putExtra("photoId", photo != null && photo.getPhotoid() > 0 ? photo.getPhotoid() : 0);
                // The picker sends this position back, and onActivityResult uses it to choose
                // which photo's student list to replace.
                i.putExtra("index", index);
                i.putExtra("hasManage",hasManage);
                startActivityForResult(i, REQUEST_CODE_IMAGE_JOIN_ALBUM);
            }
        });

        tvImageBrowserRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    /**
     * Only the positive button acts. At tap time it re-reads the photo at the current index and
     * asks the presenter to remove that photo id from studentId's album, with the outcome arriving
     * through the removal callbacks.
     */
    private void showDeleteDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("要将该项目移出相册吗？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Topic.Photo photo = photoList.size() > index ? photoList.get(index) : null;
                if (photo == null) {
                    ToastUtils.getInstance().showToast("没有获取到图片信息");
                    return;
                }
                presenter.removeAlbumChild(photo.getPhotoid(), studentId);
            }
        });
        dialog.show();
    }


    /**
     * Dispatches on the view id, and only the save button uses it; a save is requested only when
     * index falls inside imageList.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_image_browser_save:
                if (imageList != null && imageList.length > 0 && index < imageList.length) {
                    downloadImage(imageList[index]);
                }
                break;
            default:
                break;
        }
    };

    @Override
    public void rend() {
        super.rend();
        imageList = getIntent().getStringArrayExtra("imageList");
        // Missing extras take defaults here: index 0, all flags false, studentId 0.
        index = getIntent().getIntExtra("index", 0);
        photoList = getIntent().getParcelableArrayListExtra("photoList");
        isChildAlbum = getIntent().getBooleanExtra("isChildAlbum", false);
        studentId = getIntent().getLongExtra("studentId", 0);
        studentName = getIntent().getStringExtra("studentName");
        showJoin = getIntent().getBooleanExtra("showJoin", false);
        hasManage = getIntent().getBooleanExtra("hasManage", false);

        // Each bound view is null-checked before its visibility or text is set.
        if (rlImageBrowserJoin != null) {
            rlImageBrowserJoin.setVisibility(isChildAlbum ? View.GONE : View.VISIBLE);
        }

        if (rlImageBrowserRemove != null) {
            rlImageBrowserRemove.setVisibility(isChildAlbum ? View.VISIBLE : View.GONE);
        }

        if (tvImageBrowserRemove != null && StringUtils.isNotEmpty(studentName)) {
            // The remove label mentions the student only when a name was passed; otherwise the
            // layout's own text stays.
            tvImageBrowserRemove.setText("移出" + studentName + "相册");
        }

        if (tvImageBrowserJoin != null) {
            tvImageBrowserJoin.setVisibility(showJoin ? View.VISIBLE : View.GONE);
        }


        if (imageList == null) {
            imageList = new String[0];
        }
        if (photoList == null) {
            photoList = new ArrayList<>();
        }

        // videos are not shown in this browser
        List<Topic.Photo> photoList2 = new ArrayList<>();
        for (Topic.Photo photo : photoList) {
            if (!photo.isVideo()) {
                photoList2.add(photo);
            }
        }
        // From here on, positions in photoList count only non-video entries.
        photoList = photoList2;

        // Clamps an out-of-range start position; with 3 images and an index extra of 7, index
        // becomes 2 and the counter reads "3/3". An empty array skips the counter and the student
        // row.
        if (imageList != null && imageList.length != 0) {
            if (index >= imageList.length) {
                index = imageList.length - 1;
            }
            tvImageBrowserNum.setText((index + 1) + "/" + imageList.length);
            showStudentCount(index);
        }
        vpImageBrowser.setIsShowIndicator(false);
        // Keeps up to two pages on each side of the current one alive, so nearby pages are not
        // rebuilt and reloaded when swiping back.
        vpImageBrowser.setOffscreenPageLimit(2);
        // Each page is built fresh from imageList, and the page count follows the array length.
        vpImageBrowser.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList != null ? imageList.length : 0;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                String url = imageList[position];
                PhotoView photoView = new PhotoView(ImageBrowserFromClassZoneActivity.this);
                photoView.setBackgroundColor(ContextCompat.getColor(ImageBrowserFromClassZoneActivity.this, R.color.white));
                // The placeholder is set directly so that something shows even before Glide
                // applies its own placeholder; load errors fall back to the same drawable.
                photoView.setImageResource(R.drawable.single_bigpic);
                GlideApp.with(ImageBrowserFromClassZoneActivity.this)
                        .load(url)
                        .placeholder(R.drawable.single_bigpic)
                        .error(R.drawable.single_bigpic)
                        .into(photoView);
                // When a next position exists, its image is fetched into Glide's cache at 200x200
                // without being shown, so it is ready when the user swipes.
                if (imageList.length > (position + 1)) {
                    // preload the next image
                    GlideApp.with(ImageBrowserFromClassZoneActivity.this)
                            .load((imageList[(position + 1)]))
                            .downloadOnly(200, 200);
                }
                // The returned object is the view itself, which isViewFromObject matches by
                // identity and destroyItem removes.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A tap anywhere on the photo closes the browser.
                photoView.setOnPhotoTapListener((view, x, y) -> ImageBrowserFromClassZoneActivity.this.finish());
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        vpImageBrowser.setCurrentItem(index);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the student lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE_IMAGE_JOIN_ALBUM:
                    // This local index shadows the field and is the position that was sent to the
                    // picker, read back from its result.
                    int index = data.getIntExtra("index", 0);
                    ArrayList<Topic.Student> slist = data.getParcelableArrayListExtra("selectedStudentList");
                    if (photoList.size() > index) {
                        Topic.Photo photo = photoList.get(index);
                        photo.setStudentList(slist);
                    }
                    // Refreshes the row for the updated position even when no photo exists there,
                    // in which case nothing changes.
                    showStudentCount(index);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_image_browser_class_zone;
    }

    /**
     * Shows the row only for a non-empty student list. With several students, the text names the
     * first student's realname and the total, for example 3; with one student it names that
     * student only; with an empty list the text is cleared. A position with no photo leaves the
     * row exactly as it was.
     */
    private void showStudentCount(int i) {
        Log.i("xxaxx", "[position]"+ i);
        if (photoList != null && photoList.size() > i) {
            Topic.Photo p = photoList.get(i);

            List<Topic.Student> slist = p.getStudentList();
            if (llImageBrowser != null) {
                llImageBrowser.setVisibility(slist != null && slist.size() > 0 ? View.VISIBLE : View.GONE);
            }

            String albumText = "";
            if (slist != null && slist.size() > 1) {
                albumText = "已放入" + slist.get(0).getRealname() + "共" + slist.size() + "人相册";
            } else if (slist != null && slist.size() == 1) {
                albumText = "已放入" + slist.get(0).getRealname() + "相册";
            }

            if (tvImageBrowserCount != null) {
                tvImageBrowserCount.setText(albumText);
            }
        }
    }


    /**
     * An empty URL stops with a toast. Otherwise the "/images" folder under the external files
     * directory is created first, and the download lands there under the name from getFileName,
     * with the listener driving the spinner.
     */
    private void downloadImage(String url) {

        if (StringUtils.isEmpty(url)) {
            ToastUtils.getInstance().showToast("找不到该图片资源");
            return;
        }
        File parentFile = Storage.ExternalStorage.getFilesDir(this, "/images");
        FileIoUtils.makeFolder(parentFile.getPath());
        String dirFile = parentFile.getPath();
        downloadHelper = new DownloadHelper(new DownloadListener() {
            @Override
            public void onFinishDownload(String url, File file) {
                LogUtil.i("[ImageBrowserFromClassZone -- onFinishDownload]" + file.getPath());
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }


                Log.i("xxaxx", "文件复制到相册xxx");
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("xxaxx", "文件复制到相册");
                            // Any exception from decoding this file or saving it is caught below
                            // and only logged, so a failed copy never stops the browser.
                            Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                            saveImage2DCIM(ImageBrowserFromClassZoneActivity.this, bm, file.getName());
                        } catch (Exception e) {
                            Log.i("xxaxx", "文件复制到相册失败" + e.getMessage());
                        }

                    }
                });

                ToastUtils.getInstance().showToast("图片已保存至: " + file.getPath());

                // The downloaded file itself is then registered with media storage by path. The
                // Uri returned here is not used.
                ImageUtils.getImageContentUri(ImageBrowserFromClassZoneActivity.this, file.getPath());
                new MediaScannerNotifierUtils(ImageBrowserFromClassZoneActivity.this, file.getPath());
            }

            @Override
            public void onStartDownload(String url, String target) {

            }

            @Override
            public void onStartDownload() {
                LogUtil.i("[onStartDownload]");

                // The spinner cannot be cancelled, so it stays until the finish or failure
                // callback dismisses it.
                hud = KProgressHUD.create(ImageBrowserFromClassZoneActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel("下载中，请稍等")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }

            @Override
            public void onFail(Throwable e) {
                LogUtil.i("[onFail]" + e.getMessage());
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }
            }

            @Override
            public void onProgress(int progress) {


            }

            @Override
            public void onSize(long size) {

            }
        });

        downloadHelper.downloadFile(url, dirFile, getFileName(url));
    }

    /**
     * Starts with a stamp-based ".jpg" name. The lookup branch below would replace it with the
     * last path segment of the request URL, and falls back to a fresh stamp name on IOException.
     */
    private String getFileName(String url) {
        String fileName = EventIdRenderUtils.renderStamp() + ".jpg";

        if (StringUtils.isEmpty(url)) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                String rawUrl = client.newCall(request).execute().request().url().toString();
                fileName = rawUrl.substring(rawUrl.lastIndexOf("/") + 1);
            } catch (IOException e) {
                fileName = EventIdRenderUtils.renderStamp() + ".jpg";
            }
        }
        return fileName;
    }

    /**
     * An empty displayName returns before anything is inserted. Otherwise a new row is inserted
     * into MediaStore's external images under the relative path DCIM/xfz, and the bitmap is
     * written as PNG through a stream opened on the returned Uri. If the insert returns null,
     * nothing is written.
     */
    public void saveImage2DCIM(Context context, Bitmap bitmap, String displayName) {


        Log.i("xxaxx", "[ImageBrowserFromClassZone -- saveImage2DCIM]" + displayName);

        if (StringUtils.isEmpty(displayName)) {
            return;
        }

        String suf = StringUtils.getFileSuf(displayName);




        //设置保存参数到ContentValues中
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, suf);

        contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/png");

        contentValues.put(MediaStore.Images.Media.TITLE, displayName);
        //路径
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/xfz");

        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            ContentResolver contentResolver = context.getContentResolver();
            Uri insertUri = contentResolver.insert(external, contentValues);
            OutputStream outputStream = null;
            if (insertUri != null) {
                try {
                    outputStream = contentResolver.openOutputStream(insertUri);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);

                } catch (IOException e) {
                    Log.e("xxaxx", "复制文件失败"+ e.getMessage());
                } finally {
                    // The stream is flushed and closed even when compress fails, and close errors
                    // are only logged.
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            Log.e("xxaxx", "复制文件失败"+ e.getMessage());
                        }
                    }
                }
            }
    }






    /**
     * A null response does nothing. Any other response closes the browser, with a toast only when
     * the response carries a description.
     */
    @Override
    public void removeAlbumChildSuccess(BaseResp<EmptyMessage> data) {
        if (data != null) {
            if (StringUtils.isNotEmpty(data.getDescription())) {
                ToastUtils.getInstance().showToast("成功");
            }
            finish();
        }
    }

    @Override
    public void removeAlbumChildFailed(String error, boolean needToast, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }

        }
    }
}
