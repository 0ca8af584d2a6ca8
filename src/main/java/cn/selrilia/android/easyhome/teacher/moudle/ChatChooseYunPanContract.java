/*
 * Declares a document picker that loads a DocumentList either by id or by keyword search, and each
 * request has its own success and failure callback on the view.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.DocumentList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ChatChooseYunPanContract {

    interface presenter extends BasePresenter {

        void getDocuments(String id);

        void searchDocuments(String keyword);
    }

    interface View extends BaseView<presenter> {

        void getDocumentsSuccess(DocumentList documnetList);

        /**
         * Failures arrive as a string and two flags, the same shape used across these contracts.
         */
        void getDocumentsFailed(String tag, boolean refresh, boolean hasMore);

        void searchDocumentsSuccess(DocumentList documnetList);

        void searchDocumentsFailed(String tag, boolean refresh, boolean hasMore);
    }
}
