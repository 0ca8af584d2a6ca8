/*
 * Loads the class list of the signed-in user's last school for the grade-choice screen and hands
 * it to the view. The presenter keeps the view and the application, reads the user from the
 * application on each call, and sends one request through the shared Retrofit helper. The view
 * then gets the list or the error details through its success or failure callback on the main
 * thread. Each call starts a new, independent request.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsCreateClassChoiceGradeContract;
import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsCreateClassChoiceGradePresenter implements ContactsCreateClassChoiceGradeContract.presenter{

    private ContactsCreateClassChoiceGradeContract.View view;
    private MainerApplication mApplication;

    public ContactsCreateClassChoiceGradePresenter(ContactsCreateClassChoiceGradeContract.View view, MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void getSchoolClassList() {
        User user = mApplication.getUser_2();
        // The request needs a positive school id. A null user, or a school id of zero or below,
        // skips the network. Instead the view gets the fixed 参数错误 message with both error flags
        // false, which it can tell apart from network and server failures.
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
                            // A null response wrapper gets no view callback at all, neither
                            // success nor failure.
                            if (null != baseResp){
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
}
