/* Stand-in for iFlytek MSC (com.iflytek.cloud.SpeechRecognizer): the recognizer object works, but the
 * iFlytek speech service cannot be reached here, so every listening session (unless cancelled) ends
 * with an error through the RecognizerListener. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final int ERROR_SERVICE_UNAVAILABLE = 20001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean listening;
    private boolean destroyed;
    private int session;

    private SpeechRecognizer() {
    }

    /**
     * Never gives null and needs no earlier SpeechUtility.createUtility call, unlike MSC, which
     * gives null when the utility was not created first.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.main.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        if (destroyed) {
            return ERROR_SERVICE_UNAVAILABLE;
        }
        listening = true;
        int current = ++session;
        main.post(() -> {
            if (current == session) {
                listening = false;
                listener.onError(new SpeechError(ERROR_SERVICE_UNAVAILABLE, "语音识别服务不可用"));
            }
        });
        return 0;
    }

    public void stopListening() {
        listening = false;
    }

    /** Ends the session without any further callback. */
    public void cancel() {
        listening = false;
        session++;
    }

    public boolean isListening() {
        return listening;
    }

    public boolean destroy() {
        cancel();
        destroyed = true;
        return true;
    }
}
