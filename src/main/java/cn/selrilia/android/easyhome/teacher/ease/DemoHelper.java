/*
 * Lazily makes one DemoHelper per process. Its init sets up the EMClient on the first call only;
 * later calls return at once, even when they pass another context.
 */
package cn.selrilia.android.easyhome.teacher.ease;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.mykidedu.android.common.application.MainerApplication;

/**
 * Sets up the older version's chat client once per process. Signing in to the chat server is left
 * to the screens, which do it after each sign-in to the app's own server.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private boolean inited;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Synchronized together with the inited flag, so two threads can't both initialise EMClient.
     * Debug mode follows isAppLog as it is at the first call only.
     */
    public synchronized void init(Context context, MainerApplication application) {
        if (inited) {
            return;
        }
        EMOptions options = new EMOptions();
        // the screens sign in explicitly, so the client must not restore the last session itself
        options.setAutoLogin(false);
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(context, options);
        EMClient.getInstance().setDebugMode(application.isAppLog());
        inited = true;
    }
}
