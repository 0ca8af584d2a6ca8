/*
 * Loads the list of functions for the current school and hands it to a view. getFunctionList reads
 * the last school id from the User in MainerApplication at call time, calls XFZApi on the io
 * scheduler and reports on the Android main thread through the view's success or failure method.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserFunctionManageContract;
import cn.selrilia.android.easyhome.teacher.response.FunctionList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileUserFunctionManagePresenter implements ProfileUserFunctionManageContract.presenter {

    private ProfileUserFunctionManageContract.View view;
    private MainerApplication mApplication;

    public ProfileUserFunctionManagePresenter(ProfileUserFunctionManageContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getFunctionList() {
        User user = mApplication.getUser_2();
        // The request needs a user with a positive last school id. Otherwise the fixed message is
        // reported with both flags false, and nothing is sent.
        if (user != null && user.getLastSchoolId() > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getFunctionList(user.getLastSchoolId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<FunctionList>() {
                        @Override
                        public void onSuccess(BaseResp<FunctionList> resp) {
                            // A null response produces no callback; otherwise only the data
                            // reaches the view.
                            if (resp != null) {
                                view.getFunctionListSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            // Network or server failures forward the reason and both flags from
                            // BaseObserver unchanged.
                            view.getFunctionListFailed(reason, needUmeng, showToast);
                        }
                    });
        } else {
            view.getFunctionListFailed("参数错误", false, false);
        }
    }
}
