/*
 * Presenter for a school picker in the profile area: it lists the schools the current user belongs
 * to and loads the user's details for their last school, both through XFZApi. Each method reads
 * the application's User, returns silently when a required id is missing, runs the call on the io
 * scheduler and delivers the result to the View on the Android main thread. The two methods share
 * no state and may be called in either order.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileChooseSchoolContract;
import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ProfileChooseSchoolPresenter implements ProfileChooseSchoolContract.presenter {
    private MainerApplication mApplication;

    private ProfileChooseSchoolContract.View view;

    public ProfileChooseSchoolPresenter(ProfileChooseSchoolContract.View view, MainerApplication
            mApplication) {
        this.view = view;
        this.mApplication = mApplication;

    }

    /**
     * Only the user id is needed, so the list loads even when lastSchoolId is zero or below.
     */
    @Override
    public void getSchoolList() {
        User user = mApplication.getUser_2();
        if (user == null || user.getUserId() <= 0)
            return;

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserSchoolList(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BelongSchoolList>() {
                               @Override
                               public void onSuccess(BaseResp<BelongSchoolList> resp) {
                                   // Only a non-null response is forwarded; resp.getData() goes to
                                   // the View unchecked.
                                   if (resp != null) {
                                       view.getSchoolListSuccess(resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg, boolean requireReLogin, boolean showTost) {
                                   // Error message and flags from BaseObserver are forwarded as
                                   // they are.
                                   view.getSchoolListFailed(errorMsg, requireReLogin, showTost);

                               }
                           }

                );
    }

    /**
     * Both ids must be positive; a user whose last school is 0 gets no request and no callback,
     * unlike getSchoolList.
     */
    @Override
    public void getUserInfo() {
        User user = mApplication.getUser_2();
        if (user == null || user.getUserId() <= 0 || user.getLastSchoolId() <= 0)
            return;
        Map<String, String> data = new HashMap<>();
        // The school id travels as its decimal string, so school 7 becomes schoolid=7.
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
