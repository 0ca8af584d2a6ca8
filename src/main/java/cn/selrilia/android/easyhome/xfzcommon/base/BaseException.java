/*
 * Carries an optional error code, sub-code and cause on an unchecked exception, and reshapes its
 * text when a cause is set. getMessage appends the cause's class and message. Both printStackTrace
 * overloads print this exception's line and then the cause's trace in place of this exception's
 * own frames.
 */
package cn.selrilia.android.easyhome.xfzcommon.base;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 用于统一异常处理
 */
public class BaseException extends RuntimeException {

    /**
     * Kept here rather than passed to super, so Throwable's own cause stays unset and only the
     * overridden getCause returns it.
     */
    private Throwable cause;

    private String errCode = null;
    private String subCode = null;

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    public BaseException(String message, String errCode, String subCode) {
        super(message);
        this.errCode = errCode;
        this.subCode = subCode;
    }

    public BaseException(String message, String errCode, String subCode, Throwable cause) {
        super(message);
        this.errCode = errCode;
        this.subCode = subCode;
        this.cause = cause;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getSubCode() {
        return subCode;
    }

    public Throwable getCause() {
        return cause;
    }

    public String getMessage() {
        String message = super.getMessage();
        // Message "save" with cause IOException("disk") gives "\r\tat save; java.io.IOException:
        // disk", while getCurrentMessage returns just "save".
        if (cause != null)
            message = "\r\tat " + message + "; " + cause.getClass().getName() + ": " + cause.getMessage();
        return message;
    }

    public String getCurrentMessage(){
        return super.getMessage();
    }

    public void printStackTrace(PrintStream ps) {
        if (getCause() == null) {
            super.printStackTrace(ps);
        } else {
            // println uses toString, which reads getMessage, so the cause text also appears on
            // this line.
            ps.println(this);
            getCause().printStackTrace(ps);
        }
    }

    public void printStackTrace(PrintWriter pw) {
        if (getCause() == null) {
            super.printStackTrace(pw);
        } else {
            pw.println(this);
            getCause().printStackTrace(pw);
        }
    }
}
