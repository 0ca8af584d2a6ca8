/*
 * One profile-page menu entry: a feature code, its link and whether it is switched on, all read
 * only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A menu entry of the profile page.
 */
public class ProfileMenu {
    private int featureCode;
    private String url;
    private boolean openStatus;

    public int getFeatureCode() {
        return featureCode;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }
}
