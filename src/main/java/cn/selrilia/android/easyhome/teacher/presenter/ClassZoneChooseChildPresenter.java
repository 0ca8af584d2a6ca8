/*
 * Loads the students linked to the current user at their last school, for a child selection
 * screen. Each getUserChildList call sends one request off the main thread and passes the returned
 * data, or the failure details, to the view.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneChooseChildContract;
import cn.selrilia.android.easyhome.teacher.response.UserStudentList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClassZoneChooseChildPresenter implements ClassZoneChooseChildContract.presenter {

    private ClassZoneChooseChildContract.View view;
    private MainerApplication m_application;

    public ClassZoneChooseChildPresenter(ClassZoneChooseChildContract.View view, MainerApplication application) {
        this.view = view;
        this.m_application = application;
    }

    @Override
    public void getUserChildList() {
        User user = m_application.getUser_2();
        // Only the user id is checked here. A missing user or a non-positive id fails locally with
        // both flags false, while the last school id is sent as stored.
        if(user == null || user.getUserId() <= 0) {
            view.getUserChildListFailed("参数错误", false, false);
            return;
        }
        // Both the user id and the last school id select the list. The call runs on the IO
        // scheduler and its callbacks run on the main thread.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserStudentList(user.getUserId(), user.getLastSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserStudentList>() {
                    @Override
                    public void onSuccess(BaseResp<UserStudentList> data) {
                        // A null wrapper leads to no view callback.
                        if(data != null) {
                            view.getUserChildListSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean isServerError) {
                        // The failure message and both error flags pass through unchanged.
                        view.getUserChildListFailed(msg, isNetWorkError, isServerError);
                    }
                });
    }
}
