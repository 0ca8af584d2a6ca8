/*
 * Submits user feedback text to the backend and reports the outcome to the feedback view. Blank
 * content is rejected locally before any request is made. Otherwise the text and app identity are
 * serialised to a JSON body with Gson and posted through the shared Retrofit service on an IO
 * thread. Success or failure is delivered on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSettingFeedBackContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProfileSettingFeedBackPresenter implements ProfileSettingFeedBackContract.presenter {
    private ProfileSettingFeedBackContract.View view;
    private MainerApplication mApplication;

    public ProfileSettingFeedBackPresenter(ProfileSettingFeedBackContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void sendFeedBack(String content) {
        // Empty content ends the call with a failure callback that carries a fixed message and
        // both flags false, so the view hears back even when nothing is sent.
        if(StringUtils.isEmpty(content)) {
            view.sendFeedBackFailed("提交反馈内容异常",false,false);
            return;
        }

        Map<String,Object> map = new HashMap<>();
        map.put("contents",content);
        map.put("apptype",mApplication.getAppType());
        // Unlike the version check, the version code goes in here as a number, not a string.
        map.put("appvercode",mApplication.getAppVerCode());
        map.put("ostype","android");
        // An empty list serialises as [], so the photofiles field is present but has no entries.
        map.put("photofiles",new ArrayList<String>());
        String jsonStr = new Gson().toJson(map);

        okhttp3.RequestBody body = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .sendFeedBack(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> resp) {
                        if(resp != null) {
                            view.sendFeedBackSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        // Failure passes on the observer's message and its refresh and login flags
                        // unchanged.
                        view.sendFeedBackFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }
}
