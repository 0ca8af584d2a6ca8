/*
 * Drives a screen for linking students to an album item: it loads one class's students, loads the
 * classes the user can pick from, and sends the chosen student ids to be added. Each method checks
 * its input, then makes one request through the shared Retrofit helper. The request runs on the
 * RxJava io scheduler and the result is delivered on the Android main thread, so the view
 * callbacks may touch UI. Results and errors go only to the view given to the constructor, and a
 * null response produces no callback at all.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumSelectStudentJoinContract;
import cn.selrilia.android.easyhome.teacher.response.ClassAlbumStudents;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlbumSelectStudentJoinPresenter implements AlbumSelectStudentJoinContract.presenter{
    /**
     * Receiver of every success and failure callback in this class.
     */
    private AlbumSelectStudentJoinContract.View view;
    /**
     * Source of the logged-in user whose last school id selects the class list.
     */
    private MainerApplication m_application;
    public AlbumSelectStudentJoinPresenter(AlbumSelectStudentJoinContract.View view,MainerApplication application){
        this.view=view;this.m_application=application;
    }

    @Override
    public void getClassAlbumStudentList(long classId) {
        // A zero or negative class id fails at once, before any request. It uses a fixed message
        // with both error flags false, so the view can tell it apart from a network or server
        // error.
        if(classId<=0){
            view.getClassAlbumStudentListFailed("没有获取到班级信息",false,false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getClassAlbumStudents(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassAlbumStudents>() {
                    @Override
                    public void onSuccess(BaseResp<ClassAlbumStudents> objectBaseResp) {
                        // The data is passed on as it is and may itself be null; a null response
                        // skips the view entirely.
                        if(objectBaseResp!=null){
                            view.getClassAlbumStudentListSuccess(objectBaseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                        // Passes the observer's message and its network and server flags through
                        // unchanged.
                        view.getClassAlbumStudentListFailed(errMsg,isNetError,isServerError);
                    }
                });
    }

    /**
     * Requests the class list for the user's last school. With no user, or a negative school id,
     * nothing is sent and the view is never called back.
     */
    @Override
    public void getUserClassList(boolean showAllClasses) {
        User user=m_application.getUser_2();
        if(user!=null&&user.getLastSchoolId()>=0){
            Map<String,Object> m=new HashMap<>();
            // The flag is inverted: showAllClasses true sends onlymine=false, so the request does
            // not ask for only the user's own classes.
            m.put("onlymine",!showAllClasses);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getUserClassSelectList(user.getLastSchoolId(),m)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ClassesSelect>() {
                        @Override
                        public void onSuccess(BaseResp<ClassesSelect> objectBaseResp) {
                            if(objectBaseResp!=null){
                                view.getUserClassListSuccess(objectBaseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                            view.getUserClassListFailed(errMsg,isNetError,isServerError);
                        }
                    });
        }

    }

    @Override
    public void addToAlbum(long albumId, ArrayList<Long> studentIds) {
        // Only the album id is checked; the student list is sent as given, even when it is empty.
        if(albumId<=0){
            view.addToAlbumFailed("没有获取到照片信息",false,false);
            return;
        }

        Map<String,Object> m = new HashMap<>();
        // Gson turns this map into one JSON object, e.g. ids 3 and 5 give {"studentIds":[3,5]},
        // which is sent as a UTF-8 JSON request body.
        m.put("studentIds",studentIds);
        String staff = new  Gson().toJson(m);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), staff);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .addToAlbum(albumId,reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> objectBaseResp) {
                        if(objectBaseResp!=null){
                            // Unlike the two list calls, this passes the whole response wrapper to
                            // the view, not just its data.
                            view.addToAlbumSuccess(objectBaseResp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                        view.addToAlbumFailed(errMsg,isNetError,isServerError);
                    }
                });
    }
}
