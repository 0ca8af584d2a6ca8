/*
 * Fetches the document list for a folder path and runs keyword searches over documents, reporting
 * either result to the view. Both calls ask for page 0 with up to 1000 entries. They run on the io
 * scheduler and call the view back on the main thread with the response payload.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ChatChooseYunPanContract;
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

public class ChatChooseYunPanPresenter implements ChatChooseYunPanContract.presenter{
    private ChatChooseYunPanContract.View view;
    private MainerApplication m_application;
    public ChatChooseYunPanPresenter(ChatChooseYunPanContract.View view, MainerApplication application){
        this.view=view;this.m_application=application;
    }

    @Override
    public void getDocuments(String filepath) {
        String newPath;
        // A null or empty path means the root folder "/".
        if(StringUtils.isEmpty(filepath)){
            newPath="/";
        }else{
            newPath=filepath;
        }
        try {
            // The path is URL-decoded before it is sent, e.g. "/a%20b" becomes "/a b", and a
            // literal plus sign also turns into a space. Java guarantees UTF-8 is available, so
            // the catch is there for the checked exception; it reports a fixed message with both
            // flags false.
            newPath = URLDecoder.decode(newPath,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            view.getDocumentsFailed("路径转换失败",false,false);
            return;
        }

        Map<String,Object> m=new HashMap<>();
        m.put("filepath",newPath);
        // Options sent along with the decoded path: encode true, sorted by time in descending
        // order, page 0, at most 1000 items, and filetype 0.
        m.put("encode",true);
        m.put("order","time");
        m.put("direction","desc");
        m.put("page",0);
        m.put("size",1000);
        m.put("filetype",0);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getDocuments(m)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DocumentList>() {
                    @Override
                    public void onSuccess(BaseResp<DocumentList> objectBaseResp) {
                        if(objectBaseResp!=null){
                            // This response is read through getPayload rather than getData, which
                            // the album and web-version presenters use.
                            view.getDocumentsSuccess(objectBaseResp.getPayload());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                        view.getDocumentsFailed(errMsg,isNetError,isServerError);
                    }
                });
    }

    @Override
    public void searchDocuments(String keyword) {
        // The keyword is not checked. The same map is passed as parameters and, after Gson
        // serialises it, as the JSON body. For example, "plan" gives an object with keyword
        // "plan", page 0 and size 1000, with the keys in no fixed order.
        Map<String,Object> m=new HashMap<>();
        m.put("keyword",keyword);
        m.put("page",0);
        m.put("size",1000);
        String staff = new  Gson().toJson(m);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), staff);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .searchDocuments(m,reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DocumentList>() {
                    @Override
                    public void onSuccess(BaseResp<DocumentList> objectBaseResp) {
                        if(objectBaseResp!=null){
                            view.searchDocumentsSuccess(objectBaseResp.getPayload());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                        view.searchDocumentsFailed(errMsg,isNetError,isServerError);
                    }
                });
    }
}
