/*
 * Searches the signed-in user's contacts on the server and reports the result to the view.
 * getContactUsers reads the current user from the application and builds optional query parameters
 * from the search text and the user's last school. It then subscribes to the API call so the
 * network work runs on an IO thread and the view callbacks run on the Android main thread. Each
 * call that passes the guard starts a new request, and nothing is cached between calls.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsSearchContract;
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

public class ContactsSearchPresenter implements ContactsSearchContract.presenter {
    private MainerApplication mApplication;
    private ContactsSearchContract.View view;

    public ContactsSearchPresenter(ContactsSearchContract.View view, MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void getContactUsers(String searchName) {
        final User user = mApplication.getUser_2();

        // A missing user or a non-positive user id stops here before any network call, and the
        // view gets a failure with both the toast and retry flags false.
        if (user == null || user.getUserId() <= 0) {
            view.getContactUsersFailed("参数错误", false, false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null or empty search name is left out of the map, so the request is sent without that
        // key rather than with a blank value.
        if (StringUtils.isNotEmpty(searchName)) params.put("searchname", searchName);
        // School scoping is added only for a positive last school id; with 0 the search goes out
        // with no schoolid parameter.
        if (user.getLastSchoolId() > 0) params.put("schoolid", String.valueOf(user.getLastSchoolId()));

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getContactUsers(user.getUserId(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddressBook>() {

                    @Override
                    public void onSuccess(BaseResp<AddressBook> response) {
                        LogUtil.i("[getContactUsers --onSuccess]");
                        // A null response produces no view callback at all, neither success nor
                        // failure.
                        if (null != response)
                            view.getContactUsersSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        LogUtil.i("[getContactUsers - onFailure]" + e);
                        view.getContactUsersFailed(msg, isToast, isRetry);
                    }
                });
    }
}
