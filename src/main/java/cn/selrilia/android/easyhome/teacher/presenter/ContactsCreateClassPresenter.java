/*
 * Backs the class-management screen. It fetches the class list of the signed-in user's last school
 * and deletes a single class from that school. Both methods read the user from the application at
 * call time and check ids before sending anything. Each sends its call through the shared Retrofit
 * helper and routes the outcome to its own pair of success and failure callbacks on the view, run
 * on the main thread. The two operations share nothing but the view and application references, so
 * a successful delete does not reload the list here.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsCreateClassContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsCreateClassPresenter implements ContactsCreateClassContract.presenter{
    private ContactsCreateClassContract.View view;
    private MainerApplication mApplication;

    public ContactsCreateClassPresenter(ContactsCreateClassContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getSchoolClassList() {

        User user = mApplication.getUser_2();
        // A null user, or a school id of zero or below, goes straight to the parameter-error
        // callback with both flags false, and no request is sent.
        if (null != user && user.getLastSchoolId() > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getSchoolClassList(user.getLastSchoolId(),false)
                    /// 在IO线程进行网络请求
                    .subscribeOn(Schedulers.io())
                    /// 回到主线程操作 结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<SchoolClassList>() {
                        @Override
                        public void onSuccess(BaseResp<SchoolClassList> baseResp) {
                            if (null != baseResp){
                                // Only the data payload is passed on. A null wrapper is dropped
                                // with no view callback.
                                view.getSchoolClassListSuccess(baseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                            view.getSchoolClassListFailed(errorMsg,isNetWorkError,isServerError);
                        }
                    });
        }else{
            view.getSchoolClassListFailed("参数错误",false,false);
        }

    }

    @Override
    public void deleteSchoolClass(long classId) {
        User user = mApplication.getUser_2();
        // Deletion also needs a positive class id. For example, classId 0 with school 7 never
        // reaches the server and fails locally with the parameter-error message.
        if (null != user && user.getLastSchoolId() > 0 && classId > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .deleteSchoolClass(user.getLastSchoolId(),classId)
                    /// 在IO线程进行网络请求
                    .subscribeOn(Schedulers.io())
                    /// 回到主线程操作 结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                            if (null != baseResp){
                                // Unlike the list call, the whole response wrapper goes to the
                                // view, not just its data, and its data type is EmptyMessage.
                                view.deleteSchoolClassSuccess(baseResp);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                            view.deleteSchoolClassFailed(errorMsg,isNetWorkError,isServerError);
                        }
                    });
        }else{
            view.deleteSchoolClassFailed("参数错误",false,false);
        }
    }
}
