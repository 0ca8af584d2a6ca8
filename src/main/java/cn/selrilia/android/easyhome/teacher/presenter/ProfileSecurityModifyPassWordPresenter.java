/*
 * Sends a password change for a named account and reports the result to a view. The single method
 * checks that the username and both passwords are non-empty, and reports a fixed failure message
 * with both error flags false if any is empty. Otherwise it posts the three values as a JSON
 * object to the XFZApi service. The request runs on the io scheduler, and the callback is
 * delivered on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSecurityModifyPassWordContract;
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

public class ProfileSecurityModifyPassWordPresenter implements ProfileSecurityModifyPassWordContract.presenter {

    private MainerApplication mApplication;
    private ProfileSecurityModifyPassWordContract.View view;

    public ProfileSecurityModifyPassWordPresenter(ProfileSecurityModifyPassWordContract.View view, MainerApplication mApplication) {
        this.mApplication = mApplication;
        this.view = view;
    }

    @Override
    public void modifyPassWord(String username,String oldpassword,String newpassword) {
        // The username comes from the caller rather than from the stored user, so the view must
        // supply it.
        if (StringUtils.isEmpty(username)
                || StringUtils.isEmpty(oldpassword)
                || StringUtils.isEmpty(newpassword)) {
            view.modifyPassWordFailed("参数错误",false,false);
            return;
        }
        // The three values become the keys username, oldpassword and newpassword of one flat JSON
        // object, sent as a UTF-8 JSON body.
        Map<String, String> params = new HashMap<>();
        params.put("username",username);
        params.put("oldpassword",oldpassword);
        params.put("newpassword",newpassword);
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .modifyPassWord(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> response) {
                        if (response != null) {
                            // The whole response goes to the view; a null response gives no
                            // callback.
                            view.modifyPassWordSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        // Failure details pass through unchanged, so the view can tell network
                        // errors from service errors by the two flags.
                        view.modifyPassWordFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }
}
