/*
 * Declares a complaint about a message: the presenter sends a message id with two strings, and the
 * view gets back either a result string or a failure of a string and two flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ChatContentComplainContract {

    interface presenter extends BasePresenter {

        void postWfImComplain(long msgId, String contentTemp, String toJson);
    }

    interface View extends BaseView<presenter> {

        void postWfImComplainSuccess(String result);

        void postWfImComplainFailed(String tag, boolean refresh, boolean hasMore);
    }
}
