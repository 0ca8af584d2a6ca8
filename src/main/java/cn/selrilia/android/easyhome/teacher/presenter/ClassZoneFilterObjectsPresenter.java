/*
 * Loads the classes the current user belongs to at their last school, for a filter screen, and
 * hands the result to the view. getUserClassList reads the current user from the application and
 * sends one request off the main thread. It then passes the unwrapped data, or the failure message
 * and flags, to the view on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneFilterObjectsContract;
import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClassZoneFilterObjectsPresenter implements ClassZoneFilterObjectsContract.presenter {

    private ClassZoneFilterObjectsContract.View view;
    private MainerApplication mApplication;

    public ClassZoneFilterObjectsPresenter(ClassZoneFilterObjectsContract.View view, MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void getUserClassList() {
        User user = mApplication.getUser_2();
        // With no current user the method returns without calling the view, so neither callback
        // fires.
        if(user == null || user.getLastSchoolId() < 0) {
            return;
        }

        // Both boolean arguments are fixed at false for every call from this presenter, and only
        // the school id varies.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserBelongsClassList(user.getLastSchoolId(), false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BelongsClassList>() {
                    @Override
                    public void onSuccess(BaseResp<BelongsClassList> data) {
                        // A null wrapper leads to no view callback.
                        if(data != null) {
                            view.getUserClassListSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean isServerError) {
                        // The failure message and both error flags pass through unchanged.
                        view.getUserClassListFailed(msg, isNetWorkError, isServerError);
                    }
                });
    }
}
