/*
 * Requests the privacy data (Privacy) for this app on Android and hands it to the guide screen's
 * view. getPrivacyUrl needs no signed-in user. It sends the app type from the application and a
 * fixed os type through the XFZApi Retrofit service on the IO scheduler. It then reports success
 * or failure to the view on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.GuidePrivacyContract;
import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GuidePrivacyPresenter implements GuidePrivacyContract.presenter {

    private GuidePrivacyContract.View view;
    private MainerApplication mApplication;
    private Context context;

    /**
     * Stores the view and the application that supplies the app type for each request.
     */
    public GuidePrivacyPresenter(GuidePrivacyContract.View view,MainerApplication application) {
        this.mApplication = application;
        this.view = view;
    }

    @Override
    public void getPrivacyUrl() {
        Map<String,String> params = new HashMap<>();
        // apptype varies with the running application, while ostype below is always "android".
        params.put("apptype",mApplication.getAppType());
        params.put("ostype","android");
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getPrivacyUrl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Privacy>() {
                    @Override
                    public void onSuccess(BaseResp<Privacy> resp) {
                        if (resp != null){
                            // Only a null response is filtered; the Privacy data is forwarded as
                            // returned.
                            view.getPrivacySuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                        // Only the message and needLogin reach the view; the tokenInvaild flag is
                        // not passed on.
                        view.getPrivacyFailed(errorMsg, needLogin);
                    }
                });
    }
}
