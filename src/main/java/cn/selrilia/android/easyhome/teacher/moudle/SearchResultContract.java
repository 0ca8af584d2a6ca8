/*
 * Declares the view and presenter pair that runs a paged search within a module by type and
 * keyword.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.SearchBusiness;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface SearchResultContract {

    /**
     * Success and failure are overloads of search, told apart only by their parameter types.
     */
    interface View extends BaseView<MainContract.presenter> {
        // 加载搜索结果数据成功，在主线程中执行
        void search(SearchBusiness searchBusiness);

        // 加载搜索结果数据失败，在主线程中执行
        void search(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * The success callback carries no page number, so the caller must track pageNo itself to
     * append or replace results.
     */
    interface presenter extends BasePresenter {
        // 搜索请求，第一次搜索，重新搜索等，搜索结果展示界面自动完成
        void search(long moduleId, int type, String searchKey, int pageNo, int pageSize);
    }
}
