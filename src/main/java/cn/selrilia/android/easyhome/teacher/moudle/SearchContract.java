/*
 * Declares the view and presenter pair that loads search configuration for a user and a type code,
 * returning a Business object.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.Business;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface SearchContract {

    /**
     * The success and failure callbacks share the name searchConfigs and differ only in their
     * parameters, so Java chooses between them by the argument types at each call.
     */
    interface View extends BaseView<MainContract.presenter> {

        // 加载搜索配置数据成功，在主线程中执行
        void searchConfigs(Business business);

        // 加载搜索配置数据失败，在主线程中执行
        void searchConfigs(String message, boolean netWorkError, boolean needValidateCode);
    }

    interface presenter extends BasePresenter {

        // 请求搜索配置
        void searchConfigs(long userId, int type);
    }
}
