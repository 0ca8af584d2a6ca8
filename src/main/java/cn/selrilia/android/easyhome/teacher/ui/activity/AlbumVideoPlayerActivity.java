/*
 * Plays a video whose address arrives in the "video_url" intent extra and, for http addresses,
 * lets the user download it. rend sets up the title bar, the message handler and the player, then
 * starts playback. Rotation and full screen stay off until onPrepared reports the video ready, and
 * the lifecycle overrides pause, resume, rotate and release the player through the isPlay and
 * isPause flags. A download runs in steps: a confirm dialog starts a background request for the
 * server's file name, and the result returns as message 4177 or 4178 to handlerListener.
 * handlerListener builds a local name and calls downloadFile, whose DownloadHelper callbacks drive
 * a progress dialog and finally register the file with the gallery.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MediaScannerNotifierUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.RandomUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.Uri2FileUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationOption;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vincent.videocompressor.FileUtils;

import io.github.changjiashuai.library.Storage;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumVideoPlayerActivity extends BaseModuleActivity implements VideoAllCallBack {
    private static final String TAG = "AlbumVideoPlayerActivity";

    @BindView(R.id.tb_video_player)
    BaseTitleBar tbVideoPlayer;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.activity_detail_player)
    RelativeLayout activityDetailPlayer;

    /**
     * Set true only in onPrepared; onDestroy releases the player, and onConfigurationChanged
     * forwards rotation, only once it is true.
     */
    private boolean isPlay = false;
    /**
     * Follows the activity lifecycle: true after onPause and false after onResume, so rotation is
     * not forwarded while paused.
     */
    private boolean isPause = false;

    /**
     * Created in initVideo and kept disabled until onPrepared; the null checks elsewhere cover
     * calls made before rend has run.
     */
    private OrientationUtils orientationUtils;

    /**
     * Receives the file-name lookup result from the background thread, so the follow-up work runs
     * in handlerListener rather than on that thread.
     */
    private Handler handler;

    /**
     * Read from the intent in rend. It is the player source, the download address, and the
     * fallback source of the file extension.
     */
    private String url = "";//视频链接
    private CustomDialog dialog;
    /**
     * Progress dialog and the three views below it stay null until onStartDownload(path, fileName)
     * creates them, which is why the progress callbacks check for null.
     */
    private CustomDialog dialog_download_progress;
    private TextView tv_down_title;
    private TextView tv_download_tip;
    private ProgressBar pb_download_pro;
    /**
     * Replaced with a new instance on each download.
     */
    private DownloadHelper downLoadFileHelper;//下载辅助类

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
    }

    @Override
    public void rend() {
        super.rend();
        // May be null if the extra is absent; the http check below then leaves out the download
        // button.
        url = getIntent().getStringExtra("video_url");

        tbVideoPlayer.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbVideoPlayer.setCenterTitle("视频播放");
        tbVideoPlayer.setLeftOnclick(v -> finish());
        // Only addresses starting with http get a download icon; any other address is played but
        // never offered for download.
        if (url != null && url.startsWith("http")) {
            tbVideoPlayer.setRightTitleImage(R.mipmap.icon_download, 20, 20, onClickListener);
        }

        // Must exist before the download icon can be tapped, since the lookup thread posts its
        // result to it.
        handler = new BaseModuleFragment.SafeHandler(this, handlerListener);

        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //使用builder 传入参数
        initVideoBuilderMode();
        // initVideoBuilderMode must run first so the options and orientationUtils are in place
        // when playback begins.
        detailPlayer.startPlayLogic();
    }


    /**
     * Tapping the download icon only asks for confirmation; nothing is fetched until the user
     * confirms.
     */
    private View.OnClickListener onClickListener = view -> {
        showDownloadDialog();
    };

    /**
     * Builds a fresh confirm dialog on each tap and stores it in dialog, so destroy can dismiss
     * the latest one.
     */
    private void showDownloadDialog() {

        dialog = new CustomDialog(this, R.style.cDialog);
        dialog.setContentView(R.layout.dialog_public_determine);
        Button btDialogDetermine = (Button) dialog.findViewById(R.id.bt_dialog_determine);
        Button btDialogCancel = (Button) dialog.findViewById(R.id.bt_dialog_cancel);
        TextView tvDialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvDialogContent.setText("确定要下载此视频吗？");

        btDialogDetermine.setOnClickListener(view -> {
            //使用异步网络请求，要不然会抛异常
            new Thread(() -> {
                HttpURLConnection connection = null;
                try {
                    // The local URL object shadows the field; AlbumVideoPlayerActivity.this.url
                    // names the string field.
                    URL url = new URL(AlbumVideoPlayerActivity.this.url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    // Both timeouts are 30 seconds; a timeout surfaces as an IOException and
                    // therefore as message 4178.
                    connection.connect();
                    int code = connection.getResponseCode();
                    // Stays empty for any status other than 200, yet message 4177 is still sent,
                    // so handlerListener then takes the extension from url.
                    String filename = "";
                    if (code == 200) {
                        //优先使用服务器返回的文件名
                        String Content_Disposition = connection.getHeaderField("Content-Disposition"); //注意：不同的服务器字段名称可能不一样
                        if (Content_Disposition != null && Content_Disposition.length() >= 1 && Content_Disposition.contains("filename=")) {
                            // Takes everything after the 9-character "filename=" marker. For
                            // filename="a%20b.mp4" this yields the quoted "a%20b.mp4", which
                            // decoding and quote removal turn into a b.mp4.
                            filename = Content_Disposition.substring(Content_Disposition.indexOf("filename=") + 9);
                            filename = URLDecoder.decode(filename, "UTF-8").replaceAll("\"", ""); //注意：不同的服务器对Content-Disposition的返回可能不一样
                        } else {
                            // Without the header, the last path segment of the response URL is
                            // used. getFile keeps any query string, so /v/clip.mp4 yields
                            // clip.mp4.
                            String file = connection.getURL().getFile();
                            filename = file.substring(file.lastIndexOf("/") + 1);
                        }
                    }
                    //4177：已获取文件名
                    handler.obtainMessage(4177, filename).sendToTarget();
                } catch (IOException e) {
                    //4178：获取文件名失败
                    handler.obtainMessage(4178).sendToTarget();
                }
            }).start();
            // Closes the confirm dialog right away while the request thread keeps running.
            dialog.cancel();
        });
        btDialogCancel.setOnClickListener(view -> dialog.cancel());
        dialog.show();
    }

    /**
     * Runs the second half of the download flow with the outcome of the background file-name
     * lookup.
     */
    private ViewRenderHandlerListener handlerListener = new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4178:
                    ToastUtils.getInstance().showToast("网络请求异常,无法获取文件名称");
                    break;
                case 4177:
                    String filename = (String) msg.obj;
                    final String fileNameWithExt;
                    //读取日期的时间作为视频的名称
                    String videoName = DateUtil.formatDateCustom(new Date().getTime(), "yyyy_MM_dd_HH_mm_ss") + RandomUtils.randomNumeric(4);
                    //获取文件后缀类型
                    String type = StringUtils.getFileExt((StringUtils.isNotEmpty(filename)) ? filename : url, true);
                    // With no extension from either the server name or url, the download is
                    // abandoned with a toast.
                    if (StringUtils.isEmpty(type)) {
                        ToastUtils.getInstance().showToast("非法的文件名");
                        return;
                    }
                    // The server name only supplies the extension. The saved name is the timestamp
                    // plus four random digits, so downloads within the same second are unlikely to
                    // collide.
                    fileNameWithExt = videoName + type;

                    // App-specific external files directory with a videos subfolder; makeFolder
                    // creates it when absent.
                    File dirFile = Storage.ExternalStorage.getFilesDir(AlbumVideoPlayerActivity.this, "/videos");
                    //如果保存文件的目录不存在，就创建目录
                    FileIoUtils.makeFolder(dirFile.getPath());
                    //开始下载文件(当前文件的URL，保存的路径，文件名)
                    downloadFile(url, dirFile.getPath(), fileNameWithExt);
                    break;
            }
        }
    };

    /**
     * Connects a DownloadListener to the progress dialog and starts the transfer.
     * onStartDownload(path, fileName) opens the dialog, and onFinishDownload or onFail closes it.
     */
    private void downloadFile(String url, String savePath, String fileName) {
        this.downLoadFileHelper = new DownloadHelper(new DownloadListener() {
            @Override
            public void onStartDownload() {
                Log.i(TAG, "[onStartDownload]");
            }

            @Override
            public void onStartDownload(String path, String fileName) {
                LogUtil.i("[onStartDownload]: path=" + path + ", filename=" + fileName);
                showDownloadProgressDialog(path, fileName);
            }

            @Override
            public void onSize(long size) {
                if (null != pb_download_pro)
                    pb_download_pro.setMax((int) size);
            }

            @Override
            public void onProgress(int progress) {
                // progress is shown as a percentage in the dialog title and on the bar.
                if (null != tv_down_title)
                    tv_down_title.setText("正在下载(" + progress + "%)");
                if (null != pb_download_pro)
                    pb_download_pro.setProgress(progress);
            }

            @Override
            public void onFinishDownload(String path, File file) {
                // The dialog is closed first, whether or not a file arrived.
                disDownloadProgressDialog();
                if (file != null && file.exists()) {
                    // Below API 29 the file is registered where it lies and the media scanner is
                    // notified. From API 29 it is copied into the shared DCIM collection instead.
                    if (Build.VERSION.SDK_INT < 29) {
                        ImageUtils.getImageContentUri(AlbumVideoPlayerActivity.this, file.getPath());
                        new MediaScannerNotifierUtils(AlbumVideoPlayerActivity.this, file.getPath());
                    } else {
                        //通过handler投递，复制文件到相册
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("xxaxx", "[AlbumVideoPlayerActivity] -- 文件复制到相册");
                                    saveVideo2DCIM(AlbumVideoPlayerActivity.this, file, fileName);
                                } catch (Exception e) {
                                    Log.i(TAG, "文件复制到相册失败" + e.getMessage());
                                }
                            }
                        });
                    }
                    // Shown only when the file exists; otherwise only the dialog closes.
                    ToastUtils.getInstance().showToast("文件下载完成：" + file.getPath());
                }
            }

            @Override
            public void onFail(Throwable ex) {
                // Failure logs the exception, shows its message as a toast and closes the dialog.
                Log.e(TAG, "[download Fail]:" + ex.getMessage(), ex);
                ToastUtils.getInstance().showToast(ex.getMessage());
                disDownloadProgressDialog();
            }
        });
        downLoadFileHelper.downloadFile(url, savePath, fileName);
    }

    /**
     * Called from onStartDownload. It rebuilds the dialog for each download and rebinds the views
     * that the progress callbacks update.
     */
    private void showDownloadProgressDialog(String path, String filename) {
        dialog_download_progress = new CustomDialog(this, R.style.cDialog);
        dialog_download_progress.setContentView(R.layout.dialog_progress_download);
        // Back and outside touches are ignored, so only disDownloadProgressDialog or destroy
        // closes this dialog.
        dialog_download_progress.setCancelable(false);
        dialog_download_progress.setCanceledOnTouchOutside(false);
        tv_down_title = (TextView) dialog_download_progress.findViewById(R.id.tv_down_title);
        tv_download_tip = (TextView) dialog_download_progress.findViewById(R.id.tv_down_tip);
        pb_download_pro = (ProgressBar) dialog_download_progress.findViewById(R.id.pb_down_pro);
        // The save-path line is shown only when the helper reports a path.
        if (StringUtils.isNotEmpty(path)) {
            tv_download_tip.setText("保存路径:" + path + "/" + filename);
        }
        dialog_download_progress.show();
    }

    private void disDownloadProgressDialog() {
        if (null != dialog_download_progress) {
            dialog_download_progress.dismiss();
            Log.i(TAG, "disDownloadProgressDialog");
        }
    }

    /**
     * Copies a downloaded file into DCIM/xfz through MediaStore, under a new timestamp name with
     * the extension of fileName; an empty fileName skips the copy.
     */
    private void saveVideo2DCIM(Context context, File file, String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return;
        }
        // This name carries no random suffix, unlike the name used for the download.
        String videoName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        //获取文件后缀类型
        String type = StringUtils.getFileExt(fileName, true);
        Uri videoUri = FileUtils.getUriForFile(this, file);
        Log.i("xxaxx", "[fileUri]" + videoUri);

        File dcim = Storage.ExternalStorage.getStoragePublicDir(Environment.DIRECTORY_DCIM + "/xfz");
        FileIoUtils.makeFolder(dcim.getPath());
        File desFile = new File(dcim.getPath() + "/" + videoName + type);
        Log.i("xxaxx", "[desFile]" + desFile.getPath());

        // DISPLAY_NAME has no extension while TITLE has one, and the MIME type is video/mp4
        // whatever the extension.
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.TITLE, videoName + type);
        // From Android 10 the row is placed by relative path; before it, by the absolute path in
        // DATA.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/xfz");//相册中的子目录
        } else {
            values.put(MediaStore.Video.Media.DATA, desFile.getPath());
        }
        //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
        Uri insert = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The source is the content Uri of the downloaded file, and the target is the inserted
        // row: from API 29 the public path is not the app's to write.
        if (!Uri2FileUtils.copyFile(context, videoUri, insert)) {
            Log.i(TAG, "[视频保存错误]" + insert);
        }


    }

    @Override
    public void post() {

    }

    /**
     * Dismisses whichever dialogs were created, so none outlives the activity.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (null != dialog_download_progress) {
            dialog_download_progress.dismiss();
            Log.i(TAG, "disDownloadProgressDialog");
        }
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Returns true; together with isAutoFullWithSize it decides in onPrepared whether rotation
     * turns on.
     */
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * Must run before playback is prepared, because onPrepared throws if orientationUtils is still
     * null.
     */
    public void initVideo() {
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer, getOrientationOption());
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        if (detailPlayer.getFullscreenButton() != null) {
            detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFull();
                }
            });
        }

    }

    public void initVideoBuilderMode() {
        initVideo();
        // Registers the activity as the callback, so onPrepared and onQuitFullscreen reach it.
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(detailPlayer);

    }

    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The cover view is filled by Glide from the video address itself.
        ImageView im = new ImageView(this);
        GlideApp.with(this).load(url).into(im);

        //增加封面
        return new GSYVideoOptionBuilder()
                .setThumbImageView(im)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    /**
     * 开启横屏时具有导航栏和状态栏的填充方式
     */
    public boolean hideActionBarWhenFull() {
        return true;
    }

    /**
     * 开启横屏时具有导航栏和状态栏的填充方式
     */
    public boolean hideStatusBarWhenFull() {
        return true;
    }

    /**
     * Rotates to landscape first when not already there (getIsLand() other than 1), then opens the
     * full-screen window with action and status bars hidden.
     */
    public void showFull() {
        if (orientationUtils.getIsLand() != 1) {
            orientationUtils.resolveByClick();
        }
        detailPlayer.startWindowFullscreen(this, hideActionBarWhenFull(), hideStatusBarWhenFull());
    }

    /**
     * Because this is false and getDetailOrientationRotateAuto is true, onPrepared enables
     * rotation.
     */
    public boolean isAutoFullWithSize() {
        return false;
    }

    /**
     * Returns null, which initVideo passes straight to OrientationUtils.
     */
    public OrientationOption getOrientationOption() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Returns to portrait before leaving full screen; if backFromWindowFull consumes the back
        // press, the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whichever player getCurrentPlayer returns and marks orientation handling as
        // paused.
        detailPlayer.getCurrentPlayer().onVideoPause();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(true);
        }
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.getCurrentPlayer().onVideoResume();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(false);
        }
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only if onPrepared ran; an activity closed before preparing skips release.
        if (detailPlayer != null && isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation is forwarded only while a prepared video is not paused.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_video_player;
    }

    /**
     * The empty callbacks from here on satisfy VideoAllCallBack; only onPrepared and
     * onQuitFullscreen act.
     */
    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Enables rotation only once the video is prepared. With the two fixed settings the result
        // is true && !false, so rotation turns on.
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        //开始播放了才能旋转和全屏
        orientationUtils.setEnable(getDetailOrientationRotateAuto() && !isAutoFullWithSize());
        isPlay = true;
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String s, Object... objects) {

    }

    @Override
    public void onPlayError(String s, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String s, Object... objects) {

    }

    @Override
    public void onClickBlank(String s, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String s, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String s, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Leaving full screen restores portrait orientation.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onStartPrepared(String s, Object... objects) {

    }

    @Override
    public void onComplete(String s, Object... objects) {

    }
}
