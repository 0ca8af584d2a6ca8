/*
 * Sends a decision on a teacher's application to join the school and reports the result to the
 * view. On acceptance, the roles and classes granted are added to the request; on rejection only
 * the state and memo are sent. The call runs on the RxJava IO scheduler and its callbacks run on
 * the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsApplyTeacherInfoContract;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsApplyTeacherInfoPresenter implements ContactsApplyTeacherInfoContract.presenter {
    private ContactsApplyTeacherInfoContract.View view;
    private MainerApplication m_application;

    public ContactsApplyTeacherInfoPresenter(ContactsApplyTeacherInfoContract.View view, MainerApplication m_application) {
        this.view = view;
        this.m_application = m_application;
    }




    /**
     * roles and classes must be non-null even for a rejection, where they are not sent. An empty
     * list still passes this check.
     */
    @Override
    public void reviewTeacherApply(long teacher_id, boolean is_accept, List<String> roles,List<Long> classes) {
        // Any failed condition, for example teacher_id 0 or roles null, skips the request and
        // reports "参数错误" (parameter error) with both flags false.
        if (teacher_id > 0 && roles != null && classes != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("state", is_accept ? "ACCEPT" : "REJECT");
            params.put("memo", is_accept ? "同意" : "不同意");

            // Each list is turned into one string by a StringUtils helper using ',' as the
            // separator. These strings are computed for every call but used only on acceptance.
            String parms_roles = StringUtils.splitStringList(roles,',');
            String parms_classes = StringUtils.splitLongList(classes,',');

            // On rejection the map keeps only state and memo, for example state "REJECT" with memo
            // "不同意".
            if (is_accept) {
                params.put("userroles", parms_roles);
            }
            if (is_accept) {
                params.put("userclasses", parms_classes);
            }

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .reviewTeacher(teacher_id, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onSuccess(BaseResp<Boolean> entity) {
                            if(null != entity ) {
                                view.reviewTeacherApplySuccess(entity);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            // Server or network errors pass through the observer's own message and
                            // flags, unlike the fixed text used for a failed local check.
                            view.reviewTeacherApplyFailed(errMsg,isNetError,showToast);
                        }
                    });
        }else {
            view.reviewTeacherApplyFailed("参数错误",false,false);
        }
    }
}
