/*
 * Signs the current user out on the server and tells the logout view whether it worked. The stored
 * user's account name and a fixed app type go into a JSON body. That body is posted through the
 * shared Retrofit service on an IO thread, and the result is delivered on the main thread. The
 * presenter itself changes no local state.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSettingLogoutContract;
import cn.selrilia.android.easyhome.teacher.response.Logout;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProfileSettingLogoutPresenter implements ProfileSettingLogoutContract.presenter {
    private ProfileSettingLogoutContract.View view;
    private MainerApplication mApplication;

    public ProfileSettingLogoutPresenter(ProfileSettingLogoutContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void logout() {
        User user = mApplication.getUser_2();
        // Without a user or an account name there is nothing to send, so the view gets a fixed
        // error with both flags false and no request is made.
        if(user == null || user.getUserAccount() == null) {
            view.logoutFailed("参数错误",false,false);
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("username",user.getUserAccount());
        // The app type here is the literal "unknown", not the application's own app type that the
        // other presenters send.
        map.put("apptype","unknown");
        String jsonStr = new Gson().toJson(map);
        LogUtil.i("[json]" + jsonStr);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonStr);

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .postLogout(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Logout>() {
                    @Override
                    public void onSuccess(BaseResp<Logout> resp) {
                        LogUtil.i("[Logout - onSuccess]");
                        // Success is reported without reading resp, so a null or empty payload
                        // still counts as a completed logout.
                        view.logoutSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        LogUtil.i("[Logout - onFailure]" + e);
                        view.logoutFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }
}
