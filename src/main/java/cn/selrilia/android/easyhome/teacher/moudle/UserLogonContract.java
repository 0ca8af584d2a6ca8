/*
 * Declares the view and presenter pair for the login screen, which covers several ways in: account
 * and password, SMS code, WeChat, and a first-login verification step. A password login either
 * succeeds, as toLogonSuccess with an isLegalAccount flag, or sends the view to toVerification
 * with the account and a LoginSignIn. That LoginSignIn is later passed back into
 * toFirstVerification with the code obtained through getFirstVerificationCode. A WeChat login that
 * cannot finish hands openid, unionId and nickname to toBindWeChat for the bind screen.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.LoginSignIn;
import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.VerifyCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface UserLogonContract {

    /**
     * The failure callbacks differ in shape: toLogonFailed and getLogonVerificationCodeFailed have
     * no netWorkError flag, and getPrivacyFailed has no needValidateCode flag, so each one needs
     * its own handler.
     */
    interface View extends BaseView<MainContract.presenter> {
        // 数据接口请求成功，在主线程中执行
        void toLogonSuccess(boolean isLegalAccount);

        // 数据接口请求失败，返回原因，在主线程中执行
        void toLogonFailed(String message, boolean needValidateCode);

        // 微信数据接口请求失败，转至绑定微信界面，在主线程中执行
        void toBindWeChat(String openid, String unionId, String nickname);

        // 验证码登录，验证码提交成功，并成功登录，在主线程中执行
        void toSMSLogonSuccess(boolean isLegalAccount);

        // 获取验证码成功，在主线程中执行
        void getLogonVerificationCodeSuccess(VerifyCode verifyCode);

        // 获取登录验证码失败，在主线程中执行
        void getLogonVerificationCodeFailed(String message, boolean needValidateCode);

        // 初次登录，获取验证码成功，在主线程中执行
        void getFirstVerificationSuccess(BaseResp baseResponse);

        // 初次登录，验证码校验成功，在主线程中执行
        void toSMSVerificationSuccess(BaseResp baseResponse);

        // 请求学校列表成功，在主线程中执行
        void getSchoolListSuccess(BelongSchoolList belongSchoolList);

        // 请求学校列表失败，在主线程中执行
        void getSchoolListFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 初次登录，跳转至验证码输入界面
        void toVerification(String account, LoginSignIn loginSignIn);

        // 获取子女信息成功，在主线程中执行
        void getUserChildrenSuccess(UserChildren userChildren);

        // 获取子女信息失败，在主线程中执行
        void getUserChildrenFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 获取隐私声明地址成功，在主线程中执行
        void getPrivacySuccess(Privacy privacyUrl);

        // 获取隐私声明地址失败，在主线程中执行
        void getPrivacyFailed(String message, boolean netWorkError);
    }

    /**
     * Apart from the first-login pair, the requests take every input as an argument;
     * getSchoolList, getUserChildren and getPrivacyUrl take none and depend on the presenter's own
     * state.
     */
    interface presenter extends BasePresenter {

        // 数据请求
        void toLogon(String account, String password);

        // 数据请求
        void toWeChatLogin(String unionId, String openId, String nickName, String code);

        // 验证码登录
        void toSMSLogon(String phone, String smsCode);

        // 获取验证码
        void getLogonVerificationCode(String phone);

        // 更新验证码
        void getFirstVerificationCode(String account);

        // 初次登录，验证码校验提交
        void toFirstVerification(String account, String verifyCode, LoginSignIn needsVerificationBean);

        // 微信token
        void toAuthorize(String code, String account);

        // 获取学校列表
        void getSchoolList();

        // 获取子女信息
        void getUserChildren();

        // 获取隐私声明地址
        void getPrivacyUrl();
    }
}
