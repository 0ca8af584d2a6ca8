/*
 * Queries the cancellation status for the user's last school and submits a cancellation
 * application for it. Both methods read the current user from the application. They proceed only
 * when that user exists and has a positive last school id; otherwise they return without a request
 * and without calling the view. A request runs on the io scheduler, and its callback reaches the
 * view on the Android main thread. The two calls share no state besides the view and application,
 * so the class imposes no order between them.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSecurityCancellationContract;
import cn.selrilia.android.easyhome.teacher.response.Cancellation;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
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

public class ProfileSecurityCancellationPresenter implements ProfileSecurityCancellationContract.presenter {

    /**
     * Provides the current user, which is read anew on each call.
     */
    private MainerApplication mApplication;
    private ProfileSecurityCancellationContract.View view;

    public ProfileSecurityCancellationPresenter(ProfileSecurityCancellationContract.View view, MainerApplication mApplication) {
        this.mApplication = mApplication;
        this.view = view;
    }

    @Override
    public void getCancellationStatus() {
        User user = mApplication.getUser_2();
        // When this check fails, the method simply returns and neither status callback is made.
        if (user != null && user.getLastSchoolId() > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getCancellationStatus(user.getLastSchoolId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Cancellation>() {
                        @Override
                        public void onSuccess(BaseResp<Cancellation> response) {
                            if (response != null) {
                                // Only the data payload reaches the view; a null response produces
                                // no callback.
                                view.getCancellationStatusSuccess(response.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                              boolean isServiceError) {
                            view.getCancellationStatusFailed(msg, isNetworkError, isServiceError);
                        }
                    });
        }
    }

    @Override
    public void applyCancellation() {
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() > 0) {
            // The school id is sent as a call argument, and the body is the JSON of an empty map.
            Map<String, String> params = new HashMap<>();
            String jsonStr = new Gson().toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .applyCancellation(user.getLastSchoolId(),body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> response) {
                            if (response != null) {
                                // The whole response goes to the view, not just its EmptyMessage
                                // data.
                                view.applyCancellationSuccess(response);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                              boolean isServiceError) {
                            view.applyCancellationFailed(msg, isNetworkError, isServiceError);
                        }
                    });
        }
    }
}
