/*
 * A home page menu entry. showstyle is an int that is 0 when absent, and weburl is null when
 * absent.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A home page menu entry.
 */
public class HomePageMenu {
    private int showstyle;
    private String subfeature;
    private String weburl;

    public int getShowstyle() {
        return showstyle;
    }

    public String getSubfeature() {
        return subfeature;
    }

    public String getWeburl() {
        return weburl;
    }
}
