/*
 * Declares a filter screen that requests the user's class list with no arguments and receives a
 * BelongsClassList, or a failure of a string and two flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ClassZoneFilterObjectsContract {

    interface View extends BaseView<presenter> {

        void getUserClassListSuccess(BelongsClassList data);

        void getUserClassListFailed(String tag, boolean refresh, boolean hasMore);
    }

    interface presenter extends BasePresenter {

        void getUserClassList();
    }
}
