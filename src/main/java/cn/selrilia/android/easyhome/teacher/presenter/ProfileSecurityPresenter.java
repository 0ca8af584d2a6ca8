/*
 * Fetches privacy information for this app and passes it to a view. The single method builds query
 * parameters from the application's app type and a fixed operating-system value. It then calls
 * getPrivacyUrl on the XFZApi service on the io scheduler and delivers the result or the failure
 * on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSecurityContract;
import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ProfileSecurityPresenter implements ProfileSecurityContract.presenter {

    private MainerApplication mApplication;
    private ProfileSecurityContract.View view;

    public ProfileSecurityPresenter(ProfileSecurityContract.View view, MainerApplication mApplication) {
        this.mApplication = mApplication;
        this.view = view;
    }

    @Override
    public void getPrivacyUrl() {
        // No input is checked here, so this method never reports a failure before the request;
        // ostype is always android.
        Map<String, String> params = new HashMap<>();
        params.put("apptype",mApplication.getAppType());
        params.put("ostype","android");
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getPrivacyUrl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Privacy>() {
                    @Override
                    public void onSuccess(BaseResp<Privacy> response) {
                        if (response != null) {
                            // Only the data payload is handed on; a null response produces no
                            // callback.
                            view.getPrivacySuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.getPrivacyFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }

}
