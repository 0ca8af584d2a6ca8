/*
 * Pairs view and presenter for a contacts screen. The presenter loads address-book users by a
 * pinYin string, checks address-book permission and fetches a speech-prohibition status. Each
 * request has a success and a failure callback on the view.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.wildfirechat.model.ConversationInfo;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.teacher.response.AddressBookPer;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface FragmentFiveContract {
    interface View extends BaseView<presenter>{
        void getContactUsersSuccess(AddressBook addressBook);
        void getContactUsersFailed(String errorMsg, boolean serviceError, boolean netError);

        void getAddressBookPermissionSuccess(AddressBookPer addressBookPer);
        void getAddressBookPermissionFailed(String errorMsg, boolean serviceError, boolean netError);

        /**
         * The ConversationInfo given to getProhibitedSpeechStatus comes back here beside the
         * status, so the view knows which conversation the result belongs to; failure gets no such
         * argument.
         */
        void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus status, ConversationInfo info);
        void getProhibitedSpeechStatusFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void getContactUsers(String pinYin);

        void getAddressBookPermission();

        void getProhibitedSpeechStatus(long userId, ConversationInfo info);
    }
}
