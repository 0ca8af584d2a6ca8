/*
 * Runs a paged search of businesses within one school, optionally filtered by business and
 * keyword, and reports the page or the failure to the search-result view. search first builds a
 * string map of optional filters plus paging values. It then issues the request on an IO thread
 * and delivers the outcome on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.SearchResultContract;
import cn.selrilia.android.easyhome.teacher.response.SearchBusiness;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SearchResultPresenter implements SearchResultContract.presenter {

    private SearchResultContract.View view;
    private MainerApplication mApplication;
    private Context context;

    public SearchResultPresenter(MainerApplication mApplication, Context context, SearchResultContract.View view){
        this.mApplication = mApplication;
        this.context = context;
        this.view = view;
    }

    @Override
    public void search(long schoolId, int businessId, String keyword, int pageNum, int pageSize) {
        // Logs every argument as received, including the raw keyword, before any filtering is
        // applied.
        LogUtil.i("schoolId="+schoolId+", businessId="+businessId+", keyword="+keyword+", pageNum="+pageNum+", pageSize="+pageSize);
        // Only meaningful filters go into the map. With businessId 0 and an empty keyword, the map
        // holds just pageNum and pageSize, e.g. {pageNum=1, pageSize=20}. With businessId 7 and
        // keyword "math", it also carries businessId=7 and searchWord=math.
        Map<String, String> options = new HashMap<>();
        if(businessId > 0)
            options.put("businessId", String.valueOf(businessId));
        if(StringUtils.isNotEmpty(keyword))
            options.put("searchWord", keyword);
        // Paging values are always sent and are not range-checked here, so zero or negative values
        // reach the server unchanged.
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getSearchList(schoolId, options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SearchBusiness>() {
                    @Override
                    public void onSuccess(BaseResp<SearchBusiness> baseResp) {
                        // A null response ends silently, with neither search overload called on
                        // the view.
                        if(baseResp != null){
                            view.search(baseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.search(errorMsg, isNetError, isServerError);
                    }
                });
    }
}
