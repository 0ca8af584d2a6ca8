/*
 * Plays one class-zone video taken from the launching Intent, shows whose student albums it has
 * been put into, and lets the user add it to more students, remove it from the current student's
 * album, or download it. rend() reads the extras, sets up the title bar and the player, and starts
 * playback. The player reports back through the VideoAllCallBack methods, and orientationUtils is
 * shared by onPrepared, the full-screen handling, back, pause, resume and destroy. A download has
 * three steps: a confirm dialog, a background HTTP GET that only resolves a file name and posts it
 * to handler, and then handlerListener, which builds a new name and hands it to DownloadHelper; a
 * finished file is also registered with the gallery. Removal goes through the presenter, which
 * answers in removeAlbumChildSuccess or removeAlbumChildFailed.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumVideoPlayerFromClassZoneContract;
import cn.selrilia.android.easyhome.teacher.presenter.AlbumVideoPlayerFromClassZonePresenter;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频播放界面
 */
public class AlbumVideoPlayerFromClassZoneActivity extends BaseModuleActivity implements VideoAllCallBack, AlbumVideoPlayerFromClassZoneContract.View {
    /**
     * Log tag for the download and gallery-save log lines.
     */
    private static final String TAG = "AlbumVideoPlayerActivity";

    /**
     * Request code for the student-selection screen; onActivityResult matches on it.
     */
    private static final int REQUEST_CODE_VIDEO_JOIN_ALBUM = 1912;

    /**
     * Message codes sent from the file-name lookup thread to handlerListener: success carries the
     * resolved name in obj (it may be empty), failure carries nothing.
     */
    private static final int MSG_FILENAME_SUCCESS = 4177;
    private static final int MSG_FILENAME_FAILURE = 4178;


