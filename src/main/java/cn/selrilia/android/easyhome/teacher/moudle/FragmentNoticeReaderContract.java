/*
 * Declares a presenter that loads a notice reader list for a long id and a boolean unReaderTag,
 * and a view that receives the NoticeReaderList or a failure message with serviceError and
 * netError flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.NoticeReaderList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface FragmentNoticeReaderContract {


    interface View extends BaseView<FragmentNoticePostedContract.presenter> {
        void getNoticeReaderListSuccess(NoticeReaderList noticeReaderList);
        void getNoticeReaderListFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter {

        void getNoticeReaderList( long id,boolean unReaderTag);
    }

}
