/*
 * Runs the first two steps of password recovery by SMS: requesting a reset code for a phone, then
 * checking that code with the server. A successful check echoes the phone and code back to the
 * view. That is the same pair that resetPasswordBySmsCode in UserLogonResetPasswordPresenter
 * takes. Each step builds a JSON body from a string map, sends it on an IO thread and reports on
 * the Android main thread, and failure callbacks carry only the network flag.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.UserLogonForgetPasswordContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.VerifyCode;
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

public class UserLogonForgetPasswordPresenter implements UserLogonForgetPasswordContract.presenter{

    private UserLogonForgetPasswordContract.View view;
    private MainerApplication mApplication;

    public UserLogonForgetPasswordPresenter(UserLogonForgetPasswordContract.View view, MainerApplication mApplication){
        this.mApplication = mApplication;
        this.view = view;
    }

    @Override
    public void getRestPasswordSmsCode(String phone) {
        // An empty phone is rejected locally with a fixed message and isNetError false, and no
        // request is sent.
        if(StringUtils.isEmpty(phone)){
            view.getRestPasswordSmsCodeFailed("参数错误", false);
            return;
        }

        Map<String, String> options = new HashMap<>();
        // Unlike the code request in UserLogonBindWeChatPresenter, this body carries no reason
        // key, only the phone and the fixed usertype and apptype strings.
        options.put("mobilephone", phone);
        options.put("usertype", "unknown");
        options.put("apptype", "xfz");

        Gson gson = new Gson();
        String content = gson.toJson(options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getResetPassWordSmsCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VerifyCode>() {
                    @Override
                    public void onSuccess(BaseResp<VerifyCode> baseResp) {
                        if(baseResp != null){
                            view.getRestPasswordSmsCodeSuccess(baseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.getRestPasswordSmsCodeFailed(errorMsg, isNetError);
                    }
                });
    }

    @Override
    public void verifyResetPassWordSmsCode(String phone, String verificationCode) {
        // Only the phone is checked, so an empty verificationCode is still sent. A null code is
        // omitted from the JSON by Gson's default handling of null map values.
        if(StringUtils.isEmpty(phone)){
            view.verifyResetPassWordSmsCodeFailed("参数错误", false);
            return;
        }

        Map<String, String> options = new HashMap<>();
        options.put("mobilephone", phone);
        options.put("usertype", "unknown");
        options.put("smscode", verificationCode);

        Gson gson = new Gson();
        String content = gson.toJson(options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .verifyPasswordRestSmsCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                        if(baseResp != null){
                            // phone and verificationCode are captured by the anonymous observer,
                            // which Java allows because neither is reassigned in this method. They
                            // are handed back together with the full response.
                            view.verifyResetPassWordSmsCodeSuccess(baseResp, phone, verificationCode);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.verifyResetPassWordSmsCodeFailed(errorMsg, isNetError);
                    }
                });
    }
}
