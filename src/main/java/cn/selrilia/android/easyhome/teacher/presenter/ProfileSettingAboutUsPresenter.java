/*
 * Asks the backend whether a newer app build exists and hands the answer to the about-us view. The
 * query map is built from the application's app type and version code plus fixed OS values. It is
 * sent through the shared Retrofit service on an IO thread, and the result or error reaches the
 * view on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSettingAboutUsContract;
import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ProfileSettingAboutUsPresenter implements ProfileSettingAboutUsContract.presenter {
    private ProfileSettingAboutUsContract.View view;
    private MainerApplication mApplication;

    public ProfileSettingAboutUsPresenter(ProfileSettingAboutUsContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getAPPVersionUpdate() {
        Map<String,String> map = new HashMap<>();
        map.put("apptype",mApplication.getAppType());
        // A version code of zero or below is sent as the string "0", so the query never carries a
        // negative number; a code of 12, for example, is sent as "12".
        map.put("appvercode",mApplication.getAppVerCode() > 0 ? String.valueOf(mApplication.getAppVerCode()) : "0");
        map.put("ostype","android");
        map.put("osvercode","1");

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getAppLatestUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppUpdateLatest>() {
                    @Override
                    public void onSuccess(BaseResp<AppUpdateLatest> resp) {
                        if(resp != null) {
                            view.checkAPPVersionUpdate(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        // The view gets the throwable's own message rather than the errorMsg the
                        // observer supplies, and needRefresh and needLogin are not passed on.
                        view.checkAPPVersionError(e.getMessage(),e);
                    }
                });
    }
}
