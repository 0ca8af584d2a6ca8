/*
 * Records microphone audio into one timestamped .m4a file under the app's external files
 * directory, shows the elapsed time, and uploads the file when the user taps complete or the time
 * limit is reached. rend reads the intent extras (nonce, upload type, limit in seconds, showAI)
 * and fixes the file name and path. Each tap on the sound button goes through the status state
 * machine in handleRecord. timing drives a 100 ms counter that also enforces the limit.
 * uploadFileNew reports progress through messages to kpHandler, which show, relabel or dismiss the
 * HUD. On success it returns the nonce, the uploaded file name and the AI flag through setResult
 * and finishes. Cancel and back pause an active recording, then ask whether to discard the file.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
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

/**
 * 音频录音
 */
public class WebAudioRecordActivity1 extends BaseModuleActivity implements TeacherConfig {

    private static final Logger logger = LoggerFactory.getLogger(WebAudioRecordActivity1.class);

    /**
     * Full path of this screen's only output file, fixed once in rend; each start from
     * STATUS_PREPARE records to this same path.
     */
    private String audioFilePath;
    /**
     * Null before prepare, after a failed prepare and after stopRecording; every recorder wrapper
     * below checks for null before use.
     */
    private MediaRecorder mediaRecorder;

    AlertDialog.Builder dialog;
    /**
     * State read by handleRecord: PREPARE to RECORDING on the first tap, RECORDING and PAUSE
     * alternate on later taps, and stopAudioRecord moves any state to STOP.
     */
    private int status = STATUS_PREPARE;    //录制状态
    private static final int STATUS_PREPARE = 0;  //准备录制
    private static final int STATUS_RECORDING = 1;  //正在录制
    private static final int STATUS_PAUSE = 2;  //暂停录制
    private static final int STATUS_STOP = 3;  //停止录制

    @BindView(R.id.tv_record_time)TextView tvRecordTime;
    @BindView(R.id.tv_record_hint)TextView tvRecordHint;
    @BindView(R.id.bt_record_cancel)TextView btRecordCancel;
    @BindView(R.id.bt_record_sound)TextView btRecordSound;
    @BindView(R.id.bt_record_complete)TextView btRecordComplete;

    /**
     * Elapsed milliseconds counted by timing in 100 ms steps. Being static, it is shared by every
     * instance of this class, and it is reset to 0 only when recording starts from STATUS_PREPARE.
     */
    private static int voiceLength = 0; //语音长度处理


    private String audioRecordFileName;
    /**
     * Overwritten in rend as the seconds extra times 1000, so 90 seconds becomes 90000; timing
     * only enforces it when time is not 0.
     */
    private long max_time = 1000;    //最大录音时长(毫秒)

    private Handler handler = new Handler();
    private Runnable runnable;
    private AudioManager vAudioManager;
    /**
     * True only while this screen has paused other music, so ResumeOtherPlayer never toggles
     * playback that it did not pause.
     */
    private boolean mOtherPlaying = false;
    /**
     * Limit in seconds from the "time" extra; 0 means no limit and hides the hint text.
     */
    private long time;
    private String nonce;
    /**
     * Selects the upload call in uploadFileNew: 1 or more uses uploadFileSysNew, anything else
     * uses uploadFilePut.
     */
    private int type;

    //录制完成标志
    private boolean isRecordOver = false;


