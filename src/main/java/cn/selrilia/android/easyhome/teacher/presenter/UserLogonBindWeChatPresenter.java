/*
 * Links a WeChat identity to a phone number in two steps: an SMS code is requested for the phone,
 * then the WeChat union id, the phone and that code are submitted together. Both methods validate
 * input, build a JSON body from a string map, send it on an IO thread and report to the view on
 * the Android main thread. The code-request failure callback carries only the network flag, while
 * the bind failure callback carries both the network and server flags.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.UserLogonBindWeChatContract;
import cn.selrilia.android.easyhome.teacher.response.BindWeChat;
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

public class UserLogonBindWeChatPresenter implements UserLogonBindWeChatContract.presenter {

    private UserLogonBindWeChatContract.View view;
    private MainerApplication mApplication;

    public UserLogonBindWeChatPresenter(UserLogonBindWeChatContract.View view, MainerApplication mApplication){
        this.mApplication = mApplication;
        this.view = view;
    }

    @Override
    public void getBindVerificationCode(String phone) {
        // An empty phone stops here with a fixed message and isNetError false, before any request
        // is built.
        if(StringUtils.isEmpty(phone)){
            view.getBindVerificationCodeFailed("参数错误", false);
            return;
        }

        Map<String, String> options = new HashMap<>();
        options.put("mobilephone", phone);
        // The reason value marks this code request with a fixed tag. The usertype and apptype
        // values are fixed strings sent with every request.
        options.put("reason", "wechatboundphone");
        options.put("usertype", "unknown");
        options.put("apptype", "xfz");

        Gson gson = new Gson();
        String content = gson.toJson(options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getVerificationCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VerifyCode>() {
                    @Override
                    public void onSuccess(BaseResp<VerifyCode> baseResp) {
                        if(baseResp != null){
                            view.getBindVerificationCodeSuccess(baseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.getBindVerificationCodeFailed(errorMsg, isNetError);
                    }
                });
    }

    @Override
    public void bindWeChat(String unionId, String phone, String verificationCode, String username, String headImgUrl) {
        // Only unionId, phone and the code are required; username and headImgUrl may be empty.
        // Rejected input is reported through getBindVerificationCodeFailed, not bindWeChatFailed,
        // with isNetError false.
        if(StringUtils.isEmpty(unionId) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(verificationCode)){
            view.getBindVerificationCodeFailed("参数错误", false);
            return;
        }

        Map<String, String> options = new HashMap<>();
        options.put("unionid", unionId);
        options.put("smscode", verificationCode);
        options.put("phone", phone);
        options.put("channel", "WXAPP");
        // A null nickname or headImgUrl is dropped from the JSON, because Gson omits null map
        // values by default. The server therefore sees the key as absent rather than null.
        options.put("nickname", username);
        options.put("headimgurl", headImgUrl);

        Gson gson = new Gson();
        String content = gson.toJson(options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .bindWeChat(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BindWeChat>() {
                    @Override
                    public void onSuccess(BaseResp<BindWeChat> baseResp) {
                        if(baseResp != null){
                            // The bind result from the response data is handed to the view. A null
                            // response produces no callback at all.
                            view.bindWeChatSuccess(baseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.bindWeChatFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }
}
