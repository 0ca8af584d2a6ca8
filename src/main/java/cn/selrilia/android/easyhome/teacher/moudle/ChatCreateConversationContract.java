/*
 * Declares loading an AddressBook of contacts for a user-type string, with a failure of a string
 * and two flags; the view here is parameterized with FragmentFiveContract's presenter type.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ChatCreateConversationContract {

    interface View extends BaseView<FragmentFiveContract.presenter> {

        void getContactUsersSuccess(AddressBook data);

        void getContactUsersFailed(String tag, boolean refresh, boolean hasMore);
    }

    interface presenter extends BasePresenter {

        void getContactUsers(String userType);
    }
}
