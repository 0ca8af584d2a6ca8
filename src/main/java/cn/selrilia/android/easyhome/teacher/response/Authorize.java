/*
 * Holds one server-issued nonce string, read through its only getter.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * The one-time nonce the password hash is built with.
 */
public class Authorize {
    private String nonce;

    public String getNonce() {
        return nonce;
    }
}
