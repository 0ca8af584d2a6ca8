/*
 * Handles the server calls behind a screen that adds, edits and deletes a child, and looks up the
 * child's details, parents, time cards and face-recognition link. Most methods read the signed-in
 * User from the application and use its last school id to scope the request. If the ids pass their
 * checks, the method builds an XFZApi call through RetrofitHelper. The request runs on the RxJava
 * io scheduler and the result is observed on the Android main thread, so observer callbacks reach
 * the view on the UI thread. Each outcome goes to the matching success or failure method on the
 * contract View, and a failed local check may report a fixed parameter-error message with both
 * flags false.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsAddChildContract;
import cn.selrilia.android.easyhome.teacher.response.AddStudent;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.Parents;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.TimeCardList;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContactsAddChildPresenter implements ContactsAddChildContract.presenter {
    /**
     * Receives every success and failure callback; it is set once in the constructor and never
     * replaced.
     */
    private ContactsAddChildContract.View view;
    /**
     * Supplies the signed-in User whose last school id is passed with each school-scoped request.
     */
    private MainerApplication mApplication;

    public ContactsAddChildPresenter(ContactsAddChildContract.View view, MainerApplication application) {
        this.view = view;
        mApplication = application;
    }

    @Override
    public void getStudentInfo(final long studentId) {
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() > 0 && studentId > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getStudentInfo(user.getLastSchoolId(), studentId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<StudentInfo>(){

                @Override
                public void onSuccess(BaseResp<StudentInfo> resp) {
                    // A null response ends the call without touching the view, so the screen
                    // receives neither success nor failure.
                    if(resp != null){
                        view.getStudentInfoSuccess(resp.getData());
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    // The message and both flags come from BaseObserver and are passed on
                    // unchanged.
                    view.getStudentInfoFailed(msg, netError, operationError);
                }
            });
        }
    }

    @Override
    public void getStudentParents(long studentId) {
        User user = mApplication.getUser_2();
        if(user != null && user.getLastSchoolId() > 0 && studentId > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getStudentParents(user.getLastSchoolId(), studentId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Parents>() {
                @Override
                public void onSuccess(BaseResp<Parents> resp) {
                    if(resp != null){
                        view.getStudentParentsSuccess(resp.getData());
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    view.getStudentParentsFailed(msg, netError, operationError);
                }
            });
        }
    }

    @Override
    public void getTimeCardList(long timeCardId) {
        if(timeCardId <= 0){
            view.getTimeCardListFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getTimeCardList(timeCardId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<TimeCardList>() {
            @Override
            public void onSuccess(BaseResp<TimeCardList> resp) {
                if(resp != null){
                    view.getTimeCardListSuccess(resp.getData());
                }
            }

            @Override
            public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                view.getTimeCardListFailed(msg, netError, operationError);
            }
        });
    }

    @Override
    public void addStudentInfo(Map<String, Object> params, final boolean isParentManage) {
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() > 0) {
            Gson gson = new Gson();
            String strEntity = gson.toJson(params);
            //创建请求体
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    strEntity);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).addStudentInfo(user.getLastSchoolId(), requestBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<AddStudent>() {
                @Override
                public void onSuccess(BaseResp<AddStudent> resp) {
                    if (resp != null) {
                        // The whole BaseResp is passed rather than getData(), so the view can read
                        // the response wrapper itself.
                        view.addStudentInfoSuccess(resp, isParentManage);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    // This is the only failure path in these presenters that logs the throwable
                    // before reporting it.
                    LogUtil.i("[addStudentInfo -- onFailure]" + e);
                    view.addStudentInfoFailed(msg, netError, operationError);
                }
            });
        }else{
            // This branch is reached when there is no user or the school id is not positive, and
            // no request is sent.
            view.addStudentInfoFailed("参数错误", false, false);
        }
    }

    @Override
    public void modifyStudentInfo(final long studentId, Map<String, Object> params) {
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() > 0 && studentId > 0) {
            Gson gson = new Gson();
            String strEntity = gson.toJson(params);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    strEntity);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).modifyStudentInfo(user.getLastSchoolId(), studentId, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp resp) {
                            if(resp != null){
                                view.modifyStudentInfoSuccess(resp);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                            view.modifyStudentInfoFailed(msg, netError, operationError);
                        }
                    });
        }else{
            view.modifyStudentInfoFailed("参数错误", false, false);
        }
    }

    @Override
    public void deleteStudentInfo(long studentId) {
        User user = mApplication.getUser_2();
        if(user != null && user.getLastSchoolId()>0 && studentId>0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).deleteStudentInfo(user.getLastSchoolId(), studentId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmptyMessage>() {
                @Override
                public void onSuccess(BaseResp resp) {
                    if(resp != null){
                        view.deleteStudentInfoSuccess(resp);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                    view.deleteStudentInfoFailed(msg, netError, operationError);
                }
            });
        }else{
            view.deleteStudentInfoFailed("参数错误", false, false);
        }
    }

    @Override
    public void bindTimeCard(long studentId, String timeCard) {
        Map<String, Object> params = new HashMap<>();
        Gson gson = new Gson();
        String strEntity = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                strEntity);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).bindTimeCard(studentId, timeCard, requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmptyMessage>() {
            @Override
            public void onSuccess(BaseResp resp) {
                if(resp != null){
                    view.bindTimeCardSuccess(resp);
                }
            }

            @Override
            public void onFailure(Throwable e, String msg, boolean netError, boolean operationError) {
                view.bindTimeCardFailed(msg, netError, operationError);
            }
        });

    }

    @Override
    public void getUserFaceDiscernUrl(long userId) {
        User user = mApplication.getUser_2();
        if(user != null && user.getLastSchoolId() >0 && userId > 0){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getUserFaceDiscernUrl(user.getLastSchoolId(), 1, userId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserFaceDiscernInfo>() {
                @Override
                public void onSuccess(BaseResp<UserFaceDiscernInfo> resp) {
                    if(resp != null){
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
