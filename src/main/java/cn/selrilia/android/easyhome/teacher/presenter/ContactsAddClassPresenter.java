/*
 * Creates a school class in the signed-in user's last school. It posts the grade name, class name,
 * a fixed display order and an optional group id as JSON, then reports the outcome to the contract
 * View on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsAddClassContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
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

public class ContactsAddClassPresenter implements ContactsAddClassContract.presenter {
    private ContactsAddClassContract.View view;
    /**
     * Supplies the User whose last school id scopes the new class.
     */
    private MainerApplication m_application;

    public ContactsAddClassPresenter(ContactsAddClassContract.View view, MainerApplication application) {
        this.view = view;
        m_application = application;
    }

    @Override
    public void createSchoolClass(String grade, String className, long groupId) {
        User user = m_application.getUser_2();
        if(user != null && user.getLastSchoolId()>0 && !StringUtils.isEmpty(grade) && !StringUtils.isEmpty(className)){
            // Every value is a string, so numbers go out quoted. For grade G1, class C2 and
            // groupId 7, the body holds gradename G1, classname C2, displayorder "1" and groupid
            // "7". With groupId 0 or less, the groupid key is left out.
            Map<String, String> info = new HashMap<>();
            info.put("gradename", grade);
            info.put("classname", className);
            info.put("displayorder", String.valueOf(1));
            if(groupId > 0){
                info.put("groupid", String.valueOf(groupId));
            }
            Gson gson = new Gson();
            String strEntity = gson.toJson(info);
            //创建请求体
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    strEntity);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).createSchoolClass(user.getLastSchoolId(), requestBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmptyMessage>() {
                @Override
                public void onSuccess(BaseResp<EmptyMessage> resp) {
                    if(resp != null){
                        view.createSchoolClassSuccess(resp);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    view.createSchoolClassFailed(msg, netError, operationError);
                }
            });
        }else{
            view.createSchoolClassFailed("参数错误", false, false);
        }
    }
}
