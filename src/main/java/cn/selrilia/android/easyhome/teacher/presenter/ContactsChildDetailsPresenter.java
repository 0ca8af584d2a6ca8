/*
 * Loads the data for the child details screen: the student's own record and, separately, the
 * student's parents. The two methods are independent, so the view may call either one, or both in
 * any order. Each is keyed by the current user's last school id and the student id. Each runs on
 * the RxJava IO scheduler and reports to its own success or failed callback on the Android main
 * thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsChildDetailsContract;
import cn.selrilia.android.easyhome.teacher.response.Parents;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsChildDetailsPresenter implements ContactsChildDetailsContract.presenter {
    private ContactsChildDetailsContract.View view;
    private MainerApplication mApplication;

    public ContactsChildDetailsPresenter(ContactsChildDetailsContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    /**
     * Fetches one student record. The guard needs a logged-in user, a positive last school id and
     * a positive student_id; if any is missing, no request is made and the view hears nothing.
     */
    @Override
    public void getStudentInfo(long student_id) {
        User m_user = mApplication.getUser_2();
        if(null != m_user && m_user.getLastSchoolId()>0 && student_id > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getStudentInfo(m_user.getLastSchoolId(), student_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<StudentInfo>() {
                        @Override
                        public void onSuccess(BaseResp<StudentInfo> entity) {
                            // Only the data payload of the response is passed on, so the view
                            // never sees the response envelope.
                            if (null != entity){
                                view.getStudentInfoSuccess(entity.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            view.getStudentInfoFailed(errMsg,isNetError,showToast);
                        }
                    });
        }
    }

    /**
     * Fetches the parents linked to the student. The guard and threading match getStudentInfo, so
     * a failed guard is also silent here.
     */
    @Override
    public void getStudentParents(long student_id) {
        User m_user = mApplication.getUser_2();
        if(null != m_user && m_user.getLastSchoolId()>0 && student_id > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getStudentParents(m_user.getLastSchoolId(), student_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Parents>() {
                        @Override
                        public void onSuccess(BaseResp<Parents> entity) {
                            if (null != entity){
                                // The Parents payload is handed to the view as it is. A null
                                // entity produces no callback, so the view should not wait on one.
                                view.getStudentParentsSuccess(entity.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            // Failures carry the observer's message and flags, and the view
                            // decides whether a toast is shown.
                            view.getStudentParentsFailed(errMsg,isNetError,showToast);
                        }
                    });
        }
    }
}
