/*
 * Loads a student's leave request details and submits an approve or reject decision on it. Both
 * calls go through the shared RetrofitHelper, subscribe on the io scheduler and observe on the
 * Android main thread. Results reach the view through paired success and failure callbacks. The
 * approval call first serializes its fields to a JSON request body with Gson.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.LeaveDetailsContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.persisit.LeaveDetails;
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

public class LeaveDetailsPresenter implements LeaveDetailsContract.presenter {

    private LeaveDetailsContract.View view;
    private MainerApplication mApplication;

    public LeaveDetailsPresenter(LeaveDetailsContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getLeaveDetails(long studentId) {
        // A non-positive student id returns silently: unlike leaveApproval, this path sends no
        // failure callback, so the view hears nothing back.
        if (studentId <= 0) return;
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getLeaveDetails(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LeaveDetails>() {
                    @Override
                    public void onSuccess(BaseResp<LeaveDetails> bean) {
                        // Only the data payload of the response is passed on, not the wrapper
                        // around it.
                        if (bean != null) view.getLeaveDetailsSuccess(bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.getLeaveDetailsFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void leaveApproval(long studentId, int status, String statusMsg) {
        // Both the student id and the status must be positive, and zero or negative values fail
        // locally with both flags false.
        if (studentId <= 0 || status <= 0) {
            view.leaveApprovalFailed("参数错误", false, false);
            return;
        }
        // An empty message is replaced by a default text chosen by status: status 1 gets the
        // agreeing text, and any other positive status, such as 2, gets the disagreeing text.
        if (StringUtils.isEmpty(statusMsg)) statusMsg = status == 1 ? "同意" : "不同意";
        // Gson serializes this map to a JSON object with the keys status and statusmsg. For
        // example, status 1 with an empty message becomes a body carrying 1 and the default
        // agreeing text, sent as UTF-8 JSON.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("status", status);
        dataMap.put("statusmsg", statusMsg);
        Gson gson = new Gson();
        String strEntity = gson.toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).leaveApproval(studentId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {

                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseModel) {
                        if (baseModel != null) view.leaveApprovalSuccess(baseModel);
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.leaveApprovalFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }
}
