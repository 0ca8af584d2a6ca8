/*
 * Pairs view and presenter for listing parent applications page by page and approving or rejecting
 * one.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.PreParentList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface FragmentInviteParentContract {
    interface View extends BaseView<presenter>{
        /**
         * pageTag is handed back beside the list, matching the pageTag argument of
         * getInviteListParent.
         */
        void getInviteListParentSuccess(PreParentList list,int pageTag);
        void getInviteListParentFailed(String errorMsg, boolean serviceError, boolean netError);


        void reviewParentApplySuccess(BaseResp info);
        void reviewParentApplyFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void getInviteListParent(int i,int pageTag);

        /**
         * isAgree picks approval or rejection; linkStudentId travels with the decision.
         */
        void reviewParentApply(long id,boolean isAgree,long linkStudentId);
    }
}
