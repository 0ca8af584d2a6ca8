/*
 * Pairs view and presenter for a conversation screen that fetches robots for a school id and a
 * user's speech-prohibition status.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.Robots;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ConversationContract {
    interface View extends BaseView<presenter>{
        void getRobotsByShcool(Robots robots);
        /**
         * Both robot callbacks share one name and differ only by parameters: a Robots argument
         * means success, and the message-and-flags form means failure.
         */
        void getRobotsByShcool(String errorMsg, boolean serviceError, boolean netError);

        void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus status);
        void getProhibitedSpeechStatusFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void getRobotsByShcool(long id);

        void getProhibitedSpeechStatus(long uid);
    }
}
