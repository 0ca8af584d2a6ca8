/*
 * A decoded QR code, made of its numeric type and the code string, both read only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * Content of a scanned QR code; type 0 is a web login.
 */
public class QRcodeResult {
    private int type;
    private String code;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
