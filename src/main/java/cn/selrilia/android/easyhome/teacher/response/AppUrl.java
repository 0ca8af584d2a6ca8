/*
 * Pairs a web app address with a feature flag; the flag reads false while unset.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * Address of a web app and whether the school has the feature.
 */
public class AppUrl {
    private String weburl;
    private boolean hasfeature;

    public String getWeburl() {
        return weburl;
    }

    public boolean isHasfeature() {
        return hasfeature;
    }
}
