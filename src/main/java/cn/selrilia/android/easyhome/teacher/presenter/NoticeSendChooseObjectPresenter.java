/*
 * Presenter that loads the user's address-book contacts, optionally filtered by a search name,
 * through XFZApi and reports them to its View. It builds a query map from the search text and the
 * user's last school, makes the call on the io scheduler, and delivers the result on the Android
 * main thread, logging both outcomes through LogUtil.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeSendChooseObjectContract;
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

public class NoticeSendChooseObjectPresenter implements NoticeSendChooseObjectContract.presenter {

    private MainerApplication mApplication;

    private NoticeSendChooseObjectContract.View view;

    public NoticeSendChooseObjectPresenter(NoticeSendChooseObjectContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    /**
     * Requires a positive user id rather than a school id; the school only narrows the query when
     * one is set.
     */
    @Override
    public void getContactUsers(String search) {
        User user = mApplication.getUser_2();
        if (user == null || user.getUserId() <= 0)
            return;
        // Keys are added only when they have a value, so the map carries zero, one or two entries.
        // For example, a null search with school 0 sends an empty map, while search "abc" with
        // school 3 sends searchname=abc and schoolid=3.
        Map<String, String> data = new HashMap<>();
        if (StringUtils.isNotEmpty(search)) {
            data.put("searchname", search);
        }
        // A school id of zero or below is left out rather than sent, so the request then goes out
        // without schoolid.
        if (user.getLastSchoolId() > 0)
            data.put("schoolid", String.valueOf(user.getLastSchoolId()));


        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getContactUsers(user.getUserId(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddressBook>() {

                               @Override
                               public void onSuccess(BaseResp<AddressBook> resp) {
                                   // Logged before the null check, so a null response still leaves
                                   // this line in the log.
                                   LogUtil.i("[getContactUsers --onSuccess]");
                                   if (resp != null) {
                                       view.getContactUsersSuccess(resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg, boolean
                                       requireReLogin, boolean showTost) {
                                   // The throwable is appended to the log line, while only
                                   // errorMsg and the two flags reach the View.
                                   LogUtil.i("[getContactUsers - onFailure]" + e);
                                   view.getContactUsersFailed(errorMsg, requireReLogin, showTost);

                               }
                           }

                );
    }
}
