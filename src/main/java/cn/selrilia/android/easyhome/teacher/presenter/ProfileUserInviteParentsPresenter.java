/*
 * Sends an invitation from the logged-in user, carrying fields built by the caller.
 * sendInviteMessage checks the user and the map, serialises the map with Gson into a JSON request
 * body and posts it through XFZApi on the io scheduler. It then reports the outcome on the Android
 * main thread to the view's success or failure method.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserInviteParentsContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProfileUserInviteParentsPresenter implements ProfileUserInviteParentsContract.presenter {

    private ProfileUserInviteParentsContract.View view;
    private MainerApplication mApplication;

    public ProfileUserInviteParentsPresenter(ProfileUserInviteParentsContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void sendInviteMessage(Map<String, Object> params) {
        User user = mApplication.getUser_2();
        // A missing user, a user id of zero or less, or a null map fails at once with the fixed
        // message and both flags false. An empty map passes the check and is sent as {}.
        if (user == null || user.getUserId() <= 0 || params == null) {
            view.sendInviteMessageFailed("参数错误", false, false);
            return;
        }
        Gson gson = new Gson();
        // Keys and values go out as given, and nested maps or lists become nested JSON.
        String requestBody = gson.toJson(params);
        // OkHttp encodes the JSON text with the UTF-8 charset named in the media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .userInviteParent(user.getUserId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> resp) {
                        if (resp != null) {
                            // The whole BaseResp is handed to the view rather than its data, and a
                            // null response produces no callback.
                            view.sendInviteMessageSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                        // The reason and both flags from BaseObserver are forwarded unchanged.
                        view.sendInviteMessageFailed(reason, needUmeng, showToast);
                    }
                });
    }
}
