/*
 * Carries one package-visible message string, null until setMessage runs.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class EmptyMessage {
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
