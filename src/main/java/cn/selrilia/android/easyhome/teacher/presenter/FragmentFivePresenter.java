/*
 * Serves the contacts tab by loading the contact list, the address-book permission and a school's
 * prohibited-speech status. The first two methods read the signed-in user from
 * MainerApplication.getUser_2() fresh on each call and use that user's last school id to scope the
 * request. Each method sends one XFZApi call on the IO scheduler and reports on the main thread
 * through paired success and failed callbacks on the view. Contacts treat the school id as an
 * optional filter, while the permission request is skipped entirely without one. The speech-status
 * call takes its school id from the caller and carries a ConversationInfo through to the result.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.wildfirechat.model.ConversationInfo;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentFiveContract;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.teacher.response.AddressBookPer;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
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

public class FragmentFivePresenter implements FragmentFiveContract.presenter {
    private FragmentFiveContract.View view;
    private MainerApplication m_application;

    public FragmentFivePresenter(FragmentFiveContract.View view, MainerApplication application) {
        this.view = view;
        this.m_application = application;
    }

    @Override
    public void getContactUsers(String searchname) {
        User user = m_application.getUser_2();
        // A missing user or a non-positive user id fails fast. No request is sent, and the view
        // receives a fixed local message with both flags false.
        if (user == null || user.getUserId() <= 0) {
            view.getContactUsersFailed("参数错误", false, false);
            return;
        }

        // Both query parameters are optional. searchname is added only when StringUtils.isNotEmpty
        // accepts it. A last school id of 12 adds schoolid="12", while a school id of 0 adds
        // nothing. Values are strings because the map is Map<String, String>.
        Map<String, String> map = new HashMap<>();
        if (StringUtils.isNotEmpty(searchname)) {
            map.put("searchname", searchname);
        }
        if (user.getLastSchoolId()>0){
            map.put("schoolid", String.valueOf(user.getLastSchoolId()));
        }

        // The user id travels as its own argument and the map carries only the filters, so an
        // empty map asks for contacts with no filter applied.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getContactUsers(user.getUserId(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddressBook>() {

                    @Override
                    public void onSuccess(BaseResp<AddressBook> resp) {
                        LogUtil.i("[getContactUsers --onSuccess]");
                        if (resp != null) {
                            view.getContactUsersSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        // The throwable itself is logged here, not just the message, to keep the
                        // failure's type in the log.
                        LogUtil.i("[getContactUsers - onFailure]" + e);
                        view.getContactUsersFailed(errorMessage, isErrorMessage, errorNet);
                    }
                });

    }




    @Override
    public void getAddressBookPermission() {
        User user = m_application.getUser_2();
        // Without a user or a positive last school id the method returns silently. Neither
        // permission callback fires, so the view receives no signal at all.
        if (user == null || user.getLastSchoolId() <= 0) {
            return;
        }

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getAddressBookPermission(user.getLastSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddressBookPer>() {

                    @Override
                    public void onSuccess(BaseResp<AddressBookPer> resp) {
                        if (resp != null) {
                            view.getAddressBookPermissionSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        view.getAddressBookPermissionFailed(errorMessage, isErrorMessage, errorNet);
                    }
                });

    }



    @Override
    public void getProhibitedSpeechStatus(long schoolId, ConversationInfo conversationInfo) {
        // schoolId comes from the caller rather than the stored user, so this call is not gated on
        // getUser_2() and can target any school.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getProhibitedSpeechStatus(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProhibitedSpeechStatus>() {

                    @Override
                    public void onSuccess(BaseResp<ProhibitedSpeechStatus> resp) {
                        if (resp != null) {
                            // conversationInfo is captured by the anonymous observer and handed
                            // back with the status, so the view knows which conversation the
                            // answer belongs to even when several requests are in flight. The
                            // failure callback does not carry it.
                            view.getProhibitedSpeechStatusSuccess(resp.getData(),conversationInfo);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isErrorMessage, boolean errorNet) {
                        view.getProhibitedSpeechStatusFailed(errorMessage, isErrorMessage, errorNet);
                    }
                });
    }

}
