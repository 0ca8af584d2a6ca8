/*
 * Records microphone audio into an .m4a file, lets the user pause and resume it against an
 * optional time limit, and uploads the file, handing the upload's returned name back to the
 * calling screen. Intent extras read in rend and post set the upload target, the limit in seconds,
 * whether the AI toggle shows, and whether recording starts at once. One status field drives the
 * main button: handleRecord picks each action from it, and a 100 ms main-thread tick counts
 * recorded time. Progress-dialog changes are sent as messages through kpHandler. Leaving the
 * screen, pressing back or cancelling pauses any recording in progress first.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.util.AudioRecordUtils;
import cn.selrilia.android.easyhome.teacher.util.Player;
import cn.selrilia.android.easyhome.teacher.util.PlayerTimeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileListener;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebAudioRecordActivity extends BaseModuleActivity implements TeacherConfig {
	final static Logger logger = LoggerFactory.getLogger(WebAudioRecordActivity.class);

	private MainerApplication mApplication;

	/**
	 * Values 0 to 2 are recording phases and 3 to 5 playback phases; handleRecord switches on them
	 * to decide what the main button does next.
	 */
	private final static int STATUS_PREPARE = 0; // 准备录音
	private final static int STATUS_RECORDING = 1; // 正在录音
	private final static int STATUS_PAUSE = 2; // 录音暂停
	private final static int STATUS_PLAY_PREPARE = 3; // 播放录音准备状态
	private final static int STATUS_PLAY_PLAYING = 4; // 播放录音中
	private final static int STATUS_PLAY_PAUSE = 5; // 暂停播放
	private final static int COUNTDOWN = 0x666;

	private int status = STATUS_PREPARE;// 当前的状态
	/**
	 * Recorded milliseconds, raised by 100 on each tick. Being static, it outlives one activity
	 * instance, so it is reset to 0 when recording starts from STATUS_PREPARE.
	 */
	private static int voiceLength = 0;// 录音时长
	/**
	 * Limit in seconds from the "time" extra; 0 means no limit, because the tick checks time != 0
	 * before comparing.
	 */
	private long time = 0; // 录音时长上限（秒）
	/**
	 * Set in rend to time * 1000 so it compares directly with voiceLength, e.g. time 90 gives
	 * 90000.
	 */
	private long max_time = 1000L;

	/**
	 * A value of 1 or more sends the upload through uploadFileSysNew, anything lower through
	 * uploadFilePut.
	 */
	private int type ;//文件存储类型

	/**
	 * Set only when stopOtherPlayer has actually sent a pause, so ResumeOtherPlayer toggles
	 * playback back only in that case.
	 */
	private boolean mOtherPlaying = false;// 外部音乐播放状态
	/**
	 * Keeps the complete button from stopping the recorder a second time when an upload is
	 * retried.
	 */
	private boolean isRecordOver = false;//录音是否结束

	/**
	 * Toggled by the AI icon and returned to the caller as the "aiStatus" extra.
	 */
	private boolean aiStatus = true;//AI打分状态
	private boolean showAI = false;//是否显示AI打分

	private String nonce;
	@BindView(R.id.tv_record_hint)
	TextView tvRecordHint;

	@BindView(R.id.ll_record_ai)
	LinearLayout llRecordAi;
	@BindView(R.id.iv_record_ai)
	ImageView ivRecordAi;

	@BindView(R.id.bt_record_sound)
	TextView btRecordSound;

	@BindView(R.id.bt_record_cancel)
	TextView btRecordCancel;
	@BindView(R.id.bt_record_complete)
	TextView btRecordComplete;

	@BindView(R.id.tv_record_time)
	TextView tvRecordTime;

    private Player player;
    private AudioRecordUtils mRecordUtils;
    private String audioRecordFileName;

	/**
	 * Main-thread handler for the timing ticks; runnable holds the pending tick so
	 * pauseAudioRecord can remove it.
	 */
	private Handler handler = new Handler();

	private Runnable runnable;

    private AudioManager vAudioManager;

	AlertDialog.Builder dialog;

    private KProgressHUD hud;

	/**
	 * Every progress-dialog change is posted here and handled by kpHandlerListener, including
	 * calls made from upload callbacks.
	 */
	private Handler kpHandler;//进度条,录音处理和转换，上传

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_web_audio_record;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		mApplication = (MainerApplication)getApplication();
		vAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void find() {

    }

    @Override
    public void bind() {
		btRecordCancel.setOnClickListener(onClickListener);
		btRecordComplete.setOnClickListener(onClickListener);
		btRecordSound.setOnClickListener(onClickListener);
		ivRecordAi.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {

    	// The nonce is not used for recording; it is passed to uploadFileNew and echoed back in
    	// the result intent.
    	nonce = getIntent().getStringExtra("nonce");
    	type = getIntent().getIntExtra("type",0);
    	time = getIntent().getLongExtra("time",0);

		showAI = getIntent().getBooleanExtra("showAI",false);

		if(llRecordAi!=null){
			llRecordAi.setVisibility(showAI?View.VISIBLE:View.GONE);
		}
		if(showAI){
			showAIStatus();
		}

		if(tvRecordHint!=null){
			tvRecordHint.setVisibility(time<=0?View.GONE:View.VISIBLE);
		}
    	if(time>0){
			// Builds the limit hint, e.g. time 150 gives 2 minutes and 30 seconds, and time 45
			// gives only 45 seconds.
			StringBuilder hint =new StringBuilder();
			hint.append("一次录音时长最多");
			if(time>60){
				hint.append((time/60)+"分钟");
			}
			if(time%60>0){
				hint.append((time%60)+"秒");
			}
    		tvRecordHint.setText(hint.toString());
		}

		max_time = time *1000 ;

        // The timestamped base name is shared by the recorder and getM4AFilePath, so both refer to
        // the same file.
        audioRecordFileName = "音频_" + DateUtil.formatDateCustom(new Date().getTime(),"yyyy-MM-dd_HH_mm_ss");

		mRecordUtils = new AudioRecordUtils(WebAudioRecordActivity.this, WebAudioRecordActivity.this, audioRecordFileName);

        kpHandler = new BaseModuleFragment.SafeHandler(this, kpHandlerListener);
    }

	@Override
	public void post() {
		// With the "record" extra, status is still STATUS_PREPARE here, so handleRecord starts
		// recording immediately.
		boolean autoRecord = getIntent().getBooleanExtra("record",false);
		if(autoRecord){
			handleRecord();
		}
	}

	@Override
	protected void onStop() {
		// Restores outside music and pauses an active recording whenever the screen is no longer
		// visible; the activity is not finished.
		super.onStop();
		ResumeOtherPlayer();
		closeActivity();
	}

	@Override
	public void destroy() {
		// Dismisses a progress dialog that is still showing when the activity is torn down.
		if(hud!=null&&hud.isShowing()){
			hud.dismiss();
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Taps too close together on the same view are ignored, so one tap cannot advance the
			// state machine twice.
			if (PlayerTimeUtils.isFastDoubleClick(v)){
				return;
			}

			switch (v.getId()) {
				case R.id.iv_record_ai:
					aiStatus = !aiStatus;
					showAIStatus();
					break;
				case R.id.bt_record_sound: // 开始录取,停止，开始播放，停止
					handleRecord();
					break;
				case R.id.bt_record_complete: // 录制使用
					// The dialog appears before the recorder stops, so the user sees progress
					// during the one-second wait below.
					kpHandler.obtainMessage(BaseConfig.KP_DIALOG_SHOW,"正在处理中，请稍等").sendToTarget();

					if(!isRecordOver){
						stopAudioRecord();
						isRecordOver = true;
					}

					// Waits one second before checking the file; if the .m4a is not there yet, it
					// hides the dialog and asks the user to try again.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							User user =mApplication.getUser_2();
							final String filePath =getM4AFilePath(audioRecordFileName);
							final String fileName =audioRecordFileName+".m4a";

							File file = new File(filePath);
							if(!file.exists()){
								kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
								ToastUtils.getInstance().showToast("音频文件生成中，请稍后尝试");
								return;
							}

							// Uploads with fileType 2, the user's last school id as recommendID,
							// an empty display name and toCourse false.
							uploadFileNew(nonce,filePath,fileName,type,2,user.getLastSchoolId(),"",false);

						}
					}, 1*1000L);


					break;
				case R.id.bt_record_cancel:// 录制取消
					// Pauses any recording first, so nothing is captured while the confirm dialog
					// is open.
					closeActivity();
					showCancelDialog();
					break;
			}

		}

	};

    /**
     * Places recordings in the app-specific external files directory under cache/audios, creating
     * the folder when needed.
     */
    private String getM4AFilePath(String audioRecordFileName) {
        File parent = getExternalFilesDir( "/cache/audios");
        FileIoUtils.makeFolder(parent.getPath());
        return ( parent.getPath() + File.separator + audioRecordFileName + ".m4a");
    }

    private ViewRenderHandlerListener kpHandlerListener = new ViewRenderHandlerListener() {

        @Override
        public void handleMessage(Message msg) {

            // A SHOW message builds a dialog only when none is visible, so a later SHOW keeps the
            // current dialog and its label. An empty hint falls back to the default label.
            switch (msg.what) {

                case BaseConfig.KP_DIALOG_CANCEL:
                    //关闭进度条
                    if(hud!=null&&hud.isShowing()){
                        hud.dismiss();
                    }
                    break;

                case BaseConfig.KP_DIALOG_LABEL:
                    //数据上传中
                    String showInfo = (String) msg.obj;
                    // Label updates reach only a visible dialog; progress messages sent before
                    // SHOW is handled are dropped.
                    if(hud!=null&&hud.isShowing()){
                        hud.setDetailsLabel(showInfo);
                    }
                    break;

                case BaseConfig.KP_DIALOG_SHOW:
                    //初始化提示框
					String hint = (String) msg.obj;
					if(hud==null||!hud.isShowing()){
						hud =	KProgressHUD.create(WebAudioRecordActivity.this)
								.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
								.setDetailsLabel(!StringUtils.isNotEmpty(hint)?"正在处理中，请稍等":hint)
								.setCancellable(false)
								.setAnimationSpeed(2)
								.setDimAmount(0.5f)
								.show();
					}
                    break;

            }
        }
    };

	private void showAIStatus() {
		if(ivRecordAi!=null){ivRecordAi.setImageResource(aiStatus ?R.mipmap.icon_check_round_selected1:R.mipmap.icon_check_round_default);}
	}

	/**
	 * Despite its name, this only pauses an active recording and restores the start icon with both
	 * buttons visible; it never finishes the activity.
	 */
	private void closeActivity(){
		if (status == STATUS_RECORDING) {
			pauseAudioRecord();
			btRecordSound.setBackgroundResource(R.mipmap.icon_record_start);
			status = STATUS_PAUSE;
			btRecordSound.setVisibility(View.VISIBLE);
			btRecordComplete.setVisibility(View.VISIBLE);
		}
	}

	private void showCancelDialog(){
		dialog = new AlertDialog.Builder(WebAudioRecordActivity.this);
		dialog.setMessage(getString(R.string.record_cancel_hint));
		// Confirming deletes the recorded files, releases the recorder and finishes without a
		// result; the negative button leaves the paused recording as it was.
		dialog.setPositiveButton(R.string.close, (dialog, which) -> {

			mRecordUtils.deleteAllFiles(0);

			if (mRecordUtils != null) {
				mRecordUtils.releaseAudioRecord();
			}

			dialog.cancel();

			finish();
		});
		dialog.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
		dialog.create().show();
	}


	/**
	 * 处理录音事件
	 */
	public void handleRecord() {
		// Resuming from STATUS_PAUSE keeps voiceLength, so paused segments add up toward the
		// limit; only STATUS_PREPARE resets it.
		switch (status) {
			case STATUS_PREPARE:
				stopOtherPlayer();
				mRecordUtils.startRecord();
				btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_stop);
				status = STATUS_RECORDING;
				voiceLength = 0;
				timing(); // 开启计时
				break;
			case STATUS_RECORDING:
				pauseAudioRecord();
				btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_audio);
				status = STATUS_PAUSE;
				break;
			case STATUS_PAUSE:
				stopOtherPlayer();
				mRecordUtils.startRecord();
				btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_stop);
				status = STATUS_RECORDING;
				timing(); // 开启计时
				break;
			case STATUS_PLAY_PREPARE:
				stopOtherPlayer();
				btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_stop);
				player.playUrl(getM4AFilePath(audioRecordFileName));
				status = STATUS_PLAY_PLAYING;
				break;
			case STATUS_PLAY_PLAYING:
				player.pause();
				btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_audio);
				status = STATUS_PLAY_PAUSE;
				break;
			case STATUS_PLAY_PAUSE:
				stopOtherPlayer();
				player.play();
				btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_stop);
				status = STATUS_PLAY_PLAYING;
				break;
			default:
				break;
		}
	}


	/**
	 * 暂停录音
	 */
	public void pauseAudioRecord() {
		// Removing the pending tick and clearing runnable ensures that a later timing() call runs
		// exactly one tick chain.
		mRecordUtils.pauseRecord();

		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
			runnable = null;
		}
	}

	/**
	 * 停止录音
	 */
	public void stopAudioRecord() {
		// Pausing first stops the tick chain before the recorder is finalized. The main button is
		// then made unclickable, so recording cannot be restarted from this screen.
		pauseAudioRecord();
		mRecordUtils.stopRecord();
		status = STATUS_PLAY_PREPARE;
		btRecordSound.setClickable(false);
		isRecordOver = true;
	}

	/**
	 * 重新录制
	 */
	public void resetAudioRecord() {
		// Returns to STATUS_PREPARE with a zero length, so the next handleRecord call starts a
		// fresh recording.
		player.stop();
		pauseAudioRecord();
		mRecordUtils.reRecord();
		status = STATUS_PREPARE;
		voiceLength = 0;
		isRecordOver = false;
	}


	/**
	 * 停止其他播放命令
	 */
	private void stopOtherPlayer() {

		// "togglepause" flips the music player's state, so it is sent only while music is active,
		// and once more later to undo it.
		if (vAudioManager.isMusicActive()) {

			mOtherPlaying = true;
			Intent i = new Intent("com.android.music.musicservicecommand");
			i.putExtra("command", "togglepause");
			this.sendBroadcast(i);
		}
	}

	/**
	 * 恢复其他播放命令
	 */
	private void ResumeOtherPlayer() {

		if (mOtherPlaying) {
			mOtherPlaying = false;
			Intent i = new Intent("com.android.music.musicservicecommand");
			i.putExtra("command", "togglepause");
			this.sendBroadcast(i);
		}
	}

	private void timing() {

		runnable = new Runnable() {
			@Override
			public void run() {
				logger.info("[status]:" + status);
				// The limit is checked before counting, e.g. time 60 gives max_time 60000; after
				// 600 recording ticks the next tick stops the recorder and does not reschedule.
				if((time!=0)&& voiceLength >= max_time){
					stopAudioRecord();
					return;
				}

				// Outside STATUS_RECORDING the tick ends without reposting, which ends the chain.
				if (status == STATUS_RECORDING) {
					voiceLength += 100;
					tvRecordTime.setText(PlayerTimeUtils.convertMilliSecondToMinute2(voiceLength));
					logger.info("[time]:" + PlayerTimeUtils.convertMilliSecondToMinute2(voiceLength));
					handler.postDelayed(this, 100);
				}

			}
		};

		handler.postDelayed(runnable, 100);
	}

	/**
	 * Maps seek-bar positions to playback milliseconds. Touching the bar pauses playback and
	 * releasing it seeks and resumes.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

		int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			if (player != null && player.mediaPlayer != null) {
				// Scales the bar to the track, e.g. progress 50 of max 100 on an 80000 ms track
				// gives 40000.
				this.progress = progress * player.mediaPlayer.getDuration() / seekBar.getMax();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

			if (player != null) {
				player.pause();
				status = STATUS_PLAY_PAUSE;
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (player.mediaPlayer != null) {
				player.mediaPlayer.seekTo(progress);
				player.play();
				status = STATUS_PLAY_PLAYING;
			}
		}

	}

	/**
	 * 文件上传
	 */
	private UploadFileHelper mUploadFileHelper;

	/**
	 * Upload callbacks reach the dialog only through kpHandler. A failure leaves the screen open,
	 * so pressing complete again re-uploads the same file.
	 */
	private void uploadFileNew(final String nonce, final String filePath, final String fileName,
							   final int type,final int fileType,final long recommendID, String filename, boolean toCourse){

		kpHandler.obtainMessage(BaseConfig.KP_DIALOG_SHOW,"正在上传中，请稍等").sendToTarget();

		mUploadFileHelper = new UploadFileHelper(new UploadFileListener() {

			@Override
			public void onStartUpload() {
			}

			@Override
			public void onProgress(int progress) {
				kpHandler.obtainMessage(BaseConfig.KP_DIALOG_LABEL,"数据正在上传中 " + progress + "/100, 请稍候").sendToTarget();
			}

			@Override
			public void onFinishUpload(UploadDoc doc) {
				kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();

				// On success the result carries the nonce, the server-side filename from doc and
				// aiStatus; a null doc only closes the dialog.
				if (doc != null) {
					ToastUtils.getInstance().showToast("上传成功");
					if(hud!=null&&hud.isShowing()) hud.dismiss();

					Intent intent=new Intent();
					intent.putExtra("nonce",nonce);
					intent.putExtra("fileName",doc.getFilename());
					intent.putExtra("aiStatus",aiStatus);
					WebAudioRecordActivity.this.setResult(RESULT_OK,intent);
					WebAudioRecordActivity.this.finish();

				}
			}

			@Override
			public void onFail(Throwable throwable, boolean net, boolean server) {
				Log.e("xxaxx","[common upload onFail]:"+throwable.getMessage(),throwable);
				kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
				ToastUtils.getInstance().showToast("上传失败");
			}
		});

		// The upload path depends on type; filename is used only by the type >= 1 path.
		if(type>=1){
			mUploadFileHelper.uploadFileSysNew(new File(filePath),fileName,type,recommendID,filename);
		}else{
			mUploadFileHelper.uploadFilePut(new File(filePath),fileType,geUploadFileType(fileType));
		}
	}

	// fileType和存储类型换算
	private int geUploadFileType(int fileType){
		// Maps fileType 1, 2 and 3 to 5, 6 and 7, and anything else to 9; this screen always
		// passes 2, which gives 6.
		int uploadFileType=9;
		switch(fileType){
			case 1:
				uploadFileType=5;
				break;
			case 2:
				uploadFileType=6;
				break;
			case 3:
				uploadFileType=7;
				break;
		}
		return uploadFileType;
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: it pauses recording and asks for confirmation instead of leaving
		// directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			closeActivity();
			showCancelDialog();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
