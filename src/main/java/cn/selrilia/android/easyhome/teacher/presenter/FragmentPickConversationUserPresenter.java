/*
 * Searches the contacts the current user can pick for a conversation, optionally narrowed by a
 * name and by the user's last school. getContactUsers builds the query and sends it through the
 * XFZApi Retrofit service on the IO scheduler. It returns the address book or an error to the view
 * on the main thread and logs both outcomes. When no usable user is found, it still answers the
 * view with a failure instead of staying silent.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentPickConversationUserContract;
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

public class FragmentPickConversationUserPresenter implements FragmentPickConversationUserContract.presenter{

    private FragmentPickConversationUserContract.View view;
    /**
     * Source of the current user for each search; set once in the constructor.
     */
    private MainerApplication m_application;

    public FragmentPickConversationUserPresenter(FragmentPickConversationUserContract.View view,
                                                 MainerApplication mApplication) {
        this.view = view;
        this.m_application = mApplication;
    }

    @Override
    public void getContactUsers(String searchName) {
        User user = m_application.getUser_2();
        // A user with a positive id is required; anything else falls through to the
        // parameter-error failure at the end.
        if (user != null && user.getUserId() > 0 ){
            //请求接口
            Map<String,String> params = new HashMap<>();
            //searchname 不为空时
            if (StringUtils.isNotEmpty(searchName)){
                // A null or empty search term adds no searchname key, so the request carries no
                // name filter.
                params.put("searchname",searchName);
            }
            if (user.getLastSchoolId() > 0){
                // The map holds strings, so the id is converted: e.g. last school id 12 is sent as
                // "12". With no last school (id 0 or less), the key is left out.
                params.put("schoolid",String.valueOf(user.getLastSchoolId()));
            }
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getContactUsers(user.getUserId(),params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<AddressBook>() {
                        @Override
                        public void onSuccess(BaseResp<AddressBook> resp) {
                            // Logged before the null check, so a success is recorded even when
                            // resp is null and the view is not called.
                            LogUtil.i("[getContactUsers --onSuccess]");
                            if (resp != null){
                                view.getContactUsersSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                            // The throwable is appended to the log line, while the view only
                            // receives the message and the two flags.
                            LogUtil.i("[getContactUsers - onFailure]"+e);
                            view.getContactUsersFailed(errorMsg, needLogin, tokenInvaild);
                        }
                    });
        }else {
            // Reports a fixed parameter-error message with both flags false, so the view does not
            // see it as a login or token problem.
            view.getContactUsersFailed("参数错误",false,false);
        }
    }
}
