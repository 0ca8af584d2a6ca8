package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AddStudent;
import cn.selrilia.android.easyhome.teacher.response.Parents;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.TimeCardList;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.Map;

/**
 * Covers the student record: create, edit and delete, plus the parent, face-discern and time card
 * lookups used on the same screen. Create has no id yet, while edit, delete and the parent lookup
 * are keyed by studentId.
 */
public interface ContactsAddChildContract {

    /**
     * Student fields travel as an untyped Map, so key names and value types are not checked at
     * compile time. needFaceDiscern reappears in addStudentInfoSuccess, so the presenter must
     * supply it there with the result. getUserFaceDiscernUrl, getTimeCardList and bindTimeCard
     * take a user id rather than a student id. cardNO is a String, so leading zeros or letters in
     * a card number are kept.
     */
    interface presenter extends BasePresenter {


        /**
         * @param studentId student id
         */
        void getStudentInfo(long studentId);

        /**
         * @param studentInfo student info
         * @param needFaceDiscern need face discern
         */
        void addStudentInfo(Map<String, Object> studentInfo, boolean needFaceDiscern);

        /**
         * @param studentId  student id
         * @param studentInfo student info
         */
        void modifyStudentInfo(long studentId, Map<String, Object> studentInfo);

        /**
         * @param studentId student id
         */
        void deleteStudentInfo(long studentId);

        /**
         * @param studentId student id
         */
        void getStudentParents(long studentId);

        /**
         * @param userId user id
         */
        void getUserFaceDiscernUrl(long userId);

        /**
         * @param userId user id
         */
        void getTimeCardList(long userId);

        /**
         * @param userId user id
         * @param cardNO card id
         */
        void bindTimeCard(long userId, String cardNO);

    }

    /**
     * addStudentInfoSuccess is the only callback here whose BaseResp carries a typed payload,
     * AddStudent. The other write operations return a bare BaseResp. Every Failed method has the
     * same message, showLoading and isIntercept shape.
     */
    interface View extends BaseView<presenter> {


        /**
         * get student info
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
         * add student info
         * @param data data
         * @param needFaceDiscern needFaceDiscern status
         */
        void addStudentInfoSuccess(BaseResp<AddStudent> data, boolean needFaceDiscern);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void addStudentInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * @param data data
         */
        void modifyStudentInfoSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void modifyStudentInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * @param data data
         */
        void deleteStudentInfoSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void deleteStudentInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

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

        /**
         * @param data data
         */
        void getUserFaceDiscernUrlSuccess(UserFaceDiscernInfo data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getUserFaceDiscernUrlFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * @param data data
         */
        void getTimeCardListSuccess(TimeCardList data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getTimeCardListFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * @param data data
         */
        void bindTimeCardSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void bindTimeCardFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
