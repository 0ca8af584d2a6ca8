/*
 * Records a voice clip with pause and resume, capped at five minutes, lets the user play it back,
 * and returns the file path to the calling activity. A single `status` field drives a state
 * machine: `handleRecord` advances it on each click of the record or play button.
 * `stopAudioRecord`, `resetAudioRecord`, `closeActivity` and the player callbacks also move it
 * between states. While recording, a `Runnable` posted on `handler` ticks every 100 ms, adding to
 * the static `voiceLength` and updating the timer text. In the last 30 seconds it also posts
 * countdown messages to `timerHandler`, whose listener shows the remaining seconds. The view
 * lookups in `find` must run before `bind` and `rend`, which use those views.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.ui.widget.FlickerTextView;
import cn.selrilia.android.easyhome.teacher.util.AudioRecordUtils;
import cn.selrilia.android.easyhome.teacher.util.Player;
import cn.selrilia.android.easyhome.teacher.util.PlayerCallback;
import cn.selrilia.android.easyhome.teacher.util.PlayerTimeUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;

import java.io.File;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 录音模块UI
 */
public class CVoiceRecordActivity extends BaseModuleActivity implements TeacherConfig {

    private static final Logger logger = LoggerFactory.getLogger(CVoiceRecordActivity.class);

    private TextView bt_record_sound, bt_player_sound, bt_record_over, bt_record_rerecord;
    private TextView tv_record_time, tv_player_time, tv_record_hint, tv_player_length;
    private SeekBar sb_record_player;
    private FlickerTextView ftv_record_rec;// 闪烁红点控件
    /**
     * Main-thread handler that schedules the 100 ms recording ticks; `runnable` holds the pending
     * tick so it can be removed on pause or stop.
     */
    private Handler handler = new Handler();
    /**
     * Recorded length in milliseconds, counted from timer ticks rather than read from the audio
     * file. Being static, it is one value for the class, not one per activity instance.
     */
    private static int voiceLength;

    /**
     * States 0 to 2 cover recording and states 3 to 5 cover playback. `closeActivity` relies on
     * this ordering when it tests `status > STATUS_PAUSE`.
     */
    private static final int STATUS_PREPARE = 0;
    private static final int STATUS_RECORDING = 1;
    private static final int STATUS_PAUSE = 2;
    private static final int STATUS_PLAY_PREPARE = 3;
    private static final int STATUS_PLAY_PLAYING = 4;
    private static final int STATUS_PLAY_PAUSE = 5;

    private int status = STATUS_PREPARE;// 状态

    /**
     * Five minutes expressed in milliseconds (300000). The countdown starts 30000 ms before this
     * limit.
     */
    private static final int MAX_LENGTH = 1000 * 60 * 5;// 最大录音时长

    private Player player;// 播放器
    AlertDialog.Builder dialog;

    private AudioRecordUtils mRecordUtils;// 录音工具
    /**
     * Set only when this screen toggled another app's music off, so `ResumeOtherPlayer` toggles it
     * back at most once.
     */
    private boolean mOtherPlaying = false;// 其他播放器是否在播放
    /**
     * False while recording or paused. It becomes true after a stop, so the next click of the same
     * button saves and returns instead of stopping again.
     */
    private boolean isRecordOver = false; //录音是否被停止
    private Runnable runnable;
    private AudioManager vAudioManager;
    /**
     * Receives the `COUNTDOWN` messages built in `timing` and hands them to `handlerListener`.
     */
    private BaseModuleActivity.SafeHandler timerHandler;

    private String audioRecordFileName;
    /**
     * Message code that lets `handlerListener` pick countdown messages out from any others.
     */
    private static final int COUNTDOWN = 1638;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // Kept so `stopOtherPlayer` can ask whether any music stream is active.
        vAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void find() {
        bt_record_sound = (TextView) this.findViewById(R.id.bt_record_sound);
        bt_player_sound = (TextView) this.findViewById(R.id.bt_player_sound);
        bt_record_over = (TextView) this.findViewById(R.id.bt_record_over);
        bt_record_rerecord = (TextView) this.findViewById(R.id.bt_record_rerecord);
        tv_record_time = (TextView) this.findViewById(R.id.tv_record_time);
        tv_player_time = (TextView) this.findViewById(R.id.tv_player_time);
        tv_record_hint = (TextView) this.findViewById(R.id.tv_record_hint);
        tv_player_length = (TextView) this.findViewById(R.id.tv_player_length);
        sb_record_player = (SeekBar) this.findViewById(R.id.sb_record_player);
        ftv_record_rec = (FlickerTextView) this.findViewById(R.id.ftv_record_rec);
    }

