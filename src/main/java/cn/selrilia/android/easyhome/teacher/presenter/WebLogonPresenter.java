/*
 * Sends a scanned QR code and a true/false flag to the server's QR-code logon endpoint, then
 * reports the outcome to a view. postQRcodeLogon checks the code and serializes both values into a
 * JSON body. It passes the body to the XFZApi obtained from RetrofitHelper. The request runs on an
 * IO thread and the callbacks arrive on the Android main thread, so the view may update UI
 * directly.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.WebLogonContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WebLogonPresenter implements WebLogonContract.presenter{
    private MainerApplication mApplication;
    private WebLogonContract.View view;

    public WebLogonPresenter(WebLogonContract.View view, MainerApplication mApplication){
        this.mApplication = mApplication;
        this.view = view;
    }

    @Override
    public void postQRcodeLogon(final boolean authFlag, String qrCode) {
        // An empty code fails at once with a fixed message and both flags false, so no request is
        // sent.
        if (StringUtils.isEmpty(qrCode)){
            view.postQRcodeLogonFailed("参数错误", false, false);
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("authFlag", authFlag);
        map.put("qrCode", qrCode);

        // Gson turns the map into one JSON object; for example, authFlag true and qrCode "abc"
        // give an object with exactly those two members, sent as UTF-8 JSON.
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .postQRcodeLogon(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> response) {
                        // A null response reaches neither postQRcodeLogonSuccess nor
                        // postQRcodeLogonFailed.
                        if (response != null){
                            view.postQRcodeLogonSuccess(response, authFlag);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean needReLogin) {
                        // The message and the network-error and re-login flags from BaseObserver
                        // pass through unchanged.
                        view.postQRcodeLogonFailed(msg, isNetWorkError, needReLogin);
                    }
                });
    }

}
