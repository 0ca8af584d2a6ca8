/*
 * Declares the version-check contract for the about-us settings page, with the same signatures as
 * MainContract's update check. getAPPVersionUpdate is answered by checkAPPVersionUpdate, or by
 * checkAPPVersionError with a code and a Throwable.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileSettingAboutUsContract {

    interface View extends BaseView<presenter> {

        void checkAPPVersionUpdate(AppUpdateLatest result);

        void checkAPPVersionError(String code, Throwable value);
    }

    interface presenter extends BasePresenter {
        void getAPPVersionUpdate();
    }

}
