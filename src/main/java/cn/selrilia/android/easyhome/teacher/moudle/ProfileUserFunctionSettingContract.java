/*
 * Declares the view and presenter pair for one function's settings page, which reads that
 * function's details and switches it on or off, both by functionId.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.persisit.FunctionInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileUserFunctionSettingContract {

    interface View extends BaseView<presenter> {
        // 消息数据接口请求成功，在主线程中执行
        void getFunctionInfoSuccess(FunctionInfo functionInfo);

        // 消息数据接口请求失败，返回原因，在主线程中执行
        void getFunctionInfoFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 功能开关状态修改成功，在主线程中执行
        void modifyFunctionStatusSuccess(BaseResp baseResp);

        // 功能开关状态修改失败，返回原因，在主线程中执行
        void modifyFunctionStatusFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * modifyFunctionStatusSuccess returns only a BaseResp, not the new state or the id, so the
     * view has to keep the isOpen value it sent in order to update its switch once the call
     * succeeds.
     */
    interface presenter extends BasePresenter {

        // 获取消息配置
        void getFunctionInfo(long functionId);

        // 修改消息配置
        void modifyFunctionStatus(long functionId, boolean isOpen);
    }
}
