/*
 * Requests one page of student leave records, optionally filtered by school, and hands the page
 * number back to the view together with the result. The query parameters are collected in a map,
 * the call runs on the io scheduler, and results arrive on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.LeaveManageContract;
import cn.selrilia.android.easyhome.teacher.response.LeaveList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LeaveManagePresenter implements LeaveManageContract.presenter {

    private LeaveManageContract.View view;
    private MainerApplication mApplication;

    public LeaveManagePresenter(LeaveManageContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getStudentLeaveList(long schoolId, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        // The school filter is added only for a positive id, so an id of 0 requests records
        // without the schoolid key. Page and size are always sent as given, with no range check.
        if (schoolId > 0) params.put("schoolid", schoolId);
        params.put("page", page);
        params.put("size", pageSize);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getStudentLeaveList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LeaveList>() {
                    @Override
                    public void onSuccess(BaseResp<LeaveList> bean) {
                        // The requested page number is captured from the parameter and echoed
                        // back, so the view learns which page this data belongs to, for example 1
                        // for a first load or 2 for the next page.
                        if (bean != null) view.getStudentLeaveListSuccess(page, bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.getStudentLeaveListFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }
}
