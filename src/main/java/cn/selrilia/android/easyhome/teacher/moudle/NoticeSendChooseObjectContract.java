/*
 * Declares a contract for loading a class's contact users as notice recipients. getContactUsers
 * takes the class id as a String, and the View receives either an AddressBook or a failure code
 * with refresh and error-display flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface NoticeSendChooseObjectContract {

    interface View extends BaseView<presenter> {

        void getContactUsersFailed(String code, boolean isRefresh, boolean showDefaultError);

        void getContactUsersSuccess(AddressBook result);
    }

    interface presenter extends BasePresenter {
        void getContactUsers(String classId);
    }
}
