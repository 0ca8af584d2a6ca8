/*
 * Screen where the user types or dictates text with the iFlytek SpeechRecognizer, then confirms it
 * and sends it out as an EventSpeechVoice carrying the taskid from the Intent. find looks up the
 * views that rend, bind, the listeners and showSoftInput use, so it must run before them. bind
 * creates the recognizer, whose init callback pre-fills the edit box with the passed-in content.
 * Tapping the microphone starts listening with recognizerListener, which switches the mic
 * background and tip between listening and idle and inserts recognized words at the cursor. The
 * text and voice buttons switch between the keyboard and the voice panel through showSoftInput.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventSpeechVoice;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CFlyVoiceActivity extends BaseModuleActivity {

    private static final Logger logger = LoggerFactory.getLogger(CFlyVoiceActivity.class);

    // title_bar
    ViewGroup titleBar;
    ImageView ivLeft;
    TextView tvTitle;
    TextView tvRight;

    private View m_ll_voice;
    private View m_fl_img_voice;
    private ImageView m_iv_voice_bg;

    private TextView m_btn_txt;
    private TextView m_btn_voice;

    private TextView m_tv_voice_tip;

    private EditText m_et;

    private SpeechRecognizer m_speech_recognizer;

    // 提交到界面，目标ID
    private String m_taskid;

    // 传入的初始文字
    private String m_content;

    /**
     * Fetched in prev; showSoftInput depends on it.
     */
    private InputMethodManager m_imm;

    /**
     * Set true when speech begins or btn_continue is pressed, and false on end of speech or error.
     */
    private boolean m_is_voicing = true;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_imm = (InputMethodManager) getSystemService(CFlyVoiceActivity.INPUT_METHOD_SERVICE);
    }

    @Override
    public void find() {
        titleBar = findViewById(R.id.title_bar);
        ivLeft = titleBar.findViewById(R.id.iv_left);
        tvTitle = titleBar.findViewById(R.id.tv_title);
        tvRight = titleBar.findViewById(R.id.tv_right);
        m_ll_voice = findViewById(R.id.ll_voice);
        m_fl_img_voice = findViewById(R.id.fl_img_voice);
        m_iv_voice_bg = findViewById(R.id.iv_voice_bg);
        m_et = findViewById(R.id.et_content);
        m_btn_txt = findViewById(R.id.btn_text);
        m_btn_voice = findViewById(R.id.btn_voice);
        m_tv_voice_tip = findViewById(R.id.tv_voice_tip);
    }

    @Override
    public void rend() {
        tvTitle.setText("语音转文字");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.icon_title_back);
        ViewGroup.LayoutParams layoutParams = ivLeft.getLayoutParams();
        // The back icon is sized 20dp square, converted to pixels for the device density by
        // DeviceUtils.dp2px.
        layoutParams.width = DeviceUtils.dp2px(this, 20.0F);
        layoutParams.height = DeviceUtils.dp2px(this, 20.0F);
        ivLeft.setOnClickListener(onClickListener);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("使用");
        tvRight.setOnClickListener(onClickListener);

        m_taskid = getIntent().getStringExtra("taskid");
        // A missing or empty extra becomes "", so the isNotEmpty check in onInit skips the insert.
        m_content = StringUtils.isNotEmpty(getIntent().getStringExtra("content")) ? getIntent().getStringExtra("content") : "";
        logger.info("m_taskid=" + m_taskid + ", m_content=" + m_content);

        // Starts with the text button highlighted, the same colors that the btn_text click and the
        // edit-box touch apply.
        m_btn_txt.setTextColor(ContextCompat.getColor(this, R.color.button_color1));
        m_btn_voice.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    @Override
    public void post() {

    }

    @Override
    public void bind() {
        m_btn_txt.setOnClickListener(onClickListener);
        m_btn_voice.setOnClickListener(onClickListener);
        m_fl_img_voice.setOnClickListener(onClickListener);
        // Touching the edit box switches to text mode; returning false lets the EditText still
        // handle the touch itself, such as placing the cursor.
        m_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                m_ll_voice.setVisibility(View.GONE);
                showSoftInput(true);
                m_btn_txt.setTextColor(ContextCompat.getColor(CFlyVoiceActivity.this, R.color.button_color1));
                m_btn_voice.setTextColor(ContextCompat.getColor(CFlyVoiceActivity.this, R.color.black));
                return false;
            }
        });
        // Only an init code of 0 pre-fills the text. The content is inserted at position 0, ahead
        // of anything already typed.
        m_speech_recognizer = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int i) {
                logger.info("初始化完成:" + i);
                // 显示传进来的内容
                if (i == 0 && m_et != null && StringUtils.isNotEmpty(m_content)) {
                    m_et.getText().insert(0, m_content);
                }
            }
        });
    }

    @Override
    public void destroy() {
        logger.info("destroy");
        // The null check covers destroy running when bind never created the recognizer.
        if (m_speech_recognizer != null) {
            m_speech_recognizer.destroy();
        }
    }

    /**
     * Callbacks of one listening session; they drive the mic background, the tip text and the edit
     * box.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {
            logger.info("开始说话");
            m_is_voicing = true;
            // An orange background and the "recognizing" tip show while speech is being captured;
            // end of speech and errors switch back to blue.
            m_iv_voice_bg.setBackgroundResource(R.drawable.bg_circle_orange);
            m_tv_voice_tip.setTextColor(ContextCompat.getColor(CFlyVoiceActivity.this, R.color.button_color1));
            m_tv_voice_tip.setText("识别中...");
        }

        @Override
        public void onEndOfSpeech() {
            logger.info("结束说话");
            m_is_voicing = false;
            m_iv_voice_bg.setBackgroundResource(R.drawable.bg_circle_blue);
            m_tv_voice_tip.setTextColor(ContextCompat.getColor(CFlyVoiceActivity.this, R.color.blue));
            m_tv_voice_tip.setText("点击按钮开始语音转文字");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Each result chunk is JSON. A chunk whose "ls" is true marks the last one. In every
            // chunk, the last one included, the words come from ws[].cw[].w.
            logger.info("识别结果:" + recognizerResult.getResultString());
            String result = recognizerResult.getResultString();
            // A null edit box or an empty result string is ignored.
            if (m_et != null && StringUtils.isNotEmpty(result)) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    if (resultJson.has("ls") && resultJson.getBoolean("ls")) {
                        // 最后一块结果
                        m_et.getText().insert(m_et.getText().length(), "");
                    }
                    {
                        // Words are taken in ws order and, inside each, in cw order. For example,
                        // ws=[{cw:[{w:"A"}]},{cw:[{w:"B"}]}] inserts "A" and then "B" at the
                        // cursor.
                        if (resultJson.has("ws")) {
                            JSONArray wsArray = resultJson.getJSONArray("ws");
                            if (wsArray != null && wsArray.length() != 0) {
                                for (int i = 0; i < wsArray.length(); i++) {
                                    JSONObject objectByI = wsArray.getJSONObject(i);
                                    if (objectByI != null && objectByI.has("cw")) {
                                        JSONArray cwArray = objectByI.getJSONArray("cw");
                                        if (cwArray != null && cwArray.length() != 0) {
                                            for (int j = 0; j < cwArray.length(); j++) {
                                                JSONObject objectByJ = cwArray.getJSONObject(j);
                                                // 显示识别的文字
                                                if (objectByJ != null && objectByJ.has("w")) {
                                                    // Each word goes in at the current selection start,
                                                    // so recognized text lands where the user's cursor
                                                    // is.
                                                    m_et.getText().insert(m_et.getSelectionStart(), objectByJ.getString("w"));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed chunk is logged; words inserted before the failing key stay in
                    // the box.
                    logger.error(e.getMessage(), e);
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // The error description is shown as a toast, and the panel returns to its idle look.
            ToastUtils.getInstance().showToast(speechError.getErrorDescription());
            m_is_voicing = false;
            m_iv_voice_bg.setBackgroundResource(R.drawable.bg_circle_blue);
            m_tv_voice_tip.setText("点击按钮开始语音转文字");
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; every view that uses this listener has its own
            // case.
            switch (v.getId()) {
                case R.id.iv_left:
                    showSoftInput(false);
                    finish();
                    break;
                case R.id.tv_right:
                    // 使用
                    if (m_et == null || !StringUtils.isNotEmpty(m_et.getText().toString())) {
                        ToastUtils.getInstance().showToast("请先输入内容或者语音录入内容");
                    } else {
                        // 提示框确定是否提交文字
                        AlertDialog.Builder builder = new AlertDialog.Builder(CFlyVoiceActivity.this);
                        builder.setTitle("确定提交文字内容吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The text is read when the user confirms, not when the
                                        // dialog opened.
                                        String content = m_et.getText().toString();
                                        // 发送taskid, content过去
                                        EventBus.getDefault().post(new EventSpeechVoice(m_taskid, content));
                                        showSoftInput(false);
                                        // The keyboard is hidden before the screen closes.
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        builder.create().show();
                    }
                    break;
                case R.id.btn_text:
                    showSoftInput(true);
                    m_btn_txt.setTextColor(ContextCompat.getColor(CFlyVoiceActivity.this, R.color.button_color1));
                    m_btn_voice.setTextColor(ContextCompat.getColor(CFlyVoiceActivity.this, R.color.black));
                    break;
                case R.id.btn_voice:
                    // Hiding the keyboard also shows the voice panel, so this button switches to
                    // voice mode.
                    showSoftInput(false);
                    m_btn_txt.setTextColor(ContextCompat.getColor(CFlyVoiceActivity.this, R.color.black));
                    m_btn_voice.setTextColor(ContextCompat.getColor(CFlyVoiceActivity.this, R.color.button_color1));
                    break;
                case R.id.fl_img_voice:
                    // 开始录音
                    m_speech_recognizer.startListening(recognizerListener);
                    break;
                // Stops any session still listening before starting a new one, so only one session
                // runs at a time.
                case R.id.btn_continue:
                    // 继续录音
                    m_is_voicing = true;
                    if (m_speech_recognizer != null) {
                        // 如果说话中，结束说话！
                        if (m_speech_recognizer.isListening()) {
                            m_speech_recognizer.stopListening();
                        }
                        m_speech_recognizer.startListening(recognizerListener);
                    }
                    break;
            }
        }
    };


    /**
     * Either shows the keyboard and hides the voice panel, or hides the keyboard and shows the
     * panel. The keyboard call is skipped when the whole softInputMode field equals
     * SOFT_INPUT_STATE_VISIBLE, but the panel visibility changes in every case.
     */
    private void showSoftInput(boolean isShow) {
        if (isShow) {
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                // SHOW_FORCED asks for the keyboard even though the user did not explicitly tap
                // into the field.
                m_imm.showSoftInput(m_et, InputMethodManager.SHOW_FORCED);
            }
            m_ll_voice.setVisibility(View.GONE);
        } else {
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                m_imm.hideSoftInputFromWindow(m_et.getWindowToken(), 0);
            }
            m_ll_voice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_fly_voice;
    }

}
