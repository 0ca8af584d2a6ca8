package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * contacts search
 */

public interface ContactsSearchContract {

    /**
     * objectName is the search keyword. The call has the same shape as in
     * ContactsChooseObjectContract.
     */
    interface presenter extends BasePresenter {

        /**
         *
         * @param objectName seek keyword
         */
        void getContactUsers(String objectName);


    }

    /**
     * Unlike ContactsChooseObjectContract.View, this view is typed on its own presenter.
     */
    interface View extends BaseView<presenter> {


        /**
         *
         * @param data {@link AddressBook}
         */
        void getContactUsersSuccess(AddressBook data);

        /**
         *
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getContactUsersFailed(String errorMsg, boolean showLoading, boolean isIntercept);


    }
}
