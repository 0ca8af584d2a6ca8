/*
 * Declares the main screen's contract. The presenter checks for an app version update and loads
 * the user's children, and the View has a result callback and an error callback for each.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * @variable: getAPPVersionUpdate（获取APP版本更新）
 */
public interface MainContract {

    interface View extends BaseView<presenter> {

        void checkAPPVersionUpdate(AppUpdateLatest result);

        /**
         * Unlike the other failure callbacks here, receives the Throwable itself rather than
         * refresh and toast flags, so the view can inspect the underlying error.
         */
        void checkAPPVersionError(String code, Throwable value);

        void getUserChildrenSuccess(UserChildren userChildren);

        void getUserChildrenFailed(String code, boolean refresh, boolean showDefaultError);

    }

    interface presenter extends BasePresenter {
        void getAPPVersionUpdate();

        void getUserChildren();
    }

}
