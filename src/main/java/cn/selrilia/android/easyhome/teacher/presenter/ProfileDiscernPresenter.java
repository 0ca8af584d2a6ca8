/*
 * Fetches the full person list for the current user and hands the whole response to a view. The
 * single method reads the user from the application and stops with a fixed failure message when
 * the user id is not positive. Otherwise it calls getPersonAll on the XFZApi service, with the
 * request on the io scheduler and the callback on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileDiscernContract;
import cn.selrilia.android.easyhome.teacher.response.ProfileAllPerson;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileDiscernPresenter implements ProfileDiscernContract.presenter {

    /**
     * Receives both callbacks; it is set once in the constructor.
     */
    private ProfileDiscernContract.View view;
    private MainerApplication mApplication;

    public ProfileDiscernPresenter(ProfileDiscernContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getPersonAll(long childId) {
        User user = mApplication.getUser_2();
        if (user.getUserId()<=0) {
            view.getPersonAllFailed("参数错误",false,false);
            return;
        }
        // The request is keyed by the stored user's id alone.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getPersonAll(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProfileAllPerson>() {
                    @Override
                    public void onSuccess(BaseResp<ProfileAllPerson> response) {
                        // The whole BaseResp goes to the view, not just its data, and a null
                        // response is passed on as well.
                        view.getPersonAllSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.getPersonAllFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }
}
