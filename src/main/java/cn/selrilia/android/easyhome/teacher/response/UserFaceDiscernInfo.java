/*
 * Holds a boolean open flag and a url string. Until they are set, they read as false and null.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class UserFaceDiscernInfo {
    private boolean openStatus;
    private String url;


    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
