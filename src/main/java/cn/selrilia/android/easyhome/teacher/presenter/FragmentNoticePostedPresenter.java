/*
 * Loads one page of notices for the user's last school, passing true as the third argument of
 * getNoticeList, and returns the page number with the result to the view. The user is read from
 * MainerApplication on each call. When the user is missing or has no positive school id, no
 * request is sent and neither view callback fires, so the caller gets no signal.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentNoticePostedContract;
import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentNoticePostedPresenter implements FragmentNoticePostedContract.presenter {

    private FragmentNoticePostedContract.View view;
    private MainerApplication mApplication;

    /**
     * The parameter scanCodeJumpFragment is stored as the view that receives every callback.
     */
    public FragmentNoticePostedPresenter(FragmentNoticePostedContract.View scanCodeJumpFragment, MainerApplication application) {
        this.view = scanCodeJumpFragment;
        this.mApplication = application;
    }


    @Override
    public void getNoticePostedList(int page, int size) {
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() > 0) {
            // The request runs on the IO scheduler and its callbacks are delivered on the main
            // thread. page and size are not checked here.
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getNoticeList(user.getLastSchoolId(), true, page, size).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<NoticeList>() {

                        @Override
                        public void onSuccess(BaseResp<NoticeList> resp) {
                            if (resp != null) {
                                // page is passed first, ahead of the data, so the view can tell
                                // which page the notices belong to. The data may be null, because
                                // only the response is checked.
                                view.getNoticePostedListSuccess(page, resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                            view.getNoticePostedListFailed(errorMessage, isErrorMessage, errorNet);
                        }
                    });
        }
    }


}
