/*
 * Declares the view and presenter pair that loads the current user's children in one request with
 * no arguments.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileUserChildrenContract {
    interface View extends BaseView<presenter> {
        // 子女数据获取成功，在主线程中执行
        void getUserChildrenSuccess(UserChildren userChildren);

        // 子女数据获取失败，返回原因，在主线程中执行
        void getUserChildrenFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * getUserChildren gets its user from the presenter's own state, since it takes no id.
     */
    interface presenter extends BasePresenter {

        // 获取子女数据
        void getUserChildren();
    }
}
