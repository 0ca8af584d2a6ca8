/*
 * Loads the data for a profile screen: the user's children, a school's feature list, a
 * face-recognition URL and the profile menu. Each method validates its ids and reports bad input
 * to the view at once, with a fixed message and both error flags false. Otherwise it subscribes to
 * one XFZApi call, with the work on the io scheduler and callbacks on the Android main thread. The
 * first two methods take their ids from the application's current user, while the last two take
 * user and school ids from the caller. On success only the response's data reaches the view, and a
 * null response produces nothing.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileContract;
import cn.selrilia.android.easyhome.teacher.response.ProfileMenuList;
import cn.selrilia.android.easyhome.teacher.response.SubFeatureList;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfilePresenter implements ProfileContract.presenter {

    private ProfileContract.View view;
    private MainerApplication mApplication;

    public ProfilePresenter(ProfileContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getUserChildren() {
        User user = mApplication.getUser_2();
        // The id is read from the stored user; a user id of 0 or below stops the call before any
        // request.
        if (user.getUserId() <= 0) {
            view.getUserChildrenFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserChildren(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserChildren>() {
                    @Override
                    public void onSuccess(BaseResp<UserChildren> response) {
                        if (response != null) {
                            view.getUserChildrenSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.getUserChildrenFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }

    @Override
    public void getSubFeatureList() {
        User user = mApplication.getUser_2();
        // The school comes from the user's last school, so no user, or a user whose last school id
        // is 0 or below, gets the failure callback.
        if (user == null || user.getLastSchoolId() <= 0) {
            view.getSubFeatureListFailed("参数错误", false, false);
            return;
        }
        // The other three arguments are constants, so only the school id varies between calls.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getSubFeatureList(user.getLastSchoolId(), "xfz", 1, "TEACHER_DEVELOP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SubFeatureList>() {
                    @Override
                    public void onSuccess(BaseResp<SubFeatureList> response) {
                        if (response != null) {
                            view.getSubFeatureListSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.getSubFeatureListFailed(msg, isNetworkError, isServiceError);
                    }
                });

    }

    /**
     * Ids come from the caller rather than the stored user, so any user and school pair can be
     * requested; both must be positive.
     */
    @Override
    public void getUserFaceDiscernUrl(long userId, long schoolId) {
        if (userId <= 0 || schoolId <= 0) {
            view.getUserFaceDiscernUrlFailed("参数错误", false, false);
            return;
        }
        // The constant 1 sits between the two ids in the call, the same as in getUserMenu.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserFaceDiscernUrl(userId, 1, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserFaceDiscernInfo>() {
                    @Override
                    public void onSuccess(BaseResp<UserFaceDiscernInfo> response) {
                        if (response != null) {
                            view.getUserFaceDiscernUrlSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.getUserFaceDiscernUrlFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }

    /**
     * Same checks and threading as getUserFaceDiscernUrl, but the result is the menu list.
     */
    @Override
    public void getUserMenu(long userId, long schoolId) {
        if (userId <= 0 || schoolId <= 0) {
            view.getUserMenuFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserMenu(userId,1,schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProfileMenuList>() {
                    @Override
                    public void onSuccess(BaseResp<ProfileMenuList> response) {
                        if (response != null) {
                            view.getUserMenuSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.getUserMenuFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }
}
