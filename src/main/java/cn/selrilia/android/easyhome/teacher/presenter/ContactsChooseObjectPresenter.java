/*
 * Looks up the contacts available to the current user for the choose-contact screen, with optional
 * filtering by name and school. Query values are collected into a string map that is passed to
 * getContactUsers with the user id. The request runs on the RxJava IO scheduler, and the
 * AddressBook result or the failure goes to the view on the Android main thread. Both outcomes are
 * also written to the log through LogUtil.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsChooseObjectContract;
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

public class ContactsChooseObjectPresenter implements ContactsChooseObjectContract.presenter {
    private ContactsChooseObjectContract.View view;
    private MainerApplication                 m_application;

    public ContactsChooseObjectPresenter(ContactsChooseObjectContract.View view, MainerApplication m_application) {
        this.view = view;
        this.m_application = m_application;
    }

    /**
     * The guard checks the user id rather than the school id, so a user with no school can still
     * search contacts.
     */
    @Override
    public void getContactUsers(String search_name) {
        User m_user = m_application.getUser_2();
        if (null != m_user && m_user.getUserId() > 0) {
            Map<String, String> params = new HashMap<String, String>();
            // searchname is added only when StringUtils.isNotEmpty accepts search_name. Otherwise
            // the map carries no name filter.
            if (StringUtils.isNotEmpty(search_name)) {
                params.put("searchname",search_name);
            }
            // The school id is added as text only when positive: 12 becomes "12", while 0 leaves
            // the key out entirely. With no name and no school, an empty map is sent.
            if (m_user.getLastSchoolId() > 0) {
                params.put("schoolid", String.valueOf(m_user.getLastSchoolId()));
            }
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getContactUsers(m_user.getUserId(),params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<AddressBook>() {
                        @Override
                        public void onSuccess(BaseResp<AddressBook> entity) {
                            LogUtil.i("[getContactUsers --onSuccess]");
                            if (null != entity){
                                view.getContactUsersSuccess(entity.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            // The Throwable is logged here, since only errMsg and the flags reach
                            // the view.
                            LogUtil.i("[getContactUsers - onFailure]" + e);
                            view.getContactUsersFailed(errMsg,isNetError,showToast);
                        }
                    });
        }
    }
}
