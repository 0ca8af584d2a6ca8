/*
 * Declares the view and presenter pair for changing a password, as a single request with one
 * success and one failure callback.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface UserInitPassWordContract {
    interface View extends BaseView<presenter> {
        // 密码重置成功，在主线程中执行
        void initPassWordSuccess(BaseResp baseResp);

        // 密码重置失败，返回原因，在主线程中执行
        void initPassWordFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * initPassWord takes the old password, the new password and the new password repeated, as
     * three separate strings; this interface does not state where they are compared.
     */
    interface presenter extends BasePresenter {

        // 密码修改请求
        void initPassWord(String oldPassWord, String newPassWord, String reNeWPassWord);
    }
}
