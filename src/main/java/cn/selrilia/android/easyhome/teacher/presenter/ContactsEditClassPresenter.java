/*
 * Sends an edited class for the signed-in user's last school and reports the outcome to the view.
 * The class is given by its grade name, class name, an optional class id and an optional teacher
 * id. The arguments are checked, put into a map, turned by Gson into a UTF-8 JSON body and posted
 * through the shared Retrofit helper's createSchoolClass call. The response or error goes back to
 * the view on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsEditClassContract;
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

public class ContactsEditClassPresenter implements ContactsEditClassContract.presenter{
    private ContactsEditClassContract.View view;
    private MainerApplication m_application;

    public ContactsEditClassPresenter(ContactsEditClassContract.View view, MainerApplication application) {
        this.view = view;
        this.m_application = application;
    }

    @Override
    public void modifySchoolClass(String gradeName, long classId, String className, long teacherId) {
        User user = m_application.getUser_2();
        // The school id must be positive and both names must pass the StringUtils.isEmpty check.
        // Otherwise the view gets the parameter-error message with both flags false.
        if (null != user && user.getLastSchoolId() > 0 && !StringUtils.isEmpty(gradeName) && !StringUtils.isEmpty(className)){
            Map params= new HashMap();
            params.put("gradename",gradeName);
            params.put("classname",className);

            // The ids are optional and sent as strings. With classId 12 and teacherId 0, the body
            // holds gradename, classname and classid "12", with no groupid key; a classId of 0
            // leaves classid out entirely.
            if (classId > 0){
                params.put("classid",String.valueOf(classId));
            }

            if (teacherId > 0){
                // The teacher id is sent under the key groupid.
                params.put("groupid",String.valueOf(teacherId));
            }

            Gson gson=new Gson();
            String strEntity = gson.toJson(params);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, strEntity);
            // The same createSchoolClass endpoint receives the body whether or not it includes a
            // classid.
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .createSchoolClass(user.getLastSchoolId(),requestBody)
                    /// 在IO线程进行网络请求
                    .subscribeOn(Schedulers.io())
                    /// 回到主线程操作 结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                            if (null != baseResp){
                                view.modifySchoolClassSuccess(baseResp);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                            view.modifySchoolClassFailed(errorMsg,isNetWorkError,isServerError);
                        }
                    });
        }else{
            view.modifySchoolClassFailed("参数错误",false,false);
        }
    }
}
