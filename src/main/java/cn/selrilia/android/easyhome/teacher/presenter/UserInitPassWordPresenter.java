/*
 * Changes a user's password by sending the username with the old and new passwords, then reports
 * the outcome to the view. Input is checked locally before any request. A JSON body is built from
 * a string map and sent on an IO thread, and the result returns on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.UserInitPassWordContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInitPassWordPresenter implements UserInitPassWordContract.presenter {

    private UserInitPassWordContract.View view;
    private MainerApplication mApplication;

    public UserInitPassWordPresenter(UserInitPassWordContract.View view, MainerApplication mApplication){
        this.mApplication = mApplication;
        this.view = view;
    }

    @Override
    public void initPassWord(String phone, String oldPassWord, String newPassWord) {
        // All three values must be non-empty. Otherwise the view gets a fixed message with both
        // error flags false, and no request is made.
        if(StringUtils.isEmpty(phone) || StringUtils.isEmpty(oldPassWord) || StringUtils.isEmpty(newPassWord)){
            view.initPassWordFailed("参数错误", false, false);
            return;
        }

        Map<String, String> options = new HashMap<>();
        // The phone argument is sent under the username key. Both passwords go into the body
        // exactly as passed in, with no digest applied here, unlike resetPasswordBySmsCode in
        // UserLogonResetPasswordPresenter.
        options.put("username", phone);
        options.put("oldpassword", oldPassWord);
        options.put("newpassword", newPassWord);

        Gson gson = new Gson();
        String content = gson.toJson(options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .modifyPassWord(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                        if(baseResp != null){
                            // The whole response object goes to the view, not just its data, so
                            // the view can read the result fields itself.
                            view.initPassWordSuccess(baseResp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.initPassWordFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }
}
