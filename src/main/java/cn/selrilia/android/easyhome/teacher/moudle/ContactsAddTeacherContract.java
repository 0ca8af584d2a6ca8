package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.TeacherInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.Map;

/**
 * Teacher record contract. Create, read, edit and delete, plus unbinding the Weixin account.
 */
public interface ContactsAddTeacherContract {

    /**
     * getTeacherInfo and unBindWeixin are keyed by userId, while modify and delete use teacherId,
     * and add takes no id. isSelf reappears in getTeacherInfoSuccess, so the presenter must supply
     * it there alongside the data.
     */
    interface presenter extends BasePresenter {


        /**
         * @param userId user id
         * @param isSelf is self
         */
        void getTeacherInfo(long userId, boolean isSelf);

        /**
         * @param teacherInfo teacher info
         */
        void addTeacherInfo(Map<String, Object> teacherInfo);

        /**
         * @param teacherId    teacher id
         * @param teacherInfo teacherInfo
         */
        void modifyTeacherInfo(long teacherId, Map<String, Object> teacherInfo);

        /**
         * @param teacherId    teacher id
         */
        void deleteTeacherInfo(long teacherId);

        /**
         * @param userId user id
         */
        void unBindWeixin(long userId);

    }

    /**
     * getTeacherInfoSuccess takes isSelf as a second argument even though its javadoc lists only
     * data. Every other success here returns a bare BaseResp.
     */
    interface View extends BaseView<presenter> {

        /**
         * get teacherInfo info
         * @param data data
         */
        void getTeacherInfoSuccess(TeacherInfo data, boolean isSelf);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getTeacherInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * add teacherInfo info
         * @param data data
         */
        void addTeacherInfoSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void addTeacherInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * update teacherInfo info
         * @param data data
         */
        void modifyTeacherInfoSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void modifyTeacherInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * delete teacherInfo info
         * @param data data
         */
        void deleteTeacherInfoSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void deleteTeacherInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * unbind weixin
         * @param data data
         */
        void unBindWeixinSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void unBindWeixinFailed(String errorMsg, boolean showLoading, boolean isIntercept);

    }
}
