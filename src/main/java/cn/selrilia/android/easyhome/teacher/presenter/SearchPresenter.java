/*
 * Fetches the list of business entries for a school and account and hands it to the search view.
 * The request runs on an RxJava IO thread, and both outcomes are delivered on the Android main
 * thread, so the view callbacks may touch UI directly. On success the view gets the response's
 * data object; on failure it gets the error text and the network and server flags.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.SearchContract;
import cn.selrilia.android.easyhome.teacher.response.Business;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchPresenter implements SearchContract.presenter {

    private SearchContract.View view;
    private MainerApplication mApplication;
    private Context context;

    public SearchPresenter(MainerApplication mApplication, Context context, SearchContract.View view){
        this.mApplication = mApplication;
        this.context = context;
        this.view = view;

    }

    @Override
    public void searchConfigs(long schoolId, int accountId) {
        // Every call builds its own request and its own observer. Overlapping calls are not
        // merged, so each one produces its own callback.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getBusinessList(schoolId, accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Business>() {
                    @Override
                    public void onSuccess(BaseResp<Business> baseResp) {
                        // A null response calls neither view method, so in that case the view
                        // hears nothing.
                        if(baseResp != null){
                            view.searchConfigs(baseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.searchConfigs(errorMsg, isNetError, isServerError);
                    }
                });
    }
}
