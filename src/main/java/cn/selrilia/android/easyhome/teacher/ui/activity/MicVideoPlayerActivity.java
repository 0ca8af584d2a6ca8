/*
 * Plays one video, whose URL and start offset come from the launching intent, into a SurfaceView
 * through a MicVideoPlayer, with a play/pause button, a seek bar in milliseconds and elapsed/total
 * time labels. Player callbacks in listener start playback, rewind on completion and re-prepare
 * after errors. While playing, a java.util.Timer posts a message every second to the main-thread
 * handler, which copies the player's position and duration into the shared fields and the labels.
 * onPause and onSaveInstanceState capture those fields, and replay and onPrepared seek back to
 * them; autostart makes the next prepare start playback once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.zuv.android.wspace.hardware.video.MicVideoPlayer;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 视频播放
 */
public class MicVideoPlayerActivity extends Activity implements TeacherConfig {
	/**
	 * Bundle keys under which onSaveInstanceState stores the playback state for
	 * onRestoreInstanceState.
	 */
	public static final String KEY_POSITION = "position";
	public static final String KEY_DURATION = "duration";
	private static final int PROGRESS_CHANGED = 0;
	private static final Logger logger = LoggerFactory.getLogger(MicVideoPlayerActivity.class);
	/**
	 * While true, the next onPrepared starts playback and then clears it; replay sets it again.
	 */
	private boolean autostart = true;// 自动播放
	/**
	 * Wall-clock milliseconds of the latest onStart, onRestart or onResume.
	 */
	private long _remain_ = 0;//记录时间戳

	private View playerContainer;
	private SurfaceView surfaceview;
	private TextView tv_loading, tv_position, tv_duration;
	private ImageView ctl_fixed_play, ctl_float_play, iv_back;
	private SeekBar sb_process;
	private LinearLayout player_controller;
	private MicVideoPlayer player;
	private long m_weike_id = 0;
	private long m_chaoter_id = 0;

	/** 竖展视频 ，横展视频 */
	private int orientat;

	/**
	 * Screen size in pixels, read once in initWin and used by setDisplay to size the surface.
	 */
	private int m_winwidth, m_winheight;

	/** 播放进度(milliseconds) */
	private int position;

	/** 视频文件时长(milliseconds) */
	private int duration;

	/**
	 * Progress ticker; null when not running, so startTimer never creates a second one.
	 */
	private Timer m_timer;

