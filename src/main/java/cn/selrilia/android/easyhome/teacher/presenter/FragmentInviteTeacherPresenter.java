/*
 * Drives the pending-teacher-applications screen. It pages through teachers awaiting review at the
 * user's last school, and accepts or rejects one application, attaching roles and classes when
 * accepting. Listing reads the current user from MainerApplication on each call and needs a
 * positive last school id. Reviewing needs a positive relation id and non-null role and class
 * lists. Each operation sends one XFZApi request on the IO scheduler and reports on the main
 * thread. Local validation failures are reported as a fixed message with both flags false.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentInviteTeacherContract;
import cn.selrilia.android.easyhome.teacher.response.PreTeacherList;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentInviteTeacherPresenter implements FragmentInviteTeacherContract.presenter {
    private FragmentInviteTeacherContract.View view;
    private MainerApplication m_application;

    public FragmentInviteTeacherPresenter(FragmentInviteTeacherContract.View view, MainerApplication mainerApplication) {
        this.view = view;
        this.m_application = mainerApplication;
    }


    @Override
    public void getInviteListTeacher(int page, int size) {
        User user = m_application.getUser_2();
        if (user == null || user.getLastSchoolId() <= 0) {
            view.getInviteListTeacherFailed("参数错误", false, false);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // page and size are forwarded as given. Only the school id is checked, before this point.
        map.put("schoolid", user.getLastSchoolId());
        map.put("page", page);
        map.put("size", size);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getInviteListTeacher(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PreTeacherList>() {

                    @Override
                    public void onSuccess(BaseResp<PreTeacherList> resp) {
                        if (resp != null) {
                            // The list comes from getPayload(), and the requested page is returned
                            // with it so the view can place the result.
                            view.getInviteListTeacherSuccess(resp.getPayload(), page);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        view.getInviteListTeacherFailed(errorMessage, isErrorMessage, errorNet);
                    }
                });
    }


    @Override
    public void reviewTeacherApply(long teacherRelaid, boolean agree, List<String> roleList, List<Long> classList) {
        // Null lists are rejected but empty lists pass. The relation id must be positive.
        if (teacherRelaid <= 0 || roleList == null || classList == null) {
            view.reviewTeacherApplyFailed("参数错误", false, false);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("state", agree ? "ACCEPT" : "REJECT");
        map.put("memo", agree ? "同意" : "不同意");

        // Both lists become single strings through StringUtils with ',' as separator. This happens
        // before the decision is checked, so it runs for rejections too.
        String roles = StringUtils.splitStringList(roleList, ',');
        String classes = StringUtils.splitLongList(classList, ',');

        // Roles and classes join the body only on acceptance. agree=false sends just
        // state="REJECT" and its memo, while agree=true adds userroles and userclasses to the
        // ACCEPT body.
        if (agree) {
            map.put("userroles", roles);
        }
        if (agree) {
            map.put("userclasses", classes);
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).reviewTeacher(teacherRelaid, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onSuccess(BaseResp<Boolean> resp) {
                        if (resp != null) {
                            // The full response is handed over so the view can read the Boolean
                            // result and any other fields it needs.
                            view.reviewTeacherApplySuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        view.reviewTeacherApplyFailed(errorMessage, isErrorMessage, errorNet);
                    }
                });
    }
}
