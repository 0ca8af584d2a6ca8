/*
 * Presenter for a class picker in the profile area: it loads the classes tied to the current user
 * and that user's details for their last school, both through XFZApi. Each method reads the
 * application's User, skips the request silently when a required id is missing, runs the call on
 * the io scheduler and hands the result to the View on the Android main thread. The two methods
 * share no state and may be called in either order.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileChooseClassContract;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ProfileChooseClassPresenter implements ProfileChooseClassContract.presenter {
    private MainerApplication mApplication;

    private ProfileChooseClassContract.View view;

    public ProfileChooseClassPresenter(ProfileChooseClassContract.View view, MainerApplication
            mApplication) {
        this.view = view;
        this.mApplication = mApplication;

    }

    /**
     * Needs only a positive user id, so it still runs when the user has no last school.
     */
    @Override
    public void getClasses() {
        User user = mApplication.getUser_2();
        if (user == null || user.getUserId() <= 0)
            return;
        // The map is empty, so no extra parameters accompany the user id.
        HashMap<String, Object> param = new HashMap<>();
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserClassList(user.getUserId(), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Clazzes>() {
                               @Override
                               public void onSuccess(BaseResp<Clazzes> resp) {
                                   // Only a non-null response is forwarded; resp.getData() goes to
                                   // the View unchecked.
                                   if (resp != null) {
                                       view.getClassesSuccess(resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg, boolean requireReLogin, boolean showTost) {
                                   // Error message and flags from BaseObserver are forwarded as
                                   // they are.
                                   view.getClassesFailed(errorMsg, requireReLogin, showTost);

                               }
                           }

                );
    }

    /**
     * Stricter than getClasses: both the user id and the last school id must be positive, so user
     * 12 with school 0 returns without a request or callback.
     */
    @Override
    public void getUserInfo() {
        User user = mApplication.getUser_2();
        if (user == null || user.getUserId() <= 0 || user.getLastSchoolId() <= 0)
            return;
        Map<String, String> data = new HashMap<>();
        // The school id is sent as its decimal string, so school 5 becomes schoolid=5.
        data.put("schoolid", String.valueOf(user.getLastSchoolId()));


        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserInfo(user.getUserId(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>() {

                               @Override
                               public void onSuccess(BaseResp<UserInfo> resp) {
                                   if (resp != null) {
                                       // A null response reaches neither View callback.
                                       view.getUserInfoSuccess(resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg, boolean requireReLogin, boolean showTost) {
                                   // Error message and flags from BaseObserver are forwarded as
                                   // they are.
                                   view.getUserInfoFailed(errorMsg, requireReLogin, showTost);

                               }
                           }

                );
    }
}
