/*
 * Declares loading an AddressBook for a user-type string, with success carrying the book and
 * failure a string and two flags; its view is typed to the presenter declared here.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ChatMultipleChoiceReviewContract {

    interface View extends BaseView<presenter> {

        void getContactUsersSuccess(AddressBook data);

        void getContactUsersFailed(String tag, boolean refresh, boolean hasMore);
    }

    interface presenter extends BasePresenter {

        void getContactUsers(String userType);
    }
}
