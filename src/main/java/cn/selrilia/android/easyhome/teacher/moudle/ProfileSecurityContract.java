/*
 * Declares a contract for fetching the privacy URL from the security settings. Its failure
 * callback takes refresh and toast flags, whereas GuidePrivacyContract's takes only a toast flag.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileSecurityContract {

    interface View extends BaseView<MainContract.presenter> {
        void getPrivacyFailed(String code, boolean isRefresh, boolean isShowToast);

        void getPrivacySuccess(Privacy result);
    }

    interface presenter extends BasePresenter {
        void getPrivacyUrl();
    }

}