    @Override
    public void bind() {
        bt_record_sound.setOnClickListener(onClickListener);
        bt_player_sound.setOnClickListener(onClickListener);
        bt_record_over.setOnClickListener(onClickListener);
        bt_record_rerecord.setOnClickListener(onClickListener);
        sb_record_player.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        // Playback controls stay disabled until a recording has been stopped and playback has
        // started.
        sb_record_player.setEnabled(false);
        bt_player_sound.setClickable(false);
        timerHandler = new SafeHandler(this, handlerListener);
    }

    @Override
    public void rend() {

        // One base name per activity instance, built from the current time. Re-recording keeps the
        // same name, and the path returned on save is built from it.
        audioRecordFileName = "音频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss");
        // The recorder is given the base name that `getM4AFilePath` later turns into the playback
        // and result path.
        mRecordUtils = new AudioRecordUtils(this, this, audioRecordFileName);
        player = new Player(sb_record_player, tv_player_time);
        player.setMyPlayerCallback(m_PlayerCallBack);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen hands audio back to any music this screen paused, then pauses an
        // active recording or playback.
        ResumeOtherPlayer();
        closeActivity();
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Clicks that `isFastDoubleClick` reports as too quick are dropped, so one tap cannot
            // advance the state machine twice.
            if (PlayerTimeUtils.isFastDoubleClick(v)) {
                return;
            }
            switch (v.getId()) {
                case R.id.bt_record_sound:
                // Both buttons share `handleRecord`; the current `status` decides whether the
                // click records, pauses, plays or resumes.
                case R.id.bt_player_sound:
                    handleRecord();
                    break;
                case R.id.bt_record_over:
                    // First click stops the recording and switches to listen mode. The next click
                    // returns the m4a path with result code -1, which is `Activity.RESULT_OK`.
                    if (!isRecordOver) {


                        stopAudioRecord();
                        isRecordOver = true;
                    } else {
                        isRecordOver = false;
                        //主动返回给返回调用Activity
                        Intent in = new Intent();
                        //把数据封装在in
                        in.putExtra("audiopath", getM4AFilePath(audioRecordFileName));
                        //把数据封装在resultCode
                        CVoiceRecordActivity.this.setResult(-1, in);
                        CVoiceRecordActivity.this.finish();
                    }
                    break;
                case R.id.bt_record_rerecord:
                    // Starts over with the same file name and returns every control to its initial
                    // state.
                    resetAudioRecord();
                    break;
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Pauses any recording or playback first, then asks whether to discard. Returning true
        // consumes the back press, so the activity only closes through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            showCancelDialog();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private String getWAVFilePath(String fileName) {
        // Resolves the `cache/audios` folder under the app's external files directory and creates
        // it if needed. The helpers differ only in the file extension appended to the name.
        File file = getExternalFilesDir("/cache/audios");
        FileIoUtils.makeFolder(file.getPath());
        return (file.getPath() + File.separator +
                fileName + ".wav");
    }

    private String getM4AFilePath(String fileName) {
        File file = getExternalFilesDir("/cache/audios");
        FileIoUtils.makeFolder(file.getPath());
        return (file.getPath() + File.separator +
                fileName + ".m4a");
    }

    private String getPCMFilePath(String fileName) {
        File file2 = getExternalFilesDir("/cache/audios");
        FileIoUtils.makeFolder(file2.getPath());
        return (file2.getPath() + File.separator +
                fileName + ".pcm");

    }

