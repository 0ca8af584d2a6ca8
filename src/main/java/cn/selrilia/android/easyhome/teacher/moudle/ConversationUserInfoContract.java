/*
 * Pairs view and presenter for looking up a conversation user by a user id and a ucid string.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ConverUser;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ConversationUserInfoContract {
    interface View extends BaseView<presenter>{
        void getUserByUcid(ConverUser user);
        /**
         * Success and failure share one overloaded name; the parameter list decides which one a
         * presenter calls.
         */
        void getUserByUcid(String errorMsg, boolean serviceError, boolean netError);

    }

    interface presenter extends BasePresenter{

        void getUserByUcid(long userId,String ucid);
    }
}
