package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * Two separate class lists: the whole school's, and the classes the current user belongs to.
 */
public interface ContactsChooseClassContract {

    /**
     * Neither call takes an argument. getUserClassList yields BelongsClassList for filtering,
     * which is a different type from SchoolClassList.
     */
    interface presenter extends BasePresenter {

        /**
         *
         * get school class list
         */
        void getSchoolClassList();


        /**
         *
         * get user class list for filter
         */
        void getUserClassList();


    }

    /**
     * Typed on ContactsTimeCardOPContract.presenter, not this contract's presenter.
     */
    interface View extends BaseView<ContactsTimeCardOPContract.presenter> {


        /**
         * get school class list
         * @param data {@link SchoolClassList}
         */
        void getSchoolClassListSuccess(SchoolClassList data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getSchoolClassListFailed(String errorMsg, boolean showLoading, boolean isIntercept);


        /**
         * get user class list for filter
         * @param data {@link BelongsClassList }
         */
        void getUserClassListSuccess(BelongsClassList data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getUserClassListFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
