package cn.selrilia.android.easyhome.xfzcommon.interactive.upload;

/**
 * description: 上传完成的文件, 由上传契约的回调传给界面
 */
public class UploadFile extends UploadDoc {
}
