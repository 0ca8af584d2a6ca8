/*
 * Fetches the position list of the current user's last school for the choose-position screen. The
 * only method checks the user and school id, logs the school id, and sends one XFZApi request
 * through RetrofitHelper. The request runs on the RxJava IO scheduler, and the result reaches the
 * view on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsChoosePositionContract;
import cn.selrilia.android.easyhome.teacher.response.PositionList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsChoosePositionPresenter implements ContactsChoosePositionContract.presenter {
    private ContactsChoosePositionContract.View view;
    private MainerApplication mApplication;

    public ContactsChoosePositionPresenter(ContactsChoosePositionContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    /**
     * The list is always fetched for the school stored on the user, so switching schools changes
     * the result without any argument from the view.
     */
    @Override
    public void getPositionList() {
        User m_user = mApplication.getUser_2();
        // A null user or a school id of 0 or below skips the request and the log line, and the
        // view receives no callback.
        if(m_user != null && m_user.getLastSchoolId() >0) {
            // The school id is logged just before the request, so logs show which school the list
            // was requested for.
            LogUtil.i("[m_user.getLastSchoolId()]" + m_user.getLastSchoolId());
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getPositionList(m_user.getLastSchoolId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PositionList>() {
                        @Override
                        public void onSuccess(BaseResp<PositionList> entity) {
                            if (null != entity){
                                view.getPositionListSuccess(entity.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            // The observer's message and flags are forwarded unchanged, so the
                            // view controls whether a network error is shown as a toast.
                            view.getPositionListFailed(errMsg,isNetError,showToast);
                        }
                    });
        }
    }
}
