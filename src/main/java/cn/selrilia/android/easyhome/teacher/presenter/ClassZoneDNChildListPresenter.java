/*
 * Loads the student list for one class zone topic and passes it to the view. A non-positive topic
 * id is rejected before any request is made. Otherwise one request runs on the IO scheduler, and
 * its data or failure details arrive on the main thread through the view's callbacks.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneDNChildListContract;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneDNStudents;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClassZoneDNChildListPresenter implements ClassZoneDNChildListContract.presenter {

    private ClassZoneDNChildListContract.View view;
    private MainerApplication mApplication;

    public ClassZoneDNChildListPresenter(ClassZoneDNChildListContract.View view, MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void getTopicDNChildList(long topicid) {
        // Both error flags are false here, which marks this failure as a local input check rather
        // than a network or server error.
        if(topicid <= 0) {
            view.getTopicDNChildListFailed("没有获取帖子信息", false, false);
            return;
        }
        // The topic id is the only input to the request, so nothing is read from the current user.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getClassZoneDnChildList(topicid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassZoneDNStudents>() {
                    @Override
                    public void onSuccess(BaseResp<ClassZoneDNStudents> data) {
                        // A null wrapper leads to no view callback.
                        if(data != null) {
                            view.getTopicDNChildListSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean isServerError) {
                        // The failure message and both error flags pass through unchanged.
                        view.getTopicDNChildListFailed(msg, isNetWorkError, isServerError);
                    }
                });
    }
}
