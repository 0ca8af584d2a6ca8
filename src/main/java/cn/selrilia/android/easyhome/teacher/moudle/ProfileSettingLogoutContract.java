/*
 * Declares the view and presenter pair for logging the user out, with a single request and one
 * success and one failure callback.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileSettingLogoutContract {

    // 注销数据回调
    interface View extends BaseView<presenter> {
        // 注销成功，在主线程中执行
        void logoutSuccess();

        // 注销失败，返回原因，在主线程中执行
        void logoutFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * logout takes no arguments, so the presenter must find the current session or account from
     * its own state.
     */
    interface presenter extends BasePresenter {

        // 注销数据请求
        void logout();
    }
}
