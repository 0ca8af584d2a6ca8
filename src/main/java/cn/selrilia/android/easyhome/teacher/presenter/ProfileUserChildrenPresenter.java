/*
 * Fetches the children linked to the logged-in user and reports them to a view. getUserChildren
 * takes no arguments: it reads the user id from the User held by MainerApplication at call time,
 * calls XFZApi on the io scheduler and delivers the result on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserChildrenContract;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileUserChildrenPresenter implements ProfileUserChildrenContract.presenter {

    private ProfileUserChildrenContract.View view;
    private MainerApplication mApplication;

    public ProfileUserChildrenPresenter(ProfileUserChildrenContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getUserChildren() {
        // The user is looked up on every call, so a change of login between calls is picked up
        // without recreating the presenter.
        User user = mApplication.getUser_2();
        // A missing user, or a user id of zero or less, skips the request and goes to the else
        // branch.
        if (user != null && user.getUserId() > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getUserChildren(user.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserChildren>() {
                        @Override
                        public void onSuccess(BaseResp<UserChildren> resp) {
                            // Null responses are ignored without a callback; otherwise only the
                            // data part reaches the view.
                            if (resp != null) {
                                view.getUserChildrenSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            // Network or server failures forward BaseObserver's reason and both
                            // flags unchanged.
                            view.getUserChildrenFailed(reason, needUmeng, showToast);
                        }
                    });
        } else {
            // The fixed message is reported with both flags false, and nothing is sent.
            view.getUserChildrenFailed("参数错误", false, false);
        }
    }
}
