package cn.selrilia.android.easyhome.xfzcommon.interactive.upload;

/*
 * 文件上传进度监听器
 */
public interface UploadFileListener {

    /**
     * 准备上传
     */
    void onStartUpload();

    /**
     * 上传进度
     *
     * @param position 上传进度
     */
    void onProgress(int position);

    /**
     * 上传完成
     *
     * @param uploadFile
     */
    void onFinishUpload(UploadDoc uploadFile);

    /**
     * 上传失败
     *
     * @param throwable
     * @param isLoginInvalid
     * @param showMsg
     */
    void onFail(Throwable throwable, boolean isLoginInvalid, boolean showMsg);


}
