/*
 * Declares the contract for a notice detail screen: loading a notice by id, deleting it, marking
 * it read, posting a list of unread-reader ids, copying a document for a class, listing readers
 * and checking a class's speech-prohibition status. Each of the seven presenter requests has a
 * Success and Failed pair on the View. The four write operations answer with a raw BaseResp. The
 * reads return Notice, NoticeReaderList or ProhibitedSpeechStatus.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.NoticeReaderList;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.List;

public interface NoticeDetailsContract {

    interface View extends BaseView<presenter> {

        void getNoticesDetailsSuccess(Notice result);

        void getNoticesDetailsFailed(String code, boolean refresh, boolean showDefaultError);

        void deleteNoticeSuccess(BaseResp response);

        void deleteNoticeFailed(String code, boolean refresh, boolean showDefaultError);

        void postNoticeStatusReadSuccess(BaseResp response);

        void postNoticeStatusReadFailed(String code, boolean refresh, boolean showDefaultError);

        void postNoticeUnReaderSuccess(BaseResp response);

        void postNoticeUnReaderFailed(String code, boolean refresh, boolean showDefaultError);

        void postDocumentCopySuccess(BaseResp response);

        void postDocumentCopyFailed(String code, boolean refresh, boolean showDefaultError);

        /**
         * Receives a refresh flag with the reader list, matching the isRefresh argument of
         * getNoticeReaderList.
         */
        void getNoticeReaderListSuccess(boolean refresh, NoticeReaderList result);

        void getNoticeReaderListFailed(String code, boolean refresh, boolean showDefaultError);

        void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus response);

        void getProhibitedSpeechStatusFailed(String code, boolean refresh, boolean showDefaultError);

    }

    interface presenter extends BasePresenter {

        void getNoticeDetails(long noticeId);

        void deleteNotice(long id);

        void postNoticeStatusRead(long id);

        /**
         * unReaderId is a list of boxed Long ids, and this interface sets no rule for a null or
         * empty list.
         */
        void postNoticeUnReader(long id, List<Long> unReaderId);

        /**
         * Takes the class id as a String, while getProhibitedSpeechStatus in this contract takes a
         * class id as a long.
         */
        void postDocumentCopy(String classId);

        /**
         * No page number is passed here, only the notice id and isRefresh.
         */
        void getNoticeReaderList(long id, boolean isRefresh);

        void getProhibitedSpeechStatus(long classId);

    }

}
