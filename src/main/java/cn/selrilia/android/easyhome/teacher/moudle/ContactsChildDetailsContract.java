package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.Parents;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * Read-only view of a student: the same two lookups that ContactsAddChildContract offers, without
 * any write calls.
 */
public interface ContactsChildDetailsContract {

    /**
     * The parameter is named userId, but it is documented as a student id for both calls.
     */
    interface presenter extends BasePresenter {

        /**
         * @param userId student id
         */
        void getStudentInfo(long userId);

        /**
         * @param userId student id
         */
        void getStudentParents(long userId);
    }

    /**
     * Callback shapes match the two lookup pairs in ContactsAddChildContract.View.
     */
    interface View extends BaseView<presenter> {

        /**
         * @param data data
         */
        void getStudentInfoSuccess(StudentInfo data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getStudentInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * @param data data
         */
        void getStudentParentsSuccess(Parents data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getStudentParentsFailed(String errorMsg, boolean showLoading, boolean isIntercept);

    }
}
