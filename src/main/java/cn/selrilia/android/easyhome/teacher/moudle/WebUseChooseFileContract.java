/*
 * Declares an empty view and presenter pair, so a screen can take part in the base view and
 * presenter setup without any requests of its own.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface WebUseChooseFileContract {

    interface View extends BaseView<presenter> {
    }

    interface presenter extends BasePresenter {
    }
}
