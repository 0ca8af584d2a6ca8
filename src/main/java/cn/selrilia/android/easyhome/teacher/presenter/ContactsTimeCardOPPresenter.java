/*
 * Sends three time-card state changes (loss, unLoss and recovery) for a card id and reports each
 * outcome to the view. Each method follows the same steps. It ignores non-positive ids without any
 * callback, serializes an empty map with Gson into a JSON request body, and calls the matching
 * XFZApi endpoint through RetrofitHelper. It then passes the whole BaseResp, not just its data, to
 * the view's success callback. The methods share no state besides the view and do not depend on
 * each other, so the caller chooses which change to request.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsTimeCardOPContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContactsTimeCardOPPresenter implements ContactsTimeCardOPContract.presenter {
    private ContactsTimeCardOPContract.View view;
    private MainerApplication mApplication;

    public ContactsTimeCardOPPresenter(ContactsTimeCardOPContract.View view,
                                       MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void lossTimeCard(long tcardId) {
        // A card id of 0 or below returns with no view callback, so the screen gets neither
        // success nor failure for it.
        if (tcardId <= 0) return;
        // 设置请求参数
        HashMap params = new HashMap();
        // Gson turns the empty raw HashMap into the JSON text {}, which becomes a UTF-8
        // application/json body; the card id travels as a separate argument to the endpoint.
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .lossTimeCard(tcardId, body)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> response) {
                        // The view receives the BaseResp wrapper itself rather than only
                        // getData(); a null response triggers no callback.
                        if (null != response)
                            view.lossTimeCardSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.lossTimeCardFailed(msg, isToast, isRetry);
                    }
                });
    }

    @Override
    public void unLossTimeCard(long tcardId) {
        // This uses the same guard as lossTimeCard: 0 or a negative id ends the call without
        // contacting the server or the view.
        if (tcardId <= 0) return;
        // 设置请求参数
        HashMap params = new HashMap();
        // Builds the same {} JSON body as the other two operations.
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .unLossTimeCard(tcardId, body)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> response) {
                        if (null != response)
                            view.unLossTimeCardSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.unLossTimeCardFailed(msg, isToast, isRetry);
                    }
                });
    }

    //恢复（恢复学生卡）
    @Override
    public void recoveryTimeCard(long tcardId) {
        // Non-positive ids are dropped silently here too.
        if (tcardId <= 0) return;
        // 设置请求参数
        HashMap params = new HashMap();
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .recoveryTimeCard(tcardId, body)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<EmptyMessage>() {

                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> response) {
                        // As with the other two operations, the wrapper itself goes to the view
                        // and a null response is ignored.
                        if (null != response)
                            view.recoveryTimeCardSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.recoveryTimeCardFailed(msg, isToast, isRetry);
                    }
                });
    }
}
