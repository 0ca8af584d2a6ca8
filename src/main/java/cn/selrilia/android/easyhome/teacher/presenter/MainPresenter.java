/*
 * Runs two queries for the main screen: a check for a newer app release, and a fetch of all
 * children linked to the current user. Both read their inputs from the application object, run the
 * request on the io scheduler and deliver results to the view on the Android main thread. The
 * version check reports failures through a separate error callback that carries the Throwable,
 * while the children query uses the usual message and flag pair.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.MainContract;
import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter implements MainContract.presenter {

    private Context context;
    private MainContract.View view;
    private MainerApplication mApplication;

    public MainPresenter(Context context, MainContract.View view, MainerApplication mApplication) {
        this.context = context;
        this.view = view;
        this.mApplication = mApplication;
    }

    /**
     * 查询是否有新版本
     */
    @Override
    public void getAPPVersionUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("apptype", mApplication.getAppType());
        // A version code of zero or below is sent as the string 0. For example, a code of 15 goes
        // out as 15, and a code of -1 goes out as 0.
        params.put("appvercode", mApplication.getAppVerCode() > 0 ? String.valueOf(mApplication.getAppVerCode()) : "0");
        // The os type and os version are fixed values, not read from the device.
        params.put("ostype", "android");
        params.put("osvercode", "1");
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getAppLatestUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppUpdateLatest>() {
                    @Override
                    public void onSuccess(BaseResp<AppUpdateLatest> bean) {
                        if (bean != null) view.checkAPPVersionUpdate(bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        // Only the Throwable's own message is used, and the server-supplied
                        // errorMessage and the two flags are dropped; getMessage can return null
                        // for some exceptions.
                        view.checkAPPVersionError(e.getMessage(), e);
                    }
                });
    }

    /**
     * 获取用户下全部儿童
     */
    @Override
    public void getUserChildren() {
        User user = mApplication.getUser_2();
        // A user id of zero or below fails locally with both flags false, and no request is made.
        if (user.getUserId() <= 0) {
            view.getUserChildrenFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getUserChildren(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserChildren>() {
                    @Override
                    public void onSuccess(BaseResp<UserChildren> bean) {
                        if (bean != null) view.getUserChildrenSuccess(bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.getUserChildrenFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }

}
