/*
 * Describes one file for the signature request. Fields are set once in the constructor and have no
 * getters, so they are read only by the serializer, which uses the field names as JSON keys.
 * Renaming a field changes the request the server receives.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive;

/**
 * description: 获取阿里云直传签名时, 请求体 fileInfo 数组里的一项 (由Gson按字段名序列化)
 */
public class XFileUploadRequest {

    private int fileSize;
    private int sysFeatureType;
    private int udtype;
    private int fileSizeType;
    private String ossFilePath;
    private String fileName;

    public XFileUploadRequest(int fileSize, int sysFeatureType, int udtype, int fileSizeType,
                              String ossFilePath, String fileName) {
        this.fileSize = fileSize;
        this.sysFeatureType = sysFeatureType;
        this.udtype = udtype;
        this.fileSizeType = fileSizeType;
        this.ossFilePath = ossFilePath;
        this.fileName = fileName;
    }
}
