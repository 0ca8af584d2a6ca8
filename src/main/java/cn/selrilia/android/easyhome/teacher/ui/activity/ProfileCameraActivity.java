/*
 * Shows a back-camera preview, takes a still photo, and on save writes a compressed copy to the
 * application's user image path, has the media scanner index it, and opens
 * ProfileCutPicturesActivity on that file. The click listener drives each step: perform switches
 * to the after panel and calls takepicture, retalk restarts the preview and returns to the capture
 * panel, and save shows progress and calls save. The bitmap then arrives in
 * cameralistener.onSaveBitmap and is compressed on a worker thread. Its path travels through
 * mHandler back to the main thread into a MediaScannerNotifier. Cancel and back finish with result
 * 2169 instead. The three intent extras read in rend are carried unchanged to the next activity.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import cc.zuv.android.wspace.hardware.camera.ZuvCamera;
import cc.zuv.android.wspace.hardware.player.ZuvAudioPlayer;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StatusBarUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.ui.utility.ImageUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileCameraActivity extends UBaseActivity implements MyKidConfig, IConfig {

    private static Logger logger = LoggerFactory.getLogger(ProfileCameraActivity.class);

    /**
     * Message code that the compression thread sends to mHandler with the saved file path as obj;
     * handleMessage itself does not check it.
     */
    private static final int USE_PICTURE = 0x170;
    private SurfaceView mSurfaceView = null;
    private SeekBar mZoomBar = null;
    private ToggleButton mLightBtn = null;
    private Button mPerformBtn = null;
    private Button mCancelBtn = null;
    private Button mSaveBtn = null;
    private Button mRetalk = null;
    private Button mDuck = null;

    private RelativeLayout rl_camera_before;
    private RelativeLayout rl_camera_after;
    private ZuvCamera zuvcamera;
    private ZuvAudioPlayer player;
    private MyKidApplication application;

    /**
     * Read from the launching intent in rend and forwarded untouched in onScanCompleted;
     * getStringExtra yields null when the extra is absent, replacing this empty default.
     */
    private String mylogoid = "";
    /**
     * Both this and fileType stay 0 when the launching intent lacks the extra.
     */
    private int localimageType = 0;
    private int fileType = 0;

    /**
     * Shared by the preview surface and the five buttons; a click on the preview falls to the
     * default branch and does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_profilecamera_cancel: {
                    Intent intent = new Intent();
                    // Cancel finishes with result code 2169 and an empty intent, the same result
                    // the back key gives in onKeyDown.
                    setResult(2169, intent);
                    finish();
                    break;
                }
                case R.id.bt_profilecamera_perform: {
                    // Shows the after panel with save and retake before the capture starts.
                    rendUI(false);
                    zuvcamera.takepicture();
                    break;
                }
                case R.id.bt_profilecamera_duck: {
                    try {
                        // If preparing the asset fails, the error is only printed and start is
                        // still called.
                        player.prepare(getAssets(), "duck.wav");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    player.start();
                    break;
                }
                case R.id.bt_profilecamera_retalk: {
                    // restart brings the preview back for another shot, and rendUI(true) returns
                    // to the capture controls.
                    zuvcamera.restart();
                    rendUI(true);
                    break;
                }
                case R.id.bt_profilecamera_save: {
                    // The progress indicator stays up until onSaveBitmap hides it.
                    showProgress(true);
                    zuvcamera.save();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekbarlistener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // progress goes straight to zoom; onSetMaxZoom sets the bar's max to the camera's
            // reported maximum, so the value never exceeds it.
            zuvcamera.zoom(progress);
        }
    };

    private CompoundButton.OnCheckedChangeListener lightlistener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mLightBtn.setChecked(isChecked);
            // Turns the camera light on or off to match the toggle state.
            zuvcamera.light(isChecked);
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // Gives the window a translucent pixel format before the layout holding the SurfaceView
        // preview is set.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        init(R.layout.activity_profilecamera);

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        // Kept for onSaveBitmap, which asks it for the file path the photo is written to.
        application = (MyKidApplication) this.getApplication();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // zuvcamera is created in rend, so before that there is no camera to enable orientation
        // on.
        if (zuvcamera != null) {
            logger.info("onResume : enable");
            zuvcamera.EnableOrientation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always resets it to the capture panel.
        rendUI(true);
        if (zuvcamera != null) {
            logger.info("onResume : disable");
            zuvcamera.DisableOrientation();
        }
    }

    @Override
    public void find() {
        // bind and rend dereference these views, so they depend on find having run first.
        mSurfaceView = (SurfaceView) findViewById(R.id.camera_profilecamera_preview);
        mZoomBar = (SeekBar) findViewById(R.id.sb_profilecamera_zoom);
        mPerformBtn = (Button) findViewById(R.id.bt_profilecamera_perform);
        mCancelBtn = (Button) findViewById(R.id.bt_profilecamera_cancel);
        mSaveBtn = (Button) findViewById(R.id.bt_profilecamera_save);
        mRetalk = (Button) findViewById(R.id.bt_profilecamera_retalk);
        mDuck = (Button) findViewById(R.id.bt_profilecamera_duck);
        mLightBtn = (ToggleButton) findViewById(R.id.tg_profilecamera_light);
        rl_camera_before = (RelativeLayout) findViewById(R.id.rl_profilecamera_before);
        rl_camera_after = (RelativeLayout) findViewById(R.id.rl_profilecamera_after);
    }

    @Override
    public void bind() {
        mSurfaceView.setOnClickListener(listener);
        mPerformBtn.setOnClickListener(listener);
        mCancelBtn.setOnClickListener(listener);
        mSaveBtn.setOnClickListener(listener);
        mRetalk.setOnClickListener(listener);
        mDuck.setOnClickListener(listener);
        mZoomBar.setOnSeekBarChangeListener(seekbarlistener);
        mLightBtn.setOnCheckedChangeListener(lightlistener);
    }

    @Override
    public void rend() {
        fileType = getIntent().getIntExtra("fileType", 0);
        mylogoid = getIntent().getStringExtra("mylogoid");
        localimageType = getIntent().getIntExtra("localimageType", 0);

        // The audio player is used only by the duck button.
        player = new ZuvAudioPlayer(addiolistener);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // 状态栏高度
        int StatusBarheight = getStatusHeight(this);
        int TitleHeight = getResources().getDimensionPixelSize(R.dimen.main_title_bar_height);
        int buttomHeight = getResources().getDimensionPixelSize(R.dimen.profile_camera_op_height);

        // The preview takes the full screen width and the height left after the status bar, title
        // bar and bottom operation area, e.g. 1920 - (72 + 144 + 300) = 1404 pixels. If
        // getStatusHeight fails it returns -1, and the preview becomes one pixel taller than that
        // remainder.
        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        lp.width = width;
        lp.height = height - (StatusBarheight + TitleHeight + buttomHeight);
        mSurfaceView.setLayoutParams(lp);

        // The camera is configured before rendView attaches it to the surface; cameralistener
        // supplies the max zoom, receives the saved bitmap and reports the display rotation.
        zuvcamera = new ZuvCamera(this, cameralistener);
        // The same 1280 by 720 size is passed to ImageUtils.compress in onSaveBitmap.
        zuvcamera.setSize(1280, 720);
        zuvcamera.setQuality(100);
        zuvcamera.setContinueMode(false); //连拍模式
        zuvcamera.setBackCamera();
        zuvcamera.rendView(mSurfaceView);

    }

    @Override
    public void post() {
    }

    /**
     * true shows the capture controls and hides the after panel, false does the reverse, so
     * exactly one of the two panels is visible.
     */
    public void rendUI(boolean before) {
        rl_camera_after.setVisibility(before ? View.GONE : View.VISIBLE);
        rl_camera_before.setVisibility(before ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The hardware camera key captures directly and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            zuvcamera.takepicture();
            ret = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes with the same 2169 result as cancel; ret stays false, so the event is
            // also passed on to super.onKeyDown.
            Intent intent = new Intent();
            setResult(2169, intent);
            finish();
        }
        if (ret)
            return ret;

        return super.onKeyDown(keyCode, event);
    }

    private ZuvCamera.ZuvCameraListener cameralistener = new ZuvCamera.ZuvCameraListener() {
        @Override
        public void onSetMaxZoom(int maxzoom) {
            // Receives the camera's maximum zoom so the seek bar range matches what zoom accepts.
            mZoomBar.setMax(maxzoom);
        }

        @Override
        public boolean onSaveBitmap(final Bitmap bitmap) {
            // Hides the progress shown by the save button. If compression then fails, nothing is
            // posted and the screen stays open.
            showProgress(false);

            // Compression and file writing run off the main thread, and the result returns to the
            // main thread through mHandler.
            new Thread() {
                @Override
                public void run() {
                    String imgUrl = application.getUserImageFilePath();
                    // Writes to the application's user image file with the 1280 by 720 capture
                    // size and 240 * 1024 = 245,760 as the last argument; only a true result sends
                    // the path on.
                    boolean rtn = ImageUtils.compress(bitmap, imgUrl, 1280, 720, 240 * 1024);
                    if (rtn)
                        mHandler.obtainMessage(USE_PICTURE, imgUrl).sendToTarget();
                }
            }.start();

            return true;
        }

        @Override
        public int getRatation() {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            // Returns the Display rotation constant, 0 to 3 for ROTATION_0 through ROTATION_270.
            return wm.getDefaultDisplay().getRotation();
        }
    };

    /**
     * Playback events are ignored; the object exists because the ZuvAudioPlayer constructor takes
     * a listener.
     */
    ZuvAudioPlayer.Listener addiolistener = new ZuvAudioPlayer.Listener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onErrored() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }
    };

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages are
     * handled on the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String imageurl = (String) msg.obj;
            // Constructing the notifier starts the connection; the scanner connection then calls
            // back into it.
            MediaScannerNotifier mediaNotifier = new MediaScannerNotifier(
                    imageurl);
        }
    };

    /**
     * Connects to the media scanner when constructed, scans the one file once connected, and opens
     * the crop screen when the scan completes.
     */
    public class MediaScannerNotifier implements
            MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mediaScannerConnection;
        private String imageurl;

        MediaScannerNotifier(String str_imgurl) {
            imageurl = str_imgurl;
            mediaScannerConnection = new MediaScannerConnection(
                    ProfileCameraActivity.this, this);
            mediaScannerConnection.connect();
        }

        public void onMediaScannerConnected() {
            // Registers the new file with the media store as a JPEG image.
            mediaScannerConnection.scanFile(imageurl, "image/jpg");
        }

        public void onScanCompleted(String path, Uri uri) {
            // The connection serves a single file, so it is closed before leaving.
            mediaScannerConnection.disconnect();

            // Hands the saved path and the three extras from the launching intent to
            // ProfileCutPicturesActivity, then finishes so the camera is removed from the back
            // stack.
            Intent intent = new Intent(ProfileCameraActivity.this, ProfileCutPicturesActivity.class);
            intent.putExtra("mylogoid", mylogoid);
            intent.putExtra("localimageType", localimageType);
            intent.putExtra("localimageUrl", imageurl);
            intent.putExtra("fileType", fileType);
            startActivity(intent);
            finish();
        }
    }

    private int getStatusHeight(Context context) {

        // Stays -1 if any reflective step throws, e.g. when the internal resource class or field
        // is not found.
        int statusHeight = -1;
        try {
            // Looks up the platform's internal status_bar_height resource id by reflection and
            // converts it to pixels for this device.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
