/*
 * Pairs a local file path with what the server returned for it: a result name, optionally a key,
 * or a whole UploadDoc.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.upload;

/**
 * description: 一个本地文件的上传结果, 用于在Handler消息中传递
 */
public class UploadResult {

    // 本地上传的文件路径
    private String uploadFilePath;
    // 服务器上的文件名
    private String resultFilePath;
    private String resultFileKey;
    private UploadDoc uploadDoc;

    public UploadResult(String uploadFilePath, String resultFilePath) {
        this.uploadFilePath = uploadFilePath;
        this.resultFilePath = resultFilePath;
    }

    public UploadResult(String uploadFilePath, String resultFilePath, String resultFileKey) {
        this(uploadFilePath, resultFilePath);
        this.resultFileKey = resultFileKey;
    }

    /**
     * The result name is taken from the UploadDoc's filename. A null UploadDoc leaves that name
     * null, so getResultFilePath and getUploadDoc both return null.
     */
    public UploadResult(String uploadFilePath, UploadDoc uploadDoc) {
        this(uploadFilePath, uploadDoc != null ? uploadDoc.getFilename() : null);
        this.uploadDoc = uploadDoc;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public String getResultFilePath() {
        return resultFilePath;
    }

    public UploadDoc getUploadDoc() {
        return uploadDoc;
    }
}
