/*
 * Declares the contract for account cancellation under profile security. The presenter reads the
 * current cancellation status and submits a cancellation request, both with no arguments. On
 * success the View gets a Cancellation object or a raw BaseResp, and each failure carries a code
 * with refresh and toast flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.Cancellation;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileSecurityCancellationContract {

    interface View extends BaseView<MainContract.presenter> {
        void getCancellationStatusFailed(String code, boolean isRefresh, boolean isShowToast);

        void getCancellationStatusSuccess(Cancellation result);

        void applyCancellationSuccess(BaseResp result);

        void applyCancellationFailed(String code, boolean isRefresh, boolean isShowToast);
    }

    interface presenter extends BasePresenter {
        void getCancellationStatus();

        void applyCancellation();
    }
}
