/*
 * Reads and toggles one function's settings within the current school. getFunctionInfo fetches the
 * function's details, and modifyFunctionStatus posts a JSON body holding only the new open flag.
 * Both read the last school id from the User in MainerApplication at call time, reject a missing
 * user or non-positive ids locally, run the request on the io scheduler and report on the Android
 * main thread to the view. Nothing is kept between the two calls, so after a toggle the view must
 * call getFunctionInfo again to see fresh details.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserFunctionSettingContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.persisit.FunctionInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProfileUserFunctionSettingPresenter implements ProfileUserFunctionSettingContract.presenter {

    private ProfileUserFunctionSettingContract.View view;
    private MainerApplication mApplication;

    public ProfileUserFunctionSettingPresenter(ProfileUserFunctionSettingContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getFunctionInfo(long functionId) {
        User user = mApplication.getUser_2();
        // The user, a positive school id and a positive functionId are all required. Otherwise the
        // else branch reports the fixed message with both flags false.
        if (user != null && user.getLastSchoolId() > 0 && functionId > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getFunctionInfo(user.getLastSchoolId(), functionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<FunctionInfo>() {
                        @Override
                        public void onSuccess(BaseResp<FunctionInfo> resp) {
                            if (resp != null) {
                                // Only the data part is handed on, and a null response is dropped
                                // silently.
                                view.getFunctionInfoSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            view.getFunctionInfoFailed(reason, needUmeng, showToast);
                        }
                    });
        } else {
            view.getFunctionInfoFailed("参数错误", false, false);
        }
    }

    @Override
    public void modifyFunctionStatus(long functionId, boolean openStatus) {
        User user = mApplication.getUser_2();
        // Uses the same checks as getFunctionInfo. openStatus itself is not validated, since both
        // boolean values are accepted.
        if (user != null && user.getLastSchoolId() > 0 && functionId > 0) {
            Map<String, Object> params = new HashMap<>();
            // The map holds a single entry, so Gson produces {"openStatus":true} for true. The
            // value is written as a JSON boolean, not a string.
            params.put("openStatus", openStatus);
            Gson gson = new Gson();
            String requestBody = gson.toJson(params);
            // OkHttp encodes the text with the charset named in the media type, here UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .postFunctionStatus(user.getLastSchoolId(), functionId, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> resp) {
                            if (resp != null) {
                                // The whole BaseResp is passed on rather than its data.
                                view.modifyFunctionStatusSuccess(resp);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            // The reason and flags from BaseObserver are forwarded as they arrive.
                            view.modifyFunctionStatusFailed(reason, needUmeng, showToast);
                        }
                    });
        } else {
            // No request is sent on this path.
            view.modifyFunctionStatusFailed("参数错误", false, false);
        }
    }
}
