/*
 * Carries a single mobilephone String, null until set, with no format check applied.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class LogonVerifyCode {
    /**
     * mobilephone
     */
    private String mobilephone;

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
