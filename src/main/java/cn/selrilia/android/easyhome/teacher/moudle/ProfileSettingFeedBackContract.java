/*
 * Declares a minimal view and presenter pair for submitting free-text feedback, with a single
 * request and one success and one failure callback.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileSettingFeedBackContract {

    interface View extends BaseView<presenter> {
        // 反馈提交成功，在主线程中执行
        void sendFeedBackSuccess(BaseResp baseResp);

        // 反馈提交失败，返回原因，在主线程中执行
        void sendFeedBackFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * The content string is passed on as the user typed it; this interface sets no length or
     * emptiness rule.
     */
    interface presenter extends BasePresenter {

        // 反馈提交
        void sendFeedBack(String content);
    }
}
