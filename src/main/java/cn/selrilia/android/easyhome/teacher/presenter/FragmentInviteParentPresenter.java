/*
 * Drives the pending-parent-applications screen. It pages through parents awaiting review at the
 * user's last school and sends an accept or reject decision for one application. Listing reads the
 * current user from MainerApplication on each call and needs a positive last school id. Reviewing
 * instead needs positive relation and class ids and never touches the user. Both send one XFZApi
 * request on the IO scheduler and report on the main thread. Local validation failures are
 * reported as a fixed message with both flags false.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentInviteParentContract;
import cn.selrilia.android.easyhome.teacher.response.PreParentList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FragmentInviteParentPresenter implements FragmentInviteParentContract.presenter {
    private FragmentInviteParentContract.View view;
    private MainerApplication m_application;

    public FragmentInviteParentPresenter(FragmentInviteParentContract.View view, MainerApplication mainerApplication) {
        this.view = view;
        this.m_application = mainerApplication;
    }


    @Override
    public void getInviteListParent(int page, int size) {
        User user = m_application.getUser_2();
        if (user == null || user.getLastSchoolId() <= 0) {
            view.getInviteListParentFailed("参数错误", false, false);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // schoolid, page and size are boxed into a Map<String, Object>. page and size are
        // forwarded as given, with no range check here.
        map.put("schoolid", user.getLastSchoolId());
        map.put("page", page);
        map.put("size", size);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getInviteListParent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PreParentList>() {

                    @Override
                    public void onSuccess(BaseResp<PreParentList> resp) {
                        if (resp != null) {
                            // The list is read with getPayload() rather than getData(). The
                            // requested page is echoed back so the view can tell which page the
                            // list belongs to.
                            view.getInviteListParentSuccess(resp.getPayload(), page);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        view.getInviteListParentFailed(errorMessage, isErrorMessage, errorNet);
                    }
                });
    }



    @Override
    public void reviewParentApply(long teacherRelaid, boolean agree, long classId) {
        // Both ids must be positive. For example, teacherRelaid 5 with classId 0 is rejected
        // locally and no request is sent.
        if (teacherRelaid <= 0 || classId <= 0) {
            view.reviewParentApplyFailed("参数错误", false, false);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // With agree=true the body is state="ACCEPT", the matching memo and studentclass=classId.
        // With agree=false it is state="REJECT" and its memo, and the class id is still sent in
        // both cases.
        map.put("state", agree ? "ACCEPT" : "REJECT");
        map.put("memo", agree ? "同意" : "不同意");
        map.put("studentclass", classId);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).reviewParent(teacherRelaid, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onSuccess(BaseResp<Boolean> resp) {
                        if (resp != null) {
                            // The whole BaseResp is passed on rather than just its data, so the
                            // view reads the Boolean outcome itself.
                            view.reviewParentApplySuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        view.reviewParentApplyFailed(errorMessage, isErrorMessage, errorNet);
                    }
                });
    }
}
