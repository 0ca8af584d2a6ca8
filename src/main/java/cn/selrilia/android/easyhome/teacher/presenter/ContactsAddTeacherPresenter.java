/*
 * Loads, adds, edits, deletes and unbinds WeChat for one teacher record under the current user's
 * last school, reporting each outcome to the screen's view. Each method reads the user from the
 * application, checks that the last school id is above zero (and the teacher user id, where one is
 * taken), and sends one XFZApi request through RetrofitHelper. The request runs on the RxJava IO
 * scheduler and is observed on the Android main thread, so the view callbacks can update the UI
 * directly. Add, modify and unbind send a Gson-encoded JSON body; get and delete send only ids.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsAddTeacherContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.TeacherInfo;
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

public class ContactsAddTeacherPresenter implements ContactsAddTeacherContract.presenter {
    /**
     * Receives every success and failure callback; it is set once in the constructor and never
     * replaced.
     */
    private ContactsAddTeacherContract.View view;
    /**
     * Source of the logged-in user. The user is fetched again on each call rather than stored in
     * this presenter.
     */
    private MainerApplication mApplication;

    public ContactsAddTeacherPresenter(ContactsAddTeacherContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    /**
     * Loads one teacher's details. onlyFace is not sent to the server; it is handed back unchanged
     * to getTeacherInfoSuccess so the view knows how to use the result. If the guard fails, for
     * example t_userid is 0, no request is made and the view gets no callback at all.
     */
    @Override
    public void getTeacherInfo(long t_userid, boolean onlyFace) {
        User m_user = mApplication.getUser_2();
        // Both ids must be positive because they become path or query values of the request; a
        // school id of 0 means no school has been chosen yet.
        if (null != m_user && m_user.getLastSchoolId() > 0 && t_userid > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getTeacherInfo(m_user.getLastSchoolId(), t_userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<TeacherInfo>() {
                        @Override
                        public void onSuccess(BaseResp<TeacherInfo> entity) {
                            // A null entity ends the call silently, with neither a success nor a
                            // failure callback reaching the view.
                            if (null != entity){
                                view.getTeacherInfoSuccess(entity.getData(),onlyFace);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            // The message and the two flags come straight from BaseObserver; the
                            // view decides whether to show a toast.
                            view.getTeacherInfoFailed(errMsg,isNetError,showToast);
                        }
                    });
        }
    }

    /**
     * Creates a new teacher, so no teacher id is needed, only a valid school. Unlike
     * getTeacherInfo, a failed guard is reported to the view.
     */
    @Override
    public void addTeacherInfo(Map<String, Object> params) {
        User m_user = mApplication.getUser_2();
        if (null != m_user && m_user.getLastSchoolId() > 0) {
            // The whole map becomes one JSON object, for example a map holding key "k" with value
            // 1 becomes {"k":1}.
            String m_param =new Gson().toJson(params);
            // The JSON text is sent as the raw request body with a UTF-8 JSON content type instead
            // of as form fields.
            RequestBody m_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), m_param);

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .addTeacherInfo(m_user.getLastSchoolId(), m_body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> entity) {
                            if (null != entity){
                                view.addTeacherInfoSuccess(entity);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            view.addTeacherInfoFailed(errMsg,isNetError,showToast);
                        }
                    });
        }else {
            // No request was made, so both isNetError and showToast are false and the view
            // receives the fixed text "参数错误" (parameter error).
            view.addTeacherInfoFailed("参数错误",false,false);
        }
    }

    /**
     * Updates an existing teacher: the school id and t_userid select the record, and params travel
     * as a JSON body, as in addTeacherInfo.
     */
    @Override
    public void modifyTeacherInfo(long t_userid, Map<String, Object> params) {
        User m_user = mApplication.getUser_2();
        if (null != m_user && m_user.getLastSchoolId() > 0 && t_userid > 0) {
            String m_param =new Gson().toJson(params);
            RequestBody m_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), m_param);

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .modifyTeacherInfo(m_user.getLastSchoolId(),t_userid, m_body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> entity) {
                            if (null != entity){
                                view.modifyTeacherInfoSuccess(entity);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            view.modifyTeacherInfoFailed(errMsg,isNetError,showToast);
                        }
                    });
        }else {
            view.addTeacherInfoFailed("参数错误",false,false);
        }
    }

    /**
     * Removes the teacher given by t_userid from the current school; no body is sent.
     */
    @Override
    public void deleteTeacherInfo(long t_userid) {
        User m_user = mApplication.getUser_2();
        if (null != m_user && m_user.getLastSchoolId() > 0 && t_userid > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .deleteTeacherInfo(m_user.getLastSchoolId(), t_userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> entity) {
                            if (null != entity){
                                view.deleteTeacherInfoSuccess(entity);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            view.deleteTeacherInfoFailed(errMsg,isNetError,showToast);
                        }
                    });
        }else {
            view.addTeacherInfoFailed("参数错误",false,false);
        }
    }

    /**
     * Unbinds the teacher's WeChat account. It has no else branch, so a failed guard produces no
     * view callback.
     */
    @Override
    public void unBindWeixin(long t_userid) {
        User m_user = mApplication.getUser_2();
        if (null != m_user && m_user.getLastSchoolId() > 0 && t_userid > 0) {
            // The map stays empty, so the body sent is exactly {}; only the ids in the call
            // identify what to unbind.
            Map<String, Object> params = new HashMap<String, Object>();
            String m_param =new Gson().toJson(params);
            RequestBody m_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), m_param);

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .unBindWeixin(m_user.getLastSchoolId(),t_userid, m_body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> entity) {
                            if (null != entity){
                                view.unBindWeixinSuccess(entity);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            view.unBindWeixinFailed(errMsg,isNetError,showToast);
                        }
                    });
        }
    }
}
