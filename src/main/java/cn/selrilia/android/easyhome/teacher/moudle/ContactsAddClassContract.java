package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ContactsAddClassContract {

    /**
     * gradeId is the grade already chosen for the new class. The class name and the short name are
     * sent as separate strings.
     */
    interface presenter extends BasePresenter {

        /**
         *
         *
         * @param className  class name
         * @param shortName  class shortName
         * @param gradeId    class selectedGradeId
         */
        void createSchoolClass(String className, String shortName, long gradeId);
    }

    /**
     * Success delivers only a bare BaseResp, with no typed payload describing the created class.
     */
    interface View extends BaseView<presenter> {


        /**
         *
         *
         * @param data data
         */
        void createSchoolClassSuccess(BaseResp data);

        /**
         *
         *
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void createSchoolClassFailed(String errorMsg, boolean showLoading, boolean isIntercept);

    }
}
