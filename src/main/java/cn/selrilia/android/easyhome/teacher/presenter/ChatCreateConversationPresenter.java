/*
 * Loads the contact list for the logged-in user and passes it to the view. The list can be
 * filtered by a search name and scoped to the user's last school. The request runs on the io
 * scheduler with callbacks on the main thread, and each outcome is logged before the view is told.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ChatCreateConversationContract;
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

public class ChatCreateConversationPresenter implements ChatCreateConversationContract.presenter{
    private ChatCreateConversationContract.View view;
    private MainerApplication m_application;
    public ChatCreateConversationPresenter(ChatCreateConversationContract.View view, MainerApplication application){
        this.view=view;this.m_application=application;
    }

    @Override
    public void getContactUsers(String searchName) {
        User user=m_application.getUser_2();
        // Without a user, or with a user id of zero or less, nothing is sent and the view gets no
        // callback.
        if(user!=null&&user.getUserId()>0){
            // The map holds only strings, so the school id is converted by concatenation, e.g. 12
            // becomes "12".
            Map<String,String> m=new HashMap<>();
            // An empty or null search name leaves the searchname key out instead of sending an
            // empty value.
            if(StringUtils.isNotEmpty(searchName)){
                m.put("searchname",searchName);
            }
            // A school id of zero or less leaves schoolid out rather than sending it.
            if(user.getLastSchoolId()>0){
                m.put("schoolid",user.getLastSchoolId()+"");
            }
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getContactUsers(user.getUserId(),m)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<AddressBook>() {
                        @Override
                        public void onSuccess(BaseResp<AddressBook> objectBaseResp) {
                            LogUtil.i("[getContactUsers --onSuccess]");
                            if(objectBaseResp!=null){
                                view.getContactUsersSuccess(objectBaseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                            // The throwable is appended to the log text, so its string form
                            // appears in the log before the view is called.
                            LogUtil.i("[getContactUsers - onFailure]"+throwable);
                            view.getContactUsersFailed(errMsg,isNetError,isServerError);
                        }
                    });
        }


    }
}
