/*
 * Declares the view and presenter pair for the last step of a password reset, which sets a new
 * password using an account and an SMS code that was already checked.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface UserLogonResetPasswordContract {

    interface View extends BaseView<presenter> {

        // 修改密码成功，在主线程中执行
        void resetPasswordBySmsCodeSuccess(BaseResp baseResponse);

        // 修改密码失败，失败信息，在主线程中执行
        void resetPasswordBySmsCodeFailed(String message, boolean needValidateCode);

    }

    /**
     * The account and verifyCode must be the values returned by verifyResetPassWordSmsCodeSuccess
     * in the forgot-password step.
     */
    interface presenter extends BasePresenter {

        // 修改密码
        void resetPasswordBySmsCode(String account, String verifyCode, String password);
    }
}
