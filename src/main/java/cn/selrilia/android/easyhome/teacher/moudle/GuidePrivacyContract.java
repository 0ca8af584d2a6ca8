/*
 * Declares a one-request contract for fetching the privacy policy URL. getPrivacyUrl on the
 * presenter is answered by getPrivacyFailed or getPrivacySuccess on the View.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * @variable: getPrivacyFailed（获取隐私政策URL失败）
 * getPrivacySuccess（获取隐私政策URL成功）
 */
public interface GuidePrivacyContract {
    interface presenter extends BasePresenter {
        void getPrivacyUrl();
    }

    interface View extends BaseView<presenter> {
        /**
         * Unlike most failure callbacks in these contracts, takes only a code and a showToast
         * flag, with no refresh flag.
         */
        void getPrivacyFailed(String code, boolean showToast);

        void getPrivacySuccess(Privacy result);
    }
}
