/*
 * A bottom-anchored dialog screen for press-and-hold voice recording. A press inside the speak
 * view starts an AudioRecordHandler on its own thread, plus a timer thread that posts the elapsed
 * "mm:ss" text to the main-thread handler. Moving over the cancel view shows a tip. On release,
 * recording stops and the file is either deleted (released over cancel, gesture cancelled, or
 * under two seconds) or returned through setResult(1, ...) before the screen finishes. If the
 * recorder's limit callback fires first, the result goes back with a fixed 60000 ms duration. The
 * touch handler, the timer thread and the callback all share isRecording, record, fileName and
 * elapsedTime.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.wspace.hardware.speex.handler.AudioRecordHandler;
import cc.zuv.android.wspace.hardware.speex.handler.SpeexCallback;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverChatVoiceDialogActivity extends UViewRenderActivity implements MyKidConfig {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverChatVoiceDialogActivity.class);

    private MyKidApplication m_application;
    private ImageView iv_keyboard;
    private ImageView iv_speak;
    private ImageView iv_cancle;
    private TextView tv_time;
    private TextView tv_cancle_tip;//手指上滑，取消发送

    /**
     * Handles only the keyboard view, which closes the dialog through proc_keyboard with no
     * recording data.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_keyboard:
                    proc_keyboard();
                    break;
            }
        }
    };

    /**
     * Set true by a press inside the speak view and false on release or when the limit fires; the
     * timer thread keeps running only while it is true.
     */
    private boolean isRecording = false;
    /**
     * Written by the timer thread about every 100 ms and read on release, both for the two-second
     * check and as the reported recordTime.
     */
    private long elapsedTime = 0;
    /**
     * Path for the current recording, taken fresh from the application on each press; the same
     * path is later deleted or returned to the caller.
     */
    private String fileName = "";
    /**
     * Non-null only while a recording is running; both stop paths clear it.
     */
    private AudioRecordHandler record = null;
    /**
     * Message code 1 carries the formatted time string; code 3, sent by the limit callback, only
     * shows a toast.
     */
    private final int MSG_WHAT_UPDATETIME = 1;
    /**
     * A Handler built without a Looper binds to the creating thread's looper, which is the main
     * thread for an activity, so the text view updates posted from the timer thread run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_UPDATETIME:
                    String time = (String) msg.obj;
                    tv_time.setText(time);
                    break;
                case 3: {
                    Toast.makeText(DiscoverChatVoiceDialogActivity.this, "超过最大语音时长，自动发送语音", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };

    private SpeexCallback callback = new SpeexCallback() {
        @Override
        public void playOverStop() {
            logger.info("playOverStop");
        }

        @Override
        public void recordTimerLimit() {
            logger.info("recordTimerLimit");

            // Stops the recorder if it is still running and drops the reference.
            if (record.isRecording()) {
                record.setRecording(false);
                record = null;
            }
            // Clearing the flag ends the timer loop and makes a later ACTION_UP return early, so
            // the file is neither deleted nor returned a second time.
            isRecording = false;

            Intent intent = new Intent();
            intent.putExtra("fileName", fileName);
            intent.putExtra("isSuccess", true);
            // 1000 * 60 = 60000 ms, which matches the 60 passed to the AudioRecordHandler
            // constructor; this fixed value is reported instead of the measured elapsedTime.
            long recordTime = 1000 * 60;
            intent.putExtra("recordTime", recordTime);//最长时间60秒.
            // Result code 1 is also used by the keyboard exit, but that path attaches no intent.
            setResult(1, intent);

            // Shows the limit toast through the main-thread handler.
            handler.sendEmptyMessage(3);

            finish();
        }
    };

    /**
     * requestWindowFeature must come before setContentView, and initView needs the inflated
     * layout. m_application is first used only on a touch.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//只能竖屏
        getWindow().setGravity(Gravity.BOTTOM);//设置dialog在底部
        setContentView(R.layout.dialog_chat_voice);

        initView();

        m_application = (MyKidApplication) getApplication();
    }

    //初始化控件
    private void initView() {
        iv_keyboard = (ImageView) findViewById(R.id.iv_keyboard);

        iv_speak = (ImageView) findViewById(R.id.iv_speak);
        // The cancel view is looked up by the id tv_cancle.
        iv_cancle = (ImageView) findViewById(R.id.tv_cancle);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_cancle_tip = (TextView) findViewById(R.id.tv_cancle_tip);
        iv_keyboard.setOnClickListener(listener);

        // Each listener returns false, so the view does not consume the gesture and it reaches
        // this activity's onTouchEvent, where the hit testing is done.
        iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return false;
            }
        });
        iv_cancle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return false;
            }
        });
    }

    private void proc_keyboard() {
        setResult(1);
        finish();
    }

    /**
     * The hooks required by UViewRenderActivity are empty; all setup happens in onCreate.
     */
    @Override
    public void prev(Bundle savedInstanceState) {

    }

    @Override
    public void find() {

    }

    @Override
    public void bind() {

    }

    @Override
    public void rend() {

    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Sets the handler's recording flag, then runs it on a new thread; each press passes a newly
     * built handler.
     */
    public void recordStart(AudioRecordHandler record, String fileName) {
        record.setRecording(true);
        new Thread(record).start();
    }

    /**
     * Only clears the handler's flag; it does not wait for the recording thread to end.
     */
    public void recordStop(AudioRecordHandler record) {
        record.setRecording(false);
    }

    /**
     * The decor view carries window layout params once attached, so the window is widened to full
     * width and pinned to the bottom here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;//设置对话框位置
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置横向全屏
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度为内容高度
        getWindowManager().updateViewLayout(view, params);
    }

    /**
     * The touch point is compared against each view's window location plus its size. Example: a
     * speak view at (100, 800), 200 by 200, contains a touch at (150, 900).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curr_x = event.getX();
        float curr_y = event.getY();

        int[] iv_speak_loac = new int[2];
        iv_speak.getLocationInWindow(iv_speak_loac);
        int speak_x = iv_speak_loac[0];
        int speak_y = iv_speak_loac[1];
        int speak_w = iv_speak.getWidth();
        int speak_h = iv_speak.getHeight();

        int[] tv_cancle_loac = new int[2];
        iv_cancle.getLocationInWindow(tv_cancle_loac);
        int cancle_x = tv_cancle_loac[0];
        int cancle_y = tv_cancle_loac[1];
        int cancle_w = iv_cancle.getWidth();
        int cancle_h = iv_cancle.getHeight();

        // A press outside the speak view starts nothing, and the matching release then returns
        // early.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (curr_x >= speak_x && curr_x <= (speak_x + speak_w) &&
                    curr_y >= speak_y && curr_y <= (speak_y + speak_h)) {
                isRecording = true;
                fileName = m_application.getUserAudioFilePath();
                // Each press gets a new handler with this activity's callback.
                record = new AudioRecordHandler(fileName, 60, callback);
                recordStart(record, fileName);
                iv_cancle.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                final long startTime = System.currentTimeMillis();
                // Posts a fresh Message on every tick, because a Message must not be reused once
                // it has been sent.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (isRecording) {
                            elapsedTime = System.currentTimeMillis() - startTime;
                            Message msg = new Message();
                            msg.what = MSG_WHAT_UPDATETIME;
                            msg.obj = DateUtil.formateDate(elapsedTime, "mm:ss");
                            handler.sendMessage(msg);
                            try {
                                Thread.sleep(100); // a tick, not a spin that floods the main thread
                            } catch (InterruptedException e) {
                                // An interrupt also ends the timer loop.
                                break;
                            }
                        }
                    }
                }).start();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // While dragging, the tip stays visible only while the finger is over the cancel view.
            if (curr_x >= cancle_x && curr_x <= (cancle_x + cancle_w) &&
                    curr_y >= cancle_y && curr_y <= (cancle_y + cancle_h)) {
                tv_cancle_tip.setVisibility(View.VISIBLE);
                tv_cancle_tip.setText(R.string.discover_speak_cancle);
            } else {
                tv_cancle_tip.setVisibility(View.GONE);
                tv_cancle_tip.setText("");
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reached when the press began outside the speak view, or after the limit callback has
            // already sent the result.
            if (!isRecording) {
                return super.onTouchEvent(event);
            }
            if (record != null) {
                recordStop(record);
                record = null;
            }

            isRecording = false;
            logger.info("一共录音了" + elapsedTime + "毫秒");

            // Resets the timer, tip and cancel views so the dialog is ready for another press.
            tv_time.setText("");
            tv_time.setVisibility(View.GONE);
            tv_cancle_tip.setText("");
            tv_cancle_tip.setVisibility(View.GONE);
            iv_cancle.setVisibility(View.GONE);

            // A release over the cancel view, or a cancelled gesture, deletes the file whatever its length.
            if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                    curr_x >= cancle_x && curr_x <= (cancle_x + cancle_w) &&
                    curr_y >= cancle_y && curr_y <= (cancle_y + cancle_h)) {
                // The dialog stays open after a cancel, so the user can record again.
                Toast.makeText(this, "取消了消息发送", Toast.LENGTH_SHORT).show();
                // 删除这个文件
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                    logger.info("删除了文件:" + fileName);
                }
            } else {
                // Example: 1500 ms is deleted and the dialog stays open; 2500 ms is returned and
                // the dialog finishes.
                if (elapsedTime < 1000 * 2) { // 小于两秒就不发送了
                    Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
                    // 删除这个文件
                    File file = new File(fileName);
                    if (file.exists()) {
                        file.delete();
                        logger.info("删除了文件:" + fileName);
                    }
                } else {
                    // Same extras as the limit path, but with the measured duration.
                    Intent intent = new Intent();
                    intent.putExtra("fileName", fileName);
                    intent.putExtra("isSuccess", true);
                    intent.putExtra("recordTime", elapsedTime);
                    setResult(1, intent);
                    finish();
                }
            }
        }

        // Every branch except the early return ends here and returns the superclass result.
        return super.onTouchEvent(event);
    }
}
