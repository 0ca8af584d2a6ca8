/*
 * Downloads one URL to a file. downloadFile reports the start, runs the request and the file write
 * on an io thread, then hands the saved File or the error to the listener on the main thread. Size
 * and percent updates go through DownloadHandler while bytes are written. Only the latest
 * subscription is kept in disposable, so dispose() cancels just the most recent download.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.download;

import cn.selrilia.android.easyhome.xfzcommon.interactive.IOApi;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * description: 文件下载帮助类, 用IOApi.download流式下载到指定目录
 */
public class DownloadHelper {

    private final DownloadListener listener;
    private final DownloadHandler handler;
    private Disposable disposable;

    public DownloadHelper(DownloadListener listener) {
        this.listener = listener;
        this.handler = new DownloadHandler(listener);
    }

    /**
     * @param url      下载地址
     * @param savePath 保存的目录, 不存在时创建
     * @param fileName 保存的文件名, 已存在的同名文件被覆盖
     */
    public void downloadFile(String url, final String savePath, final String fileName) {
        // Fires the two-argument start callback before the request exists. onSubscribe then fires
        // the no-argument onStartDownload, so a listener receives both calls.
        handler.onStart(savePath, fileName);
        // subscribeOn puts the request and writeFile on an io thread, and observeOn moves onNext
        // and onError to the main thread. An IOException from writeFile becomes onError and
        // reaches listener.onFail.
        RetrofitHelper.getInstance().initRetrofit(IOApi.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .map(body -> writeFile(body, new File(savePath, fileName)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        listener.onStartDownload();
                    }

                    @Override
                    public void onNext(File file) {
                        listener.onFinishDownload(fileName, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private File writeFile(ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        // A directory that cannot be created fails here with its path, before any file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录:" + dir.getPath());
        }
        // OkHttp reports -1 when the length is unknown. onSize still receives that value, but
        // percent updates are then skipped.
        long total = body.contentLength();
        handler.onSize(total);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long done = 0;
            int last = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    // The product is computed in long, so large files do not overflow. With total
                    // 10000, a first read of 8192 bytes gives 81 and the rest gives 100. Only
                    // changes are posted, so there are at most 101 progress calls.
                    int percent = (int) (done * 100 / total);
                    if (percent != last) {
                        last = percent;
                        handler.onProgress(percent);
                    }
                }
            }
            out.flush();
        } finally {
            // The body is closed even if opening or writing the file throws. FileOutputStream has
            // already truncated any existing file with the same name.
            body.close();
        }
        return file;
    }

    /**
     * 取消下载
     */
    public void dispose() {
        // Does nothing before a download has subscribed or after it has already been disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
