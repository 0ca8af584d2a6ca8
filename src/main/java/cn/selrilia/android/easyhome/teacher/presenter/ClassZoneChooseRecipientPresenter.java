/*
 * Reads and updates who receives class zone posts at the current user's last school.
 * getClassZoneRecipientList fetches the recipient list, and putClassZoneRecipientList sends the
 * chosen options for one topic as a JSON body. Both methods require a current user with a positive
 * last school id. Each runs its request off the main thread and reports through its own pair of
 * success and failure callbacks on the view.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneChooseRecipientContract;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneRecipientList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassZoneChooseRecipientPresenter implements ClassZoneChooseRecipientContract.presenter {

    private ClassZoneChooseRecipientContract.View view;
    private MainerApplication m_application;

    public ClassZoneChooseRecipientPresenter(ClassZoneChooseRecipientContract.View view, MainerApplication application) {
        this.view = view;
        this.m_application = application;
    }

    @Override
    public void getClassZoneRecipientList() {
        User user = m_application.getUser_2();
        // A missing user or a school id of zero or below fails locally with both flags false, and
        // no request is sent.
        if(user == null || user.getLastSchoolId() <= 0) {
            view.getClassZoneRecipientListFailed("参数错误", false, false);
            return;
        }

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getClassZoneRecipientList(user.getLastSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassZoneRecipientList>() {
                    @Override
                    public void onSuccess(BaseResp<ClassZoneRecipientList> data) {
                        // A null wrapper leads to no view callback.
                        if(data != null) {
                            view.getClassZoneRecipientListSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean isServerError) {
                        view.getClassZoneRecipientListFailed(msg, isNetWorkError, isServerError);
                    }
                });
    }

    @Override
    public void putClassZoneRecipientList(long topicId, boolean onlyMnag, boolean apply2All, List<String> cocgroups) {
        User user = m_application.getUser_2();
        // This is the same local check as for the fetch, and it is reported through the update's
        // failure callback.
        if(user == null || user.getLastSchoolId() <= 0) {
            view.putClassZoneRecipientListFailed("参数错误", false, false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The JSON names differ from the parameter names: onlyMnag is sent as onlymng and
        // apply2All as checkAll.
        params.put("onlymng", onlyMnag);
        params.put("cocgroups", cocgroups);
        params.put("checkAll", apply2All);
        Gson gson = new Gson();
        String strJson = gson.toJson(params);
        // The map becomes a UTF-8 JSON body. For example, onlyMnag true, apply2All false and
        // groups ["a"] produce onlymng true, cocgroups ["a"] and checkAll false, in HashMap key
        // order.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);
        // The school id and topic id go as separate call arguments beside the JSON body.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .putClassZoneRecipientList(user.getLastSchoolId(), topicId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> data) {
                        // Success gives the view the whole response wrapper together with the
                        // topic id captured from the call, so the view knows which topic was
                        // updated.
                        view.putClassZoneRecipientListSuccess(data, topicId);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean isServerError) {
                        // The failure message and both error flags reach the view unchanged.
                        view.putClassZoneRecipientListFailed(msg, isNetWorkError, isServerError);
                    }
                });
    }
}
