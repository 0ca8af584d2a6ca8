/*
 * Declares a class picker that requests a BelongsClassList with two flags, fromCache and remove,
 * and receives the list or a failure of a string and two flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ClassZoneSendChooseClassContract {

    interface presenter extends BasePresenter {

        void getUserBelongsClassList(boolean fromCache, boolean remove);
    }

    interface View extends BaseView<presenter> {

        void getUserBelongsClassListSuccess(BelongsClassList data);

        void getUserBelongsClassListFailed(String tag, boolean refresh, boolean hasMore);
    }
}
