/*
 * Loads the details shown for a teacher contact and the prohibited-speech status for a user id,
 * passing each result to a matching success or failure method on the view. Both methods build an
 * XFZApi request through RetrofitHelper and subscribe with a BaseObserver. The two requests are
 * independent and may be called in any order. Only getTeacherInfo depends on the application's
 * current user, from whom it takes the last school id.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsTeacherDetailsContract;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.TeacherInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsTeacherDetailsPresenter implements ContactsTeacherDetailsContract.presenter {
    private ContactsTeacherDetailsContract.View view;
    private MainerApplication mApplication;

    public ContactsTeacherDetailsPresenter(ContactsTeacherDetailsContract.View view,
                                           MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void getTeacherInfo(long teacherId) {
        final User user = mApplication.getUser_2();
        // If any of these three conditions holds, the method returns silently and no failure
        // callback reaches the view, so the screen keeps whatever it showed before.
        if (user == null
                || user.getLastSchoolId() <= 0
                || teacherId <=0) return;

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getTeacherInfo(user.getLastSchoolId(), teacherId)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<TeacherInfo>() {
                    @Override
                    public void onSuccess(BaseResp<TeacherInfo> response) {
                        // When the response object is null the view is not notified.
                        if (null != response)
                            view.getTeacherInfoSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.getTeacherInfoFailed(msg, isToast, isRetry);
                    }
                });
    }

    @Override
    public void getProhibitedSpeechStatus(long userId) {
        // The userId is sent as given, with no range check and no dependency on the current user.
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getProhibitedSpeechStatus(userId)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<ProhibitedSpeechStatus>() {
                    @Override
                    public void onSuccess(BaseResp<ProhibitedSpeechStatus> response) {
                        if (null != response)
                            view.getProhibitedSpeechStatusSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        // The message and the toast and retry flags are passed on unchanged, so
                        // the view decides whether to show a toast or offer a retry.
                        view.getProhibitedSpeechStatusFailed(msg, isToast, isRetry);
                    }
                });
    }
}
