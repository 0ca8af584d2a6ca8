/*
 * Sets a new password from a phone number and an SMS code, sending the password in digested form
 * rather than as typed. The method validates its three inputs, builds a JSON body, sends it on an
 * IO thread and delivers the outcome to the view on the Android main thread. Failures carry only
 * the network flag.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.UserLogonResetPasswordContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.DigestCoder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserLogonResetPasswordPresenter implements UserLogonResetPasswordContract.presenter {

    private UserLogonResetPasswordContract.View view;
    private MainerApplication mApplication;

    public UserLogonResetPasswordPresenter(UserLogonResetPasswordContract.View view, MainerApplication mApplication){
        this.mApplication = mApplication;
        this.view = view;
    }

    @Override
    public void resetPasswordBySmsCode(String phone, String verificationCode, String mDigestPassword) {
        // All three inputs must be non-empty, and mDigestPassword is checked before it is
        // digested, so an empty password never reaches DigestCoder.
        if(StringUtils.isEmpty(phone) || StringUtils.isEmpty(verificationCode) || StringUtils.isEmpty(mDigestPassword)){
            view.resetPasswordBySmsCodeFailed("参数错误", false);
            return;
        }

        Map<String, String> options = new HashMap<>();
        options.put("mobilephone", phone);
        options.put("usertype", "unknown");
        options.put("smscode", verificationCode);
        // The password is passed to DigestCoder.Digest with the algorithm name "MD5", and the
        // result is turned into text by DigestCoder.getHexString. Only that string is sent as
        // newpassword.
        options.put("newpassword", DigestCoder.getHexString( DigestCoder.Digest( "MD5", mDigestPassword)));

        Gson gson = new Gson();
        String content = gson.toJson(options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .resetPasswordBySmsCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                        if(baseResp != null){
                            // The full response goes to the view so it can read the result fields.
                            // A null response produces no callback at all.
                            view.resetPasswordBySmsCodeSuccess(baseResp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.resetPasswordBySmsCodeFailed(errorMsg, isNetError);
                    }
                });

    }
}
