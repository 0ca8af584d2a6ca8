/*
 * Backs a user profile screen with two independent requests: a face-recognition URL for a user and
 * student pair, and the user's details in the current school. Both validate ids before touching
 * the network, run on the io scheduler and deliver results on the Android main thread to the
 * matching view methods. Only getUserInfo reads the User from MainerApplication, to get its last
 * school id; getUserFaceDiscernUrl works from its arguments alone.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserInfoContract;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ProfileUserInfoPresenter implements ProfileUserInfoContract.presenter {

    /**
     * Every request reports its outcome to this view through a success or failure method named
     * after the request.
     */
    private ProfileUserInfoContract.View view;
    private MainerApplication mApplication;

    public ProfileUserInfoPresenter(ProfileUserInfoContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getUserFaceDiscernUrl(long userId, long studentId) {
        // If either id is zero or below, the fixed message is reported with both flags false and
        // nothing is sent.
        if (userId <= 0 || studentId <= 0) {
            view.getUserFaceDiscernUrlFailed("参数错误", false, false);
        } else {
            // The literal 1 is sent as the second argument, where ProfileUserChildInfoPresenter
            // sends 2 to the same endpoint.
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getUserFaceDiscernUrl(userId, 1, studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserFaceDiscernInfo>() {
                        @Override
                        public void onSuccess(BaseResp<UserFaceDiscernInfo> resp) {
                            // A null response produces no callback; otherwise the view gets only
                            // the data.
                            if (resp != null) {
                                view.getUserFaceDiscernUrlSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            // Network or server failures forward BaseObserver's reason and flags
                            // unchanged.
                            view.getUserFaceDiscernUrlFailed(reason, needUmeng, showToast);
                        }
                    });
        }
    }

    @Override
    public void getUserInfo(long userId) {
        User user = mApplication.getUser_2();
        // A missing user, a non-positive userId and a non-positive school id all lead to the same
        // else branch.
        if (user != null && userId > 0 && user.getLastSchoolId() > 0) {
            Map<String, String> params = new HashMap<>();
            // Builds the same one-entry map as ProfileUserFaceDiscernPresenter: the school id as a
            // decimal string under schoolid, for example 7 becomes "7".
            params.put("schoolid", String.valueOf(user.getLastSchoolId()));

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getUserInfo(userId, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserInfo>() {
                        @Override
                        public void onSuccess(BaseResp<UserInfo> resp) {
                            if (resp != null) {
                                // Only the data part reaches the view.
                                view.getUserInfoSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            view.getUserInfoFailed(reason, needUmeng, showToast);
                        }
                    });
        } else {
            // The view cannot tell from this message which of the three checks failed.
            view.getUserInfoFailed("参数错误", false, false);
        }
    }
}
