/* Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare): lists the platforms that
 * are not hidden; the chosen one gets the share (adjusted by the customize callback), which reports
 * to the callback that it did not complete (see Platform). */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnekeyShare {
    /**
     * Only these four platforms are listed in this stub, whereas ShareSDK's OnekeyShare lists
     * every platform configured for the app.
     */
    private static final String[][] PLATFORMS = {
            {Wechat.NAME, "微信"}, {WechatMoments.NAME, "朋友圈"}, {QQ.NAME, "QQ"}, {SinaWeibo.NAME, "微博"}};

    private final Set<String> hidden = new HashSet<>();
    /**
     * Only title, titleUrl, text, imageUrl, url and siteUrl reach the shared params in this stub;
     * site and the venue fields are stored and then ignored.
     */
    private String title, titleUrl, text, imageUrl, url, site, siteUrl, venueName, venueDescription;
    private boolean disableSSO;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setVenueDescription(String venueDescription) {
        this.venueDescription = venueDescription;
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void addHiddenPlatform(String name) {
        hidden.add(name);
    }

    public void show(Context context) {
        List<String> names = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (String[] p : PLATFORMS) {
            if (!hidden.contains(p[0])) {
                names.add(p[0]);
                labels.add(p[1]);
            }
        }
        // callers call show from a worker thread; the sheet is built on the main thread
        new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(labels.toArray(new String[0]), (d, which) -> share(ShareSDK.getPlatform(names.get(which))))
                .show());
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text != null ? text : titleUrl);
        params.setUrl(url != null ? url : siteUrl);
        params.setImageUrl(imageUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.SSOSetting(disableSSO);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
