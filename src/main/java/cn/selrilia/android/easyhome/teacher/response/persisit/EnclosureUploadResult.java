/*
 * Has only a constructor and no getters, so both values are fixed once the object is built.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A notice attachment as sent to the server.
 */
public class EnclosureUploadResult {
    private String filename;
    private String filekey;

    public EnclosureUploadResult(String filename, String filekey) {
        this.filename = filename;
        this.filekey = filekey;
    }
}
