/*
 * Declares the contract for a leave-request detail screen. The presenter loads the details by id
 * and submits an approval decision for the same kind of id, and the View has a Success and Failed
 * pair for each. Details arrive as a LeaveDetails object, while approval success is reported as a
 * raw BaseResp.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.persisit.LeaveDetails;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface LeaveDetailsContract {

    interface View extends BaseView<presenter> {

        void getLeaveDetailsFailed(String code, boolean refresh, boolean showDefaultError);

        void getLeaveDetailsSuccess(LeaveDetails result);

        void leaveApprovalFailed(String code, boolean refresh, boolean showDefaultError);

        void leaveApprovalSuccess(BaseResp response);
    }

    interface presenter extends BasePresenter {
        void getLeaveDetails(long id);

        /**
         * type is a plain int decision code and remark is free text; this interface sets no range
         * or null rule for either.
         */
        void leaveApproval(long id, int type, String remark);
    }

}
