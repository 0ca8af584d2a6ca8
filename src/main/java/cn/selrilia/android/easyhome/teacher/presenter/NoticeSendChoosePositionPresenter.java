/*
 * Presenter that loads the teachers grouped under one position through XFZApi's
 * getContactsPositionGroup and reports the list to its View. It needs no stored user: the position
 * id comes from the caller, the call runs on the io scheduler and the result is delivered on the
 * Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeSendChoosePositionContract;
import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoticeSendChoosePositionPresenter implements NoticeSendChoosePositionContract.presenter {
    private MainerApplication mApplication;

    private NoticeSendChoosePositionContract.View view;

    public NoticeSendChoosePositionPresenter(NoticeSendChoosePositionContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;

    }

    /**
     * The position id passed in is the only input; no school or user id is added to the request.
     */
    @Override
    public void getPositionTeacherList(long position) {
        // A position id of zero or below returns at once with no request and no View callback.
        if (position <= 0) {
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getContactsPositionGroup(position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PositionGroupList>() {

                               @Override
                               public void onSuccess(BaseResp<PositionGroupList> resp) {
                                   // A null response reaches neither callback; otherwise
                                   // resp.getData() goes to the View unchecked.
                                   if (resp != null) {
                                       view.getPositionTeacherListSuccess(resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg, boolean requireReLogin, boolean showTost) {
                                   // The error message and both flags from BaseObserver are
                                   // forwarded unchanged.
                                   view.getPositionTeacherListFailed(errorMsg, requireReLogin, showTost);

                               }
                           }

                );
    }
}
