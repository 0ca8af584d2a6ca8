package cn.selrilia.android.easyhome.xfzcommon.interactive.download;

import java.io.File;

/**
 * description: 文件下载的监听器, 所有回调都在主线程
 */
public interface DownloadListener {

    /**
     * 下载请求已发出
     */
    void onStartDownload();

    /**
     * 准备下载
     *
     * @param savePath 保存的目录
     * @param fileName 保存的文件名
     */
    void onStartDownload(String savePath, String fileName);

    /**
     * 文件总大小(字节), 服务器未给出时为-1
     */
    void onSize(long total);

    /**
     * 下载进度(0-100)
     */
    void onProgress(int progress);

    /**
     * 下载完成
     */
    void onFinishDownload(String fileName, File file);

    /**
     * 下载失败
     */
    void onFail(Throwable e);
}
