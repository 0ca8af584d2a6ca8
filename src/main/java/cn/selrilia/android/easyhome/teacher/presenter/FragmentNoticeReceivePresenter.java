/*
 * Loads one page of received notices for the current user's last school and hands the result to
 * the contract view. The view calls getNoticeReceiveList with a page number and size. The
 * presenter reads the user from the application and builds the request from the XFZApi Retrofit
 * service. It runs the request on the RxJava IO scheduler and delivers success or failure back to
 * the view on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentNoticeReceiveContract;
import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 通知接收 Presenter
 */
public class FragmentNoticeReceivePresenter implements FragmentNoticeReceiveContract.presenter{

    /**
     * Receives both the success and the failure callback; set once in the constructor.
     */
    private FragmentNoticeReceiveContract.View view;
    private MainerApplication mApplication;

    public FragmentNoticeReceivePresenter(FragmentNoticeReceiveContract.View view,MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void getNoticeReceiveList(final int page, int pageSize) {
        User user = mApplication.getUser_2();
        // With no user, or a last school id of 0 or less, no request is sent and the view gets no
        // callback, so a caller waiting for a result gets none in this case.
        if (user != null && user.getLastSchoolId() > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getNoticeList(user.getLastSchoolId(),false,page,pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<NoticeList>() {
                        @Override
                        public void onSuccess(BaseResp<NoticeList> resp) {
                            if (resp != null){
                                // The requested page number is echoed back so the view can tell
                                // which page the data belongs to, e.g. page 1 versus a later page
                                // 2.
                                view.getNoticeReceiveListSuccess(page,resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                            view.getNoticeReceiveListFailed(errorMsg, needLogin, tokenInvaild);
                        }
                    });
        }
    }


}
