/*
 * Builds a class zone post for chosen students, with optional text and photo keys, and sends it as
 * a JSON body. The method first checks the current user and the student list. It then fills a map
 * with the post fields, serializes the map with Gson and posts it. The view is told of success
 * with the response payload, or of failure with the message and error flags.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneChooseChildGrowUp4DContract;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassZoneChooseChildGrowUp4DPresenter implements ClassZoneChooseChildGrowUp4DContract.presenter {

    private ClassZoneChooseChildGrowUp4DContract.View view;
    private MainerApplication m_application;

    public ClassZoneChooseChildGrowUp4DPresenter(ClassZoneChooseChildGrowUp4DContract.View view, MainerApplication application) {
        this.view = view;
        this.m_application = application;
    }

    @Override
    public void postClassZoneGrowUp(String content, List<String> photoskeys, List<Long> students) {
        User user = m_application.getUser_2();
        // A missing user, a last school id of zero or below, or a null student list fails locally
        // with both flags false. An empty student list still passes this check.
        if(user == null || user.getLastSchoolId() <= 0 || students == null) {
            view.postClassZoneGrowUpFailed("参数错误", false, false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Content and photos are optional: an empty content string or a null photo list leaves the
        // key out of the JSON rather than sending it.
        if(StringUtils.isNotEmpty(content)) {
            params.put("content", content);
        }
        if(photoskeys != null) {
            params.put("photos", photoskeys);
        }
        // Origin is 0 when UserTypeUtils reports the user's type as a teacher, and 1 for any other
        // type.
        int origin = UserTypeUtils.isTeacher(user.getUserType()) ? 0 : 1;
        params.put("origin", origin);
        // State and type are fixed for every post this presenter sends: state 0 and type 4.
        int state = 0;
        params.put("state", state);
        int type = 4;
        params.put("type", type);
        params.put("studentids", students);
        params.put("schoolid", user.getLastSchoolId());
        params.put("creatorid", user.getUserId());

        // Gson writes the map as a JSON object, with lists as arrays and numbers kept numeric. For
        // example, students 3 and 5 become "studentids":[3,5]. Key order follows the HashMap and
        // is not fixed.
        Gson gson = new Gson();
        String strJson = gson.toJson(params);
        // The body is labelled as UTF-8 JSON so that the string is sent with a matching content
        // type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .postClassZoneGrowUp(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResp<Boolean> data) {
                        // A null wrapper leads to no view callback. Otherwise the wrapper's
                        // payload, not its data, is handed on.
                        if(data != null) {
                            view.postClassZoneGrowUpSuccess(data.getPayload());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean isServerError) {
                        view.postClassZoneGrowUpFailed(msg, isNetWorkError, isServerError);
                    }
                });
    }
}
