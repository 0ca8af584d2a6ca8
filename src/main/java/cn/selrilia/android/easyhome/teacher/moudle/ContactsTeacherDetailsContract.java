/*
 * Pairs a view and presenter for a teacher details screen: each presenter request, teacher info by
 * id or speech-prohibition status by user id, is answered on the view by a matching success or
 * failure callback.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.TeacherInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ContactsTeacherDetailsContract {
    interface View extends BaseView<presenter>{
        void getTeacherInfoSuccess(TeacherInfo info);
        /**
         * Failure carries a message plus serviceError and netError flags.
         */
        void getTeacherInfoFailed(String errorMsg, boolean serviceError, boolean netError);

        void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus status);
        void getProhibitedSpeechStatusFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void getTeacherInfo(long id);

        void getProhibitedSpeechStatus(long userId);
    }
}
