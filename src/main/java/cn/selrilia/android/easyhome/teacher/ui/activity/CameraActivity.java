/*
 * Full-screen photo capture screen. It sizes a preview surface to fit between the status bar,
 * title bar and bottom control strip, then drives a ZuvCamera through it with zoom, flash and
 * shutter controls, and plays a sound clip on request. Each captured bitmap arrives in
 * cameralistener, is compressed on a background thread to the application's image path, and is
 * announced as an EventUploadFileReq on the default EventBus. After each shot, timer locks the
 * shutter for three seconds while the badge on the album button counts shots. The cameratype extra
 * received here is passed on unchanged to CameraAlbumActivity.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import cc.zuv.android.wspace.hardware.camera.ZuvCamera;
import cc.zuv.android.wspace.hardware.player.ZuvAudioPlayer;
import cc.zuv.android.wspace.widget.badgeview.BadgeView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StatusBarUtil;

import com.mykidedu.android.common.EventIdRender;
import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.event.EventUploadFileReq;
import com.mykidedu.android.common.persist.CacheUpload;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.ui.utility.ImageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraActivity extends UBaseActivity implements MyKidConfig, IConfig {

    private static final Logger logger = LoggerFactory.getLogger(CameraActivity.class);
    //退出按钮
    private Button                      bt_camera_cancel;
    //拍照按钮
    private Button                      bt_camera_perform;
    //相册按钮
    private Button                      bt_camera_picture;
    //鸭子声音按钮
    private Button                      bt_camera_duck;
    // 闪光灯按钮
    private ToggleButton                tg_camera_light;
    // 缩放seekbar
    private SeekBar sb_camera_zoom;
    // 预览view
    private SurfaceView sf_camera_preview;
    // camera封装类
    private ZuvCamera zuvcamera;
    //拉鸭子
    private ZuvAudioPlayer              player;
    /**
     * Type code read from the launching intent in rend, or 2305 when the intent has none. Nothing
     * on this screen branches on it; it is only forwarded to the album screen.
     */
    private int cameratype;

    /**
     * Count badge anchored to the album button. It is created in rend and raised by showBadgeView
     * on every shutter press.
     */
    private BadgeView badge;
    /**
     * Cached uploads of this user with file type 2, read once in rend. Only its size is used, to
     * seed the badge.
     */
    private List<CacheUpload> cacheList;
    //缓存照片个数
    private int cacheSize                 = 0;
    private User                        m_user;
    private MyKidApplication            m_application;

    /**
     * 相机监听
     */
    private View.OnClickListener        onClickListener   = new View.OnClickListener() {

                                                              @Override
                                                              public void onClick(View v) {
                                                                  // One listener serves the four buttons and the
                                                                  // preview surface. The preview's id matches no case,
                                                                  // so taps on it fall to default and do nothing.
                                                                  switch (v.getId()) {
                                                                  case R.id.bt_camera_duck:
                                                                      //拉鸭子
                                                                      try {
                                                                          // A failed prepare is only printed, and start()
                                                                          // below runs whether or not prepare succeeded.
                                                                          player.prepare(getAssets(),"duck.wav");
                                                                      } catch (Exception e) {
                                                                          e.printStackTrace();
                                                                      }
                                                                      player.start();
                                                                      break;
                                                                  case R.id.bt_camera_cancel:
                                                                      //退出
                                                                      finish();
                                                                      break;
                                                                  case R.id.bt_camera_perform:
                                                                      //拍照
                                                                      bt_camera_perform.setBackgroundResource(R.drawable.but_shutter_pressed);
                                                                      // The shutter is disabled before takepicture so it
                                                                      // cannot be pressed again while a shot is in
                                                                      // progress. timer restores both its background and
                                                                      // its enabled state after 3000 ms, so this button
                                                                      // allows at most one shot every three seconds.
                                                                      bt_camera_perform.setEnabled(false);
                                                                      // The badge is raised at press time, before the
                                                                      // bitmap is saved and whether or not its compression
                                                                      // later succeeds.
                                                                      showBadgeView();
                                                                      timer.start();
                                                                      zuvcamera.takepicture();
                                                                      break;
                                                                  case R.id.bt_camera_picture:
                                                                      Intent intent = new Intent(CameraActivity.this, CameraAlbumActivity.class);
                                                                      // REORDER_TO_FRONT brings an existing album instance
                                                                      // to the front instead of stacking a new one on top.
                                                                      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                                      intent.putExtra("cameratype",cameratype);
                                                                      startActivity(intent);
                                                                      break;

                                                                  default:
                                                                      break;
                                                                  }
                                                              }
                                                          };



    /**
     * Countdown of 3000 ms with 1000 ms ticks. The ticks do nothing; only onFinish matters,
     * because it re-arms the shutter that the perform case disabled.
     */
    private CountDownTimer timer = new CountDownTimer(3000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            bt_camera_perform.setBackgroundResource(R.drawable.but_shutter);
            bt_camera_perform.setEnabled(true);
        }
    };
    //灯光监听
    CompoundButton.OnCheckedChangeListener lightlistener  = new CompoundButton.OnCheckedChangeListener() {

                                                              @Override
                                                              public void onCheckedChanged(CompoundButton buttonView,
                                                                      boolean isChecked) {
                                                                  tg_camera_light.setChecked(isChecked);
                                                                  // The flash follows the toggle: a checked state is
                                                                  // passed to ZuvCamera.light as true, an unchecked
                                                                  // one as false.
                                                                  zuvcamera.light(isChecked);
                                                              }
                                                          };

    SeekBar.OnSeekBarChangeListener     seekbarlistener   = new SeekBar.OnSeekBarChangeListener() {

                                                              @Override
                                                              public void onStopTrackingTouch(SeekBar seekBar) {
                                                              }

                                                              @Override
                                                              public void onStartTrackingTouch(SeekBar seekBar) {
                                                              }

                                                              @Override
                                                              public void onProgressChanged(SeekBar seekBar,
                                                                      int progress, boolean fromUser) {
                                                                  // Progress goes straight to the camera as the zoom
                                                                  // level. onSetMaxZoom sets the bar's range to
                                                                  // 0..maxzoom, so no scaling is needed.
                                                                  zuvcamera.zoom(progress);
                                                              }
                                                          };

    ZuvCamera.ZuvCameraListener         cameralistener    = new ZuvCamera.ZuvCameraListener() {

                                                              @Override
                                                              public void onSetMaxZoom(int maxzoom) {
                                                                  // ZuvCamera reports the device's maximum zoom here,
                                                                  // and it becomes the seek bar's upper bound.
                                                                  sb_camera_zoom.setMax(maxzoom);
                                                              }

                                                              @Override
                                                              public boolean onSaveBitmap(final Bitmap bitmap) {
                                                                  showProgress(false);
                                                                  // Compression and event posting run on a new thread
                                                                  // so this callback returns at once. True is returned
                                                                  // before the file is written, and a failed
                                                                  // compression posts nothing.
                                                                  Thread mThread = new Thread() {
                                                                      @Override
                                                                      public void run() {
                                                                          String imgurl = m_application.getUserImageFilePath();
                                                                          // The bitmap is compressed to fit 1280 x 720 with a
                                                                          // size target of 240 * 1024 = 245760 bytes. The
                                                                          // upload request is built only when compress reports
                                                                          // success.
                                                                          if (ImageUtils.compress(bitmap,
                                                                                  imgurl,
                                                                                  1280.0F,
                                                                                  720.0F,
                                                                                  240 * 1024)) {
                                                                              List<String> filepaths = new ArrayList<String>();
                                                                              filepaths.add(imgurl);
                                                                              EventUploadFileReq eventUploadFileReq = new EventUploadFileReq();
                                                                              eventUploadFileReq.setUserId(m_user.getUserId());
                                                                              eventUploadFileReq.setEventId(EventIdRender.render());
                                                                              // File type 2 is the same value that rend here and
                                                                              // loadData in CameraAlbumActivity pass to
                                                                              // getCacheUploadList.
                                                                              eventUploadFileReq.setFileType(2);
                                                                              eventUploadFileReq.setFilePaths(filepaths);
                                                                              // Posted on the default EventBus from the worker
                                                                              // thread with a single path and a freshly rendered
                                                                              // event id. CameraAlbumActivity reacts to the
                                                                              // matching EventUploadFileRes.
                                                                              EventBus.getDefault().post(eventUploadFileReq);
                                                                          }
                                                                      }
                                                                  };
                                                                  mThread.start();
                                                                  return true;
                                                              }

                                                              @Override
                                                              public int getRatation() {
                                                                  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                                                  // Returns the display's Surface.ROTATION_* constant
                                                                  // for ZuvCamera to use when orienting the picture.
                                                                  return wm.getDefaultDisplay().getRotation();
                                                              }
                                                          };

    /**
     * Every callback is empty, so player events have no effect on this screen.
     */
    ZuvAudioPlayer.Listener             addiolistener     = new ZuvAudioPlayer.Listener() {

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

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//透明
        init(R.layout.activity_camera);
        //兼容沉浸式状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        // 状态栏文字图标不使用深色风格
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // The application and user are fetched here because rend and onSaveBitmap both read
        // m_user.getUserId().
        m_application = (MyKidApplication)getApplication();
        m_user = m_application.getUser_2();
    }

    @Override
    public void find() {
        sf_camera_preview = (SurfaceView)findViewById(R.id.sf_camera_preview);
        tg_camera_light = (ToggleButton)findViewById(R.id.tg_camera_light);
        sb_camera_zoom = (SeekBar)findViewById(R.id.sb_camera_zoom);
        bt_camera_cancel = (Button)findViewById(R.id.bt_camera_cancel);
        bt_camera_perform = (Button)findViewById(R.id.bt_camera_perform);
        bt_camera_picture = (Button)findViewById(R.id.bt_camera_picture);
        bt_camera_duck = (Button)findViewById(R.id.bt_camera_duck);
    }

    @Override
    public void bind() {
        sb_camera_zoom.setOnSeekBarChangeListener(seekbarlistener);
        tg_camera_light.setOnCheckedChangeListener(lightlistener);
        sf_camera_preview.setOnClickListener(onClickListener);
        bt_camera_cancel.setOnClickListener(onClickListener);
        bt_camera_perform.setOnClickListener(onClickListener);
        bt_camera_picture.setOnClickListener(onClickListener);
        bt_camera_duck.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        player = new ZuvAudioPlayer(addiolistener);
        // 2305 is the fallback when the launching intent carries no cameratype.
        cameratype = getIntent().getIntExtra("cameratype",2305);
        /**
         * 根据屏幕比例设置surface 宽*高
         */
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();

        /**
         * 获取状态栏高度
         */
        int statusHeight = getStatusHeight(this);
        int mTopHeight = getResources().getDimensionPixelSize(R.dimen.main_title_bar_height);

        int mBottomHeight = getResources().getDimensionPixelSize(R.dimen.profile_camera_op_height);
        ViewGroup.LayoutParams lparam = sf_camera_preview.getLayoutParams();
        lparam.width = width;
        // Preview height is what remains after the status bar, title bar and bottom control strip.
        // For example, a 1920 px display with 72, 144 and 300 px bars leaves 1920 - 516 = 1404 px.
        // When getStatusHeight fails it returns -1, which makes the surface one pixel taller.
        lparam.height = height - (statusHeight + mTopHeight + mBottomHeight);

        sf_camera_preview.setLayoutParams(lparam);
        /**
         * init
         */
        zuvcamera = new ZuvCamera(this, cameralistener);
        // Capture is set to 1280 x 720 at quality 100, in continuous mode, on the back camera. All
        // of this is configured before rendView binds the surface, which relies on find having
        // already assigned sf_camera_preview.
        zuvcamera.setSize(1280, 720);
        zuvcamera.setQuality(100);
        zuvcamera.setContinueMode(true);
        zuvcamera.setBackCamera();
        zuvcamera.rendView(sf_camera_preview);
        cacheList = m_application.getCacheUploadList(m_user.getUserId(),2);
        // A null list from the application counts as zero cached photos.
        cacheSize = cacheList != null ? cacheList.size() : 0;
        // The badge starts at the cached count and is placed with position 2 and a 15 px margin.
        // toggle animates it in over 1000 ms with a bounce slide starting 100 px to the left.
        badge = new BadgeView(this, bt_camera_picture);
        badge.setText(String.valueOf(cacheSize));
        badge.setBadgePosition(2);
        badge.setBadgeMargin(15, 15);
        badge.setBadgeBackgroundColor(Color.parseColor("#FF0000"));
        TranslateAnimation anim = new TranslateAnimation(-100, 0, 0, 0);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(1000);
        badge.toggle(anim, null);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void post() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // zuvcamera is created only in rend, so resume and pause both check it for null before
        // touching orientation.
        if (zuvcamera != null) {
            logger.info("onResume : enable");
            zuvcamera.EnableOrientation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Orientation tracking is switched off while paused; onResume switches it back on, so the
        // two callbacks form a pair.
        if (zuvcamera != null) {
            logger.info("onResume : disable");
            zuvcamera.DisableOrientation();
        }
    }

    //刷新badge
    private void showBadgeView(){
        int coutn = 1;
        // An already visible badge is raised by one. A hidden badge is only shown with its current
        // text, so that press is not added to the count.
        if(badge.isShown()){
            badge.increment(coutn);
        }else{
            badge.show();
        }
    }

    // 获取状态栏高度
    private int getStatusHeight(Context context) {
        // Starts at -1, the value returned when the class, field or resource lookup throws.
        int statusHeight = -1;
        try {
            // Reads the status bar height resource id by reflection from the platform's internal
            // R.dimen class, then resolves it to pixels using this context's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

}
