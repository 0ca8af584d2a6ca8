/*
 * Pairs view and presenter for a home fragment that loads school class info, attendance info and a
 * work-management URL. None of the three requests takes arguments, so no id or filter passes
 * through this contract. Each request answers through its own success and failure callback, where
 * failure carries a message with serviceError and netError flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AppUrl;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.HomeAttendance;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface FragmentOneContract {
    interface View extends BaseView<presenter>{
        void getSchoolClassInfoSuccess(Clazzes clazzes);
        void getSchoolClassInfoFailed(String errorMsg, boolean serviceError, boolean netError);

        void getAttendanceInfoSuccess(HomeAttendance homeAttendance);
        void getAttendanceInfoFailed(String errorMsg, boolean serviceError, boolean netError);

        void getWorkManageUrlSuccess(AppUrl appUrl);
        void getWorkManageUrlFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void getSchoolClassInfo();
        void getAttendanceInfo();

        void getWorkManageUrl();
    }
}
