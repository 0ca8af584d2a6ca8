/*
 * Asks the server for the web content version for the user's last school and hands the result to
 * the view. The request runs on the io scheduler, with callbacks on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.BaseWebViewContract;
import cn.selrilia.android.easyhome.teacher.response.WebVersion;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BaseWebViewPresenter implements BaseWebViewContract.presenter{
    private BaseWebViewContract.View view;
    private MainerApplication m_application;
    public BaseWebViewPresenter(BaseWebViewContract.View view, MainerApplication application){
        this.view=view;this.m_application=application;
    }

    @Override
    public void getWebViewVersion() {
        User user=m_application.getUser_2();
        // With no user, or a school id of zero or less, nothing is sent and the view gets neither
        // callback. A caller cannot wait on a result in that case.
        if(user!=null&&user.getLastSchoolId()>0){
            Map<String,Object> m=new HashMap<>();
            // The school id goes into the request parameter map as a number, e.g. school 12 gives
            // schoolid 12.
            m.put("schoolid",user.getLastSchoolId());
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getWebVersion(m)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<WebVersion>() {
                        @Override
                        public void onSuccess(BaseResp<WebVersion> objectBaseResp) {
                            // A null response is dropped silently; otherwise its data, which may
                            // be null, goes to the view.
                            if(objectBaseResp!=null){
                                view.getWebViewVersionSuccess(objectBaseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                            view.getWebViewVersionFailed(errMsg,isNetError,isServerError);
                        }
                    });
        }

    }
}
