package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ContactsApplyParentInfoContract {

    /**
     * One call handles both approval and rejection, chosen by isAgree. studentId travels with
     * applyId in either case.
     */
    interface presenter extends BasePresenter {

        /**
         * @param applyId   apply id
         * @param isAgree    agree status
         * @param studentId student id
         */
        void reviewParentApply(long applyId, boolean isAgree, long studentId);
    }

    /**
     * The success callback does not carry isAgree. A view that needs to know the decision must
     * keep its own copy.
     */
    interface View extends BaseView<presenter> {

        /**
         * @param data data
         */
        void reviewParentApplySuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void reviewParentApplyFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
