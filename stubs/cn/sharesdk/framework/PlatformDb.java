/* Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in account of a platform. No
 * sign-in completes here, so it holds no account data. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    /**
     * Nothing fills this map here, unlike ShareSDK after sign-in, so every getter gives null.
     */
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public boolean isValid() {
        return values.get("token") != null;
    }
}
