/*
 * Pairs view and presenter for loading notices posted under a school id; the int tag passed to
 * getNoticePostedList reappears as the first argument of the success callback.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface FragmentNoticePostedContract {
    interface View extends BaseView<presenter>{
        void getNoticePostedListSuccess(int tag, NoticeList list);
        void getNoticePostedListFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void getNoticePostedList(int schoolId, int tag);
    }
}
