/*
 * Holds a single mobilephone string, which is null until setMobilephone is called.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class VerifyCode {

    private String mobilephone;

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
