package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.List;

public interface ContactsApplyTeacherInfoContract {

    /**
     * Position ids are passed as strings and class ids as longs. The signature takes both lists
     * even when isAgree is false.
     */
    interface presenter extends BasePresenter {

        /**
         * @param userId    user id
         * @param isAgree    agree status
         * @param positions position ids
         * @param classIds  class ids
         */
        void reviewTeacherApply(long userId, boolean isAgree, List<String> positions, List<Long> classIds);
    }

    /**
     * Approval and rejection share this callback pair, and success returns a bare BaseResp.
     */
    interface View extends BaseView<presenter> {

        /**
         * @param data data
         */
        void reviewTeacherApplySuccess(BaseResp data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void reviewTeacherApplyFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
