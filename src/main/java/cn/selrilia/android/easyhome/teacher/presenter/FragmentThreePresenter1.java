/*
 * Loads the list of sub-features for the current user's last school and reports it to the view.
 * getSubFeatureList reads the user from the application and sends the request through the XFZApi
 * Retrofit service on the IO scheduler. It then calls the view's success or failure method on the
 * main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentThreeContract1;
import cn.selrilia.android.easyhome.teacher.response.SubFeatureList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentThreePresenter1 implements FragmentThreeContract1.presenter {

    private FragmentThreeContract1.View view;
    /**
     * Source of the current user and its last school id; set once in the constructor.
     */
    private MainerApplication mApplication;

    public FragmentThreePresenter1(FragmentThreeContract1.View view,MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void getSubFeatureList() {
        User user = mApplication.getUser_2();
        // A missing user or a school id of 0 or less skips the request and reports a parameter
        // error instead.
        if (user != null && user.getLastSchoolId() > 0){

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getSubFeatureList(user.getLastSchoolId(),"xfz",2,"")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<SubFeatureList>() {
                        @Override
                        public void onSuccess(BaseResp<SubFeatureList> resp) {
                            if (resp != null){
                                // Only a null response is filtered; the data object is forwarded
                                // as returned.
                                view.getSubFeatureListSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                            view.getSubFeatureListFailed(errorMsg, needLogin, tokenInvaild);
                        }
                    });
        }else {
            // Both flags are false, so the view treats this as a local input problem rather than a
            // login or token one.
            view.getSubFeatureListFailed("参数错误",false,false);
        }
    }


}
