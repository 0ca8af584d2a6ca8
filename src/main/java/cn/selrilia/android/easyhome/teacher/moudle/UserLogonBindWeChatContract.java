/*
 * Declares the view and presenter pair for binding a WeChat account to a phone number: first
 * request a verification code for the phone, then submit the phone, the code and the WeChat
 * identity.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.BindWeChat;
import cn.selrilia.android.easyhome.teacher.response.VerifyCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface UserLogonBindWeChatContract {

    interface View extends BaseView<presenter> {

        // 获取微信绑定手机号验证码成功，在主线程中执行
        void getBindVerificationCodeSuccess(VerifyCode verifyCode);

        // 获取微信绑定手机号验证码失败，在主线程中执行
        void getBindVerificationCodeFailed(String message, boolean needValidateCode);

        // 绑定微信成功，在主线程中执行
        void bindWeChatSuccess(BindWeChat bindWeChat);

        // 绑定微信失败，在主线程中执行
        void bindWeChatFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * bindWeChat takes the same openid, unionId and nickname that UserLogonContract's toBindWeChat
     * callback hands to the view, so those values must be carried over from the login screen.
     */
    interface presenter extends BasePresenter {

        // 获取微信绑定手机号验证码
        void getBindVerificationCode(String phone);

        // 绑定微信
        void bindWeChat(String phone, String verifyCode, String openid, String unionId, String nickName);
    }
}
