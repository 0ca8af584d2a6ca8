/*
 * Sends a friend's new status to the server and, when the server confirms it, tells the settings
 * view which friend changed. The request body is JSON built from a string map. It is sent on an IO
 * thread, and the outcome is delivered on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.UserFriendSettingContract;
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

public class UserFriendSettingPresenter implements UserFriendSettingContract.Presenter{

    private UserFriendSettingContract.View view;
    private MainerApplication mApplication;
    private Context context;

    public UserFriendSettingPresenter(Context context, UserFriendSettingContract.View view, MainerApplication m_application){
        this.mApplication = m_application;
        this.context = context;
        this.view = view;
    }


    /**
     * friendName is never sent to the server. It and the other final parameters are captured by
     * the observer only to be echoed back to the view. For example, status 1 for uid "u42" yields
     * the body {"friendUid":"u42","status":"1"}, with the status as a string.
     */
    @Override
    public void friendSetting(final String friendName, final String friendUid, final int status) {

        Map<String, String> options = new HashMap<>();

        options.put("friendUid", friendUid);
        options.put("status", String.valueOf(status));

        Gson gson = new Gson();
        String content = gson.toJson(options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .friendSetting(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp baseResp) {
                        if(baseResp != null){
                            // Success is reported only when getResult() is 0. Any other result
                            // code calls neither the success nor the failure method, so the view
                            // hears nothing.
                            if(baseResp.getResult() == 0)
                                view.friendSettingSuccess(friendName, friendUid, status);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.friendSettingFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }
}
