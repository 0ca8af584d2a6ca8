/*
 * Declares the view and presenter pair for sending an invitation message to parents, as a single
 * request with one success and one failure callback.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.Map;

public interface ProfileUserInviteParentsContract {
    interface View extends BaseView<presenter> {
        // 发送邀请消息成功，在主线程中执行
        void sendInviteMessageSuccess(BaseResp baseResp);

        // 发送邀请消息失败，返回原因，在主线程中执行
        void sendInviteMessageFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * The message is built by the caller as an open Map of field names to values, which this
     * interface does not check.
     */
    interface presenter extends BasePresenter {

        // 发送邀请消息
        void sendInviteMessage(Map<String, Object> createMessageMap);
    }
}
