/*
 * Wraps each outgoing request body in ExRequestBody, so the count it reports while the body is
 * written goes to UploadFileHandler. The constructor binds that handler to the given listener. The
 * request method is kept, so only the body changes.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.upload;

import cn.selrilia.android.easyhome.xfzcommon.util.okhttputil.ExRequestBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 拦截上传请求, 把请求体的写出进度经UploadFileHandler转到主线程回调给监听器
 */
public class UploadFileInterceptor implements Interceptor {

    private final UploadFileHandler handler = new UploadFileHandler();

    public UploadFileInterceptor(UploadFileListener uploadFileListener) {
        handler.initHandler(uploadFileListener);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A request without a body, such as a GET, passes through unchanged since there is nothing
        // to track.
        if (request.body() == null) {
            return chain.proceed(request);
        }
        ExRequestBody body = new ExRequestBody(request.body(), new ExRequestBody.ProgressListener() {
            @Override
            public void transferred(int num) {
                handler.onProgress(num);
            }
        });
        return chain.proceed(request.newBuilder().method(request.method(), body).build());
    }
}
