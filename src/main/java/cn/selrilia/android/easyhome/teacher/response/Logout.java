/*
 * Holds one package-visible message String, null until setMessage assigns it.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class Logout {
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
