/*
 * Declares the contract for a notice management screen with two paged lists, notices received and
 * notices posted, plus a speech-prohibition status check for a class. Each list request takes an
 * int type and a page index. Each list's success callback receives a pageIndex with the
 * NoticeList, so both lists share one result type.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface NoticeManageNewContract {

    interface View extends BaseView<presenter> {

        void getNoticeReceiveListSuccess(int pageIndex, NoticeList result);

        void getNoticeReceiveListFailed(String code, boolean refresh, boolean showDefaultError);

        void getNoticePostedListSuccess(int pageIndex, NoticeList result);

        void getNoticePostedListFailed(String code, boolean refresh, boolean showDefaultError);

        void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus response);

        void getProhibitedSpeechStatusFailed(String code, boolean refresh, boolean showDefaultError);

    }

    interface presenter extends BasePresenter {

        /**
         * type and pageIndex are plain ints; this interface fixes neither a starting page nor the
         * allowed type values.
         */
        void getNoticeReceiveList(int type, int pageIndex);

        void getNoticePostedList(int type, int pageIndex);

        void getProhibitedSpeechStatus(long classId);

    }

}
