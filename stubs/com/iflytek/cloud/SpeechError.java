/* Stand-in for iFlytek MSC (com.iflytek.cloud.SpeechError). */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    @Override
    public String toString() {
        return getErrorDescription() + ".(错误码:" + errorCode + ")";
    }
}
