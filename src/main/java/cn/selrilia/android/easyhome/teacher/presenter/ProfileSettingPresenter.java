/*
 * Reads and changes which push notification types are switched on for this app. Both methods key
 * the request by the application's app type and skip the call entirely when it is empty. The read
 * fetches a map from push type number to enabled flag, and the write posts one type's new flag as
 * JSON. Requests go through the shared Retrofit service on an IO thread, and the view is called
 * back on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSettingContract;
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
import java.util.TreeMap;

public class ProfileSettingPresenter implements ProfileSettingContract.presenter {
    private MainerApplication mApplication;
    private ProfileSettingContract.View view;

    public ProfileSettingPresenter(ProfileSettingContract.View view, MainerApplication mApplication) {
        this.mApplication = mApplication;
        this.view = view;
    }

    @Override
    public void getNotifyManageStatus() {
        String apptype = mApplication.getAppType();
        // An empty app type returns silently, so the view gets neither a success nor a failure
        // callback.
        if(StringUtils.isEmpty(apptype)) {
            return;
        }

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getNotifyManageStatus(apptype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TreeMap<Integer, Boolean>>() {
                    // The payload is typed as a TreeMap, so iterating it visits push types in
                    // ascending order of their integer key.
                    @Override
                    public void onSuccess(BaseResp<TreeMap<Integer, Boolean>> resp) {
                        if(resp != null) {
                            // This response is read with getPayload rather than the getData used
                            // by the other calls.
                            view.getNotifyManageStatusSuccess(resp.getPayload());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        view.getNotifyManageStatusFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }

    @Override
    public void modifyNotifyManageStatus(int pushtype, boolean enabled) {
        // Push types must be positive; a zero or negative type, or an empty app type, returns
        // without a request or a callback.
        if(pushtype <= 0 || StringUtils.isEmpty(mApplication.getAppType())) {
            return;
        }

        Map<String,Object> map = new HashMap<>();
        map.put("apptype", mApplication.getAppType());
        map.put("pushtype",pushtype);
        map.put("enabled",enabled);
        String jsonStr = new Gson().toJson(map);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonStr);

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .modifyNotifyManageStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> resp) {
                        if(resp != null) {
                            // The enabled value the caller asked for is echoed back, so the view
                            // can apply it without the server returning the new state.
                            view.modifyNotifyManageStatusSuccess(resp,enabled);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        view.modifyNotifyManageStatusFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }
}
