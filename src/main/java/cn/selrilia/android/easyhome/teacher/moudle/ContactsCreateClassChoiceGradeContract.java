package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * contacts create class choice grade
 */


public interface ContactsCreateClassChoiceGradeContract {

    /**
     * Grade choice reads the same SchoolClassList as ContactsCreateClassContract.
     */
    interface presenter extends BasePresenter {

        /**
         * get school class list
         */
        void getSchoolClassList();
    }

    /**
     * Only one lookup pair, with no write call.
     */
    interface View extends BaseView<presenter> {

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
    }
}
