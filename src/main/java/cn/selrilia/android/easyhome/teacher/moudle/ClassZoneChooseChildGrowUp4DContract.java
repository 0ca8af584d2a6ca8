/*
 * Declares posting one grow-up entry, a content string with image strings, to several children at
 * once by id; the view learns the outcome as a Boolean or as a failure of a string and two flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.List;

public interface ClassZoneChooseChildGrowUp4DContract {

    interface presenter extends BasePresenter {

        void postClassZoneGrowUp(String content, List<String> images, List<Long> childIdList);
    }

    interface View extends BaseView<presenter> {

        void postClassZoneGrowUpSuccess(Boolean result);

        void postClassZoneGrowUpFailed(String tag, boolean refresh, boolean hasMore);

    }

}
