package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * contacts seek object
 */

public interface ContactsChooseObjectContract {

    /**
     * objectName is the search keyword typed by the user, not an id.
     */
    interface presenter extends BasePresenter {

        /**
         *
         * @param objectName seek keyword
         */
        void getContactUsers(String objectName);


    }

    /**
     * Typed on FragmentFiveContract.presenter. Results use the same AddressBook type as
     * ContactsSearchContract.
     */
    interface View extends BaseView<FragmentFiveContract.presenter> {


        /**
         * get seek result
         * @param data {@link AddressBook}
         */
        void getContactUsersSuccess(AddressBook data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getContactUsersFailed(String errorMsg, boolean showLoading, boolean isIntercept);


    }
}
