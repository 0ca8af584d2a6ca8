/*
 * Pairs view and presenter for picking a conversation user from contacts: getContactUsers takes a
 * pinYin string, and the view receives an AddressBook or a failure message with serviceError and
 * netError flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface FragmentPickConversationUserContract {
    interface View extends BaseView<presenter>{
        void getContactUsersSuccess(AddressBook addressBook);
        void getContactUsersFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void getContactUsers(String pinYin);
    }
}
