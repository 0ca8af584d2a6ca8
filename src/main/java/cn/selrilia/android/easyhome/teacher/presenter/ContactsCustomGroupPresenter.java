/*
 * Fetches the custom contact groups of the signed-in user's last school and passes them to the
 * view. The user is read from the application on each call, and the request goes through the
 * shared Retrofit helper on an IO thread. The view receives either the group list or the error
 * details on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsCustomGroupContract;
import cn.selrilia.android.easyhome.teacher.response.CustomGroupList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsCustomGroupPresenter implements ContactsCustomGroupContract.presenter{

    private ContactsCustomGroupContract.View view;
    private MainerApplication mApplication;

    public ContactsCustomGroupPresenter(ContactsCustomGroupContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getContactsCustomGroup() {
        User user = mApplication.getUser_2();
        // When the user is null or the school id is zero or below, the method returns without
        // sending a request and without calling either view callback, so the view hears nothing in
        // that case.
        if (null != user && user.getLastSchoolId() > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getContactsCustomGroup(user.getLastSchoolId())
                    /// 在IO线程进行网络请求
                    .subscribeOn(Schedulers.io())
                    /// 回到主线程操作 结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<CustomGroupList>() {
                        @Override
                        public void onSuccess(BaseResp<CustomGroupList> baseResp) {
                            if (null != baseResp){
                                // Only the payload is forwarded. A null response wrapper produces
                                // no callback.
                                view.getContactsCustomGroupSuccess(baseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                            // The error text and the network and server flags are passed through
                            // unchanged from BaseObserver.
                            view.getContactsCustomGroupFailed(errorMsg,isNetWorkError,isServerError);
                        }
                    });
        }
    }
}