    /**
     * Puts the screen into a paused state without discarding anything. Playing (4) or play-paused
     * (5) pauses the player; recording (1) pauses the recorder and shows the re-record and finish
     * buttons.
     */
    private void closeActivity() {
        // 播放状态
        if (status > STATUS_PAUSE && status != STATUS_PLAY_PREPARE) {
            player.pause();
            bt_player_sound.setBackgroundResource(R.mipmap.icon_player_start);
            status = STATUS_PLAY_PAUSE;
            sb_record_player.setEnabled(false);
        }
        if (status == STATUS_RECORDING) {
            pauseAudioRecord();
            bt_record_sound.setBackgroundResource(R.mipmap.icon_record_start);
            status = STATUS_PAUSE;
            bt_record_rerecord.setVisibility(View.VISIBLE);
            bt_record_over.setVisibility(View.VISIBLE);
            if (ftv_record_rec.getVisibility() == View.VISIBLE)
                ftv_record_rec.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示取消录音对话框
     */
    private void showCancelDialog() {
        dialog = new AlertDialog.Builder(this);

        dialog.setMessage(getString(R.string.record_cancel_hint));
        // Confirming deletes the recorded files, releases the recorder and finishes. Cancelling
        // only dismisses the dialog and leaves the paused state as it was.
        dialog.setPositiveButton(R.string.close, (dialogInterface, i) -> {
            mRecordUtils.deleteAllFiles(0);
            if (mRecordUtils != null) {
                mRecordUtils.releaseAudioRecord();
            }
            dialogInterface.cancel();
            this.finish();
        });
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.cancel());
        dialog.create().show();
    }

    /**
     * 可以试听
     */
    private void showListen() {
        bt_player_sound.setClickable(true);
        bt_player_sound.setBackgroundResource(R.mipmap.icon_player_start);
        bt_record_over.setBackgroundResource(R.mipmap.icon_player_save);
        // Both labels show the counted length, for example 95300 ms after a stop, as the full clip
        // length.
        tv_record_time.setText(PlayerTimeUtils.convertMilliSecondToMinute2(voiceLength));
        tv_player_length.setText(PlayerTimeUtils.convertMilliSecondToMinute2(voiceLength));

    }

    /**
     * 点击录音播放暂停
     */
    public void handleRecord() {
        // Each click moves one step: prepare → recording ↔ paused for capture, and play-prepare →
        // playing ↔ play-paused for playback. Reaching play-prepare needs `stopAudioRecord`.
        switch (status) {
            case STATUS_PREPARE:
                stopOtherPlayer();
                mRecordUtils.startRecord();
                bt_record_sound.setBackgroundResource(R.mipmap.icon_record_pause);
                status = STATUS_RECORDING;
                // Only a fresh start resets the counter; resuming from pause keeps adding to it.
                voiceLength = 0;
                // Posts a new tick runnable. `pauseAudioRecord` removes it, so each resume starts
                // exactly one timer.
                timing();
                if (ftv_record_rec.getVisibility() == View.INVISIBLE)
                    ftv_record_rec.setVisibility(View.VISIBLE);
                break;
            case STATUS_RECORDING:
                pauseAudioRecord();
                bt_record_sound.setBackgroundResource(R.mipmap.icon_record_start);
                status = STATUS_PAUSE;
                bt_record_rerecord.setVisibility(View.VISIBLE);
                bt_record_over.setVisibility(View.VISIBLE);
                if (ftv_record_rec.getVisibility() == View.VISIBLE)
                    ftv_record_rec.setVisibility(View.INVISIBLE);
                break;
            case STATUS_PAUSE:
                stopOtherPlayer();
                mRecordUtils.startRecord();
                bt_record_sound.setBackgroundResource(R.mipmap.icon_record_pause);
                status = STATUS_RECORDING;
                if (ftv_record_rec.getVisibility() == View.INVISIBLE)
                    ftv_record_rec.setVisibility(View.VISIBLE);
                timing();
                break;
            case STATUS_PLAY_PREPARE:
                // 播放m4a
                stopOtherPlayer();
                bt_player_sound.setBackgroundResource(R.mipmap.icon_player_pause);
                // Playback opens the m4a path built from the recording's base name.
                player.playUrl(getM4AFilePath(audioRecordFileName));
                status = STATUS_PLAY_PLAYING;
                sb_record_player.setEnabled(true);
                break;
            case STATUS_PLAY_PLAYING:
                player.pause();
                bt_player_sound.setBackgroundResource(R.mipmap.icon_player_start);
                status = STATUS_PLAY_PAUSE;
                sb_record_player.setEnabled(false);
                break;
            // Resuming calls `play` on the already loaded player, unlike play-prepare, which loads
            // the file again by path.
            case STATUS_PLAY_PAUSE:
                stopOtherPlayer();
                player.play();
                bt_player_sound.setBackgroundResource(R.mipmap.icon_player_pause);
                status = STATUS_PLAY_PLAYING;
                sb_record_player.setEnabled(true);
                break;
        }

    }

    /**
     * 暂停录音
     */
    public void pauseAudioRecord() {
        mRecordUtils.pauseRecord();
        // Removing the pending tick stops time from being counted while paused. Nulling it marks
        // that no tick is scheduled.
        if (null != handler && runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * 停止录音
     */
    public void stopAudioRecord() {
        pauseAudioRecord();
        mRecordUtils.stopRecord();
        // From here the record button is disabled and the shared button pair acts as a player.
        status = STATUS_PLAY_PREPARE;
        bt_record_sound.setBackgroundResource(R.mipmap.icon_record_noclick);
        bt_record_sound.setClickable(false);
        showListen();
        if (ftv_record_rec.getVisibility() == View.VISIBLE)
            ftv_record_rec.setVisibility(View.INVISIBLE);
        // Also set here because the timer can reach this method by itself at the time limit.
        isRecordOver = true;
        bt_record_rerecord.setVisibility(View.VISIBLE);
        bt_record_over.setBackgroundResource(R.mipmap.icon_player_save);
        bt_record_over.setVisibility(View.VISIBLE);
    }

    /**
     * 重新录音
     */
    public void resetAudioRecord() {
        // 停止播放器播放
        player.stop();
        pauseAudioRecord();
        // The recorder is reset before the state returns to prepare, so the next click starts a
        // fresh capture.
        mRecordUtils.reRecord();
        status = STATUS_PREPARE;
        voiceLength = 0;
        tv_record_time.setTextColor(Color.BLACK);
        tv_record_time.setText(PlayerTimeUtils.convertMilliSecondToMinute2(voiceLength));
        bt_record_sound.setBackgroundResource(R.mipmap.icon_record_start);
        bt_record_sound.setClickable(true);
        bt_player_sound.setBackgroundResource(R.mipmap.icon_player_noclick);
        bt_player_sound.setClickable(false);
        bt_record_over.setBackgroundResource(R.mipmap.icon_record_over);
        bt_record_over.setVisibility(View.GONE);
        bt_record_rerecord.setVisibility(View.GONE);
        isRecordOver = false;
        sb_record_player.setProgress(0);
        tv_player_time.setText("00:00");
        tv_player_length.setText("00:00");
        sb_record_player.setEnabled(false);
        if (ftv_record_rec.getVisibility() == View.VISIBLE)
            ftv_record_rec.setVisibility(View.INVISIBLE);
        if (tv_record_hint.getVisibility() == View.VISIBLE)
            tv_record_hint.setVisibility(View.INVISIBLE);

    }

    /**
     * 暂停其他播放器的播放
     */
    private void stopOtherPlayer() {
        // Sends a `togglepause` command to the music service only when some music is active, and
        // records that it did so.
        if (vAudioManager.isMusicActive()) {
            mOtherPlaying = true;
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "togglepause");
            sendBroadcast(intent);
        }
    }

    /*
     * 恢复其他播放器的播放
     */
    private void ResumeOtherPlayer() {
        // Sends the same toggle command a second time to restart the music that `stopOtherPlayer`
        // paused.
        if (mOtherPlaying) {
            mOtherPlaying = false;
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "togglepause");
            sendBroadcast(intent);
        }
    }

    /**
     * 计时
     */
    private void timing() {
        // Each run first checks the countdown and the limit, then adds 100 ms and reschedules
        // itself only while still recording. A status change therefore ends the chain on its next
        // tick.
        runnable = new Runnable() {
            @Override
            public void run() {
                // 最后30秒显示剩余可录制秒数
                if (voiceLength >= MAX_LENGTH - 30 * 1000) {

                    // Rounds the elapsed time up to whole seconds. For example, 270500 ms becomes
                    // 271, leaving 300 − 271 = 29 seconds; exactly 270000 ms leaves 30.
                    int second = voiceLength % 1000 > 0 ? voiceLength / 1000 + 1 : voiceLength / 1000;
                    second = MAX_LENGTH / 1000 - second;
                    if (second < 0) {
                        second = 0;
                    }
                    timerHandler.obtainMessage(COUNTDOWN, second).sendToTarget();
                }

                // 达到最大录制时长结束录音
                if (voiceLength >= MAX_LENGTH) {
                    // At 300000 ms recording ends as if the user had pressed stop, which also
                    // removes this runnable.
                    stopAudioRecord();
                } else {
                    if (status == STATUS_RECORDING) {
                        voiceLength += 100;
                        tv_record_time.setText(PlayerTimeUtils.convertMilliSecondToMinute2(voiceLength));
                        handler.postDelayed(this, 100);
                    }

                }

            }
        };
        // The first tick fires 100 ms after recording starts or resumes.
        handler.postDelayed(runnable, 100);
    }

    /**
     * 播放模块
     */

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        /**
         * Target position in milliseconds, computed while dragging and applied only when the drag
         * ends.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (null != player) {
                if (null != player.mediaPlayer) {
                    // Maps bar progress to a media position. For example, progress 25 of max 100
                    // on a 60000 ms clip gives 25 × 60000 / 100 = 15000 ms.
                    this.progress = progress * player.mediaPlayer.getDuration()
                            / seekBar.getMax();
                    // The label shows the player's reported current position, not the dragged
                    // target.
                    tv_player_time.setText(PlayerTimeUtils.convertMilliSecondToMinute2(player.currentPosition));
                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (null != player) {
                // Touching the bar pauses playback so the position does not move during the drag.
                player.pause();
                bt_player_sound
                        .setBackgroundResource(R.mipmap.icon_player_start);
                status = STATUS_PLAY_PAUSE;

            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (null != player.mediaPlayer) {
                // Seeks to the dragged position and resumes, leaving the state as playing.
                player.mediaPlayer.seekTo(progress);
                player.play();
                bt_player_sound
                        .setBackgroundResource(R.mipmap.icon_player_pause);
                status = STATUS_PLAY_PLAYING;

            }

        }

    }

    /**************************************************
     * 播放回调接口
     *
     **************************************************/

    private PlayerCallback m_PlayerCallBack = new PlayerCallback() {

        @Override
        public void onPrepared() {
            sb_record_player.setEnabled(true);
        }

        @Override
        public void onCompletion() {
            // After playback ends, the state returns to play-prepare, so the next click reloads
            // the file from the start.
            status = STATUS_PLAY_PREPARE;
            sb_record_player.setProgress(0);
            tv_player_time.setText("00:00");
            bt_player_sound
                    .setBackgroundResource(R.mipmap.icon_player_start);
            sb_record_player.setEnabled(false);
        }
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_resource_soundrecord;
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Handles messages from `timerHandler`. It shows the hint on the first countdown message and
     * rewrites it with the remaining seconds each tick.
     */
    private ViewRenderHandlerListener handlerListener = msg -> {
        if (msg == null) {
            return;
        }
        if (msg.what == COUNTDOWN && msg.obj != null) {
            if (this.tv_record_hint.getVisibility() == View.INVISIBLE) {
                this.tv_record_hint.setVisibility(View.VISIBLE);
            }
            // The payload is the whole number of seconds left, already clamped at zero by
            // `timing`.
            int countdown = (int) msg.obj;
            this.tv_record_hint.setText("您还可以录制" + countdown + "秒");
        }
    };
}
