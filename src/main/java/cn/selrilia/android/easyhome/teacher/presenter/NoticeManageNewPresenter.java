/*
 * Presenter for a notice list screen that loads the notices the current user posted, the notices
 * they received, and a prohibited-speech status, each through one XFZApi call built by
 * RetrofitHelper. Every request runs on the RxJava io scheduler and is observed on the Android
 * main thread, so the matching View success or failure callback runs on the UI thread. The two
 * list loads read the school from the application's User and return quietly when it is missing,
 * while the status call takes its school id from the caller.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeManageNewContract;
import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state beyond the View and application passed in, so overlapping calls each report back
 * to the same View in whatever order the network completes them.
 */
public class NoticeManageNewPresenter implements NoticeManageNewContract.presenter {

    /**
     * Source of the logged-in User, queried on every request instead of being stored here, so each
     * call uses whatever school the user currently has.
     */
    private MainerApplication mApplication;

    private NoticeManageNewContract.View view;

    public NoticeManageNewPresenter(NoticeManageNewContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    /**
     * Loads one page of posted notices; the true flag given to getNoticeList is what separates
     * this from getNoticeReceiveList. For example school 5, page 2 and pageSize 20 call
     * getNoticeList(5, true, 2, 20) and return page 2 to the View, so it knows which page the data
     * belongs to. page is final so the anonymous observer can capture it.
     */
    @Override
    public void getNoticePostedList(final int page, int pageSize) {
        User user = mApplication.getUser_2();
        // With no user or a school id of zero or below, nothing is requested and the View gets no
        // callback at all.
        if (user == null || user.getLastSchoolId() <= 0)
            return;
        // The call is made on the io scheduler and delivered on the main thread; without observeOn
        // the View callbacks would run off the UI thread.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getNoticeList(user.getLastSchoolId(), true, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NoticeList>() {
                               @Override
                               public void onSuccess(BaseResp<NoticeList> resp) {
                                   // A null response reaches neither View callback, so the screen
                                   // is left as it was.
                                   if (resp != null) {
                                       view.getNoticePostedListSuccess(page, resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg, boolean requireReLogin, boolean showTost) {
                                   // errorMsg, requireReLogin and showTost come from BaseObserver
                                   // and are passed through unchanged for the View to act on.
                                   view.getNoticePostedListFailed(errorMsg, requireReLogin, showTost);
                               }
                           }

                );
    }

    /**
     * Same flow as getNoticePostedList, but with false as the second argument to getNoticeList and
     * results routed to the receive-list callbacks.
     */
    @Override
    public void getNoticeReceiveList(final int page, int pageSize) {
        User user = mApplication.getUser_2();
        if (user == null || user.getLastSchoolId() <= 0)
            return;
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getNoticeList(user.getLastSchoolId(), false, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NoticeList>() {

                               @Override
                               public void onSuccess(BaseResp<NoticeList> resp) {
                                   if (resp != null) {
                                       view.getNoticeReceiveListSuccess(page, resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg, boolean requireReLogin, boolean showTost) {
                                   view.getNoticeReceiveListFailed(errorMsg, requireReLogin, showTost);
                               }
                           }

                );
    }

    /**
     * Unlike the list loads, this does not consult the stored User, so any schoolId, including
     * zero or a negative value, is sent as given.
     */
    @Override
    public void getProhibitedSpeechStatus(long schoolId) {

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getProhibitedSpeechStatus(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProhibitedSpeechStatus>() {
                               @Override
                               public void onSuccess(BaseResp<ProhibitedSpeechStatus> resp) {
                                   if (resp != null) {
                                       view.getProhibitedSpeechStatusSuccess(resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg, boolean requireReLogin, boolean showTost) {
                                   view.getProhibitedSpeechStatusFailed(errorMsg, requireReLogin, showTost);

                               }
                           }

                );
    }

}
