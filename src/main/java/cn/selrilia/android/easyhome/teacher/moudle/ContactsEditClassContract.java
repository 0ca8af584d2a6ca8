package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * contacts edit class
 */


public interface ContactsEditClassContract {

    /**
     * Argument order differs from createSchoolClass: classId sits second. classId and gradeId are
     * both long, so swapping them still compiles.
     */
    interface presenter extends BasePresenter {

        /**
         *
         * @param className class className
         * @param classId class ID
         * @param shortName class shortName
         * @param gradeId class selectedGradeId
         */
        void modifySchoolClass(String className, long classId, String shortName, long gradeId);


    }

    /**
     * Success returns a bare BaseResp with no updated class data.
     */
    interface View extends BaseView<presenter> {


        /**
         *
         * @param data data
         */
        void modifySchoolClassSuccess(BaseResp data);

        /**
         *
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void modifySchoolClassFailed(String errorMsg, boolean showLoading, boolean isIntercept);

    }
}
