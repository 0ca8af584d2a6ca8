/*
 * Loads the current user's contact list, optionally narrowed by a search name and by the user's
 * last school, and reports the result to the view. Each call to getContactUsers reads the current
 * user from the application and builds query parameters from it. It then sends one request whose
 * outcome reaches the view asynchronously through either the success or the failure callback. The
 * presenter keeps no state of its own beyond the view and application it was given.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ChatMultipleChoiceReviewContract;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ChatMultipleChoiceReviewPresenter implements ChatMultipleChoiceReviewContract.presenter {
    /**
     * Receives every outcome of getContactUsers, whether from the local check or from the request.
     */
    private ChatMultipleChoiceReviewContract.View view;
    private MainerApplication m_application;

    public ChatMultipleChoiceReviewPresenter(ChatMultipleChoiceReviewContract.View view, MainerApplication application) {
        this.view = view;
        this.m_application = application;
    }

    @Override
    public void getContactUsers(String searchName) {
        User user = m_application.getUser_2();
        // A missing user or a non-positive user id fails at once with both error flags false, so
        // the view can tell this local check apart from a network or server error. No request is
        // sent in that case.
        if (user == null || user.getUserId() <= 0) {
            view.getContactUsersFailed("参数错误", false, false);
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        // Keys are added only when there is a value. With an empty search name and a last school
        // id of 12, only schoolid=12 is sent, and a school id of zero or below leaves that key
        // out.
        if (StringUtils.isNotEmpty(searchName)) {
            paramsMap.put("searchname", searchName);
        }
        if (user.getLastSchoolId() > 0) {
            paramsMap.put("schoolid", String.valueOf(user.getLastSchoolId()));
        }
        
        // The request runs on the RxJava IO scheduler and its callbacks are delivered on the
        // Android main thread, so the view methods may update the UI directly.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getContactUsers(
                        user.getUserId(),
                        paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddressBook>() {
                    @Override
                    public void onSuccess(BaseResp<AddressBook> data) {
                        LogUtil.i("[getContactUsers --onSuccess]");
                        // When the response wrapper is null, neither view callback is made.
                        if (data != null) {
                            view.getContactUsersSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean isServerError) {
                        LogUtil.i("[getContactUsers - onFailure]" + e);
                        view.getContactUsersFailed(msg, isNetWorkError, isServerError);
                    }
                });
    }
}