    /**
     * Pending auto-hide countdown for the controller bar; null when none is running.
     */
    private TimeDown m_time_down;
	GestureDetector mGestureDetector = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					doplay();
					return true;
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					toggleWin();
					return true;
				}
			});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.info("[onCreate]");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Configuration config = getResources().getConfiguration();
		orientat = config.orientation;

		// Both branches load the same layout and differ only in the fullscreen window flag.
		if (orientat == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_video);
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			setContentView(R.layout.activity_video);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		Intent intent = getIntent();
		String uri = intent.getStringExtra("video_url");
		// The offset defaults to 0 and goes unchanged to setVideoPath with the URL.
		long offset = intent.getLongExtra("offset", 0);
		logger.info("uri=" + uri + ", offset=" + offset);
		this.m_weike_id = intent.getLongExtra("weikeid",  0);
		this.m_chaoter_id = intent.getLongExtra("chapterid",  0);
		// initWin and find must run before setDisplay and bind, which read the screen size and the
		// found views.
		initWin();
		find();

		tv_loading.setVisibility(View.VISIBLE);
		playerContainer = findViewById(R.id.player_container);
		surfaceview = (SurfaceView) findViewById(R.id.video_container);
		// With a 0x0 video size, setDisplay gives the surface a placeholder box until
		// onSizeChanged reports the real size.
		setDisplay(0, 0);
		surfaceview.setFocusable(true);
		surfaceview.setFocusableInTouchMode(true);
		surfaceview.requestFocus();
		player = new MicVideoPlayer(listener, surfaceview);
		player.setVideoPath(uri, offset);

		bind();
	}

	private void bind() {
		surfaceview.setOnClickListener(playlistener);
		ctl_float_play.setOnClickListener(playlistener);
		ctl_fixed_play.setOnClickListener(playlistener);
		iv_back.setOnClickListener(playlistener);
		sb_process.setOnSeekBarChangeListener(seeklistener);
	}

	private void find() {
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_duration = (TextView) findViewById(R.id.tv_duration);
		sb_process = (SeekBar) findViewById(R.id.sb_process);
		player_controller = (LinearLayout) findViewById(R.id.player_controller);
		ctl_float_play = (ImageView) findViewById(R.id.ctl_float_play);
		ctl_fixed_play = (ImageView) findViewById(R.id.iv_player);
		iv_back = (ImageView) findViewById(R.id.iv_back);
	}

	/** 初始化窗口布局相关信息 */
	private void initWin() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		m_winwidth = dm.widthPixels;
		m_winheight = dm.heightPixels;
		logger.info("screen : " + m_winwidth + "," + m_winheight);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		logger.info("[onDestroy]");
		// The timer and queued ticks are cleared before the player is destroyed, so no tick
		// reaches the handler after destroy().
		cancelTimer();
		handler.removeMessages(PROGRESS_CHANGED);
		player.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		logger.info("[onPause]");
		// Duration and position are read before pausing so that onResume can seek back to them
		// through replay.
		duration = player.getDuration();
		position = player.getPosition();
		setUI(false);
		player.pause();
		logger.info("[onPause]: " + position + "/" + duration);
	}

	@Override
	protected void onResume() {
		super.onResume();
		logger.info("[onResume]");
		_remain_ = System.currentTimeMillis();
		// On a first start position is still 0, so replay only sets autostart and playback begins
		// later in onPrepared.
		replay();
		logger.info("[onResume]: " + position + "/" + duration);
	}

	@Override
	protected void onStart() {
		super.onStart();
		_remain_ = System.currentTimeMillis();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		_remain_ = System.currentTimeMillis();
	}

	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		logger.info("[onSaveInstanceState]");

		duration = player.getDuration();
		position = player.getPosition();

		// Only positive values are saved; getInt returns 0 for a missing key, which replay treats
		// as nothing to restore.
		if (duration > 0) {
			savedInstanceState.putInt(KEY_DURATION, duration);
		}
		if (position > 0) {
			savedInstanceState.putInt(KEY_POSITION, position);
		}
		logger.info("[onSaveInstanceState]: " + position + "/" + duration);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		logger.info("[onRestoreInstanceState]");

		duration = savedInstanceState.getInt(KEY_DURATION);
		position = savedInstanceState.getInt(KEY_POSITION);

		// resume
		replay();
		logger.info("[onRestoreInstanceState]: " + position + "/" + duration);
	}

	/**
	 * Restores saved state. With duration 120000 and position 42000 it sets the seek bar max to
	 * 120000, prepares if needed, seeks to 42000 and starts playback and the ticker unless already
	 * playing.
	 */
	private void replay() {
		autostart = true;
		logger.info("[replay]:duration=" + duration + ",position=" + position);
		if (duration > 0) {
			player.setDuration(duration);
			setDuration(duration);
		}
		if (position > 0) {
			if (!player.isPrepared()) {
				player.prepare();
			}
			setPosition(position);
			player.seek(position);
			if (!player.isPlaying()) {
				// start
				setUI(true);
				player.start();
				startTimer();
			}
		}
	}

	/**
	 * 视频播放监听
	 */
	MicVideoPlayer.Listener listener = new MicVideoPlayer.Listener() {

		@Override
		public void onPrepared() {
			logger.info("[onPrepared]");

			// restore duration
			if (duration > 0) {
				setDuration(duration);
				player.setDuration(duration);
			}

			// restore position
			if (position > 0) {
				setPosition(position);
				player.seek(position);
			}

			if (autostart) {
				// start
				setUI(true);
				player.start();
				startTimer();
				autostart = false;
			}
			if (player_controller != null && player_controller.getVisibility() == View.GONE) {
				player_controller.setVisibility(View.VISIBLE);
			}
			if (tv_loading != null && tv_loading.getVisibility() == View.VISIBLE) {
				tv_loading.setVisibility(View.GONE);
			}
		}

		@Override
		public void onCompleted() {
			logger.debug("[onCompleted]:duration" + duration + ",end="
					+ (position >= duration));
			if (ctl_float_play != null && ctl_float_play.getVisibility() == View.GONE) {
				ctl_float_play.setVisibility(View.VISIBLE);
			}
			if (player_controller != null && player_controller.getVisibility() == View.GONE) {
				player_controller.setVisibility(View.VISIBLE);
			}
			if (tv_loading != null && tv_loading.getVisibility() == View.VISIBLE) {
				tv_loading.setVisibility(View.GONE);
			}

			if (duration > 0) {
				position = 0;
				setPosition(position);

				setUI(false);
				cancelTimer();
				player.reset();
			}
		}

		@Override
		public void onInfo(int what, int extra) {
			logger.info("onInfo : " + what + "," + extra);
		}

		@Override
		public void onBufferingUpdate(int percent) {
			sb_process.setSecondaryProgress(percent);
		}

		@Override
		public void onSizeChanged(int width, int height) {
			setDisplay(width, height);
		}

		@Override
		public void onError(int what, int extra) {
			logger.info("onError : " + what + "," + extra);
			if (ctl_float_play != null && ctl_float_play.getVisibility() == View.GONE) {
				ctl_float_play.setVisibility(View.VISIBLE);
			}
			if (player_controller != null && player_controller.getVisibility() == View.GONE) {
				player_controller.setVisibility(View.VISIBLE);
			}
			if (tv_loading != null && tv_loading.getVisibility() == View.VISIBLE) {
				tv_loading.setVisibility(View.GONE);
			}
			// Zeroing the duration stops the onPrepared that follows the re-prepare from restoring
			// the old duration.
			duration = 0; // playback error
			setUI(false);
			player.reset();
			player.prepare();
		}

		@Override
		public void onSeekComplete() {
		}

		@Override
		public void onShowController(boolean show) {
			int visibility = show ? View.VISIBLE : View.GONE;
			ctl_float_play.setVisibility(visibility);
		}

		@Override
		public void onToggleController() {
			int visibility = ctl_float_play.isShown() ? View.GONE : View.VISIBLE;
			ctl_float_play.setVisibility(visibility);
		}
	};

	// 播放监听
	View.OnClickListener playlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.video_container:
				// Tapping the surface toggles the controller bar; showing it starts one 5-second
				// countdown that hides it again, and hiding it by tap cancels that countdown.
				if (player_controller.isShown()) {
					if(m_time_down != null) {
						m_time_down.cancel();
						m_time_down = null;
					}
					player_controller.setVisibility(View.GONE);
				} else {
					if(m_time_down == null) {
						m_time_down = new TimeDown(5 * 1000, 1000);
						m_time_down.start();
					}
					player_controller.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ctl_float_play:
			case R.id.iv_player:
				doplay();
				break;
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 执行视频播放或暂停
	 */
	private void doplay() {
		// Prepares first when the player reports it is not prepared, then toggles; starting also
		// makes sure the progress ticker runs.
		if (!player.isPrepared()) {
			// restart
			player.prepare();
		}
		if (player.isPlaying()) {
			setUI(false);
			player.pause();
		} else {
			setUI(true);
			player.start();
			startTimer();
		}
	}

	// 进度条拖动监听
	SeekBar.OnSeekBarChangeListener seeklistener = new SeekBar.OnSeekBarChangeListener() {
		// Last position the user dragged to, in milliseconds because the seek bar max is the
		// duration; it stays 0 until the first drag.
		private int curr = 0;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser) {
				curr = progress;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			logger.info("onStartTrackingTouch : " + curr);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			logger.info("onStopTrackingTouch : " + curr);
			// The seek happens only when the finger is released, not on every progress change
			// during the drag.
			seekBar.setProgress(curr);
			player.seek(curr);
		}
	};

	/**
	 * 设置当前播放位置
	 *
	 * @param position
	 */
	private void setPosition(int position) {
		sb_process.setProgress(position);
		// Zero or negative positions show the label_process_zero string instead of a formatted
		// time.
		String value = position > 0 ? getFormatTime(position) : getString(R.string.label_process_zero);
		tv_position.setText(value);
	}

	/**
	 * 设置当前视频时长
	 *
	 * @param duration
	 */
	private void setDuration(int duration) {
		sb_process.setMax(duration);
		String value = duration > 0 ? getFormatTime(duration) : getString(R.string.label_process_zero);
		tv_duration.setText(value);
	}

	/**
	 * 根据视频宽高设置播放窗口大小
	 *
	 * @param width
	 * @param height
	 */
	private void setDisplay(int width, int height) {
		// Without a video size, portrait gets a 16:9 box across the screen width and landscape
		// fills the screen.
		if (width == 0 || height == 0) { // 未取到播放文件底层的宽高,等比设置
			if (orientat == Configuration.ORIENTATION_PORTRAIT) { // 竖屏时，加载中显示固定的16:9播放窗口
				ViewGroup.LayoutParams layoutParams = surfaceview.getLayoutParams();
				layoutParams.width = m_winwidth;
				// 0.5625 is 9/16; a 1080-pixel-wide screen gives a 607-pixel-high box.
				layoutParams.height = (int) (m_winwidth * 0.5625f);
				surfaceview.setLayoutParams(layoutParams);
			} else { // 横屏时，加载中显示全屏幕内容
				ViewGroup.LayoutParams layoutParams = surfaceview.getLayoutParams();
				layoutParams.width = m_winwidth;
				layoutParams.height = m_winheight;
				surfaceview.setLayoutParams(layoutParams);
			}
		} else {
			if (orientat == Configuration.ORIENTATION_PORTRAIT) { // 竖屏时调整显示效果
				// 按照屏幕宽度调整高度
				int fitWidth = m_winwidth;
				int fitHeight = height;
				// The video is scaled to the screen width keeping its aspect ratio; 640x360 on a
				// 1080-pixel screen gives scale 1.6875 and height 607.
				if (width != m_winwidth) {
					float scale = ((float) m_winwidth / width);
					fitHeight = (int) (height * scale);
				}
				ViewGroup.LayoutParams layoutParams = surfaceview.getLayoutParams();
				layoutParams.width = fitWidth;
				layoutParams.height = fitHeight;
				surfaceview.setLayoutParams(layoutParams);
				width = fitWidth;
				height = fitHeight;
			}
			// In landscape the raw video size reaches setFixedSize unchanged; in portrait it is
			// the fitted size.
			surfaceview.getHolder().setFixedSize(width, height);
		}
	}

	/** 切换显示视图 */
	private void toggleWin() {
		// Requests the opposite of the orientation read in onCreate.
		if (orientat == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * 设置UI展示
	 *
	 * @param playing
	 */
	private void setUI(boolean playing) {
		// Playing shows the pause icon and hides the floating play button; paused shows both play
		// controls.
		if (playing) {
			ctl_fixed_play.setImageResource(R.mipmap.icon_video_pause);
			ctl_float_play.setVisibility(View.GONE);
		} else {
			ctl_fixed_play.setImageResource(R.mipmap.icon_video_play);
			ctl_float_play.setVisibility(View.VISIBLE);
		}
	}

	private void cancelTimer() {
		if (m_timer != null) {
			m_timer.cancel();
			m_timer = null;
		}
	}

	private void startTimer() {
		if (m_timer == null) {
			m_timer = new Timer();
			// Runs at once and then every 1000 ms on the timer's own thread, so it only posts a
			// message and leaves view updates to handler.
			m_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(PROGRESS_CHANGED);
				}
			}, 0, 1000);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				// Only positive values are copied, so a 0 from the player never overwrites a saved
				// position or duration.
				if (player.getDuration() > 0) {
					duration = player.getDuration();
					setDuration(duration);
				}
				if (player.getPosition() > 0) {
					position = player.getPosition();
					setPosition(position);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @param milliseconds
	 * @return 返回格式化后的时间(HH:mm:ss)
	 */
	public String getFormatTime(int milliseconds) {
		if (milliseconds <= 0 || milliseconds > Integer.MAX_VALUE) {
			return getString(R.string.label_process_zero);
		}
		// Example: 3725000 ms gives 3725 s, 62 min and 1 h, then 5 s and 2 min after the modulo,
		// formatted 01:02:05.
		int seconds = milliseconds / 1000;
		int minute = seconds / 60;
		int hour = minute / 60;
		seconds = seconds % 60;
		minute = minute % 60;
		return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, seconds);
	}

	/**
	 * Countdown that hides the controller bar when it finishes and clears m_time_down so a later
	 * surface tap can start a new one.
	 */
	private class TimeDown extends CountDownTimer {

		public TimeDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			if (player_controller.isShown()) {
				player_controller.setVisibility(View.GONE);
				if(m_time_down != null) {
					m_time_down.cancel();
					m_time_down = null;
				}
			}

		}

	}
}
