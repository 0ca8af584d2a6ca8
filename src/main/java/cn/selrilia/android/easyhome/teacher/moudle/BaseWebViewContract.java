/*
 * A single request with no arguments asks for the web view version. Success hands over a
 * WebVersion; failure hands over a message with network and server error flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.WebVersion;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface BaseWebViewContract {

    interface View extends BaseView<presenter> {

        void getWebViewVersionSuccess(WebVersion webVersion);

        void getWebViewVersionFailed(String message, boolean isNetError, boolean isServerError);
    }

    interface presenter extends BasePresenter {

        void getWebViewVersion();
    }
}
