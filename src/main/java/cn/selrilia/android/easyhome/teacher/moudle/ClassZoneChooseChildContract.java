/*
 * Declares a child picker that requests a UserStudentList with no arguments and gets it back on
 * success, or a string and two flags on failure.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.UserStudentList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ClassZoneChooseChildContract {
    interface View extends BaseView<presenter> {

        void getUserChildListSuccess(UserStudentList data);

        void getUserChildListFailed(String tag, boolean refresh, boolean hasMore);
    }

    interface presenter extends BasePresenter {

        void getUserChildList();
    }
}
