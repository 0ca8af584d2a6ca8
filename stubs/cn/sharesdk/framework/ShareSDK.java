/* Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the platforms by name. */
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    /** The platform of that name, or null for a name this SDK does not know. */
    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null && name != null) {
            switch (name) {
                case Wechat.NAME: p = new Wechat(); break;
                case WechatMoments.NAME: p = new WechatMoments(); break;
                case QQ.NAME: p = new QQ(); break;
                case SinaWeibo.NAME: p = new SinaWeibo(); break;
                // Only these four names give a platform in this stub, whereas ShareSDK also serves
                // the other platforms configured for the app.
                default: return null;
            }
            platforms.put(name, p);
        }
        return p;
    }

    /** The activity a sign-in would open its page over; sign-in opens no page here. */
    public static void setActivity(Activity activity) {
    }
}
