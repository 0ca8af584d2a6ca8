/*
 * Declares a contract for changing the password. modifyPassWord sends the old password, the new
 * one and its confirmation as three Strings. The View receives a BaseResp, or a failure code with
 * refresh and toast flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * @variable: modifyPassWord（修改密码）
 */
public interface ProfileSecurityModifyPassWordContract {
    interface presenter extends BasePresenter {
        void modifyPassWord(String oldPwd, String newPwd, String confirmNewPwd);
    }

    interface View extends BaseView<presenter> {
        void modifyPassWordFailed(String code, boolean isRefresh, boolean isShowToast);

        void modifyPassWordSuccess(BaseResp result);

    }
}
