/*
 * Base activity for teacher screens: it registers itself with ActivityManager and, when the
 * application reports consent, adds press-to-talk dictation. That dictation shows a record panel
 * while the soft keyboard is open and writes recognized speech into the last focused EditText.
 * find() looks up the shared views, bind() stores the application and wires the keyboard and touch
 * listeners, and rend() creates the recognizer and the RecordAudioResultModel. bind() must run
 * before rend(), because rend() reads m_application, and the model must exist before any result
 * arrives. Recordings can also be driven by a fragment through a nonce; their outcome goes to the
 * model instead of the EditText. Helpers build a permission-settings dialog, cache a device code,
 * post analytics events and dispatch handler messages through a weak activity reference.
 */
package cn.selrilia.android.easyhome.teacher.base.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.RecordAudioResultModel;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.StatData;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentWebView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseActivity;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.manage.ActivityManager;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.JsonParser;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.SoftKeyboardStateHelper;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseModuleActivity extends BaseActivity implements FragmentWebView.OnFragmentInteractionListener {
    /**
     * Request code for the audio permission request started in onFragmentInteractionRecordAudio,
     * and checked again in onDismissAsk.
     */
    public static final int BASE_AUDIO_RECORD_REQUEST_CODE = 1796;
    protected RelativeLayout rl_base_group;
    protected ScrollView sc_record_voice;
    protected LinearLayout ll_record_voice;
    protected Button bt_record_voice;
    protected ImageView iv_voice_record;
    protected RelativeLayout rl_record_voice;

    /**
     * Subclasses attach this to their input fields; each time a field gains focus it becomes the
     * dictation target, and losing focus does not clear it, so outputEdit keeps the last focused
     * field.
     */
    protected View.OnFocusChangeListener editFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                BaseModuleActivity.this.outputEdit = (EditText) view;
            }
        }
    };

    protected EditText outputEdit;
    /**
     * Caret position captured when the record button is pressed; it is advanced by each inserted
     * result so later results follow earlier ones.
     */
    protected int selectionStart;
    float x1 = 0;
    float x2 = 0;
    /**
     * y1 and y2 hold the touch Y coordinate at press and at release; their difference decides
     * between cancelling and stopping a recording.
     */
    float y1 = 0;
    float y2 = 0;
    private MainerApplication m_application;
    private SoftKeyboardStateHelper softKeyboardStateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with popActivity in destroy(), so the manager's stack only holds live instances.
        ActivityManager.getInstance().pushActivity(this);
    }

    @Override
    public void find() {
        rl_base_group = findViewById(R.id.rl_base_group);
        sc_record_voice = findViewById(R.id.sc_record_voice);
        ll_record_voice = findViewById(R.id.ll_record_voice);
        bt_record_voice = findViewById(R.id.bt_record_voice);
        iv_voice_record = findViewById(R.id.iv_voice_record);
        rl_record_voice = findViewById(R.id.rl_record_voice);
    }

    /**
     * When true, both keyboard callbacks return early and the record panel is neither shown nor
     * hidden; it is set through setUseKeyboardListener, which the fragment callback drives with
     * closeByLabel.
     */
    private boolean notUse = false;

    public void setUseKeyboardListener(boolean isUse) {
        this.notUse = isUse;
    }

    @Override
    public void bind() {
        // Stored here because rend() and both keyboard callbacks dereference it; calling rend()
        // before bind() would hit a null field.
        m_application = ((MainerApplication) getApplication());
        // Without consent neither the keyboard listener nor the touch handler is attached, so the
        // record button stays inert on this screen.
        if (m_application.isConsent()) {
            keyboardState();
            touchRecord();
        }
    }

    protected void keyboardState() {
        // The helper watches layout changes of rl_base_group to report keyboard opening and
        // closing with the keyboard height.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(this, rl_base_group);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                Log.i("xxaxx", "[onSoftKeyboardOpened]" + keyboardHeightInPx);
                // Consent is checked again on every callback, because the listener outlives the
                // check made in bind().
                if (!m_application.isConsent()) {
                    return;
                }
                if (notUse) {
                    return;
                }
                // The subclass hook runs first, so it can position the button using the keyboard
                // height before the panel appears.
                softKeyBoardOpened(bt_record_voice, keyboardHeightInPx);
                // The panel is shown only when both views are gone; a mixed state is left
                // untouched.
                if (sc_record_voice.getVisibility() == View.GONE && ll_record_voice.getVisibility() == View.GONE) {
                    Log.i("xxaxx", "[onSoftKeyboardOpened] -- View.VISIBLE");
                    sc_record_voice.setVisibility(View.VISIBLE);
                    ll_record_voice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.i("xxaxx", "[onSoftKeyboardClosed]");
                if (!m_application.isConsent()) {
                    return;
                }
                if (notUse) {
                    return;
                }
                softKeyboardClosed(bt_record_voice);
                // Closing the keyboard also hides the recording overlay, then the panel itself.
                if (rl_record_voice.getVisibility() == View.VISIBLE) {
                    rl_record_voice.setVisibility(View.GONE);
                }
                if (sc_record_voice.getVisibility() == View.VISIBLE && ll_record_voice.getVisibility() == View.VISIBLE) {
                    sc_record_voice.setVisibility(View.GONE);
                    ll_record_voice.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Empty hook for subclasses; it is called on every keyboard close that passes the consent and
     * notUse checks.
     */
    protected void softKeyboardClosed(View bt_record_voice) {
    }

    /**
     * Empty hook for subclasses, receiving the keyboard height in pixels before the panel is
     * shown.
     */
    protected void softKeyBoardOpened(View bt_record_voice, int keyboardHeightInPx) {
    }

    protected void touchRecord() {
        // The listener returns true for every event, so it consumes all touches on the button;
        // performClick is called on release so a click listener and accessibility events still
        // fire.
        bt_record_voice.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:  //手指按下
                    //当屏幕图标被按下时
                    Log.i("vvv", "[按钮 -- 按下 -- 开始录音]");
                    y1 = event.getY();
                    if (BaseModuleActivity.this.rl_record_voice.getVisibility() == View.GONE) {
                        BaseModuleActivity.this.rl_record_voice.setVisibility(View.VISIBLE);
                    }
                    bt_record_voice.setBackgroundResource(R.mipmap.bg_record_touching);
                    iv_voice_record.setBackgroundResource(R.mipmap.icon_record1);
                    // The local defaults to 0 when no field has focus; the value is stored before
                    // listening starts, so text lands where the caret was at press time even if it
                    // moves later.
                    int selectionStart = 0;
                    if (outputEdit != null) {
                        selectionStart = outputEdit.getSelectionStart();
                    }
                    BaseModuleActivity.this.selectionStart = selectionStart;
                    startVoiceRecode();
                    break;
                case MotionEvent.ACTION_MOVE://手指移动

                    break;
                // ACTION_UP has no break and falls through, so finger lift and gesture cancel
                // share the same release handling.
                case MotionEvent.ACTION_UP: //手指离开屏幕上
                    LogUtil.i("[ACTION_UP]");
                case MotionEvent.ACTION_CANCEL:
                    LogUtil.i("[ACTION_CANCEL]");
                    Log.i("vvv", "[按钮 -- 抬起]");
                    v.performClick();
                    y2 = event.getY();
                    // Example: press at y=300 and release at y=200 gives 100 > 80, so the
                    // recording is cancelled; a release at y=250 gives 50, and a release lower
                    // than the press gives a negative value, so both of those stop normally and
                    // keep the result.
                    if ((y1 - y2) > 80) {//上滑超过80像素则取消录音
                        if (rl_record_voice != null && rl_record_voice.getVisibility() == View.VISIBLE) {
                            iv_voice_record.setBackgroundResource(R.mipmap.icon_record_back);
                            cancelVoiceRecode();
                            // The back icon stays shown for 500 ms before the overlay hides and
                            // the button background resets.
                            new Handler().postDelayed(() -> {
                                if (rl_record_voice != null && rl_record_voice.getVisibility() == View.VISIBLE) {
                                    rl_record_voice.setVisibility(View.GONE);
                                }
                                bt_record_voice.setBackgroundResource(R.mipmap.bg_record_default);
                            }, 500);

                            // This break leaves the switch and skips the normal stop; if the
                            // overlay was not visible, control continues to the delayed stop
                            // below.
                            break;
                        }
                    }
                    // Stopping is delayed 500 ms, so the recognizer keeps listening for half a
                    // second after the finger lifts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopVoiceRecode();
                            if (rl_record_voice != null && rl_record_voice.getVisibility() == View.VISIBLE) {
                                rl_record_voice.setVisibility(View.GONE);
                            }
                            bt_record_voice.setBackgroundResource(R.mipmap.bg_record_default);
                        }
                    }, 500);
                    break;
            }
            return true;
        });
    }

    @Override
    public void rend() {
        // Without consent no recognizer is built here; startVoiceRecode creates one lazily once
        // consent is given.
        if (m_application.isConsent()) {
            initRecord();
        }
        // The model is read by the recognizer listener and the permission callbacks to publish
        // fragment-driven results.
        this.model = new ViewModelProvider(this).get(RecordAudioResultModel.class);
    }

    /**
     * Last reported volume, used to skip icon updates when the level has not changed.
     */
    private int progress = 0;
    protected SpeechRecognizer mIat;
    /**
     * Recreated at each beginning of speech; the recognized text itself is accumulated in tempStr.
     */
    protected StringBuilder resultString;
    //听写监听器
    private RecognizerListener recognizerListener = new RecognizerListener() {
        //返回结果
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.i("xxrxx", "[onResult]");
            String text = JsonParser.parseIatResult(results.getResultString());
            // A null buffer means the session was cancelled or already published to the model, so
            // late results are dropped.
            if (tempStr == null) {
                return;
            }
            tempStr = tempStr.append(text);
            // For a fragment-driven recording whose stop was requested, the first result after the
            // stop publishes the accumulated text with code 1 and resets the state, without
            // waiting for isLast or touching the EditText.
            if (StringUtils.isNotEmpty(recordAudioNonce) && recordStatus == 2) {
                model.setData(recordAudioNonce, 1, tempStr.toString());
                recordAudioNonce = "";
                recordStatus = 0;
                tempStr = null;
                return;
            }
            // Only the last chunk triggers insertion of the whole buffer. Example: field "abcd",
            // caret 2, result "XY" gives "abXYcd" and selectionStart 4; since length 6 > 4 the
            // caret moves to 4. For field "ab" with caret 2, the length 4 is not greater than 4,
            // so setSelection is skipped.
            if (isLast) {
                String temp = tempStr.toString();
                if (outputEdit != null) {
                    Editable text1 = outputEdit.getText();
                    text1.insert(selectionStart, temp);
                    selectionStart += temp.length();
                    if (outputEdit.getText() != null && outputEdit.getText().length() > selectionStart) {
                        outputEdit.setSelection(selectionStart);
                    }
                }
                if (StringUtils.isNotEmpty(temp)) {
                    // Subclasses are notified only when the recognized text is non-empty, even if
                    // nothing was inserted because no field had focus.
                    recordVoiceFinished(temp);
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            LogUtil.i("[speechError]" + error);
            //1.显示录音框的情况下,一次说太多话
            if (StringUtils.isNotEmpty(recordAudioNonce)) {
                model.setData(recordAudioNonce, 2, "");
                recordAudioNonce = "";
                recordStatus = 0;
                tempStr = null;
                return;
            }
            // For a button-driven recording, the overlay is closed and the button reset so the UI
            // does not stay in recording mode after an error.
            if (BaseModuleActivity.this.rl_record_voice != null && BaseModuleActivity.this.rl_record_voice.getVisibility() == View.VISIBLE) {
                BaseModuleActivity.this.rl_record_voice.setVisibility(View.GONE);
                bt_record_voice.setBackgroundResource(R.mipmap.bg_record_default);
            }
        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onBeginOfSpeech() {
            resultString = new StringBuilder();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Repeated identical levels return early, avoiding redundant background changes.
            if (i == progress) {
                return;
            }
            progress = i;
            // Levels map to eight icons in steps of 5. Example: 12 falls in 10..14 and shows
            // icon_record3, and 40 shows icon_record8; 0 or below matches no branch and leaves the
            // icon unchanged.
            if (progress > 0 && progress < 5) {
                iv_voice_record.setBackgroundResource(R.mipmap.icon_record1);
            } else if (progress >= 5 && progress < 10) {
                iv_voice_record.setBackgroundResource(R.mipmap.icon_record2);
            } else if (progress >= 10 && progress < 15) {
                iv_voice_record.setBackgroundResource(R.mipmap.icon_record3);
            } else if (progress >= 15 && progress < 20) {
                iv_voice_record.setBackgroundResource(R.mipmap.icon_record4);
            } else if (progress >= 20 && progress < 25) {
                iv_voice_record.setBackgroundResource(R.mipmap.icon_record5);
            } else if (progress >= 25 && progress < 30) {
                iv_voice_record.setBackgroundResource(R.mipmap.icon_record6);
            } else if (progress >= 30 && progress < 35) {
                iv_voice_record.setBackgroundResource(R.mipmap.icon_record7);
            } else if (progress >= 35) {
                iv_voice_record.setBackgroundResource(R.mipmap.icon_record8);
            }
        }
    };
    /**
     * Receives (nonce, code, text) for fragment-driven recordings; this class uses code 1 for
     * text, 2 for an error and 3 for the permission flow.
     */
    private RecordAudioResultModel model;
    /**
     * An empty nonce means the current recording belongs to the record button, not to a fragment
     * request.
     */
    private String recordAudioNonce = "";
    /**
     * Buffer for the current session; null makes onResult drop incoming results.
     */
    private StringBuilder tempStr = new StringBuilder();
    /**
     * 0 is idle, 1 is a fragment-started recording, and 2 is a fragment-requested stop awaiting
     * its result.
     */
    private int recordStatus = 0;

    private void initRecord() {
        // 将占位符替换成申请的APPID
        // 请勿在“=”与appid之间添加任何空字符或者转义符
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        // The init status code is ignored; a recognizer that failed to initialise is still used by
        // startVoiceRecode.
        mIat = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
            }
        });
        //设置听写参数
        mIat.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        mIat.setParameter(SpeechConstant.SUBJECT, null);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        // 取值范围{1000～10000}
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音，范围{0~10000}
        mIat.setParameter(SpeechConstant.VAD_EOS, "50000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
    }

    protected void startVoiceRecode() {
        Log.i("xxrxx", "[startVoiceRecode]");
        // A fresh buffer re-enables result collection after a cancel or publish set it to null,
        // and keeps text from an earlier session out of this one.
        tempStr = new StringBuilder();
        // The recognizer is rebuilt lazily when a cancel destroyed it or rend() skipped it for
        // lack of consent.
        if (mIat == null && m_application != null && m_application.isConsent()) {
            initRecord();
        }
        if (mIat != null) {
            mIat.startListening(recognizerListener);
        }
    }

    protected void stopVoiceRecode() {
        Log.i("xxrxx", "[stopVoiceRecode]");
        // Stopping rather than cancelling keeps the pending result, which still arrives through
        // onResult.
        if (mIat != null && mIat.isListening()) {
            mIat.stopListening();
        }
    }

    protected void recordVoiceFinished(String temp) {

    }

    /**
     * Cancelling discards the session, clears the fragment state and destroys the recognizer, so
     * the next start rebuilds it; with no recognizer, the state fields are left unchanged.
     */
    protected void cancelVoiceRecode() {
        Log.i("xxrxx", "[cancelVoiceRecode]");
        if (mIat != null) {
            if (mIat.isListening()) {
                mIat.cancel();
            }
            recordAudioNonce = "";
            recordStatus = 0;
            tempStr = null;
            mIat.destroy();
            mIat = null;
        }
    }


    @Override
    public void destroy() {
        // Releasing the recognizer first stops any result callback from touching views of a
        // destroyed screen.
        cancelVoiceRecode();
        if (softKeyboardStateHelper != null) {
            softKeyboardStateHelper.removeGlobalLayoutListener();
        }
        ActivityManager.getInstance().popActivity(this);
    }

    //token无效
    protected void tokenInvalid() {
        Intent intent = new Intent(this, UserLogonActivity.class);
        // The extra tells the login screen it was opened because the token was rejected.
        intent.putExtra("isTokenInvalid", true);
        startActivity(intent);
    }

    //网络错误
    protected void netWorkError() {
        ToastUtils.getInstance().showToast("请检查网络设置");
    }

    /**
     * Builds a dialog listing each message on its own line, followed by a fixed hint. The positive
     * button opens this package's app-details settings with request code 2048, and the negative
     * button runs noListener. A null context shows nothing.
     */
    protected void openSettingPermissionDialog(Activity context, DialogInterface.OnClickListener noListener, String... message) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("需要给该应用授权");
        StringBuilder stringBuilder = new StringBuilder();
        if (message != null && message.length > 0) {
            for (int i = 0; i < message.length; i++) {
                stringBuilder.append(message[i]).append("\n");
            }
        }
        stringBuilder.append("\n请到 “应用信息 -> 权限” 中授予！");
        builder.setMessage(stringBuilder.toString());
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // These flags keep the settings screen out of the back stack and the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivityForResult(intent, 2048);
            }
        });
        builder.setNegativeButton("取消", noListener);
        builder.show();
    }

    /**
     * With READ_PHONE_STATE, the value cached under hasPermissionDevCode is tried first, and
     * DeviceUtils computes one with flag true when it is empty. A still-empty result falls back to
     * the value cached under noPermissionDevCode, computed with flag false and cached when
     * missing.
     */
    protected String getResultDevCode(Context context) {
        String deviceCode = "";
        String key = "hasPermissionDevCode";
        if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            deviceCode = (String) SharePreferenceUtils.get(context, key, "");
            if (StringUtils.isEmpty(deviceCode)) {
                deviceCode = DeviceUtils.getDeviceCode(context, true);
                key = "noPermissionDevCode";
                SharePreferenceUtils.put(context, key, deviceCode);
            }
        }
        if (StringUtils.isEmpty(deviceCode)) {
            key = "noPermissionDevCode";
            deviceCode = (String) SharePreferenceUtils.get(context, key, "");
            if (StringUtils.isEmpty(deviceCode)) {
                deviceCode = DeviceUtils.getDeviceCode(context, false);
                SharePreferenceUtils.put(context, key, deviceCode);
            }
        }
        return deviceCode;
    }

    /**
     * Posts one analytics event as JSON; eventId, dataId and devCode are required, while data is
     * optional. apptype falls back to "teacher", userid falls back to 0 when there is no user or a
     * non-positive id, and date is epoch milliseconds at call time. The request runs on the io
     * scheduler and the response is handled on the main thread. Success and failure are only
     * logged, with no retry.
     */
    protected void postPoint(String eventId, String dataId,
                             String data, String devCode) {
        if (StringUtils.isEmpty(eventId) ||
                StringUtils.isEmpty(dataId) || StringUtils.isEmpty(devCode)) {
            LogUtil.i("[postPoint]参数错误");
            return;
        }
        MainerApplication globalValues = (MainerApplication) getApplication();
        User user = globalValues.getUser_2();
        Map<String, Object> map = new HashMap<>();
        map.put("eventid", eventId);
        map.put("dataid", dataId);
        if (StringUtils.isNotEmpty(data)) {
            map.put("data", data);
        }
        map.put("apptype", user != null && StringUtils.isNotEmpty(user.getUserType())
                ? user.getUserType() : "teacher");
        map.put("appver", globalValues.getAppVerCode());
        map.put("ostype", "android");
        map.put("userid", user != null && user.getUserId() > 0 ? user.getUserId() : 0L);
        map.put("devcode", devCode);
        map.put("date", System.currentTimeMillis());
        String jsonString = new Gson()
                .toJson(map);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonString
        );
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .postPoint(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StatData>() {
                    @Override
                    public void onSuccess(BaseResp<StatData> baseResp) {
                        if (baseResp == null) {
                            return;
                        }
                        StatData payload = baseResp.getPayload();
                        if (payload == null) {
                            return;
                        }
                        LogUtil.i("[Eventid]" + payload.getEventid());
                        LogUtil.i("[data]" + payload.getData());
                        LogUtil.i("[Dataid]" + payload.getDataid());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        LogUtil.i("[postPoint]" + errorMsg);
                    }
                });
    }

    /**
     * Holds the activity weakly, so a message arriving after the activity has been collected is
     * dropped; the listener itself is held strongly.
     */
    public static class SafeHandler extends Handler {
        private final WeakReference<Activity> _activity_;
        private final ViewRenderHandlerListener _listener_;

        public SafeHandler(BaseModuleActivity activity, ViewRenderHandlerListener listener) {
            _activity_ = new WeakReference<>(activity);
            _listener_ = listener;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            final Activity activity = _activity_.get();
            if (activity == null) {
                return;
            }
            _listener_.handleMessage(msg);
        }
    }

    @Override
    public void onFragmentInteractionCloseSpeech2Text(String requestId, boolean closeByLabel) {
        Log.i("xxaxx", "[BaseModuleActivity -- onFragmentInteractionCloseSpeech2Text]");
        setUseKeyboardListener(closeByLabel);
    }

    @Override
    public void onFragmentInteractionRecordAudio(String nonce, String key, int position) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            switch (key) {
                case "start":
                    recordAudioNonce = nonce;
                    recordStatus = 1;
                    startVoiceRecode();
                    break;
                case "stop":
                    recordStatus = 2;
                    stopVoiceRecode();
                    break;
                case "cancel":
                    cancelVoiceRecode();
                    break;
            }
        } else {
            // Without the permission, no recording starts in this call; the nonce is kept so each
            // permission outcome can report code 3 for it, and the fragment has to send "start"
            // again.
            recordAudioNonce = nonce;
            easyPermission = EasyPermission.build()
                    .mRequestCode(BASE_AUDIO_RECORD_REQUEST_CODE)
                    .mContext(this)
                    .mPerms(TeacherConfig.PERMISSION_AUDIO)
                    .mAlertInfo(new PermissionAlertInfo("申请录音权限使用说明",
                            "该功能有使用到录音功能"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            // A grant is also reported as code 3, clearing the nonce, so the
                            // fragment must restart the recording itself.
                            model.setData(recordAudioNonce, 3, "");
                            recordAudioNonce = "";
                            recordStatus = 0;
                            tempStr = null;
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permission) {
                            super.onPermissionsDismiss(requestCode, permission);
                            //拒绝了，提示用户重新获取此权限，可以尝试再次获取，或者告诉用户权限的用处
                            new android.app.AlertDialog.Builder(BaseModuleActivity.this)
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用存储权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> {
                                        // Code 3 is reported only when this dialog button is
                                        // pressed; the other button leaves the nonce and state as
                                        // they are.
                                        model.setData(recordAudioNonce, 3, "");
                                        recordAudioNonce = "";
                                        recordStatus = 0;
                                        tempStr = null;
                                    })
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false).show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permission) {
                            //再次询问
                            if (requestCode == BASE_AUDIO_RECORD_REQUEST_CODE) {
                                // The code check limits the report to this screen's audio request,
                                // while the settings dialog below opens for any request code.
                                model.setData(recordAudioNonce, 3, "");
                                recordAudioNonce = "";
                                recordStatus = 0;
                                tempStr = null;
                            }
                            openSettingPermissionDialog(BaseModuleActivity.this, (dialog, which) -> {
                                ToastUtils.getInstance().showToast("已拒绝打开权限");
                            }, "存储权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            easyPermission.requestPermission();
        }
    }

    /**
     * Holds the most recent permission request built in onFragmentInteractionRecordAudio.
     */
    EasyPermission easyPermission;
}
