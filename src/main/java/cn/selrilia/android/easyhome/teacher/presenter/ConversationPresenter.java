/*
 * Fetches two school-scoped facts for a conversation screen: the robots of a school and the
 * school's prohibited-speech status. Each method issues one XFZApi request on the IO scheduler and
 * reports back on the main thread through a success or failure callback on
 * ConversationContract.View. The two requests are independent and share no state beyond the view,
 * so they may be called in any order.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ConversationContract;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.Robots;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ConversationPresenter implements ConversationContract.presenter {

    private ConversationContract.View view;
    private Context context;
    private MainerApplication mApplication;

    public ConversationPresenter(Context context, ConversationContract.View view, MainerApplication application) {
        this.mApplication = application;
        this.context = context;
        this.view = view;
    }


    @Override
    public void getRobotsByShcool(long ShcoolId) {
        // ShcoolId goes straight to getRobotsBySchool with no range check here, so a zero or
        // negative id is still sent.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getRobotsBySchool(ShcoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Robots>() {

                    @Override
                    public void onSuccess(BaseResp<Robots> resp) {
                        // The success callback fires only when the response, its data and the
                        // data's item list are all present. If any of them is null, neither
                        // getRobotsByShcool overload is called, and the view gets no answer for
                        // that request.
                        if (resp != null && resp.getData() != null && resp.getData().getItems() != null) {
                            view.getRobotsByShcool(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        // The error text is logged before it is forwarded, which leaves a trace of
                        // why the robot list failed.
                        LogUtil.i("error:" + errorMessage);
                        view.getRobotsByShcool(errorMessage, isErrorMessage, errorNet);
                    }
                });
    }


    @Override
    public void getProhibitedSpeechStatus(long schoolId) {
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getProhibitedSpeechStatus(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProhibitedSpeechStatus>() {

                    @Override
                    public void onSuccess(BaseResp<ProhibitedSpeechStatus> resp) {
                        // Only the response itself is checked here, unlike the robot request,
                        // which also checks its payload. A null status object can therefore reach
                        // getProhibitedSpeechStatusSuccess.
                        if (resp != null) {
                            view.getProhibitedSpeechStatusSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        // Failures use a separately named view method rather than an overload, so
                        // the view handles success and failure in distinct handlers.
                        view.getProhibitedSpeechStatusFailed(errorMessage, isErrorMessage, errorNet);
                    }
                });
    }
}
