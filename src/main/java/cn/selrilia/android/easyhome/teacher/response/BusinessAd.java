/*
 * Describes the advert by a file name and a link url, each a separate string; no method here
 * combines them.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * The advert shown on the home page; usedFlag tells whether it is on.
 */
public class BusinessAd {
    private String fileName;
    private String url;
    private boolean usedFlag;

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUsedFlag() {
        return usedFlag;
    }
}
