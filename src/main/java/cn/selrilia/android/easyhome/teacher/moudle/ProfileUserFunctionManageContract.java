/*
 * Declares the view and presenter pair that loads the list of functions the user can manage, as
 * one request with no arguments.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.FunctionList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileUserFunctionManageContract {

    interface View extends BaseView<presenter> {
        // 数据请求成功，在主线程中执行
        void getFunctionListSuccess(FunctionList messageInfo);

        // 数据请求失败，返回原因，在主线程中执行
        void getFunctionListFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * The result comes back as a single FunctionList object; this interface sets no paging
     * parameters.
     */
    interface presenter extends BasePresenter {

        // 功能列表数据请求
        void getFunctionList();
    }
}
