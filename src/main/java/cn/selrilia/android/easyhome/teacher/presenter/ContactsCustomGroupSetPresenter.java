/*
 * Supports viewing, creating and deleting one custom contact group within the signed-in user's
 * last school. Each method reads the user from the application when called and checks the school
 * id, plus the group id where one is given. It then sends one request through the shared Retrofit
 * helper and forwards the result to its own success or failure callback on the view, on the main
 * thread. Creation turns a caller-built map into a JSON body; the other two calls send ids only.
 * When a check fails, nothing is sent and neither view callback fires.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsCustomGroupSetContract;
import cn.selrilia.android.easyhome.teacher.response.CustomGroupList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.persisit.CustomGroup;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContactsCustomGroupSetPresenter implements ContactsCustomGroupSetContract.presenter{

    private ContactsCustomGroupSetContract.View view;
    private MainerApplication mApplication;

    public ContactsCustomGroupSetPresenter(ContactsCustomGroupSetContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getCustomGroupDetails(long customGroupId) {
        User user = mApplication.getUser_2();
        // Both the school id and customGroupId must be positive. Otherwise the call is skipped
        // without any view callback.
        if (null != user && user.getLastSchoolId() > 0 && customGroupId > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getCustomGroupDetails(user.getLastSchoolId(), customGroupId)
                    /// 在IO线程进行网络请求
                    .subscribeOn(Schedulers.io())
                    /// 回到主线程操作 结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<CustomGroup>() {
                        @Override
                        public void onSuccess(BaseResp<CustomGroup> baseResp) {
                            if (null != baseResp){
                                // The group details payload is forwarded on its own. A null
                                // wrapper produces no callback.
                                view.getCustomGroupDetailsSuccess(baseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                            view.getCustomGroupDetailsFailed(errorMsg,isNetWorkError,isServerError);
                        }
                    });
        }
    }

    @Override
    public void addContactsCustomGroup(Map<String, Object> params) {
        User user = mApplication.getUser_2();

        // Only the school id is checked here. The params map goes to Gson as given, so its entries
        // alone make up the request body; a map with a single key k and value "v" becomes
        // {"k":"v"}.
        if (null != user && user.getLastSchoolId() > 0){
            Gson gson=new Gson();
            String strEntity = gson.toJson(params);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The body is posted as UTF-8 JSON through OkHttp's RequestBody, so the server
            // receives the map as one JSON object.
            RequestBody requestBody = RequestBody.create(JSON, strEntity);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .addContactsCustomGroup(user.getLastSchoolId(), requestBody)
                    /// 在IO线程进行网络请求
                    .subscribeOn(Schedulers.io())
                    /// 回到主线程操作 结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<CustomGroupList>() {
                        @Override
                        public void onSuccess(BaseResp<CustomGroupList> baseResp) {
                            if (null != baseResp){
                                // The full response wrapper, typed as CustomGroupList, goes to the
                                // view rather than only its data.
                                view.addContactsCustomGroupSuccess(baseResp);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                            view.addContactsCustomGroupFailed(errorMsg,isNetWorkError,isServerError);
                        }
                    });
        }
    }

    @Override
    public void deleteContactsCustomGroup(long groupId) {
        User user = mApplication.getUser_2();
        // Deletion needs a positive school id and a positive groupId. A groupId of 0 returns with
        // no request and no callback.
        if (null != user && user.getLastSchoolId() > 0 && groupId > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .deleteContactsCustomGroup(user.getLastSchoolId(), groupId)
                    /// 在IO线程进行网络请求
                    .subscribeOn(Schedulers.io())
                    /// 回到主线程操作 结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                            if (null != baseResp){
                                // The view gets the whole EmptyMessage wrapper.
                                view.deleteContactsCustomGroupSuccess(baseResp);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                            view.deleteContactsCustomGroupFailed(errorMsg,isNetWorkError,isServerError);
                        }
                    });
        }
    }
}
