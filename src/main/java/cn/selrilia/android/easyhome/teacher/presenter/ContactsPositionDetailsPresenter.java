/*
 * Loads the position group data for one caller-supplied group id and passes it to the view. Unlike
 * the presenters that work on the user's school, it does not read the user; the id comes straight
 * from the caller. The outcome comes back through the shared Retrofit helper to the view's success
 * or failure callback on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsPositionDetailsContract;
import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsPositionDetailsPresenter implements ContactsPositionDetailsContract.presenter{

    private ContactsPositionDetailsContract.View view;
    private MainerApplication mApplication;

    public ContactsPositionDetailsPresenter(ContactsPositionDetailsContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getPositionTeacherList(long groupId) {
        // A group id of zero or below returns at once, with neither a request nor any view
        // callback.
        if (groupId <= 0){
            return;
        }

        // groupId is the only argument to getContactsPositionGroup, the same API method that
        // ContactsPositionGroupPresenter calls with the school id.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getContactsPositionGroup(groupId)
                /// 在IO线程进行网络请求
                .subscribeOn(Schedulers.io())
                /// 回到主线程操作 结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PositionGroupList>() {
                    @Override
                    public void onSuccess(BaseResp<PositionGroupList> baseResp) {
                        if (null != baseResp){
                            // Only the payload reaches the view. A null wrapper is dropped without
                            // a callback.
                            view.getPositionTeacherListSuccess(baseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                        view.getPositionTeacherListFailed(errorMsg,isNetWorkError,isServerError);
                    }
                });
    }
}
