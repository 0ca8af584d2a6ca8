/*
 * Loads the document listing of one folder and runs a keyword search over documents, feeding both
 * results to the share-receive view. Each public method builds a map of request options and starts
 * one XFZApi request on an IO thread. It reports success or failure back on the Android main
 * thread. Unlike the search presenters, success here reads the response payload rather than its
 * data field.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ShareReceiveContract;
import cn.selrilia.android.easyhome.teacher.response.DocumentList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareReceivePresenter implements ShareReceiveContract.presenter {

    private ShareReceiveContract.View view;
    private MainerApplication m_application;

    public ShareReceivePresenter(ShareReceiveContract.View view, MainerApplication m_application) {
        this.view = view;
        this.m_application = m_application;
    }

    @Override
    public void getFolderList(String folderPath) {
        // A null or empty path falls back to the root "/", so the request always names a folder.
        if(StringUtils.isEmpty(folderPath)) {
            folderPath = "/";
        }
        String path;
        try {
            // Percent-escapes are decoded before sending. For example, "%2Fshare%2Fa+b" becomes
            // "/share/a b", because URLDecoder also turns '+' into a space.
            path = URLDecoder.decode(folderPath,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            view.getFolderListFailed("路径转换失败", false, false);
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("filepath", path);
        options.put("encode", true);
        options.put("order", "time");
        options.put("direction", "desc");
        // Page 0 with size 1000 asks for a single page of at most 1000 entries, ordered by the
        // order and direction options. Entries beyond that page are never requested.
        options.put("page", 0);
        options.put("size", 1000);
        options.put("filetype", 0);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getDocuments(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DocumentList>() {
                    @Override
                    public void onSuccess(BaseResp<DocumentList> baseResp) {
                        if(baseResp != null){
                            view.getFolderListSuccess(baseResp.getPayload());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.getFolderListFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    @Override
    public void searchDocuments(String keyword) {
        Map<String, Object> options = new HashMap<>();
        // The keyword is not checked. A null keyword is left out of the JSON body, because Gson
        // skips null map values by default.
        options.put("keyword", keyword);
        options.put("filekind", "fold");

        options.put("page", 0);
        options.put("size", 1000);

        Gson gson = new Gson();
        // The same map is used twice: it is passed to searchDocuments as the options argument and,
        // serialized, as the JSON body. An example body is
        // {"keyword":"plan","filekind":"fold","page":0,"size":1000}, in whatever key order the
        // HashMap yields.
        String content = gson.toJson(options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .searchDocuments(options, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DocumentList>() {
                    @Override
                    public void onSuccess(BaseResp<DocumentList> baseResp) {
                        if(baseResp != null){
                            view.searchDocumentsSuccess(baseResp.getPayload());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.searchDocumentsFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }
}
