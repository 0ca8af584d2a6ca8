/*
 * Defines a screen that posts a point with a module, an action and two extra strings, and gets
 * back either StatData or a failure given as a string and two flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.persisit.StatData;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface BaseModuleContract {

    interface View extends BaseView<presenter> {

        void postPointSuccess(StatData data);

        void postPointFailed(String tag, boolean refresh, boolean hasMore);
    }

    interface presenter extends BasePresenter {

        void postPoint(String module, String action, String extrra, String param);
    }
}
