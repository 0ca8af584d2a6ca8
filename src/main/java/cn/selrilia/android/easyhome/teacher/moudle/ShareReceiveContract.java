/*
 * Declares the view and presenter pair for browsing received shared documents, either by opening a
 * folder by its string id or by searching with a text query.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.DocumentList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ShareReceiveContract {

    interface View extends BaseView<presenter> {
        // 加载文件夹成功，在主线程中执行
        void getFolderListSuccess(DocumentList documentList);

        // 加载文件夹失败
        void getFolderListFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 索引成功，在主线程中执行
        void searchDocumentsSuccess(DocumentList documentList);

        // 索引失败，在主线程中执行
        void searchDocumentsFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * Both requests return a DocumentList through separate callbacks, so the view can tell a
     * folder listing from a search result only by which callback is invoked.
     */
    interface presenter extends BasePresenter {
        // 数据请求
        void getFolderList(String folderId);

        // 数据请求
        void searchDocuments(String searchStr);
    }
}
