/*
 * Declares the view and presenter pair that approves a web login from a scanned QR code string.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface WebLogonContract {
    interface View extends BaseView<presenter> {
        // 扫码登录数据接口请求成功，执行在主线程中
        void postQRcodeLogonSuccess(BaseResp<EmptyMessage> baseResponse, boolean needShowSkip);

        // 扫码登录数据接口请求失败，返回原因，执行在主线程中
        void postQRcodeLogonFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * needShowSkip is passed in with the request and returned unchanged in the success callback,
     * so the view can pick its follow-up screen without storing the flag.
     */
    interface presenter extends BasePresenter {

        // 扫码登录授权申请
        void postQRcodeLogon(boolean needShowSkip, String qrCode);
    }
}
