/*
 * Read-only holder of the signing data the server returns for a direct upload. With no setters,
 * its fields are filled by JSON deserialization, so the field names must match the response keys
 * exactly. Any key absent from the response leaves its field null.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.ali;

/**
 * description: 阿里云OSS直传签名信息
 */
public class AliYunSign {

    private String host;
    private String policy;
    private String dir;
    private String accessId;
    private String callback;
    private String signature;
    private String fileId;
    private String ossFilename;
    private String fileKey;

    public String getHost() {
        return host;
    }

    public String getPolicy() {
        return policy;
    }

    public String getDir() {
        return dir;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getCallback() {
        return callback;
    }

    public String getSignature() {
        return signature;
    }

    public String getFileId() {
        return fileId;
    }

    public String getOssFilename() {
        return ossFilename;
    }

    public String getFileKey() {
        return fileKey;
    }
}
