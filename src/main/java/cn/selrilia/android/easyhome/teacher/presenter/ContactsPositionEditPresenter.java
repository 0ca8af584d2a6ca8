/*
 * Serves the position-editing screen. It searches the teachers that can be selected for a position
 * group, and it submits changes to that group. The search sends a group id and a name filter; the
 * change sends a caller-built map as a JSON body for a given school and group. Both calls go
 * through the shared Retrofit helper and report to paired success and failure callbacks on the
 * view, on the main thread. The isDeleteGroup flag is never sent to the server; it only travels
 * back to the view with a successful response.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsPositionEditContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.persisit.SelectTeacherList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContactsPositionEditPresenter implements ContactsPositionEditContract.presenter{

    private ContactsPositionEditContract.View view;
    private MainerApplication mApplication;

    public ContactsPositionEditPresenter(ContactsPositionEditContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getSelectTeacherList(long groupId, String filterName) {
        // A groupId of zero or below ends the search with no request and no view callback.
        if (groupId <= 0){
            return;
        }

        // Whenever StringUtils.isNotEmpty rejects filterName, an empty string is sent in its
        // place.
        if (!StringUtils.isNotEmpty(filterName)){
            filterName = "";
        }

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getSelectTeacherList(groupId, filterName)
                /// 在IO线程进行网络请求
                .subscribeOn(Schedulers.io())
                /// 回到主线程操作 结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SelectTeacherList>() {
                    @Override
                    public void onSuccess(BaseResp<SelectTeacherList> baseResp) {
                        if (null != baseResp){
                            view.getSelectTeacherListSuccess(baseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                        view.getSelectTeacherListFailed(errorMsg,isNetWorkError,isServerError);
                    }
                });
    }

    @Override
    public void modifyPositionGroup(long schoolId, long groupId, Map<String, Object> params, boolean isDeleteGroup) {
        // Unlike the search, bad ids here are reported. schoolId 0 or groupId -1 gives the
        // parameter-error message with both flags false, and no request is sent.
        if (schoolId <= 0 || groupId<=0){
            view.modifyPositionGroupFailed("参数错误",false,false);
            return;
        }

        Gson gson=new Gson();
        // params is serialized as given, with no key checks, so the caller decides the whole body.
        String strEntity = gson.toJson(params);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, strEntity);


        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .modifyPositionGroup(schoolId, groupId,requestBody)
                /// 在IO线程进行网络请求
                .subscribeOn(Schedulers.io())
                /// 回到主线程操作 结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                        if (null != baseResp){
                            // isDeleteGroup is captured from the method parameter and handed back
                            // to the view, so its single success callback can tell an edit from a
                            // deletion.
                            view.modifyPositionGroupSuccess(baseResp,isDeleteGroup);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg, boolean isNetWorkError, boolean isServerError) {
                        view.modifyPositionGroupFailed(errorMsg,isNetWorkError,isServerError);
                    }
                });
    }
}
