/*
 * Requests an online office document URL from the backend for a file name and key, off the main
 * thread, and reports failure by toast.
 */
package cn.selrilia.android.easyhome.teacher.util;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WebAliOfficeUtil {

    /**
     * 转换阿里文档
     */
    public static void gotoOffice(String fileName, String fileKey, int readOnly) {
        // An empty name or key is left out of the request body, while readOnly is always sent.
        Map<String, Object> config = new HashMap<>();
        if (StringUtils.isNotEmpty(fileName)) {
            config.put("fileName", fileName);
        }
        if (StringUtils.isNotEmpty(fileKey)) {
            config.put("fileKey", fileKey);
        }
        config.put("readOnly", readOnly);

        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the failure toast can touch the UI.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getAliOfficeUrl(config)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> data) {
                    }

                    // On failure the error message is appended to the toast text; the cancel and
                    // network-error flags are not told apart.
                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean cancel, boolean isNetError) {
                        ToastUtils.getInstance().showToast("获取Ali地址失败：" + errorMsg);
                    }
                });
    }
}
