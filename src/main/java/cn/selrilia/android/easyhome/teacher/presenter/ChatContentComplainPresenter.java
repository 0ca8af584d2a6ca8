/*
 * Files a complaint about a chat record. The record id, the userUcid value and the complaint text
 * are put into a JSON body and posted. The view receives the server's string payload or the error
 * on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ChatContentComplainContract;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChatContentComplainPresenter implements ChatContentComplainContract.presenter {
    private ChatContentComplainContract.View view;
    private MainerApplication m_application;
    public ChatContentComplainPresenter(ChatContentComplainContract.View view,MainerApplication application){
        this.view=view;this.m_application=application;
    }

    @Override
    public void postWfImComplain(long recordId, String userUcid, String content) {
        // No argument is checked here, so a zero record id or empty content is still sent.
        Map<String,Object> m = new HashMap<>();
        m.put("recordid",recordId);
        m.put("userucid",userUcid);
        m.put("content",content);
        // Gson turns the map into one JSON object, e.g. record 7 with text "hi" gives recordid 7,
        // content "hi" and userucid, with the keys in no fixed order.
        String staff = new  Gson().toJson(m);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), staff);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .postWfImComplain(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResp<String> objectBaseResp) {
                        if(objectBaseResp!=null){
                            // A null response gives no callback; otherwise the string payload,
                            // which may be null, goes to the view.
                            view.postWfImComplainSuccess(objectBaseResp.getPayload());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                        view.postWfImComplainFailed(errMsg,isNetError,isServerError);
                    }
                });
    }
}
