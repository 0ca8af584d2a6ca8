/*
 * Loads and edits the data behind one child's profile: the student's details, the child's parent
 * list, a parent's edited fields and a face-recognition URL. Each public method first checks its
 * ids locally. It then gets an XFZApi proxy from RetrofitHelper, runs the request on the RxJava io
 * scheduler and delivers the outcome on the Android main thread to the matching success or failure
 * method of the view. Methods that need the school id read it from the User held by
 * MainerApplication at call time, so a school change between calls takes effect on the next
 * request. The class holds no state beyond the two references set in the constructor.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserChildInfoContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.ParentList;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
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

public class ProfileUserChildInfoPresenter implements ProfileUserChildInfoContract.presenter {

    /**
     * Receives every outcome; each public method reports only to its own pair of success and
     * failure methods here.
     */
    private ProfileUserChildInfoContract.View view;
    /**
     * Source of the current User, which is read anew on each request rather than cached in this
     * class.
     */
    private MainerApplication mApplication;

    public ProfileUserChildInfoPresenter(ProfileUserChildInfoContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getStudentInfo(long studentId) {
        // The request is sent only when a user exists, its last school id is positive and
        // studentId is positive. Otherwise the method returns without calling the view, so no
        // failure callback fires.
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() > 0 && studentId > 0) {
            // subscribeOn moves the network call off the caller's thread, and observeOn brings
            // both callbacks back to the main thread, where the view may update its widgets.
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getStudentInfo(user.getLastSchoolId(), studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<StudentInfo>() {
                        @Override
                        public void onSuccess(BaseResp<StudentInfo> resp) {
                            // A null response is dropped without notifying the view; otherwise
                            // only the payload from getData is passed on, not the wrapper.
                            if (resp != null) {
                                view.getStudentInfoSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            // The reason and both flags from BaseObserver are forwarded unchanged,
                            // so acting on needUmeng and showToast is left to the view.
                            view.getStudentInfoFailed(reason, needUmeng, showToast);
                        }
                    });
        }
    }

    @Override
    public void getChildParents(long studentId) {
        // Non-positive ids fail at once with the fixed message and both flags false, and no
        // request is made. This call needs neither the user nor the school id.
        if (studentId <= 0) {
            view.getChildParentsFailed("参数错误", false, false);
            return;
        }

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getChildParents(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ParentList>() {
                    @Override
                    public void onSuccess(BaseResp<ParentList> resp) {
                        if (resp != null) {
                            // Only the data part of the response reaches the view; a null response
                            // produces no callback.
                            view.getChildParentsSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                        view.getChildParentsFailed(reason, needUmeng, showToast);
                    }
                });
    }

    @Override
    public void modifyParentInfo(long userId, long parentId, Map<String, Object> parentInfo) {
        User user = mApplication.getUser_2();
        // The user, the school id, userId and parentId must all be valid. If any check fails, the
        // else branch reports the fixed message with both flags false.
        if (user != null && user.getLastSchoolId() > 0 && userId > 0 && parentId > 0) {
            Gson gson = new Gson();
            // Gson serialises the map as given into a JSON object, for example a map with name=A
            // becomes {"name":"A"}; keys are not checked here.
            String requestBody = gson.toJson(parentInfo);
            // OkHttp encodes the JSON text with the charset named in the media type, here UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .modifyParentInfo(user.getLastSchoolId(), userId, parentId, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> resp) {
                            if (resp != null) {
                                // Unlike the getters, this passes the whole BaseResp to the view
                                // rather than its data.
                                view.modifyParentInfoSuccess(resp);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                            view.modifyParentInfoFailed(reason, needUmeng, showToast);
                        }
                    });
        } else {
            // Also reached when only one of the four checks fails, so the view cannot tell which
            // value was rejected.
            view.modifyParentInfoFailed("参数错误", false, false);
        }
    }

    @Override
    public void getUserFaceDiscernUrl(long userId, long studentId) {
        if (userId <= 0 || studentId <= 0) {
            view.getUserFaceDiscernUrlFailed("参数错误", false, false);
            return;
        }

        // The literal 2 is sent as the second argument, where ProfileUserInfoPresenter sends 1 to
        // the same endpoint. No user or school id is needed for this request.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserFaceDiscernUrl(userId, 2, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserFaceDiscernInfo>() {
                    @Override
                    public void onSuccess(BaseResp<UserFaceDiscernInfo> resp) {
                        if (resp != null) {
                            view.getUserFaceDiscernUrlSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String reason, boolean needUmeng, boolean showToast) {
                        // Network or server failures forward BaseObserver's reason and flags
                        // unchanged.
                        view.getUserFaceDiscernUrlFailed(reason, needUmeng, showToast);
                    }
                });
    }
}
