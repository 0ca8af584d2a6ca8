package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.Map;

/**
 * Parent records always hang off a student. Add needs studentId, while delete and modify need both
 * studentId and parentId.
 */
public interface ContactsAddParentContract {

    /**
     * Parent fields go as an untyped Map, as with students, so keys are not checked at compile
     * time. unBindWeixin and getUserFaceDiscernUrl take a user id instead of a parent id, so
     * callers must pass the parent's user id.
     */
    interface presenter extends BasePresenter {

        /**
         * @param studentId  student id
         * @param parentInfo parent info
         */
        void addParentInfo(long studentId, Map<String, Object> parentInfo);

        /**
         * @param studentId student id
         * @param parentId  parent id
         */
        void deleteParentInfo(long studentId, long parentId);

        /**
         * @param studentId  student id
         * @param parentId   parent id
         * @param parentInfo parent info
         */
        void modifyParentInfo(long studentId, long parentId, Map<String, Object> parentInfo);

        /**
         * @param userId userId
         */
        void unBindWeixin(long userId);

        /**
         * @param userId user id
         */
        void getUserFaceDiscernUrl(long userId);

    }

    /**
     * Typed on ContactsAddChildContract.presenter, not this contract's presenter, so the presenter
     * attached to this view must be of that type. getUserFaceDiscernUrlSuccess has the same
     * signature as the one in ContactsAddChildContract.View.
     */
    interface View extends BaseView<ContactsAddChildContract.presenter> {


        /**
         * @param data data
         */
        void addParentInfoSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void addParentInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * @param data data
         */
        void deleteParentInfoSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void deleteParentInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * @param data data
         */
        void modifyParentInfoSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void modifyParentInfoFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * @param data data
         */
        void unBindWeixinSuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void unBindWeixinFailed(String errorMsg, boolean showLoading, boolean isIntercept);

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
    }
}
