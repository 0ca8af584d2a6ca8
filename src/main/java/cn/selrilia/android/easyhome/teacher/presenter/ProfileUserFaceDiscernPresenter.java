/*
 * Supplies a face-recognition profile screen with a user's details and a student's details, both
 * scoped to the current school. Each method reads the User from MainerApplication at call time to
 * get its last school id and validates the ids. It then calls XFZApi on the io scheduler and
 * reports on the Android main thread to the view's success or failure method. The two requests
 * share no state, so they may be issued in any order or together, and their callbacks arrive in
 * the order the responses complete.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserFaceDiscernContract;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ProfileUserFaceDiscernPresenter implements ProfileUserFaceDiscernContract.presenter {

    private ProfileUserFaceDiscernContract.View view;
    private MainerApplication mApplication;

    public ProfileUserFaceDiscernPresenter(ProfileUserFaceDiscernContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getUserInfo(long userId) {
        User user = mApplication.getUser_2();
        // The user must exist and both userId and the last school id must be positive. Any failure
        // goes to the else branch.
        if (user != null && userId > 0 && user.getLastSchoolId() > 0) {
            Map<String, String> params = new HashMap<>();
            // The school id is sent as a string under the key schoolid, for example school 12
            // becomes schoolid=12. How the map is placed on the request is set by XFZApi.
            params.put("schoolid", String.valueOf(user.getLastSchoolId()));

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getUserInfo(userId, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserInfo>() {
                        @Override
                        public void onSuccess(BaseResp<UserInfo> resp) {
                            if (resp != null) {
                                // A null response produces no callback; otherwise only the data
                                // reaches the view.
                                view.getUserInfoSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            view.getUserInfoFailed(reason, needUmeng, showToast);
                        }
                    });
        } else {
            // Reached when the user is missing or either id is zero or negative. No request is
            // made, and both flags are false.
            view.getUserInfoFailed("参数错误", false, false);
        }
    }

    @Override
    public void getStudentInfo(long studentId) {
        User user = mApplication.getUser_2();
        // Invalid input returns here without any callback, unlike getUserInfo, which reports a
        // failure.
        if (user != null && user.getLastSchoolId() > 0 && studentId > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getStudentInfo(user.getLastSchoolId(), studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<StudentInfo>() {
                        @Override
                        public void onSuccess(BaseResp<StudentInfo> resp) {
                            if (resp != null) {
                                // studentId is the method argument captured by the callback, so
                                // the view receives the id it asked for alongside the data.
                                view.getStudentInfoSuccess(resp.getData(), studentId);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            // The reason and flags from BaseObserver are passed through unchanged.
                            view.getStudentInfoFailed(reason, needUmeng, showToast);
                        }
                    });
        }
    }
}
