/*
 * Fetches two independent lists for a class album screen: the students of a given class, and the
 * classes offered to the current user at their last school. Each method checks its input and sends
 * one request off the main thread. It then passes the unwrapped response data, or the failure
 * message and error flags, to the matching view callback. The two methods share only the view and
 * application references.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneAlbumContract;
import cn.selrilia.android.easyhome.teacher.response.ClassAlbumStudents;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ClassZoneAlbumPresenter implements ClassZoneAlbumContract.presenter {

    private ClassZoneAlbumContract.View view;
    private MainerApplication m_application;

    public ClassZoneAlbumPresenter(ClassZoneAlbumContract.View view, MainerApplication application) {
        this.view = view;
        this.m_application = application;
    }

    @Override
    public void getClassAlbumStudentList(long classid) {
        // A non-positive class id fails locally with both error flags false, and no request is
        // sent.
        if(classid <= 0) {
            view.getClassAlbumStudentListFailed("没有获取到班级信息", false, false);
            return;
        }
        // The request runs on the IO scheduler and its callbacks arrive on the Android main
        // thread.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getClassAlbumStudents(classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassAlbumStudents>() {
                    @Override
                    public void onSuccess(BaseResp<ClassAlbumStudents> data) {
                        // A null response wrapper leaves the view with no callback for this
                        // request.
                        if(data != null) {
                            view.getClassAlbumStudentListSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean isServerError) {
                        view.getClassAlbumStudentListFailed(msg, isNetWorkError, isServerError);
                    }
                });
    }

    @Override
    public void getUserClassList(boolean onlyDNClass) {
        User user = m_application.getUser_2();
        // With no current user the method returns without calling the view, so neither the success
        // nor the failure callback fires.
        if(user == null || user.getLastSchoolId() < 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The flag is inverted before it is sent: onlyDNClass true sends onlymine false, and
        // onlyDNClass false sends onlymine true.
        boolean onlyMine = !onlyDNClass;
        params.put("onlymine", onlyMine);

        // The last school id goes in as a call argument and the flag goes in the parameter map.
        // Threading is the same as in the student list request.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserClassSelectList(user.getLastSchoolId(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassesSelect>() {
                    @Override
                    public void onSuccess(BaseResp<ClassesSelect> data) {
                        if(data != null) {
                            view.getUserClassListSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean isServerError) {
                        // The failure message and both error flags reach the view unchanged.
                        view.getUserClassListFailed(msg, isNetWorkError, isServerError);
                    }
                });
    }
}
