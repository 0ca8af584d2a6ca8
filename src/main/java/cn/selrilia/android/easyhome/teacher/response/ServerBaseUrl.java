/*
 * Carries one base address string, null if absent.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * Base address of the school's web pages.
 */
public class ServerBaseUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
