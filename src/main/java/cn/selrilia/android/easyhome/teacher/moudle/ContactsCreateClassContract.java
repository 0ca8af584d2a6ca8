package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * contacts create class
 */


public interface ContactsCreateClassContract {

    /**
     * classId for deleteSchoolClass comes from the list delivered by getSchoolClassListSuccess.
     */
    interface presenter extends BasePresenter {

        /**
         *
         * get school class list
         */
        void getSchoolClassList();


        /**
         *
         * delete school class
         */
        void deleteSchoolClass(long classId);
    }

    /**
     * deleteSchoolClassSuccess carries only a BaseResp and no updated list. The shown list stays
     * as it was until it is reloaded or edited by the view.
     */
    interface View extends BaseView<presenter> {


        /**
         *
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
         * delete school class
         * @param data data
         */
        void deleteSchoolClassSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void deleteSchoolClassFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
