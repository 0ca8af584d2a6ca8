/*
 * Loads the readers of one notice for the user's last school, filtered by read status. It
 * validates the user, the school id and the notice id before building a query map, then sends one
 * XFZApi request on the IO scheduler. The reader list or the error details go to the view on the
 * main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentNoticeReaderContract;
import cn.selrilia.android.easyhome.teacher.response.NoticeReaderList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FragmentNoticeReaderPresenter implements FragmentNoticeReaderContract.presenter {

    private FragmentNoticeReaderContract.View view;
    private MainerApplication mApplication;

    /**
     * The parameter scanCodeJumpFragment is kept as the view for both callbacks.
     */
    public FragmentNoticeReaderPresenter(FragmentNoticeReaderContract.View scanCodeJumpFragment, MainerApplication application) {
        this.view = scanCodeJumpFragment;
        this.mApplication = application;
    }


    @Override
    public void getNoticeReaderList(long noticeId, boolean isRead) {
        User user = mApplication.getUser_2();
        // If any of the three checks fails, the error is reported locally with both flags false
        // and no request is sent. For example, a valid user with noticeId 0 is rejected here.
        if (user == null || user.getLastSchoolId() <= 0 || noticeId <= 0) {
            view.getNoticeReaderListFailed("参数错误", false, false);
            return;
        }
        HashMap<String, Object> map = new HashMap();
        // isread carries the caller's flag, so the caller chooses whether read or unread readers
        // are listed. viewtype is always "student".
        map.put("isread", isRead);
        map.put("viewtype", "student");
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getNoticeReaderInfo(user.getLastSchoolId(), noticeId, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NoticeReaderList>() {

                    @Override
                    public void onSuccess(BaseResp<NoticeReaderList> resp) {
                        if (resp != null) {
                            // Only the response is null-checked, so a null reader list can still
                            // reach getNoticeReaderListSuccess.
                            view.getNoticeReaderListSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        view.getNoticeReaderListFailed(errorMessage, isErrorMessage, errorNet);
                    }
                });
    }




}
