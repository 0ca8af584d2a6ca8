/*
 * Fetches the data behind one home screen for the current user: the user's school and class list,
 * attendance information, and the web address for today's work management. Each public method
 * reads the user from the application, checks an id and builds a Retrofit call from XFZApi. The
 * call runs on the RxJava IO scheduler, and the result goes to the view on the Android main thread
 * through a matching success or failure callback. The methods share no state besides the view and
 * the application, so they can be called in any order or together.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentOneContract;
import cn.selrilia.android.easyhome.teacher.response.AppUrl;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.HomeAttendance;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FragmentOnePresenter implements FragmentOneContract.presenter {

    /**
     * Target of every success and failure callback in this class; set once in the constructor.
     */
    private FragmentOneContract.View view;
    private MainerApplication mApplication;

    public FragmentOnePresenter(FragmentOneContract.View view,MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    /**
     * 有关 用户的 园所 和 班级信息
     */
    @Override
    public void getSchoolClassInfo() {
        User user = mApplication.getUser_2();
        // Only a positive user id triggers the request; otherwise the method returns without
        // notifying the view.
        if (user != null && user.getUserId() > 0 ){

            // Empty query map: the request carries no extra parameters beyond the user id.
            HashMap<String, Object> params = new HashMap<>();
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getUserClassList(user.getUserId(),params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Clazzes>() {
                        @Override
                        public void onSuccess(BaseResp<Clazzes> resp) {
                            if (resp != null){
                                view.getSchoolClassInfoSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                            view.getSchoolClassInfoFailed(errorMsg, needLogin, tokenInvaild);
                        }
                    });
        }
    }

    /**
     * 获取考勤信息接口
     */
    @Override
    public void getAttendanceInfo() {
        User user = mApplication.getUser_2();
        // This guard accepts a last school id of 0 or more, so a user whose last school id is 0
        // still gets a request. The call itself is keyed by the user id, not the school id.
        if (user != null && user.getLastSchoolId() >= 0){

            // Again an empty map, so only the user id identifies the request.
            HashMap<String, String> params = new HashMap<>();
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getAttendanceInfo(user.getUserId(),params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HomeAttendance>() {
                        @Override
                        public void onSuccess(BaseResp<HomeAttendance> resp) {
                            if (resp != null){
                                // Only a null response is filtered; getData() is handed on without
                                // a check, so the view receives whatever it returns.
                                view.getAttendanceInfoSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                            view.getAttendanceInfoFailed(errorMsg, needLogin, tokenInvaild);
                        }
                    });
        }
    }

    /**
     * 今日事务 请求WEB 地址
     */
    @Override
    public void getWorkManageUrl() {
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() >= 0){
            Map<String,String> params = new HashMap<>();
            // apptype comes from the application, so it follows whichever app type the running
            // application reports.
            params.put("apptype",mApplication.getAppType());
            // subfeature is fixed to WORK_MANAGE for this call, and the school id goes separately
            // as the first argument.
            params.put("subfeature","WORK_MANAGE");

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getWorkManageUrl(user.getLastSchoolId(),params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<AppUrl>() {
                        @Override
                        public void onSuccess(BaseResp<AppUrl> resp) {
                            if (resp != null){
                                view.getWorkManageUrlSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                            // The error text and both flags are passed through unchanged, leaving
                            // the view to act on needLogin and tokenInvaild.
                            view.getWorkManageUrlFailed(errorMsg, needLogin, tokenInvaild);
                        }
                    });
        }
    }


}
