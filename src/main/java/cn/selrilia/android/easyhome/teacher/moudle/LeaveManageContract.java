/*
 * Declares a paged student-leave list contract. getStudentLeaveList takes a class id, an int type
 * and a page index, and the success callback receives a pageIndex next to the LeaveList, so the
 * view can tell the first page from later ones.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.LeaveList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface LeaveManageContract {

    interface View extends BaseView<presenter> {

        void getStudentLeaveListSuccess(int pageIndex, LeaveList result);

        void getStudentLeaveListFailed(String code, boolean refresh, boolean showDefaultError);
    }

    interface presenter extends BasePresenter {
        void getStudentLeaveList(long classId, int type, int pageIndex);
    }

}
