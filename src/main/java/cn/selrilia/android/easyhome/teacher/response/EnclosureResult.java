/*
 * Pairs an attachment's filename with a separate filekey string; both are read-only here.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * A file attached to a notice.
 */
public class EnclosureResult {
    private String filename;
    private String filekey;

    public String getFilename() {
        return filename;
    }

    public String getFilekey() {
        return filekey;
    }
}
