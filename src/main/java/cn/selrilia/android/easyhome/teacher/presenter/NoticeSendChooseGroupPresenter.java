/*
 * Presenter that fetches the current school's custom contact groups through XFZApi for a group
 * picker and reports them to its View. The request runs on the io scheduler and the result is
 * delivered on the Android main thread, where the View callbacks can touch the UI.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeSendChooseGroupContract;
import cn.selrilia.android.easyhome.teacher.response.CustomGroupList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoticeSendChooseGroupPresenter implements NoticeSendChooseGroupContract.presenter{
    private MainerApplication mApplication;

    private NoticeSendChooseGroupContract.View view;

    public NoticeSendChooseGroupPresenter(NoticeSendChooseGroupContract.View view, MainerApplication mApplication) {
        this.view=view;
        this.mApplication=mApplication;
    }

    @Override
    public void getContactsCustomGroup() {
        // Without a user, or with a school id of zero or below, the method returns with no request
        // and no View callback.
        User user= mApplication.getUser_2();
        if(user==null||user.getLastSchoolId()<=0)
            return;
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getContactsCustomGroup(user.getLastSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CustomGroupList>(){

                    @Override
                    public void onSuccess(BaseResp<CustomGroupList> resp) {
                        // Only a non-null response is forwarded, and resp.getData() is handed over
                        // without a further check.
                        if(resp!=null){
                            view.getContactsCustomGroupSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean requireReLogin,boolean showTost) {
                        // Failure details from BaseObserver are relayed unchanged so the View can
                        // act on requireReLogin and showTost.
                        view.getContactsCustomGroupFailed(errorMsg, requireReLogin,showTost);

                    }}

                );
    }

}
