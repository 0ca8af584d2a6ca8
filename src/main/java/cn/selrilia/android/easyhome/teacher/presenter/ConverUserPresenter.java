/*
 * Looks up one conversation participant by school id and user ucid through the XFZApi service,
 * running the request on an RxJava IO thread and handing either the returned user or the error
 * details to the view on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ConversationUserInfoContract;
import cn.selrilia.android.easyhome.teacher.response.ConverUser;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ConverUserPresenter implements ConversationUserInfoContract.presenter {
    private MainerApplication mApplication;
    private Context context;
    private ConversationUserInfoContract.View view;

    public ConverUserPresenter(MainerApplication application, Context context, ConversationUserInfoContract.View view) {
        this.mApplication = application;
        this.context = context;
        this.view = view;
    }


    @Override
    public void getUserByUcid(long schoolId, String userUcid) {
        // Both lookup keys are logged before the request, so a lookup can be matched with its
        // outcome in the log.
        LogUtil.i("schoolId=" + schoolId + ", userUcid=" + userUcid);
        // Each call gets the service through RetrofitHelper's shared instance. subscribeOn moves
        // the network work onto the IO scheduler, and observeOn delivers both callbacks on the
        // main thread, where the view may touch widgets.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getConverUserByUcid(schoolId, userUcid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ConverUser>() {

                    @Override
                    public void onSuccess(BaseResp<ConverUser> resp) {
                        // Only a null response is filtered out. resp.getData() may still be null
                        // and is passed on unchanged, so the view's success overload must cope
                        // with a missing user.
                        if (resp != null) {
                            view.getUserByUcid(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        // Failure goes to a separate overload of getUserByUcid that takes the
                        // message text plus the isErrorMessage and errorNet flags, as BaseObserver
                        // reports them.
                        view.getUserByUcid(errorMessage, isErrorMessage, errorNet);
                    }
                });

    }
}
