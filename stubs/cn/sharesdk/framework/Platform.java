/* Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a share/sign-in platform. No platform client
 * or service is reachable here, so sign-in (authorize) and sharing report onError to the listener. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;
    public static final int SHARE_FILE = 8;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /** Whether the platform's own app can be used; none is reachable here. */
    public boolean isClientValid() {
        // Always false in this stub, whereas ShareSDK reports whether the platform's own app is
        // installed.
        return false;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING, (ssoDisabled ? "web " : "") + "sign-in with " + name + " is not available");
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE, "sharing to " + name + " is not available");
    }

    /**
     * Both authorize and share end here, with only onError posted to the main thread; ShareSDK
     * would sign in or share and report onComplete.
     */
    private void fail(int action, String message) {
        PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, action, new Throwable(message)));
        }
    }

    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setMusicUrl(String musicUrl) {
        }

        public void setFilePath(String filePath) {
        }
    }
}
