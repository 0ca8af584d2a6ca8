/* Stand-in for iFlytek MSC (com.iflytek.cloud.SpeechUtility): set up with the app's parameters ("appid=..."). */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private SpeechUtility() {
    }

    /**
     * The params, appid included, are ignored here, and each call makes a new object.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
