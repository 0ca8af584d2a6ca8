/*
 * Sends the server calls for managing a student's parents: adding, editing and deleting a parent,
 * removing a parent's Weixin binding, and fetching a face-recognition link. Each method scopes its
 * request by the signed-in user's last school id, runs it on the io scheduler, and delivers the
 * result to the contract View on the main thread. Add and edit serialize a caller-supplied map to
 * JSON with Gson; delete sends no body, and unbind sends an empty JSON object. A failed check in
 * add, edit or the face lookup reports a parameter-error message, while delete and unbind just
 * return.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsAddParentContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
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

public class ContactsAddParentPresenter implements ContactsAddParentContract.presenter {
    private ContactsAddParentContract.View view;
    /**
     * Supplies the User whose last school id is sent with every request.
     */
    private MainerApplication mApplication;

    public ContactsAddParentPresenter(ContactsAddParentContract.View view, MainerApplication application) {
        this.view = view;
        mApplication = application;
    }

    @Override
    public void addParentInfo(long studentId, Map<String, Object> params) {
        User user = mApplication.getUser_2();
        if(user != null && user.getLastSchoolId() > 0 && studentId > 0){
            Gson gson = new Gson();
            String strEntity = gson.toJson(params);
            //创建请求体
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    strEntity);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).addParentInfo(user.getLastSchoolId(), studentId, requestBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmptyMessage>() {
                @Override
                    public void onSuccess(BaseResp<EmptyMessage> resp) {
                    // A null response ends the call with no view callback.
                    if(resp != null){
                        view.addParentInfoSuccess(resp);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    view.addParentInfoFailed(msg, netError, operationError);
                }
            });

        }else{
            view.addParentInfoFailed("参数错误", false, false);
        }
    }

    @Override
    public void modifyParentInfo(long studentId, long parentId, Map<String, Object> params) {
        User user = mApplication.getUser_2();
        if(user != null && user.getLastSchoolId() > 0 && studentId > 0 && parentId > 0){
            Gson gson = new Gson();
            String strEntity = gson.toJson(params);
            //创建请求体
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    strEntity);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .modifyParentInfo(user.getLastSchoolId(), studentId, parentId, requestBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmptyMessage>() {
                @Override
                public void onSuccess(BaseResp<EmptyMessage> resp) {
                    if(resp != null){
                        view.modifyParentInfoSuccess(resp);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    view.modifyParentInfoFailed(msg, netError, operationError);
                }
            });

        }else{
            view.modifyParentInfoFailed("参数错误", false, false);
        }
    }

    @Override
    public void deleteParentInfo(long studentId, long parentId) {
        User user = mApplication.getUser_2();
        if(user != null && user.getLastSchoolId() > 0 && studentId > 0 && parentId > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).deleteParentInfo(user.getLastSchoolId(), studentId, parentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmptyMessage>() {
                @Override
                public void onSuccess(BaseResp<EmptyMessage> resp) {
                    if(resp != null){
                        view.deleteParentInfoSuccess(resp);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    view.deleteParentInfoFailed(msg, netError, operationError);
                }
            });
        }
    }

    @Override
    public void unBindWeixin(long parentId) {
        User user = mApplication.getUser_2();
        if(user != null && user.getLastSchoolId() > 0 && parentId > 0){
            Map<String, String> params = new HashMap<>();
            Gson gson = new Gson();
            String strEntity = gson.toJson(params);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    strEntity);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).unBindWeixin(user.getLastSchoolId(), parentId, requestBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmptyMessage>() {
                @Override
                public void onSuccess(BaseResp<EmptyMessage> resp) {
                    if(resp != null){
                        view.unBindWeixinSuccess(resp);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    view.unBindWeixinFailed(msg, netError, operationError);
                }
            });
        }
    }

    @Override
    public void getUserFaceDiscernUrl(long parentId) {
        User user = mApplication.getUser_2();
        if(user != null && user.getLastSchoolId() >0 && parentId > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getUserFaceDiscernUrl(user.getLastSchoolId(), 1, parentId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserFaceDiscernInfo>() {
                @Override
                public void onSuccess(BaseResp<UserFaceDiscernInfo> resp) {
                    if(resp != null){
                        // Only the data inside the response reaches the view, not the wrapper.
                        view.getUserFaceDiscernUrlSuccess(resp.getData());
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    view.getUserFaceDiscernUrlFailed(msg, netError, operationError);
                }
            });
        }else{
            view.getUserFaceDiscernUrlFailed("参数错误", false, false);
        }
    }
}
