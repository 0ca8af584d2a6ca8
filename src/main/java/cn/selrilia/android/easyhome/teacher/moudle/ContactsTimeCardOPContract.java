/*
 * Pairs a view and presenter for three time-card operations, each keyed by a user id: reporting a
 * loss, undoing a loss and recovery. Every request reports back on the view through its own
 * success and failure callbacks. Success receives the generic BaseResp, and failure receives a
 * message with serviceError and netError flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ContactsTimeCardOPContract {
    interface View extends BaseView<presenter>{
        void lossTimeCardSuccess(BaseResp info);
        void lossTimeCardFailed(String errorMsg, boolean serviceError, boolean netError);

        void unLossTimeCardSuccess(BaseResp info);
        void unLossTimeCardFailed(String errorMsg, boolean serviceError, boolean netError);

        void recoveryTimeCardSuccess(BaseResp info);
        void recoveryTimeCardFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void lossTimeCard(long uid);

        void unLossTimeCard(long uid);

        void recoveryTimeCard(long uid);
    }
}
