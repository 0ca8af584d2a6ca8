/*
 * Pairs view and presenter for loading received notices by student id; the int tag given to
 * getNoticeReceiveList comes back first in the success callback alongside the NoticeList.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface FragmentNoticeReceiveContract {
    interface View extends BaseView<presenter>{
        void getNoticeReceiveListSuccess(int tag, NoticeList list);
        void getNoticeReceiveListFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void getNoticeReceiveList(int studentId, int tag);
    }
}
