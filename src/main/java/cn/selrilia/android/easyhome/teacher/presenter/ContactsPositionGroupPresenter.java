/*
 * Fetches the position groups of the signed-in user's last school and hands them to the view. The
 * user is read from the application at call time, and its school id is sent through the shared
 * Retrofit helper's getContactsPositionGroup call on an IO thread. The payload or the error
 * details come back to the view on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsPositionGroupContract;
import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsPositionGroupPresenter implements ContactsPositionGroupContract.presenter{

    private ContactsPositionGroupContract.View view;
    private MainerApplication mApplication;

    public ContactsPositionGroupPresenter(ContactsPositionGroupContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getContactsPositionGroup() {
        User user = mApplication.getUser_2();
        // A null user, or a school id of zero or below, ends the call quietly: no request is sent
        // and no view callback fires.
        if (null != user && user.getLastSchoolId() > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getContactsPositionGroup(user.getLastSchoolId())
                    /// 在IO线程进行网络请求
                    .subscribeOn(Schedulers.io())
                    /// 回到主线程操作 结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PositionGroupList>() {
                        @Override
                        public void onSuccess(BaseResp<PositionGroupList> baseResp) {
                            if (null != baseResp){
                                // Only the data payload is forwarded. If the wrapper is null, the
                                // view receives nothing.
                                view.getContactsPositionGroupSuccess(baseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                            // The error text and the network and server flags are passed through
                            // unchanged from BaseObserver.
                            view.getContactsPositionGroupFailed(errorMsg,isNetWorkError,isServerError);
                        }
                    });
        }
    }
}
