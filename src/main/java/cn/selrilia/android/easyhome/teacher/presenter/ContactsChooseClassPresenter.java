/*
 * Supplies the two class lists shown when choosing a class: the classes the current user belongs
 * to, and all classes of the user's last school. Each method reads the user from the application,
 * sends one XFZApi request through RetrofitHelper on the RxJava IO scheduler, and passes the data
 * payload to its own view callback on the Android main thread. The two calls share no state, so
 * they can be made in either order.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsChooseClassContract;
import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsChooseClassPresenter implements ContactsChooseClassContract.presenter {
    private ContactsChooseClassContract.View view;
    private MainerApplication                mApplication;

    public ContactsChooseClassPresenter(ContactsChooseClassContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    /**
     * Requests the user's own classes for the last school. The two false flags are passed to
     * getUserBelongsClassList exactly as they are.
     */
    @Override
    public void getUserClassList() {
        User m_user = mApplication.getUser_2();
        // This check uses >= 0, so a last school id of 0 still sends a request here, while
        // getSchoolClassList needs a value above 0. A null user sends nothing and gives no
        // callback.
        if( m_user != null && m_user.getLastSchoolId() >= 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getUserBelongsClassList(m_user.getLastSchoolId(),false,false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BelongsClassList>() {
                        @Override
                        public void onSuccess(BaseResp<BelongsClassList> entity) {
                            // Only a non-null response reaches the view. The BelongsClassList
                            // payload is forwarded without filtering.
                            if ( null != entity){
                                view.getUserClassListSuccess(entity.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            view.getUserClassListFailed(errMsg,isNetError,showToast);
                        }
                    });
        }
    }


    /**
     * Requests every class of the last school, passing false as the second argument of
     * getSchoolClassList.
     */
    @Override
    public void getSchoolClassList() {
        User m_user = mApplication.getUser_2();
        // The school id must be strictly positive. Otherwise the method returns without a request
        // or any view callback.
        if( m_user != null && m_user.getLastSchoolId() > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getSchoolClassList(m_user.getLastSchoolId(),false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<SchoolClassList>() {
                        @Override
                        public void onSuccess(BaseResp<SchoolClassList> entity) {
                            if ( null !=entity ){
                                view.getSchoolClassListSuccess(entity.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            view.getSchoolClassListFailed(errMsg,isNetError,showToast);
                        }
                    });
        }
    }
}