    @BindView(R.id.tb_video_player)
    BaseTitleBar tbVideoPlayer;
    @BindView(R.id.tv_video_browser_count)
    TextView tvVideoBrowserCount;
    @BindView(R.id.tv_video_browser_join)
    TextView tvVideoBrowserJoin;
    @BindView(R.id.tv_video_browser_remove)
    TextView tvVideoBrowserRemove;
    /**
     * Player view configured by getGSYVideoOptionBuilder and paused, resumed and released by the
     * lifecycle methods below.
     */
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.ll_video_browser)
    LinearLayout llVideoBrowser;
    @BindView(R.id.rl_detail_join)
    RelativeLayout rlDetailJoin;
    @BindView(R.id.rl_detail_remove)
    RelativeLayout rlDetailRemove;
    @BindView(R.id.activity_detail_player)
    RelativeLayout activityDetailPlayer;

    /**
     * isPlay becomes true only in onPrepared and gates both the release in onDestroy and the
     * rotation in onConfigurationChanged; isPause follows onPause and onResume.
     */
    private boolean isPlay = false;
    private boolean isPause = false;

    /**
     * Video address from the "video_url" extra. It is the player source, the thumbnail source, the
     * download source and the fallback for the file extension; getStringExtra can replace the ""
     * default with null.
     */
    private String url = "";
    /**
     * Created in initVideo and null before it; onPrepared throws if it is still null.
     */
    private OrientationUtils orientationUtils;
    private MainerApplication m_Application;
    private AlbumVideoPlayerFromClassZonePresenter presenter;
    /**
     * Parcel from the "video" extra. Its student list feeds the count line and the child-list and
     * join screens, and onActivityResult replaces it.
     */
    private Topic.Photo photo;
    private boolean isChildAlbum = false;//是否是子相册
    /**
     * Passed with the photo id to removeAlbumChild; it stays 0 when the extra is absent.
     */
    private long studentId = 0;
    private String studentName = "";
    private boolean showJoin = false;
    private boolean hasManage = false;

    /**
     * The helper and the progress views are re-created for each download. The views exist only
     * after onStartDownload(path, filename) runs, which is why the listener null-checks them.
     */
    private DownloadHelper downLoadFileHelper;
    private CustomDialog dialog_download_progress;
    private TextView tv_down_title;
    private TextView tv_download_tip;
    private ProgressBar pb_download_pro;

    /**
     * Confirmation dialog from showDownloadDialog, replaced on each tap and dismissed in destroy.
     */
    private CustomDialog dialog;


    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_Application = ((MainerApplication) getApplication());
        // The presenter gets this activity as its contract view, so removal results come back to
        // removeAlbumChildSuccess and removeAlbumChildFailed.
        presenter = new AlbumVideoPlayerFromClassZonePresenter(this,m_Application);

    }

    @Override
    public void find() {
        super.find();
        // bind sets another listener on this same view, and a view keeps only one, so whichever of
        // find and bind runs later decides which listener is used.
        llVideoBrowser.setOnClickListener(v -> {
            Intent intent = new Intent(AlbumVideoPlayerFromClassZoneActivity.this, ClassZoneShowChildListActivity.class);
            // Opens the child list with the photo's students, or an empty list when it has none;
            // the cast fits putParcelableArrayListExtra's ArrayList parameter.
            intent.putParcelableArrayListExtra("studentList", (ArrayList<? extends Parcelable>) (photo.getStudentList()!=null?photo.getStudentList():new ArrayList<>()));
            startActivity(intent);
        });
    }

    @Override
    public void bind() {
        super.bind();
        llVideoBrowser.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlbumVideoPlayerFromClassZoneActivity.this, ClassZoneShowChildListActivity.class);
                // Same screen as in find, but here a null photo also yields an empty list.
                intent.putParcelableArrayListExtra("studentList", (ArrayList<? extends Parcelable>) (photo!=null?photo.getStudentList():new ArrayList<>()));
                startActivity(intent);
            }
        });
        tvVideoBrowserJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The join screen gets the current students, the photo id (0 when the photo is
                // null or its id is not positive), a fixed index of 0 and hasManage. Its selection
                // comes back in onActivityResult under REQUEST_CODE_VIDEO_JOIN_ALBUM.
                Intent intent = new Intent(AlbumVideoPlayerFromClassZoneActivity.this, AlbumSelectStudentJoinActivity.class);
                intent.putParcelableArrayListExtra("studentList", (ArrayList<? extends Parcelable>)(photo!=null?photo.getStudentList():new ArrayList<>()));
                intent.putExtra("photoId",photo!=null&&photo.getPhotoid()>0?photo.getPhotoid():0L);
                intent.putExtra("index",0);
                intent.putExtra("hasManage",hasManage);
                startActivityForResult(intent,REQUEST_CODE_VIDEO_JOIN_ALBUM);

            }
        });


        tvVideoBrowserRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal always asks for confirmation first.
                showDeleteDialog();
            }
        });
    }

    /**
     * Cancel has a null listener, so it only closes the dialog. Confirm sends the photo id and
     * studentId to the presenter, and the outcome arrives later through the contract callbacks.
     */
    private void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要将该项目移出相册吗？");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.removeAlbumChild(photo.getPhotoid(),studentId);
            }
        });
        builder.show();
    }

    @Override
    public void rend() {
        super.rend();
        // Absent extras fall back to false for the booleans and 0 for studentId; the string extras
        // become null.
        url = getIntent().getStringExtra("video_url");
        photo = getIntent().getParcelableExtra("video");
        isChildAlbum = getIntent().getBooleanExtra("isChildAlbum",false);
        studentId = getIntent().getLongExtra("studentId",0);
        studentName = getIntent().getStringExtra("studentName");
        showJoin  =getIntent().getBooleanExtra("showJoin",false);
        hasManage = getIntent().getBooleanExtra("hasManage",false);

        // The join row shows only outside a child album. The remove row shows only inside a child
        // album when the photo already has at least one student: isChildAlbum true with 2 students
        // shows remove and hides join.
        if(rlDetailJoin!=null){
            rlDetailJoin.setVisibility(!isChildAlbum?View.VISIBLE:View.GONE);
        }
        if(rlDetailRemove!=null){
            rlDetailRemove.setVisibility(isChildAlbum&&photo.getStudentList()!=null&&photo.getStudentList().size()>0?View.VISIBLE:View.GONE);
        }

        // With a non-empty name the remove label names that student; otherwise the layout's own
        // text stays.
        if(tvVideoBrowserRemove !=null&&StringUtils.isNotEmpty(studentName)){
            tvVideoBrowserRemove.setText("移出" + studentName + "相册");
        }

        if(tvVideoBrowserJoin !=null){
            tvVideoBrowserJoin.setVisibility(showJoin?View.VISIBLE:View.VISIBLE);
        }


        // The title bar's back arrow closes the screen.
        tbVideoPlayer.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbVideoPlayer.setCenterTitle("视频播放");

        tbVideoPlayer.setLeftOnclick(view -> finish());

        // The download icon appears only for addresses beginning with "http", which covers https;
        // a local path gets no icon.
        if(url!=null&&url.startsWith("http")){//可以下载
            tbVideoPlayer.setRightTitleImage(R.mipmap.icon_download,20,20,onClickListener);
        }

        // Created before any download can start, because the lookup thread posts its result
        // through this handler to handlerListener.
        handler = new BaseModuleFragment.SafeHandler(this, handlerListener);

        // The player's own title and back button are hidden because the title bar already provides
        // both.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        //外部辅助的旋转，帮助全屏
        initVideoBuilderMode();
        //必须调用一下，否则UI不会展示出来
        detailPlayer.startPlayLogic();

        // Fills the students line from the photo read above.
        showStudentCount();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK results count. For the join request, the returned "selectedStudentList"
        // replaces the photo's list and the count line is redrawn; other request codes are
        // ignored.
        if(resultCode == RESULT_OK){
            switch (requestCode) {

                case REQUEST_CODE_VIDEO_JOIN_ALBUM: {
                    ArrayList<Topic.Student> studentList = data.getParcelableArrayListExtra("selectedStudentList");
                    photo.setStudentList(studentList);
                    showStudentCount();
                    break;
                }
            }
        }
    }


    /**
     * Does nothing for a null photo. The row is visible only with at least one student. One
     * student reads "已放入A相册", three read "已放入A共3人相册" naming only the first, and a null or empty
     * list gives an empty text.
     */
    private void showStudentCount(){
        if(photo!=null){
            List<Topic.Student> studentList = photo.getStudentList();
            if(llVideoBrowser!=null){
                llVideoBrowser.setVisibility(studentList!=null&&studentList.size()>0? View.VISIBLE:View.GONE);
            }
            String tip = "";
            if(studentList!=null){
                if(studentList.size()>1){
                    tip = "已放入"+studentList.get(0).getRealname()+"共"+studentList.size()+"人相册";
                }else if(studentList.size()==1){
                    tip = "已放入"+studentList.get(0).getRealname()+"相册";
                }
            }
            if(tvVideoBrowserCount!=null){
                tvVideoBrowserCount.setText(tip);
            }
        }
    }

    /**
     * On success the saved name becomes the current time as yyyy_MM_dd_HH_mm_ss, then four random
     * digits, then the extension from the server's name, or from url when that name is empty. For
     * example, a server name clip.mp4 keeps only its extension after the timestamp and digits.
     */
    private ViewRenderHandlerListener handlerListener = new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FILENAME_SUCCESS://成功获取文件名
                    String filename = (String) msg.obj;
                    String wrapperName = DateUtil.formatDateCustom(new Date().getTime(),"yyyy_MM_dd_HH_mm_ss") + RandomUtils.randomNumeric(4);
                    String fileExt = StringUtils.getFileExt(StringUtils.isNotEmpty(filename)?filename:url,true);
                    // Without an extension there is no download, only a toast.
                    if(StringUtils.isEmpty(fileExt)){
                        ToastUtils.getInstance().showToast("非法的文件名");
                        return;
                    }
                    filename = wrapperName + fileExt;
                    //下载视频到本地
                    File downloadDir = Storage.ExternalStorage.getFilesDir(AlbumVideoPlayerFromClassZoneActivity.this,"/videos");
                    //判断文件夹存不存在
                    FileIoUtils.makeFolder(downloadDir.getPath());
                    downloadFile(url,downloadDir.getPath(),filename);
                    break;
                // Sent only when the lookup thread catches an IOException.
                case MSG_FILENAME_FAILURE://获取文件名失败
                    ToastUtils.getInstance().showToast("网络请求异常,无法获取文件名称");
                    break;
            }
        }
    };


    /**
     * Set in rend; the lookup thread sends its result through it so that the naming and the
     * download start run in handlerListener.
     */
    private Handler handler;
    /**
     * Handler for the title-bar download icon; it only opens the confirmation.
     */
    private View.OnClickListener onClickListener = view -> {
        showDownloadDialog();
    };


    /**
     * Confirm starts a thread that sends a GET to url with 30-second connect and read timeouts,
     * only to learn the file name. The dialog closes at once without waiting for it, and cancel
     * just closes it.
     */
    private void showDownloadDialog(){
        dialog = new CustomDialog(this, R.style.cDialog);
        dialog.setContentView(R.layout.dialog_public_determine);
        final Button positive = dialog.findViewById(R.id.bt_dialog_determine);
        Button negative = dialog.findViewById(R.id.bt_dialog_cancel);

        TextView content = dialog.findViewById(R.id.tv_dialog_content);
        content.setText("确定要下载此视频吗？");
        positive.setOnClickListener(v1 -> {
            new Thread(() -> {
                try {
                    URL url1 = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.connect();

                    String fileName = "";
                    // Only status 200 yields a name; any other status leaves "" and still posts
                    // success, so handlerListener falls back to url's extension.
                    if (conn.getResponseCode() == 200){
                        String dispoition = conn.getHeaderField("Content-Disposition");
                        //对中文名字进行解码
                        if (dispoition == null || dispoition.length() < 1 || !dispoition.contains("filename=")) {
                            // Without a usable header the name is the part after the last slash of
                            // getFile(), which includes any query: /v/abc.mp4?x=1 gives
                            // abc.mp4?x=1.
                            String path = conn.getURL().getFile();
                            fileName = path.substring(path.lastIndexOf("/") + 1);
                        }else{
                            // Everything after "filename=" is kept, URL-decoded as UTF-8, and then
                            // stripped of quotes. For example, attachment; filename="a%20b.mp4"
                            // becomes a b.mp4. A header without "filename=" takes the URL branch
                            // above.
                            fileName = dispoition.substring(dispoition.indexOf("filename=") + "filename=".length());
                            fileName = URLDecoder.decode(fileName,"UTF-8");
                            fileName=fileName.replaceAll("\"","");
                        }
                    }

                    // Posted whether or not a name was found; the name may be empty.
                    handler.obtainMessage(MSG_FILENAME_SUCCESS,fileName).sendToTarget();

                } catch (IOException e) {
                    // Unknown hosts, timeouts and URLDecoder's UnsupportedEncodingException are
                    // all IOExceptions and end up here.
                    handler.obtainMessage(MSG_FILENAME_FAILURE).sendToTarget();
                }
            }).start();
            // Only the dialog closes here; the lookup thread keeps running.
            dialog.cancel();
        });
        negative.setOnClickListener(v1 -> {
            dialog.cancel();
        });
        dialog.show();
    }

    private void downloadFile(String url, String folder, String filename) {
        // A new helper per download; its listener drives the progress dialog and the gallery save.
        downLoadFileHelper = new DownloadHelper(new DownloadListener() {

            @Override
            public void onStartDownload() {
                Log.i(TAG, "[onStartDownload]");

            }

            @Override
            public void onStartDownload(String path, String filename) {
                LogUtil.i("[onStartDownload]: path=" + path + ", filename=" + filename);
                // The two-argument start callback opens the progress dialog with the destination
                // folder and name.
                showDownloadProgressDialog(path, filename);
            }

            @Override
            public void onSize(long size) {
                if (pb_download_pro != null) {
                    // The size is narrowed to int for the bar's maximum.
                    pb_download_pro.setMax((int) size);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (tv_down_title != null) {
                    // The title shows the progress value as a percentage.
                    tv_down_title.setText("正在下载(" + progress + "%)");
                }
                if (pb_download_pro != null) {
                    pb_download_pro.setProgress(progress);
                }
            }


            @Override
            public void onFinishDownload(String path, File file) {
                // The progress dialog closes first, and the gallery step and toast run only for a
                // file that exists. Below API 29 the file is announced through ImageUtils and the
                // media-scanner helper; from API 29 saveVideo2DCIM copies it through MediaStore,
                // posted on a new Handler with any exception only logged. The captured filename is
                // the generated name, used there only for its extension.
                disDownloadProgressDialog();
                if (file != null && file.exists()) {
                    //保存到系统相册
                    if (Build.VERSION.SDK_INT < 29) {
                        ImageUtils.getImageContentUri(AlbumVideoPlayerFromClassZoneActivity.this,file.getPath());
                        new MediaScannerNotifierUtils(AlbumVideoPlayerFromClassZoneActivity.this,file.getPath());
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    Log.i("xxaxx","[AlbumVideoPlayerFromClassZoneActivity] -- 文件复制到相册");

                                    saveVideo2DCIM(AlbumVideoPlayerFromClassZoneActivity.this, file,filename);
                                } catch (Exception e) {
                                    Log.i(TAG, "文件复制到相册失败" + e.getMessage());
                                }
                            }
                        });

                    }


                    // Shows the app-specific path of the downloaded copy, not the gallery copy.
                    ToastUtils.getInstance().showToast("文件下载完成："+file.getPath());
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Logs the error, shows its message, and closes the progress dialog.
                Log.e(TAG, "[download Fail]:" + e.getMessage(), e);
                ToastUtils.getInstance().showToast(e.getMessage());
                disDownloadProgressDialog();
            }
        });

        downLoadFileHelper.downloadFile(url, folder, filename);
    }


    private void showDownloadProgressDialog(String path, String filename) {
        // Cannot be cancelled by back or an outside touch, so it stays open until
        // disDownloadProgressDialog runs. The view fields are re-pointed on each call.
        dialog_download_progress = new CustomDialog(this, R.style.cDialog);
        dialog_download_progress.setContentView(R.layout.dialog_progress_download);
        dialog_download_progress.setCancelable(false);
        dialog_download_progress.setCanceledOnTouchOutside(false);
        tv_down_title = (TextView) dialog_download_progress.findViewById(R.id.tv_down_title);
        tv_download_tip = (TextView) dialog_download_progress.findViewById(R.id.tv_down_tip);
        pb_download_pro = (ProgressBar) dialog_download_progress.findViewById(R.id.pb_down_pro);
        // The save-path line is filled only when the helper reports a non-empty folder.
        if (StringUtils.isNotEmpty(path)) {
            tv_download_tip.setText("保存路径:" + path + "/" + filename);
        }
        dialog_download_progress.show();
    }

    private void disDownloadProgressDialog() {
        // Dismisses only a dialog that was created; the field is kept, so destroy may dismiss it
        // again.
        if (dialog_download_progress != null) {
            dialog_download_progress.dismiss();
            Log.i(TAG, "disDownloadProgressDialog");
        }
    }

    /**
     * Adds a MediaStore video row in DCIM/xfz under a new timestamp name and copies the downloaded
     * file into it. An empty filename returns without doing either. The MIME type is fixed to
     * video/mp4 whatever the extension.
     */
    private void saveVideo2DCIM(Context context, File srcFile,String filename) {
        Log.i("xxaxx","[saveVideo2DCIM]"+srcFile.getPath());
        File destFile;
        if (StringUtils.isEmpty(filename)) {
            return;
        } else {
            // The gallery name is a fresh timestamp, with no random digits, plus the download's
            // extension.
            String format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            String fileExt = StringUtils.getFileExt(filename,true);
            Uri srcUri = FileUtils.getUriForFile(this, srcFile);
            File rootDir = Storage.ExternalStorage.getStoragePublicDir("DCIM/xfz");
            FileIoUtils.makeFolder(rootDir.getPath());//判断文件夹存不存在

            destFile = new File(rootDir.getPath() + "/" + format + fileExt);
            ContentValues values = new ContentValues(1);
            // The display name has no extension, while the title includes it.
            values.put(MediaStore.Video.Media.DISPLAY_NAME, format);// 视频显示的名称
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");// 视频类型
            values.put(MediaStore.Video.Media.TITLE, format+fileExt);// 视频标题
            // From API 29 the location is given as a relative path; below it the absolute destFile
            // path goes into DATA, which is the only use of destFile.
            if(Build.VERSION.SDK_INT>=29){
                values.put(MediaStore.Video.Media.RELATIVE_PATH,"DCIM/xfz");

            }else {
                values.put(MediaStore.Video.Media.DATA, destFile.getPath());
            }
            Uri insert = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // The copy goes through the inserted row: from API 29 the public path is not the
            // app's to write.
            if (!Uri2FileUtils.copyFile(context, srcUri, insert)) {
                Log.i(TAG,"[视频保存错误]"+insert);
            }
        }
    }




    @Override
    public void onPrepared(String url, Object... objects) {
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        //开始播放了才能旋转和全屏
        orientationUtils.setEnable(getDetailOrientationRotateAuto() && !isAutoFullWithSize());
        isPlay = true;

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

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
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }
    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_class_zone_video_player;
    }

    /**
     * The orientation helper gets the null option from getOrientationOption and stays disabled
     * until onPrepared. The player's full-screen button is routed to showFull.
     */
    public void initVideo() {
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer,getOrientationOption());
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


    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    public void initVideoBuilderMode() {
        // initVideo must come first so orientationUtils exists before onPrepared, which throws
        // without it; the built options are then applied to detailPlayer with this activity as the
        // callback.
        initVideo();
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(detailPlayer);
    }
    /**
     * 配置播放的，可以查看GSYVideoOption类
     */
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The thumbnail loads url into a new ImageView. The options cache while playing, set a
        // blank title, allow touch gestures, turn off auto rotation, the landscape lock and the
        // full-screen animation, show the full-screen lock button, and use a seek ratio of 1.
        ImageView imageView = new ImageView(this);
        GlideApp.with(this).load(url).into(imageView);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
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
     * Rotates to landscape only when getIsLand() is not 1, then opens the player's full-screen
     * window with both bars hidden, since both hide flags return true.
     */
    public void showFull() {
        //此处判断当前屏幕是否为竖屏
        if (orientationUtils.getIsLand() != 1) {
            //直接横屏
            orientationUtils.resolveByClick();
        }
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        detailPlayer.startWindowFullscreen(this, hideActionBarWhenFull(), hideStatusBarWhenFull());
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态，返回旋转方向为正常方向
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
        detailPlayer.getCurrentPlayer().onVideoPause();
        if (orientationUtils != null)
            orientationUtils.setIsPause(true);
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.getCurrentPlayer().onVideoResume();
        if (orientationUtils != null)
            orientationUtils.setIsPause(false);
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailPlayer != null && isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }

    /**
     * 详情页旋转逻辑
     */
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * 是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
     */
    public boolean isAutoFullWithSize() {
        return false;
    }

    /**
     * 当前播放的类型（全屏时）
     */
    public OrientationOption getOrientationOption() {
        // This null value is what initVideo passes to OrientationUtils.
        return null;
    }

    /**
     * 全屏时是否隐藏ActionBar
     */
    public boolean hideActionBarWhenFull() {
        return true;
    }

    /**
     * 全屏时是否隐藏状态栏
     */
    public boolean hideStatusBarWhenFull() {
        return true;
    }



    @Override
    public void removeAlbumChildSuccess(BaseResp<EmptyMessage> baseResp) {
            if(baseResp!=null){
                if(StringUtils.isNotEmpty(baseResp.getDescription())){
                    ToastUtils.getInstance().showToast("成功");
                }
                finish();
            }
    }

    @Override
    public void removeAlbumChildFailed(String desc, boolean isUC, boolean isInvalidToken) {
        if(isInvalidToken){
            tokenInvalid();
        }else{
            if(StringUtils.isNotEmpty(desc)){
                ToastUtils.getInstance().showToast(desc);
            }
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
        if(dialog_download_progress!=null){
            dialog_download_progress.dismiss();
            Log.i(TAG, "disDownloadProgressDialog");
        }
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
