/*
 * Declares the view and presenter pair for the first step of a forgotten-password reset: send an
 * SMS code to an account, then check that code.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.VerifyCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface UserLogonForgetPasswordContract {

    interface View extends BaseView<presenter> {

        // 重置密码获取验证码，在主线程中执行
        void getRestPasswordSmsCodeSuccess(VerifyCode verifyCode);

        // 重置密码获取验证码，失败信息，在主线程中执行
        void getRestPasswordSmsCodeFailed(String message, boolean needValidateCode);

        // 重置密码验证码校验，在主线程中执行
        void verifyResetPassWordSmsCodeSuccess(BaseResp baseResponse, String account, String verifyCode);

        // 重置密码验证码校验，失败信息，在主线程中执行
        void verifyResetPassWordSmsCodeFailed(String message, boolean needValidateCode);
    }

    /**
     * verifyResetPassWordSmsCodeSuccess echoes the account and verifyCode, which are exactly the
     * first two arguments that UserLogonResetPasswordContract's resetPasswordBySmsCode needs in
     * the next step.
     */
    interface presenter extends BasePresenter {

        // 重置密码获取验证码
        void getRestPasswordSmsCode(String account);

        // 重置密码验证码信息校验
        void verifyResetPassWordSmsCode(String account, String verifyCode);
    }
}