    private View.OnClickListener onClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click first passes the fast double-click guard, so a quick second tap is
            // dropped before the switch runs.
            if (PlayerTimeUtils.isFastDoubleClick(v)) {
              return;
            }
            switch (v.getId()){
                case R.id.bt_record_cancel:
                    // Pausing before the dialog appears means nothing is recorded while the user
                    // decides. Choosing cancel in the dialog leaves the recording paused, and the
                    // sound button can resume it.
                    closeActivity();
                    showCancelDialog();
                    break;
                case R.id.bt_record_complete:
                    // Stopping comes before the existence check, so the recorder is released and
                    // the sound button disabled even when the toast is shown.
                    stopAudioRecord();
                    //未录制时不会生成文件
                    File records = new File(audioFilePath);
                    if (!records.exists()) {
                        ToastUtils.getInstance().showToast("请先完成录音，再执行操作");
                        return;
                    }
                    //完成录音后直接上传
                    User user = mApplication.getUser_2();
                    Log.i("xxaxx", "[audioRecordFileName]"+audioRecordFileName);
                    String fileName = audioRecordFileName + ".m4a";
                    /** 上传音频文件 */
                    uploadFileNew(nonce, audioFilePath, fileName,  type, 2, user.getLastSchoolId(), "", false);
                    break;
                case R.id.bt_record_sound:
                    handleRecord();
                    break;
                case R.id.iv_record_ai:
                    // The flag is only returned as the "aiStatus" extra after a successful upload.
                    aiStatus = !aiStatus;
                    showAIStatus();
                    break;
            }
        }
    };

    private MainerApplication mApplication;

    private Handler kpHandler;
    /**
     * Upload callbacks never touch the HUD directly for show, relabel or dismiss; they post these
     * messages instead. SHOW builds a new HUD only when none is showing, so repeated SHOW messages
     * do not stack. LABEL and CANCEL do nothing without a visible HUD.
     */
    private ViewRenderHandlerListener kpHandlerListener = new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            String value;
            switch (msg.what) {
                case BaseConfig.KP_DIALOG_CANCEL: //关闭进度框
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    break;
                case BaseConfig.KP_DIALOG_LABEL: //处理中，标签提示
                    value = (String) msg.obj;
                    if (hud != null && hud.isShowing()) {
                        hud.setDetailsLabel(value);
                    }
                    break;
                case BaseConfig.KP_DIALOG_SHOW: //直接进入处理
                    value = (String) msg.obj;
                    if (hud == null || !hud.isShowing()) {
                        hud = KProgressHUD.create(WebAudioRecordActivity1.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel(!StringUtils.isNotEmpty(value)?"正在处理中，请稍等":  value)
                                .setCancellable(false)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                    }
                    break;
            }
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);

        // Kept so the current user's last school id can be read at upload time.
        mApplication = (MainerApplication) this.getApplication();
        vAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void find() {
    }

    @Override
    public void bind() {
        btRecordCancel.setOnClickListener(onClickListener);
        btRecordComplete.setOnClickListener(onClickListener);
        btRecordSound.setOnClickListener(onClickListener);
        // The AI toggle gets the listener even when rend hides its row.
        ivRecordAi.setOnClickListener(onClickListener);
    }

    private boolean showAI;
    private boolean aiStatus = true;


    @Override
    public void rend() {
        // The nonce is not interpreted here; it is handed back unchanged in the result intent.
        nonce=getIntent().getStringExtra("nonce");
        //type=0 使用 uploadFilePut 上传，type>=1 使用 uploadFileSysNew 上传
        type=getIntent().getIntExtra("type",0);
        time = getIntent().getLongExtra("time", 0);
        showAI = getIntent().getBooleanExtra("showAI", false);
        if (llRecordAi != null) {
            llRecordAi.setVisibility(showAI?View.VISIBLE:View.GONE);
        }
        if (showAI) {
            showAIStatus();
        }
        if (tvRecordHint != null) {
            tvRecordHint.setVisibility(time>0?View.VISIBLE:View.GONE);
        }

        // Builds the limit hint from whole minutes and leftover seconds: 90 gives 1分钟30秒, 60 gives
        // only 1分钟, and 45 gives only 45秒.
        if (time > 0) {
            StringBuilder sbuilder = new StringBuilder();
            sbuilder.append("一次录音时长最多");
            if (time >= 60) {
                sbuilder.append(time/60+"分钟");
            }
            if (time%60 > 0) {
                sbuilder.append(time%60+"秒");
            }

            tvRecordHint.setText(sbuilder.toString());
        }
        //时间为秒，需要转换为毫秒
        max_time = time*1000;

        //生成当前录音的文件名并保存，方便后续的删除与取消操作
        audioRecordFileName="音频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss");
        Log.i("xxaxx", "[audioRecordFileName]"+audioRecordFileName);
        // The name carries a timestamp to the second, so the file name is fixed for the life of
        // this screen, and the cancel dialog can rebuild the same path from it.
        audioFilePath = getM4aFilePath(audioRecordFileName);

        // uploadFileNew sends its HUD messages through this handler, so an upload works only after
        // rend has created it.
        kpHandler = new BaseModuleFragment.SafeHandler(this, kpHandlerListener);
        //完成按钮，默认录制开始不可以点击，只有开始录制后才可以点击完成操作
        btRecordComplete.setClickable(false);

    }

    /**
     * Shows the selected icon when aiStatus is true and the default icon otherwise.
     */
    private void showAIStatus() {
        if (ivRecordAi!=null) {
            ivRecordAi.setImageResource(aiStatus?R.mipmap.icon_check_round_selected1:R.mipmap.icon_check_round_default);
        }
    }

    @Override
    public void post() {
        // A true "record" extra starts recording at once, as if the sound button had been tapped.
        if (getIntent().getBooleanExtra("record", false)) {
            handleRecord();
        }
    }


    @Override
    protected int layoutResourceId() {
        return R.layout.activity_web_audio_record;
    }

    //恢复其他播放器，并暂停录音
    @Override
    protected void onStop() {
        // Resumes music that this screen paused and pauses an active recording without showing the
        // dialog, so on return the status is PAUSE and the sound button resumes it.
        super.onStop();
        ResumeOtherPlayer();
        closeActivity();
    }


    @Override
    public void destroy() {
        //完成销毁进程对话框的处理
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        stopRecording();
    }

    //处理返回键退出(与取消按钮效果一样)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled exactly like the cancel button, so the screen never closes
        // without the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getM4aFilePath(String fileName) {
        //如下路径不存在则手动新建一个
        File downloadDir = getExternalFilesDir("/cache/audios");
        FileIoUtils.makeFolder(downloadDir.getPath());
        return downloadDir.getPath() + File.separator  +fileName + ".m4a";
    }

    private void closeActivity() {
        // Acts only while recording: it pauses and stores PAUSE. In every other state it does
        // nothing.
        if (status == STATUS_RECORDING) {
            pauseAudioRecord();

            btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_audio);
            status =  STATUS_PAUSE;
        }
    }
    //关闭页面
    private void showCancelDialog() {
        // Confirming stops the recorder, deletes the file if it exists and finishes with no result
        // set. Cancelling only closes the dialog.
        dialog = new AlertDialog.Builder(WebAudioRecordActivity1.this);
        dialog.setMessage(getString(R.string.record_cancel_hint));
        dialog.setPositiveButton(R.string.close, (dialogInterface, s) -> {
            stopAudioRecord();
            String filePath =  getM4aFilePath(audioRecordFileName);
            File recordFile = new File(filePath);
            if (recordFile.exists()) {
                recordFile.delete();
            }
            dialogInterface.cancel();
            finish();
        });
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, s) -> dialogInterface.cancel());
        dialog.create().show();
    }

    public void handleRecord() {
        // A prepare failure leaves status at PREPARE, so the next tap tries again with a new
        // recorder.
        switch (status) {
            case STATUS_PREPARE:
                //关闭其他行的播放，主要关闭声音的播放，防止播放时对录音的影响
                stopOtherPlayer();

                //准备录音
                prepareRecording( audioFilePath );
                if (mediaRecorder == null) {
                    ToastUtils.getInstance().showToast("录音准备失败");
                    break;
                }

                //开始录音
                startRecording();

                //改变录制状态按钮样式
                btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_stop);
                // The complete button becomes usable only once a recording has started, with the
                // border and text color switched to match.
                btRecordComplete.setClickable(true);
                btRecordComplete.setBackground(getDrawable(R.drawable.bg_text_round_border));
                btRecordComplete.setTextColor(getColor(R.color.record_complete_text));
                status = STATUS_RECORDING;
                // Only a fresh start clears the counter, so pause and resume keep adding to the
                // same total.
                voiceLength = 0;
                timing();
                break;
            case STATUS_RECORDING:
                pauseAudioRecord();
                btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_audio);
                status = STATUS_PAUSE;
                break;
            case STATUS_PAUSE:
                stopOtherPlayer();
                // timing builds a new Runnable here because pauseAudioRecord removed and cleared
                // the old one.
                resumeRecording();
                btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_stop);
                status = STATUS_RECORDING;
                timing();
                break;
            case STATUS_STOP:
                //关闭其他行的播放，主要关闭可能存在的声音播放
                stopOtherPlayer();
                // Only resets the state; the next call builds a new recorder that writes to the
                // same audioFilePath.
                status = STATUS_PREPARE;
                break;
            default:
                break;
        }
    }


    /**
     * Removing the pending tick stops voiceLength from advancing while paused.
     */
    public void pauseAudioRecord() {
        //暂停录音
        pauseRecording();
        //计时器释放
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * The pending tick is not removed here; it reposts itself only while status is RECORDING, so
     * it ends on its next run.
     */
    public void stopAudioRecord() {
        //停止录音
        stopRecording();
        status = STATUS_STOP;
        btRecordSound.setBackgroundResource(R.mipmap.icon_web_record_none);
        btRecordSound.setClickable(false);
        isRecordOver = true;   //录制完成标志
    }

    /**
     * 若当前在播放音乐，则暂停。
     */
    private void stopOtherPlayer() {
        // The broadcast toggles playback, so ResumeOtherPlayer sends the same command to restart
        // it. A second call while music is still active sets the flag again.
        if (vAudioManager.isMusicActive()) {
            //播放状态下，暂停
            mOtherPlaying = true;
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "togglepause");
            sendBroadcast(intent);
        }
    }

    /**
     * 恢复其他播放器播放状态，在 onStop() 中调用
     */
    private void ResumeOtherPlayer() {
        // Clearing the flag first makes a second onStop do nothing.
        if (mOtherPlaying) {
            mOtherPlaying = false;
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "togglepause");
            sendBroadcast(intent);
        }
    }

    //时间处理，毫秒处理
    //使用Handler定时刷新录音时长
    private void timing() {
        // Elapsed time counts ticks, not wall-clock time. Each tick while recording adds 100 ms.
        // With time 60, max_time is 60000: the 600th tick brings voiceLength to 60000, and the
        // 601st tick stops the recording and starts the upload.
        runnable = new Runnable() {

            @Override
            public void run() {
                logger.info("[status]:"+status);
                //达到最大录音时长时，停止录音并直接上传
                if (time != 0 && voiceLength >= max_time) {
                    stopAudioRecord();

                    //未录制时不会生成文件
                    File records = new File(audioFilePath);
                    if (!records.exists()) {
                        ToastUtils.getInstance().showToast("请先完成录音，再执行操作");
                        return;
                    }
                    //完成录音后直接上传
                    User user = mApplication.getUser_2();
                    Log.i("xxaxx", "[audioRecordFileName]"+audioRecordFileName);
                    String fileName = audioRecordFileName + ".m4a";
                    /** 上传音频文件 */
                    uploadFileNew(nonce, audioFilePath, fileName,  type, 2, user.getLastSchoolId(), "", false);
                    // Returning without posting again ends the timer chain after the limit is
                    // reached.
                    return;
                }
                if (status == STATUS_RECORDING) {
                    voiceLength = voiceLength + 100;
                    tvRecordTime.setText(PlayerTimeUtils.convertMilliSecondToMinute2(voiceLength));

                    logger.info("[time]:" + PlayerTimeUtils.convertMilliSecondToMinute2(voiceLength));
                    // The tick reposts only while RECORDING, so pause or stop ends the chain.
                    handler.postDelayed(this, 100);
                }
            }
        };

        // The first tick runs 100 ms after recording starts or resumes.
        handler.postDelayed(runnable, 100);
    }

    /**
     * 文件上传处理
     * @param nonce 上传成功后随结果带回
     * @param localFilePath 完整的本地文件路径
     * @param fileName 上传的文件名
     * @param type type>=1 使用 uploadFileSysNew 上传，否则使用 uploadFilePut 上传
     * @param fileKind 文件种类，用于 uploadFilePut
     * @param schoolId 学校ID
     * @param savePath 保存到服务器的路径
     * @param isPublic 是否公开(未使用)
     */
    private void uploadFileNew(String nonce, String localFilePath, String fileName, int type, int fileKind,
                               long schoolId, String savePath, boolean isPublic) {
        Log.i("xxaxx", "[uploadFileNew] -- nonce="+nonce+", localFilePath="+localFilePath
                +", type="+type +", schoolId="+schoolId+", savePath="+savePath);
        // The HUD is requested before the helper is created, so it is already covering the screen
        // when the first progress message arrives.
        kpHandler.obtainMessage(BaseConfig.KP_DIALOG_SHOW, "正在上传中，请稍等").sendToTarget();
        //公共的上传文件处理
        UploadFileListener fileListener = new UploadFileListener() {
            @Override
            public void onStartUpload() {
                Log.i("xxaxx", "[common upload onStartUpload]");
            }

            @Override
            public void onProgress(int progress) {
                Log.i("xxaxx", "[common upload onProgress]:" + progress);
                // For example, progress 40 shows "数据正在上传中 40/100, 请稍候".
                kpHandler.obtainMessage(BaseConfig.KP_DIALOG_LABEL, "数据正在上传中 "+progress+"/100, 请稍候").sendToTarget();
            }

            @Override
            public void onFinishUpload(UploadDoc docInfo) {
                // With a null docInfo, only the HUD is closed: no toast, no result, and the screen
                // stays open.
                kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
                if (docInfo != null) {
                    Log.i("xxaxx", "[common upload onFinishUpload]: filename=" + docInfo.getFilename());
                    Log.i("xxaxx", "[common upload onFinishUpload]: filekey=" + docInfo.getFilekey());
                    ToastUtils.getInstance().showToast("上传成功");
                    if (hud!= null && hud.isShowing()) {
                        hud.dismiss();
                    }

                    // The caller gets back its nonce, the file name reported by the server and the
                    // AI flag.
                    Intent intent = new Intent();
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("fileName", docInfo.getFilename());
                    intent.putExtra("aiStatus", aiStatus);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFail(Throwable throwable, boolean isOnCallRemote, boolean shouldRetry) {
                Log.e("xxaxx", "[common upload onFail]:" + throwable.getMessage(), throwable);
                kpHandler.obtainMessage(BaseConfig.KP_DIALOG_CANCEL).sendToTarget();
                ToastUtils.getInstance().showToast("上传失败");
            }
        };

        // 公共上传逻辑处理
        mUploadFileHelper = new UploadFileHelper(fileListener);
        // On the put path, fileName, schoolId and savePath are not passed; only fileKind and its
        // mapped file type are used.
        if (type >= 1) {
            mUploadFileHelper.uploadFileSysNew( new File(localFilePath), fileName, type, schoolId, savePath);

        } else {
            mUploadFileHelper.uploadFilePut(new File(localFilePath), fileKind, geUploadFileType(fileKind));
        }
    }




    /**
     * Configured in the order MediaRecorder requires: source, format and encoder before output
     * file and prepare(). A prepare failure releases the recorder and leaves the field null, and a
     * later start() failure is swallowed.
     */
    public void prepareRecording(String fPath) {
        mediaRecorder = new MediaRecorder();
        // MIC:麦克风
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC_ELD);
        // FROYO is API 8, so on any current device bitrate 64000 and sample rate 44100 are always
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mediaRecorder.setAudioEncodingBitRate(64000);
            mediaRecorder.setAudioSamplingRate(44100);
        }
        this.outputFilePath = fPath;
        mediaRecorder.setOutputFile(fPath);
        try {
            if (mediaRecorder != null) {
                mediaRecorder.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private String outputFilePath;

    //Started successfully(recording, data encoding and file writing) only after prepare() method completed.
    public void startRecording() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseRecording() {
        try {
            if (mediaRecorder != null) {
                // MediaRecorder.pause() exists only from API 24. On any failure the recorder is
                // stopped and released, leaving the field null.
                mediaRecorder.pause();
            }
        }catch (Exception e) {
            stopRecording();
        }
    }

    public void resumeRecording() {
        // Unlike pauseRecording, there is no try here, so an exception from resume reaches
        // handleRecord. If a failed pause has already released the recorder, the field is null and
        // this does nothing.
        if (mediaRecorder != null) {
            mediaRecorder.resume();
        }
    }

    /**
     * stop can throw a RuntimeException, for example when it runs too soon after start. release
     * still runs, and the field is nulled, so repeated calls from complete, cancel and destroy are
     * harmless.
     */
    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Like the fields above, these are filled by WebAudioRecordActivity1_ViewBinding.
     */
    @BindView(R.id.iv_record_ai)ImageView ivRecordAi;
    @BindView(R.id.ll_record_ai)LinearLayout llRecordAi;

    //文件类型的转化
    private int geUploadFileType(int fileKind) {
        // Maps file kinds 1, 2 and 3 to types 5, 6 and 7, and any other kind to 9. This screen
        // always passes 2, so the put path sends 6.
        int fileType;
        switch (fileKind) {
            case 1:
                fileType = 5;
                break;
            case 2:
                fileType = 6;
                break;
            case 3:
                fileType = 7;
                break;
            default:
                fileType = 9;
                break;
        }
        return fileType;
    }

    /**
     * Replaced on every upload; the helper holds this call's listener.
     */
    private UploadFileHelper mUploadFileHelper;    //通用上传文件帮助类

    /**
     * Created lazily by the SHOW message and read directly by destroy and onFinishUpload.
     */
    private KProgressHUD hud;
}
