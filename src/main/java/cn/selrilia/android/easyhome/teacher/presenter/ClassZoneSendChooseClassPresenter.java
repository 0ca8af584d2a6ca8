/*
 * Fetches the list of classes the current user belongs to and hands it to a view that chooses
 * classes. getUserBelongsClassList reads the user's last school id from the application, forwards
 * its two flags to XFZApi, runs the request on the io scheduler and delivers the result to the
 * view on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneSendChooseClassContract;
import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClassZoneSendChooseClassPresenter implements ClassZoneSendChooseClassContract.presenter {

    private ClassZoneSendChooseClassContract.View view;
    private MainerApplication mApplication;

    public ClassZoneSendChooseClassPresenter(ClassZoneSendChooseClassContract.View view,
                                             MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    /**
     * Both flags are passed through unchanged. Without a user or a positive school id it returns
     * with no callback, and a null response likewise produces none, so the view hears nothing in
     * those cases.
     */
    @Override
    public void getUserBelongsClassList(boolean isPrimaryTeacher, boolean isIncludeYear) {
        User user = mApplication.getUser_2();
        if (user == null || user.getLastSchoolId() <= 0) {
            return;
        }

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserBelongsClassList(user.getLastSchoolId(), isPrimaryTeacher, isIncludeYear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BelongsClassList>() {
                    @Override
                    public void onSuccess(BaseResp<BelongsClassList> resp) {
                        if (resp != null) {
                            view.getUserBelongsClassListSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        // Failure details from BaseObserver are passed through so the view can
                        // tell network errors from server errors.
                        view.getUserBelongsClassListFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }
}
